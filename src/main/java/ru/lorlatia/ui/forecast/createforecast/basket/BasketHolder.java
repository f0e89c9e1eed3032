/*
 * Binds one basket bet to a row showing the outcome name, match date and team name, and reports
 * clicks on its remove button to the listener with the row's current adapter position.
 */
package ru.lorlatia.ui.forecast.createforecast.basket;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;

import ru.lorlatia.R;
import ru.lorlatia.ui.forecast.createforecast.BasketForecast;

public class BasketHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.nameTeam) TextView nameTeam;
    @BindView(R.id.dateTeam) TextView dateTeam;
    @BindView(R.id.nameBet) TextView nameBet;
    @BindView(R.id.removeBet) ImageButton removeBet;

    private BasketAdapterListener listener;

    private SimpleDateFormat format;

    public BasketHolder(View itemView, BasketAdapterListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        // The pattern uses the device's default locale and time zone.
        format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        removeBet.setOnClickListener(this);
    }

    public void bind(BasketForecast forecast){
        nameBet.setText(Html.fromHtml(forecast.getOdds().getOdds_name()));
        // getTime() is treated as seconds and scaled to milliseconds; for example, 1500000000
        // becomes 1500000000000L before formatting.
        dateTeam.setText(format.format(forecast.getTeams().getDate().getTime() * 1000L));
        nameTeam.setText(forecast.getTeams().getName());
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not bind time, so it stays correct after earlier
        // rows were removed; NO_POSITION during a pending layout is ignored.
        int position = getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION){
            listener.onRemoveBet(position);
        }
    }

}
