/*
 * Header row of the outcome list, showing a bet category's name in its single text view.
 */
package ru.lorlatia.ui.forecast.createforecast.bets;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorlatia.ModelsResponse.Bets;
import ru.lorlatia.R;

public class BetsHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.titleBets) TextView titleBets;

    public BetsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Only the category name is shown here; its outcomes get their own rows.
     */
    public void bind(Bets item){
        titleBets.setText(item.getName());
    }
}
