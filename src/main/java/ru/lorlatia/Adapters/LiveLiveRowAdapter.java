/*
 * Shows the matches inside one league row: team names, scores, live minute and a favorite star.
 * Favorite state comes from the favorites store of the LiveFragment, which is looked up by its
 * class-name tag in MainActivity's fragment manager on every bind. The scores and minute from the
 * shared live-results list override the match's own scores when an entry has the same id. Star and
 * row taps go to the listener set by the enclosing adapter.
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
import ru.lorlatia.ModelsResponse.ListResultDetailResponse;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.R;

public class LiveLiveRowAdapter extends RecyclerView.Adapter<LiveLiveRowAdapter.ViewHolder> {

    private Context context;
    /**
     * Once non-null, this object stays the same across swapDataSet calls; only its contents are
     * replaced.
     */
    public List<LiveMatchesResponse.Data.Match> list;
    public List<ListResultDetailResponse> liveResults;
    public mAdapterListener onClickListener;


    public LiveLiveRowAdapter(Context context, List<LiveMatchesResponse.Data.Match> list, List<ListResultDetailResponse> liveResults){
        this.context = context;
        this.list = list;
        this.liveResults = liveResults;
    }

    /**
     * clear runs before addAll, so the argument must be a different list object from this.list;
     * passing the same object would leave the list empty.
     */
    public void swapDataSet(List<LiveMatchesResponse.Data.Match> list, List<ListResultDetailResponse> liveResults) {

        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else
            this.list = list;

        this.liveResults = liveResults;

        notifyDataSetChanged();
    }


    /**
     * Rebinding is what applies the new live minutes and scores to visible rows.
     */
    public void swapLiveResultSet(List<ListResultDetailResponse> liveResults) {
        this.liveResults = liveResults;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(LiveLiveRowAdapter.mAdapterListener iItemClickListener) {
        this.onClickListener = iItemClickListener;
    }

    /**
     * post is this nested adapter's position; the enclosing adapter replaces it with its own row
     * position.
     */
    public interface mAdapterListener {
        void onItemClick(View view, int post, LiveMatchesResponse.Data.Match league) ;
        void onStarClick(View view, int post, LiveMatchesResponse.Data.Match league, String logo);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llRoot;
        private TextView txtTime, txtCommand1, txtResult1, txtResult2, txtCommand2;
        private ImageView imgFavorit;


        public ViewHolder(View itemView) {
            super(itemView);

            llRoot = itemView.findViewById(R.id.root);

            txtTime = (TextView) itemView.findViewById(R.id.txt_time);
            txtCommand1 = (TextView) itemView.findViewById(R.id.txt_command1);
            txtResult1 = (TextView) itemView.findViewById(R.id.txt_result1);
            txtResult2 = (TextView) itemView.findViewById(R.id.txt_result2);
            txtCommand2 = (TextView) itemView.findViewById(R.id.txt_command2);
            imgFavorit = (ImageView) itemView.findViewById(R.id.img_favorit);



            // Loaded from assets each time a holder is created and applied to the score and
            // team-name views.
            Typeface robotoMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");

            txtResult1.setTypeface(robotoMedium);
            txtCommand1.setTypeface(robotoMedium);
            txtResult2.setTypeface(robotoMedium);
            txtCommand2.setTypeface(robotoMedium);


        }

    }

    @Override
    public LiveLiveRowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_in_row_live_live, parent, false);
        return new LiveLiveRowAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final LiveLiveRowAdapter.ViewHolder holder, final int position) {

        final LiveMatchesResponse.Data.Match match = list.get(position);

        holder.txtCommand1.setText(match.getHome());
        holder.txtCommand2.setText(match.getAway());


        holder.txtResult1.setText(match.getRes1());
        holder.txtResult2.setText(match.getRes2());

        // Reset because holders are recycled; the minute is set again only when a matching live
        // result is found below.
        holder.txtTime.setText("");


        // Casting requires context to be MainActivity, and the lookup requires a LiveFragment to
        // be added under its class name as tag; parent is dereferenced without a null check.
        FragmentManager fm = ((MainActivity)context).getSupportFragmentManager();
        fm.beginTransaction();
        final LiveFragment parent = (LiveFragment) fm.findFragmentByTag(LiveFragment.class.getName());

        // Favorite state is keyed by both match id and the fragment's accountId, so the same match
        // can differ between accounts.
        if (parent.dbFavoriteMatches.isFavoriteMatch(match.getId(), parent.accountId)) {
            holder.imgFavorit.setImageResource(R.drawable.star_live_selected);
        }
        else {
            holder.imgFavorit.setImageResource(R.drawable.star_live_default);
        }


        holder.imgFavorit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The icon is flipped from the stored state read before the listener runs: a
                // stored favorite shows the default star, and a non-favorite shows the selected
                // star.
                if (parent.dbFavoriteMatches.isFavoriteMatch(match.getId(), parent.accountId))
                    holder.imgFavorit.setImageResource(R.drawable.star_live_default);
                else
                    holder.imgFavorit.setImageResource(R.drawable.star_live_selected);

                // An empty logo is passed; LiveLiveAdapter substitutes the league logo URL before
                // passing the click on.
                onClickListener.onStarClick(v, holder.getAdapterPosition(), match, "");

            }
        });



        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onClickListener.onItemClick(v, holder.getAdapterPosition(), match);

            }
        });


        // Linear scan by id; only the first entry with this match's id is applied, because of the
        // break.
        for (ListResultDetailResponse r : liveResults) {

            if (!r.getId().equals(match.getId()))
                continue;

            // Example: livetime "0" gives blank, "" leaves the blank reset above, and "67" gives
            // "67'".
            if (r.getLivetime().equals("0"))
                holder.txtTime.setText("");
            else
                if (!r.getLivetime().equals(""))
                    holder.txtTime.setText(r.getLivetime() + "\'");

            // The live result's scores override the match scores set earlier in this bind.
            holder.txtResult1.setText(r.getRes1());
            holder.txtResult2.setText(r.getRes2());

            break;

        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

}
