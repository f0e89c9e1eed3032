/*
 * Holds one checkbox row in the bet filter list and reports user toggles, with the row's name, to
 * the ItemCheckListener.
 */
package ru.lorlatia.ui.forecast.createforecast.bets.betsfilter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorlatia.R;

public class SectionBetsHolder extends RecyclerView.ViewHolder {

    private ItemCheckListener listener;

    @BindView(R.id.nameBet)
    CheckBox nameBet;

    public SectionBetsHolder(View itemView, ItemCheckListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bind(final String name, final boolean value) {
        nameBet.setText(name);
        // Removing the old listener before setChecked keeps the programmatic state change on a
        // recycled row from firing onItemCheck with the row's previous name.
        nameBet.setOnCheckedChangeListener(null);
        nameBet.setChecked(value);
        // Attached only after the bound state is set, so only user toggles reach onItemCheck, each
        // reporting the name captured for this binding.
        nameBet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
             listener.onItemCheck(name, isChecked);
            }
        });
    }
}
