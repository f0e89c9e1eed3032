/*
 * Shows the leagues inside one sport row of favorite matches. Each row shows the league name and
 * logo and holds a nested LiveMyGamesRowLeagueMatchesAdapter. On each bind, that nested adapter
 * gets the league's favorite matches, read from the LiveFragment's store by league id and
 * accountId. Clicks from the nested rows are passed to this adapter's listener with this row's
 * position. Star clicks carry the league logo URL.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.Fragments.LiveFragment;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.FavoriteMatch;
import ru.lorlatia.ModelsResponse.FavoriteLeague;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.R;

public class LiveMyGamesRowLeagueAdapter extends RecyclerView.Adapter<LiveMyGamesRowLeagueAdapter.ViewHolder> {

    private Context context;
    /**
     * Replaced by reference on swapDataSet; appended to in place by addDataSet.
     */
    public List<FavoriteLeague> list;
    public mAdapterListener onClickListener;


    public LiveMyGamesRowLeagueAdapter(Context context, List<FavoriteLeague> list){
        this.context = context;
        this.list = list;
    }

    public void swapDataSet(List<FavoriteLeague> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * Mutates the list currently held, which may be the enclosing holder's leagues list.
     */
    public void addDataSet(List<FavoriteLeague> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(mAdapterListener iItemClickListener) {
        this.onClickListener = iItemClickListener;
    }

    /**
     * post is this adapter's league row position once forwarded; for stars, mclick_favor_id
     * receives the league logo URL.
     */
    public interface mAdapterListener {
        void onCommandsClick(View view, int post, LiveMatchesResponse.Data.Match league) ;
        void onStarClick(View view, int post, FavoriteMatch match, String mclick_favor_id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgFlag;
        private TextView txtLeague;

        /**
         * Starts empty and is handed to the nested matches adapter at construction; later binds
         * pass the queried list through swapDataSet.
         */
        public List<FavoriteMatch> matches = new ArrayList<>();

        private RecyclerView listView;
        private LiveMyGamesRowLeagueMatchesAdapter mAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            imgFlag = (ImageView) itemView.findViewById(R.id.img_flag);
            txtLeague = (TextView) itemView.findViewById(R.id.txt_league);

            listView = (RecyclerView) itemView.findViewById(R.id.recycler_view);


            listView.setHasFixedSize(true);
            listView.addItemDecoration(new ListNewsExpressDivider(context));
            // The holder is an inner class, so the nested adapter shares the outer adapter's
            // context.
            mAdapter = new LiveMyGamesRowLeagueMatchesAdapter(context, matches);
            listView.setAdapter(mAdapter);

            Typeface robotoMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface robotoBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leagues_in_row_live_my_games, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final FavoriteLeague result = list.get(position);
        List<FavoriteMatch> matches = new ArrayList<>();

        // Requires context to be MainActivity and a LiveFragment added under its class name as
        // tag; parent is used without a null check.
        FragmentManager fm = ((MainActivity)context).getSupportFragmentManager();
        fm.beginTransaction();
        final LiveFragment parent = (LiveFragment) fm.findFragmentByTag(LiveFragment.class.getName());

        // Favorite matches are fetched per league id and account on every bind.
        holder.matches = parent.dbFavoriteMatches.getFavoriteMatchesByLeague(result.getLeague_id(), parent.accountId);

        holder.mAdapter.swapDataSet(holder.matches);

        holder.txtLeague.setText(result.getLeague());

        // The current drawable is used as the placeholder, so a recycled row keeps its old logo
        // during the load; the league name serves as the cache key.
        Picasso.with(context)
                .load(result.getLeague_logo())
                .placeholder(holder.imgFlag.getDrawable())
                .stableKey(result.getLeague())
                .into(holder.imgFlag, new Callback() {
                    @Override
                    public void onSuccess() {

                        // After the first load succeeds, the cached entry for this URL is
                        // invalidated and the image is requested again under the same key.
                        Picasso.with(context).invalidate(result.getLeague_logo());
                        Picasso.with(context)
                                .load(result.getLeague_logo())
                                .stableKey(result.getLeague())
                                .into(holder.imgFlag);

                    }

                    @Override
                    public void onError() {
                        // Clearing the image stops a recycled row from showing another league's
                        // logo when the load fails.
                        holder.imgFlag.setImageDrawable(null);
                    }
                });


        // A new listener is set on every bind so that it captures this row's holder and league.
        holder.mAdapter.setOnItemClickListener(new LiveMyGamesRowLeagueMatchesAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View view, int post, LiveMatchesResponse.Data.Match match) {
                // The nested position is dropped and this holder's current position is reported
                // instead; it is -1 (NO_POSITION) while the row is being removed.
                onClickListener.onCommandsClick(view, holder.getAdapterPosition(), match);
            }

            @Override
            public void onStarClick(View view, int post, FavoriteMatch match, String logo) {
                // The logo argument from the nested row is replaced with this league's logo URL.
                onClickListener.onStarClick(view, holder.getAdapterPosition(), match, result.getLeague_logo());
            }
        });

    }


    @Override
    public int getItemCount() {
        // One row for each favorite league in the list, whether or not it still has matches in the
        // store.
        return list.size();
    }

}
