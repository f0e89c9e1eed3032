/*
 * Shows current tournaments as RecyclerView rows with name, sport, end date, member count, bonus
 * and a background image. Each row has three clickable areas, and each sends that row's Tournament
 * to the single listener given in the constructor. Rows are inflated in onCreateViewHolder, and
 * all text, images and listeners are set again in onBindViewHolder. This keeps recycled holders
 * showing the current item.
 */
package ru.lorlatia.ui.tournaments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import ru.lorlatia.ModelsResponse.TournamentsResponse.Tournament;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;
import ru.lorlatia.view.BaseAdapter;

public class CurrentTournamentsAdapter extends BaseAdapter<CurrentTournamentsAdapter.CurrentTournamentsHolder, Tournament> {

    /**
     * Receives all three row actions. It is not checked for null, so a null listener makes the
     * first click throw.
     */
    private OnCurrentTournamentClickListener onButtonClickListener;

    public CurrentTournamentsAdapter(List<Tournament> dataSet, OnCurrentTournamentClickListener listener) {
        super(dataSet);
        this.onButtonClickListener = listener;
    }

    @Override
    public CurrentTournamentsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CurrentTournamentsHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_current_tournament,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(CurrentTournamentsHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Tournament tournament = getItem(position);
        holder.tournamentTitle.setText(tournament.getName());
        holder.kindOfSport.setText(tournament.getSport());
        // The end date is treated as seconds: appending the string "000" multiplies it by 1000 as
        // text. For example 1500 becomes "1500000" milliseconds before conversion, and the
        // converted text is put after "до ".
        holder.dates.setText(String.format("до %s", CalendarUtils.ConvertMilliSecondsToTournamentDate(tournament.getDateStop() + "000")));
        holder.memberCount.setText(tournament.getCountMember());
        holder.prizePool.setText(tournament.getBonus());

        // The URL's bitmap is removed from Picasso's memory cache before loading. The load below
        // therefore does not reuse an earlier in-memory copy of the background.
        Picasso.with(holder.background.getContext())
                .invalidate(tournament.getUrlBackground());
        // stableKey makes the URL itself the cache key for this request.
        Picasso.with(holder.background.getContext())
                .load(tournament.getUrlBackground())
                .stableKey(tournament.getUrlBackground())
                .into(holder.background);

        // Listeners are replaced on every bind. Each lambda captures this position's tournament,
        // so a recycled holder reports the item it now shows.
        holder.btnOpenTournament.setOnClickListener((view) -> onButtonClickListener.onOpenCurrentTournamentClick(tournament));

        holder.btnPlaceBet.setOnClickListener((view) -> onButtonClickListener.onPlaceBetClick(tournament));

        holder.membersLayout.setOnClickListener((view) -> onButtonClickListener.onParticipantsClick(tournament));
    }

    /**
     * Inner holder whose package-private fields are set by the generated binding class when
     * ButterKnife.bind runs in the constructor.
     */
    public class CurrentTournamentsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tournament_title) TextView tournamentTitle;
        @BindView(R.id.item_background) ImageView background;
        @BindView(R.id.kind_of_sport) TextView kindOfSport;
        @BindView(R.id.dates) TextView dates;
        @BindView(R.id.competition_status) TextView competitionStatus;
        @BindView(R.id.prize_pool) TextView prizePool;
        @BindView(R.id.members_count) TextView memberCount;
        @BindView(R.id.btn_open_tournament) TextView btnOpenTournament;
        @BindView(R.id.place_a_bet) TextView btnPlaceBet;
        @BindView(R.id.members_layout) ConstraintLayout membersLayout;

        public CurrentTournamentsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Package-private, so only classes in this package can implement it. Each method receives the
     * Tournament of the row whose area was clicked.
     */
    interface OnCurrentTournamentClickListener {
        void onOpenCurrentTournamentClick(Tournament tournament);
        void onParticipantsClick(Tournament tournament);
        void onPlaceBetClick(Tournament tournament);
    }
}
