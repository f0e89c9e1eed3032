/*
 * Recycler row holder for one sport. It binds the sport's name into nameBK and gives alternating
 * rows different background colours, based on the adapter position at bind time.
 */
package ru.lorlatia.ui.forecast.createforecast.sport;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorlatia.ModelsResponse.sport.Sport;
import ru.lorlatia.R;

public class SportHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.nameBK)
    TextView nameBK;

    @BindView(R.id.rootBkLayout)
    RelativeLayout rootBkLayout;

    public SportHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(Sport sport) {
        nameBK.setText(sport.getName());
        // Positions 0 and 2 get search_table_row2, and 1 and 3 get white. NO_POSITION (-1) gives
        // -1 % 2 == -1, so it falls to white.
        if (getAdapterPosition() % 2 == 0) {
            rootBkLayout.setBackgroundColor(rootBkLayout.getContext().getResources().getColor(R.color.search_table_row2));
        } else {
            rootBkLayout.setBackgroundColor(rootBkLayout.getContext().getResources().getColor(android.R.color.white));
        }
    }

}
