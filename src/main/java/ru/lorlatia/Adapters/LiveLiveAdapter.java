/*
 * Shows one row per league of live matches, each with a nested list of that league's matches drawn
 * by LiveLiveRowAdapter. On each bind, the row keeps only matches that are live and not ended,
 * then hands them and the shared live-results list to its nested adapter. It also loads the league
 * logo with Picasso. Clicks from the nested rows are passed on to this adapter's listener with the
 * outer row position. setOnItemClickListener needs to be called before any nested row is tapped,
 * because the forwarding code calls onClickListener directly.
 */
package ru.lorlatia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.ModelsResponse.ListResultDetailResponse;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse.Data;
import ru.lorlatia.R;

public class LiveLiveAdapter extends RecyclerView.Adapter<LiveLiveAdapter.ViewHolder> {

    private Context context;
    /**
     * League groups, one per row; swapDataSet replaces this reference, while addDataSet appends
     * into it, so the list given here must be mutable.
     */
    public List<Data> list;
    /**
     * The same list reference is pushed into every nested adapter on each bind, so a swap here
     * reaches the nested rows through the rebind that notifyDataSetChanged triggers.
     */
    public List<ListResultDetailResponse> liveResults;

    public mAdapterListener onClickListener;


    public LiveLiveAdapter(Context context, List<Data> list, List<ListResultDetailResponse> liveResults){
        this.context = context;
        this.list = list;
        this.liveResults = liveResults;
    }

    public void swapDataSet(List<Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The full rebind makes onBindViewHolder pass the new results to each visible nested adapter.
     */
    public void swapLiveResultSet(List<ListResultDetailResponse> liveResults) {
        this.liveResults = liveResults;
        notifyDataSetChanged();
    }


    /**
     * Mutates the list currently held, which may be the caller's own list from the constructor or
     * swapDataSet.
     */
    public void addDataSet(List<Data> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(mAdapterListener iItemClickListener) {
        this.onClickListener = iItemClickListener;
    }


    /**
     * In both callbacks, post is the outer league row position, not the position of the match
     * inside the nested list.
     */
    public interface mAdapterListener {
        void onCommandsClick(View view, int post, LiveMatchesResponse.Data.Match league) ;
        void onStarClick(View view, int post, LiveMatchesResponse.Data.Match league, String logo);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgFlag;
        private TextView txtLeague;

        private TextView txtBankRaiting, txtSum, txtTitleSum, txtEye, txtComment;
        private ImageView imgComments;
        private TextView txtAuthor;
        private TextView txtKf;
        private TextView txtBtnMore;

        /**
         * Starts empty and becomes the nested adapter's own list; that adapter's swapDataSet
         * clears and refills this same object on later binds.
         */
        public List<LiveMatchesResponse.Data.Match> matches = new ArrayList<>();

        private RecyclerView listView;
        private LiveLiveRowAdapter mAdapter;

        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            imgFlag = (ImageView) itemView.findViewById(R.id.img_flag);
            txtLeague = (TextView) itemView.findViewById(R.id.txt_league);

            listView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);

            listView.setHasFixedSize(true);
            listView.addItemDecoration(new ListNewsExpressDivider(context));
            // The holder is an inner class, so the nested adapter captures context and the
            // liveResults reference the outer adapter holds at creation time.
            mAdapter = new LiveLiveRowAdapter(context, matches, liveResults);
            listView.setAdapter(mAdapter);

            Typeface robotoMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotomedium.ttf");
            Typeface robotoBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/robotobold.ttf");

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_live_live, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Each bind builds a fresh filtered list, so matches that end drop out on the next rebind.
        final Data result = list.get(position);
        List<Data.Match> matchesTmp = new ArrayList<>();

        // keep only matches that are live and not finished
        for (Data.Match m: result.getData()) {

            // Example: live "1" with end 0 is kept, live "1" with end 1 is dropped, and live "0"
            // is dropped whatever end is.
            if(m.getLive().equals("1") && m.getEnd() == 0)
                matchesTmp.add(m);

        }

        holder.matches = matchesTmp;
        // The nested adapter copies matchesTmp into the list it already holds, so the
        // holder.matches reassignment does not change the object that adapter displays.
        holder.mAdapter.swapDataSet(holder.matches, liveResults);

        holder.txtLeague.setText(result.getLeague());

        // The current drawable is used as the placeholder, so a recycled row keeps its old flag
        // until the load finishes; the league name serves as the cache key.
        Picasso.with(context)
                .load(result.getLolo_league())
                .placeholder(holder.imgFlag.getDrawable())
                .stableKey(result.getLeague())
                .into(holder.imgFlag, new Callback() {
                    @Override
                    public void onSuccess() {

                        // After the first load succeeds, the cached entry for this URL is
                        // invalidated and the image is requested again under the same key.
                        Picasso.with(context).invalidate(result.getLolo_league());
                        Picasso.with(context)
                                .load(result.getLolo_league())
                                .stableKey(result.getLeague())
                                .into(holder.imgFlag);

                    }

                    @Override
                    public void onError() {
                        // Clearing the image stops a recycled row from showing another league's
                        // flag when the logo fails to load.
                        holder.imgFlag.setImageDrawable(null);
                    }
                });


        // A new listener is set on every bind so that it captures this row's holder and result.
        holder.mAdapter.setOnItemClickListener(new LiveLiveRowAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View view, int post, LiveMatchesResponse.Data.Match match) {
                // The outer holder's current position is reported; getAdapterPosition returns
                // RecyclerView.NO_POSITION (-1) while the row is being removed or is not yet laid
                // out.
                onClickListener.onCommandsClick(view, holder.getAdapterPosition(), match);
            }

            @Override
            public void onStarClick(View view, int post, LiveMatchesResponse.Data.Match match, String logo) {
                // The logo argument from the nested row is replaced with this league's logo URL.
                onClickListener.onStarClick(view, holder.getAdapterPosition(), match, result.getLolo_league());
            }
        });

    }


    @Override
    public int getItemCount() {
        // Counts every league group, including groups whose filtered match list is empty; those
        // still get a row with a header.
        return list.size();
    }

}
