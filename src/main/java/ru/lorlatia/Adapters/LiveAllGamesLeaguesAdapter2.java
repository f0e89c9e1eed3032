/*
 * Shows one row per league using counts the league data already carries, total matches and live
 * matches, rather than counting match lists. A row click passes the bound league object to the
 * listener. The list is held by reference: swapDataSet replaces it and addDataSet appends to
 * whatever is held.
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.ModelsResponse.LiveLeaguesResponse;
import ru.lorlatia.R;

public class LiveAllGamesLeaguesAdapter2 extends RecyclerView.Adapter<LiveAllGamesLeaguesAdapter2.ViewHolder> {

    private Context context;
    /**
     * Read by every bind and by getItemCount, so it must not be null while the adapter is
     * attached.
     */
    public List<LiveLeaguesResponse.Data> list;
    public mAdapterListener onClickListener;

    public LiveAllGamesLeaguesAdapter2(Context context, List<LiveLeaguesResponse.Data>  list) {
        this.context = context;
        this.list = list;
    }

    /**
     * No copy is made; the caller's list becomes the adapter's list, and all rows are rebound.
     */
    public void swapDataSet(List<LiveLeaguesResponse.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Requires a non-null held list; the new leagues are added at the end and all rows are
     * rebound.
     */
    public void addDataSet(List<LiveLeaguesResponse.Data> list) {

        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Callers receive the league object itself, with its name and counts, along with the clicked
     * view and the adapter position.
     */
    public interface mAdapterListener {
        void onItemClick(View v, int position, LiveLeaguesResponse.Data league);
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

        // The position argument is used only to pick the item; clicks read getAdapterPosition, so
        // later moves of the row are reflected.
        final LiveLeaguesResponse.Data result = list.get(position);

        // Hidden on every bind so recycled rows drop an old live count; it is shown again only
        // when count_live is above 0. For example, 2 shows "2" and 0 leaves it hidden.
        holder.txtGamesLive.setVisibility(View.GONE);


        //Количество матчей текущей лиги

        holder.txtGamesAll.setText(String.valueOf(result.getCount()));
        holder.txtLeague.setText(result.getLeague());

        //Количество идущих сейчас матчей текущей лиги

        if (result.getCount_live() > 0) {
            holder.txtGamesLive.setVisibility(View.VISIBLE);
            holder.txtGamesLive.setText(String.valueOf(result.getCount_live()));
        }


                // Rebound on every bind so a recycled row reports its current league. The
                // listener must be set before any row is clicked.
                holder.llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onItemClick(v, holder.getAdapterPosition(), result);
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


        /**
         * Views are found once per holder, and the league name gets the medium typeface created
         * from assets.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            llRoot = (LinearLayout) itemView.findViewById(R.id.root);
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
