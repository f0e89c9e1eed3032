/*
 * Shows one row per league from live match data, counting only the matches that the favorites
 * store reports as favorite for the account, and how many of those are live and not ended. Binding
 * reaches into other screens. The context must be MainActivity, and its fragment manager must hold
 * a LiveFragment tagged with that class's name. That fragment's child manager must hold a
 * LiveAllGamesFragment, whose leaguesTempAll supplies league ids for clicks. The favorite check
 * uses LiveFragment's dbFavoriteMatches and accountId, so the counts follow that fragment's stored
 * state at bind time.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.Fragments.LiveAllGamesFragment;
import ru.lorlatia.Fragments.LiveFragment;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsResponse.LiveLeaguesResponse;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.R;

public class LiveAllGamesFavoriteLeaguesAdapter extends RecyclerView.Adapter<LiveAllGamesFavoriteLeaguesAdapter.ViewHolder> {

    private Context context;
    public List<LiveMatchesResponse.Data> list;
    public mAdapterListener onClickListener;

    public LiveAllGamesFavoriteLeaguesAdapter(Context context, List<LiveMatchesResponse.Data>  list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Adopts the argument itself instead of copying it, so later addDataSet calls append to the
     * caller's list.
     */
    public void swapDataSet(List<LiveMatchesResponse.Data>  list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the currently held list, which must be non-null, then rebinds all rows.
     */
    public void addDataSet(List<LiveMatchesResponse.Data> list) {

        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public interface mAdapterListener {
        void onItemClick(View v, int position, String leagueId);
    }

    public void setOnItemClickListener(final LiveAllGamesFavoriteLeaguesAdapter.mAdapterListener onItemClickListener) {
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

        // Hidden first so that a recycled row which showed a live count does not keep it; it is
        // shown again below only when at least one favorite is live.
        holder.txtGamesLive.setVisibility(View.GONE);

// Считаем только избранные матчи лиги

        FragmentManager fmf = ((MainActivity) context).getSupportFragmentManager();
        fmf.beginTransaction();
        LiveFragment fragment = (LiveFragment) fmf.findFragmentByTag(LiveFragment.class.getName());

       int favoritematches = 0;
       int livematches = 0;

         // Example: a league with five matches, three of them favorites and one of those with live
         // "1" and end 0, yields favoritematches 3 and livematches 1. Live matches that are not
         // favorites are not counted at all.
         for (final LiveMatchesResponse.Data.Match match : result.getData()) {

                if (fragment.dbFavoriteMatches.isFavoriteMatch(match.getId(), fragment.accountId)) {
                    favoritematches += 1;

                    if (match.getLive().equals("1") && (match.getEnd() == 0)) {
                        livematches += 1;
                    }
                }
            }


        FragmentManager fmf2 = fragment.getChildFragmentManager();
        fmf2.beginTransaction();

        // Must be present under the literal tag "LiveAllGamesFragment" in LiveFragment's child
        // manager whenever a row is bound.
        LiveAllGamesFragment fragment2 = (LiveAllGamesFragment) fmf2.findFragmentByTag("LiveAllGamesFragment");

        // Leagues are matched by name, not id. The first equal name supplies the id passed on
        // click; if no name matches, the row is left without a click listener.
        holder.llRoot.setOnClickListener(null);
        for (final LiveLeaguesResponse.Data league: fragment2.leaguesTempAll) {
                if (league.getLeague().equals(result.getLeague())) {
                    holder.llRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener field must be set before a click. The adapter position
                            // is read at click time, not captured at bind.
                            onClickListener.onItemClick(v, holder.getAdapterPosition(), league.getLeague_id());
                        }
                    });
                    break;
                }
            }

        //Количество избранных матчей текущей лиги

        holder.txtGamesAll.setText(String.valueOf(favoritematches));
        holder.txtLeague.setText(result.getLeague());

        //Количество идущих сейчас матчей текущей лиги

        if (livematches > 0) {
            holder.txtGamesLive.setVisibility(View.VISIBLE);
            holder.txtGamesLive.setText(String.valueOf(livematches));
        }


        // The cache key here is the league name rather than the URL, and the current drawable
        // serves as the placeholder while loading.
        Picasso.with(context)
                .load(result.getLolo_league())
                .placeholder(holder.imgFlag.getDrawable())
                .stableKey(result.getLeague())
                .into(holder.imgFlag, new Callback() {
                    @Override
                    public void onSuccess() {
                        // After success, the URL's cache entry is invalidated and a second load
                        // without a callback refills the flag.
                        Picasso.with(context).invalidate(result.getLolo_league());
                        Picasso.with(context)
                                .load(result.getLolo_league())
                                .stableKey(result.getLeague())
                                .into(holder.imgFlag);
                    }

                    @Override
                    public void onError() {
                        // On failure the view is emptied, so a recycled row does not keep another
                        // league's flag.
                        holder.imgFlag.setImageDrawable(null);
                    }
                });



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout llRoot;
        private ImageView imgFlag;
        private TextView txtLeague;
        private TextView txtGamesAll;
        private TextView txtGamesLive;

        public List<LiveMatchesResponse.Data.Match> matches = new ArrayList<>();


        public ViewHolder(View itemView) {
            super(itemView);


            llRoot = (LinearLayout) itemView.findViewById(R.id.root);
            imgFlag = (ImageView) itemView.findViewById(R.id.img_flag);
            txtLeague = (TextView) itemView.findViewById(R.id.txt_league);
            txtGamesAll = (TextView) itemView.findViewById(R.id.txt_games_all);
            txtGamesLive = (TextView) itemView.findViewById(R.id.txt_games_live);



            // Only the league name gets a typeface here, the medium face.
            Typeface fRegular = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface fBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");

            txtLeague.setTypeface(fRegular);

        }
    }
}
