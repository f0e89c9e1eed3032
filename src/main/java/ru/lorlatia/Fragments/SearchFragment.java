/*
 * Shows a paged, filterable list of search results from the server and lets the user act on each
 * entry through a popup menu. Every list request goes through initData, which copies the shared
 * params map, asks ApiInterface.getSearchResult for one page, and either replaces or extends the
 * adapter's list. Scrolling near the end asks for the next page, while swipe-to-refresh, the
 * search box and the clear-filters button restart from page 0. The fields isLoading, fullLoaded
 * and loadPage carry the paging state from each request to its callback. Local databases opened in
 * onCreate supply the account id and the favorite-forecaster records used by the popup actions,
 * and are closed in onDestroy.
 */
package ru.lorlatia.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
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

import ru.lorlatia.AdComponent;
import ru.lorlatia.Adapters.SearchAdapter;
import ru.lorlatia.Adapters.SimpleDividerItemDecoration;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.HelpersDB.FavoriteForecastersDataSource;
import ru.lorlatia.HelpersDB.ForecastReadDataSource;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.SearchExcludeMatchResponse;
import ru.lorlatia.ModelsResponse.SearchResultResponse;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.MyApp;
import ru.lorlatia.NewsExpressDetailActivity;
import ru.lorlatia.NewsPrognozDetailActivity;
import ru.lorlatia.R;
import ru.lorlatia.dialogs.profiledialogs.ProfileSubscriptionForecastersDialog;

public class SearchFragment extends BaseFragment {
    private RecyclerView listView;
    private SearchAdapter mAdapter;

    /**
     * The adapter is built with this list, and each OK response then replaces the reference with
     * that page's data.
     */
    public List<SearchResultResponse.Data> results = new ArrayList<>();
    /**
     * Set after a scroll-triggered request is enqueued and reset by its callback, so further
     * scroll events do not start overlapping page requests.
     */
    private boolean isLoading;
    /**
     * Set once the server says there is nothing more to page through, either from a short page or
     * a non-OK status. It is cleared only by a page-0 response.
     */
    private boolean fullLoaded = false;
    /**
     * How many items may remain below the last visible one before the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Next page number to ask for on scroll. A page-0 response resets it to 0, and every handled
     * response then increments it, so after the first load it is 1.
     */
    private int loadPage = 0;
    private int totalItemCount, lastVisibleItem;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Filter and search parameters sent with every list request. The key name_command carries the
     * text typed in the search box.
     */
    public Map<String, String> params = new HashMap();

    /**
     * Read by the actionWithForecast callback instead of its parameter, so the success toast
     * depends on this field's value when the response arrives.
     */
    private String action = "";

    public ProgressBar progressBar;
    private RelativeLayout rlNotData;

    public SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout btnClearEditText;
    private AccountsDataSource dbAccounts;
    private EditText mSearchView;

    public FavoriteForecastersDataSource dbFavoriteForecasters;
    public ForecastReadDataSource dbForecastRead;
    /**
     * Id of the logged-in account, or of the guest account if nobody is logged in. Favorites and
     * read records are keyed by it.
     */
    public long accountId;

    /**
     * Separate accounts source opened in onCreateView. The network calls read the token id and
     * token from it.
     */
    private AccountsDataSource datasource;

    public SearchFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbFavoriteForecasters = new FavoriteForecastersDataSource(getActivity());
        dbFavoriteForecasters.open();

        dbForecastRead = new ForecastReadDataSource(getActivity());
        dbForecastRead.open();

        // An open failure is only printed, and onCreate carries on to the account lookup below.
        dbAccounts = new AccountsDataSource(getActivity());
        try {
            dbAccounts.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Account account;
        // The guest account is used when nobody is logged in, so accountId is set in either case.
        if (dbAccounts.isAccountLogin()) {
            account = dbAccounts.getAccount();
        } else {
            account = dbAccounts.getGuestAccount();
        }
        accountId = account.getId();

        //Удаляем данные о прочитанном
        dbForecastRead.deleteAllForecastReadByAccountId(accountId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        LinearLayout btnSearch = (LinearLayout) rootView.findViewById(R.id.btn_search);
        btnClearEditText = (LinearLayout) rootView.findViewById(R.id.btn_clear_edittext);
        mSearchView = (EditText) rootView.findViewById(R.id.edittxt_search);
        listView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        rlNotData = (RelativeLayout) rootView.findViewById(R.id.rl_not_data);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);

        //Сброс фильтров
        AppCompatButton btnClearFilters = (AppCompatButton) rootView.findViewById(R.id.btn_clear_filters);

        // This second source exists so that the network methods can read account tokens
        // independently of dbAccounts.
        datasource = new AccountsDataSource(getContext());
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        listView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));

        // The cast needs the RecyclerView to already carry a LinearLayoutManager. The scroll
        // listener relies on it for item counts and positions.
        linearLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
        // The adapter receives the results list here, and later pages reach it only through
        // swapDataSet and addDataSet.
        mAdapter = new SearchAdapter(getActivity(), results);
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SearchAdapter.mAdapterListener() {
            @Override
            public void onSettingsClick(View v, int position, SearchResultResponse.Data prognoz) {
                showPopup(v, prognoz);
            }

            @Override
            public void onBtnKfClick(View v, int position, String url) {
                // Opens the URL the adapter passes for this row in whatever app handles
                // ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });

        //Запрос на обновление данных свайпом
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh keeps the current filters but restarts at page 0, so the list is
                        // replaced rather than appended.
                        initData(0, params);
                    }
                }
        );

        //Событие загрузки данных списка
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Example: with 20 items loaded and item 15 as the last visible one, 20 <= 15 + 5
                // holds, so page loadPage is requested. No request is made while one is pending or
                // after the end was reached.
                if (!isLoading && !fullLoaded && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    initData(loadPage, params);
                    // The flag is raised after enqueueing. The callback, which runs later, lowers
                    // it again.
                    isLoading = true;
                }
            }
        });

        // First load on view creation uses whatever is in params, which is empty for a new
        // fragment.
        initData(0, params);

        Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");

        mSearchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence c, int i, int i1, int i2) {
                // Any edit shows the clear button. onTextChanged hides it again once the text ends
                // up empty.
                btnClearEditText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence c, int i, int i1, int i2) {
                if (c.length() == 0) {
                    btnClearEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Fires on a hardware Enter key event or the soft keyboard's Done action. Other
                // editor actions are ignored.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    mSearchView.clearFocus();
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);

                    // An empty box drops every filter, not only the search text, so the reload
                    // returns the unfiltered list.
                    if (mSearchView.getText().toString().length() == 0) {
                        params.clear();
                    } else {
                        // The loop walks a copy so that name_command can be removed from params
                        // without modifying the map being iterated.
                        Map<String, String> map = new HashMap<>();
                        map.putAll(params);
                        for (Map.Entry<String, String> ent : map.entrySet()) {
                            String param = ent.getKey();
                            String val = ent.getValue();
                            if (param.equals("name_command")) {
                                params.remove(param);
                            }
                        }
                        // Keeps every other filter and sets the search text as name_command, then
                        // reloads from page 0.
                        params.put("name_command", mSearchView.getText().toString());
                    }

                    initData(0, params);
                }
                // Returning false leaves the event unconsumed, so the default editor-action
                // handling still runs.
                return false;
            }
        });

        btnClearFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the text and all filters, then reloads page 0, unlike the small
                // clear button below, which leaves params and the list untouched.
                mSearchView.setText("");
                mSearchView.clearFocus();
                btnClearEditText.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);

                params.clear();
                initData(0, params);
            }
        });

        btnClearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the box and hides the keyboard. The next search or Enter decides
                // whether filters change.
                mSearchView.setText("");
                mSearchView.clearFocus();
                btnClearEditText.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchView.clearFocus();
                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                // Same name_command replacement as the editor action, except that empty text is
                // sent as an empty name_command instead of clearing all filters.
                Map<String, String> map = new HashMap<>();
                map.putAll(params);
                for (Map.Entry<String, String> ent : map.entrySet()) {
                    String param = ent.getKey();
                    String val = ent.getValue();
                    if (param.equals("name_command")) {
                        params.remove(param);
                    }
                }
                params.put("name_command", mSearchView.getText().toString());

                initData(0, params);
            }
        });

        //load Ad
        AdComponent adComponent = new AdComponent(rootView.findViewById(R.id.adViewSearch));
        adComponent.getBanner("search");

        return rootView;
    }

    /**
     * Builds the per-row menu from R.menu.search_settings. Each item uses the tapped row's data
     * captured in prognoz, and the favorite-related items work only for a logged-in account.
     */
    private void showPopup(View v, final SearchResultResponse.Data prognoz) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.search_settings, popup.getMenu());
        popup.setGravity(Gravity.END);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_1:
                        // Rows whose command is exactly "Экспресс" open the express detail screen,
                        // and all others open the forecast detail screen. Both pass the row id as
                        // the string extra result.
                        if (prognoz.getCommand().equals("Экспресс")) {
                            // The spinner stays visible until onResume hides it when this fragment
                            // comes back to the front.
                            progressBar.setVisibility(View.VISIBLE);
                            Intent it = new Intent();
                            it.setClass(getActivity(), NewsExpressDetailActivity.class);
                            it.putExtra("result", String.valueOf(prognoz.getId()));
                            startActivity(it);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            Intent it = new Intent();
                            it.setClass(getActivity(), NewsPrognozDetailActivity.class);
                            it.putExtra("result", String.valueOf(prognoz.getId()));
                            startActivity(it);
                        }
                        return true;
                    case R.id.action_2:
                        // The local favorite record is written only for a logged-in account and
                        // only if it is not already stored. The server subscription call below is
                        // made for a logged-in account only.
                        if (dbAccounts.isAccountLogin()) {
                            // The local params map here shadows the field, so the search filters
                            // are not touched.
                            if (!dbFavoriteForecasters.isFavoriteForecaster(prognoz.getUid(), accountId)) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("account_id", String.valueOf(accountId));
                                params.put("user_id", prognoz.getUid());
                                dbFavoriteForecasters.createFavoriteForecaster(params);
                                mAdapter.notifyDataSetChanged();
                            }
                            // Called whether or not a local record already existed, so the server
                            // decides whether the subscription is new.
                            addFavoriteForecasters(prognoz.getUid(), prognoz.getAuthor());
                        }
                        return true;
                    case R.id.action_3:
                        if (dbAccounts.isAccountLogin()) {
                            // Returns false when the user is a guest or the forecaster is not a
                            // favorite, so nothing is changed in those cases.
                            if (dbFavoriteForecasters.isFavoriteForecaster(prognoz.getUid(), accountId)) {
                                dbFavoriteForecasters.deleteFavoriteForecasterByUserId(prognoz.getUid(), accountId);
                                mAdapter.notifyDataSetChanged();
                                return true;
                            }
                        }
                        return false;
                    case R.id.action_4:
                        if (dbAccounts.isAccountLogin()) {
                            // Removes all favorite forecasters of this account at once, then
                            // redraws rows so their favorite state refreshes.
                            dbFavoriteForecasters.deleteAllFavoriteForecastersByAccountId(accountId);
                            mAdapter.notifyDataSetChanged();
                            return true;
                        }
                        return false;
                    case R.id.action_5:
                        // The two exclude items differ only in the action string sent to the
                        // server, "add" or "clear", and both use the row id.
                        initSearchExcludeMatch("add", prognoz.getId());
                        return true;
                    case R.id.action_6:
                        initSearchExcludeMatch("clear", prognoz.getId());
                        return true;
                    case R.id.action_7:
                        if (dbAccounts.isAccountLogin()) {
                            // The field is set before the call because the response callback
                            // checks the field, not the action argument.
                            action = "add_favorite";
                            actionWithForecast(String.valueOf(prognoz.getId()), "add_favorite");
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    public void actionWithForecast(String uid, final String action) {
        // Authenticates with the stored account's token id and token. The menu only calls this for
        // a logged-in account.
        Account account = datasource.getAccount();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = apiService.actionWithForecastRss(account.getToken_id(), account.getToken(), uid, action);
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (response.body() != null) {
                    // Skips UI updates if the fragment was detached or removed while the request
                    // was in flight.
                    if (isAdded()) {
                        String status = response.body().getStatus();
                        if (status.equals("OK")) {
                            // Only an OK status with the field still equal to add_favorite gives
                            // feedback. Other statuses are silent.
                            if (SearchFragment.this.action.equals("add_favorite")) {
                                Toast toast = Toast.makeText(getContext(), "Прогноз добавлен в избранное", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                // Toasts use the application context so they do not need the fragment's own
                // context.
                if (!isDetached()) {
                    if (t instanceof IOException) {
                        Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Subscribes the account to the forecaster uid on the server. snackBarText is the author name
     * shown in the confirmation dialog.
     */
    public void addFavoriteForecasters(final String uid, final String snackBarText) {
        Account account = datasource.getAccount();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Argument order differs from actionWithForecast: here the forecaster uid comes first,
        // then the token id and token.
        Call<ValidateResponse> call = apiService.addFavoriteForecasters(uid, account.getToken_id(), account.getToken());
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (response.body() != null) {
                    if (isAdded()) {
                        String status = response.body().getStatus();
                        if (status.equals("OK")) {
                            // On OK a ProfileSubscriptionForecastersDialog opens with the author
                            // name under the userName argument. An Error status gives a toast
                            // instead, and any other status does nothing.
                            DialogFragment subscriptionForecastersDialog = new ProfileSubscriptionForecastersDialog();

                            Bundle args = new Bundle();
                            args.putString("userName", snackBarText);
                            subscriptionForecastersDialog.setArguments(args);

                            subscriptionForecastersDialog.show(getActivity().getSupportFragmentManager(), "ListNewsFilter");

                        } else if (status.equals("Error")) {
                            Toast toast = Toast.makeText(getContext(), "Вы уже подписались", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (!isDetached()) {
                    if (t instanceof IOException) {
                        Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Sends the exclude action for a match id without account tokens. On OK the rows are only
     * redrawn, and the list is not reloaded.
     */
    public void initSearchExcludeMatch(final String action, int id) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<SearchExcludeMatchResponse> call = apiService.setSearchExcludeMatch(action, id);
        call.enqueue(new Callback<SearchExcludeMatchResponse>() {
            @Override
            public void onResponse(Call<SearchExcludeMatchResponse> call, Response<SearchExcludeMatchResponse> response) {
                if (response.body() != null) {
                    if (!isDetached()) {
                        String status = response.body().getStatus();
                        if (status.equals("OK")) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // A failed exclude request shows nothing to the user.
            @Override
            public void onFailure(Call<SearchExcludeMatchResponse> call, Throwable t) {
            }
        });
    }

    /**
     * All callers pass this.params itself, so the argument is first copied into a fresh map.
     * Clearing the field first would also empty the source, and the copy lets the field be cleared
     * and refilled from it.
     */
    public void initData(final int page, Map<String, String> params) {
        // The swipe spinner is stopped at once and the progress bar shows the request instead.
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);

        Map<String, String> map = new HashMap<>();
        map.putAll(params);
        this.params.clear();
        this.params.putAll(map);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The request uses the argument map, which after the copy holds the same entries as the
        // field.
        Call<SearchResultResponse> call = apiService.getSearchResult(page, params);
        call.enqueue(new Callback<SearchResultResponse>() {
            @Override
            public void onResponse(Call<SearchResultResponse> call, Response<SearchResultResponse> response) {
                if (response.body() != null) {
                    if (!isDetached()) {
                        String status = response.body().getStatus();
                        if (status.equals("OK")) {
                            rlNotData.setVisibility(View.GONE);
                            results = response.body().getData();
                            // A page-0 response resets paging, replaces the whole list and scrolls
                            // to the top. Any other page is appended after the items already
                            // shown.
                            if (page == 0) {
                                loadPage = 0;
                                fullLoaded = false;
                                mAdapter.swapDataSet(results);
                                scrollUp();
                            } else {
                                mAdapter.addDataSet(results);
                            }

                            // Example: with getPerpages() at 20 and getTotalevent() at 7, 7 < 20,
                            // so no further page is requested.
                            if (response.body().getTotalevent() < response.body().getPerpages())
                                fullLoaded = true;
                        } else {
                            // A non-OK status ends paging, empties the list and shows the no-data
                            // view, whatever page was asked for.
                            fullLoaded = true;
                            results.clear();
                            mAdapter.swapDataSet(results);
                            rlNotData.setVisibility(View.VISIBLE);
                        }

                        // loadPage advances after every handled response, including a non-OK one.
                        // Example: the initial page-0 load leaves it at 1, so the first scroll
                        // asks for page 1.
                        isLoading = false;
                        loadPage++;
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    // No body: the same page is asked for again on the next scroll.
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SearchResultResponse> call, Throwable t) {
                // On failure loadPage is not advanced, so the next scroll retries the same page.
                if (!isDetached()) {
                    if (t instanceof IOException) {
                        Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                    }
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void scrollUp() {
        // Posting the scroll lets it run from the view's message queue after the current dataset
        // swap, not during it.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onResume() {
        // The following title call casts the host activity to MainActivity, so this fragment must
        // be hosted by one.
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.title1);
        // Hides the spinner that the detail-screen menu items left visible when they started
        // another activity.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the three sources opened in onCreate, matching that method's lifetime.
        dbFavoriteForecasters.close();
        dbForecastRead.close();
        dbAccounts.close();
    }

}
