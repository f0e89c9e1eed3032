/*
 * Shows the basket's chosen bets as RecyclerView rows, each inflated from row_team_and_bet and
 * filled by BasketHolder; the listener passed in is handed to every holder so that its remove
 * button can report a row position back.
 */
package ru.lorlatia.ui.forecast.createforecast.basket;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.R;
import ru.lorlatia.ui.forecast.createforecast.BasketForecast;

public class BasketAdapter extends RecyclerView.Adapter<BasketHolder> {

    private BasketAdapterListener listener;
    private List<BasketForecast> data;

    /**
     * The list is kept by reference, so removals made by the caller show up in the next count and
     * bind.
     */
    public BasketAdapter(BasketAdapterListener listener, List<BasketForecast> data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public BasketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BasketHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_team_and_bet, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(BasketHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
