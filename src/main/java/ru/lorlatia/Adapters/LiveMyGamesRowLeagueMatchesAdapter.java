/*
 * Shows favourite matches as rows with the two team names, a formatted kickoff time and a star.
 * Each bind finds the LiveFragment through the MainActivity fragment manager and asks the
 * fragment's favourites store, with the fragment's account id, whether the match is a favourite;
 * the answer picks the star's starting image. A star tap flips the image at once and then calls
 * onStarClick on the listener given to setOnItemClickListener.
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

import java.util.List;

import ru.lorlatia.Fragments.LiveFragment;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.FavoriteMatch;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

public class LiveMyGamesRowLeagueMatchesAdapter extends RecyclerView.Adapter<LiveMyGamesRowLeagueMatchesAdapter.ViewHolder> {

    public List<FavoriteMatch> list;
    private Context context;

    public mAdapterListener onClickListener;

    /**
     * Callbacks for the host screen; a star tap calls onStarClick with the row's position, its
     * FavoriteMatch and an empty from string.
     */
    public interface mAdapterListener {
        void onItemClick(View v, int position, LiveMatchesResponse.Data.Match match);
        void onStarClick(View v, int position, FavoriteMatch match, String from);
    }

    public LiveMyGamesRowLeagueMatchesAdapter(Context context, List<FavoriteMatch> list){

        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the list object it already holds and replaces its contents, so the list given to the
     * constructor changes too; the argument is adopted by reference only when no list is held.
     * Either way every row is redrawn.
     */
    public void swapDataSet(List<FavoriteMatch> list) {
        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(mAdapterListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match_in_row_live_my_games_league, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FavoriteMatch match = list.get(position);

        holder.txtCommand1.setText(match.getHome());
        holder.txtCommand2.setText(match.getAway());

        // The context must be the MainActivity, since the cast fails for any other host.
        FragmentManager fm = ((MainActivity) context).getSupportFragmentManager();
        fm.beginTransaction();

        // The fragment is looked up by a tag equal to its class name, so it must have been added
        // under that tag before any row binds.
        LiveFragment fragment = (LiveFragment) fm.findFragmentByTag(LiveFragment.class.getName());

        // the date is stored in seconds; append "000" to get milliseconds
        holder.txtTime.setText(CalendarUtils.ConvertMilliSecondsToFormattedTime(match.getDate() + "000"));

        // Sets the star from the stored favourites on every bind, so a recycled row does not keep
        // the star of its previous match.
        if (fragment.dbFavoriteMatches.isFavoriteMatch(match.getMatch_id(), fragment.accountId)) {
            holder.imgFavorit.setImageResource(R.drawable.star_live_selected);
        } else {
            holder.imgFavorit.setImageResource(R.drawable.star_live_default);
        }

        holder.imgFavorit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // toggle the star icon before notifying the listener
                if (holder.imgFavorit.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.star_live_default).getConstantState()) {
                    // Reached when the shown image shares its ConstantState with the default star,
                    // meaning the star was empty; ConstantState is compared because getDrawable
                    // returns a new Drawable on each call.
                    holder.imgFavorit.setImageResource(R.drawable.star_live_selected);
                } else {
                    holder.imgFavorit.setImageResource(R.drawable.star_live_default);
                }
                // The position is read at tap time, not at bind time, since rows can move after
                // binding; a listener must already be set.
                onClickListener.onStarClick(v, holder.getAdapterPosition(), match, "");

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTime;
        private TextView txtCommand1;
        private TextView txtCommand2;
        private TextView txtResult1;
        private TextView txtResult2;
        private ImageView imgFavorit;
        private LinearLayout llRoot;

        /**
         * Looks up the row views once per holder and loads the medium typeface from assets for the
         * two team names.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            llRoot = (LinearLayout) itemView.findViewById(R.id.root);
            txtTime = (TextView) itemView.findViewById(R.id.txt_time);
            txtCommand1 = (TextView) itemView.findViewById(R.id.txt_command1);
            txtCommand2 = (TextView) itemView.findViewById(R.id.txt_command2);
            imgFavorit = (ImageView) itemView.findViewById(R.id.img_favorit);

            Typeface typeFaceMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");

            txtCommand1.setTypeface(typeFaceMedium);
            txtCommand2.setTypeface(typeFaceMedium);
        }
    }
}
