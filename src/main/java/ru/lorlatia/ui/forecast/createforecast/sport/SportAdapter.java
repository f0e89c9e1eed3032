/*
 * Recycler adapter that lists sports. Each row inflates the row_bk_create_forecat layout into a
 * SportHolder and binds the Sport at its position, while item storage and click dispatch stay in
 * BaseAdapter.
 */
package ru.lorlatia.ui.forecast.createforecast.sport;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import ru.lorlatia.ModelsResponse.sport.Sport;
import ru.lorlatia.R;
import ru.lorlatia.view.BaseAdapter;

public class SportAdapter extends BaseAdapter<SportHolder, Sport> {

    public SportAdapter(List<Sport> objects) {
        super(objects);
    }

    @Override
    public SportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bk_create_forecat, parent, false));
    }

    @Override
    public void onBindViewHolder(SportHolder holder, int position) {
        // The super call keeps BaseAdapter's own binding before the holder fills in the name and
        // colour.
        super.onBindViewHolder(holder, position);
        holder.bind(getItem(position));
    }
}
