/*
 * Binds one match per row: team names, a formatted date, home and away logos loaded through
 * Picasso, the score or a pending status, and per-row league, odds and coefficient text from three
 * parallel string lists. The constructor and swapDataSet supply the match list together with those
 * three lists. onBindViewHolder reads all four at the same position, so each string list must be
 * at least as long as the match list. Taps on the two row icons are forwarded with the bound
 * position to the listener given to setOnItemClickListener, which must be set before any icon is
 * tapped.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ru.lorlatia.ModelsResponse.FullNewsExpressResponse;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class NewsRowExpressAdapter extends RecyclerView.Adapter<NewsRowExpressAdapter.ViewHolder> {

    private Context context;
    /**
     * Rows are driven by this list; leagues, kfs and odds below are read at the same index for
     * each row.
     */
    public List<FullNewsExpressResponse.Data.Command> list;
    public List<String> leagues;
    public List<String> kfs;
    public List<String> odds;
    /**
     * Each adapter holds its own listener. The last setOnItemClickListener call on this adapter
     * replaces it.
     */
    public mAdapterListener onClickListener;

    /**
     * Keeps the caller's list objects, so later swapDataSet calls write into those same lists.
     */
    public NewsRowExpressAdapter(Context context, List<FullNewsExpressResponse.Data.Command> list, List<String> leagues, List<String> kfs, List<String> odds) {
        this.context = context;
        this.list = list;
        this.leagues = leagues;
        this.kfs = kfs;
        this.odds = odds;
    }

    public interface mAdapterListener {
        void onIconLastGamesClick(View view, int position);
        void onIconAnalyticsClick(View view, int position);
    }

    /**
     * For each of the four lists, an existing list has its contents replaced in place and stays
     * the same object, while a null one adopts the passed list. A single notifyDataSetChanged then
     * redraws every row. With an existing list of 5 matches and a new one of 3, the list ends with
     * exactly those 3.
     */
    public void swapDataSet(List<FullNewsExpressResponse.Data.Command> data_list, List<String> leagues, List<String> kfs, List<String> odds) {

        if (list != null) {
            list.clear();
            list.addAll(data_list);
        } else {
            list = data_list;
        }

        if (this.leagues != null) {
            this.leagues.clear();
            this.leagues.addAll(leagues);
        } else {
            this.leagues = leagues;
        }

        if (this.kfs != null) {
            this.kfs.clear();
            this.kfs.addAll(kfs);
        } else {
            this.kfs = kfs;
        }

        if (this.odds != null) {
            this.odds.clear();
            this.odds.addAll(odds);
        } else {
            this.odds = odds;
        }

        notifyDataSetChanged();

    }

    public void setOnItemClickListener(mAdapterListener listener) {
        onClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflates the row layout without attaching it, because RecyclerView attaches the returned
        // holder's view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_in_row_full_new_express, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final FullNewsExpressResponse.Data.Command command = list.get(position);

        holder.txtCommand1.setText(command.getHome());
        holder.txtCommand2.setText(command.getAway());
        // Appending "000" to the date text turns a seconds count into milliseconds before
        // formatting, e.g. 1700000000 becomes 1700000000000.
        holder.txtDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedFullDate(command.getDate() + "000"));

        // No request starts for this exact logo URL; any pending load is cancelled and the view
        // is cleared.
        if (!command.getLogo_home().equals("https://forecasts.example/uploads/logo_teams/0.png")) {
            // The image the recycled view already shows serves as the placeholder, and the URL
            // itself is the cache key. Once this load succeeds, onSuccess drops that URL from
            // Picasso's cache and loads it again into the same view with no callback, so the
            // second load does not trigger another one. onError does nothing.
            Picasso.with(context)
                    .load(command.getLogo_home())
                    .placeholder(holder.imgCommand1.getDrawable())
                    .stableKey(command.getLogo_home())
                    .into(holder.imgCommand1, new Callback() {
                        @Override
                        public void onSuccess() {

                            Picasso.with(context).invalidate(command.getLogo_home());
                            Picasso.with(context)
                                    .load(command.getLogo_home())
                                    .stableKey(command.getLogo_home())
                                    .into(holder.imgCommand1);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            Picasso.with(context).cancelRequest(holder.imgCommand1);
            holder.imgCommand1.setImageDrawable(null);
        }
        // Same two-step load and the same cancel-and-clear rule as the home logo, applied to the
        // away logo view.
        if (!command.getLogo_away().equals("https://forecasts.example/uploads/logo_teams/0.png")) {
            Picasso.with(context)
                    .load(command.getLogo_away())
                    .placeholder(holder.imgCommand2.getDrawable())
                    .stableKey(command.getLogo_away())
                    .into(holder.imgCommand2, new Callback() {
                        @Override
                        public void onSuccess() {

                            Picasso.with(context).invalidate(command.getLogo_away());
                            Picasso.with(context)
                                    .load(command.getLogo_away())
                                    .stableKey(command.getLogo_away())
                                    .into(holder.imgCommand2);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            Picasso.with(context).cancelRequest(holder.imgCommand2);
            holder.imgCommand2.setImageDrawable(null);
        }

        // Any result text other than the exact string "Wait" is shown as the score with the
        // finished label, while "Wait" shows "- : -" and the not-finished label.
        if (!command.getFull_result().equals("Wait")) {
            holder.txtResultMatch.setText(command.getFull_result());
            holder.txtDone.setText("Завершен");
        } else {
            holder.txtResultMatch.setText("- : -");
            holder.txtDone.setText("Не завершен");
        }

        // These lookups throw IndexOutOfBoundsException if any of the three lists is shorter than
        // the match list.
        holder.txtLeague.setText(leagues.get(position));
        holder.txtPrognoz.setText(odds.get(position));
        holder.txtKf.setText(kfs.get(position));

        // Both handlers report the position captured at this bind and call onClickListener
        // directly, so it must be set before a tap.
        holder.imgStatistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onIconLastGamesClick(view, position);
            }
        });
        holder.imgGrafic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onIconAnalyticsClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the match list only; the three string lists are not consulted.
        return list.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgStatistic, imgGrafic;
        private CircleImageView imgCommand1, imgCommand2;
        private TextView txtDate, txtCommand1, txtCommand2, txtResultMatch, txtDone, txtLeague, txtPrognoz, txtKf, txtTitlePrognoz, txtTitleKf;

        public ViewHolder(View itemView) {
            super(itemView);

            txtDate = (TextView) itemView.findViewById(R.id.txt_date);
            txtCommand1 = (TextView) itemView.findViewById(R.id.txt_command1);
            txtCommand2 = (TextView) itemView.findViewById(R.id.txt_command2);
            imgCommand1 = (CircleImageView) itemView.findViewById(R.id.img_command1);
            imgCommand2 = (CircleImageView) itemView.findViewById(R.id.img_command2);
            txtResultMatch = (TextView) itemView.findViewById(R.id.txt_result_match);
            txtDone = (TextView) itemView.findViewById(R.id.txt_done);
            txtLeague = (TextView) itemView.findViewById(R.id.txt_league);
            txtTitlePrognoz = (TextView) itemView.findViewById(R.id.txt_title_prognoz);
            txtPrognoz = (TextView) itemView.findViewById(R.id.txt_prognoz);
            txtTitleKf = (TextView) itemView.findViewById(R.id.txt_title_kf);
            txtKf = (TextView) itemView.findViewById(R.id.txt_kf);
            imgStatistic = (ImageView) itemView.findViewById(R.id.img_statistic);
            imgGrafic = (ImageView) itemView.findViewById(R.id.img_graphic);

            // Each new holder loads both font files from the assets. The two title labels, the
            // date, the status and the league get the medium face, and the team names, score and
            // values get the bold one.
            Typeface robotoMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface robotoBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");

            txtDate.setTypeface(robotoMedium);
            txtCommand1.setTypeface(robotoBold);
            txtCommand2.setTypeface(robotoBold);
            txtResultMatch.setTypeface(robotoBold);
            txtDone.setTypeface(robotoMedium);
            txtLeague.setTypeface(robotoMedium);
            txtTitlePrognoz.setTypeface(robotoMedium);
            txtPrognoz.setTypeface(robotoBold);
            txtTitleKf.setTypeface(robotoMedium);
            txtKf.setTypeface(robotoBold);
        }
    }
}
