/*
 * Lists tournament bets in one of three modes (the current user's bets, all bets, or one chosen
 * user's bets) and loads more pages as the user scrolls. newInstance puts the mode, stage and user
 * into the arguments. onViewCreated builds the presenter and asks it for the stage list, and
 * initSpinner, called back with that list, wires the spinner and pull-to-refresh to request page
 * 0. Scrolling to the end requests the next page. showResult replaces or appends rows depending on
 * page, and showError moves page back. Author taps open the user's profile or a nested copy of
 * this fragment showing that user's bets.
 */
package ru.lorlatia.ui.tournaments.bets;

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
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import ru.lorlatia.AdComponent;
import ru.lorlatia.Fragments.BaseFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentBet;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentSpinnerItem;
import ru.lorlatia.ProfileUserActivity;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.tournaments.SpinnerTournamentsAdapter;
import ru.lorlatia.ui.tournaments.ToolbarTitleChanger;
import ru.lorlatia.view.EmptyRecyclerView;

public class BetsTournamentFragment extends BaseFragment implements BetsTournamentView,BetsTournamentAdapter.AdapterListener {

    /**
     * Values for type; every request and the author-tap handling branch on them.
     */
    public static final int MY_BETS = 0;
    public static final int ALL_BETS = 1;
    public static final int USER_BETS = 2;
    private static final String TOURNAMENT_EXTRA = "tournament_extra";
    private static final String TOURNAMENT_TYPE = "tournament_type_extra";
    private static final String TOURNAMENT_USER_ID = "tournament_id";
    private static final String TOURNAMENT_USER_NAME = "tournament_user";
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    Unbinder unbinder;
    private BetsTournamentAdapter adapter;
    BetsTournamentPresenter presenter;
    private AccountsDataSource datasource;
    private ToolbarTitleChanger toolbarTitleChanger;
    @BindView(R.id.recycler_view)
    EmptyRecyclerView recyclerView;
    /**
     * Index of the last requested page. At 0 the next result replaces the list; any higher value
     * makes it append.
     */
    private int page = 0;
    private int type;
    private String currentIdStage;
    private String userId;
    private String userName;
    private LinearLayoutManager mLayoutManager;
    /**
     * Filled by onScrolled on each downward scroll to test whether the last row is on screen.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Cleared when a page is requested and set again when the next finger drag starts, so one drag
     * to the end asks for at most one new page.
     */
    private boolean userScrolled = true;
    /**
     * Must be true for scrolling to load more pages.
     */
    private boolean pageCount = true;
    @BindView(R.id.spin_sports)
    Spinner spinner;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The stage id, mode and user go into the arguments; userId and userName are only used in
     * USER_BETS mode.
     */
    public static BetsTournamentFragment newInstance(String tournament, int type, String userId, String userName) {
        Bundle args = new Bundle();
        BetsTournamentFragment fragment = new BetsTournamentFragment();
        args.putString(TOURNAMENT_EXTRA, tournament);
        args.putInt(TOURNAMENT_TYPE, type);
        args.putString(TOURNAMENT_USER_ID, userId);
        args.putString(TOURNAMENT_USER_NAME, userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This data source supplies the account token id for MY_BETS requests and is closed in
        // onDetach.
        datasource = new AccountsDataSource(context);
        try {
            datasource.open();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Created once per attach, so the adapter and its rows are kept when the view is destroyed
        // and recreated within that attachment.
        adapter = new BetsTournamentAdapter(getActivity(),this);
        // The host activity must implement ToolbarTitleChanger, or this cast throws
        // ClassCastException.
        toolbarTitleChanger = (ToolbarTitleChanger) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_bets_tournaments, container, false);
        // Fills the @BindView fields through BetsTournamentFragment_ViewBinding; the returned
        // Unbinder clears them again in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        AdComponent adComponent = new AdComponent(v.findViewById(R.id.adTournament));
        adComponent.getBanner("turnir");
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // AbsListView's touch-scroll constant has the same value as RecyclerView's
                // dragging state, so this fires when a finger drag begins.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    if (pageCount && userScrolled) {
                        // The end is reached when the first visible position plus the child count
                        // equals the item count. For example, with 20 items, first visible 14 and
                        // 6 children, 14 + 6 = 20, so page goes from 1 to 2 and a request is sent.
                        if ((visibleItemCount + pastVisiblesItems) == totalItemCount) {
                            userScrolled = false;
                            page++;
                            // MY_BETS sends the stored account's token id, ALL_BETS sends no user,
                            // and USER_BETS sends the user id from the arguments.
                            switch (type) {
                                case MY_BETS:
                                    presenter.getTournamentsBets(currentIdStage,String.valueOf(datasource.getAccount().getToken_id()), page);
                                    break;
                                case ALL_BETS:
                                    presenter.getTournamentsBets(currentIdStage, page);
                                    break;
                                case USER_BETS:
                                    presenter.getTournamentsBets(currentIdStage, userId, page);
                                    break;

                            }
                        }

                    }

                }
            }

        });
        // Read after the scroll listener is registered; the listener uses these fields only once a
        // scroll happens, by which time they are set.
        type = getArguments().getInt(TOURNAMENT_TYPE);
        userId = getArguments().getString(TOURNAMENT_USER_ID);
        userName = getArguments().getString(TOURNAMENT_USER_NAME);
        currentIdStage = getArguments().getString(TOURNAMENT_EXTRA,"");


        // The presenter reports back through the BetsTournamentView methods of this fragment. In
        // the shown code, bets are first requested only by initSpinner's listeners, not here.
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        presenter = new BetsTournamentPresenter(this, lifecycleHandler);
        presenter.getSpinnerTournaments();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the data source opened in onAttach.
        datasource.close();
    }

    /**
     * Called back with the stage list. The stage from the arguments is selected before the
     * listener is attached; if no item has that id, the spinner keeps its default position.
     */
    @Override
    public void initSpinner(List<TournamentSpinnerItem> data) {
        final SpinnerTournamentsAdapter spinnerAdapter = new SpinnerTournamentsAdapter(getActivity(), R.layout.list_news_spinner_textview, R.layout.list_news_spinner_textview, data);
        spinner.setAdapter(spinnerAdapter);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIdstage().equals(currentIdStage)) {
                spinner.setSelection(i);
                break;
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new stage always restarts from page 0, so showResult replaces the rows instead
                // of appending to another stage's rows.
                page = 0;
                TournamentSpinnerItem item = (TournamentSpinnerItem) spinnerAdapter.getItem(i);
                currentIdStage = item.getIdstage();
                switch (type) {
                    case MY_BETS:
                        presenter.getTournamentsBets(currentIdStage,String.valueOf(datasource.getAccount().getToken_id()), page);
                        break;
                    case ALL_BETS:
                        presenter.getTournamentsBets(currentIdStage, page);
                        break;
                    case USER_BETS:
                        presenter.getTournamentsBets(currentIdStage, userId, page);
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 0 of the current stage in the current mode;
                // hideLoading then stops the refresh indicator.
                page = 0;
                switch (type) {
                    case MY_BETS:
                        presenter.getTournamentsBets(currentIdStage,String.valueOf(datasource.getAccount().getToken_id()), page);
                        break;
                    case ALL_BETS:
                        presenter.getTournamentsBets(currentIdStage, page);
                        break;
                    case USER_BETS:
                        presenter.getTournamentsBets(currentIdStage, userId, page);
                        break;

                }
            }
        });
    }

    @Override
    public void showResult(List<TournamentBet> results) {
        // For example, a result that arrives while page is 1 is appended after the first page's
        // rows.
        if (page == 0) {
            adapter.swapDataSet(results);
        } else {
            adapter.addDataSet(results);
        }
    }

    @Override
    public void showError(Throwable e) {
        // Moving page back makes the next scroll to the end ask again for the page that failed.
        // For example, a failed page 3 sets page to 2, and the next trigger requests page 3 again.
        // A failure on page 0 leaves page at 0.
        if (page > 0) {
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
        // Both indicators are stopped, since a result can follow either a first load or a
        // pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAuthorClick(View view,String id,String author) {
        // MY_BETS ignores the tap. ALL_BETS offers a popup with a choice of actions. USER_BETS
        // opens the profile directly, because that list already belongs to one user.
        switch (type){
            case MY_BETS:

                break;
            case ALL_BETS:
                showPopup(view,id,author);
                break;
            case USER_BETS:
                Intent intent = new Intent(getActivity(),ProfileUserActivity.class);
                intent.putExtra("userId",id);
                startActivity(intent);

                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets a fixed title for each mode; USER_BETS appends the user name taken from the
        // arguments.
        switch (type){
            case MY_BETS:
                toolbarTitleChanger.setToolbarTitle("МОИ СТАВКИ");
                break;
            case ALL_BETS:
                toolbarTitleChanger.setToolbarTitle("ТЕКУЩИЕ СТАВКИ");
                break;
            case USER_BETS:
                toolbarTitleChanger.setToolbarTitle("СТАВКИ "+userName);
                break;
        }
    }

    private void showPopup(View view, final String idUser, final String author)
    {

        // The popup is anchored to the tapped author view.
        final PopupMenu menu = new PopupMenu(getActivity(),view);
        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.menu_tournament_user, menu.getMenu());
        menu.setGravity(Gravity.END);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_1:
                        Intent intent = new Intent(getActivity(),ProfileUserActivity.class);
                        intent.putExtra("userId",idUser);
                        startActivity(intent);
                        return true;
                    case R.id.action_2:
                        // Replaces the container with this fragment in USER_BETS mode for the same
                        // stage, and adds the change to the back stack so Back returns to the full
                        // list.
                        getFragmentManager().beginTransaction().replace(R.id.fragments_container, BetsTournamentFragment.newInstance(currentIdStage,BetsTournamentFragment.USER_BETS,idUser,author), null).addToBackStack(null).commit();

                        return true;
                    default:
                        return false;
                }

            }
        });
        menu.show();



    }
}
