/*
 * Shows live matches for one sport at a time: a horizontal list picks the sport, and a vertical
 * list shows that sport's leagues and matches. A load runs initLeagues, which stores the request
 * parameters and fetches leagues, then initMatches for the "sport" value, which fills leaguesLive
 * and then calls initTimeListen. initTimeListen asks the server how score updates arrive and
 * either polls live results on a Handler timer or subscribes to a WAMP topic; both paths pass
 * liveResults to the adapter. onPause stops both, and onResume restarts them once matches have
 * loaded. Star taps toggle a favorite match in a local database and ask the parent fragment to
 * update its count.
 */
package ru.lorlatia.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.GamesAdapter;
import ru.lorlatia.Adapters.LiveLiveAdapter;
import ru.lorlatia.Adapters.RobobetDividerItemDecoration;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.HelpersDB.FavoriteMatchesDataSource;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsResponse.ListResultDetailResponse;
import ru.lorlatia.ModelsResponse.LiveLeaguesResponse;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.ModelsResponse.LiveResultDetailResponseSocket;
import ru.lorlatia.ModelsResponse.LiveResultResponse;
import ru.lorlatia.ModelsResponse.LiveResultResponseSocket;
import ru.lorlatia.ModelsResponse.TimeListenResponse;
import ru.lorlatia.ModelsResponse.game.ItemGame;
import ru.lorlatia.R;
import ru.lorlatia.WebSocket.Wamp;
import ru.lorlatia.WebSocket.WampConnection;
import ru.lorlatia.WebSocket.WampOptions;

public class LiveLiveFragment extends BaseFragment{
    /**
     * Sport items read from the fragment arguments and shown in the horizontal list; positions
     * from its click listener index into this list.
     */
    public List<ItemGame> games;
    private static final String ARG_LIST_GAME = "list_game";
    /**
     * Request query parameters shared by sport taps, pull-to-refresh and initLeagues; its "sport"
     * entry decides which matches load and starts as "1" when the view is created.
     */
    public Map<String, String> params = new HashMap<>();
    /**
     * Given to LiveLiveAdapter by reference, so it is always cleared and refilled in place, then
     * the adapter is notified, instead of being replaced.
     */
    public List<LiveMatchesResponse.Data> leaguesLive = new ArrayList<>();
    public List<LiveLeaguesResponse.Data> leaguesTempAll = new ArrayList<>();
    public List<LiveMatchesResponse.Data> leaguesAll = new ArrayList<>();
    /**
     * Latest live scores, given to the adapter at construction and again through
     * swapLiveResultSet; the poller replaces this reference with each response list, while the
     * socket handler clears and refills whichever list it currently holds.
     */
    public List<ListResultDetailResponse> liveResults = new ArrayList<>();
    public GamesAdapter gamesAdapter;
    public LiveLiveAdapter mainAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    private RecyclerView gamesView;
    private RecyclerView mainView;
    private LinearLayoutManager linearLayoutManagerGames;
    private LinearLayoutManager linearLayoutManagerMain;
    public RelativeLayout rlNotData;
    public RelativeLayout rvList;

    private UpdateCountListener updateCountListener;

    /**
     * Scroll state of the sports list, written in onScrolled and read by the arrow buttons. Before
     * any scroll all three are 0, so the left button does nothing and the right button, seeing 0
     * != -1, scrolls to position 1.
     */
    private int firstVisibleItem = 0, lastVisibleItem, totalItemCount;
    private ImageView robobetRvL;
    private ImageView robobetRvR;
    /**
     * One connection and one handler per fragment, so a single disconnect and
     * removeCallbacksAndMessages(null) stop whatever socket or poll was started earlier.
     */
    private final Wamp mConnection = new WampConnection();
    private final Handler handler = new Handler();
    public TextView txtNotData;
    private String valueSportId = "";
    /**
     * Stays false until the first non-null matches response; onResume restarts listening only when
     * it is true.
     */
    private boolean isMatchesLoaded = false;

    public LiveLiveFragment() {
    }

    /**
     * Stores games in the arguments bundle under ARG_LIST_GAME; onCreate reads them back from
     * getArguments(), so the fragment needs to be created through this method.
     */
    public static Fragment newInstance(ArrayList<ItemGame> games) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LIST_GAME, games);

        Fragment fragment = new LiveLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onPrepareOptionsMenu is not invoked and the calendar action would stay
        // visible.
        setHasOptionsMenu(true);
        this.games = getArguments().getParcelableArrayList(ARG_LIST_GAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_live, container, false);

        gamesView = (RecyclerView)
                rootView.findViewById(R.id.recycler_view_games);
        mainView = (RecyclerView)
                rootView.findViewById(R.id.recycler_view_main);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        rlNotData = (RelativeLayout) rootView.findViewById(R.id.rl_not_data);
        rvList = (RelativeLayout) rootView.findViewById(R.id.rv_list);
        robobetRvL = (ImageView) rootView.findViewById(R.id.robobet_rv_l);
        robobetRvR = (ImageView) rootView.findViewById(R.id.robobet_rv_r);
        txtNotData = (TextView) rootView.findViewById(R.id.txt_not_data);
        RelativeLayout rvRightBtn = (RelativeLayout) rootView.findViewById(R.id.rl_rv_r);
        RelativeLayout rvLeftBtn = (RelativeLayout) rootView.findViewById(R.id.rl_rv_l);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // SETTING GAMES LIST
        linearLayoutManagerGames = (LinearLayoutManager) gamesView.getLayoutManager();
        // getLayoutManager returns the manager the layout set up, which must be a
        // LinearLayoutManager for the cast; it is kept because the scroll listener and arrow
        // buttons use it.
        linearLayoutManagerGames.setOrientation(LinearLayoutManager.HORIZONTAL);
        gamesAdapter = new GamesAdapter(games);
        gamesView.setAdapter(gamesAdapter);

        // SETTING LEAGUES LIST
        mainView.addItemDecoration(new RobobetDividerItemDecoration(getContext()));
        linearLayoutManagerMain = (LinearLayoutManager) mainView.getLayoutManager();
        linearLayoutManagerMain.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter gets leaguesLive and liveResults themselves, which is why later code mutates
        // these lists and then notifies it.
        mainAdapter = new LiveLiveAdapter(getActivity(), leaguesLive, liveResults);
        mainView.setAdapter(mainAdapter);

        // First load uses sport "1"; the spinner and overlay stay visible until a response hides
        // or changes them.
        params.put("sport", "1");
        progressBar.setVisibility(View.VISIBLE);
        rlNotData.setVisibility(View.VISIBLE);
        initLeagues(params);

        gamesAdapter.setOnItemClickListener(new GamesAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The loop finds the "sport" entry and removes it, then breaks at once so the
                // iterator is not used after the removal; valueSportId keeps the value of the last
                // entry visited.
                ItemGame itemGame = games.get(position);
                for (Map.Entry<String, String> param: params.entrySet()){
                    String key = param.getKey();
                    valueSportId = param.getValue();
                    if (key.equals("sport")){
                        params.remove(key);
                        break;
                    }
                }
                txtNotData.setVisibility(View.GONE);
                rlNotData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // The tapped sport's id becomes the new "sport" value, and initLeagues copies
                // params before clearing it.
                params.put("sport", itemGame.getId());
                initLeagues(params);
            }
        });

        mainAdapter.setOnItemClickListener(new LiveLiveAdapter.mAdapterListener() {
            @Override
            public void onStarClick(View view, int position, LiveMatchesResponse.Data.Match match, String league_logo) {
                // Both data sources are opened on every tap; the favorite is keyed by the
                // logged-in account's id, or by the guest account's id when nobody is logged in.
                FavoriteMatchesDataSource dbFavoriteMatches = new FavoriteMatchesDataSource(getActivity());
                dbFavoriteMatches.open();
                AccountsDataSource dbAccounts = new AccountsDataSource(getActivity());
                long accountId;
                try{
                    dbAccounts.open();
                }catch (Exception e){
                    e.printStackTrace();
                }

                boolean loggedIn = dbAccounts.isAccountLogin();

                if(loggedIn){
                    accountId = dbAccounts.getAccount().getId();
                }else{
                    accountId = dbAccounts.getGuestAccount().getId();
                }

                // Toggle: an existing favorite for this match and account is deleted; otherwise a
                // row is created from the match fields and the league logo the adapter passed.
                boolean isFavorite = dbFavoriteMatches.isFavoriteMatch(match.getId(), accountId);
                if(isFavorite){
                    dbFavoriteMatches.deleteFavoriteMatchByMatchId(match.getId(), accountId);
                } else {
                    HashMap<String, String> favoriteMatch = new HashMap<String, String>();
                    favoriteMatch.put("account_id", String.valueOf(accountId));
                    favoriteMatch.put("league_id", match.getLeague_id());
                    favoriteMatch.put("league_logo", league_logo);
                    favoriteMatch.put("match_id", match.getId());
                    favoriteMatch.put("league", match.getLeague());
                    favoriteMatch.put("sport", match.getSport());
                    favoriteMatch.put("date", match.getDate());
                    favoriteMatch.put("home", match.getHome());
                    favoriteMatch.put("away", match.getAway());
                    dbFavoriteMatches.createFavoriteMatch(favoriteMatch);
                }
                // The parent fragment must implement UpdateCountListener, or the cast throws; with
                // no parent fragment the count update is skipped.
                updateCountListener = (UpdateCountListener)getParentFragment();
                if (updateCountListener != null) {
                    updateCountListener.onUpdateCount();
                }
            }
            @Override
            public void onCommandsClick(View view, int position, LiveMatchesResponse.Data.Match data) {

            }
        });


        // Pull-to-refresh reloads with the current params, so the selected sport is kept.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        txtNotData.setVisibility(View.GONE);
                        rlNotData.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        initLeagues(params);
                    }
                }
        );

        gamesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Arrow images show whether the list can scroll further: with 10 items and
                // positions 0 to 3 visible, the left arrow is blue (at start) and the right is
                // white.
                totalItemCount = linearLayoutManagerGames.getItemCount();
                firstVisibleItem = linearLayoutManagerGames.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManagerGames.findLastVisibleItemPosition();

                if (firstVisibleItem == 0){
                    robobetRvL.setImageResource(R.drawable.blue_arrow_robo_l);
                } else{
                    robobetRvL.setImageResource(R.drawable.white_arrow_robo_l);
                }
                if (lastVisibleItem == (totalItemCount - 1)){
                    robobetRvR.setImageResource(R.drawable.blue_arrow_robo_r);
                } else{
                    robobetRvR.setImageResource(R.drawable.white_arrow_robo_r);
                }
            }
        });

        rvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Brings the item just before the first visible one into view; with
                // firstVisibleItem 4 it scrolls to position 3.
                if (firstVisibleItem != 0){
                    linearLayoutManagerGames.scrollToPosition(firstVisibleItem - 1);
                }
            }
        });

        rvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Brings the item after the last visible one into view unless the last item is
                // already shown; with 10 items and lastVisibleItem 5 it scrolls to 6.
                if (lastVisibleItem != (totalItemCount - 1)){
                    linearLayoutManagerGames.scrollToPosition(lastVisibleItem + 1);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The calendar action belongs to another screen and is hidden while this fragment is
        // shown.
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.action_live_calendar);
            if(item != null)
                item.setVisible(false);
        }
    }

    public void initLeagues(Map<String, String> sport){
        // The argument is copied first because callers pass this.params itself; clearing
        // this.params before copying would empty the map being read.
        Map<String, String> params = new HashMap<>();
        params.putAll(sport);
        this.params.clear();
        this.params.putAll(params);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The league request is sent with this.params as its query map, so only the "sport" value
        // is guaranteed to be present.
        Call<LiveLeaguesResponse> call = apiService.getLiveLeagues(this.params);

        call.enqueue(new Callback<LiveLeaguesResponse>() {
            @Override
            public void onResponse(Call<LiveLeaguesResponse> call, Response<LiveLeaguesResponse> response) {
                if (response.body() != null && response.body().getStatus().equals("OK")){
                    // All lists are emptied here and the adapter is notified, so the rows of the
                    // previous sport are gone while the matches load.
                    leaguesTempAll.clear();
                    leaguesAll.clear();
                    leaguesLive.clear();
                    leaguesTempAll.addAll(response.body().getData());
                    swipeRefreshLayout.setRefreshing(false);
                    leaguesLive.clear();
                    mainAdapter.notifyDataSetChanged();

                    // Starts initMatches with the "sport" value; if params has no "sport" key, no
                    // matches load and the spinner stays visible.
                    for (Map.Entry<String, String> param: LiveLiveFragment.this.params.entrySet()){
                        String key = param.getKey();
                        String value = param.getValue();
                        if (key.equals("sport")){
                            initMatches(value);
                            break;
                        }
                    }
                }else{
                    // A null body, as with an HTTP error status, or a status other than "OK" is
                    // treated as no data, and the refresh spinner is stopped.
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    txtNotData.setVisibility(View.VISIBLE);
                    rlNotData.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onFailure(Call<LiveLeaguesResponse> call, Throwable t) {
                // A null context means the fragment is detached, so it returns before showing a
                // toast or touching views.
                if (getContext() == null) {
                    return;
                }
                if (t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                txtNotData.setVisibility(View.VISIBLE);
                rlNotData.setVisibility(View.VISIBLE);
            }
        });
    }

    public void initMatches(String sport){
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Call<LiveMatchesResponse> call = apiService.getLiveMatches(sport, "");
        call.enqueue(new Callback<LiveMatchesResponse>() {
            @Override
            public void onResponse(Call<LiveMatchesResponse> call, Response<LiveMatchesResponse> response) {
                // A null body shows the no-data state and returns before initTimeListen, so
                // isMatchesLoaded keeps its earlier value.
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    txtNotData.setVisibility(View.VISIBLE);
                    rlNotData.setVisibility(View.VISIBLE);
                    return;
                }
                // With a status other than "OK" the list keeps what it had; after initLeagues that
                // is empty, so the no-data state below is shown.
                if (response.body().getStatus().equals("OK")){

                    // Emptied again here, so that of two loads in flight only the last answer
                    // stays in the list.
                    leaguesLive.clear();
                    leaguesLive.addAll(response.body().getData());
                    mainAdapter.notifyDataSetChanged();
                }
                progressBar.setVisibility(View.GONE);

                // The overlay is hidden only when at least one league arrived.
                if (leaguesLive.size() > 0){
                    rlNotData.setVisibility(View.GONE);
                    txtNotData.setVisibility(View.GONE);
                }else{
                    txtNotData.setVisibility(View.VISIBLE);
                    rlNotData.setVisibility(View.VISIBLE);
                }
                // Runs after every non-null matches response, whatever its status. The live-score
                // mode is set up again on each reload, and onResume may restart it from now on.
                initTimeListen();
                isMatchesLoaded = true;
            }

            @Override
            public void onFailure(Call<LiveMatchesResponse> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                if (t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initTimeListen(){
        // Closes any earlier socket and poller before the mode is chosen, so a previous
        // "livescores" subscription or poller stops updating the list.
        mConnection.disconnect();
        handler.removeCallbacksAndMessages(null);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The answer chooses the update mode: "time" polls on a timer and "socket" opens the WAMP
        // connection; other types or statuses start nothing.
        final Call<TimeListenResponse> call = apiService.getTimeListen();

        call.enqueue(new Callback<TimeListenResponse>() {
            @Override
            public void onResponse(Call<TimeListenResponse> call, Response<TimeListenResponse> response) {
                // An answer that comes after onPause starts nothing; onResume asks again.
                if (response.body() == null || !isResumed()) return;
                if (response.body().getStatus().equals("OK")){
                    if (response.body().getData().getType().equals("time") ){
                        // The interval arrives in seconds and is turned into milliseconds: an
                        // interval of 30 gives 30000 ms, so the first poll runs 30 seconds later
                        // and again every 30 seconds.
                        int timerTime = response.body().getData().getInterval() * 1000;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The current list is emptied before the request; the callback
                                // then replaces liveResults with the response list and skips the
                                // adapter when that list is null.
                                liveResults.clear();
                                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                                final Call<LiveResultResponse> call = apiService.getLiveResult();
                                call.enqueue(new Callback<LiveResultResponse>() {
                                    @Override
                                    public void onResponse(Call<LiveResultResponse> call, Response<LiveResultResponse> response) {
                                        // A null body is ignored; the next poll is still scheduled
                                        // because rescheduling happens outside this callback.
                                        if (response.body() == null) return;
                                        liveResults = response.body().getList();
                                        if ( liveResults != null){
                                            mainAdapter.swapLiveResultSet(liveResults);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<LiveResultResponse> call, Throwable t) {

                                    }
                                });
                                // The runnable reschedules itself with the same delay, so polling
                                // repeats every timerTime.
                                handler.postDelayed(this, timerTime);
                            }
                        }, timerTime);
                    }
                    else if (response.body().getData().getType().equals("socket")){
                        connectWebSocket();
                    }
                }
            }

            @Override
            public void onFailure(Call<TimeListenResponse> call, Throwable t) {

            }
        });
    }

    private void connectWebSocket(){

        // Frames up to 1048576 bytes (1 MiB) are accepted, and text messages are kept raw.
        WampOptions options = new WampOptions();
        options.setMaxFramePayloadSize(1048576);
        options.setReceiveTextMessagesRaw(true);

        // The socket address is read from the "lorlatia.wamp" system property, with a fixed
        // default when it is unset.
        mConnection.connect(System.getProperty("lorlatia.wamp", "ws://scores.example:80"), new Wamp.ConnectionHandler() {

            @Override
            public void onOpen() {
                Log.d("mSocket", "Connect to ws://scores.example:80");
                // The subscription is made in onOpen, after the connection is up; each
                // "livescores" event arrives as a LiveResultResponseSocket.
                mConnection.subscribe("livescores", LiveResultResponseSocket.class, new Wamp.EventHandler() {
                    @Override
                    public void onEvent(String topicUri, Object event) {
                        LiveResultResponseSocket liveResultResponse = (LiveResultResponseSocket) event;
                        Log.d("mSocket", "Subscribe " + String.valueOf(liveResultResponse.getList().size()));
                        // Each event replaces the whole result list: socket items are copied field
                        // by field into ListResultDetailResponse objects, then the adapter
                        // receives the new set.
                        liveResults.clear();
                        for (LiveResultDetailResponseSocket item : liveResultResponse.getList()){
                            ListResultDetailResponse listResultDetailResponse = new ListResultDetailResponse(
                                    item.getDate(), item.isFinished(), item.getName(), item.getLeague(), item.getId(), item.getResult(), item.getRes1(), item.getRes2(), item.getLivetime()
                            );
                            liveResults.add(listResultDetailResponse);
                        }
                        mainAdapter.swapLiveResultSet(liveResults);
                    }
                });
            }

            @Override
            public void onClose(int code, String reason) {
                // A closed connection is only logged; it is opened again when onResume calls
                // initTimeListen.
                Log.d("mSocket", "Connection lost." + reason);
            }

            public void onTextMessage(String message) {
                Log.i("mSocket", "Got echo: " + message);
            }
        }, options);
    }

    @Override
    public void onResume(){
        super.onResume();
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("LIVE");
        // On the first resume the matches are not loaded yet and initMatches starts listening.
        // Later resumes reopen what onPause closed.
        if (isMatchesLoaded) {
            initTimeListen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the socket and stops the poller while the screen is not visible.
        mConnection.disconnect();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Implemented by the parent fragment and called after a favorite match is added or removed.
     */
    public interface UpdateCountListener {
        public void onUpdateCount();
    }
}
