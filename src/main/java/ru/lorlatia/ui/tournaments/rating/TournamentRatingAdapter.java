/*
 * Shows tournament top players as numbered, striped rows with coloured profit, coloured names and
 * a total-bet cell, and reports a tap on a player's name to a listener. Rows are appended by
 * setData and wiped by clearData, and each refreshes the whole list. Each holder remembers its
 * name view's original colour so a recycled row can get that colour back.
 */
package ru.lorlatia.ui.tournaments.rating;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentTopPlayer;
import ru.lorlatia.R;

public class TournamentRatingAdapter extends RecyclerView.Adapter<TournamentRatingAdapter.ViewHolder> {

    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    private LayoutInflater layoutInflater;
    private List<TournamentTopPlayer> list;
    private SelectPlayerListener selectItemLitener;

    public TournamentRatingAdapter(SelectPlayerListener selectItemLitener) {
        list = new ArrayList<>();
        this.selectItemLitener = selectItemLitener;
    }

    /**
     * Appends rather than replaces, so successive pages stack up; a null or empty list is ignored
     * and triggers no refresh.
     */
    public void setData(List<TournamentTopPlayer> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (list != null){
            this.list.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @NonNull
    @Override
    public TournamentRatingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = layoutInflater.inflate(R.layout.row_players_name_top, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TournamentRatingAdapter.ViewHolder holder,
                                 int position) {

        TournamentTopPlayer data = list.get(position);

        // Even positions get the first stripe colour and odd ones the second, so row 0 uses row1
        // and row 1 uses row2.
        if (position%2 == 0) {
            holder.rootView.setBackgroundResource(R.color.search_table_row1);
        } else {
            holder.rootView.setBackgroundResource(R.color.search_table_row2);
        }

        holder.tvProfit.setText(data.getProfit());
        // Profit must parse as a float or this throws; a positive value gets a plus sign and
        // green, e.g. "12.5" shows as "+12.5%", a negative one keeps its own minus in red, and
        // zero stays black as "0%".
        if (Float.valueOf(data.getProfit()) > 0) {

            holder.tvProfit.setTextColor(holder.tvProfit.getContext().getResources().getColor(R.color.green_color_profile));
            holder.tvProfit.setText(String.format("+%s%%", data.getProfit()));
        } else if (Float.valueOf(data.getProfit()) < 0) {

            holder.tvProfit.setTextColor(holder.tvProfit.getContext().getResources().getColor(R.color.red_color_profile));
            holder.tvProfit.setText(String.format("%s%%", data.getProfit()));
        } else {

            holder.tvProfit.setTextColor(holder.tvProfit.getContext().getResources().getColor(R.color.black));
            holder.tvProfit.setText(String.format("%s%%", data.getProfit()));
        }

        holder.tvWin.setText(data.getWin());
        holder.tvLose.setText(data.getLose());
        holder.tvDraw.setText(data.getDraw());
        // An empty proc keeps the name's default colour; a non-empty one must be an integer.
        if (!data.getProc().isEmpty()) {

            // The proc value picks the name colour: 53 to 71 is blue and 52 or less is red, and
            // since those cases come first, the last branch only catches 72 and above, which turns
            // green.
            if (Integer.valueOf(data.getProc()) > 52 && Integer.valueOf(data.getProc()) < 72) {

                holder.tvName.setTextColor(holder.tvName.getContext().getResources().getColor(R.color.text_blue_name_profile));
            } else if (Integer.valueOf(data.getProc()) <= 52) {

                holder.tvName.setTextColor(holder.tvName.getContext().getResources().getColor(R.color.red_color_profile));
            } else if (Integer.valueOf(data.getProc()) >= 52) {

                holder.tvName.setTextColor(holder.tvName.getContext().getResources().getColor(R.color.green_color_profile));
            }
        } else {
            // Restores the colour captured when the holder was made, so a recycled row that was
            // coloured for another player does not keep that colour.
            holder.tvName.setTextColor(holder.defaultNameColors);
        }

        holder.tvName.setText(data.getAuthor());
        // Rank is the row position plus one, so the first row shows 1.
        holder.tvNumber.setText(String.valueOf(position + 1));
        // Total bets is the integer sum of wins, losses and draws, e.g. 5, 3 and 2 give 10; each
        // count must parse as an integer or this throws.
        holder.tvAllBet.setText(String.valueOf(Integer.valueOf(data.getWin()) + Integer.valueOf(data.getLose()) +
                Integer.valueOf(data.getDraw())));

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks up the player by the holder's adapter position at click time, not the
                // position captured at bind time.
                selectItemLitener.onSelectPlayer(v,list.get(holder.getAdapterPosition()).getIduser(),
                        list.get(holder.getAdapterPosition()).getAuthor());
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_profit)
        TextView tvProfit;

        @BindView(R.id.tv_all_bet)
        TextView tvAllBet;

        @BindView(R.id.tv_win)
        TextView tvWin;

        @BindView(R.id.tv_lose)
        TextView tvLose;

        @BindView(R.id.tv_draw)
        TextView tvDraw;

        @BindView(R.id.rl_root)
        LinearLayout rootView;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_number)
        TextView tvNumber;


        /**
         * Captured right after binding, before any bind recolours the name.
         */
        final ColorStateList defaultNameColors;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultNameColors = tvName.getTextColors();
        }
    }

    public interface SelectPlayerListener {
        void onSelectPlayer(View v, String iduser, String author);
    }
}
