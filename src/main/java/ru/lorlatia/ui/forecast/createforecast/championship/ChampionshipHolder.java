/*
 * Holds the views of one championship row, found by ButterKnife when the holder is built, and
 * fills them for a given championship.
 */
package ru.lorlatia.ui.forecast.createforecast.championship;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorlatia.ModelsResponse.Championship;
import ru.lorlatia.R;

public class ChampionshipHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rootBkLayout) RelativeLayout rootBkLayout;
    @BindView(R.id.nameBK) TextView nameBK;

    public ChampionshipHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Championship tour) {
        nameBK.setText(tour.getName());
        // Rows alternate colours by adapter position: 0, 2 and 4 get search_table_row2, and 1 and
        // 3 get white. NO_POSITION (-1) gives -1 % 2 == -1, so it falls to white.
        if (getAdapterPosition() % 2 == 0){
            rootBkLayout.setBackgroundColor(rootBkLayout.getContext().getResources().getColor(R.color.search_table_row2));
        } else {
            rootBkLayout.setBackgroundColor(rootBkLayout.getContext().getResources().getColor(android.R.color.white));
        }
    }
}
