/*
 * Shows analytics leagues for one sport, with a horizontal strip of sports above the list. The
 * sports come from initGames and the leagues from initData, and both are sent through Retrofit.
 * initData runs again on pull-to-refresh and whenever a sport is tapped, each time with the
 * current mSportId, mHour and mBkId. A tap on a match button starts AnalyticsDetailActivity with
 * the match id, date, bookmaker id and type as extras. The views looked up in onCreateView must
 * exist before either request runs, because both callbacks touch progressBar and the adapters, and
 * one progress bar is shared by all requests.
 */
package ru.lorlatia.Fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.AdComponent;
import ru.lorlatia.Adapters.AnalyticsLeaguesAdapter;
import ru.lorlatia.Adapters.GamesAdapter;
import ru.lorlatia.AnalyticsDetailActivity;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsResponse.AnalyticsLeaguesResponse;
import ru.lorlatia.ModelsResponse.AnalyticsMatchesResponse;
import ru.lorlatia.ModelsResponse.game.GamesResponse;
import ru.lorlatia.ModelsResponse.game.ItemGame;
import ru.lorlatia.MyApp;
import ru.lorlatia.R;

public class AnalyticsMatchesFragment extends BaseFragment {

    private ImageView robobetRvL;
    private ImageView robobetRvR;
    private LinearLayoutManager linearLayoutManagerGames;
    private GamesAdapter gamesAdapter;
    private RecyclerView gamesView;
    private RecyclerView mainView;
    private AnalyticsLeaguesAdapter mainAdapter;
    public ProgressBar progressBar;
    /**
     * These three positions are updated in the strip's onScrolled and read by the arrow handlers,
     * so the arrows act on the positions seen at the last scroll.
     */
    private int totalItemCount;
    private int firstVisibleItem = 0;
    private int lastVisibleItem;
    public SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout rvList;
    public List<ItemGame> games = new ArrayList<>();
    public List<AnalyticsLeaguesResponse.Data> leagues = new ArrayList<>();
    public List<AnalyticsMatchesResponse.Data> matches = new ArrayList<>();

    private NestedScrollView rootScroll;
    private AppCompatButton btnInfo;
    private TextView txtInfo;
    private LinearLayout llInfo;

    /**
     * Current request parameters: mSportId is replaced by the tapped sport's id, mHour is sent to
     * the leagues request as the forecast value and mBkId as the bookmaker. mType only travels to
     * the detail screen as the type extra.
     */
    public String mSportId = "1";
    public int mHour = 12;
    public int mBkId = 1;
    public String mType = "win";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analytics_matches, container, false);

        gamesView = view.findViewById(R.id.recycler_view_games);
        mainView = view.findViewById(R.id.recycler_view_main);
        progressBar = view.findViewById(R.id.progress_bar);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rvList = view.findViewById(R.id.rv_list);
        robobetRvL = view.findViewById(R.id.robobet_rv_l);
        robobetRvR = view.findViewById(R.id.robobet_rv_r);
        RelativeLayout lArrow = view.findViewById(R.id.rl_rv_l);
        RelativeLayout rArrow = view.findViewById(R.id.rl_rv_r);
        rootScroll = view.findViewById(R.id.scroll_root);
        btnInfo = view.findViewById(R.id.btn_info);
        llInfo = view.findViewById(R.id.ll_info);
        txtInfo = view.findViewById(R.id.txt_info);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // The layout must attach a LinearLayoutManager to the games RecyclerView, because both the
        // cast and the orientation call rely on it. The same manager is later queried for visible
        // positions.
        linearLayoutManagerGames = (LinearLayoutManager) gamesView.getLayoutManager();
        linearLayoutManagerGames.setOrientation(LinearLayoutManager.HORIZONTAL);
        gamesAdapter = new GamesAdapter(games);
        gamesView.setAdapter(gamesAdapter);
        // Nested scrolling is switched off so the league list moves with the enclosing
        // NestedScrollView.
        mainView.setNestedScrollingEnabled(false);
        mainAdapter = new AnalyticsLeaguesAdapter(getActivity(), leagues);
        mainView.setAdapter(mainAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reuses the current parameters. initData stops the refresh spinner at
                // once and shows the progress bar instead.
                initData(mSportId, mHour, mBkId);
            }
        });

        // The two requests run at the same time and their callbacks may arrive in either order.
        // Only initData's callbacks hide the progress bar.
        initGames();
        initData(mSportId, mHour, mBkId);

        AdComponent ad = new AdComponent(view.findViewById(R.id.adViewAnalytics));
        ad.getBanner("analytics");

        gamesAdapter.setOnItemClickListener(new GamesAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View v, int position) {
                // games is the list last received by initGames, so position indexes the same
                // sports the strip shows.
                ItemGame g = games.get(position);
                mSportId = g.getId();
                initData(mSportId, mHour, mBkId);
            }
        });

        mainAdapter.setOnItemClickListener(new AnalyticsLeaguesAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View v, int position, AnalyticsLeaguesResponse.Data o) {

            }

            @Override
            public void onBtnClick(View v, int position, AnalyticsMatchesResponse.Data m) {
                // The progress bar stays visible while the detail screen opens. onResume hides it
                // when this fragment returns to the foreground.
                progressBar.setVisibility(View.VISIBLE);
                Intent i = new Intent();
                i.setClass(getActivity(), AnalyticsDetailActivity.class);
                i.putExtra("match", m.getIdmatch());
                i.putExtra("idbk", mBkId);
                i.putExtra("type", mType);
                i.putExtra("date", m.getDate());
                startActivity(i);
            }
        });

        gamesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManagerGames.getItemCount();
                firstVisibleItem = linearLayoutManagerGames.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManagerGames.findLastVisibleItemPosition();
                // Arrow colour marks the strip's ends. With 10 sports and items 0 to 3 visible,
                // the left arrow is blue and the right one white. With items 6 to 9 visible, the
                // left arrow is white and the right one blue.
                if (firstVisibleItem == 0) {
                    robobetRvL.setImageResource(R.drawable.blue_arrow_robo_l);
                }else {
                    robobetRvL.setImageResource(R.drawable.white_arrow_robo_l);
                }
                if(lastVisibleItem == totalItemCount - 1){
                    robobetRvR.setImageResource(R.drawable.blue_arrow_robo_r);
                }else {
                    robobetRvR.setImageResource(R.drawable.white_arrow_robo_r);
                }
            }
        });

        lArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one item back from the first visible one, so first visible 4 scrolls to 3.
                // At position 0 nothing happens.
                if(firstVisibleItem != 0) {
                    linearLayoutManagerGames.scrollToPosition(firstVisibleItem - 1);
                }
            }
        });

        rArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one item past the last visible one, so last visible 3 of 10 scrolls to 4.
                // When the final item is already showing, nothing happens.
                if(lastVisibleItem != totalItemCount - 1) {
                    linearLayoutManagerGames.scrollToPosition(lastVisibleItem + 1);
                }
            }
        });

        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the info block between hidden and shown, and swaps the button's end icon
                // along with it.
                if(llInfo.getVisibility() == View.GONE) {
                    llInfo.setVisibility(View.VISIBLE);
                    btnInfo.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.robobet_ic_arrow_back,0);
                }else {
                    llInfo.setVisibility(View.GONE);
                    btnInfo.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.robobet_ic_arrow,0);
                }
            }
        });

        Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");

        return view;
    }

    /**
     * Posting queues the jump behind the work already on the main thread, so it runs after the
     * adapter update that comes before each call.
     */
    private void scrollUp() {
        rootScroll.post(new Runnable() {
            @Override
            public void run() {
                rootScroll.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Scrolls the root so that v's top edge is at the top. v.getTop() is measured from v's own
     * parent.
     */
    private void makeScroll(final View v) {
        rootScroll.post(new Runnable() {
            @Override
            public void run() {
                rootScroll.scrollTo(0, v.getTop());
            }
        });
    }

    public void initGames() {
        // Neither callback below hides this bar. initData's callbacks or onResume clear it.
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<GamesResponse> call = apiService.getAnalyticsGames();
        call.enqueue(new Callback<GamesResponse>() {
            @Override
            public void onResponse(Call<GamesResponse> call, Response<GamesResponse> response) {
                // A null body, as Retrofit gives for a non-2xx reply, is ignored without a
                // message.
                if(response.body() == null) {
                    return;
                }
                String status = response.body().getStatus();

                // Any status other than "OK" keeps the previous sports and shows the generic
                // error.
                if(status.equals("OK")) {
                    // The field is replaced by the response's list rather than filled, so later
                    // taps read the new list.
                    games = response.body().getData();
                    gamesAdapter.swapDataSet(games);
                }else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GamesResponse> call, Throwable t) {
                // An IOException means the network call itself failed and maps to the no-internet
                // message. Anything else, such as a conversion error, gets the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Passes sport, forecast and bookmaker unchanged to getAnalyticsLeagues. The callers in this
     * class pass mSportId, mHour and mBkId.
     */
    public void initData(String sport, int forecast, int bookmaker) {
        // The swipe spinner is stopped at once, so loading progress shows through progressBar
        // only.
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<AnalyticsLeaguesResponse> call = apiService.getAnalyticsLeagues(sport, forecast, bookmaker);

        call.enqueue(new Callback<AnalyticsLeaguesResponse>() {
            @Override
            public void onResponse(Call<AnalyticsLeaguesResponse> call, Response<AnalyticsLeaguesResponse> response) {
                if(response.body() == null) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                String status = response.body().getStatus();
                // Old leagues are cleared and handed to the adapter before the status check, so a
                // non-OK reply leaves an empty list instead of stale rows.
                leagues.clear();
                matches.clear();
                mainAdapter.swapDataSet(leagues);

                if(status.equals("OK")) {
                    // On success the field points at the response's list, which the next load
                    // clears in turn.
                    leagues = response.body().getData();
                    mainAdapter.swapDataSet(leagues);
                }else {
                    mainAdapter.swapDataSet(leagues);
                    progressBar.setVisibility(View.GONE);
                }
                // Each completed load returns the screen to the top, so the new list starts at its
                // first league.
                scrollUp();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<AnalyticsLeaguesResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        // The host must be MainActivity with a support action bar, or the cast or the title call
        // fails. Hiding the bar here also clears it when the user comes back from the detail
        // screen.
        super.onResume();
        ((MainActivity)getActivity()).getSupportActionBar().setTitle(R.string.title7);
        progressBar.setVisibility(View.GONE);
    }
}
