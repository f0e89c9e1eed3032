/*
 * Fills rows of recent games for the team named by NewsLastGamesActivity.mCommandHome. Each bind
 * stripes the row, shows the result from that team's side as a coloured one-letter badge, bolds
 * the column where the team appears and formats date and year from the game's timestamp. The host
 * Context must be a NewsLastGamesActivity, because every bind casts it to read the team name.
 * swapDataSet replaces the rows and addDataSet appends to them; both redraw every row.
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

import ru.lorlatia.ModelsResponse.LastGamesResponse;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.NewsLastGamesActivity;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class NewsLastGamesHomeAdapter extends RecyclerView.Adapter<NewsLastGamesHomeAdapter.ViewHolder> {

    public List<LastGamesResponse.Data.Game> list;
    private Context context;

    /**
     * Each adapter holds its own listener, and the last one set on it wins.
     */
    public mAdapterListener onClickListener;

    public interface mAdapterListener {
        void onItemClick(View v, int position, LiveMatchesResponse.Data.Match match);

        void onStarClick(View v, int position, LiveMatchesResponse.Data.Match match);
    }

    public NewsLastGamesHomeAdapter(Context context, List<LastGamesResponse.Data.Game> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the held list object and replaces its contents, so the list given to the constructor
     * changes too; only a null held list is swapped for the argument by reference.
     */
    public void swapDataSet(List<LastGamesResponse.Data.Game> list) {
        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list and redraws every row; a list must already be held.
     */
    public void addDataSet(List<LastGamesResponse.Data.Game> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(mAdapterListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_last_games, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LastGamesResponse.Data.Game game = list.get(position);

        // Even positions, 0 included, are white and odd ones #f5f5f5; position 1 gives 1 % 2 = 1,
        // so grey. It is set on every bind because rows are recycled.
        if (position == 0 || position%2 == 0) {
            holder.llRoot.setBackgroundColor(Color.parseColor("#ffffff"));

        } else {
            holder.llRoot.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }

        // The badge is judged from the mCommandHome team's side: "В" on green when the winning
        // side's name equals that team, "П" on red when not, "Н" on yellow for a draw. Any other
        // winner value leaves the badge as the recycled row last showed it.
        if (game.getWinner().equals("home")) {
            if (game.getHome().equals(((NewsLastGamesActivity)context).mCommandHome)) {
                holder.txtResultBg.setText("В");
                holder.txtResultBg.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
            } else {
                holder.txtResultBg.setText("П");
                holder.txtResultBg.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
            }

        } else if (game.getWinner().equals("away")) {
            // An away win is green only when mCommandHome played away in this game.
            if (game.getAway().equals(((NewsLastGamesActivity)context).mCommandHome)) {
                holder.txtResultBg.setText("В");
                holder.txtResultBg.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
            } else {
                holder.txtResultBg.setText("П");
                holder.txtResultBg.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
            }

        } else if (game.getWinner().equals("draw")) {
            holder.txtResultBg.setText("Н");
            holder.txtResultBg.setBackgroundResource(R.drawable.analytics_detail_bg_series_yellow);
        }

        // The home column turns bold and #212121 when its name equals mCommandHome; otherwise the
        // away column does, without its name being checked. The other column gets back the saved
        // default colours and typeface, so no earlier bold survives recycling.
        if (game.getHome().equals(((NewsLastGamesActivity)context).mCommandHome)) {
            holder.txtCommand1.setTextColor(Color.parseColor("#212121"));
            holder.txtCommand1.setTypeface(holder.boldFont);
            holder.txtCommand2.setTextColor(holder.defaultColors2);
            holder.txtCommand2.setTypeface(holder.defaultFont2);

        } else {
            holder.txtCommand2.setTextColor(Color.parseColor("#212121"));
            holder.txtCommand2.setTypeface(holder.boldFont);
            holder.txtCommand1.setTextColor(holder.defaultColors1);
            holder.txtCommand1.setTypeface(holder.defaultFont1);
        }

        holder.txtCommand1.setText(game.getHome());
        holder.txtCommand2.setText(game.getAway());
        holder.txtResult1.setText(game.getRes1());
        holder.txtResult2.setText(game.getRes2());

        // Appending "000" as text turns the seconds value into milliseconds, for example
        // 1500000000 becomes 1500000000000; both formatters receive that string.
        holder.txtDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedDate(game.getDate() + "000"));
        holder.txtYear.setText(CalendarUtils.ConvertMilliSecondsToFormattedYear(game.getDate() + "000"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's views, the bold typeface and the layout's default team styling that binding
     * switches between.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtDate;
        private TextView txtYear;
        private TextView txtCommand1;
        private TextView txtCommand2;
        private TextView txtResult1;
        private TextView txtResult2;
        private TextView txtResultBg;
        private ImageView imgFavorit;
        private LinearLayout llRoot;
        private Typeface boldFont;
        private Typeface defaultFont1;
        private Typeface defaultFont2;
        private ColorStateList defaultColors1;
        private ColorStateList defaultColors2;

        public ViewHolder(View itemView) {
            super(itemView);

            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            txtDate = (TextView) itemView.findViewById(R.id.txt_date);
            txtYear = (TextView) itemView.findViewById(R.id.txt_year);
            txtCommand1 = (TextView) itemView.findViewById(R.id.txt_command1);
            txtCommand2 = (TextView) itemView.findViewById(R.id.txt_command2);
            txtResult1 = (TextView) itemView.findViewById(R.id.txt_result1);
            txtResult2 = (TextView) itemView.findViewById(R.id.txt_result2);
            txtResultBg = (TextView) itemView.findViewById(R.id.txt_result_bg);
            // Captures the layout's own typefaces and colours before any bind changes them;
            // binding restores the non-team column from these.
            defaultFont1 = txtCommand1.getTypeface();
            defaultFont2 = txtCommand2.getTypeface();
            defaultColors1 = txtCommand1.getTextColors();
            defaultColors2 = txtCommand2.getTextColors();

            // Both typefaces are read from assets once per holder; the medium one goes on the
            // score fields here, and binding never restyles them.
            Typeface typeFaceMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            boldFont = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");

            txtResult1.setTypeface(typeFaceMedium);
            txtResult2.setTypeface(typeFaceMedium);
        }
    }
}
