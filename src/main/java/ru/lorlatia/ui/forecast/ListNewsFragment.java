/*
 * Shows the paged list of all forecasts, fetched with Retrofit using a shared params map of
 * filters. Loading starts in onCreateView with page 0 and a 30-day date window. Pull-to-refresh
 * and the clear-filters button reset that window and reload page 0, while the scroll listener
 * requests loadPage as the user nears the end of the list. initData keeps isLoading, loadPage and
 * fullLoaded in step with each response. It drops results when the current fragment of
 * MainActivity is neither this list nor ForecastTabs. Row buttons open detail, last-games,
 * analytics or comments screens, or a link in the browser.
 */
package ru.lorlatia.ui.forecast;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.ListNewsAdapter;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.CommentsDialog;
import ru.lorlatia.Fragments.BaseFragment;
import ru.lorlatia.ListNewsFilterDialog;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsResponse.ListNewsResponse;
import ru.lorlatia.NewsAnalyticsActivity;
import ru.lorlatia.NewsExpressDetailActivity;
import ru.lorlatia.NewsLastGamesActivity;
import ru.lorlatia.NewsPrognozDetailActivity;
import ru.lorlatia.R;
import ru.lorlatia.storage.VprognozeStorage;

public class ListNewsFragment extends BaseFragment implements ListNewsFilterDialog.GetParamsListenr {

    /**
     * True while a request is in flight; the scroll listener starts no new page while it is set.
     */
    private boolean isLoading;
    private int lastVisibleItem;
    private int totalItemCount;

    private LinearLayoutManager linearLayoutManager;

    private ListNewsAdapter mAdapter;

    public SwipeRefreshLayout swipeRefreshLayout;
    public List<ListNewsResponse.Data> results = new ArrayList<>();

    public ProgressBar progressBar;
    private RelativeLayout rlNotData; //изображение отсутствия данных

    /**
     * Set once a page comes back shorter than a full page or with a non-OK status; it stops scroll
     * paging until a page-0 response resets it.
     */
    private boolean fullLoaded = false;
    /**
     * Rows left below the last visible one before the next page loads: with 20 items and position
     * 17 visible, 20 <= 17 + 3 holds, so loading starts.
     */
    private int visibleThreshold = 3;
    /**
     * Page number the next scroll load requests; it is reset to 0 and then incremented after each
     * handled response.
     */
    private int loadPage = 0;

    private DateFormat dateFormat;
    /**
     * Filters sent with every request, here keyed category_id, date_to and date_from; the field is
     * public, and initData rewrites it with the map it is given.
     */
    public Map<String, String> params = new HashMap<>();

    /**
     * Unix time in seconds, as strings, for the current date window.
     */
    private String dateTo = "", dateFrom = "";

    private RecyclerView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list_news, container, false);

        // The stored category is added only when non-empty, so an empty id sends no category_id
        // filter.
        if(!VprognozeStorage.getCategoryId().isEmpty()) {
            params.put("category_id", VprognozeStorage.getCategoryId());
        }

        listView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        rlNotData = (RelativeLayout) view.findViewById(R.id.rl_not_data);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        final AppCompatButton btnClearFilters = (AppCompatButton) view.findViewById(R.id.btn_clear_filters);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // The layout must already give the recycler a LinearLayoutManager, because the scroll
        // listener reads positions from it.
        linearLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
        // The adapter receives the results list here, but initData later replaces results and
        // passes the new lists to swapDataSet or addDataSet.
        mAdapter = new ListNewsAdapter(getActivity(), results);
        listView.setNestedScrollingEnabled(false);
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ListNewsAdapter.mAdapterListener() {
            @Override
            public void onBtnPrognozClick(View v, int position, ListNewsResponse.Data obj) {
                // Shown while the detail screen starts; onResume hides it when the user comes
                // back.
                progressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewsPrognozDetailActivity.class);
                intent.putExtra("result", obj.getId());
                startActivity(intent);
            }

            @Override
            public void onBtnExpressClick(View v, int position, ListNewsResponse.Data obj) {
                progressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewsExpressDetailActivity.class);
                intent.putExtra("result", obj.getId());
                startActivity(intent);
            }

            @Override
            public void onIconLastGamesClick(View v, int position, ListNewsResponse.Data obj) {
                progressBar.setVisibility(View.VISIBLE);
                Intent intent= new Intent();
                intent.setClass(getActivity(), NewsLastGamesActivity.class);
                intent.putExtra("prognoz", obj.getId());
                intent.putExtra("type", "prognoz");
                intent.putExtra("num", 0);
                startActivity(intent);
            }

            @Override
            public void onIconAnalyticsClick(View v, int position, ListNewsResponse.Data obj) {
                progressBar.setVisibility(View.VISIBLE);
                Intent intent= new Intent();
                intent.setClass(getActivity(), NewsAnalyticsActivity.class);
                intent.putExtra("prognoz", obj.getId());
                intent.putExtra("type", "prognoz");
                intent.putExtra("num", 0);
                startActivity(intent);
            }

            @Override
            public void onImgCommentsClick(View v, int position, ListNewsResponse.Data obj) {
                DialogFragment commentsDialog = new CommentsDialog();
                Bundle commentsArgs = new Bundle();
                commentsArgs.putString("sport", obj.getId());

                commentsDialog.setArguments(commentsArgs);

                commentsDialog.show(getActivity().getSupportFragmentManager(), "ListNewsFilter");
            }

            @Override
            public void onBtnKfClick(View v, int position, String url) {
                // A null or empty link is ignored instead of starting a view intent.
                if (url != null && !url.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Copies params and drops only the two date keys from the copy, so other filters
                // such as category_id survive. Removing from the copy rather than from params
                // avoids changing the map being iterated.
                final Map<String, String> temp = new HashMap<>();
                temp.putAll(params);
                for (Map.Entry<String, String> item : params.entrySet()) {
                    String key = item.getKey();
                    String val = item.getValue();
                    if (key.equals("date_to") || key.equals("date_from")) {
                        temp.remove(key);
                    }
                }
                params.clear();
                params.putAll(temp);

                // Builds a fresh window ending now: if now is 1,700,000,000 s, date_from becomes
                // 30 calendar days earlier, about 1,697,408,000 s.
                Calendar calendar = Calendar.getInstance();
                long dateNow = calendar.getTimeInMillis();
                dateNow = dateNow/1000;
                dateTo = String.valueOf((int)dateNow);
                calendar.add(Calendar.DATE, -30);
                long dateAgo = calendar.getTimeInMillis();
                dateAgo = dateAgo/1000;
                dateFrom = String.valueOf((int)dateAgo);

                params.put("date_to", dateTo);
                params.put("date_from", dateFrom);

                // Page 0 makes the response handler replace the shown rows and reset paging.
                initData(0, params);
            }
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // onScrolled fires many times per scroll. isLoading blocks repeat requests until
                // the response or failure clears it.
                if (!isLoading && !fullLoaded) {
                    // Loads before the end is reached, so the next page is ready while the user
                    // scrolls.
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        initData(loadPage, params);
                        isLoading = true;
                    }
                }
            }
        });

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        long dateNow = calendar.getTimeInMillis();
        dateNow = dateNow/1000;
        dateTo = String.valueOf((int)dateNow);
        calendar.add(Calendar.DATE, -30);
        long dateAgo = calendar.getTimeInMillis();
        dateAgo = dateAgo/1000;
        dateFrom = String.valueOf((int)dateAgo);

        params.put("date_to", dateTo);
        params.put("date_from", dateFrom);

        // The first load runs during view creation with the default 30-day window plus any stored
        // category.
        initData(0, params);

        Typeface fontRoboto = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        btnClearFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike pull-to-refresh, this drops every filter, category_id included, and keeps
                // only a new 30-day window.
                params.clear();

                Calendar calendar = Calendar.getInstance();
                long dateNow = calendar.getTimeInMillis();
                dateNow = dateNow/1000;
                dateTo = String.valueOf((int)dateNow);
                calendar.add(Calendar.DATE, -30);
                long dateAgo = calendar.getTimeInMillis();
                dateAgo = dateAgo/1000;
                dateFrom = String.valueOf((int)dateAgo);

                params.put("date_to", dateTo);
                params.put("date_from", dateFrom);

                initData(0, params);
            }
        });

        return view;
    }

    public void initData(int page, Map<String, String> _params) {
        // Any pull-to-refresh spinner stops at once; the progress bar shows progress instead until
        // the response arrives.
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);
        isLoading = true;
        // Copying first matters because callers pass params itself, and clearing params before
        // copying would also empty _params.
        final Map<String, String> temp = new HashMap<>();
        temp.putAll(_params);
        params.clear();
        params.putAll(temp);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The same map is sent with the page number; enqueue runs the request off the main thread
        // and Retrofit delivers the callbacks on it on Android.
        Call<ListNewsResponse> call = apiService.getListNews(page, _params);
        call.enqueue(new Callback<ListNewsResponse>() {
            @Override
            public void onResponse(Call<ListNewsResponse> call, Response<ListNewsResponse> response) {
                isLoading = false;
                // With a null body it hides the progress bar and returns early.
                if (response.body() == null){
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                // When another screen is current, the response is dropped and the rows, loadPage
                // and progress bar are left as they are.
                if (currentFragmentIsAttach()) {
                    if(response.body().getStatus().equals("OK")) {
                        rlNotData.setVisibility(View.GONE);

                        // The results field now points at this page's list, not at a list of every
                        // row loaded so far.
                        results = response.body().getData();

                        // Page 0 means a reload, so paging state is reset, the rows are replaced
                        // and the list jumps to the top.
                        if(page == 0){
                            loadPage = 0;
                            fullLoaded = false;
                            mAdapter.swapDataSet(results);
                            scrollUp();
                        } else {
                            mAdapter.addDataSet(results);
                        }

                        // A short page means there is no more data: with 10 per page and a total
                        // of 7, fullLoaded stops further scroll loads.
                        if(response.body().getTotalevent() < response.body().getPerpages()) {
                            fullLoaded = true;
                        }
                    } else {
                        // A non-OK status shows the no-data image, drops the rows shown and stops
                        // paging.
                        fullLoaded = true;
                        rlNotData.setVisibility(View.VISIBLE);
                        results.clear();
                        mAdapter.swapDataSet(results);
                    }

                    isLoading = false;
                    // After a page-0 load, loadPage goes from 0 to 1, so the next scroll requests
                    // page 1; each later page adds one.
                    loadPage++;

                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ListNewsResponse> call, Throwable t) {
                isLoading = false;
                if (currentFragmentIsAttach()) {
                    // An IOException means a network failure and shows the no-internet message;
                    // any other error shows the generic one.
                    if (t instanceof IOException) {
                        Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                    }

                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * True only when the activity exists and the current fragment of MainActivity is this list or
     * the ForecastTabs that hosts it; getActivity() must be a MainActivity.
     */
    private boolean currentFragmentIsAttach() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return false;
        }

        Fragment fragment = mainActivity.getCurFragment();
        return fragment != null
                && (fragment instanceof ListNewsFragment || fragment instanceof ForecastTabs);
    }

    private void scrollUp() {
        // Posting waits until the recycler has handled the swapped data before it scrolls to the
        // first row.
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
        MainActivity mainActivity = (MainActivity) getActivity();
        ActionBar actionBar = mainActivity.getSupportActionBar();
        actionBar.setTitle(R.string.title4);

        // Clears the progress bar that a row click showed, once that screen returns here.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId() ) {
            // The filter item opens ListNewsFilterDialog as a child fragment, and the selection
            // still goes on to the superclass.
            case R.id.action_filter_list_news:
                ListNewsFilterDialog filterDialog = new ListNewsFilterDialog();
                filterDialog.show(getChildFragmentManager(), "ListNewsFilter");
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Fragment onGetParams() {
        return this;
    }
}
