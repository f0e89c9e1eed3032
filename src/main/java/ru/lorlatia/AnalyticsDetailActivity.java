/*
 * Loads one match's analytics and shows it in two tab fragments that read this activity's public
 * fields. onCreate reads the extras and queues the odds request. Both of its callbacks then call
 * initData, which queues the head-to-head request. An OK answer fills analyticsH2H and h2hMatches,
 * makes the tabs visible and builds the selected tab through showTab. A failure or any other
 * status shows the no-data text, and no fragment is created.
 */
package ru.lorlatia;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.Fragments.AnalyticsDetailTabOneFragment;
import ru.lorlatia.Fragments.AnalyticsDetailTabTwoFragment;
import ru.lorlatia.ModelsResponse.AnalyticsH2HResponse;
import ru.lorlatia.ModelsResponse.TopDetailKfResponse;

/**
 * Analytics of one match (extras match, idbk, type, date). The odds are loaded first, then the
 * head-to-head data; only then are the tab fragments shown, since they read the public fields.
 */
public class AnalyticsDetailActivity extends BaseActivity {

    /**
     * Stays null until a head-to-head answer with status OK arrives; the fragments are created
     * only after that, so they see it filled.
     */
    public AnalyticsH2HResponse.Data analyticsH2H = null;
    /**
     * Filled once from the head-to-head list; stays empty when the answer carries no list.
     */
    public List<AnalyticsH2HResponse.H2h.H2hData> h2hMatches = new ArrayList<>();
    /**
     * Replaced by the odds body when one arrives; otherwise it stays an empty list.
     */
    public List<TopDetailKfResponse> listKf = new ArrayList<>();
    public String mDate;

    private TabLayout tabLayout;
    private ProgressBar progressBar;
    private TextView txtNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("АНАЛИТИКА");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tabLayout = findViewById(R.id.tabs);
        progressBar = findViewById(R.id.progress_bar);
        txtNoData = findViewById(R.id.txt_no_data);

        final String match = getIntent().getStringExtra("match");
        // Bookmaker id passed on to the head-to-head request; 1 when the extra is absent.
        final int idbk = getIntent().getIntExtra("idbk", 1);
        final String type = getIntent().getStringExtra("type");
        mDate = getIntent().getStringExtra("date");

        tabLayout.addTab(tabLayout.newTab().setText("Анализ"));
        tabLayout.addTab(tabLayout.newTab().setText("Личные встречи"));
        // The listener is added after both tabs, so the automatic selection of the first added tab
        // does not reach it; only later tab changes call showTab from here.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The head-to-head request is started from both callbacks, so it always runs after the
        // odds request has either succeeded or failed.
        ApiClient.getClient().create(ApiInterface.class).getTopDetailKf(match).enqueue(new Callback<List<TopDetailKfResponse>>() {
            @Override
            public void onResponse(Call<List<TopDetailKfResponse>> call, Response<List<TopDetailKfResponse>> response) {
                if (response.body() != null) listKf = response.body();
                initData(match, idbk, type);
            }

            @Override
            public void onFailure(Call<List<TopDetailKfResponse>> call, Throwable t) {
                // Without odds the first tab just hides its odds card.
                initData(match, idbk, type);
            }
        });
    }

    private void initData(String match, int idbk, String type) {
        Call<AnalyticsH2HResponse> call = ApiClient.getClient().create(ApiInterface.class).getAnalyticsH2H(match, idbk, type);
        call.enqueue(new Callback<AnalyticsH2HResponse>() {
            @Override
            public void onResponse(Call<AnalyticsH2HResponse> call, Response<AnalyticsH2HResponse> response) {
                // The answer may arrive after the screen was closed; the views are left alone
                // then.
                if (isFinishing()) return;
                progressBar.setVisibility(View.GONE);
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    analyticsH2H = response.body().getData();
                    if (analyticsH2H.getH2h() != null && analyticsH2H.getH2h().getH2h() != null) {
                        h2hMatches.addAll(analyticsH2H.getH2h().getH2h());
                    }
                    tabLayout.setVisibility(View.VISIBLE);
                    // The currently selected position is used rather than 0, so the fragment built
                    // is the one for the tab that is on.
                    showTab(tabLayout.getSelectedTabPosition());
                } else {
                    txtNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<AnalyticsH2HResponse> call, Throwable t) {
                if (isFinishing()) return;
                progressBar.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
                // An IOException means the connection failed; any other error gets the generic
                // message.
                if (t instanceof IOException) {
                    showMessage(R.string.no_internet);
                } else showMessage(R.string.unknown_error);
            }
        });
    }

    /**
     * KfFragment finds the first tab by the tag "AnalyticTabOneFragment" in this manager.
     */
    private void showTab(int position) {
        // Position 1 is the head-to-head tab and any other position the analysis tab. A new
        // fragment is made on each call, so it reads the current fields. commitAllowingStateLoss
        // lets this run from a network callback after the state was saved, at the cost of the
        // transaction not being restored.
        if (position == 1) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragments_container, new AnalyticsDetailTabTwoFragment(), "AnalyticTabTwoFragment")
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragments_container, new AnalyticsDetailTabOneFragment(), "AnalyticTabOneFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts as the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
