/*
 * Shows one row per sport in the user's favorite matches. Each row holds a nested
 * LiveMyGamesRowLeagueAdapter whose leagues are read from the LiveFragment favorites store on
 * every bind, for that sport and the fragment's accountId. Star clicks from the nested rows are
 * passed on with this adapter's row position. Match-name clicks from the nested rows are received
 * but not passed on.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.Fragments.LiveFragment;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.FavoriteMatch;
import ru.lorlatia.ModelsResponse.FavoriteLeague;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.R;

public class LiveMyGamesAdapter extends RecyclerView.Adapter<LiveMyGamesAdapter.ViewHolder> {

    private Context context;
    /**
     * Sport names; each one becomes a row header and the query key for its leagues.
     */
    public List<String> list;

    public mAdapterListener onClickListener;


    public LiveMyGamesAdapter(Context context, List<String> list){
        this.context = context;
        this.list = list;
    }

    public void swapDataSet(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list currently held, so that list must be mutable.
     */
    public void addDataSet(List<String> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(mAdapterListener iItemClickListener) {
        this.onClickListener = iItemClickListener;
    }


    /**
     * Star callbacks carry a FavoriteMatch from the local favorites store rather than a live
     * response match.
     */
    public interface mAdapterListener {
        void onCommandsClick(View view, int post, LiveMatchesResponse.Data.Match league) ;
        void onStarClick(View view, int post, FavoriteMatch match, String mclick_favor_id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtSport;

        /**
         * Given to the nested adapter at construction; that adapter's swapDataSet replaces its
         * reference, so later reassignments here are only tracked through that call.
         */
        public List<FavoriteLeague> leagues = new ArrayList<>();

        private RecyclerView listView;
        private LiveMyGamesRowLeagueAdapter mAdapter;


        public ViewHolder(View itemView) {
            super(itemView);

            txtSport = (TextView) itemView.findViewById(R.id.txt_sport);
            listView = (RecyclerView) itemView.findViewById(R.id.recycler_view);


            listView.setHasFixedSize(true);
            listView.addItemDecoration(new ListNewsExpressDivider(context));
            // The holder is an inner class, so the nested adapter shares the outer adapter's
            // context.
            mAdapter = new LiveMyGamesRowLeagueAdapter(context, leagues);
            listView.setAdapter(mAdapter);

            Typeface robotoMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface robotoBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_live_my_games, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final String sport = list.get(position);

        List<FavoriteLeague> leagues = new ArrayList<>();
        // Requires context to be MainActivity and a LiveFragment added under its class name as
        // tag; parent is used without a null check.
        FragmentManager fm = ((MainActivity)context).getSupportFragmentManager();
        fm.beginTransaction();
        final LiveFragment parent = (LiveFragment) fm.findFragmentByTag(LiveFragment.class.getName());

        // Queried on every bind, so each row shows the favorites store as it is when the row is
        // bound.
        holder.leagues = parent.dbFavoriteMatches.getLeaguesOfFavoriteMatchesBySport(sport, parent.accountId);

        holder.mAdapter.swapDataSet(holder.leagues);

        holder.txtSport.setText(sport);

        holder.mAdapter.setOnItemClickListener(new LiveMyGamesRowLeagueAdapter.mAdapterListener() {
            // Left empty: taps on match names inside this section stop here.
            @Override
            public void onCommandsClick(View view, int position, LiveMatchesResponse.Data.Match match) {

            }

            @Override
            public void onStarClick(View view, int position, FavoriteMatch match, String logo) {
                // The logo from the nested adapter (the league logo URL) is passed through with
                // the outer sport row position.
                onClickListener.onStarClick(view, holder.getAdapterPosition(), match, logo);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

}
