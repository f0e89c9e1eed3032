/*
 * Shows the tournament menu screen for one Tournament, which it reads from the fragment arguments.
 * It checks the locally stored account, and for a logged-in account with a nonzero token it asks
 * TournamentMenuPresenter to load the user's rating in the tournament's stage. The presenter
 * reports back through the LoadView methods, which toggle the progress bar and fill or hide the
 * three summary text views. Menu cards either open the bet-placing activity or replace the content
 * of fragments_container with the bets, rating or description screen, pushed on the back stack.
 * The account data source is opened in onAttach and used later in onViewCreated and onClick, so
 * those calls depend on onAttach having run first.
 */
package ru.lorlatia.ui.tournaments.tournaments_menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ru.lorlatia.Fragments.BaseFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.TournamentsResponse.MyRatingTournament;
import ru.lorlatia.ModelsResponse.TournamentsResponse.Tournament;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.interfaces.LoadView;
import ru.lorlatia.ui.tournaments.TournamentActivity;
import ru.lorlatia.ui.tournaments.bets.BetsTournamentFragment;
import ru.lorlatia.ui.tournaments.place_bets.TournamentPlaceBetActivity;
import ru.lorlatia.ui.tournaments.rating.TournamentRatingFragment;
import ru.lorlatia.ui.tournaments.tournament_description.TournamentDescriptionFragment;

public class TournamentMenuFragment extends BaseFragment implements LoadView<MyRatingTournament> {

    /**
     * Bundle key under which newInstance stores the Tournament and onViewCreated reads it back.
     */
    private static final String TOURNAMENT_EXTRA = "tournament_extra";

    /**
     * These fields are bound through TournamentMenuFragment_ViewBinding in onCreateView and are
     * null again after unbind runs in onDestroyView.
     */
    @BindView(R.id.my_bets) CardView cvMyBets;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.my_position_in_rating) TextView myPositionInRating;
    @BindView(R.id.my_profit) TextView myProfit;
    @BindView(R.id.num_of_bets) TextView numOfBets;

    /**
     * Created only when the account is logged in with a nonzero token, otherwise it stays null.
     */
    TournamentMenuPresenter presenter;

    Unbinder unbinder;

    Tournament tournament;

    /**
     * Opened in onAttach and closed in onDestroyView, while account is read from it once at attach
     * time.
     */
    private AccountsDataSource datasource;
    private Account account;

    /**
     * Stores the tournament as a Parcelable argument, so it comes back with the fragment's
     * arguments rather than living only in a field.
     */
    public static TournamentMenuFragment newInstance(Tournament tournament) {
        Bundle bundle = new Bundle();
        TournamentMenuFragment fragment = new TournamentMenuFragment();
        bundle.putParcelable(TOURNAMENT_EXTRA, tournament);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        datasource = new AccountsDataSource(context);
        // If open throws, the stack trace is printed and getAccount is still called on the same
        // data source.
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        account = datasource.getAccount();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournament, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read again on every view creation, and getArguments is non-null when the fragment was
        // made through newInstance.
        tournament = getArguments().getParcelable(TOURNAMENT_EXTRA);

        // A token id of 0 counts as not logged in, the same test onClick uses for place_a_bet, and
        // in that case the my-bets card is hidden and no request is made.
        if (!datasource.isAccountLogin() || account.getToken_id() == 0) {
            cvMyBets.setVisibility(View.GONE);
        } else {
            cvMyBets.setVisibility(View.VISIBLE);

            // The lifecycle handler ties the request to this fragment's loader manager, and the
            // presenter calls back into this fragment as its LoadView.
            LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
            presenter = new TournamentMenuPresenter(this, lifecycleHandler);
            presenter.getMyRatingTournament(tournament.getIdstage(), account.getToken_id());
        }
    }

    @Override
    public void onResume() {
        // The cast assumes the host is a TournamentActivity, and any other host makes it throw
        // ClassCastException.
        super.onResume();
        ((TournamentActivity) getActivity()).getSupportActionBar().setTitle("");
    }

    @Override
    public void onDestroyView() {
        // Closes the data source opened in onAttach and releases the view bindings, after which
        // the bound view fields are null.
        super.onDestroyView();
        datasource.close();
        unbinder.unbind();
    }

    /**
     * Each of the five cards routes here, and every navigation case adds its transaction to the
     * back stack so Back returns to this menu.
     */
    @OnClick({R.id.my_bets, R.id.place_a_bet, R.id.rating, R.id.current_bets, R.id.tournament_conditions})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_bets:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragments_container, BetsTournamentFragment.newInstance(tournament.getIdstage(), BetsTournamentFragment.MY_BETS, null, null), null)
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.place_a_bet:
                // onViewCreated does not hide this card, so the login check is repeated here, and
                // users who are not logged in get a toast and nothing starts.
                if (!datasource.isAccountLogin() || account.getToken_id() == 0) {
                    Toast.makeText(getActivity(), R.string.register_hint_message, Toast.LENGTH_SHORT).show();
                    return;
                }

                TournamentPlaceBetActivity.start(getActivity(), tournament);
                break;
            case R.id.rating:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragments_container, TournamentRatingFragment.newInstance(tournament.getIdstage()), null)
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.current_bets:

                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragments_container, BetsTournamentFragment.newInstance(tournament.getIdstage(), BetsTournamentFragment.ALL_BETS, null, null), null)
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.tournament_conditions:
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragments_container, TournamentDescriptionFragment.newInstance(tournament.getIdstage()), null)
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }

    @Override
    public void showResult(MyRatingTournament myRatingTournament) {
        // The count arrives as a string: "12" parses to 12 and shows the block, while "0", "abc"
        // or null leave count at 0 and hide all three lines.
        int count = 0;
        try {
            count = Integer.valueOf(myRatingTournament.getCount());
        } catch (NumberFormatException e) {
            // a non-numeric count is treated as no bets
        }
        if (count > 0) {
            myPositionInRating.setText(String.format("%s: %s", getString(R.string.tournament_my_place), myRatingTournament.getPlace()));
            // The doubled %% yields a literal percent sign, so profit 15 and rate 1.2 render as
            // "label: 15% (1.2)".
            myProfit.setText(String.format("%s: %s%% (%s)", getString(R.string.tournament_my_profit), myRatingTournament.getProfit(), myRatingTournament.getRate()));
            numOfBets.setText(String.format("%s: %s", getString(R.string.tournament_num_of_bets), myRatingTournament.getCount()));

            myPositionInRating.setVisibility(View.VISIBLE);
            myProfit.setVisibility(View.VISIBLE);
            numOfBets.setVisibility(View.VISIBLE);
        } else {
            myPositionInRating.setVisibility(View.GONE);
            myProfit.setVisibility(View.GONE);
            numOfBets.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable error) {

    }

    /**
     * The presenter calls this when the request is subscribed, and it calls hideLoading when the
     * request ends with either success or error.
     */
    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
}
