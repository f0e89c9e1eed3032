/*
 * Shows head-to-head past matches as list rows. Each row holds two team names, their two results,
 * and a date and a year taken from the same date value. Rows alternate between white and light
 * grey by position, and the winning side's name is drawn in red. The data list is held by
 * reference. swapDataSet either refills the existing list in place or adopts the new one, then
 * redraws every row.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.ModelsResponse.AnalyticsH2HResponse;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class AnalyticsH2HMatchesAdapter  extends RecyclerView.Adapter<AnalyticsH2HMatchesAdapter.ViewHolder> {
    public List<AnalyticsH2HResponse.H2h.H2hData> list;
    /**
     * Each adapter holds its own listener. Setting it replaces it for this adapter only.
     */
    public mAdapterListener onClickListener;
    private Context context;


    /**
     * When a list is already held, its contents are replaced in place, so the list object shared
     * with the caller stays the same. Only a null list is swapped for newList itself. Either way
     * every row is rebound.
     */
    public void swapDataSet(List<AnalyticsH2HResponse.H2h.H2hData> newList) {
        if (list != null) {
            list.clear();
            list.addAll(newList);
        } else {
            list = newList;
        }
        notifyDataSetChanged();
    }

    /**
     * The given list is kept by reference, not copied. getItemCount calls size() on it, so it must
     * not be null by the first layout pass.
     */
    public AnalyticsH2HMatchesAdapter(Context context, List<AnalyticsH2HResponse.H2h.H2hData> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(AnalyticsH2HMatchesAdapter.mAdapterListener clickListener) {
        this.onClickListener = clickListener;
    }

    @Override
    public AnalyticsH2HMatchesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemV = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_analytics_h2h_matches, parent, false);
        return new AnalyticsH2HMatchesAdapter.ViewHolder(itemV);
    }

    @Override
    public void onBindViewHolder(AnalyticsH2HMatchesAdapter.ViewHolder holder, final int position) {
        final AnalyticsH2HResponse.H2h.H2hData result = list.get(position);

        // Even positions (0, 2, 4) get white and odd ones (1, 3) get light grey. Both branches set
        // a colour, so a recycled row never keeps a stale stripe.
        if (position == 0 || position%2==0)
            holder.llRoot.setBackgroundColor(Color.parseColor("#ffffff"));
        else
            holder.llRoot.setBackgroundColor(Color.parseColor("#f5f5f5"));

        // "home" colours txtCommand1 and "away" colours txtCommand2. Any other value leaves both
        // text colours at the holder's default.
        holder.txtCommand1.setTextColor(holder.defaultTextColors);
        holder.txtCommand2.setTextColor(holder.defaultTextColors);
        // equals is called on the returned winner, so a null winner throws NullPointerException
        // here.
        if (result.getWinner().equals("home"))
            holder.txtCommand1.setTextColor(Color.parseColor("#c62828"));
        else if (result.getWinner().equals("away"))
            holder.txtCommand2.setTextColor(Color.parseColor("#c62828"));

        holder.txtCommand1.setText(result.getHome());
        holder.txtCommand2.setText(result.getAway());

        holder.txtResult1.setText(result.getRes1());
        holder.txtResult2.setText(result.getRes2());

        // The date value is turned into a string and three zeros are appended, which scales it by
        // 1000. For example, 1600000000 becomes "1600000000000", and the formatter receives it as
        // text.
        holder.txtDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedDate(String.valueOf(result.getDate()) + "000"));
        // The same scaled string is formatted here as the year only.
        holder.txtYear.setText(CalendarUtils.ConvertMilliSecondsToFormattedYear(String.valueOf(result.getDate()) + "000"));

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRoot;
        private TextView txtDate;
        private TextView txtYear;
        private ImageView imgFavorit;
        private TextView txtCommand1;
        private TextView txtCommand2;
        private TextView txtResult1;
        private TextView txtResult2;
        private ColorStateList defaultTextColors;

        public ViewHolder(View view) {
            super(view);
            llRoot = view.findViewById(R.id.ll_root);
            txtDate = view.findViewById(R.id.txt_date);
            txtYear = view.findViewById(R.id.txt_year);
            txtCommand1 = view.findViewById(R.id.txt_command1);
            txtCommand2 = view.findViewById(R.id.txt_command2);
            // The colours are captured right after lookup, before any bind has recoloured
            // txtCommand1. They are the layout's original colours, which each bind restores on
            // both names.
            defaultTextColors = txtCommand1.getTextColors();
            txtResult1 = view.findViewById(R.id.txt_result1);
            txtResult2 = view.findViewById(R.id.txt_result2);

            // The font is loaded from assets once for each created holder and applied to the names
            // and results. Date and year keep the layout font.
            Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/robotomedium.ttf");

            txtCommand1.setTypeface(tf);
            txtCommand2.setTypeface(tf);
            txtResult1.setTypeface(tf);
            txtResult2.setTypeface(tf);

        }
    }


    public interface mAdapterListener {
        void onItemClick(View v, int position, LiveMatchesResponse.Data.Match result);
        void onStarClick(View v, int position, LiveMatchesResponse.Data.Match result);
    }
}
