/*
 * Shows live leagues for a chosen sport in three lists: a horizontal strip of sports taken from
 * the parent LiveFragment, a vertical list of all leagues, and a vertical list of leagues that
 * hold the user's favorite matches. onCreateView wires the views and listeners and starts
 * initLeagues with sport "1". Picking a sport and pulling to refresh also go through initLeagues,
 * which stores the request parameters in the shared params map and asks the server for leagues. A
 * successful answer fills the league list, sums the match counters, and calls initFavoriteMatches
 * once for each favorite league; those answers arrive later and fill the favorites list. Tapping a
 * league row or a favorite row opens LiveLeagueActivity with the sport and date read from params.
 */
package ru.lorlatia.Fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.GamesAdapter;
import ru.lorlatia.Adapters.LiveAllGamesFavoriteLeaguesAdapter;
import ru.lorlatia.Adapters.LiveAllGamesLeaguesAdapter2;
import ru.lorlatia.Adapters.RobobetDividerItemDecoration;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.LiveLeagueActivity;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsResponse.LiveLeaguesResponse;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.ModelsResponse.game.ItemGame;
import ru.lorlatia.R;

public class LiveAllGamesFragment extends BaseFragment {
    /**
     * Horizontal list of sports. Its scroll position drives the arrow images and the two arrow
     * buttons.
     */
    private RecyclerView gamesView;
    private RecyclerView mainView;
    private RecyclerView favoriteView;

    public GamesAdapter gamesAdapter;
    private LiveAllGamesLeaguesAdapter2 mainAdapter;
    private LiveAllGamesFavoriteLeaguesAdapter favoriteAdapter;

    public RelativeLayout rvList;

    private LinearLayoutManager linearLayoutManagerGames;
    private LinearLayoutManager linearLayoutManagerMain;
    private LinearLayoutManager linearLayoutManagerFavorite;

    private LiveFragment parent;

    /**
     * Set by the gamesView scroll listener and read by the arrow click handlers. Before the first
     * scroll event, totalItemCount and lastVisibleItem are both 0, so a tap on the right arrow
     * scrolls to position 1.
     */
    private int totalItemCount;
    /**
     * Counts initMatches answers for the current league list. A successful initLeagues resets it
     * to 0, and it is compared with leaguesTempAll.size() to tell when the last league has
     * answered.
     */
    private int stepArray;
    private int lastVisibleItem;
    private int firstVisibleItem = 0;

    public ProgressBar progressBar;

    private ImageView robobetRvL;
    private ImageView robobetRvR;

    public TextView txtAllGamesAll;
    public TextView txtAllGamesLive;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout rlNotData;
    public TextView txtNotData;

    /**
     * Request parameters read by every request and click handler: "sport" holds the selected sport
     * id and "date", when present, the day. initLeagues replaces the map's contents but keeps the
     * map object, so the handlers always see the latest values.
     */
    public Map<String, String> params = new HashMap<>();
    /**
     * Leagues from the last successful getLiveLeagues response; it is also the list that
     * mainAdapter shows.
     */
    public List<LiveLeaguesResponse.Data> leaguesTempAll = new ArrayList<>();
    /**
     * Match groups appended by initMatches, which count matches once every league has answered.
     */
    public List<LiveMatchesResponse.Data> leaguesAll = new ArrayList<>();
    /**
     * League ids that the favorites database returns for the current sport name and account.
     */
    public List<String> leaguesTempFavorite = new ArrayList<>();
    /**
     * The list that favoriteAdapter shows; initFavoriteMatches fills it one league answer at a
     * time.
     */
    public List<LiveMatchesResponse.Data> leaguesFavorite = new ArrayList<>();
    /**
     * Leagues from the latest response whose id equals one of the favorite league ids; each one
     * gets its own initFavoriteMatches request.
     */
    public List<LiveLeaguesResponse.Data> leaguesTempFavoritAll = new ArrayList<>();

    /**
     * Builds the screen, binds the three adapters to the shared lists, registers every listener,
     * and starts the first league request before returning the view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Inflate the view for this fragment
        View view = inflater.inflate(R.layout.fragment_live_all_games, container, false);

        gamesView = view.findViewById(R.id.recycler_view_games);
        mainView = view.findViewById(R.id.recycler_view_main);
        favoriteView = view.findViewById(R.id.recycler_view_favorite);
        rvList = view.findViewById(R.id.rv_list);
        robobetRvL = view.findViewById(R.id.robobet_rv_l);
        robobetRvR = view.findViewById(R.id.robobet_rv_r);
        progressBar = view.findViewById(R.id.progress_bar);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        rlNotData = view.findViewById(R.id.rl_not_data);
        txtNotData = view.findViewById(R.id.txt_not_data);

        TextView txtTitle1 = view.findViewById(R.id.txt_title1);
        TextView txtTitle2 = view.findViewById(R.id.txt_title2);
        TextView txtTitle3 = view.findViewById(R.id.txt_title3);

        txtAllGamesAll = view.findViewById(R.id.txt_all_games_all);
        txtAllGamesLive = view.findViewById(R.id.txt_all_games_live);

        final RelativeLayout rlRvL = view.findViewById(R.id.rl_rv_l);
        final RelativeLayout rlRvR = view.findViewById(R.id.rl_rv_r);

        // Both fonts are loaded from the app assets each time the view is created; this relies on
        // getActivity() being non-null during onCreateView.
        final Typeface mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        final Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");

        txtTitle1.setTypeface(boldFont);
        txtTitle2.setTypeface(mediumFont);
        txtTitle3.setTypeface(mediumFont);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction();
        // The parent is looked up with its class name as the tag. When it is not found, parent
        // stays null: the sports strip adapter is built with null, and initLeagues stops before
        // the favorites and counters step.
        parent = (LiveFragment) fragmentManager.findFragmentByTag(LiveFragment.class.getName());

        // The cast relies on the layout having already given each RecyclerView a
        // LinearLayoutManager; only the orientation is set here.
        linearLayoutManagerGames = (LinearLayoutManager) gamesView.getLayoutManager();
        linearLayoutManagerGames.setOrientation(LinearLayoutManager.HORIZONTAL);

        if (parent != null) {
            gamesAdapter = new GamesAdapter(parent.games);
        } else {
            gamesAdapter = new GamesAdapter(null);
        }

        gamesView.setAdapter(gamesAdapter);

        // Nested scrolling is switched off for both vertical lists, so their scrolling is left to
        // the layout that contains them.
        mainView.setNestedScrollingEnabled(false);
        mainView.addItemDecoration(new RobobetDividerItemDecoration(getContext()));

        linearLayoutManagerMain = (LinearLayoutManager) mainView.getLayoutManager();
        linearLayoutManagerMain.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter gets leaguesTempAll itself. initLeagues clears and refills that same list
        // and then calls notifyDataSetChanged, so the field must keep pointing to the same list
        // object.
        mainAdapter = new LiveAllGamesLeaguesAdapter2(getActivity(), leaguesTempAll);
        mainView.setAdapter(mainAdapter);

        favoriteView.setNestedScrollingEnabled(false);
        favoriteView.addItemDecoration(new RobobetDividerItemDecoration(getContext()));

        linearLayoutManagerFavorite = (LinearLayoutManager) favoriteView.getLayoutManager();
        linearLayoutManagerFavorite.setOrientation(LinearLayoutManager.VERTICAL);

        favoriteAdapter = new LiveAllGamesFavoriteLeaguesAdapter(getActivity(), leaguesFavorite);
        favoriteView.setAdapter(favoriteAdapter);

        // Sport "1" is the first selection. The progress bar and the no-data container stay
        // visible until a callback of initLeagues hides them or shows the no-data text.
        params.put("sport", "1");
        progressBar.setVisibility(View.VISIBLE);
        rlNotData.setVisibility(View.VISIBLE);
        initLeagues(params);

        gamesAdapter.setOnItemClickListener(new GamesAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes parent.games, the same list that was given to
                // gamesAdapter.
                ItemGame game = parent.games.get(position);

                // The old "sport" entry is removed before the new id is put in. The loop breaks
                // right after the removal, so the map is not iterated after it changes.
                for (Map.Entry entry : params.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();

                    if (key.equals("sport")) {
                        params.remove(key);

                        break;
                    }
                }

                // Loading state: the no-data text is hidden while its container and the progress
                // bar are shown.
                txtNotData.setVisibility(View.GONE);
                rlNotData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                // Other keys such as "date" are kept, so the new sport is requested for the same
                // day.
                params.put("sport", game.getId());
                initLeagues(params);
            }
        });

        // A league tap reads the current sport and date from params and sends an empty string for
        // any key that is missing. The row's getLeague_id() goes out as "league" and its getId()
        // as "idMatch".
        mainAdapter.setOnItemClickListener(new LiveAllGamesLeaguesAdapter2.mAdapterListener() {
            @Override
            public void onItemClick(View view, int position, LiveLeaguesResponse.Data League) {
                String sportId = "";
                String date = "";

                for (Map.Entry entry : params.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();

                    if (key.equals("sport")) {
                        sportId = value;
                    }

                    if (key.equals("date")) {
                        date = value;
                    }
                }

                Intent intent = new Intent(getActivity(), LiveLeagueActivity.class);
                intent.putExtra("league", League.getLeague_id());
                intent.putExtra("sport", sportId);
                intent.putExtra("date", date);
                intent.putExtra("idMatch", League.getId());
                startActivity(intent);
            }
        });

        // Works like the league tap but sends no "idMatch" extra, because this callback only
        // provides the league id.
        favoriteAdapter.setOnItemClickListener(new LiveAllGamesFavoriteLeaguesAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View view, int position, String leagueId) {
                String sportId = "";
                String date = "";

                for (Map.Entry entry : params.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();

                    if (key.equals("sport")) {
                        sportId = value;
                    }

                    if (key.equals("date")) {
                        date = value;
                    }
                }

                Intent intent = new Intent();
                intent.setClass(getActivity(), LiveLeagueActivity.class);
                intent.putExtra("league", leagueId);
                intent.putExtra("sport", sportId);
                intent.putExtra("date", date);
                startActivity(intent);
            }
        });

        // Pull-to-refresh repeats the last request with the current params. Every branch of the
        // initLeagues callbacks stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                txtNotData.setVisibility(View.GONE);
                rlNotData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                initLeagues(params);
            }
        });

        // Recomputes the visible range on every scroll. The left arrow gets the blue image when
        // the first item is visible, the right arrow when the last item is visible, and each gets
        // the white image otherwise. Example: with 10 sports and items 3 to 6 visible, both arrows
        // are white.
        gamesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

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

        // Moves the strip so the item just before the cached first visible position comes into
        // view. Nothing happens when that position is already 0.
        rlRvL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (firstVisibleItem != 0) {
                    linearLayoutManagerGames.scrollToPosition(firstVisibleItem - 1);
                }
            }
        });

        // Moves to the item just after the last visible one. Example: with 10 items and item 6
        // last visible, it scrolls to 7. With item 9 last visible, 9 equals totalItemCount - 1 and
        // nothing happens.
        rlRvR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lastVisibleItem != totalItemCount - 1) {
                    linearLayoutManagerGames.scrollToPosition(lastVisibleItem + 1);
                }
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The body is empty: nothing is written to outState and the base implementation is not called.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {}

    /**
     * Makes the calendar action visible each time the menu is prepared. A null menu or a missing
     * item is skipped.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            MenuItem calendar = menu.findItem(R.id.action_live_calendar);

            if (calendar != null) {
                calendar.setVisible(true);
            }
        }
    }

    /**
     * The callers pass this.params itself, so the entries are first copied into a temporary map.
     * Clearing this.params before copying would empty the argument too. Example: the refresh
     * handler calls initLeagues(params), and the copy keeps "sport" through clear().
     */
    public void initLeagues(Map<String, String> params) {
        Map<String, String> paramsTemp = new HashMap<>();
        paramsTemp.putAll(params);
        this.params.clear();
        this.params.putAll(paramsTemp);

        // Each request creates a new ApiInterface from ApiClient.getClient().
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<LiveLeaguesResponse> call = apiService.getLiveLeagues(this.params);
        // Retrofit on Android delivers these callbacks on the main thread, which is why they
        // update views directly.
        call.enqueue(new Callback<LiveLeaguesResponse>() {
            @Override
            public void onResponse(Call<LiveLeaguesResponse> call, final Response<LiveLeaguesResponse> response) {
                // A null body hides the loading views and shows the no-data message before
                // returning.
                if (response.body() == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    txtNotData.setVisibility(View.VISIBLE);
                    rlNotData.setVisibility(View.VISIBLE);
                    return;
                }

                // On "OK", all five lists are emptied before refilling and stepArray goes back to
                // 0. The live counter stays hidden unless a positive live count is found below.
                if (response.body().getStatus().equals("OK")) {
                    leaguesTempAll.clear();
                    leaguesAll.clear();
                    leaguesTempFavorite.clear();
                    leaguesFavorite.clear();
                    leaguesTempFavoritAll.clear();

                    stepArray = 0;
                    txtAllGamesLive.setVisibility(View.GONE);
                    // The adapters are notified right after leaguesTempAll is refilled. At this
                    // point the favorites list is empty; it fills later from separate requests.
                    leaguesTempAll.addAll(response.body().getData());
                    swipeRefreshLayout.setRefreshing(false);
                    mainAdapter.notifyDataSetChanged();
                    favoriteAdapter.notifyDataSetChanged();

                    String sportName = "";
                    String sportId = "";

                    // sportId stays "" when params has no "sport" key.
                    for (Map.Entry entry : LiveAllGamesFragment.this.params.entrySet()) {
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();

                        if (key.equals("sport")) {
                            sportId = value;

                            break;
                        }
                    }

                    // Without a parent there is no sports list and no favorites database, so the
                    // method returns here. The progress bar and the no-data container then stay
                    // visible and the counters are not updated.
                    if (parent == null) {
                        return;
                    }

                    // The favorites database is queried by sport name, so the selected id is
                    // matched to its name through parent.games. If no game matches, sportName
                    // stays "".
                    for (ItemGame game : parent.games) {
                        String itemId = game.getId();

                        if (itemId.equals(sportId)) {
                            sportName = game.getName();

                            break;
                        }
                    }

                    leaguesTempFavorite.addAll(parent.dbFavoriteMatches.getLeagueIdsOfFavoriteMatchesBySport(sportName, parent.accountId));

                    // For each favorite league id, every response league whose getId() equals that
                    // id is added to leaguesTempFavoritAll. A duplicate id adds the same league
                    // once for each occurrence.
                    Iterator it = leaguesTempFavorite.iterator();

                    while (it.hasNext()) {
                        String leagueId = (String) it.next();

                        for (LiveLeaguesResponse.Data league : response.body().getData()) {
                            if (leagueId.equals(league.getId())) {
                                leaguesTempFavoritAll.add(league);
                            }
                        }
                    }

                    // Starts one getLiveMatches request per collected league. Their answers arrive
                    // later and in any order.
                    initLeaguesFavoriteTemp(sportId);

                    // The totals are sums of the per-league counters in the response. Example:
                    // leagues with count 5 / live 2 and count 3 / live 0 show 8 and 2. With no
                    // live matches, the live label stays hidden.
                    int countAll = 0;
                    int countLive = 0;

                    for (LiveLeaguesResponse.Data league : leaguesTempAll) {
                        countAll += league.getCount();
                        countLive += league.getCount_live();
                    }

                    txtAllGamesAll.setText(String.valueOf(countAll));

                    if (countLive > 0) {
                        txtAllGamesLive.setVisibility(View.VISIBLE);
                        txtAllGamesLive.setText(String.valueOf(countLive));
                    }

                    progressBar.setVisibility(View.GONE);
                    rlNotData.setVisibility(View.GONE);
                    txtNotData.setVisibility(View.GONE);
                } else {
                    // A day without matches drops the previous day's leagues.
                    leaguesTempAll.clear();
                    leaguesFavorite.clear();
                    mainAdapter.notifyDataSetChanged();
                    favoriteAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    txtNotData.setVisibility(View.VISIBLE);
                    rlNotData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<LiveLeaguesResponse> call, Throwable t) {
                // A detached fragment has no context for the Toast, so the callback stops here and
                // leaves the views unchanged.
                if (getContext() == null) {
                    return;
                }

                if (t instanceof IOException) {
                    // IOException covers network failures, and everything else shows the
                    // generic message.
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }

                // Any failure that reaches this point ends the refresh spinner and shows the
                // no-data message.
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                txtNotData.setVisibility(View.VISIBLE);
                rlNotData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Calls initFavoriteMatches once for each league in leaguesTempFavoritAll, passing its
     * getLeague_id().
     */
    public void initLeaguesFavoriteTemp(String sportId) {
        for (LiveLeaguesResponse.Data leagueTemp : leaguesTempFavoritAll) {
            initFavoriteMatches(sportId, leagueTemp.getLeague_id());
        }
    }

    /**
     * Calls initMatches once for each league in leaguesTempAll, passing its getLeague_id().
     */
    public void initLeaguesTemp(String sportId) {
        for (LiveLeaguesResponse.Data leagueTemp : leaguesTempAll) {
            initMatches(sportId, leagueTemp.getLeague_id());
        }
    }

    /**
     * Requests one league's matches for the given sport and for the "date" in params, or "" when
     * that key is absent.
     */
    public void initFavoriteMatches(final String sportId, final String leagueId) {
        String date = "";

        for (Map.Entry entry : params.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            if (key.equals("date")) {
                date = value;
            }
        }

        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<LiveMatchesResponse> call = apiService.getLiveMatches(sportId, leagueId, date);
        call.enqueue(new Callback<LiveMatchesResponse>() {
            @Override
            public void onResponse(Call<LiveMatchesResponse> call, final Response<LiveMatchesResponse> response) {
                if (response.body() == null) {
                    return;
                }

                if (response.body().getStatus().equals("OK")) {
                    // Walks every match group and every match in it. A group is added to
                    // leaguesFavorite when one of its matches is a favorite in the database for
                    // parent.accountId.
                    for (LiveMatchesResponse.Data data: response.body().getData()) {
                        for (LiveMatchesResponse.Data.Match match : data.getData()) {
                            if (parent.dbFavoriteMatches.isFavoriteMatch(match.getId(), parent.accountId)) {
                                if (leaguesFavorite.size() == 0) {
                                    leaguesFavorite.add(data);
                                } else {
                                    // Only the last entry is compared: counter advances until it
                                    // equals the list size, and then data is added unless that
                                    // last entry is the same object. Example: with [A], a second
                                    // favorite match in A adds nothing, while a group B is
                                    // appended to give [A, B].
                                    int counter = 1;

                                    for (LiveMatchesResponse.Data dataFavorite : leaguesFavorite) {
                                        if (dataFavorite != data && counter == leaguesFavorite.size()) {
                                            leaguesFavorite.add(data);

                                            // the list was modified, iterating further would fail
                                            break;
                                        }

                                        counter++;
                                    }
                                }
                            }
                        }
                    }

                    // Notified once per OK response, after the scan, even when nothing was added.
                    favoriteAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<LiveMatchesResponse> call, Throwable t) {
                // A failed favorites request only shows a toast; the loading views are left as
                // they are.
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

    /**
     * Requests one league's matches for the given sport and the "date" in params, and appends the
     * groups to leaguesAll.
     */
    public void initMatches(final String sportId, final String leagueId) {
        String date = "";

        for (Map.Entry entry : params.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            if (key.equals("date")) {
                date = value;
            }
        }

        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<LiveMatchesResponse> call = apiService.getLiveMatches(sportId, leagueId, date);
        call.enqueue(new Callback<LiveMatchesResponse>() {
            @Override
            public void onResponse(Call<LiveMatchesResponse> call, final Response<LiveMatchesResponse> response) {
                if (response.body() == null) {
                    return;
                }

                if (response.body().getStatus().equals("OK")) {
                    leaguesAll.addAll(response.body().getData());
                    mainAdapter.notifyDataSetChanged();
                }

                // stepArray grows for every non-null answer, including non-OK ones, but not for a
                // null body or a failure. Example: with 4 leagues, 3 OK answers and 1 non-OK
                // answer, the summary runs after the fourth.
                stepArray++;

                if (stepArray == leaguesTempAll.size()) {
                    int countTotal = 0;
                    int countLive = 0;

                    // Every match adds to the total, and a match counts as live when live is "1"
                    // and end is 0. Example: matches (live "1", end 0), (live "1", end 1) and
                    // (live "0", end 0) give a total of 3 and 1 live.
                    for (LiveMatchesResponse.Data dataAll : leaguesAll) {
                        for (LiveMatchesResponse.Data.Match matchAll : dataAll.getData()) {
                            countTotal++;

                            if (matchAll.getLive().equals("1") && matchAll.getEnd() == 0) {
                                countLive++;
                            }
                        }
                    }

                    txtAllGamesAll.setText(String.valueOf(countTotal));

                    if (countLive > 0) {
                        txtAllGamesLive.setVisibility(View.VISIBLE);
                        txtAllGamesLive.setText(String.valueOf(countLive));
                    }

                    progressBar.setVisibility(View.GONE);
                    rlNotData.setVisibility(View.GONE);
                    txtNotData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LiveMatchesResponse> call, Throwable t) {
                // As with favorites, a failed request here only shows a toast and stepArray is not
                // advanced.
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

    @Override
    public void onResume() {
        // Sets the action bar title on every resume. This needs the host activity to be
        // MainActivity with a support action bar.
        super.onResume();

        ((MainActivity) getActivity ()).getSupportActionBar().setTitle("ВСЕ ИГРЫ");
    }
}
