/*
 * Lists popular players in striped rows with place, name, subscriber count and a formatted
 * lastdate timestamp. swapDataSet refills the existing list in place and notifies the
 * RecyclerView. Tapping a name opens ForecastUserActivity with the player's id and name as extras,
 * while the row's own click handler does nothing.
 */
package ru.lorlatia.Adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ru.lorlatia.ModelsResponse.TopUserResponse.TopPopularPlayerResponseData;
import ru.lorlatia.R;

public class TopPlayersPopularAdapter extends RecyclerView.Adapter<TopPlayersPopularAdapter.ViewHolder> {
    public List<TopPopularPlayerResponseData> list;
    /**
     * Each adapter holds its own listener, and the last setOnItemClickListener call on it wins.
     */
    public mAdapterListener onClickListener;

    public TopPlayersPopularAdapter(List<TopPopularPlayerResponseData> list) {
        this.list = list;
    }

    public void swapDataSet(List<TopPopularPlayerResponseData> list) {
        // When a list already exists its contents are replaced, so the list passed to the
        // constructor changes too; a null argument makes addAll throw.
        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        } else this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(mAdapterListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public TopPlayersPopularAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_players_popular, parent, false);
        return new TopPlayersPopularAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TopPlayersPopularAdapter.ViewHolder holder, final int position) {
        final TopPopularPlayerResponseData result = list.get(position);

        if (position % 2 == 0) {
            holder.rootView.setBackgroundResource(R.color.search_table_row1);
        } else {
            holder.rootView.setBackgroundResource(R.color.search_table_row2);
        }
        holder.tvPlace.setText(result.getNum());
        holder.tvName.setText(result.getAuthor());

        holder.tvFollowersAll.setText(result.getCount_subscribe());

        /*convert date*/
        long unixSeconds = result.getLastdate();
        // Multiplying by a long literal keeps the product in long arithmetic, so 1700000000
        // seconds becomes 1700000000000 milliseconds.
        Date date = new Date(unixSeconds * 1000L); // *1000 is to convert seconds to milliseconds
        // Formats as a two-digit day, an abbreviated month name and 24-hour time, using the
        // device's default locale and time zone; a new formatter is built for every bind.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM HH:mm");
        String formattedDate = sdf.format(date);

        holder.tvDate.setText(formattedDate);
        // The captured final entry makes the launch use the player bound at this time, even if the
        // holder is recycled later.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ForecastUserActivity.class);
                intent.putExtra("id", result.getIduser());
                intent.putExtra("playerName", result.getAuthor());
                v.getContext().startActivity(intent);
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, whether it came from the constructor or from swapDataSet.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView tvPlace, tvName, tvFollowersAll, tvDate;

        public ViewHolder(View v) {
            super(v);

            rootView = (LinearLayout) v.findViewById(R.id.rl_root);
            tvPlace = (TextView) v.findViewById(R.id.tv_place);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvFollowersAll = (TextView) v.findViewById(R.id.tv_followers_all);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
        }
    }

    public interface mAdapterListener {
        void onItemClick(View v, int position);
    }
}
