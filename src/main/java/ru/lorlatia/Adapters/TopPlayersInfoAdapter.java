/*
 * Shows player statistics rows with place number, name, profit, wins, losses, draws and their
 * total. Data arrives through setData, which appends to an internal list created in the
 * constructor, and clearData empties it; neither notifies the RecyclerView, so the caller must do
 * so after either call. The player's name is coloured by the success percentage. Tapping the name
 * reports the row's adapter position to the SelectItemLitener given at construction.
 */
package ru.lorlatia.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersInfoResponseData;
import ru.lorlatia.R;
import ru.lorlatia.SelectItemLitener;

public class TopPlayersInfoAdapter extends RecyclerView.Adapter<TopPlayersInfoAdapter.ViewHolder> {

    private List<TopUsersInfoResponseData> list;
    SelectItemLitener selectItemLitener;
    private LayoutInflater layoutInflater;

    public TopPlayersInfoAdapter(SelectItemLitener selectItemLitener) {
        list = new ArrayList<>();
        this.selectItemLitener = selectItemLitener;
    }

    public void setData(List<TopUsersInfoResponseData> list) {

        // Null or empty input leaves the list unchanged; otherwise the entries are added after any
        // already held, so repeated calls accumulate.
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }

    }

    public void clearData() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public TopPlayersInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the first parent seen and is reused for every later holder.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        View v = layoutInflater.inflate(R.layout.row_players_name_top, parent, false);
        return new TopPlayersInfoAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TopPlayersInfoAdapter.ViewHolder holder, final int position) {
        TopUsersInfoResponseData topUsersInfoResponseData = list.get(position);

        if (position % 2 == 0) {
            holder.rootView.setBackgroundResource(R.color.search_table_row1);
        } else {
            holder.rootView.setBackgroundResource(R.color.search_table_row2);
        }
        holder.tvProfit.setText(topUsersInfoResponseData.getProfit());
        holder.tvWin.setText(topUsersInfoResponseData.getWin());
        holder.tvLose.setText(topUsersInfoResponseData.getLose());
        holder.tvDraw.setText(topUsersInfoResponseData.getDraw());


        // Bands by percentage: 53 to 71 is blue, 52 or below is red, and 72 or above falls through
        // to the last branch and is green. Each Integer.valueOf throws NumberFormatException if
        // the text is not a whole number.
        if (((Integer.valueOf(topUsersInfoResponseData.getProc())) > 52) && (Integer.valueOf(topUsersInfoResponseData.getProc()) < 72)) {
            holder.tvName.setTextColor(holder.tvName.getContext().getResources().getColor(R.color.text_blue_name_profile));
        } else if (Integer.valueOf(topUsersInfoResponseData.getProc()) <= 52) {
            holder.tvName.setTextColor(holder.tvName.getContext().getResources().getColor(R.color.red_color_profile));
        } else if (Integer.valueOf(topUsersInfoResponseData.getProc()) >= 52) {
            holder.tvName.setTextColor(holder.tvName.getContext().getResources().getColor(R.color.green_color_profile));
        }

        holder.tvName.setText(topUsersInfoResponseData.getAuthor());
        holder.tvNumber.setText(topUsersInfoResponseData.getNum());

        // Total bets are wins plus losses plus draws, each parsed as an integer and summed, so
        // "10", "4" and "3" give "17".
        holder.tvAllBet.setText(String.valueOf(Integer.valueOf(topUsersInfoResponseData.getWin()) + Integer.valueOf(topUsersInfoResponseData.getLose()) + Integer.valueOf(topUsersInfoResponseData.getDraw())));

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        TextView tvNumber, tvName, tvAllBet, tvProfit, tvWin, tvLose, tvDraw;

        public ViewHolder(View v) {
            super(v);


            rootView = (LinearLayout) v.findViewById(R.id.rl_root);
            tvProfit = (TextView) v.findViewById(R.id.tv_profit);
            tvAllBet = (TextView) v.findViewById(R.id.tv_all_bet);
            tvWin = (TextView) v.findViewById(R.id.tv_win);
            tvLose = (TextView) v.findViewById(R.id.tv_lose);
            tvDraw = (TextView) v.findViewById(R.id.tv_draw);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvNumber = (TextView) v.findViewById(R.id.tv_number);

            // Only the name is clickable, and the listener receives RecyclerView.NO_POSITION (-1)
            // if the row is no longer in the adapter.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectItemLitener.onSelectItem(getAdapterPosition());
                }
            });
        }
    }
}
