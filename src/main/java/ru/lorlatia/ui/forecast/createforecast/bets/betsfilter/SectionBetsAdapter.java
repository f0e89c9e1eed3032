/*
 * Shows one checkbox row per bet name, with each checked state read from the flag at the same
 * position. Every holder it creates reports toggles to the single listener passed in.
 */
package ru.lorlatia.ui.forecast.createforecast.bets.betsfilter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.lorlatia.R;

public class SectionBetsAdapter extends RecyclerView.Adapter<SectionBetsHolder> {

    private String[] data;
    /**
     * Index-aligned with data. The item count comes from data's length, so a shorter value array
     * throws ArrayIndexOutOfBounds when a later row binds.
     */
    boolean[] value;
    private ItemCheckListener listener;
    public SectionBetsAdapter(ItemCheckListener listener, String[] data, boolean[] value) {
      this.listener = listener;
      this.data = data;
        this.value = value;
    }

    @Override
    public SectionBetsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bet_filter, parent, false);
        return new SectionBetsHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(SectionBetsHolder holder, int position) {
        // Example: at position 2 the row shows data[2] and is checked only if value[2] is true.
        holder.bind(data[position], value[position]);
    }

    @Override
    public int getItemCount() {
        return data.length;
    }
}
