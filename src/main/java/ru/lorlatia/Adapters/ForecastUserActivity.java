/*
 * Shows one person's forecasts from the last 28 days, with a page loaded each time the user
 * scrolls to the end. onCreate computes the date window as seconds text, wires the RecyclerView to
 * a PersonForecastsAdapter that shares the results list, and requests page 0. The scroll listener
 * bumps the page and calls initData, which replaces results on page 0 and appends on later pages.
 * A non-OK status turns paging off, and a null body or a failed call steps the page back so the
 * same page can be requested again. The person is named by the "playerName" intent extra and
 * identified by the "id" extra.
 */
package ru.lorlatia.Adapters;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.BaseActivity;
import ru.lorlatia.ModelsResponse.ForecastPersons.ForecastPersonResponce;
import ru.lorlatia.ModelsResponse.ForecastPersons.ForecastPersonResponceData;
import ru.lorlatia.ModelsResponse.game.ItemGame;
import ru.lorlatia.R;

public class ForecastUserActivity extends BaseActivity {
    private Typeface mediumFont, boldFont;
    public List<ItemGame> games = new ArrayList<>();
    public List<ForecastPersonResponceData> results = new ArrayList<>();
    /**
     * Only page 0 clears the list; later pages append.
     */
    public String dateString = "";
    private RecyclerView listView;
    private PersonForecastsAdapter mAdapter;
    public String sportId;
    public SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    public ProgressBar progressBar;
    private RelativeLayout rlNotData;
    private TextView tvForecastName;
    public Map<String, String> params = new HashMap<>();

    private boolean queryChanged, unusedFlag;
    private boolean userScrolled = true;
    /**
     * Paging stays enabled until a reply arrives with a status other than "OK", and it is never
     * turned back on in this activity.
     */
    private boolean pageCount = true;
    /**
     * Zero-based index sent to the server. It is increased before a request and decreased when
     * that request fails, so the next scroll asks for the same page again.
     */
    private int page = 0;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;

    private String dateFrom, dateTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast_user);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("ПРОГНОЗЫ");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listView = (RecyclerView) findViewById(R.id.rv_forecast);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        rlNotData = (RelativeLayout) findViewById(R.id.rl_not_data);
        tvForecastName = (TextView) findViewById(R.id.tv_for_player);

        tvForecastName.setText("прогноз от " + getIntent().getStringExtra("playerName"));

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -28);
        // Cutting the millisecond value's text to its first 10 digits turns it into whole seconds
        // when the value has 13 digits. For example, a 13-digit value keeps its leading 10 digits,
        // which equals dividing by 1000 and dropping the remainder.
        dateFrom = String.valueOf(c.getTimeInMillis()).substring(0, 10);

        c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 0);
        // Adding zero days leaves the current time, so the window runs from 28 days ago to now.
        dateTo = String.valueOf(c.getTimeInMillis()).substring(0, 10);

        listView.setHasFixedSize(true);
        listView.addItemDecoration(new SimpleDividerItemDecoration(ForecastUserActivity.this));
        mLayoutManager = new LinearLayoutManager(ForecastUserActivity.this);
        // The adapter holds the same results list that initData fills, so a notifyDataSetChanged
        // is enough to show new items.
        mAdapter = new PersonForecastsAdapter(results, ForecastUserActivity.this);

        listView.setLayoutManager(mLayoutManager);
        listView.setAdapter(mAdapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new drag re-arms loading, which limits page requests to one per drag gesture.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    userScrolled = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    // The last item is visible when the first visible position plus the number of
                    // visible children reaches the total. For example, 5 children from position 15
                    // in a list of 20 gives 15 + 5 = 20, so the next page is requested.
                    if (pageCount && userScrolled && (visibleItemCount + pastVisiblesItems) == totalItemCount) {
                        userScrolled = false;
                        page++;
                        progressBar.setVisibility(View.VISIBLE);
                        initData(dateFrom, dateTo, getIntent().getStringExtra("id"));
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new PersonForecastsAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });

        // The first request uses page 0, which clears the results when it succeeds.
        initData(dateFrom, dateTo, getIntent().getStringExtra("id"));

        mediumFont = Typeface.createFromAsset(ForecastUserActivity.this.getAssets(), "fonts/robotomedium.ttf");
        boldFont = Typeface.createFromAsset(ForecastUserActivity.this.getAssets(), "fonts/robotobold.ttf");

        tvForecastName.setTypeface(mediumFont);
    }

    public void initData(String from, String to, String persons_id) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        final Call<ForecastPersonResponce> call = apiService.getForecastUser(from, to, persons_id, page);
        call.enqueue(new Callback<ForecastPersonResponce>() {
            @Override
            public void onResponse(Call<ForecastPersonResponce> call, Response<ForecastPersonResponce> response) {
                // A null body hides the progress bar and steps the page back so it is requested
                // again; paging stays enabled.
                if (response.body() == null) {
                    if (page > 0) page--;
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                // An "OK" reply hides the no-data view and shows the new items, and any other
                // status disables further paging. The progress bar is hidden in both cases.
                if (response.body().getStatus().equals("OK")) {
                    if (page == 0) results.clear();
                    rlNotData.setVisibility(View.GONE);
                    results.addAll(response.body().getData());
                    mAdapter.notifyDataSetChanged();
                } else
                    pageCount = false;

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ForecastPersonResponce> call, Throwable t) {
                // An IOException means the request never got a reply, so the no-internet message
                // is shown; any other throwable shows the generic error.
                if (t instanceof IOException) {
                    showMessage(R.string.no_internet);
                } else {
                    showMessage(R.string.unknown_error);
                }
                if (page > 0) page--;
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            // The toolbar's up button behaves like the back button.
            case android.R.id.home: {
                // Обработка нажатия на кнопку UP
                onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
