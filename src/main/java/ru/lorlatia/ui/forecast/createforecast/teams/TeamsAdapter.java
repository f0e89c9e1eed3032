/*
 * Turns a list of Teams into RecyclerView rows. Each row is inflated from the team-and-bet layout
 * and filled by TeamsHolder.bind with the item the base class returns for that position.
 */
package ru.lorlatia.ui.forecast.createforecast.teams;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import ru.lorlatia.ModelsResponse.Teams;
import ru.lorlatia.R;
import ru.lorlatia.view.BaseAdapter;

public class TeamsAdapter extends BaseAdapter<TeamsHolder, Teams> {

    public TeamsAdapter(List<Teams> data) {
        super(data);
    }

    @Override
    public TeamsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the row's layout params are resolved against it.
        return new TeamsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_team_and_bet, parent,false));
    }

    @Override
    public void onBindViewHolder(TeamsHolder holder, int position) {
        // The base class's binding runs first, then the holder is filled from the item at this
        // position.
        super.onBindViewHolder(holder, position);
        holder.bind(getItem(position));
    }
}
