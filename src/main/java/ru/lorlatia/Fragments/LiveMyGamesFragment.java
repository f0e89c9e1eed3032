/*
 * Lists the sports in which the current account has favorite matches, read from a local database
 * owned by the parent LiveFragment. onCreateView finds that parent in the activity's fragment
 * manager by its class-name tag, then calls initData, which refills the sports list from the
 * parent's dbFavoriteMatches and accountId and notifies the adapter. Star taps toggle a favorite
 * in the same database, write the new total into the parent's txtCountMyLive, and reload the list;
 * pull-to-refresh reloads it the same way.
 */
package ru.lorlatia.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.lorlatia.Adapters.LiveMyGamesAdapter;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.FavoriteMatch;
import ru.lorlatia.ModelsResponse.FavoriteLeague;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.R;

public class LiveMyGamesFragment extends BaseFragment {
    private LiveMyGamesAdapter mAdapter;
    private RecyclerView listView;
    public ProgressBar progressBar;
    private RelativeLayout rlNotData;
    public SwipeRefreshLayout swipeRefreshLayout;
    public List<FavoriteMatch> results = new ArrayList<>();
    public List<FavoriteLeague> leaguesTempFavorite = new ArrayList<>();
    /**
     * Given to the adapter by reference, so initData clears and refills it in place.
     */
    public List<String> sports = new ArrayList<>();
    /**
     * Its data source, account id and count view are used directly, so a LiveFragment must be in
     * the activity's fragment manager, tagged with its class name, before this view is created.
     */
    private LiveFragment parent;

    public LiveMyGamesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_my_games, container, false);

        listView = (RecyclerView)
                rootView.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        rlNotData = (RelativeLayout) rootView.findViewById(R.id.rl_not_data);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        parent = (LiveFragment) fm.findFragmentByTag(LiveFragment.class.getName());

        // SETTING FAVORITE SPORTS LIST
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mAdapter = new LiveMyGamesAdapter(getActivity(), sports);
        listView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new LiveMyGamesAdapter.mAdapterListener() {
            @Override
            public void onStarClick(View view, int position, FavoriteMatch match, String league_logo) {
                // Toggle: an existing favorite for this match and account is deleted; otherwise a
                // row is created from the match fields and the league logo the adapter passed.
                boolean isFavorite = parent.dbFavoriteMatches.isFavoriteMatch(match.getMatch_id(), parent.accountId);
                if(isFavorite){
                    parent.dbFavoriteMatches.deleteFavoriteMatchByMatchId(match.getMatch_id(), parent.accountId);
                } else {
                    HashMap<String, String> favoriteMatch = new HashMap<String, String>();
                    favoriteMatch.put("account_id", String.valueOf(parent.accountId));
                    favoriteMatch.put("league_id", match.getLeague_id());
                    favoriteMatch.put("league_logo", league_logo);
                    favoriteMatch.put("match_id", match.getMatch_id());
                    favoriteMatch.put("league", match.getLeague());
                    favoriteMatch.put("sport", match.getSport());
                    favoriteMatch.put("date", match.getDate());
                    favoriteMatch.put("home", match.getHome());
                    favoriteMatch.put("away", match.getAway());
                    parent.dbFavoriteMatches.createFavoriteMatch(favoriteMatch);
                }
                // The count is read again from the database after the change, and the list is
                // reloaded so it matches the database.
                int favoriteCount = parent.dbFavoriteMatches.countFavoriteMatchesByAсcountId(parent.accountId);
                parent.txtCountMyLive.setText(String.valueOf(favoriteCount));
                initData();
            }

            @Override
            public void onCommandsClick(View view, int position, LiveMatchesResponse.Data.Match data) {

            }
        });

        // First fill of the list, done after the adapter and its listener are set.
        initData();

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initData();
                    }
                }
        );

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu runs and can hide the calendar action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.action_live_calendar);
            if(item != null)
                item.setVisible(false);
        }
    }

    public void initData(){
        // Stops the pull-to-refresh spinner first; the progress bar is shown and hidden within
        // this one call, since the database read blocks until it returns.
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);
        sports.clear();
        // If the parent or its data source is null, the NullPointerException is caught and the
        // list stays empty.
        try {
            sports.addAll(parent.dbFavoriteMatches.getSportsOfFavoriteMatches(parent.accountId));
        } catch (NullPointerException e){
        }

        mAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume(){
        super.onResume();
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("МОИ ИГРЫ");
    }
}
