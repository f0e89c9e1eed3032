/*
 * Shows one row per league with its total match count and the number of matches currently live,
 * both taken from the league's own match list. Rows come from the list given to the constructor or
 * to swapDataSet, held by reference, and addDataSet appends to it. Each bind resets the live
 * badge, recounts, and loads or clears the league logo with Picasso. No click listener is attached
 * to the row here.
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

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.R;

public class LiveAllGamesLeaguesAdapter extends RecyclerView.Adapter<LiveAllGamesLeaguesAdapter.ViewHolder> {

    private Context context;
    public List<LiveMatchesResponse.Data> list;
    public mAdapterListener onClickListener;

    public LiveAllGamesLeaguesAdapter(Context context, List<LiveMatchesResponse.Data>  list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The argument is held directly, so later appends through addDataSet also change the caller's
     * list.
     */
    public void swapDataSet(List<LiveMatchesResponse.Data>  list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The held list must be non-null; the whole set is rebound after the append.
     */
    public void addDataSet(List<LiveMatchesResponse.Data> list) {

        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public interface mAdapterListener {
        void onItemClick(View v, int position, LiveMatchesResponse.Data.Match match);
    }

    public void setOnItemClickListener(final mAdapterListener onItemClickListener) {
        this.onClickListener = onItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_live_all_games, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final LiveMatchesResponse.Data result = list.get(position);

        // Reset for recycled rows; it becomes visible again only when at least one match is live.
        holder.txtGamesLive.setVisibility(View.GONE);

        int livematches = 0;
        // A match counts as live when live is "1" and end is 0. Example: four matches, two with
        // live "1" of which one has end 1, give livematches 1, while the total shown is 4.
        for (LiveMatchesResponse.Data.Match match : result.getData()) {

                if (match.getLive().equals("1") && (match.getEnd() == 0)) {
                    livematches += 1;
                }
            }


        //Количество матчей текущей лиги

        holder.txtGamesAll.setText(String.valueOf(result.getData().size()));
        holder.txtLeague.setText(result.getLeague());

        //Количество идущих сейчас матчей текущей лиги


        if  (livematches > 0) {
            holder.txtGamesLive.setVisibility(View.VISIBLE);
            holder.txtGamesLive.setText(String.valueOf(livematches));
        }

        // A league logo equal to this fixed URL is not requested, and the view is cleared.
        if (!result.getLolo_league().equals("http://forecasts.example/uploads/logo_teams/0.png")) {
            // The league name is the stable cache key and the current drawable the placeholder, so
            // a recycled row shows its old flag until the new load finishes.
            Picasso.with(context)
                    .load(result.getLolo_league())
                    .placeholder(holder.imgFlag.getDrawable())
                    .stableKey(result.getLeague())
                    .into(holder.imgFlag, new Callback() {
                        @Override
                        public void onSuccess() {
                            // On success, the URL's cache entry is invalidated and the flag is
                            // loaded once more without a callback.
                            Picasso.with(context).invalidate(result.getLolo_league());
                            Picasso.with(context)
                                    .load(result.getLolo_league())
                                    .stableKey(result.getLeague())
                                    .into(holder.imgFlag);
                        }

                        @Override
                        public void onError() {
                            // A failed load empties the view instead of leaving a previous
                            // league's flag.
                            holder.imgFlag.setImageDrawable(null);
                        }
                    });
        } else {
            // Cancels a load queued by an earlier bind of this holder, so it cannot refill the
            // cleared view afterwards.
            Picasso.with(context).cancelRequest(holder.imgFlag);
            holder.imgFlag.setImageDrawable(null);
        }



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView imgFlag;
        private TextView txtLeague;
        private TextView txtGamesAll;
        private TextView txtGamesLive;

        public List<LiveMatchesResponse.Data.Match> matches = new ArrayList<>();


        public ViewHolder(View itemView) {
            super(itemView);


            imgFlag = (ImageView) itemView.findViewById(R.id.img_flag);
            txtLeague = (TextView) itemView.findViewById(R.id.txt_league);
            txtGamesAll = (TextView) itemView.findViewById(R.id.txt_games_all);
            txtGamesLive = (TextView) itemView.findViewById(R.id.txt_games_live);



            Typeface fRegular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface fBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");

            txtLeague.setTypeface(fRegular);

        }
    }
}
