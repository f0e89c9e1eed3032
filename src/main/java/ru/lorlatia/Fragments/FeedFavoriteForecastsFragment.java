/*
 * Shows a paged, pull-to-refresh list of the current account's favourite forecasts loaded from the
 * server, with an optional filter that arrives as an EventBus event. onCreate picks the logged-in
 * or guest account, whose token pair goes with both feed requests, and onCreateView builds the
 * list and loads page 0. Two loaders share the results list, the page counter and the pageCount
 * flag: initData for the plain feed and getForecastWithParam for the stored filter. The
 * eventMessage flag decides which one refresh and scroll paging call. A per-item popup either
 * opens a detail screen or posts an action and reloads page 0.
 */
package ru.lorlatia.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import ru.lorlatia.Adapters.FavoriteForecastsAdapter;
import ru.lorlatia.Adapters.SimpleDividerItemDecoration;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.EventBus.EventToFeatureFeed;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.HelpersDB.FavoriteForecastersDataSource;
import ru.lorlatia.HelpersDB.ForecastReadDataSource;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.ModelsResponse.favorite.FavoriteResponse;
import ru.lorlatia.ModelsResponse.favorite.FavoriteResponseData;
import ru.lorlatia.NewsExpressDetailActivity;
import ru.lorlatia.NewsPrognozDetailActivity;
import ru.lorlatia.R;

public class FeedFavoriteForecastsFragment extends BaseFragment {

    private LinearLayout btnClearEditText;
    private EditText mSearchView;
    private RecyclerView listView;
    private FavoriteForecastsAdapter mAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Handed to the adapter when it is built; every load clears or appends to this same list in
     * place and then notifies the adapter, so the list object itself must stay the same one.
     */
    public List<FavoriteResponseData> results = new ArrayList<>();
    public Map<String, String> params = new HashMap<>();
    private RelativeLayout rlNotData;
    private AccountsDataSource datasource;
    /**
     * Set to false when a next-page load starts and back to true only when a new touch drag
     * begins, so one drag asks for at most one extra page.
     */
    private boolean userScrolled = true;
    /**
     * Gate for scroll paging: initData sets it to true, and a filtered reply that is empty or has
     * "Error" status sets it to false.
     */
    private boolean pageCount = true;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    private AccountsDataSource dbAccounts;
    private Account account;
    private SharedPreferences settingsCategories;

    public FavoriteForecastersDataSource dbFavoriteForecasters;
    public ForecastReadDataSource dbForecastRead;
    public long accountId;
    /**
     * Zero-based page of the current feed; refresh and filter events reset it to 0 and scroll
     * paging increments it. getForecastWithParam reads this field, while initData is given the
     * value as an argument.
     */
    private int page = 0;
    /**
     * Last filter received; refresh and scroll paging reuse it while eventMessage is true.
     */
    private EventToFeatureFeed event;
    private boolean eventMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both data sources stay open for the fragment's whole life and are closed in onDestroy.
        dbFavoriteForecasters = new FavoriteForecastersDataSource(getActivity());
        dbFavoriteForecasters.open();
        dbForecastRead = new ForecastReadDataSource(getActivity());
        dbForecastRead.open();
        //Проверка авторизации
        dbAccounts = new AccountsDataSource(getActivity());
        // A failed open is only printed, and the account lookup below still runs on the data
        // source.
        try {
            dbAccounts.open();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        account = null;
        // The account found here is kept in a field and supplies the token pair for initData and
        // getForecastWithParam.
        if (dbAccounts.isAccountLogin()) {
            account = dbAccounts.getAccount();
        } else {
            account = dbAccounts.getGuestAccount();
        }
        accountId = account.getId();
        // Every new fragment instance wipes the read-forecast records stored for this account id.
        dbForecastRead.deleteAllForecastReadByAccountId(accountId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This closes the data source opened in onCreateView, so each new view opens its own
        // instance.
        datasource.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_feed_favorite, container, false);
        LinearLayout btnSearchEditText = (LinearLayout) v.findViewById(R.id.btn_search);
        settingsCategories = getContext().getSharedPreferences("allCategoriesFeature", Context.MODE_PRIVATE);
        btnClearEditText = (LinearLayout) v.findViewById(R.id.btn_clear_edittext);
        mSearchView = (EditText) v.findViewById(R.id.edittxt_search);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        listView = (RecyclerView) v.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        rlNotData = (RelativeLayout) v.findViewById(R.id.rl_not_data);
        AppCompatButton btnClearFilters = v.findViewById(R.id.btn_clear_filters);

        datasource = new AccountsDataSource(getContext());
        try {
            datasource.open();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        listView.addItemDecoration(new SimpleDividerItemDecoration(
                getContext()
        ));
        // No layout manager is set here, so the cast relies on the RecyclerView already having a
        // LinearLayoutManager; scroll paging reads its item counts.
        linearLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
        mAdapter = new FavoriteForecastsAdapter(getActivity(), results);

        listView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new FavoriteForecastsAdapter.mAdapterListener() {
            @Override
            public void onSettingsClick(View view, int position, FavoriteResponseData prognoz) {
                showPopup(view, prognoz);
            }
        });

        //Сообщение о сработке обновления данных (Свайп на обновление)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        //Обновляем данные в списке (событие свайпа)
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The filtered loader reads the page field, so it must be reset before the call;
                // initData is given the same 0 through its argument.
                page = 0;
                if (eventMessage) {
                    getForecastWithParam(event);
                } else {
                    initData(page);
                }
            }
        });

        //Обработчик для списка (подгрузка данных при прокрутке экрана)
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The AbsListView touch-scroll constant has the same value as RecyclerView's
                // dragging state, so this test fires when a finger drag begins.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can reach the end of the list and ask for more data.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // A filtered empty page or an "Error" status stops further scroll loading.
                    // initData turns it back on.
                    if (pageCount && userScrolled) {
                        // The end is reached when the first visible position plus the number of
                        // visible rows equals the item count. For example, with 10 rows shown from
                        // position 40 out of 50 items, 10 + 40 = 50 and the next page is
                        // requested.
                        if ((visibleItemCount + pastVisiblesItems) == totalItemCount) {
                            userScrolled = false;
                            page++;
                            if (eventMessage) {
                                getForecastWithParam(event);
                            } else {
                                initData(page);
                            }
                        }
                    }
                }
            }
        });

        // The first load is always unfiltered, whatever filter an earlier view had.
        initData(0);

        Typeface robotoMedium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");

        btnClearFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids of "0" and empty strings form the cleared filter. It is applied like a
                // filter event, so scroll paging and refresh repeat it from page 0.
                EventToFeatureFeed event = new EventToFeatureFeed("0", "0", "0", "", "", "");
                onMessageEvent(event);
            }
        });

        return v;
    }

    /**
     * Builds the favorite_forecast menu anchored to the tapped row's settings view and sends each
     * choice on to this forecast.
     */
    private void showPopup(View view, FavoriteResponseData prognoz) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.favorite_forecast, popup.getMenu());
        popup.setGravity(Gravity.END);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_1:
                        // The type "express" opens the express detail screen and every other type
                        // opens the forecast detail screen; both get the id as the string extra
                        // "result". The progress bar shown here is hidden again in onResume when
                        // the user comes back.
                        if (prognoz.getType().equals("express")) {
                            progressBar.setVisibility(View.VISIBLE);
                            final Intent intent = new Intent();
                            intent.setClass(getActivity(), NewsExpressDetailActivity.class);
                            intent.putExtra("result", String.valueOf(prognoz.getId()));
                            startActivity(intent);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            final Intent intent = new Intent();
                            intent.setClass(getActivity(), NewsPrognozDetailActivity.class);
                            intent.putExtra("result", String.valueOf(prognoz.getId()));
                            startActivity(intent);
                        }
                        return true;
                    case R.id.action_2:
                        // The three menu actions differ only in the action string sent to the
                        // server.
                        actionWithForecast(prognoz.getId(), "unread_favorite");
                        return true;
                    case R.id.action_3:
                        actionWithForecast(prognoz.getId(), "exclude_favorite");
                        return true;
                    case R.id.action_4:
                        actionWithForecast(prognoz.getId(), "exclude_all");
                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    /**
     * Posts an action for one forecast with the account read from the view's data source. On an
     * "OK" reply it empties the list and reloads page 0 through initData, which also switches back
     * to the unfiltered feed.
     */
    public void actionWithForecast(final String id, String action) {

        final Account account = datasource.getAccount();
        ApiInterface feedApi = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> dataCall = feedApi.actionWithForecastFavorite(account.getToken_id(), account.getToken(), id, action);
        dataCall.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, final Response<ValidateResponse> response) {
                // A null body or any other status leaves the list as it is, without a message.
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    results.clear();
                    mAdapter.notifyDataSetChanged();
                    initData(0);
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                // Once the fragment is detached there is no context for a toast, so the failure is
                // ignored.
                if (getContext() == null) {
                    return;
                }
                // Network and I/O failures show the no-internet message; any other throwable shows
                // the generic error.
                if (t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads one page of the unfiltered feed. The parameter shadows the page field, so the callback
     * sees the value passed in. This path turns scroll paging back on.
     */
    public void initData(int page) {
        // The mode flags are switched before the request goes out, so a scroll or refresh that
        // happens in the meantime already follows the unfiltered path.
        eventMessage = false;
        pageCount = true;
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface feedApi = ApiClient.getClient().create(ApiInterface.class);
        Call<FavoriteResponse> dataCall = feedApi.getFavoriteFeed(account.getToken_id(), page, account.getToken());
        dataCall.enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, final Response<FavoriteResponse> response) {
                if (response.body() != null && response.body().getStatus().equals("OK")) {

                    Log.d("page", "page: " + page);
                    Log.d("results", "results: " + results.size());
                    // Page 0 replaces the list and later pages append to it; for example, page 2
                    // adds its items after those of pages 0 and 1.
                    if (page < 1) {
                        results.clear();
                    }
                    rlNotData.setVisibility(View.GONE);
                    results.addAll(response.body().getData());
                    mAdapter.notifyDataSetChanged();
                }
                // The spinner is hidden for every reply, including a null body or a status other
                // than "OK".
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                if (getContext() != null && t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posting the jump lets the list finish any pending layout before it moves to position 0.
     */
    private void scrollUp() {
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
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.menu_list_favorite));
        // Hides the spinner that the popup left visible before it opened a detail screen.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dbFavoriteForecasters.close();
        dbForecastRead.close();
        dbAccounts.close();
        // The saved filter string is reset to empty when the fragment is destroyed.
        SharedPreferences.Editor editor = settingsCategories.edit();
        editor.putString("filtersAllCategoriesFeature", "");
        editor.apply();
    }

    /*Обработка сообщений*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventToFeatureFeed event) {
        // A new filter always starts over: page 0, the event kept for later paging and refresh,
        // and the old rows removed at once so stale results are not shown while the request is
        // pending.
        page = 0;
        this.event = event;
        results.clear();
        mAdapter.notifyDataSetChanged();
        getForecastWithParam(event);
        // Set after the call, but the request is asynchronous, so any later scroll or refresh
        // already sees the filtered mode.
        eventMessage = true;
    }

    /*Получаем список прогнозов с параметрами фильтра*/
    private void getForecastWithParam(EventToFeatureFeed event) {
        progressBar.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);

        ApiInterface feedApi = ApiClient.getClient().create(ApiInterface.class);
        // Only the event's type, sport and order ids are sent; its other fields are not part of
        // the request.
        Call<FavoriteResponse> dataCall = feedApi.getFavoriteFeedWithParam(account.getToken_id(), account.getToken(), page, event.typeId, event.sportId, event.orderId);
        // Captures the page asked for, because the field can change through scrolling or a new
        // event before the reply arrives.
        final int requestPage = page;
        dataCall.enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, final Response<FavoriteResponse> response) {
                if (response.body() != null && response.body().getStatus().equals("OK")) {

                    Log.d("page", "page: " + requestPage);
                    Log.d("results", "results: " + results.size());
                    // The refresh path does not clear the list before it calls this method, so a
                    // page-0 reply clears it here.
                    if (requestPage == 0) {
                        results.clear();
                    }

                    // An empty page stops scroll loading. A non-empty filtered reply or initData
                    // turns it back on.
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
        // Events are delivered only between onStart and onStop, and the MAIN thread mode runs
        // onMessageEvent on the UI thread, where it can change the views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
