/*
 * Lists bookmaker entries of a GamblingCompaniesResponse. It inflates one row per item and passes
 * the item at each position to BKHolder to fill in.
 */
package ru.lorlatia.ui.forecast.createforecast.bk;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import ru.lorlatia.ModelsResponse.GamblingCompaniesResponse;
import ru.lorlatia.R;
import ru.lorlatia.view.BaseAdapter;

public class BKAdapter extends BaseAdapter<BKHolder, GamblingCompaniesResponse.Data> {

    public BKAdapter(List<GamblingCompaniesResponse.Data> dataSet) {
        super(dataSet);
    }

    @Override
    public BKHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BKHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bk_create_forecat, parent, false));
    }

    @Override
    public void onBindViewHolder(BKHolder holder, int position) {
        // BaseAdapter's own binding step runs before the row content is set.
        super.onBindViewHolder(holder, position);
        holder.bindView(getItem(position));
    }
}
