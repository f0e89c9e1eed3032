/*
 * Lists current and ended tournaments in two recycler views, each with its own progress bar and
 * empty-state text. On attach it opens the local accounts store and reads the account. Once the
 * view exists it creates a presenter and requests both lists, and the presenter calls back into
 * the load-view methods, choosing the list by tournament type. Adapter clicks open the tournament,
 * betting or rating screens, and betting needs a logged-in account with a nonzero token id.
 */
package ru.lorlatia.ui.tournaments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import ru.lorlatia.Fragments.BaseFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.TournamentsResponse.Tournament;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.tournaments.place_bets.TournamentPlaceBetActivity;
import ru.lorlatia.ui.tournaments.rating.TournamentRatingActivity;
import ru.lorlatia.view.EmptyRecyclerView;

public class TournamentsFragment extends BaseFragment implements TournamentsLoadView<List<Tournament>>, CurrentTournamentsAdapter.OnCurrentTournamentClickListener, EndedTournamentsAdapter.OnEndedTournamentClickListener {

    /**
     * Opened in onAttach and closed in onDestroyView; onPlaceBetClick reads its login state.
     */
    private AccountsDataSource datasource;
    /**
     * Read once in onAttach, so its token id reflects the stored account at attach time.
     */
    private Account account;

    @BindView(R.id.rv_current_tournaments)
    EmptyRecyclerView rvCurrentTournaments;

    @BindView(R.id.rv_ended_tournaments)
    EmptyRecyclerView rvEndedTournaments;

    @BindView(R.id.pb_current_tournaments)
    ProgressBar pbCurrentTournaments;

    @BindView(R.id.pb_ended_tournaments)
    ProgressBar pbEndedTournaments;

    @BindView(R.id.emptyCurrentTournamentText)
    TextView tvNoCurrentTournaments;

    @BindView(R.id.emptyEndedTournamentText)
    TextView tvNoEndedTournaments;


    private CurrentTournamentsAdapter currentTournamentsAdapter;
    private EndedTournamentsAdapter endedTournamentsAdapter;
    /**
     * A new presenter is created with each new view in onViewCreated.
     */
    TournamentsPresenter presenter;

    /**
     * Set in onCreateView; unbinding in onDestroyView nulls every bound view field.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournaments, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        datasource = new AccountsDataSource(context);
        // A failure to open is only logged, and getAccount below still runs.
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        account = datasource.getAccount();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The handler is built from this fragment's loader manager, and the presenter composes
        // each request through it.
        LifecycleHandler handler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());

        presenter = new TournamentsPresenter(this, handler);
        // Both requests start together and may finish in either order; each result reaches its own
        // list through its type.
        presenter.getCurrentTournaments();
        presenter.getEndedTournaments();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("ТУРНИРЫ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The store is closed with the view, while onAttach reopens it only on a new attach.
        datasource.close();
        unbinder.unbind();
    }

    @Override
    public void showResult(List<Tournament> tournaments, TournamentsType type) {
        // Each result builds a new adapter and layout manager for the matching list and registers
        // the matching text as that list's empty view. Nested scrolling is turned off for both
        // lists.
        switch (type) {
            case CURRENT:
                currentTournamentsAdapter = new CurrentTournamentsAdapter(tournaments, this);
                rvCurrentTournaments.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                rvCurrentTournaments.setEmptyView(tvNoCurrentTournaments);
                currentTournamentsAdapter.attachToRecyclerView(rvCurrentTournaments);
                rvCurrentTournaments.setNestedScrollingEnabled(false);
                break;
            case ENDED:
                endedTournamentsAdapter = new EndedTournamentsAdapter(tournaments, this);
                rvEndedTournaments.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                rvEndedTournaments.setEmptyView(tvNoEndedTournaments);
                endedTournamentsAdapter.attachToRecyclerView(rvEndedTournaments);
                rvEndedTournaments.setNestedScrollingEnabled(false);
                break;
        }
    }

    @Override
    public void showError(Throwable e) {
        // Shows the throwable's message as a short toast.
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(TournamentsType type) {
        switch (type) {
            case CURRENT:
                pbCurrentTournaments.setVisibility(View.VISIBLE);
                break;
            case ENDED:
                pbEndedTournaments.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void hideLoading(TournamentsType type) {
        switch (type) {
            case CURRENT:
                pbCurrentTournaments.setVisibility(View.GONE);
                break;
            case ENDED:
                pbEndedTournaments.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onOpenCurrentTournamentClick(Tournament tournament) {
        TournamentActivity.start(getActivity(), tournament);
    }

    @Override
    public void onPlaceBetClick(Tournament tournament) {
        // Both checks must pass. The store must report a login, and the account read at attach
        // must have a nonzero token id. Otherwise the registration hint is shown instead.
        if (datasource.isAccountLogin() && account.getToken_id() != 0) {
            TournamentPlaceBetActivity.start(getActivity(), tournament);
        } else {
            Toast.makeText(getActivity(), R.string.register_hint_message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onParticipantsClick(Tournament tournament) {
        // Both the participants button and a tap on an ended tournament open the rating screen.
        TournamentRatingActivity.start(getActivity(), tournament);
    }

    @Override
    public void onOpenEndedTournamentClick(Tournament tournament) {
        TournamentRatingActivity.start(getActivity(), tournament);
    }
}
