/*
 * Binds match forecasts into row_robobet rows: team names, win percentages and their colours,
 * odds, scores, a league logo loaded with Picasso, and for live matches a minute counter in place
 * of the logo. Team name weights show the winner; for a draw without both results they also show
 * whether the row was added since lastVisitedDate. swapDataSet, swapOneDataSet, updateDataPosition
 * and swapLiveResultSet change the list, and swapLiveResultSet merges live scores by matching ids.
 * Clicks reach the mAdapterListener together with the bound item.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.stetho.common.LogUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import ru.lorlatia.Fragments.RobobetFragment;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsResponse.ListResultDetailResponse;
import ru.lorlatia.ModelsResponse.robobet.RobobetDataView;
import ru.lorlatia.R;

public class RobobetsAdapter extends RecyclerView.Adapter<RobobetsAdapter.ViewHolder> {

    public mAdapterListener onClickListener;
    public List<RobobetDataView> list;
    /**
     * Used for Picasso, and swapDataSet casts it to MainActivity, so it must be that activity.
     */
    private Context context;
    /**
     * These typefaces are adapter fields that each new ViewHolder reassigns from assets;
     * onBindViewHolder reads them for the team names.
     */
    private Typeface mediumFont;
    private Typeface boldFont;
    private Typeface italicFont;
    private int shoosGame = -1;
    private int shoosGamePosition = -1;
    /**
     * Compared with getDateAdd() multiplied by 1000 when choosing the font for a draw.
     */
    private long lastVisitedDate;

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView txtCommand1;
        TextView txtCommand2;
        TextView txtPersent1;
        TextView txtPersent2;
        TextView txtKf1;
        TextView txtKf2;
        TextView txtOdds;
        TextView txtScore1;
        TextView txtScore2;
        ImageView imgFlag;
        LinearLayout llPersent1;
        LinearLayout llPersent2;
        TextView liveTime;

        public ViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.root);
            txtCommand1 = (TextView) view.findViewById(R.id.txt_command1);
            txtCommand2 = (TextView) view.findViewById(R.id.txt_command2);
            txtPersent1 = (TextView) view.findViewById(R.id.txt_percent1);
            txtPersent2 = (TextView) view.findViewById(R.id.txt_percent2);

            txtKf1 = (TextView) view.findViewById(R.id.txt_kf1);
            txtKf2 = (TextView) view.findViewById(R.id.txt_kf2);
            txtOdds = (TextView) view.findViewById(R.id.txt_odds);

            txtScore1 = (TextView) view.findViewById(R.id.txt_score1);
            txtScore2 = (TextView) view.findViewById(R.id.txt_score2);

            imgFlag = (ImageView) view.findViewById(R.id.img_flag);

            llPersent1 = (LinearLayout) view.findViewById(R.id.ll_percent1);
            llPersent2 = (LinearLayout) view.findViewById(R.id.ll_percent2);
            liveTime = (TextView) view.findViewById(R.id.live_time);

            mediumFont = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/robotomedium.ttf");
            boldFont = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/robotobold.ttf");
            italicFont = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/robotoitalic.ttf");

            txtOdds.setTypeface(boldFont);

            txtKf1.setTypeface(mediumFont);
            txtKf2.setTypeface(mediumFont);

            txtPersent1.setTypeface(mediumFont);
            txtPersent2.setTypeface(mediumFont);
        }
    }

    public RobobetsAdapter(Context context, List<RobobetDataView> list, long lastVisitedDate) {
        this.context = context;
        this.list = list;
        this.lastVisitedDate = lastVisitedDate;
    }

    /**
     * For each row, scans the live list for an entry whose id equals the row's getIdLive. On a
     * match the row becomes live with that minute and those scores, and the scan stops. Each
     * non-matching entry seen before a match clears the live flag, so a row with no match ends up
     * not live. With an empty live list, no row changes.
     */
    public void swapLiveResultSet(List<ListResultDetailResponse> liveResultList) {
        LogUtil.d(liveResultList.toString());
        for (int i = 0; i < list.size(); i++) {
            RobobetDataView robobetDataView = list.get(i);

            for (ListResultDetailResponse liveResult : liveResultList) {
                // getId is dereferenced, so each live entry needs a non-null id.
                if (liveResult.getId().equals(robobetDataView.getIdLive())) {
                    robobetDataView.setLive(true);
                    robobetDataView.setLiveMinute(liveResult.getLivetime());
                    robobetDataView.setResult_home(liveResult.getRes1());
                    robobetDataView.setResult_away(liveResult.getRes2());
                    notifyItemChanged(i);
                    break;
                } else {
                    if (robobetDataView.isLive()) {
                        robobetDataView.setLive(false);
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    // Toggles the trailing minute mark so the live time blinks
    public void updateLiveMatches(RobobetsAdapter.ViewHolder viewHolder) {
        // A null holder is ignored. replace removes every apostrophe, so the text goes "37'" to
        // "37" and back to "37'".
        if (viewHolder != null) {
            viewHolder.liveTime.setText(viewHolder.liveTime.getText().toString().endsWith("'")
                    ? viewHolder.liveTime.getText().toString().replace("'", "")
                    : viewHolder.liveTime.getText().toString() + "'");
        }
    }

    /**
     * An existing list is cleared and refilled in place, so anything else holding that List object
     * sees the new content.
     */
    public void swapDataSet(List<RobobetDataView> list, long lastVisitedDate) {
        this.lastVisitedDate = lastVisitedDate;

        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list = list;
        }

        notifyDataSetChanged();

        // After the refresh, hides the progress bar of the RobobetFragment found by its class-name
        // tag. The context must be a MainActivity, and that fragment must have been added under
        // that tag.
        FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
        fragmentManager.beginTransaction();
        RobobetFragment f = (RobobetFragment) fragmentManager.findFragmentByTag(RobobetFragment.class.getName());
        f.progressBar.setVisibility(View.GONE);
    }

    /**
     * Appends one item and rebinds every row.
     */
    public void swapOneDataSet(RobobetDataView dataView) {
        this.list.add(dataView);
        notifyDataSetChanged();
    }

    /**
     * position must be inside the list; only that row is rebound.
     */
    public void updateDataPosition(RobobetDataView dataView, int position) {
        this.list.set(position, dataView);
        notifyItemChanged(position);
    }

    public void setOnItemClickListener(mAdapterListener itemClickListener) {
        onClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_robobet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final RobobetDataView robobet = list.get(position);

        String flagImgIcon = "";
        // The logo is loaded only when present and not this URL. Otherwise the ImageView is
        // cleared, because holders are recycled.
        if (robobet.getLogo_league() != null && !robobet.getLogo_league().equals("https://forecasts.example/uploads/logo_teams/0.png")) {
            flagImgIcon = robobet.getLogo_league();

            // The holder's current drawable serves as the placeholder, so a recycled row keeps its
            // previous image until this load ends.
            Picasso.with(context)
                    .load(flagImgIcon)
                    .placeholder(holder.imgFlag.getDrawable())
                    .stableKey(robobet.getLogo_league())
                    .into(holder.imgFlag, new Callback() {
                        @Override
                        public void onSuccess() {
                            Picasso.with(context).invalidate(robobet.getLogo_league());

                            Picasso.with(context)
                                    .load(robobet.getLogo_league())
                                    .stableKey(robobet.getLogo_league())
                                    .into(holder.imgFlag);
                        }

                        @Override
                        public void onError() {
                            // A failed load leaves the row with no logo rather than the
                            // placeholder.
                            holder.imgFlag.setImageDrawable(null);
                        }
                    });
        } else {
            Picasso.with(context).cancelRequest(holder.imgFlag);
            holder.imgFlag.setImageDrawable(null);
        }

        // Any rating other than null or "-1" tints both score cells light green; the else branch
        // resets a recycled holder.
        if (robobet.getRating() != null && !robobet.getRating().equals("-1")) {
            holder.txtScore1.setBackgroundColor(Color.parseColor("#e8f5e9"));
            holder.txtScore2.setBackgroundColor(Color.parseColor("#e8f5e9"));
        } else {
            holder.txtScore1.setBackgroundColor(Color.TRANSPARENT);
            holder.txtScore2.setBackgroundColor(Color.TRANSPARENT);
        }

        // Live rows show the minute, for example "67'", with red scores and the logo hidden. Other
        // rows reverse each of these, which recycled holders need.
        if (robobet.isLive()) {
            holder.liveTime.setVisibility(View.VISIBLE);
            holder.imgFlag.setVisibility(View.GONE);
            holder.liveTime.setText(String.format("%s'", robobet.getLiveMinute()));
            holder.txtScore1.setTextColor(ContextCompat.getColor(holder.txtCommand1.getContext(), R.color.red_color_profile));
            holder.txtScore2.setTextColor(ContextCompat.getColor(holder.txtCommand1.getContext(), R.color.red_color_profile));
        } else {
            holder.txtScore1.setTextColor(ContextCompat.getColor(holder.txtCommand1.getContext(), R.color.black));
            holder.txtScore2.setTextColor(ContextCompat.getColor(holder.txtCommand1.getContext(), R.color.black));
            holder.liveTime.setVisibility(View.GONE);
            holder.imgFlag.setVisibility(View.VISIBLE);
        }

        holder.txtCommand1.setText(robobet.getHome());
        holder.txtCommand2.setText(robobet.getAway());
        holder.txtPersent1.setText(robobet.getPercent_home() + "%");
        // Color.parseColor throws IllegalArgumentException on a malformed string, so both percent
        // colour fields must hold valid colours such as "#RRGGBB".
        holder.txtPersent1.setBackgroundColor(Color.parseColor(robobet.getPercent_home_color()));
        holder.txtPersent2.setText(robobet.getPercent_away() + "%");
        holder.txtPersent2.setBackgroundColor(Color.parseColor(robobet.getPercent_away_color()));
        holder.txtKf1.setText(robobet.getKf_home());
        holder.txtKf2.setText(robobet.getKf_away());
        holder.txtOdds.setText(robobet.getOdds());

        holder.txtScore1.setText(robobet.getResult_home());
        holder.txtScore2.setText(robobet.getResult_away());

        // A String switch throws NullPointerException when getWinner is null. A winner matching
        // none of the three cases leaves the team typefaces as the recycled holder last had them.
        switch (robobet.getWinner()) {
            case "home":
                holder.txtCommand1.setTypeface(boldFont);
                holder.txtCommand2.setTypeface(mediumFont);
                break;
            case "away":
                holder.txtCommand1.setTypeface(mediumFont);
                holder.txtCommand2.setTypeface(boldFont);
                break;
            case "draw":
                // With both results known (not "-") both teams go bold. Otherwise they go italic
                // only if the row was added at or after the last visit, and medium otherwise.
                if (!robobet.getResult_home().equals("-") && !robobet.getResult_away().equals("-")) {
                    holder.txtCommand1.setTypeface(boldFont);
                    holder.txtCommand2.setTypeface(boldFont);
                } else if ((robobet.getDateAdd() * 1000L) >= lastVisitedDate) {
                    holder.txtCommand1.setTypeface(italicFont);
                    holder.txtCommand2.setTypeface(italicFont);
                } else {
                    holder.txtCommand1.setTypeface(mediumFont);
                    holder.txtCommand2.setTypeface(mediumFont);
                }
                break;
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the item captured at bind time along with the current adapter position.
                // The listener is called without a null check, so it must be set before any click.
                onClickListener.onItemClick(view, holder.getAdapterPosition(), robobet);
            }
        });

        // Odds text is green when isShow is false and blue when it is true.
        if (!robobet.isShow()) {
            holder.txtOdds.setTextColor(holder.txtOdds.getContext().getResources().getColor(R.color.green_color_profile));
        } else {
            holder.txtOdds.setTextColor(holder.txtOdds.getContext().getResources().getColor(R.color.blue));
        }
    }

    @Override
    public int getItemCount() {
        // list must be non-null here and in onBindViewHolder.
        return list.size();
    }

    public interface mAdapterListener {
        void onItemClick(View view, int position, RobobetDataView robobet);
    }

}
