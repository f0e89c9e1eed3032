/*
 * Shows a paged list of forecasts from the account's favorite forecast authors, fetched from a
 * remote API with the account's token pair, and gives each row a popup menu to open, mark, exclude
 * or unfollow. There are two loaders. initData fetches plain pages. getForecastWithParam fetches
 * pages filtered by the last EventToFeedSubscription, which arrives over EventBus or from the
 * clear-filters button. The eventMessage flag decides which loader pull-to-refresh and end-of-list
 * scrolling call. Both loaders share the results list with the adapter, the page counter and the
 * pageCount flag. onCreate must resolve the account before onCreateView runs, because the first
 * load reads it.
 */
package ru.lorlatia.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.AdComponent;
import ru.lorlatia.Adapters.FavoriteForecastersAdapter;
import ru.lorlatia.Adapters.SimpleDividerItemDecoration;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.EventBus.EventToFeedSubscription;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.HelpersDB.FavoriteForecastersDataSource;
import ru.lorlatia.HelpersDB.ForecastReadDataSource;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.ModelsResponse.favorite.FavoriteResponse;
import ru.lorlatia.ModelsResponse.favorite.FavoriteResponseData;
import ru.lorlatia.MyApp;
import ru.lorlatia.NewsExpressDetailActivity;
import ru.lorlatia.NewsPrognozDetailActivity;
import ru.lorlatia.R;

public class FavoriteForecastersFragment extends BaseFragment{

    private AccountsDataSource datasource;
    /**
     * This is the same list instance handed to the adapter; every loader mutates it in place and
     * then notifies the adapter, so reassigning the field would leave the adapter showing a stale
     * list.
     */
    public List<FavoriteResponseData> results = new ArrayList<>();
    private FavoriteForecastersAdapter mAdapter;
    public Map<String, String> params = new HashMap<>();
    public ProgressBar progressBar;

    private LinearLayoutManager linearLayoutManager;
    private boolean isLoading;
    private int pastVisiblesItems, visibleItemCount, totalItemCount, lastVisibleItem;
    private int visibleThreshold=5;
    private int loadPage = 0;
    /**
     * userScrolled is cleared when a page request fires and set again only on the next touch drag,
     * so one drag requests at most one page; pageCount goes false when a page comes back empty, or
     * with status Error in the filtered loader, which stops further end-of-list loads.
     */
    private boolean userScrolled = true, pageCount = true;
    private RelativeLayout rlNotData;
    private EditText mSearchView;
    private LinearLayout btnClearEditText;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Current page index for both loaders: refresh and onMessageEvent reset it to 0, and the
     * scroll listener increments it before each next-page request.
     */
    private int page = 0;
    private boolean fullLoaded = false;
    private String action = "";
    private RecyclerView listView;

    public FavoriteForecastersDataSource dbFavoriteForecasters;
    public ForecastReadDataSource dbForecastRead;
    private AccountsDataSource dbAccounts;
    private Account account;
    /**
     * Set once in onCreate; besides identifying the account it is used there to wipe that
     * account's read-forecast records.
     */
    public long accountId;
    /**
     * True after a filter event and false again once initData runs, so the most recent kind of
     * load decides what refresh and scrolling repeat.
     */
    private boolean eventMessage;
    /**
     * Last filter event received; it is kept so later pages and refreshes resend the same type,
     * sport, order and author filters.
     */
    private EventToFeedSubscription event;
    private SharedPreferences settingsCategories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbFavoriteForecasters = new FavoriteForecastersDataSource(getActivity());
        dbFavoriteForecasters.open();
        dbForecastRead = new ForecastReadDataSource(getActivity());
        dbForecastRead.open();

        dbAccounts = new AccountsDataSource(getActivity());
        // A failed open is only printed; the method still goes on to query the account through the
        // same data source.
        try {
            dbAccounts.open();
        } catch(Exception e) {
            e.printStackTrace();
        }
        // A logged-in account is used when present, otherwise the guest account; its token pair is
        // what every API call in this fragment sends.
        account = null;
        if (dbAccounts.isAccountLogin()) {
            account = dbAccounts.getAccount();
        } else {
            account = dbAccounts.getGuestAccount();
        }
        accountId = account.getId();

        // Read-marks for this account are cleared each time the fragment is created, before any
        // list is loaded.
        dbForecastRead.deleteAllForecastReadByAccountId(accountId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_forecasters, container, false);

        LinearLayout btnSearch = (LinearLayout) view.findViewById(R.id.btn_search);
        btnClearEditText = (LinearLayout) view.findViewById(R.id.btn_clear_edittext);
        mSearchView = (EditText) view.findViewById(R.id.edittxt_search);
        listView = (RecyclerView) view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        rlNotData = (RelativeLayout) view.findViewById(R.id.rl_not_data);
        final AppCompatButton btnClearFilters = (AppCompatButton) view.findViewById(R.id.btn_clear_filters);

        // A second accounts connection tied to the view's lifetime; deleteFavoriteForecasters and
        // actionWithForecast read the account from it at call time instead of using the field set
        // in onCreate.
        datasource = new AccountsDataSource(getContext());
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        settingsCategories = getContext().getSharedPreferences("allCategoriesSubscription", Context.MODE_PRIVATE);

        listView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        // The scroll listener depends on this cast, so the layout must give the RecyclerView a
        // LinearLayoutManager.
        linearLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
        mAdapter = new FavoriteForecastersAdapter(getActivity(), results);
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new FavoriteForecastersAdapter.mAdapterListener() {
            @Override
            public void onSettingsClick(View view, int position, final FavoriteResponseData prognoz) {
                showPopup(view, prognoz);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next response replace the list: initData clears when
                // its argument is below 1, and the filtered loader clears when its captured page
                // is 0.
                page = 0;
                if (eventMessage == true) {
                    getForecastWithParam(event);
                } else {
                    initData(page);
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // AbsListView's SCROLL_STATE_TOUCH_SCROLL and RecyclerView's SCROLL_STATE_DRAGGING
                // are both 1, so this fires when the user starts dragging the list.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if(dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    // Loads the next page when the last item is on screen. For example, with 6
                    // visible children starting at position 14 and 20 items in total, 6 + 14 ==
                    // 20, so a request fires, but only if paging hasn't ended and this drag hasn't
                    // already fired one.
                    if (pageCount && userScrolled && ( visibleItemCount+pastVisiblesItems) == totalItemCount)
                    {
                        userScrolled = false;
                        // Incremented before the call; initData receives it as an argument, while
                        // getForecastWithParam reads the field itself.
                        page++;
                        if (eventMessage == true) {
                            getForecastWithParam(event);
                        } else {
                            initData(page);
                        }
                    }
                }
            }});

        // The first load always uses the unfiltered loader at page 0.
        initData(0);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        btnClearFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This builds a default-parameter event and applies it like a received filter
                // event, so paging restarts and refresh and scrolling use it.
                EventToFeedSubscription event = new EventToFeedSubscription("", "0", "0", "0", "", "", "", "");
                onMessageEvent(event);
            }
        });

        // Loads the banner into the ad view with the "fav_rss" key; actionWithForecast reloads the
        // same view with a different key.
        AdComponent adComponent = new AdComponent(view.findViewById(R.id.adViewFavorite));
        adComponent.getBanner("fav_rss");

        return view;
    }

    /*
    * Открыть popup окно
    * */

    private void showPopup(View view, final FavoriteResponseData prognoz) {
        // Builds a fresh popup for the tapped row; the chosen item acts on the row's forecast,
        // except the last, which acts on its author.
        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.favorite_forecasters, popup.getMenu());

        popup.setGravity(Gravity.END);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_1:
                        // Forecasts of type "express" open the express detail screen and all
                        // others open the regular detail screen; both receive the forecast id as a
                        // string extra named "result".
                        if(prognoz.getType().equals("express"))
                        {
                            // The progress bar stays visible until onResume hides it when the user
                            // comes back from the detail screen.
                            progressBar.setVisibility(View.VISIBLE);
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), NewsExpressDetailActivity.class);
                            intent.putExtra("result", String.valueOf(prognoz.getId()));
                            startActivity(intent);
                        }
                        else
                        {
                            progressBar.setVisibility(View.VISIBLE);
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), NewsPrognozDetailActivity.class);
                            intent.putExtra("result", String.valueOf(prognoz.getId()));
                            startActivity(intent);
                        }
                        return true;
                    case R.id.action_2:
                        action = "unread";
                        actionWithForecast(prognoz.getId(), "unread");
                        return true;
                    case R.id.action_3:
                        action = "add_favorite";
                        actionWithForecast(prognoz.getId(), "add_favorite");
                        return true;
                    case R.id.action_4:
                        action = "exclude";
                        actionWithForecast(prognoz.getId(), "exclude");
                        return true;
                    case R.id.action_5:
                        action = "delete";
                        // Unlike the other items, this one passes the author id, so it removes the
                        // author from favorites rather than acting on a single forecast.
                        deleteFavoriteForecasters(prognoz.getAuthor_id());
                        return true;
                    default:
                        return false;
                }
            }
        });

        popup.show();
    }

    /*
    * Удаление из избранных авторов прогнозов
    * */

    public void deleteFavoriteForecasters(String author_id)
    {
        // Reads the account from the view-scoped data source, so it must only be called while the
        // view exists.
        Account account = datasource.getAccount();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = apiInterface.deleteForecasters(
                account.getToken_id(),
                account.getToken(),
                author_id
        );
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                // Only status "OK" changes the list. The reload goes through initData, which also
                // sets eventMessage to false, so any active filter stops being used for later
                // refreshes and scrolling. A null body or any other status is ignored silently.
                if(response.body() != null && response.body().getStatus().equals("OK")) {
                    results.clear();
                    mAdapter.notifyDataSetChanged();
                    initData(0);
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                // getContext() is checked because the response can arrive after the fragment has
                // been detached.
                if (getContext() != null && t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /*
    * Загрузка избранных авторов прогнозов
    * */
    
    public void initData(final int map)
    {
        // Callers pass the page index as map, and it is sent to the API alongside the token pair.
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);
        // Switches refresh and scrolling back to this unfiltered loader until the next filter
        // event.
        eventMessage = false;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FavoriteResponse> call = apiInterface.getFavoriteForecasters(
                account.getToken_id(),
                map,
                account.getToken()
        );
        call.enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                if(response.body() != null && response.body().getStatus().equals("OK")) {
                    // Page 0 replaces the list and later pages append. For example, a refresh (map
                    // 0) clears and refills it, while a scroll to map 3 adds to the end.
                    if (map < 1) {
                        results.clear();
                    }
                    // An empty page stops end-of-list loading; a later non-empty response, such as
                    // one from a refresh, turns it back on.
                    pageCount = response.body().getData().size() > 0;
                    rlNotData.setVisibility(View.GONE);
                    results.addAll(response.body().getData());
                    mAdapter.notifyDataSetChanged();
                }
                isLoading = false;
                loadPage++;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                // Uses the application context from MyApp, so the toast can be shown even if the
                // fragment is no longer attached.
                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void scrollUp() {
        // Posting defers the scroll until the view has handled pending layout, so it lands after
        // adapter changes already queued.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.favorite_forecasters));

        // Hides the progress bar shown when a detail screen was opened from the popup.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are the connections opened in onCreate; the datasource opened in onCreateView is
        // closed in onDestroyView.
        dbFavoriteForecasters.close();
        dbForecastRead.close();
        dbAccounts.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        datasource.close();
    }

    /*
    * Действие с прогнозом - добавить в избранное, отметить непрочитанным, исключить
    * */

    public void actionWithForecast(String id, final String action)
    {
        // Like deleteFavoriteForecasters, it takes the token pair from the view-scoped data source
        // at call time.
        Account account = datasource.getAccount();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = apiInterface.actionWithForecastRss(
                account.getToken_id(),
                account.getToken(),
                id,
                action
        );
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if(response.body() != null && response.body().getStatus().equals("OK")) {
                    // This reads the action parameter of this request, so the toast-or-reload
                    // choice follows the request's own action. "add_favorite" only shows a toast;
                    // every other action reloads page 0.
                    if (action.equals("add_favorite")) {
                        Toast.makeText(getContext(), "Прогноз добавлен в избранное", Toast.LENGTH_LONG).show();
                    } else {
                        results.clear();
                        mAdapter.notifyDataSetChanged();
                        initData(0);
                    }

                    // The view may already be destroyed when the response arrives, so the banner
                    // is reloaded with the "favorite" key only while it exists; the cast requires
                    // that view to be a WebView.
                    if (getView() != null) {
                        AdComponent adComponent = new AdComponent((WebView) getView().findViewById(R.id.adViewFavorite));
                        adComponent.getBanner("favorite");
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (getContext() != null && t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /*
    * Событие для обновления списка прогнозов с учетом переданных параметров с EventBus
    * (Тип, Вид спорта, Сортировка)
    * */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventToFeedSubscription event) {
        // Each event restarts paging at 0 and stores the event for later pages. The clear happens
        // after the request is enqueued, but Retrofit delivers responses on the main thread, so no
        // response can arrive before this method returns. eventMessage is set last so refresh and
        // scrolling switch to the filtered loader.
        page = 0;
        this.event = event;
        getForecastWithParam(event);
        results.clear();
        mAdapter.notifyDataSetChanged();
        eventMessage = true;
    }

    private void getForecastWithParam(EventToFeedSubscription event)
    {
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FavoriteResponse> call = apiInterface.getFavoriteForecastersWithParam(
                page,
                account.getToken_id(),
                account.getToken(),
                event.typeId,
                event.sportId,
                event.orderId,
                event.listAuthorId
        );
        // Captures the page this request was built for, so the response handling isn't affected if
        // page changes first. For example, if a page-2 request is in flight and a refresh resets
        // page to 0, the late page-2 response still appends rather than clears.
        final int requestPage = page;
        call.enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                if(response.body() != null && response.body().getStatus().equals("OK")) {
                    if (requestPage == 0) {
                        results.clear();
                    }
                    pageCount = response.body().getData().size() > 0;
                    rlNotData.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    results.addAll(response.body().getData());
                    mAdapter.notifyDataSetChanged();
                } else if (response.body() != null && response.body().getStatus().equals("Error")) {
                    pageCount = false;
                    if (requestPage < 1) {
                        listView.setVisibility(View.GONE);
                        rlNotData.setVisibility(View.VISIBLE);
                    }
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                // getContext() is checked because the response can arrive after the fragment has
                // been detached.
                if (getContext() != null && t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so filter events posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
