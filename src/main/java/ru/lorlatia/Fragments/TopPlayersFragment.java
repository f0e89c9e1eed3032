/*
 * Shows player leaderboards: a horizontal row of sports loaded from the server, a spinner that
 * picks one of five rating kinds, and three vertical lists (general ratings, winning series,
 * popular players), only one of them visible at a time. The spinner, a sport tap and an Otto bus
 * date event all reset the shared page counter and call one of initData, initWinningSeriesPlayer
 * or initPopularPlayer with the current option, date and sport. Scrolling to the end of the
 * visible list increments page and calls the same loader again, which appends rather than
 * replaces. The fields page, currentOption, mSportId and dateTo are the state these paths share.
 */
package ru.lorlatia.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.AdComponent;
import ru.lorlatia.Adapters.ForecastUserActivity;
import ru.lorlatia.Adapters.GamesInTopUsersAdapter;
import ru.lorlatia.Adapters.TopPlayersInfoAdapter;
import ru.lorlatia.Adapters.TopPlayersPopularAdapter;
import ru.lorlatia.Adapters.TopPlayersWinRatingAdapter;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopPopularPlayerResponse;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopPopularPlayerResponseData;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersInfoResponse;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersInfoResponseData;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersResponse;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersResponseData;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersResponseDataList_value;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersWinningSeriesResponse;
import ru.lorlatia.ModelsResponse.TopUserResponse.TopUsersWinningSeriesResponseData;
import ru.lorlatia.MyApp;
import ru.lorlatia.R;
import ru.lorlatia.SelectItemLitener;
import ru.lorlatia.dialogs.profiledialogs.InfoTopPlayerDialog;
import ru.lorlatia.forOttoCallback.BusProvider;
import ru.lorlatia.forOttoCallback.ClassSendDateTopPlayer;

/**
 * Serves as the click listener for the fab and, through SelectItemLitener, receives row taps from
 * the general-ratings adapter, which is constructed with this fragment.
 */
public class TopPlayersFragment extends BaseFragment implements View.OnClickListener, SelectItemLitener {
    private TopPlayersPopularAdapter popularPlayersAdapter;
    private HorizontalScrollView rlPopular;
    private HorizontalScrollView rlWinSeries;
    private RelativeLayout rlAllMain;
    public RelativeLayout rlNotData;
    public ProgressBar progressBar;
    private RecyclerView rvInfo;
    private RecyclerView rvPopular;
    private RecyclerView rvWinSeries;
    /**
     * Mirrors the rows handed to infoPlayersAdapter, so onSelectItem can look up the player at a
     * tapped position; it is recreated in onCreateView and cleared on each first-page response.
     */
    private List<TopUsersInfoResponseData> infoPlayers;
    public Map<String, String> params = new HashMap<>();
    private GamesInTopUsersAdapter gamesAdapter;
    private TopPlayersInfoAdapter infoPlayersAdapter;
    private TopPlayersWinRatingAdapter winSeriesAdapter;
    /**
     * Shared by reference with gamesAdapter; initGames refills it in place, so the adapter sees
     * new sports after notifyDataSetChanged.
     */
    public List<TopUsersResponseDataList_value> games = new ArrayList<>();
    private List<TopPopularPlayerResponseData> popularPlayers = new ArrayList<>();
    private List<TopUsersWinningSeriesResponseData> winningSeries = new ArrayList<>();
    /**
     * Id of the selected sport as a string; "0" is the default and is the only value for which the
     * series and popular options stay in the spinner.
     */
    public String mSportId = "0";
    private RecyclerView gamesView;
    private LinearLayoutManager linearLayoutManagerGames;
    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager mLayoutManagerPopular;
    private LinearLayoutManager mLayoutManagerWinning;
    private ArrayAdapter<String> adapterSpinner;
    private List<String> values = new ArrayList<>();
    /**
     * One of "stable", "all", "global", "series" or "popular"; it is sent to the server by
     * initData, chooses which loader a sport tap or bus event calls, and is passed on to
     * ForecastUserActivity.
     */
    private String currentOption;
    /**
     * Request date as a seconds string, set once in onCreateView; bus events pass their own date
     * to initData but do not change this field.
     */
    private String dateTo;
    private FloatingActionButton fab;
    /**
     * Zero-based page index shared by all three lists; 0 means the next response replaces the
     * rows, any higher value means it appends.
     */
    private int page = 0;
    /**
     * Increases on each first-page initData call; a response whose captured value no longer
     * matches belongs to an older load and is ignored.
     */
    private int infoGeneration = 0;

    /**
     * Shared by all three scroll listeners; cleared when a page request fires and set again on the
     * next drag, so one drag triggers at most one page load.
     */
    private boolean userScrolled = true;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * Paging is attempted only while this is true; all three listeners check it.
     */
    private boolean pageCount = true;
    private AdComponent adComponent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built in onAttach, before onCreateView, which sets it on rvInfo; it holds this fragment
        // as its item-selection callback.
        infoPlayersAdapter = new TopPlayersInfoAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds every view, gives each list its own layout manager, registers paging listeners,
        // computes dateTo, fills the spinner and starts loading the sport list.
        View rootView = inflater.inflate(R.layout.fragment_top_players, container, false);
        gamesView = rootView.findViewById(R.id.recycler_view_games);
        progressBar = rootView.findViewById(R.id.progress_bar);
        // A fresh list on every view creation, so rows from an earlier view are not kept.
        infoPlayers = new ArrayList<>();
        fab = rootView.findViewById(R.id.fab);
        rlAllMain = rootView.findViewById(R.id.rl_all_player);
        rlPopular = rootView.findViewById(R.id.rl_popular_player);
        rlWinSeries = rootView.findViewById(R.id.rl_winning_series);
        rvInfo = rootView.findViewById(R.id.rv_info);
        rvPopular = rootView.findViewById(R.id.rv_popular);
        rvWinSeries = rootView.findViewById(R.id.rv_winning_series);
        linearLayoutManagerGames = new LinearLayoutManager(getContext());
        linearLayoutManagerGames.setOrientation(LinearLayoutManager.HORIZONTAL);
        gamesView.setLayoutManager(linearLayoutManagerGames);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManagerPopular = new LinearLayoutManager(getContext());
        mLayoutManagerPopular.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManagerWinning = new LinearLayoutManager(getContext());
        mLayoutManagerWinning.setOrientation(LinearLayoutManager.VERTICAL);
        rvInfo.setLayoutManager(mLayoutManager);
        rvPopular.setLayoutManager(mLayoutManagerPopular);
        rvWinSeries.setLayoutManager(mLayoutManagerWinning);
        // Adapters for the winning-series and popular lists wrap the fragment's own lists, so the
        // loaders only need to change those lists and call notifyDataSetChanged.
        rvInfo.setAdapter(infoPlayersAdapter);
        winSeriesAdapter = new TopPlayersWinRatingAdapter(winningSeries);
        popularPlayersAdapter = new TopPlayersPopularAdapter(popularPlayers);
        rvPopular.setAdapter(popularPlayersAdapter);
        rvWinSeries.setAdapter(winSeriesAdapter);

        // Each of the three paging listeners reads only its own layout manager and calls only its
        // own loader.
        rvWinSeries.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag gesture re-arms paging after the previous page request cleared
                // userScrolled.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked; upward or horizontal movement never loads
                // more.
                if (dy > 0) {
                    visibleItemCount = mLayoutManagerWinning.getChildCount();
                    totalItemCount = mLayoutManagerWinning.getItemCount();
                    pastVisiblesItems = mLayoutManagerWinning.findFirstVisibleItemPosition();
                    // load the next page once the end of the list is reached
                    if (pageCount && userScrolled && visibleItemCount + pastVisiblesItems == totalItemCount) {
                        // Cleared before page++ so further scroll events from the same gesture
                        // cannot request the same page again.
                        userScrolled = false;
                        page++;
                        initWinningSeriesPlayer(dateTo, mSportId);
                    }
                }
            }
        });

        rvPopular.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = mLayoutManagerPopular.getChildCount();
                    totalItemCount = mLayoutManagerPopular.getItemCount();
                    pastVisiblesItems = mLayoutManagerPopular.findFirstVisibleItemPosition();
                    // load the next page once the end of the list is reached
                    if (pageCount && userScrolled && visibleItemCount + pastVisiblesItems == totalItemCount) {
                        userScrolled = false;
                        page++;
                        initPopularPlayer(dateTo, mSportId);
                    }
                }
            }
        });

        rvInfo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    // load the next page once the end of the list is reached
                    if (pageCount && userScrolled && visibleItemCount + pastVisiblesItems == totalItemCount) {
                        userScrolled = false;
                        page++;
                        initData(currentOption, dateTo, mSportId);
                    }
                }
            }
        });

        // Adding zero days leaves the calendar at the current moment.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);  // number of days to add
        dateTo = String.valueOf(calendar.getTimeInMillis());
        // unix time in seconds
        dateTo = dateTo.substring(0, 10);
        // The order here sets the spinner positions, and the same strings are the case labels in
        // onItemSelected, so a label edited in one place must be edited in the other.
        values.clear();
        values.add("Стабильные за месяц");
        values.add("Все за месяц");
        values.add("Общий за все время");
        values.add("Выигрышные серии");
        values.add("Популярные за все время");

        // Runs asynchronously; the sport row fills and tap handling is wired only after the
        // response arrives.
        initGames();
        Spinner spinner = rootView.findViewById(R.id.spin_sports);
        adapterSpinner = new ArrayAdapter<>(getActivity(), R.layout.spinner_textview, values);
        adapterSpinner.setDropDownViewResource(R.layout.spinner_dropdown);
        spinner.setAdapter(adapterSpinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Chooses the case by the label text at the selected position rather than by
                // index, so it still works after initGameAdapter removes the last two labels.
                switch (values.get(i)) {
                    case "Стабильные за месяц":
                        // Every case resets page to 0 before loading, so the response replaces the
                        // rows of the list being shown.
                        page = 0;
                        rlAllMain.setVisibility(View.VISIBLE);
                        rlWinSeries.setVisibility(View.GONE);
                        rlPopular.setVisibility(View.GONE);
                        // The loader is called before currentOption changes; initData takes the
                        // option as an argument and does not read the field.
                        initData("stable", dateTo, mSportId);
                        currentOption = "stable";
                        break;
                    case "Все за месяц":
                        page = 0;
                        rlAllMain.setVisibility(View.VISIBLE);
                        rlWinSeries.setVisibility(View.GONE);
                        rlPopular.setVisibility(View.GONE);
                        initData("all", dateTo, mSportId);
                        currentOption = "all";
                        break;
                    case "Общий за все время":
                        page = 0;
                        rlAllMain.setVisibility(View.VISIBLE);
                        rlWinSeries.setVisibility(View.GONE);
                        rlPopular.setVisibility(View.GONE);
                        initData("global", dateTo, mSportId);
                        currentOption = "global";
                        break;
                    case "Выигрышные серии":
                        page = 0;
                        // The winning-series and popular cases show their own scroll container and
                        // hide the general-ratings one; the first three cases all use rlAllMain.
                        rlAllMain.setVisibility(View.GONE);
                        rlWinSeries.setVisibility(View.VISIBLE);
                        rlPopular.setVisibility(View.GONE);
                        initWinningSeriesPlayer(dateTo, mSportId);
                        currentOption = "series";
                        break;
                    case "Популярные за все время":
                        page = 0;
                        rlAllMain.setVisibility(View.GONE);
                        rlWinSeries.setVisibility(View.GONE);
                        rlPopular.setVisibility(View.VISIBLE);
                        initPopularPlayer(dateTo, mSportId);
                        currentOption = "popular";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Created before any sport-list response can be delivered, because Retrofit on Android
        // runs callbacks on the main thread after this method returns, so initGames can use it.
        adComponent = new AdComponent(rootView.findViewById(R.id.adTopPlayers));

        fab.setOnClickListener(this);
        return rootView;
    }

    /**
     * Called once, when initGames first creates gamesAdapter; a tap sets mSportId, adjusts the
     * spinner options and reloads the visible list from page 0.
     */
    private void initGameAdapter() {
        gamesAdapter.setOnItemClickListener(new GamesInTopUsersAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View v, int position) {
                TopUsersResponseDataList_value list_values = games.get(position);
                mSportId = String.valueOf(list_values.getId());
                // The general sport "0" offers all five spinner options; contains checks stop a
                // label being added twice when "0" is tapped again.
                if (mSportId.equals("0")) {
                    if (!values.contains("Выигрышные серии")) {
                        values.add("Выигрышные серии");
                    }
                    if (!values.contains("Популярные за все время")) {
                        values.add("Популярные за все время");
                    }
                    adapterSpinner.notifyDataSetChanged();
                } else {
                    // Any other sport offers only the three general-ratings options; remove does
                    // nothing if a label is already gone.
                    values.remove("Выигрышные серии");
                    values.remove("Популярные за все время");
                    adapterSpinner.notifyDataSetChanged();
                    // If a removed option was active, falls back to "global" and shows the general
                    // list so the reload below has a list to fill.
                    if (currentOption.equals("series") || currentOption.equals("popular")) {
                        // Reads currentOption, which must already be set by a spinner selection.
                        currentOption = "global";
                        rlAllMain.setVisibility(View.VISIBLE);
                        rlWinSeries.setVisibility(View.GONE);
                        rlPopular.setVisibility(View.GONE);
                    }
                }
                // Reloads whichever leaderboard is showing for the newly chosen sport.
                // currentOption is set only once the spinner reports a selection.
                // Resets to the first page so the new sport's results replace the old rows.
                page = 0;
                if (currentOption.equals("series")) {
                    initWinningSeriesPlayer(dateTo, mSportId);
                } else if (currentOption.equals("popular")) {
                    initPopularPlayer(dateTo, mSportId);
                } else {
                    initData(currentOption, dateTo, mSportId);
                }
            }
        });
    }

    @Subscribe
    public void updateRating(ClassSendDateTopPlayer classSendDateTopPlayer) {
        page = 0;
        if (currentOption.equals("series")) {
            initWinningSeriesPlayer(dateTo, mSportId);
        } else if (currentOption.equals("popular")) {
            initPopularPlayer(dateTo, mSportId);
        } else {
            initData(currentOption, classSendDateTopPlayer.getDate(), mSportId);
        }
    }


    /**
     * Loads the sport tabs. Results replace the contents of games.
     */
    public void initGames() {
        // Fetches the sport list, puts it into games and makes sure gamesAdapter is attached to
        // gamesView; on a successful response it also requests the "topplayers" banner.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<TopUsersResponse> call = apiService.getGames();
        call.enqueue(new Callback<TopUsersResponse>() {
            @Override
            public void onResponse(Call<TopUsersResponse> call, Response<TopUsersResponse> response) {
                // A response without a body is dropped with no message.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getStatus().equals("OK")) {
                    // Only the first element of the response data is read; its list_value items
                    // are the sports.
                    TopUsersResponseData data = response.body().getData().get(0);
                    List<TopUsersResponseDataList_value> values = data.getList_value();
                    games.clear();
                    games.addAll(values);
                    // The adapter and its click listener are created once; later responses only
                    // notify it of the new contents.
                    if (gamesAdapter == null) {
                        gamesAdapter = new GamesInTopUsersAdapter(games);
                        initGameAdapter();
                    } else {
                        gamesAdapter.notifyDataSetChanged();
                    }
                    gamesView.setAdapter(gamesAdapter);
                    adComponent.getBanner("topplayers");
                } else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TopUsersResponse> call, Throwable t) {
                // IOException covers network-level failures and gets the no-internet message; any
                // other throwable gets the generic error.
                if (t instanceof IOException)
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume, so bus events are not handled while the fragment is
        // paused.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Requests one page of general ratings for the given option, date and sport and adds it to
     * rvInfo, clearing the old rows first when page is 0.
     */
    public void initData(String option, String date, String sport) {
        // Hidden again when the request completes.
        progressBar.setVisibility(View.VISIBLE);
        // A first-page request starts a new load, so responses to earlier loads are ignored.
        if (page == 0) {
            infoGeneration++;
        }
        // Captured per call, so each callback compares against the generation that was current
        // when it was enqueued. Example: a load for one sport gets 1, a new selection raises it to
        // 2, and the late first response then sees 1 != 2 and returns.
        final int generation = infoGeneration;
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<TopUsersInfoResponse> call = apiService.getTopUsers(option, date, sport, page);
        call.enqueue(new Callback<TopUsersInfoResponse>() {
            @Override
            public void onResponse(Call<TopUsersInfoResponse> call, Response<TopUsersInfoResponse> response) {
                if (generation != infoGeneration) {
                    return;
                }
                // A missing body leaves the rows unchanged and only hides the progress bar.
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                if (response.body().getStatus().equals("OK")) {
                    // page is read when the response arrives, so the clear depends on the page
                    // value at that moment.
                    if (page < 1) {
                        infoPlayers.clear();
                        infoPlayersAdapter.clearData();
                    }
                    // A separate copy is handed to the adapter while the same rows are appended to
                    // infoPlayers, keeping the two in step for onSelectItem.
                    List<TopUsersInfoResponseData> response_data = new ArrayList<>();
                    response_data.addAll(response.body().getData());
                    infoPlayers.addAll(response_data);
                    infoPlayersAdapter.setData(response_data);
                    infoPlayersAdapter.notifyDataSetChanged();
                }
                // Runs for OK and non-OK statuses alike; a non-OK status changes nothing and shows
                // no message.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TopUsersInfoResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (t instanceof IOException)
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads one page of popular players into popularPlayers, which popularPlayersAdapter wraps;
     * page 0 replaces the list and higher pages append. Unlike initData, it keeps no generation
     * check.
     */
    public void initPopularPlayer(String date, String sport) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<TopPopularPlayerResponse> call = apiService.getTopPopularUsers(date, sport, page);
        call.enqueue(new Callback<TopPopularPlayerResponse>() {
            @Override
            public void onResponse(Call<TopPopularPlayerResponse> call, Response<TopPopularPlayerResponse> response) {
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                if (response.body().getStatus().equals("OK")) {
                    // Clears the shared list in place so the adapter, which holds the same list,
                    // sees the replacement after notify.
                    if (page < 1) {
                        popularPlayers.clear();
                    }
                    popularPlayers.addAll(response.body().getData());
                    popularPlayersAdapter.notifyDataSetChanged();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TopPopularPlayerResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (t instanceof IOException)
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as initPopularPlayer but for winning series: one page into winningSeries, cleared
     * first when page is 0, then winSeriesAdapter is notified.
     */
    public void initWinningSeriesPlayer(String date, String sport) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<TopUsersWinningSeriesResponse> call = apiService.getWinningSeriesTop(date, sport, page);
        call.enqueue(new Callback<TopUsersWinningSeriesResponse>() {
            @Override
            public void onResponse(Call<TopUsersWinningSeriesResponse> call, Response<TopUsersWinningSeriesResponse> response) {
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                if (response.body().getStatus().equals("OK")) {
                    if (page < 1) {
                        winningSeries.clear();
                    }
                    winningSeries.addAll(response.body().getData());
                    winSeriesAdapter.notifyDataSetChanged();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TopUsersWinningSeriesResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (t instanceof IOException)
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration starts delivery of ClassSendDateTopPlayer events to updateRating.
        BusProvider.getInstance().register(this);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.title8);
        // Hides the progress bar when the fragment resumes.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The fab is the only view this listener handles; it opens the info dialog under the tag
        // "info".
        if (view.getId() == R.id.fab) {
            InfoTopPlayerDialog dialog = new InfoTopPlayerDialog();
            dialog.show(getActivity().getSupportFragmentManager(), "info");
        }
    }

    @Override
    public void onSelectItem(int pos) {
        Intent intent = new Intent(getContext(), ForecastUserActivity.class);
        intent.putExtra("id", infoPlayers.get(pos).getId());
        intent.putExtra("playerName", infoPlayers.get(pos).getAuthor());
        intent.putExtra("currentOption", currentOption);
        startActivity(intent);
    }
}
