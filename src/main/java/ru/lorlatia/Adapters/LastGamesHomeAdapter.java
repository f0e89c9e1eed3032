/*
 * Shows past games for the team named by mCommandHome on the hosting NewsPrognozDetailActivity.
 * For each row, binding picks a stripe colour from the position's parity and a green, red or
 * yellow letter badge from the winner string compared with that team. It also bolds that team's
 * name and writes the scores and the formatted date. The two data methods refill or extend the
 * list the adapter holds and redraw all rows. Because every bind casts the context to that
 * activity, the adapter works only inside it.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.ModelsResponse.LastGamesResponse;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.NewsPrognozDetailActivity;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class LastGamesHomeAdapter extends RecyclerView.Adapter<LastGamesHomeAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept as the same object the caller passed in, so changes made through the data methods reach
     * that caller as well.
     */
    public List<LastGamesResponse.Data.Game> list;

    public LastGamesHomeAdapter(Context context, List<LastGamesResponse.Data.Game> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Refills the existing list in place instead of replacing it; a passed list is stored directly
     * only when the field is null.
     */
    public void swapDataSet(List<LastGamesResponse.Data.Game> items) {
        if (list != null) {
            list.clear();
            list.addAll(items);
        } else {
            list = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the items at the end of the list; the list must not be null at this point.
     */
    public void addDataSet(List<LastGamesResponse.Data.Game> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Each adapter holds its own listener, and the last one set on it wins.
     */
    public mAdapterListener onClickListener;

    public void setOnItemClickListener(mAdapterListener mAdapterListener) {
        onClickListener = mAdapterListener;
    }

    @NonNull
    @Override
    public LastGamesHomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_last_games, viewGroup, false);
        return new LastGamesHomeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LastGamesHomeAdapter.ViewHolder holder, final int position) {
        final LastGamesResponse.Data.Game match = list.get(position);

        // Rows alternate by position: even positions such as 0 and 2 are white, odd ones such as 1
        // and 3 light grey.
        if (position == 0 || position%2 == 0) {
            holder.llRoot.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.llRoot.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }

        // "home" and "away" choose which team name is compared with mCommandHome: a match shows
        // the green letter and a mismatch the red one. "draw" shows the yellow letter. Any other
        // value sets no badge, so the recycled holder's earlier badge stays.
        if (match.getWinner().equals("home")) {
            if (match.getHome().equals(((NewsPrognozDetailActivity)context).mCommandHome)) {
                holder.txtResultBg.setText("В");
                holder.txtResultBg.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
            } else {
                holder.txtResultBg.setText("П");
                holder.txtResultBg.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
            }
        } else if (match.getWinner().equals("away")) {
            if (match.getAway().equals(((NewsPrognozDetailActivity)context).mCommandHome)) {
                holder.txtResultBg.setText("В");
                holder.txtResultBg.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
            } else {
                holder.txtResultBg.setText("П");
                holder.txtResultBg.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
            }
        } else if (match.getWinner().equals("draw")) {
            holder.txtResultBg.setText("Н");
            holder.txtResultBg.setBackgroundResource(R.drawable.analytics_detail_bg_series_yellow);
        }

        // Bolds and darkens the followed team's name and restores the other name from the holder's
        // captured defaults, so no styling from a previous row remains. When neither side matches,
        // the away name ends up bold.
        if (match.getHome().equals(((NewsPrognozDetailActivity)context).mCommandHome)) {
            holder.txtCommand1.setTextColor(Color.parseColor("#212121"));
            holder.txtCommand1.setTypeface(holder.boldFont);
            holder.txtCommand2.setTextColor(holder.command2Colors);
            holder.txtCommand2.setTypeface(holder.command2Font);
        } else {
            holder.txtCommand2.setTextColor(Color.parseColor("#212121"));
            holder.txtCommand2.setTypeface(holder.boldFont);
            holder.txtCommand1.setTextColor(holder.command1Colors);
            holder.txtCommand1.setTypeface(holder.command1Font);
        }

        holder.txtCommand1.setText(match.getHome());
        holder.txtCommand2.setText(match.getAway());

        holder.txtResult1.setText(match.getRes1());
        holder.txtResult2.setText(match.getRes2());

        // The value is treated as seconds; the three appended zeros give CalendarUtils a
        // millisecond string, e.g. 1700000000 becomes "1700000000000".
        holder.txtDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedDate(match.getDate() + "000"));
        holder.txtYear.setText(CalendarUtils.ConvertMilliSecondsToFormattedYear(match.getDate() + "000"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Type of the listener kept in onClickListener; its callbacks are declared with a
     * LiveMatchesResponse match argument.
     */
    public interface mAdapterListener {
        void onItemClick(View v, int position, LiveMatchesResponse.Data.Match match);

        void onStarClick(View v, int position, LiveMatchesResponse.Data.Match match);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llRoot;
        private TextView txtDate;
        private TextView txtYear;
        private TextView txtCommand1;
        private TextView txtCommand2;
        private TextView txtResult1;
        private TextView txtResult2;
        private TextView txtResultBg;

        private ImageView imgFavorit;

        private android.graphics.Typeface boldFont;

        private android.content.res.ColorStateList command1Colors;
        private android.content.res.ColorStateList command2Colors;
        private Typeface command1Font;
        private Typeface command2Font;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            llRoot = itemView.findViewById(R.id.ll_root);
            txtDate = itemView.findViewById(R.id.txt_date);
            txtYear = itemView.findViewById(R.id.txt_year);
            txtCommand1 = itemView.findViewById(R.id.txt_command1);
            txtCommand2 = itemView.findViewById(R.id.txt_command2);
            txtResult1 = itemView.findViewById(R.id.txt_result1);
            txtResult2 = itemView.findViewById(R.id.txt_result2);
            txtResultBg = itemView.findViewById(R.id.txt_result_bg);

            // Captured from the inflated layout before any bind, so these defaults let the
            // non-followed side be reset on every bind.
            command1Colors = txtCommand1.getTextColors();
            command2Colors = txtCommand2.getTextColors();
            command1Font = txtCommand1.getTypeface();
            command2Font = txtCommand2.getTypeface();

            // Loaded from assets once for each created holder; the medium face styles both scores,
            // and the bold face is applied to a team name during binding.
            Typeface tfMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            boldFont = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");

            txtResult1.setTypeface(tfMedium);
            txtResult2.setTypeface(tfMedium);
        }
    }
}
