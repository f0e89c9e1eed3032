/*
 * Shows a paged rating of a tournament stage's top players, with a spinner for switching stages
 * and a per-player popup that opens a profile or that player's bets. After the view is created it
 * asks the presenter for the stage list. Once the spinner is filled, selecting a stage resets the
 * page to 0, clears the adapter and loads page 0, and scrolling to the last row loads the next
 * page. Results come back through the view interface and are appended to the adapter, while a
 * failed request steps the page counter back.
 */
package ru.lorlatia.ui.tournaments.rating;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import ru.lorlatia.AdComponent;
import ru.lorlatia.Fragments.BaseFragment;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentSpinnerItem;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentTopPlayer;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.tournaments.SpinnerTournamentsAdapter;
import ru.lorlatia.ui.tournaments.ToolbarTitleChanger;
import ru.lorlatia.ui.tournaments.bets.BetsTournamentFragment;

public class TournamentRatingFragment extends BaseFragment implements
        TournamentRatingAdapter.SelectPlayerListener,
        TournamentRatingView {

    /**
     * Argument key for the stage id that newInstance stores and onViewCreated reads back.
     */
    private static final String TOURNAMENT_EXTRA = "tournament_extra";

    @BindView(R.id.rv_info)
    RecyclerView recyclerView;

    @BindView(R.id.spin_sports)
    Spinner spinner;

    TournamentRatingPresenter presenter;

    Unbinder unbinder;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private TournamentRatingAdapter topPlayerAdapter;
    private String currentIdStage;
    private ToolbarTitleChanger toolbarTitleChanger;

    /**
     * Zero-based page of the last requested load for the current stage.
     */
    private int page = 0;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private LinearLayoutManager mLayoutManager;
    /**
     * Guards against repeated loads: it is cleared when a page is requested and set again only
     * when the user starts a touch scroll.
     */
    private boolean userScrolled = true;
    private boolean pageCount = true;

    public static TournamentRatingFragment newInstance(String idStage) {

        Bundle args = new Bundle();
        args.putString(TOURNAMENT_EXTRA, idStage);
        TournamentRatingFragment fragment = new TournamentRatingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ToolbarTitleChanger, or this cast throws.
        toolbarTitleChanger = (ToolbarTitleChanger) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tournament_rating, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter is created here and attached in onViewCreated, so it must exist before that
        // runs.
        topPlayerAdapter = new TournamentRatingAdapter(this);

        AdComponent adTnf = new AdComponent(view.findViewById(R.id.adTournament));
        adTnf.getBanner("turnir");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start, so the title is applied again each time this fragment starts.
        toolbarTitleChanger.setToolbarTitle("РЕЙТИНГ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(topPlayerAdapter);
        // Loads the next page when the user scrolls to the end of the list
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Compares against the list-view touch-scroll constant, which has the same value
                // as RecyclerView's dragging state.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked; when the visible count plus the first visible
                // index equals the item count, the last row is on screen, e.g. 10 visible from
                // index 40 of 50 items, so the next page is requested.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    if(pageCount){
                        if (userScrolled && (visibleItemCount + pastVisiblesItems) == totalItemCount)
                        {
                            userScrolled = false;
                            page++;

                            presenter.getTopPlayersOfTournament(currentIdStage, page);
                        }
                    }
                }
            }
        });

        // A missing argument leaves the id empty; the stage id chosen in the spinner replaces it
        // once one is selected.
        currentIdStage = getArguments().getString(TOURNAMENT_EXTRA, "");
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        // The presenter exists only from here on, and the scroll listener registered above reaches
        // it only when a scroll triggers a load.
        presenter = new TournamentRatingPresenter(this, lifecycleHandler);
        presenter.getSpinnerTournaments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the adapter and presenter stay on the fragment.
        unbinder.unbind();
    }

    @Override
    public void initSpinner(List<TournamentSpinnerItem> result) {

        final  ArrayAdapter<TournamentSpinnerItem> spinnerAdapter = new SpinnerTournamentsAdapter
                (getActivity(), R.layout.list_news_spinner_textview, R.layout.list_news_spinner_textview, result);
        spinner.setAdapter(spinnerAdapter);

        // Preselects the spinner entry whose stage id equals the current one; if none matches, the
        // spinner keeps its default entry.
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).getIdstage().equals(currentIdStage)) {
                spinner.setSelection(i);
                break;
            }
        }

        // Page 0 for a stage is requested only here, so the first rating load comes through this
        // callback rather than from onViewCreated.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                page = 0;
                currentIdStage = spinnerAdapter.getItem(position).getIdstage();
                // Clearing first keeps rows of the previous stage from mixing with the new stage's
                // pages, since setData appends.
                topPlayerAdapter.clearData();
                presenter.getTopPlayersOfTournament(currentIdStage, page);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showResult(List<TournamentTopPlayer> result) {

        topPlayerAdapter.setData(result);
        topPlayerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable e) {
        // The failed page is asked for again on the next scroll to the end.
        if (page > 0) {
            // For example, a failed page 3 sets page back to 2, and the next load request
            // increments it to 3 again; page never drops below 0.
            page--;
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the progress bar on every resume, whatever load may still be running.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSelectPlayer(View v, String iduser, String author) {

        showPopup(v, iduser, author);
    }

    private void showPopup(View v, final String iduser, final String author) {

        PopupMenu popup = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_tournament_user, popup.getMenu());
        popup.setGravity(Gravity.END);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                // Two item ids are handled: the first opens the player's profile, the second shows
                // that player's bets for the current stage.
                switch (item.getItemId()) {

                    case R.id.action_1: {
                        // Passes the player id under the "userId" extra to the profile screen.
                        Intent intent = new Intent(getActivity(), ProfileUserActivity.class);
                        intent.putExtra("userId", iduser);
                        startActivity(intent);
                        return true;
                    }
                    case R.id.action_2: {
                        // Replaces this fragment in the shared container with the player's bets
                        // for the current stage and adds the swap to the back stack, so Back
                        // returns to the rating.
                        getFragmentManager().beginTransaction()
                                .replace(R.id.fragments_container, BetsTournamentFragment
                                        .newInstance(currentIdStage, BetsTournamentFragment.USER_BETS, iduser, author), null)
                                .addToBackStack(null)
                                .commit();
                        return true;
                    }
                    default:
                        // Any other item is left unhandled.
                        return false;
                }
            }
        });
        popup.show();
    }
}
