/*
 * Outcome row of the outcome list: it renders the outcome name as HTML and stripes rows by
 * position.
 */
package ru.lorlatia.ui.forecast.createforecast.bets;

import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorlatia.ModelsResponse.Odds;
import ru.lorlatia.R;

public class BetsItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rootBkLayout) RelativeLayout rootBkLayout;
    @BindView(R.id.nameBK) TextView nameBK;

    public BetsItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Odds item){
        nameBK.setText(Html.fromHtml(item.getOdds_name()));

        // The position counts header rows too, since the list is flat; for example, a header at 0
        // with outcomes at 1 and 2 makes row 1 white and row 2 the search_table_row2 color.
        if (getAdapterPosition() % 2 == 0) {
            rootBkLayout.setBackgroundColor(rootBkLayout.getContext().getResources().getColor(R.color.search_table_row2));
        } else {
            rootBkLayout.setBackgroundColor(rootBkLayout.getContext().getResources().getColor(android.R.color.white));
        }
    }

}
