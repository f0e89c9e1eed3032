/*
 * Adapts a list of top-player statistics to a RecyclerView, one inflated row per entry.
 * onBindViewHolder fills each row with the entry's name, win series, counts, their total and its
 * percentage. The percentage also picks the name colour, and tapping the name starts
 * ForecastUserActivity for that entry.
 */
package ru.lorlatia.Adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersWinningSeriesResponseData;
import ru.lorlatia.R;

public class TopPlayersWinRatingAdapter extends RecyclerView.Adapter<TopPlayersWinRatingAdapter.ViewHolder> {

    public List<TopUsersWinningSeriesResponseData> list;

    /**
     * Each adapter holds its own listener; setting it replaces it for this adapter only.
     */
    public mAdapterListener onClickListener;

    public interface mAdapterListener {
        void onItemClick(View v, int position);
    }

    /**
     * Each row's views are looked up once, when the row is inflated, so binding only sets values.
     * The rl_root view must be a LinearLayout or the cast fails.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;

        TextView tvName;
        TextView tvWinSeries;
        TextView tvAllBet;
        TextView tvWin;
        TextView tvLose;
        TextView tvDraw;
        TextView tvPercentWin;


        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.rl_root);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_forecasters);
            tvWinSeries = (TextView) itemView.findViewById(R.id.tv_winning_series);
            tvAllBet = (TextView) itemView.findViewById(R.id.tv_all_bet);
            tvWin = (TextView) itemView.findViewById(R.id.tv_win);
            tvLose = (TextView) itemView.findViewById(R.id.tv_lose);
            tvDraw = (TextView) itemView.findViewById(R.id.tv_draw);
            tvPercentWin = (TextView) itemView.findViewById(R.id.tv_percent_win);
        }
    }

    public TopPlayersWinRatingAdapter(List<TopUsersWinningSeriesResponseData> list) {
        this.list = list;

    }

    /**
     * Refills the existing list in place rather than replacing it, so the list object given to the
     * constructor is cleared and repopulated. Only when no list exists is the argument adopted;
     * notifyDataSetChanged then rebinds the visible rows.
     */
    public void swapDataSet(List<TopUsersWinningSeriesResponseData> list) {
        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(mAdapterListener ref) {
        this.onClickListener = ref;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches rows itself, while passing
        // parent still resolves the root's layout params.
        View itemView = inflater.inflate(R.layout.row_players_winnig_series, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final TopUsersWinningSeriesResponseData result = list.get(position);

        // Rows alternate by parity: positions 0, 1, 2 get row1, row2, row1.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundResource(R.color.search_table_row1);
        } else {
            holder.rootView.setBackgroundResource(R.color.search_table_row2);
        }

        holder.tvName.setText(result.getAuthor());
        // proc above 52 and below 72 is blue, 52 or less is red, and the last branch is reached
        // only at 72 or more, giving green. So "60" is blue, "52" red, "80" green, and null or
        // empty is blue. A non-integer string makes Integer.valueOf throw NumberFormatException.
        if (result.getProc() != null && result.getProc().length() > 0) {
            if (Integer.valueOf(result.getProc()) > 52 && Integer.valueOf(result.getProc()) < 72) {
                holder.tvName.setTextColor(holder.tvName.getResources().getColor(R.color.text_blue_name_profile));
            } else if (Integer.valueOf(result.getProc()) <= 52) {
                holder.tvName.setTextColor(holder.tvName.getResources().getColor(R.color.red_color_profile));
            } else if (Integer.valueOf(result.getProc()) >= 52) {
                holder.tvName.setTextColor(holder.tvName.getResources().getColor(R.color.green_color_profile));
            }
        } else {
            holder.tvName.setTextColor(holder.tvName.getResources().getColor(R.color.text_blue_name_profile));
        }

        holder.tvWin.setText(result.getWin());
        holder.tvLose.setText(result.getLose());
        holder.tvDraw.setText(result.getDraw());
        holder.tvWinSeries.setText(result.getWin_series());
        // The total sums the three counts, so 5 wins, 3 losses and 2 draws show 10; each must
        // parse as an integer.
        holder.tvAllBet.setText(String.valueOf(Integer.valueOf(result.getWin()) + Integer.valueOf(result.getLose()) + Integer.valueOf(result.getDraw())));
        holder.tvPercentWin.setText(result.getProc());

        // The final result captured here ties the click to the entry bound at this moment, sent as
        // its user id and author name.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ForecastUserActivity.class);
                intent.putExtra("id", result.getIduser());
                intent.putExtra("playerName", result.getAuthor());
                view.getContext().startActivity(intent);

            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
