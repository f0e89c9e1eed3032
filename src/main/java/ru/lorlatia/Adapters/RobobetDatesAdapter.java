/*
 * Binds a list of Date items into row_date rows and tracks one selected date, which is highlighted
 * with the robobet_date_bg background. The selection is kept as the selected item's hashCode plus
 * its adapter position. The first bind picks item 0. Each click on another row moves the
 * highlight, rebinds the previously selected position and reports the new position to the
 * registered mAdapterListener.
 */
package ru.lorlatia.Adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.ModelsResponse.Date;
import ru.lorlatia.R;

public class RobobetDatesAdapter extends RecyclerView.Adapter<RobobetDatesAdapter.ViewHolder> {

    /**
     * Each adapter holds its own listener, and the last call to setOnItemClickListener on it
     * wins.
     */
    public mAdapterListener onClickListener;
    public List<Date> list;
    /**
     * hashCode of the selected Date; -1 means nothing has been chosen yet, so the next bind
     * selects item 0.
     */
    private int shoosDate = -1;
    /**
     * Adapter position of the highlighted row, kept so that row can be rebound and cleared when
     * another row is clicked.
     */
    private int shoosDatePosition = -1;
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView txtDate;

        public ViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.root);
            txtDate = (TextView) view.findViewById(R.id.txt_date);

            Typeface boldFont = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/robotomedium.ttf");
            txtDate.setTypeface(boldFont);
        }
    }

    public RobobetDatesAdapter(List<Date> list) {
        this.list = list;
    }

    /**
     * Only the list reference changes; the selection fields are kept, so a date in the new list
     * with the same hashCode stays highlighted.
     */
    public void swapDataSet(List<Date> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(mAdapterListener itemClickListener) {
        onClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_date, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Date date = list.get(position);
        final Date firstDate = list.get(0);
        // The first date is selected by default
        if (shoosDate == -1) {
            shoosDate = firstDate.hashCode();
            shoosDatePosition = 0;
            holder.txtDate.setBackgroundResource(R.drawable.robobet_date_bg);
        }

        // Rows are recycled, so the background is set in both directions: a holder that last
        // showed the selected date must be cleared when it binds another one.
        if (shoosDate != date.hashCode()) {
            holder.txtDate.setBackgroundResource(0);
        } else {
            holder.txtDate.setBackgroundResource(R.drawable.robobet_date_bg);
        }

        holder.txtDate.setText(date.getName());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the date that is already selected does nothing and does not call the
                // listener.
                if (shoosDate != date.hashCode()) {
                    holder.txtDate.setBackgroundResource(R.drawable.robobet_date_bg);
                    shoosDate = date.hashCode();

                    if (shoosDatePosition != -1) {
                        // Rebinding the old position runs the hashCode check above against the new
                        // shoosDate, which removes its highlight.
                        notifyItemChanged(shoosDatePosition);
                    }
                    // getAdapterPosition is read at click time rather than using the bind-time
                    // position, so it follows later inserts and moves.
                    shoosDatePosition = holder.getAdapterPosition();

                    // The listener is called without a null check, so setOnItemClickListener must
                    // run before the first click on a new date.
                    onClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface mAdapterListener {
        void onItemClick(View view, int position);
    }

}
