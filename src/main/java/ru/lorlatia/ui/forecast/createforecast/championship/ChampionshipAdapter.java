/*
 * Supplies RecyclerView rows for a championship list: each row is inflated, wrapped in a
 * ChampionshipHolder and filled from the item at its position, while BaseAdapter holds the list.
 */
package ru.lorlatia.ui.forecast.createforecast.championship;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.lorlatia.ModelsResponse.Championship;
import ru.lorlatia.R;
import ru.lorlatia.view.BaseAdapter;

public class ChampionshipAdapter extends BaseAdapter<ChampionshipHolder, Championship> {

    public ChampionshipAdapter(List<Championship> source) { super(source); }

    @Override
    public ChampionshipHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself; the
        // int argument is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bk_create_forecat, parent, false);

        return new ChampionshipHolder(view);
    }

    @Override
    public void onBindViewHolder(ChampionshipHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(getItem(position));
    }

}
