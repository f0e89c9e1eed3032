/*
 * Generic list adapter: subclasses create and fill the holders, while this class supplies the
 * count, item lookup and row taps.
 */
package ru.lorlatia.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list; a row tap hands the row's item to the click listener.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    /**
     * Held as given, not copied; changes made to it elsewhere show only after a notify call.
     */
    private List<T> items;
    private OnItemClickListener<T> onItemClickListener;

    public BaseAdapter(List<T> items) {
        this.items = items;
    }

    public void attachToRecyclerView(EmptyRecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void changeDataSet(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Subclasses that override this must call super, or their rows get no click handling.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setOnClickListener(view -> {
            // The position is read at tap time because the bound one can be stale after inserts or
            // removals; NO_POSITION means the row is leaving.
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(getItem(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
