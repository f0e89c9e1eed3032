/*
 * Shows ended tournaments as RecyclerView rows with a title, background image, a results button
 * and the top three places. onBindViewHolder sets every view on each bind, including clearing the
 * place views when there is no top-3 list. A recycled holder therefore never shows an earlier
 * tournament's data. The single listener from the constructor receives the tournament whose
 * results button was pressed.
 */
package ru.lorlatia.ui.tournaments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import ru.lorlatia.ModelsResponse.TournamentsResponse.Tournament;
import ru.lorlatia.R;
import ru.lorlatia.view.BaseAdapter;

public class EndedTournamentsAdapter extends BaseAdapter<EndedTournamentsAdapter.EndedTournamentsHolder, Tournament> {

    /**
     * Not checked for null, so a null listener makes the first results click throw.
     */
    private OnEndedTournamentClickListener clickListener;

    public EndedTournamentsAdapter(List<Tournament> dataSet, OnEndedTournamentClickListener listener) {
        super(dataSet);
        this.clickListener = listener;
    }

    @Override
    public EndedTournamentsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EndedTournamentsHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ended_tournament,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(EndedTournamentsHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Tournament tournament = getItem(position);

        holder.tournamentTitle.setText(tournament.getName());

        // The URL's bitmap is dropped from Picasso's memory cache before the load below, which
        // uses the URL as its stable cache key.
        Picasso.with(holder.background.getContext())
                .invalidate(tournament.getUrlBackground());
        Picasso.with(holder.background.getContext())
                .load(tournament.getUrlBackground())
                .stableKey(tournament.getUrlBackground())
                .into(holder.background);

        // The listener is replaced on every bind, so the lambda always captures the tournament
        // shown in this row now.
        holder.btnOpenTournament.setOnClickListener((view) -> clickListener.onOpenEndedTournamentClick(tournament));

        // When the top-3 list is null, the place views are cleared, so a recycled row does not keep
        // the names and profits of the tournament bound before it.
        if (tournament.getTop3List() != null) {
            // The list must hold at least three entries when present. Indexes 0 to 2 are read with
            // no size check, and a shorter list throws IndexOutOfBoundsException.
            holder.firstPlaceName.setText(tournament.getTop3List().get(0).getAuthor());
            holder.secondPlaceName.setText(tournament.getTop3List().get(1).getAuthor());
            holder.thirdPlaceName.setText(tournament.getTop3List().get(2).getAuthor());
            // "%%" yields a literal percent sign. A profit of 12.5 is shown as " +12.5%", with a
            // leading space and a plus sign added whatever the value is.
            holder.firstPlaceProfit.setText(String.format(" +%s%%", tournament.getTop3List().get(0).getProfit()));
            holder.secondPlaceProfit.setText(String.format(" +%s%%", tournament.getTop3List().get(1).getProfit()));
            holder.thirdPlaceProfit.setText(String.format(" +%s%%", tournament.getTop3List().get(2).getProfit()));
        } else {
            holder.firstPlaceName.setText("");
            holder.secondPlaceName.setText("");
            holder.thirdPlaceName.setText("");
            holder.firstPlaceProfit.setText("");
            holder.secondPlaceProfit.setText("");
            holder.thirdPlaceProfit.setText("");
        }
    }

    /**
     * Package-private single-method callback that receives the Tournament of the clicked row.
     */
    interface OnEndedTournamentClickListener {
        void onOpenEndedTournamentClick(Tournament tournament);
    }

    /**
     * Inner holder whose package-private fields are filled by the generated binding class when
     * ButterKnife.bind runs in the constructor.
     */
    public class EndedTournamentsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tournament_title) TextView tournamentTitle;
        @BindView(R.id.item_background) ImageView background;
        @BindView(R.id.btn_results) TextView btnOpenTournament;
        @BindView(R.id.first_place_name) TextView firstPlaceName;
        @BindView(R.id.second_place_name) TextView secondPlaceName;
        @BindView(R.id.third_place_name) TextView thirdPlaceName;
        @BindView(R.id.first_place_profit) TextView firstPlaceProfit;
        @BindView(R.id.second_place_profit) TextView secondPlaceProfit;
        @BindView(R.id.third_place_profit) TextView thirdPlaceProfit;

        public EndedTournamentsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
