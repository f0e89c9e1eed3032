/*
 * Shows a flat list of bet categories and their outcomes, choosing a header row or an outcome row
 * for each item by its ListItem type. Header items are bound as Bets into BetsHolder and all
 * others as Odds into BetsItemHolder, so the list must hold only those two kinds.
 */
package ru.lorlatia.ui.forecast.createforecast.bets;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.ModelsResponse.Bets;
import ru.lorlatia.ModelsResponse.Odds;
import ru.lorlatia.R;
import ru.lorlatia.view.BaseAdapter;

public class BetsAdapter extends BaseAdapter<RecyclerView.ViewHolder, ListItem> {

    private final static int TYPE_VIEW_HEADER = 0;
    private final static int TYPE_VIEW_ITEM = 1;

    public BetsAdapter(List<ListItem> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position) {
        // Every type other than a header counts as an outcome row.
        return getItem(position).getType() == ListItem.TYPE_HEADER ? TYPE_VIEW_HEADER : TYPE_VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows use bets_hader; every other view type gets the outcome row layout.
        if (viewType == TYPE_VIEW_HEADER) {
            return new BetsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bets_hader, parent, false));
        } else {
            return new BetsItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bk_create_forecat, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter's binding runs first, then the typed bind.
        super.onBindViewHolder(holder, position);
        // Dispatches on the holder class, which matches the view type chosen in getItemViewType.
        if (holder instanceof BetsHolder) {
            ((BetsHolder) holder).bind((Bets) getItem(position));
        } else {
            ((BetsItemHolder) holder).bind((Odds) getItem(position));
        }
    }

}
