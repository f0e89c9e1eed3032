/*
 * Shows a live sports screen: a horizontal strip of sports passed in as arguments, and a vertical
 * list of live matches grouped by league. The chain starts when the view is first shown, when a
 * sport is picked, or on pull-to-refresh. It runs from initLeagues (leagues for the "sport" entry
 * in params) to initMatches (that sport's matches) to initTimeListen. initTimeListen asks the
 * server whether live scores come by timed polling through the Handler or by a WAMP subscription
 * over a websocket. Both update paths fill liveResults with ListResultDetailResponse items and
 * pass it to the adapter through swapLiveResultSet. Star clicks toggle a favorite in the local
 * database and notify the parent fragment.
 */
package ru.lorlatia.Fragments.live;

import android.content.Intent;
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

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.crossbar.autobahn.wamp.Client;
import io.crossbar.autobahn.wamp.Session;
import io.crossbar.autobahn.wamp.types.EventDetails;
import io.crossbar.autobahn.wamp.types.SessionDetails;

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
import ru.lorlatia.Fragments.BaseFragment;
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
import ru.lorlatia.NewsPrognozDetailActivity;
import ru.lorlatia.R;
import ru.lorlatia.WebSocket.Wamp;
import ru.lorlatia.WebSocket.WampConnection;

public class LiveLiveFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the sport list and onCreate reads it back.
     */
    private static final String ARG_LIST_GAME = "list_game";

    private RecyclerView gamesView;
    private RecyclerView mainView;
    public GamesAdapter gamesAdapter;
    public LiveLiveAdapter mainAdapter;
    private LinearLayoutManager linearLayoutManagerGames;
    private LinearLayoutManager linearLayoutManagerMain;

    private ImageView robobetRvL, robobetRvR;
    public SwipeRefreshLayout swipeRefreshLayout;

    private UpdateCountListener updateCountListener;
    /**
     * Query parameters for the leagues request. initLeagues replaces its contents with a copy of
     * the given map, and its "sport" entry also chooses which matches initMatches loads.
     */
    public Map<String, String> params = new HashMap<>();

    /**
     * Sport items for the top strip; the same list object is handed to GamesAdapter, so click
     * positions index into it directly.
     */
    public List<ItemGame> games;
    /**
     * Data shown by the main adapter; always cleared and refilled in place so the adapter keeps
     * its reference to this same list.
     */
    public List<LiveMatchesResponse.Data> leaguesLive = new ArrayList<>();
    /**
     * Holds the league data of the last OK leagues response, replaced whole on each one.
     */
    public List<LiveLeaguesResponse.Data> leaguesTempAll = new ArrayList<>();
    public List<LiveMatchesResponse.Data> leaguesAll = new ArrayList<>();
    /**
     * Handed to LiveLiveAdapter at creation; the polling path later assigns the list from each
     * response to this field, and every update reaches the adapter through swapLiveResultSet.
     */
    public List<ListResultDetailResponse> liveResults = new ArrayList<>();

    public ProgressBar progressBar;
    public RelativeLayout rlNotData, rvList;
    public TextView txtNotData;
    /**
     * Scroll state of the sports strip, written only by the scroll listener and read by the two
     * arrow click handlers; all three start at 0.
     */
    private int firstVisibleItem, lastVisibleItem, totalItemCount = 0;

    /**
     * Disconnected at the start of every initTimeListen so a new update mode can be chosen.
     */
    private final Wamp mConnection = new WampConnection();
    /**
     * One session reused for socket mode; its join listener subscribes to the topic, and it is
     * left in onStop and onDestroy when connected.
     */
    private final Session session = new Session();
    /**
     * Runs the polling Runnable; removing all its callbacks stops the poll loop, because the
     * Runnable only re-posts itself when it runs.
     */
    private final Handler handler = new Handler();
    /**
     * Set in the sport click handler to the value of each params entry it walks, so it ends
     * holding the removed "sport" value when that key is found.
     */
    private String valueSport_id = "";

    public LiveLiveFragment() { }

    /**
     * Wraps the list in a Bundle under ARG_LIST_GAME so it survives fragment re-creation; onCreate
     * reads it back from getArguments.
     */
    public static Fragment newInstance(ArrayList<ItemGame> lst) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_LIST_GAME, lst);
        Fragment fragment = new LiveLiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu is called and can hide the calendar item.
        setHasOptionsMenu(true);
        // getArguments is null unless the fragment was built through newInstance.
        games = getArguments().getParcelableArrayList(ARG_LIST_GAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_live, container, false);

        gamesView = view.findViewById(R.id.recycler_view_games);
        mainView = view.findViewById(R.id.recycler_view_main);
        progressBar = view.findViewById(R.id.progress_bar);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rlNotData = view.findViewById(R.id.rl_not_data);
        rvList = view.findViewById(R.id.rv_list);
        robobetRvL = view.findViewById(R.id.robobet_rv_l);
        robobetRvR = view.findViewById(R.id.robobet_rv_r);
        txtNotData = view.findViewById(R.id.txt_not_data);
        RelativeLayout rlRvL = view.findViewById(R.id.rl_rv_l);
        RelativeLayout rlRvR = view.findViewById(R.id.rl_rv_r);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.beginTransaction();

        // The layout managers come from the layout XML; the casts assume they are
        // LinearLayoutManager instances.
        linearLayoutManagerGames = (LinearLayoutManager) gamesView.getLayoutManager();
        linearLayoutManagerGames.setOrientation(LinearLayoutManager.HORIZONTAL);
        gamesAdapter = new GamesAdapter(games);
        gamesView.setAdapter(gamesAdapter);

        mainView.addItemDecoration(new RobobetDividerItemDecoration(getContext()));
        linearLayoutManagerMain = (LinearLayoutManager) mainView.getLayoutManager();
        linearLayoutManagerMain.setOrientation(LinearLayoutManager.VERTICAL);
        mainAdapter = new LiveLiveAdapter(getActivity(), leaguesLive, liveResults);
        mainView.setAdapter(mainAdapter);

        // Default sport id used for the very first load.
        params.put("sport", "1");
        progressBar.setVisibility(View.VISIBLE);
        // Loading state: the progress bar shows inside the no-data panel while txtNotData keeps
        // its layout visibility.
        rlNotData.setVisibility(View.VISIBLE);

        // Starts the leagues → matches → live-score chain.
        initLeagues(params);

        gamesAdapter.setOnItemClickListener(new GamesAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View view, final int position) {
                final ItemGame item = games.get(position);
                // Removes the "sport" entry by walking the entries; the break right after remove
                // stops iteration, which would otherwise throw ConcurrentModificationException on
                // the HashMap.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    String key = param.getKey();
                    valueSport_id = param.getValue();
                    if (key.equals("sport")) {
                        params.remove(key);
                        break;
                    }
                }
                txtNotData.setVisibility(View.GONE);
                rlNotData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // initLeagues copies params into a new map and back, so passing params itself is
                // fine.
                params.put("sport", item.getId());
                initLeagues(params);
            }
        });

        mainAdapter.setOnItemClickListener(new LiveLiveAdapter.mAdapterListener() {
            @Override
            public void onCommandsClick(View view, final int position, LiveMatchesResponse.Data.Match match) {
                // The animation id must be numeric text; anything else throws
                // NumberFormatException before the activity starts.
                int animation_id = Integer.parseInt(match.getAnimation_id());

                // Opens the detail screen in live odds mode, passing the match object as an extra,
                // which requires Match to be Serializable or Parcelable.
                Intent myIntent = new Intent();
                myIntent.setClass(getActivity(), NewsPrognozDetailActivity.class);
                myIntent.putExtra("result", String.valueOf(match.getTid()));
                myIntent.putExtra("type_odds", "live");
                myIntent.putExtra("animation", animation_id);
                myIntent.putExtra("match", match);
                startActivity(myIntent);
            }

            @Override
            public void onStarClick(View view, final int position, LiveMatchesResponse.Data.Match match, String countId) {
                // The favorites store is opened without a guard, while a failure opening the
                // accounts store is only printed and the calls below still run.
                FavoriteMatchesDataSource favoriteMatchesDataSource = new FavoriteMatchesDataSource(getActivity());
                favoriteMatchesDataSource.open();

                AccountsDataSource accountsDataSource = new AccountsDataSource(getActivity());
                try {
                    accountsDataSource.open();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long account_id;

                // Favorites are kept per account: the logged-in account when there is one,
                // otherwise the guest account.
                if (accountsDataSource.isAccountLogin()) {
                    account_id = accountsDataSource.getAccount().getId();
                } else {
                    account_id = accountsDataSource.getGuestAccount().getId();
                }

                // Toggles: an existing favorite for this match and account is deleted, otherwise a
                // new row is built from the match fields.
                boolean isFavoriteMatch = favoriteMatchesDataSource.isFavoriteMatch(match.getId(), account_id);
                if (isFavoriteMatch) {
                    favoriteMatchesDataSource.deleteFavoriteMatchByMatchId(match.getId(), account_id);
                } else {
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put("account_id", String.valueOf(account_id));
                    data.put("league_id", match.getLeague_id());
                    data.put("league_logo", match.getLeague_id());
                    data.put("match_id", match.getId());
                    data.put("league", match.getLeague());
                    data.put("sport", match.getSport());
                    data.put("date", match.getDate());
                    data.put("home", match.getHome());
                    data.put("away", match.getAway());
                    favoriteMatchesDataSource.createFavoriteMatch(data);
                }

                // The parent fragment must implement UpdateCountListener or the cast throws
                // ClassCastException; a null parent is cast without error and skipped by the
                // check.
                updateCountListener = (UpdateCountListener) getParentFragment();
                if (null != updateCountListener) {
                    updateCountListener.onUpdateCount();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with the current params, so the selected sport stays the same.
                txtNotData.setVisibility(View.GONE);
                rlNotData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                initLeagues(params);
            }
        });

        gamesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Arrows turn blue at the edges: with 10 items and lastVisibleItem 9, 9 == 10 - 1
                // so the right arrow is blue.
                totalItemCount = linearLayoutManagerGames.getItemCount();
                firstVisibleItem = linearLayoutManagerGames.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManagerGames.findLastVisibleItemPosition();

                if (firstVisibleItem == 0) {
                    robobetRvL.setImageResource(R.drawable.blue_arrow_robo_l);
                } else {
                    robobetRvL.setImageResource(R.drawable.white_arrow_robo_l);
                }
                if (lastVisibleItem == totalItemCount - 1) {
                    robobetRvR.setImageResource(R.drawable.blue_arrow_robo_r);
                } else {
                    robobetRvR.setImageResource(R.drawable.white_arrow_robo_r);
                }
            }
        });

        rlRvL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one item back: firstVisibleItem 3 scrolls to position 2; nothing happens
                // at the first item.
                if (firstVisibleItem != 0) {
                    linearLayoutManagerGames.scrollToPosition(firstVisibleItem - 1);
                }
            }
        });

        rlRvR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one item forward, e.g. lastVisibleItem 4 of 10 scrolls to 5; nothing
                // happens once the last item is visible.
                if (lastVisibleItem != totalItemCount - 1) {
                    linearLayoutManagerGames.scrollToPosition(lastVisibleItem + 1);
                }
            }
        });

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the calendar action while this tab is shown; the item may be absent from the menu,
        // hence the null checks.
        if (menu != null) {
            MenuItem calendarMenuItem = menu.findItem(R.id.action_live_calendar);
            if (calendarMenuItem != null) {
                calendarMenuItem.setVisible(false);
            }
        }
    }

    /**
     * Copies lst before clearing params because every caller passes params itself; clearing first
     * would empty the source map.
     */
    public void initLeagues(Map<String, String> lst) {
        Map<String, String> newlst = new HashMap<String, String>();
        newlst.putAll(lst);
        params.clear();
        params.putAll(newlst);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Retrofit runs the request in the background and delivers callbacks on the Android main
        // thread, so the views can be touched directly.
        Call<LiveLeaguesResponse> call = apiService.getLiveLeagues(params);
        call.enqueue(new Callback<LiveLeaguesResponse>() {
            @Override
            public void onResponse(Call<LiveLeaguesResponse> call, Response<LiveLeaguesResponse> response) {
                // A missing body returns before any view is changed.
                if (response.body() == null) return;
                if (response.body().getStatus().equals("OK")) {
                    // Clears the shown data and refreshes the adapter so old matches disappear
                    // before the matches request answers.
                    leaguesTempAll.clear();
                    leaguesAll.clear();
                    leaguesLive.clear();

                    leaguesTempAll.addAll(response.body().getData());
                    swipeRefreshLayout.setRefreshing(false);
                    leaguesLive.clear();
                    mainAdapter.notifyDataSetChanged();

                    // Passes the "sport" value to initMatches; without that key no matches are
                    // loaded.
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        String key = param.getKey();
                        String value = param.getValue();
                        if (key.equals("sport")) {
                            initMatches(value);
                            break;
                        }
                    }
                } else {
                    // A status other than OK ends loading and shows the empty-state text.
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    txtNotData.setVisibility(View.VISIBLE);
                    rlNotData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<LiveLeaguesResponse> call, Throwable t) {
                // A null context means the fragment is detached; returning avoids using a missing
                // activity.
                if (getContext() == null) {
                    return;
                }
                // Retrofit reports network failures as IOException, shown as no internet; any
                // other throwable, such as a parse error, is shown as an unknown error.
                if (t instanceof IOException) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                txtNotData.setVisibility(View.VISIBLE);
                rlNotData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads live matches for the given sport id and then starts live-score updates.
     */
    public void initMatches(String value) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        String leagues = "";
        Call<LiveMatchesResponse> call = apiService.getLiveMatches(value, leagues);
        call.enqueue(new Callback<LiveMatchesResponse>() {
            @Override
            public void onResponse(Call<LiveMatchesResponse> call, Response<LiveMatchesResponse> response) {
                if (response.body() == null) return;
                if (response.body().getStatus().equals("OK")) {
                    // Emptied again here, so that of two loads in flight only the last answer
                    // stays in the list.
                    leaguesLive.clear();
                    leaguesLive.addAll(response.body().getData());
                    mainAdapter.notifyDataSetChanged();
                }
                // After any response with a body, the empty state depends on leaguesLive alone; a
                // status other than OK leaves it as cleared by initLeagues, so the empty text
                // shows.
                progressBar.setVisibility(View.GONE);
                if (leaguesLive.size() > 0) {
                    rlNotData.setVisibility(View.GONE);
                    txtNotData.setVisibility(View.GONE);
                } else {
                    txtNotData.setVisibility(View.VISIBLE);
                    rlNotData.setVisibility(View.VISIBLE);
                }
                // Runs after every response with a body, OK or not, so each matches load picks the
                // update mode again.
                initTimeListen();
            }

            @Override
            public void onFailure(Call<LiveMatchesResponse> call, Throwable t) {
                // A detached fragment shows no toast.
                if (getContext() == null) {
                    return;
                }
                if (t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initTimeListen() {
        // Drops any earlier live connection and poller before the server picks the update mode
        // again on each matches load.
        mConnection.disconnect();
        handler.removeCallbacksAndMessages(null);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The response tells whether updates come by "time" polling with an interval or by
        // "socket".
        Call<TimeListenResponse> call = apiService.getTimeListen();
        call.enqueue(new Callback<TimeListenResponse>() {
            @Override
            public void onResponse(Call<TimeListenResponse> call, Response<TimeListenResponse> response) {
                // An answer that comes after the screen is gone starts nothing.
                if (response.body() == null || getContext() == null) return;
                if (response.body().getStatus().equals("OK")) {
                    if (response.body().getData().getType().equals("time")) {
                        // Poll live results at the interval given by the server (seconds)
                        int delay = response.body().getData().getInterval();
                        delay = delay * 1000;
                        final int finalDelay = delay;
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // Empties the current results before each poll request.
                                liveResults.clear();

                                ApiInterface apiService =
                                        ApiClient.getClient().create(ApiInterface.class);
                                Call<LiveResultResponse> call = apiService.getLiveResult();
                                call.enqueue(new Callback<LiveResultResponse>() {
                                    @Override
                                    public void onResponse(Call<LiveResultResponse> call, Response<LiveResultResponse> response) {
                                        if (response.body() == null) return;
                                        // Replaces the field with the list object from this
                                        // response; a null list is not passed to the adapter.
                                        liveResults = response.body().getList();
                                        if (liveResults != null) {
                                            mainAdapter.swapLiveResultSet(liveResults);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<LiveResultResponse> call, Throwable t) {
                                    }
                                });
                                // Re-posts right after sending, so polls run every finalDelay ms
                                // whatever the response time, until the handler's callbacks are
                                // removed.
                                handler.postDelayed(this, finalDelay);
                            };
                        }, delay);
                    } else if (response.body().getData().getType().equals("socket")) {
                        // Socket mode: scores arrive as pushed events instead of polls.
                        connectWebSocket();
                    }
                }
            }

            @Override
            public void onFailure(Call<TimeListenResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Called when the session joins, through the listener added in connectWebSocket; subscribes
     * onEventSocket to the "livescores" topic.
     */
    public void socketSubscribe(final Session session, SessionDetails details) {
        session.subscribe("livescores", (args, kwargs, details1) ->
                onEventSocket(args, kwargs, details1)).whenComplete((subscription, throwable) -> {
            // The subscription completes asynchronously; success is logged with the topic name,
            // failure is printed.
            if (throwable == null) {
                Log.d("mSocket", "Subscribed to topic " + subscription.topic);
            } else {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Each event carries its payload in args.get(0); Jackson converts it, and unknown properties
     * are ignored so extra server fields do not fail the conversion.
     */
    private void onEventSocket(List<Object> args, Map<String, Object> kwargs, EventDetails details) {
        System.out.println(String.format("Got event: %s", args.get(0)));
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            LiveResultResponseSocket data = mapper.convertValue(args.get(0), LiveResultResponseSocket.class);
            // Rebuilds liveResults as ListResultDetailResponse items, the same type the polling
            // path gives the adapter, so both modes share one format.
            liveResults.clear();
            for (LiveResultDetailResponseSocket item : data.getList()) {
                ListResultDetailResponse new_item = new ListResultDetailResponse(item.getDate(), item.isFinished(), item.getName(),
                        item.getLeague(), item.getId(), item.getResult(), item.getRes1(), item.getRes2(), item.getLivetime());
                liveResults.add(new_item);
            }

            mainAdapter.swapLiveResultSet(liveResults);
        } catch (Exception e) {
            Log.d("mSocket", "Exception error " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void connectWebSocket() {
        try {
            // The join listener triggers the topic subscription once the session has joined the
            // realm.
            session.addOnJoinListener(this::socketSubscribe);
            Client client = new Client(session, "wss://1ws.sportfeed.example:443", "realm1");
            // Exceptions thrown while setting up or starting the client are logged rather than
            // propagated.
            client.connect();
        } catch (Exception e) {
            Log.d("mSocket", "Exception error " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes the host activity is MainActivity with a support action bar, and sets its title
        // on every resume.
        MainActivity activity = (MainActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle("LIVE");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaves the WAMP session when the screen stops; the poll loop is only stopped in
        // onDestroy.
        if (session.isConnected()) {
            session.leave();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any poll loop so no more requests are posted after destruction.
        handler.removeCallbacksAndMessages(null);
        if (session.isConnected()) {
            session.leave();
        }
    }

    /**
     * Implemented by the parent fragment, which is told after each favorite is added or removed.
     */
    public interface UpdateCountListener {
        void onUpdateCount();
    }
}
