/*
 * Shows a horizontal selector of games and, below it, a list of forecasts for the chosen game and
 * date, with live scores pushed into that list. initGames fetches the games, saves them locally,
 * loads the first game's forecasts through initRobobets and then calls initTimeListen.
 * initRobobets saves each server answer with RobobetDataManager and shows what the store returns
 * for that sport and date. initTimeListen asks the server how live results arrive, then either
 * polls them on a Handler at the given interval or subscribes to a WAMP socket; both replace
 * liveResults and hand it to the adapter. The poller and socket stop in onPause and restart in
 * onResume once games have loaded, while a one-second Rx tick refreshes the live parts of the rows
 * until onDestroyView. lastGame and lastParams carry the current sport and date between the
 * selector, pull-to-refresh and outside callers of getRobobetData.
 */
package ru.lorlatia.Fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.AdComponent;
import ru.lorlatia.Adapters.GamesAdapter;
import ru.lorlatia.Adapters.RobobetDividerItemDecoration;
import ru.lorlatia.Adapters.RobobetsAdapter;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.GameDataManager;
import ru.lorlatia.HelpersDB.RobobetDataManager;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsResponse.ListResultDetailResponse;
import ru.lorlatia.ModelsResponse.LiveResultDetailResponseSocket;
import ru.lorlatia.ModelsResponse.LiveResultResponse;
import ru.lorlatia.ModelsResponse.LiveResultResponseSocket;
import ru.lorlatia.ModelsResponse.TimeListenResponse;
import ru.lorlatia.ModelsResponse.game.GamesResponse;
import ru.lorlatia.ModelsResponse.game.ItemGame;
import ru.lorlatia.ModelsResponse.robobet.RobobetDataView;
import ru.lorlatia.ModelsResponse.robobet.RobobetsResponse;
import ru.lorlatia.MyApp;
import ru.lorlatia.NewsPrognozDetailActivity;
import ru.lorlatia.R;
import ru.lorlatia.WebSocket.Wamp;
import ru.lorlatia.WebSocket.WampConnection;
import ru.lorlatia.WebSocket.WampOptions;
import ru.lorlatia.storage.VprognozeStorage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RobobetFragment extends BaseFragment {

    private RelativeLayout rvList;
    private NestedScrollView rootScroll;
    private ImageView robobetRvL;
    private ImageView robobetRvR;
    public ProgressBar progressBar;

    private RecyclerView gamesView;
    private GamesAdapter gamesAdapter;
    /**
     * Backs the games adapter at creation; initGames later reassigns it to the server list, so
     * clicks index the latest list.
     */
    public List<ItemGame> games = new ArrayList<>();
    private LinearLayoutManager linearLayoutManagerGames;

    private RecyclerView mainView;
    public SwipeRefreshLayout swipeRefreshLayout;
    private RobobetsAdapter mainAdapter;
    /**
     * Rows shown in the forecast list; initRobobets replaces it with what the local store returns,
     * and row clicks index into it by adapter position.
     */
    public List<RobobetDataView> robobets = new ArrayList<>();

    /**
     * Live scores shared by the poller and the socket handler; both replace its contents and hand
     * it to mainAdapter.
     */
    public List<ListResultDetailResponse> liveResults = new ArrayList<>();

    private LinearLayoutManager linearLayoutManagerMain;
    /**
     * Positions cached on each games-list scroll; the arrow buttons use these cached values, so
     * they hold 0 until the first scroll event.
     */
    private int firstVisibleItem = 0;
    private int lastVisibleItem, totalItemCount;

    private String mHash = "";

    /**
     * Query parameters for forecast requests, holding a date key in yyyy-MM-dd form once filled;
     * empty until a game is first loaded or chosen, when today's date is put in.
     */
    public Map<String, String> lastParams = new HashMap<>();

    /**
     * Id of the selected game, sent as the sport parameter and parsed as an int when rows are
     * saved, so it must stay numeric for the store calls to succeed.
     */
    private String lastGame = "1";

    private AppCompatButton btnInfo;
    private LinearLayout llInfo;
    private TextView txtInfo;

    /**
     * Value stored by the last successful forecast load, read once per view; each load stores the
     * current time, but this field keeps the older value until the view is created again, so the
     * adapter compares rows against the visit before.
     */
    private long lastVisitedDate;
    private final Wamp mConnection = new WampConnection();
    private final Handler handler = new Handler();
    private Subscription liveTimeSubscription;

    /**
     * Set once the games answer was OK; onResume only restarts live listening after this, since
     * initGames starts it itself the first time.
     */
    private boolean isGameInitialized = false;

    //** adView
    private View adviewRobo;


    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {

        View rootView = inflater.inflate(R.layout.fragment_robobet, container, false);

        lastVisitedDate = VprognozeStorage.getRobobetDate();

        gamesView = (RecyclerView) rootView.findViewById(R.id.recycler_view_games);
        mainView = (RecyclerView) rootView.findViewById(R.id.recycler_view_main);

        final TextView textView1 = (TextView) rootView.findViewById(R.id.textView1);
        final TextView textView2 = (TextView) rootView.findViewById(R.id.textView2);
        final TextView textView3 = (TextView) rootView.findViewById(R.id.textView3);
        final TextView textView4 = (TextView) rootView.findViewById(R.id.textView4);
        final TextView textView5 = (TextView) rootView.findViewById(R.id.textView5);


        progressBar = rootView.findViewById(R.id.progress_bar);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

        rvList = (RelativeLayout) rootView.findViewById(R.id.rv_list);
        robobetRvL = (ImageView) rootView.findViewById(R.id.robobet_rv_l);
        robobetRvR = (ImageView) rootView.findViewById(R.id.robobet_rv_r);

        RelativeLayout rlRvL = (RelativeLayout) rootView.findViewById(R.id.rl_rv_l);
        RelativeLayout rlRvR = (RelativeLayout) rootView.findViewById(R.id.rl_rv_r);

        rootScroll = (NestedScrollView) rootView.findViewById(R.id.scroll_root);
        btnInfo = (AppCompatButton) rootView.findViewById(R.id.btn_info);
        llInfo = (LinearLayout) rootView.findViewById(R.id.ll_info);

        TextView txtTitle1 = (TextView) rootView.findViewById(R.id.txt_title1);
        TextView txtTitle2 = (TextView) rootView.findViewById(R.id.txt_title2);
        TextView txtTitle3 = (TextView) rootView.findViewById(R.id.txt_title3);
        TextView txtTitle4 = (TextView) rootView.findViewById(R.id.txt_title4);
        TextView txtTitle5 = (TextView) rootView.findViewById(R.id.txt_title5);
        TextView txtTitle6 = (TextView) rootView.findViewById(R.id.txt_title6);
        TextView txtTitle7 = (TextView) rootView.findViewById(R.id.txt_title7);
        TextView txtTitle8 = (TextView) rootView.findViewById(R.id.txt_title8);
        TextView txtTitle9 = (TextView) rootView.findViewById(R.id.txt_title9);
        txtInfo = (TextView) rootView.findViewById(R.id.txt_info);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // The layout managers come from the layout XML; these casts need a LinearLayoutManager
        // declared there.
        linearLayoutManagerGames = (LinearLayoutManager) gamesView.getLayoutManager();
        linearLayoutManagerGames.setOrientation(LinearLayoutManager.HORIZONTAL);
        gamesAdapter = new GamesAdapter(games);
        gamesView.setAdapter(gamesAdapter);

        // The list does not scroll by itself; the outer NestedScrollView moves it, which is why
        // scrollUp scrolls rootScroll.
        mainView.setHasFixedSize(true);
        mainView.setNestedScrollingEnabled(false);
        mainView.addItemDecoration(new RobobetDividerItemDecoration(getContext()));

        linearLayoutManagerMain = (LinearLayoutManager) mainView.getLayoutManager();
        linearLayoutManagerMain.setOrientation(LinearLayoutManager.VERTICAL);
        // lastVisitedDate goes in here and with every swapDataSet, so rows are judged against the
        // time of the previous visit.
        mainAdapter = new RobobetsAdapter(getActivity(), robobets, lastVisitedDate);
        mainView.setAdapter(mainAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current game with the stored parameters; both callbacks of
                // initRobobets stop the refresh indicator.
                getRobobetData(lastGame, lastParams);
            }
        });

        // Starts the chain: games, then the first game's forecasts, then live listening.
        initGames();

        gamesAdapter.setOnItemClickListener(new GamesAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemGame game = games.get(position);

                lastGame = game.getId();

                // The date is defaulted only when no parameters exist, so a date set through
                // getRobobetData(Map) survives switching games.
                if (lastParams.size() == 0) {
                    lastParams = getCurrentDate();
                }

                getRobobetData(lastGame, lastParams);

            }
        });

        mainAdapter.setOnItemClickListener(new RobobetsAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View view, int position, RobobetDataView robobet) {
                RobobetDataManager db = new RobobetDataManager(getContext());

                // Marked as shown before saving so the stored row keeps the flag; a non-numeric
                // lastGame makes parseInt throw, which is caught, and the detail screen still
                // opens.
                robobets.get(position).setShow(true);

                try {
                    db.updateData(robobets.get(position), Integer.parseInt(lastGame));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The detail screen gets the id as text, the whole row object and a fixed odds
                // type.
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewsPrognozDetailActivity.class);
                intent.putExtra("result", String.valueOf(robobet.getId()));
                intent.putExtra("robobet", robobet);
                intent.putExtra("type_odds", "turnir");

                startActivity(intent);

                // Redraws only this row after launching, so its shown state appears when the user
                // comes back.
                mainAdapter.updateDataPosition(robobets.get(position), position);
            }
        });

        gamesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Arrows turn blue at the ends: with six games and items 0 to 3 visible, the left
                // arrow is blue because the first is 0, and the right is white because 3 is not 5.
                totalItemCount = linearLayoutManagerGames.getItemCount();
                firstVisibleItem = linearLayoutManagerGames.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManagerGames.findLastVisibleItemPosition();

                if (firstVisibleItem != 0) {
                    robobetRvL.setImageResource(R.drawable.white_arrow_robo_l);
                } else {
                    robobetRvL.setImageResource(R.drawable.blue_arrow_robo_l);
                }

                if (lastVisibleItem != totalItemCount - 1) {
                    robobetRvR.setImageResource(R.drawable.white_arrow_robo_r);
                } else {
                    robobetRvR.setImageResource(R.drawable.blue_arrow_robo_r);
                }
            }
        });

        rlRvL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one item left of the first visible one; scrollToPosition only brings that
                // item into view.
                if (firstVisibleItem != 0) {
                    linearLayoutManagerGames.scrollToPosition(firstVisibleItem - 1);
                }

            }
        });

        rlRvR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one item past the last visible one, unless the last game is already shown.
                if (lastVisibleItem != totalItemCount - 1) {
                    linearLayoutManagerGames.scrollToPosition(lastVisibleItem + 1);
                }

            }
        });

        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the info panel and swaps the button's end arrow to match its state.
                if (llInfo.getVisibility() == View.GONE) {
                    llInfo.setVisibility(View.VISIBLE);
                    btnInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.robobet_ic_arrow_back, 0);
                } else {
                    llInfo.setVisibility(View.GONE);
                    btnInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.robobet_ic_arrow, 0);
                }

            }
        });

        Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        // Bold font for the headers and titles, loaded from the app assets.
        Typeface tfBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");


        textView1.setTypeface(tfBold);
        textView2.setTypeface(tfBold);
        textView3.setTypeface(tfBold);
        textView4.setTypeface(tfBold);
        textView5.setTypeface(tfBold);

        txtTitle1.setTypeface(tfBold);
        txtTitle2.setTypeface(tfBold);
        txtTitle3.setTypeface(tfBold);
        txtTitle4.setTypeface(tfBold);
        txtTitle5.setTypeface(tfBold);
        txtTitle6.setTypeface(tfBold);
        txtTitle7.setTypeface(tfBold);
        txtTitle8.setTypeface(tfBold);
        txtTitle9.setTypeface(tfBold);

        /** AdView ***/
        WebView mView = (WebView) rootView.findViewById(R.id.adViewRobobet);
        // Loads the robobet banner into the WebView; initRobobets loads it again after each answer
        // with a body.
        AdComponent adComponent = new AdComponent(mView);
        adComponent.getBanner("robobet");
        // Keeps the root so initRobobets can find the ad WebView later.
        this.adviewRobo = rootView;


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tick starts once the view exists and lives until onDestroyView.
        updateLiveTime();
    }

    private void updateLiveTime() {
        // Ticks each second; ticks that come while the main thread is busy are dropped instead of
        // queued, and each tick is handled on the main thread because it touches views.
        liveTimeSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        // Walks every adapter position; findViewHolderForAdapterPosition gives
                        // null for rows not laid out, and that value is passed to
                        // updateLiveMatches as is.
                        for (int i = 0; i < mainAdapter.getItemCount(); i++) {
                            RobobetsAdapter.ViewHolder holder = (RobobetsAdapter.ViewHolder) mainView.findViewHolderForAdapterPosition(i);
                            mainAdapter.updateLiveMatches(holder);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error ends the interval, so live rows stop updating until the view is
                        // created again.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tick is started again by the next onViewCreated.
        liveTimeSubscription.unsubscribe();
    }

    /**
     * Divides by the horizontal dpi over the default density of 160; at 320 xdpi, 100 px gives 50.
     */
    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }


    private void scrollUp() {
        // Posted so the scroll runs after the cleared list has been laid out.
        rootScroll.post(new Runnable() {
            @Override
            public void run() {
                rootScroll.fullScroll(View.FOCUS_UP);
            }
        });
    }


    public void initGames() {
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<GamesResponse> call = apiService.getRobobetGames();

        call.enqueue(new Callback<GamesResponse>() {
            @Override
            public void onResponse(Call<GamesResponse> call, Response<GamesResponse> response) {

                // Hidden on every answer; the robobets request of the first game shows it again.
                progressBar.setVisibility(View.GONE);

                if (response != null && response.body() != null) {

                    // Skips all work once the fragment is detached, since getContext is needed
                    // below.
                    if (!isDetached()) {

                        String result = response.body().getStatus();

                        try {
                            // A null status throws here and is caught below, like any other
                            // failure in this block.
                            if (result.equals("OK")) {

                                games = response.body().getData();

                                if (isDetached()) return;

                                GameDataManager db = new GameDataManager(getContext());
                                // The game list is saved locally before any forecast request.
                                db.saveData(games);

                                // With two or more games the selector is shown. The first game,
                                // which the selector highlights, loads directly. With none,
                                // nothing loads.
                                if (games.size() > 1) {
                                    gamesAdapter.swapDataSet(games);
                                    rvList.setVisibility(View.VISIBLE);

                                }
                                    if (games.size() > 0) {
                                        ItemGame game = games.get(0);

                                        lastGame = game.getId();

                                        if (lastParams.size() == 0) {
                                            lastParams = getCurrentDate();
                                        }

                                        getRobobetData(lastGame, lastParams);
                                    }

                                // Live listening starts only after an OK games answer, even when
                                // the list is empty.
                                initTimeListen();
                                isGameInitialized = true;
                            } else {
                                Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GamesResponse> call, Throwable t) {

                // A detached fragment shows nothing; otherwise an IOException means no connection
                // and every other throwable is a general error.
                if (isDetached()) return;

                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();

                }

                progressBar.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Loads the given sport with the stored lastParams.
     */
    public void getRobobetData(String key, Map<String, String> params) {
        initRobobets(lastParams, key);
    }


    /**
     * Replaces the stored parameters, so later game switches and refreshes reuse this map, then
     * reloads the current game.
     */
    public void getRobobetData(Map<String, String> params) {
        lastParams = params;
        initRobobets(params, lastGame);
    }


    public void initRobobets(Map<String, String> params, String sport) {
        progressBar.setVisibility(View.VISIBLE);

        // Copied into a new map so adding sport does not change lastParams.
        Map<String, String> data = new HashMap<>();
        data.putAll(params);
        data.put("sport", sport);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<RobobetsResponse> call = apiService.getRobobets(data);

        call.enqueue(new Callback<RobobetsResponse>() {
            @Override
            public void onResponse(Call<RobobetsResponse> call, Response<RobobetsResponse> response) {


                // A missing body only resets the spinners, with no toast and no list change.
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                } else {

                    if (isDetached()) return;

                    String result = response.body().getStatus();

                    if (result.equals("OK")) {

                        Date mDate = null;

                        try {
                            // Reads date and sport back from the sent request, so the rows match
                            // that request even if the selection changed meanwhile; a missing or
                            // malformed date throws, is caught, and leaves mDate null for getData.
                            mDate = new SimpleDateFormat("yyyy-MM-dd").parse(call.request().url().queryParameter("date"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String sport = call.request().url().queryParameter("sport");

                        RobobetDataManager db = new RobobetDataManager(getContext());

                        try {
                            // The answer is merged into the store first, and the list is then read
                            // back for that sport and date, so rows come from the store rather
                            // than straight from the answer.
                            db.setData(response.body().getData(), Integer.parseInt(sport));
                            robobets = db.getData(Integer.parseInt(sport), mDate);

                            mainAdapter.swapDataSet(robobets, lastVisitedDate);
                            // Only a saved and shown answer updates the visit time; an exception
                            // above skips it.
                            VprognozeStorage.setRobobetDate(Calendar.getInstance().getTimeInMillis());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        // Any status other than OK empties the list and scrolls the page back to
                        // the top.
                        robobets.clear();
                        mainAdapter.swapDataSet(robobets, lastVisitedDate);
                        scrollUp();
                    }

                    progressBar.setVisibility(View.GONE);

                    // The banner is reloaded with each answer that has a body, whatever its
                    // status.
                    AdComponent adComponent = new AdComponent((WebView) adviewRobo.findViewById(R.id.adViewRobobet));
                    adComponent.getBanner("robobet");

                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<RobobetsResponse> call, Throwable t) {

                if (isDetached()) return;

                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();

                }

                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    private void initTimeListen() {

        // Drops any socket or poller from an earlier call, because onResume can call this again.
        mConnection.disconnect();
        handler.removeCallbacksAndMessages(null);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<TimeListenResponse> call = apiService.getTimeListen();

        call.enqueue(new Callback<TimeListenResponse>() {
            @Override
            public void onResponse(Call<TimeListenResponse> call, Response<TimeListenResponse> response) {

                // An answer that comes after onPause starts nothing; onResume asks again.
                if (response.body() == null || !isResumed()) {
                    return;
                } else {
                    String result = response.body().getStatus();


                    // Does nothing unless the status is OK and data and type are present; a type
                    // other than time or socket starts no live updates.
                    if (result.equals("OK")) {
                        if (response.body().getData() != null) {
                            if (response.body().getData().getType() != null) {
                                if (response.body().getData().getType().equals("time")) {

                                    // The interval is in seconds. With 5, the first poll runs
                                    // after 5 s and then every 5 s.
                                    final int timeStep = response.body().getData().getInterval() * 1000;

                                    // poll live results every timeStep ms
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Emptied before each request and refilled only by a
                                            // response with a body.
                                            liveResults.clear();

                                            ApiInterface apiService =
                                                    ApiClient.getClient().create(ApiInterface.class);

                                            Call<LiveResultResponse> call = apiService.getLiveResult();

                                            call.enqueue(new Callback<LiveResultResponse>() {
                                                @Override
                                                public void onResponse(Call<LiveResultResponse> call, Response<LiveResultResponse> response) {

                                                    if (response.body() == null) return;

                                                    // Replaces the field with the new list object, so
                                                    // the next clear empties that one.
                                                    liveResults = response.body().getList();
                                                    mainAdapter.swapLiveResultSet(liveResults);
                                                }

                                                // Failed polls are ignored; the chain goes on with
                                                // the next one.
                                                @Override
                                                public void onFailure(Call<LiveResultResponse> call, Throwable t) {

                                                }
                                            });
                                            // Reposted right after enqueueing, so polls start
                                            // every timeStep ms whatever the response time;
                                            // removeCallbacksAndMessages(null) breaks the chain.
                                            handler.postDelayed(this, timeStep);
                                        }
                                    }, timeStep);


                                } else if (response.body().getData().getType().equals("socket")) {

                                    connectWebSocket();
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TimeListenResponse> call, Throwable t) {

            }
        });
    }

    private void connectWebSocket() {

        final WampOptions options = new WampOptions();
        // Frames of up to 1048576 bytes, that is 1 MiB, are accepted, and text is passed raw to
        // the handlers.
        options.setMaxFramePayloadSize(1048576);
        options.setReceiveTextMessagesRaw(true);

        // The address is read from a system property, with a built-in default when it is not set.
        mConnection.connect(System.getProperty("lorlatia.wamp", "ws://live.forecast.example:80"), new Wamp.ConnectionHandler() {

            @Override
            public void onOpen() {

                Log.d("mSocket", "Connect to " + "ws://live.forecast.example:80");

                // Each event is cast to LiveResultResponseSocket, the class given here.
                mConnection.subscribe("livescores", LiveResultResponseSocket.class, new Wamp.EventHandler() {
                    @Override
                    public void onEvent(String topicUri, Object event) {
                        LiveResultResponseSocket livebets = (LiveResultResponseSocket) event;
                        Log.d("mSocket", "Subscribe " + String.valueOf(livebets.getList().size()));
                        liveResults.clear();

                        // Copies each socket entry into the poller's type so the adapter gets one
                        // list type from both sources.
                        for (LiveResultDetailResponseSocket ld : livebets.getList()) {
                            ListResultDetailResponse newLd = new ListResultDetailResponse(ld.getDate(),
                                    ld.isFinished(), ld.getName(), ld.getLeague(), ld.getId(),
                                    ld.getResult(), ld.getRes1(), ld.getRes2(), ld.getLivetime());
                            liveResults.add(newLd);
                        }

                        mainAdapter.swapLiveResultSet(liveResults);
                    }
                });
            }

            @Override
            public void onClose(int code, String reason) {
                Log.d("mSocket", "Connection lost." + reason);
            }

            public void onTextMessage(String payload) {

                Log.i("mSocket", "Got echo: " + payload);
            }
        }, options);

    }

    @Override
    public void onResume() {

        super.onResume();

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.title2);

        // The first start comes from initGames, so this only restarts listening that onPause
        // stopped.
        if (isGameInitialized) {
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

    private Map<String, String> getCurrentDate() {
        Map<String, String> params = new HashMap<>();
        // Today's date with the time reset to midnight; only year, month and day reach the string.
        Calendar mCalendar = (Calendar) Calendar.getInstance();
        mCalendar.set(mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH),
                0, 0, 0);

        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Stored under the date key that initRobobets reads back from the request URL.
        params.put("date", sFormat.format(mCalendar.getTime()));

        return params;
    }
}
