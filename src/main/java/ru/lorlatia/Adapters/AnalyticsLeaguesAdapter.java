/*
 * Lists analytics leagues as expandable rows, each with its own nested list of matches. A tap on a
 * collapsed row requests that league's matches from the API. On an "OK" reply it fills the row's
 * nested adapter and switches the row to its expanded look. A tap on an expanded row empties the
 * nested list and collapses the row. The row's border visibility is the only record of whether it
 * is expanded, and progress is shown on the AnalyticsMatchesFragment found by tag.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.Fragments.AnalyticsMatchesFragment;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsResponse.AnalyticsLeaguesResponse;
import ru.lorlatia.ModelsResponse.AnalyticsMatchesResponse;
import ru.lorlatia.R;

public class AnalyticsLeaguesAdapter  extends RecyclerView.Adapter<AnalyticsLeaguesAdapter.ViewHolder> {
    public List<AnalyticsLeaguesResponse.Data> list;
    public mAdapterListener onClickListener;
    private Context context;


    /**
     * Replaces the held reference, unlike the in-place refill of the head-to-head adapter, and
     * rebinds every row.
     */
    public void swapDataSet(List<AnalyticsLeaguesResponse.Data> newList) {
        list = newList;
        notifyDataSetChanged();
    }

    public AnalyticsLeaguesAdapter(Context context, List<AnalyticsLeaguesResponse.Data> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(AnalyticsLeaguesAdapter.mAdapterListener clickListener) {
        this.onClickListener = clickListener;
    }

    @Override
    public AnalyticsLeaguesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemV = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_analytic_leagues, parent, false);
        return new AnalyticsLeaguesAdapter.ViewHolder(itemV);
    }

    @Override
    public void onBindViewHolder(AnalyticsLeaguesAdapter.ViewHolder holder, final int position) {
        final AnalyticsLeaguesResponse.Data result = list.get(position);

        // Casts the adapter's context, so any context other than MainActivity fails here with
        // ClassCastException on the first bind.
        FragmentManager fragmentManager = ((MainActivity)context).getSupportFragmentManager();
        fragmentManager.beginTransaction();
        // The fragment is looked up by its class name used as a tag. Its progressBar is what the
        // request callbacks show and hide.
        AnalyticsMatchesFragment parent = (AnalyticsMatchesFragment) fragmentManager.findFragmentByTag(AnalyticsMatchesFragment.class.getName());

        // Every bind starts from the collapsed look, since a recycled holder may still show
        // another league expanded.
        holder.rlRoot.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.imgArrow.setImageResource(R.drawable.arrow_select);
        holder.llBorder.setVisibility(View.GONE);
        holder.llDivider.setVisibility(View.GONE);
        holder.listView.setVisibility(View.GONE);

        holder.txtLeague.setText(result.getLeague());

        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A GONE border means the row is collapsed, so this branch expands and the else
                // branch collapses.
                if (holder.llBorder.getVisibility() == View.GONE) {

                    parent.progressBar.setVisibility(View.VISIBLE);

                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    // The sport, hour, bookmaker and league ids all come from the item captured at
                    // bind time.
                    Call<AnalyticsMatchesResponse> callM = apiInterface.getAnalyticsMatches(result.getIdsport(), result.getHour(), result.getIdbk(), result.getIdleague());
                    callM.enqueue(new Callback<AnalyticsMatchesResponse>() {
                        @Override
                        public void onResponse(Call<AnalyticsMatchesResponse> call, Response<AnalyticsMatchesResponse> response) {
                            // By the time the reply arrives, the holder may have been recycled or
                            // its row removed. Comparing the current item by identity with the
                            // captured result drops replies once the holder shows a different
                            // item. A null body is dropped the same way, with the spinner hidden
                            // in each case.
                            final int pos = holder.getAdapterPosition();
                            if (response.body() == null || pos == RecyclerView.NO_POSITION || list.get(pos) != result) {
                                parent.progressBar.setVisibility(View.GONE);
                                return;
                            }
                            // Any status other than "OK" leaves the row collapsed, with its
                            // matches list emptied just below.
                            final String status = response.body().getStatus();

                            // holder.matches is the same list the nested adapter holds, so
                            // clearing it empties the nested data before the new matches are
                            // added.
                            holder.matches.clear();

                            if (status.equals("OK")) {
                                holder.matches.addAll(response.body().getData());
                                // Passing back the list object it already holds still calls
                                // notifyDataSetChanged, which redraws the nested rows.
                                holder.mAdapter.swapDataSet(holder.matches);

                                // The border is 6 pixels wide and as tall as the row measures at
                                // this moment.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(6, holder.rlRoot.getHeight());
                                holder.llBorder.setLayoutParams(params);
                                holder.llBorder.requestLayout();
                                holder.llBorder.invalidate();
                                holder.llBorder.setVisibility(View.VISIBLE);

                                holder.rlRoot.setBackgroundColor(Color.parseColor("#f5f9fb"));
                                holder.imgArrow.setImageResource(R.drawable.arrow_select_up);

                                holder.llDivider.setVisibility(View.VISIBLE);
                                holder.listView.setVisibility(View.VISIBLE);
                            }

                            // This is reached on both outcomes of the status check.
                            parent.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<AnalyticsMatchesResponse> call, Throwable t) {
                            // A failed request only hides the spinner. The row stays collapsed and
                            // can be tapped again.
                            parent.progressBar.setVisibility(View.GONE);
                        }
                    });
                }
                else
                {
                    // Emptying and re-setting the shared list redraws the nested adapter with no
                    // rows before it is hidden.
                    holder.matches.clear();
                    holder.mAdapter.swapDataSet(holder.matches);

                    holder.llBorder.setVisibility(View.GONE);

                    holder.rlRoot.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.imgArrow.setImageResource(R.drawable.arrow_select);

                    holder.llDivider.setVisibility(View.GONE);
                    holder.listView.setVisibility(View.GONE);
                }

                // Runs on both expand and collapse, right after the request is queued rather than
                // when it completes. The listener must be set before any tap.
                onClickListener.onItemClick(view, holder.getAdapterPosition(), result);
            }
        });


        // Each bind replaces the listener of this row's nested list only. Match clicks are
        // reported with this league row's position.
        holder.mAdapter.setOnItemClickListener(new AnalyticsMatchesAdapter.mAdapterListener() {
            @Override
            public void onBtnClick(View v, int position, AnalyticsMatchesResponse.Data match) {
                onClickListener.onBtnClick(v, holder.getAdapterPosition(), match);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRoot;
        private LinearLayout llBorder;
        private LinearLayout llLeague;
        private TextView txtLeague;
        private ImageView imgArrow;

        private RecyclerView listView;
        /**
         * This list is passed to the nested adapter in the constructor, so both share it. The
         * request callback fills it and then notifies through swapDataSet.
         */
        public List<AnalyticsMatchesResponse.Data> matches = new ArrayList<AnalyticsMatchesResponse.Data>();
        private AnalyticsMatchesAdapter mAdapter;
        private LinearLayout llDivider;
        public ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);

            imgArrow = view.findViewById(R.id.img_arrow);
            txtLeague = view.findViewById(R.id.txt_league);
            rlRoot = view.findViewById(R.id.rl_root);
            llBorder = view.findViewById(R.id.ll_border);
            llLeague = view.findViewById(R.id.ll_league);

            llDivider = (LinearLayout) view.findViewById(R.id.divider_main);
            listView = (RecyclerView) view.findViewById(R.id.recycler_view);
            listView.setHasFixedSize(true);
            // ViewHolder is an inner class, so context here is the enclosing adapter's context
            // field.
            listView.addItemDecoration(new ListNewsExpressDivider(context));

            // Each holder gets one nested adapter, created once and reused by every league later
            // bound to that holder.
            mAdapter = new AnalyticsMatchesAdapter(context, matches);
            listView.setAdapter(mAdapter);

            Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/robotomedium.ttf");
            txtLeague.setTypeface(tf);
        }
    }


    /**
     * onItemClick receives league-row taps, and onBtnClick receives match taps relayed from the
     * nested list.
     */
    public interface mAdapterListener {
        void onItemClick(View v, int position, AnalyticsLeaguesResponse.Data result);
        void onBtnClick(View v, int position, AnalyticsMatchesResponse.Data result);
    }
}
