/*
 * Shows a list of TopResponse.Data entries followed by one extra footer row, so the adapter always
 * reports one more item than the list holds. getItemViewType marks the last position as the
 * footer, and onCreateViewHolder inflates the matching layout. The ViewHolder constructor looks up
 * row views and attaches the click handler only for ordinary rows. Bound rows alternate their
 * background by position and show the teams, league, count and a date and time built from the
 * entry's seconds value, while clicks go to the constructor's listener with the row's adapter
 * position.
 */
package ru.lorlatia.Adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.ModelsResponse.TopResponse;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class TopAdapter extends RecyclerView.Adapter<TopAdapter.ViewHolder> {
    private static final int ITEM = 0;
    private static final int BOTTOM = 1;
    public List<TopResponse.Data> list;
    public mAdapterListener onClickListener;

    public TopAdapter(List<TopResponse.Data> list, mAdapterListener onClickListener) {
        this.list = list;
        this.onClickListener = onClickListener;
    }

     /**
      * Refills the current list in place when one exists, so any other holder of that same list
      * object sees the new contents; the argument must be non-null, since addAll throws on null.
      */
     public void swapDataSet(List<TopResponse.Data> list) {
        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int pos) {
        // The footer sits at size(), one past the last data index; with three entries, positions 0
        // to 2 are ITEM and 3 is BOTTOM.
        if (pos == getItemCount() - 1) return BOTTOM;
        else return ITEM;
    }

    @Override
    public TopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == BOTTOM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_bottom, parent, false);
            return new TopAdapter.ViewHolder(view, viewType, onClickListener);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top, parent, false);
            return new TopAdapter.ViewHolder(view, viewType, onClickListener);
        }
    }

    @Override
    public void onBindViewHolder(TopAdapter.ViewHolder holder, int position) {
        // The footer has nothing to bind, and calling list.get at this position would go past the
        // end of the list.
        if (position == getItemCount() - 1) {
        } else {
            TopResponse.Data data = list.get(position);
            // Even positions get the first row colour and shadow, odd positions the second, giving
            // striped rows.
            if (position % 2 == 0) {
                holder.rootView.setBackgroundResource(R.color.search_table_row1);
                holder.layoutShadow.setBackgroundResource(R.drawable.search_bg_layout);
            } else {
                holder.rootView.setBackgroundResource(R.color.search_table_row2);
                holder.layoutShadow.setBackgroundResource(R.drawable.search_bg_layout2);
            }

            holder.textCommand.setText(data.getHome() + " - " + data.getAway());
            holder.textLiga.setText(data.getLeague());
            holder.textCount.setText("+"+data.getCount());
            // Appending "000" to the seconds value's text turns it into milliseconds, so
            // 1700000000 becomes "1700000000000" before formatting.
            holder.textDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedDate(data.getDate() + "000"));
            holder.textYear.setText(CalendarUtils.ConvertMilliSecondsToFormattedTime(data.getDate() + "000"));



        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row, so an empty list still shows the footer alone; a null list
        // throws here.
        return list.size() + 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textDate, textYear;
        TextView textCommand, textCount;
        TextView textLiga;
        LinearLayout layoutShadow, layoutShadow2;
        LinearLayout layoutDescription;
        private mAdapterListener onClickListener;
        TextView info;
        LinearLayout rootView;

        public ViewHolder(View v, int viewType, mAdapterListener onClickListener) {
            super(v);
            // Only ITEM rows have these child views and a click listener; for the footer the
            // inflated root itself is taken as the TextView, so that layout's root must be a
            // TextView.
            if (viewType == ITEM) {
                this.onClickListener = onClickListener;
                textDate = (TextView) v.findViewById(R.id.text_date);
                textYear = (TextView) v.findViewById(R.id.text_time);
                textCommand = (TextView) v.findViewById(R.id.text_command);
                textLiga = (TextView) v.findViewById(R.id.text_liga);
                rootView = (LinearLayout) v.findViewById(R.id.root);
                layoutShadow = (LinearLayout) v.findViewById(R.id.layout_shadow);
                layoutShadow2 = (LinearLayout) v.findViewById(R.id.layout_shadow2);
                layoutDescription = (LinearLayout) v.findViewById(R.id.layout_description);
                textCount = (TextView) v.findViewById(R.id.text_count);
                rootView.setOnClickListener(this);

                // Both typefaces are loaded from assets again for every holder created.
                Typeface regularFonts = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/robotomedium.ttf");
                Typeface boldFonts = Typeface.createFromAsset(v.getContext().getAssets(), "fonts/robotobold.ttf");

                textCommand.setTypeface(boldFonts);
                textCount.setTypeface(regularFonts);
            } else info = (TextView) v;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row has been removed
            // but not yet laid out again.
            onClickListener.onItemClick(v, getAdapterPosition());
        }
    }


    public interface mAdapterListener {
        void onItemClick(View v, int position);
    }
}
