/*
 * Shows one match's forecast header and its head-to-head analytics. onCreate reads a forecast id,
 * a type and a match index from the intent extras, queues two independent Retrofit requests, and
 * then binds the layout's views into fields; Retrofit delivers the callbacks on the main thread
 * after onCreate returns, so the fields are set by then. initPrognoz fills the header with team
 * names, logos, league, date and result. initAnalytics stores the analytics payload and passes it
 * to createAnalytics, which fills the result marks, counters and comparison bars, and then to
 * createChart, which plots up to ten points per team.
 */
package ru.lorlatia;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.db.chart.model.LineSet;
import com.db.chart.model.Point;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.util.Tools;
import com.db.chart.view.LineChartView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.ModelsResponse.AnalyticsH2HResponse;
import ru.lorlatia.ModelsResponse.FullNewsPrognozResponse;
import ru.lorlatia.Utils.CalendarUtils;

public class NewsAnalyticsActivity extends BaseActivity {

    /**
     * Progress indicator taken from the layout in onCreate.
     */
    public ProgressBar progressBar;

    //полный прогноз
    private TextView txtTitle;
    private TextView txtDate;
    private TextView txtCommand1;
    private TextView txtCommand2;
    /**
     * Team logo views. initPrognoz loads images into them with Picasso unless the logo URL equals
     * the fixed placeholder address, in which case the layout's own image stays.
     */
    private CircleImageView imgCommand1;
    private CircleImageView imgCommand2;
    private TextView txtResultMatch;
    private TextView txtDone;

    /**
     * Card that holds the line chart. It is set to GONE when the analytics request fails, when the
     * reply is null or not OK, or when neither team has chart data.
     */
    private CardView cardChart;
    /**
     * Set to GONE together with cardChart whenever the analytics reply cannot be used, while
     * llAnalyticsNoData is made visible in its place.
     */
    private LinearLayout llTab3;

    //аналитика
    private TextView txtHomeSeries1;
    /**
     * With txtHomeSeries1 above, these are five cells for the home side's head-to-head outcomes.
     * They are filled left to right from positions 0 to 4 of getHome().getH2h(). A cell with no
     * usable entry is made INVISIBLE, so it keeps its space in the row and the remaining cells do
     * not shift.
     */
    private TextView txtHomeSeries2;
    private TextView txtHomeSeries3;
    private TextView txtHomeSeries4;
    private TextView txtHomeSeries5;

    /**
     * Five outcome cells for the away side, filled by the same rules from getAway().getH2h().
     */
    private TextView txtAwaySeries1;
    private TextView txtAwaySeries2;
    private TextView txtAwaySeries3;
    private TextView txtAwaySeries4;
    private TextView txtAwaySeries5;

    /**
     * Five over/under cells for the home side, filled from positions 0 to 4 of
     * getHome().getH2h_total(). They show "+" for "over" and "-" for "under", and hide for
     * anything else.
     */
    private TextView txtHomeTotal1;
    private TextView txtHomeTotal2;
    private TextView txtHomeTotal3;
    private TextView txtHomeTotal4;
    private TextView txtHomeTotal5;

    /**
     * Five over/under cells for the away side, filled from getAway().getH2h_total() by the same
     * rules.
     */
    private TextView txtAwayTotal1;
    private TextView txtAwayTotal2;
    private TextView txtAwayTotal3;
    private TextView txtAwayTotal4;
    private TextView txtAwayTotal5;

    /**
     * Each of these shows two counts joined by a slash. createAnalytics builds the text from a
     * count getter and its matching *_out getter of the same side.
     */
    private TextView txtCountAwayGoalsHome;
    private TextView txtCountAwayGoalsAway;
    private TextView txtCountHomeGoalsHome;
    private TextView txtCountHomeGoalsAway;

    /**
     * Raw win, draw and loss counts for each side, printed with String.valueOf and not padded.
     */
    private TextView txtCountWinsHome;
    private TextView txtCountWinsAway;
    private TextView txtCountDrawsHome;
    private TextView txtCountDrawsAway;
    private TextView txtCountLossesHome;
    private TextView txtCountLossesAway;

    /**
     * txtMiddleTotalHome and txtMiddleTotalAway show each side's getAvgPoint(). txtMiddleGoals and
     * txtMiddleGoalsPersonal show the main block's getAvgPoint() and getAvgPointH2H() as returned.
     */
    private TextView txtMiddleTotalHome;
    private TextView txtMiddleTotalAway;
    private TextView txtMiddleGoals;
    private TextView txtMiddleGoalsPersonal;

    /**
     * Receives getMain().getForecast() from the analytics reply.
     */
    private TextView txtRecommendedForecast;

    /**
     * Bar segments in pairs, one Empty and one Full for each side and statistic. createAnalytics
     * sets their widths through layout weights and colours each Full segment by comparing the two
     * sides.
     */
    private LinearLayout llCountAwayGoalsHomeEmpty;
    private LinearLayout llCountAwayGoalsHomeFull;
    private LinearLayout llCountAwayGoalsAwayEmpty;
    private LinearLayout llCountAwayGoalsAwayFull;

    private LinearLayout llCountHomeGoalsHomeEmpty;
    private LinearLayout llCountHomeGoalsHomeFull;
    private LinearLayout llCountHomeGoalsAwayEmpty;
    private LinearLayout llCountHomeGoalsAwayFull;

    private LinearLayout llCountWinsHomeEmpty;
    private LinearLayout llCountWinsHomeFull;
    private LinearLayout llCountWinsAwayEmpty;
    private LinearLayout llCountWinsAwayFull;

    private LinearLayout llCountDrawsHomeEmpty;
    private LinearLayout llCountDrawsHomeFull;
    private LinearLayout llCountDrawsAwayEmpty;
    private LinearLayout llCountDrawsAwayFull;

    private LinearLayout llCountLossesHomeEmpty;
    private LinearLayout llCountLossesHomeFull;
    private LinearLayout llCountLossesAwayEmpty;
    private LinearLayout llCountLossesAwayFull;

    private LinearLayout llMiddleTotalHomeEmpty;
    private LinearLayout llMiddleTotalHomeFull;
    private LinearLayout llMiddleTotalAwayEmpty;
    private LinearLayout llMiddleTotalAwayFull;

    /**
     * Made visible by initAnalytics when the request fails or when its reply is null or not OK.
     */
    private LinearLayout llAnalyticsNoData;

    /**
     * Line chart. createChart adds up to two series to it and calls show() once the axis is
     * configured.
     */
    public LineChartView mChart;
    /**
     * Ten x-axis labels. They fix the chart at ten positions, which match the ten-slot value
     * arrays in createChart, so incoming positions must lie between 1 and 10.
     */
    private final String[] mLabels = {"1","2","3","4","5","6","7","8","9","10"};
    /**
     * Running maximum and minimum of the plotted values across both series. Because both start at
     * 0, the y-range always includes zero. createChart reads them to round the axis bounds
     * outward.
     */
    private float tempMaxChart = 0;
    private float tempMinChart = 0;

    /**
     * Values read from the intent extras. When the activity starts without extras they keep these
     * defaults and no request is sent.
     */
    String mPrognozId = "";
    String mType = "";
    /**
     * Zero-based index of the match inside the forecast. initPrognoz uses it to pick entries from
     * getCommand() and getLeague(), and initAnalytics sends it to the server as mNum + 1.
     */
    int mNum = 0;

    /**
     * Sets up the toolbar with an up arrow and queues both requests when extras are present. It
     * then binds the view fields and applies the bundled Roboto fonts. Queuing the requests before
     * the findViewById calls works because their callbacks are posted to the main thread, which
     * stays busy in onCreate until it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because findViewById returns null for every id before
        // this call.
        setContentView(R.layout.activity_news_analytics);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        // setSupportActionBar must come before the getSupportActionBar calls below, which return
        // the toolbar-backed action bar it installs.
        setSupportActionBar(toolbar);

        // Shows the up arrow. Tapping it reaches onOptionsItemSelected with android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Get extras
        Bundle extras = getIntent().getExtras();

        // Without extras nothing is requested, and the header and analytics keep the layout's
        // defaults.
        if (extras != null) {

            // For a missing key, Bundle.getString returns null and getInt returns 0, so a missing
            // "num" selects the first match.
            mPrognozId = extras.getString("prognoz");
            mType = extras.getString("type");
            mNum = extras.getInt("num");

            // The two requests run concurrently and do not depend on each other. This call passes
            // the fixed status "win" to the analytics endpoint.
            initPrognoz(mPrognozId);
            initAnalytics(mPrognozId,mType,mNum,"win");
        }

        // View binding starts here, after both requests are already queued.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        //полный прогноз
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtDate = (TextView) findViewById(R.id.txt_date);
        txtResultMatch = (TextView) findViewById(R.id.txt_result_match);
        txtDone = (TextView) findViewById(R.id.txt_done);
        txtCommand1 = (TextView) findViewById(R.id.txt_command1);
        txtCommand2 = (TextView) findViewById(R.id.txt_command2);
        imgCommand1 = (CircleImageView) findViewById(R.id.img_flag1);
        imgCommand2 = (CircleImageView) findViewById(R.id.img_flag2);

        cardChart = (CardView) findViewById(R.id.card_chart);
        llTab3 = (LinearLayout) findViewById(R.id.ll_tab3);

        mChart = (LineChartView) findViewById(R.id.chart);
        txtHomeSeries1 = (TextView) findViewById(R.id.txt_home_series1);
        txtHomeSeries2 = (TextView) findViewById(R.id.txt_home_series2);
        txtHomeSeries3 = (TextView) findViewById(R.id.txt_home_series3);
        txtHomeSeries4 = (TextView) findViewById(R.id.txt_home_series4);
        txtHomeSeries5 = (TextView) findViewById(R.id.txt_home_series5);

        txtAwaySeries1 = (TextView) findViewById(R.id.txt_away_series1);
        txtAwaySeries2 = (TextView) findViewById(R.id.txt_away_series2);
        txtAwaySeries3 = (TextView) findViewById(R.id.txt_away_series3);
        txtAwaySeries4 = (TextView) findViewById(R.id.txt_away_series4);
        txtAwaySeries5 = (TextView) findViewById(R.id.txt_away_series5);

        txtHomeTotal1 = (TextView) findViewById(R.id.txt_home_total1);
        txtHomeTotal2 = (TextView) findViewById(R.id.txt_home_total2);
        txtHomeTotal3 = (TextView) findViewById(R.id.txt_home_total3);
        txtHomeTotal4 = (TextView) findViewById(R.id.txt_home_total4);
        txtHomeTotal5 = (TextView) findViewById(R.id.txt_home_total5);

        txtAwayTotal1 = (TextView) findViewById(R.id.txt_away_total1);
        txtAwayTotal2 = (TextView) findViewById(R.id.txt_away_total2);
        txtAwayTotal3 = (TextView) findViewById(R.id.txt_away_total3);
        txtAwayTotal4 = (TextView) findViewById(R.id.txt_away_total4);
        txtAwayTotal5 = (TextView) findViewById(R.id.txt_away_total5);

        txtCountAwayGoalsHome = (TextView) findViewById(R.id.txt_count_away_goals_home);
        txtCountAwayGoalsAway = (TextView) findViewById(R.id.txt_count_away_goals_away);
        txtCountHomeGoalsHome = (TextView) findViewById(R.id.txt_count_home_goals_home);
        txtCountHomeGoalsAway = (TextView) findViewById(R.id.txt_count_home_goals_away);

        txtCountWinsHome = (TextView) findViewById(R.id.txt_count_wins_home);
        txtCountWinsAway = (TextView) findViewById(R.id.txt_count_wins_away);
        txtCountDrawsHome = (TextView) findViewById(R.id.txt_count_draws_home);
        txtCountDrawsAway = (TextView) findViewById(R.id.txt_count_draws_away);
        txtCountLossesHome = (TextView) findViewById(R.id.txt_count_losses_home);
        txtCountLossesAway = (TextView) findViewById(R.id.txt_count_losses_away);

        txtMiddleTotalHome = (TextView) findViewById(R.id.txt_middle_total_home);
        txtMiddleTotalAway = (TextView) findViewById(R.id.txt_middle_total_away);
        txtMiddleGoals = (TextView) findViewById(R.id.txt_middle_goals);
        txtMiddleGoalsPersonal = (TextView) findViewById(R.id.txt_middle_goals_personal);

        txtRecommendedForecast = (TextView) findViewById(R.id.txt_recommended_forecast);

        llCountAwayGoalsHomeEmpty = (LinearLayout) findViewById(R.id.ll_count_away_goals_home_empty);
        llCountAwayGoalsHomeFull = (LinearLayout) findViewById(R.id.ll_count_away_goals_home_full);
        llCountAwayGoalsAwayEmpty = (LinearLayout) findViewById(R.id.ll_count_away_goals_away_empty);
        llCountAwayGoalsAwayFull = (LinearLayout) findViewById(R.id.ll_count_away_goals_away_full);

        llCountHomeGoalsHomeEmpty = (LinearLayout) findViewById(R.id.ll_count_home_goals_home_empty);
        llCountHomeGoalsHomeFull = (LinearLayout) findViewById(R.id.ll_count_home_goals_home_full);
        llCountHomeGoalsAwayEmpty = (LinearLayout) findViewById(R.id.ll_count_home_goals_away_empty);
        llCountHomeGoalsAwayFull = (LinearLayout) findViewById(R.id.ll_count_home_goals_away_full);

        llCountWinsHomeEmpty = (LinearLayout) findViewById(R.id.ll_count_wins_home_empty);
        llCountWinsHomeFull = (LinearLayout) findViewById(R.id.ll_count_wins_home_full);
        llCountWinsAwayEmpty = (LinearLayout) findViewById(R.id.ll_count_wins_away_empty);
        llCountWinsAwayFull = (LinearLayout) findViewById(R.id.ll_count_wins_away_full);

        llCountDrawsHomeEmpty = (LinearLayout) findViewById(R.id.ll_count_draws_home_empty);
        llCountDrawsHomeFull = (LinearLayout) findViewById(R.id.ll_count_draws_home_full);
        llCountDrawsAwayEmpty = (LinearLayout) findViewById(R.id.ll_count_draws_away_empty);
        llCountDrawsAwayFull = (LinearLayout) findViewById(R.id.ll_count_draws_away_full);

        llCountLossesHomeEmpty = (LinearLayout) findViewById(R.id.ll_count_losses_home_empty);
        llCountLossesHomeFull = (LinearLayout) findViewById(R.id.ll_count_losses_home_full);
        llCountLossesAwayEmpty = (LinearLayout) findViewById(R.id.ll_count_losses_away_empty);
        llCountLossesAwayFull = (LinearLayout) findViewById(R.id.ll_count_losses_away_full);

        llMiddleTotalHomeEmpty = (LinearLayout) findViewById(R.id.ll_middle_total_home_empty);
        llMiddleTotalHomeFull = (LinearLayout) findViewById(R.id.ll_middle_total_home_full);
        llMiddleTotalAwayEmpty = (LinearLayout) findViewById(R.id.ll_middle_total_away_empty);
        llMiddleTotalAwayFull = (LinearLayout) findViewById(R.id.ll_middle_total_away_full);

        llAnalyticsNoData = (LinearLayout) findViewById(R.id.ll_analytics_no_data);

        // Both typefaces are created once from assets and shared by the text views below. Views
        // not listed here keep the layout's typeface.
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/robotomedium.ttf");
        Typeface custom_font_bold = Typeface.createFromAsset(getAssets(),  "fonts/robotobold.ttf");

        txtDate.setTypeface(custom_font);
        txtResultMatch.setTypeface(custom_font);
        txtDone.setTypeface(custom_font);
        txtCommand1.setTypeface(custom_font_bold);
        txtCommand2.setTypeface(custom_font_bold);

        txtHomeSeries1.setTypeface(custom_font);
        txtHomeSeries2.setTypeface(custom_font);
        txtHomeSeries3.setTypeface(custom_font);
        txtHomeSeries4.setTypeface(custom_font);
        txtHomeSeries5.setTypeface(custom_font);

        txtAwaySeries1.setTypeface(custom_font);
        txtAwaySeries2.setTypeface(custom_font);
        txtAwaySeries3.setTypeface(custom_font);
        txtAwaySeries4.setTypeface(custom_font);
        txtAwaySeries5.setTypeface(custom_font);

        txtHomeTotal1.setTypeface(custom_font);
        txtHomeTotal2.setTypeface(custom_font);
        txtHomeTotal3.setTypeface(custom_font);
        txtHomeTotal4.setTypeface(custom_font);
        txtHomeTotal5.setTypeface(custom_font);

        txtAwayTotal1.setTypeface(custom_font);
        txtAwayTotal2.setTypeface(custom_font);
        txtAwayTotal3.setTypeface(custom_font);
        txtAwayTotal4.setTypeface(custom_font);
        txtAwayTotal5.setTypeface(custom_font);

        txtMiddleGoals.setTypeface(custom_font_bold);
        txtMiddleGoalsPersonal.setTypeface(custom_font_bold);

        txtRecommendedForecast.setTypeface(custom_font_bold);
    }

    /**
     * Most recent analytics payload. initAnalytics sets it before createAnalytics and createChart
     * run. It stays null if the request fails or returns no OK body.
     */
    public AnalyticsH2HResponse.Data analyticsH2H = null;

    /**
     * Requests head-to-head analytics for one match and renders them. The match number goes out
     * 1-based, so num 0 is sent as 1. On an OK body the data is stored and handed first to
     * createAnalytics and then to createChart. A null body, a non-OK status or a network failure
     * all lead to the same fallback: the analytics tab and chart card are hidden and the no-data
     * panel is shown.
     */
    public void initAnalytics(String id_prognoz,String type_analytics,int num,String status) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The server receives num + 1; for example, mNum 2 is sent as 3, while the same match
        // stays at index 2 in the header lists.
        Call<AnalyticsH2HResponse> call = apiService.getAnalyticsNewsH2H(id_prognoz,type_analytics,num + 1,status);

        // enqueue performs the call off the main thread. Retrofit on Android posts onResponse and
        // onFailure back to the main thread, where views may be changed.
        call.enqueue(new Callback<AnalyticsH2HResponse>() {
            @Override
            public void onResponse(Call<AnalyticsH2HResponse> call, Response<AnalyticsH2HResponse> response) {

                // The body is checked for null first, so getStatus() is called only on a present
                // body. The status must equal "OK" exactly, with matching case.
                if (response.body() != null && response.body().getStatus().equals("OK")) {

                    AnalyticsH2HResponse.Data data = response.body().getData();

                    analyticsH2H = data;

                    // createAnalytics runs before createChart. The two read separate parts of the
                    // payload: the outcome lists, counts and main block on one side, and getData()
                    // of each team on the other.
                    createAnalytics(analyticsH2H);
                    createChart(analyticsH2H);

                } else {

                    // Same fallback as onFailure. The no-data panel becomes visible, and the
                    // analytics tab and chart card become GONE, so they take no space.
                    llAnalyticsNoData.setVisibility(View.VISIBLE);
                    llTab3.setVisibility(View.GONE);
                    cardChart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AnalyticsH2HResponse> call, Throwable t) {

                // A network or conversion failure gets the same fallback as a reply that is null
                // or not OK.
                llAnalyticsNoData.setVisibility(View.VISIBLE);
                llTab3.setVisibility(View.GONE);
                cardChart.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the full forecast and fills the match header. It picks the match from getCommand()
     * and getLeague() using the field mNum rather than a parameter. A null body, a non-OK status
     * and a network failure all leave the header as the layout defined it.
     */
    public void initPrognoz(String id_prognoz) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<FullNewsPrognozResponse> call = apiService.getFullNewsPrognoz(id_prognoz);

        // As in initAnalytics, the callback runs on the main thread, so it can write to the header
        // views directly.
        call.enqueue(new Callback<FullNewsPrognozResponse>() {
            @Override
            public void onResponse(Call<FullNewsPrognozResponse> call, Response<FullNewsPrognozResponse> response) {

                // Returning early keeps getStatus() from being called on a null body.
                if (response.body() == null ) return;

                if (response.body().getStatus().equals("OK")) {

                    // data is never reassigned, so it is effectively final, which lets the
                    // anonymous Picasso callbacks below capture it.
                    FullNewsPrognozResponse.Data data = response.body().getData();

                    // the placeholder logo is not loaded
                    if (!data.getCommand().get(mNum).getLogo_home().equals("https://sports-site.example/uploads/logo_teams/0.png")) {
                        // The first load keeps the view's current drawable as placeholder and uses
                        // the home team name as stableKey, Picasso's cache key in place of the
                        // URL. When it succeeds, onSuccess invalidates with that same name and
                        // loads the same URL again into the view under the same key. A failed load
                        // leaves the view unchanged, because onError is empty.
                        Picasso.with(NewsAnalyticsActivity.this)
                                .load(data.getCommand().get(mNum).getLogo_home())
                                .placeholder(imgCommand1.getDrawable())
                                .stableKey(data.getCommand().get(mNum).getHome())
                                .into(imgCommand1, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {

                                        // invalidate receives the team name, the same string given
                                        // as stableKey, immediately before the second load of the
                                        // same URL.
                                        Picasso.with(NewsAnalyticsActivity.this)
                                                .invalidate(data.getCommand().get(mNum).getHome());

                                        Picasso.with(NewsAnalyticsActivity.this)
                                                .load(data.getCommand().get(mNum).getLogo_home())
                                                .stableKey(data.getCommand().get(mNum).getHome())
                                                .into(imgCommand1);
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                    }

                    // Same two-step load for the away logo, with the away team name as stableKey
                    // and as the string passed to invalidate.
                    if (!data.getCommand().get(mNum).getLogo_away().equals("https://sports-site.example/uploads/logo_teams/0.png")) {
                        Picasso.with(NewsAnalyticsActivity.this)
                                .load(data.getCommand().get(mNum).getLogo_away())
                                .placeholder(imgCommand2.getDrawable())
                                .stableKey(data.getCommand().get(mNum).getAway())
                                .into(imgCommand2, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {

                                        Picasso.with(NewsAnalyticsActivity.this)
                                                .invalidate(data.getCommand().get(mNum).getAway());

                                        Picasso.with(NewsAnalyticsActivity.this)
                                                .load(data.getCommand().get(mNum).getLogo_away())
                                                .stableKey(data.getCommand().get(mNum).getAway())
                                                .into(imgCommand2);
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                    }

                    // Team names come from the getCommand() list and the league from the
                    // getLeague() array, both at index mNum, so the two must be ordered in
                    // parallel.
                    txtCommand1.setText(data.getCommand().get(mNum).getHome());
                    txtCommand2.setText(data.getCommand().get(mNum).getAway());
                    txtTitle.setText(data.getLeague()[mNum]);
                    // Appending "000" to the date as text multiplies it by 1000; for example, 1234
                    // becomes "1234000". CalendarUtils then formats that value.
                    txtDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedFullDate(data.getDate() + "000"));

                    // An empty result string means there is no score yet. In that case the header
                    // shows "- : -" with "Не завершен"; otherwise it shows the returned result
                    // with "Завершен".
                    if (!data.getResult().equals("")) {

                        txtResultMatch.setText(data.getResult());
                        txtDone.setText("Завершен");

                    } else {

                        txtResultMatch.setText("- : -");
                        txtDone.setText("Не завершен");
                    }
                }
            }

            // Failures are ignored, and the header keeps its layout defaults.
            @Override
            public void onFailure(Call<FullNewsPrognozResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Fills the analytics tab from one payload in three stages. First come four rows of five
     * cells: home and away outcomes, then home and away over/under marks. Next come the text
     * counters. Last come five comparison bars whose segment sizes are set as layout weights. This
     * method only hides cells and never sets them visible, so a cell hidden here stays hidden if
     * the method runs again with fuller data.
     */
    public void createAnalytics(AnalyticsH2HResponse.Data data) {

        // A null outcome list hides the whole home row in the final else branch. Otherwise, list
        // position i feeds cell i + 1.
        if (data.getHome().getH2h() != null) {
            // An empty list hides all five cells here. The size checks that follow then fail as
            // well and hide them again, which changes nothing.
            if (data.getHome().getH2h().size() > 0) {
                if (data.getHome().getH2h().get(0) != null) {
                    // Each list entry is itself a list, and only its first element, the outcome
                    // string, is read. A null entry or a null first element hides the cell.
                    if (data.getHome().getH2h().get(0).get(0) != null) {
                        // Outcome strings map to a letter and a background. "win" gives "В" on the
                        // green drawable, "lose" gives "П" on red, and "draw" gives "Н" on yellow.
                        // For example, an entry whose first element is "draw" at position 0 makes
                        // txtHomeSeries1 show "Н".
                        if (data.getHome().getH2h().get(0).get(0).equals("win")) {
                            txtHomeSeries1.setText("В");
                            txtHomeSeries1.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getHome().getH2h().get(0).get(0).equals("lose")) {
                            txtHomeSeries1.setText("П");
                            txtHomeSeries1.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (data.getHome().getH2h().get(0).get(0).equals("draw")) {
                            txtHomeSeries1.setText("Н");
                            txtHomeSeries1.setBackgroundResource(R.drawable.analytics_detail_bg_series_yellow);
                        } else {
                            // Any other outcome string, including a differently cased "Win", hides
                            // the cell, because equals compares case-sensitively.
                            txtHomeSeries1.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtHomeSeries1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtHomeSeries1.setVisibility(View.INVISIBLE);
                }
            } else {
                // Because of this else branch, an empty list hides every cell of the row, not only
                // the first.
                txtHomeSeries1.setVisibility(View.INVISIBLE);
                txtHomeSeries2.setVisibility(View.INVISIBLE);
                txtHomeSeries3.setVisibility(View.INVISIBLE);
                txtHomeSeries4.setVisibility(View.INVISIBLE);
                txtHomeSeries5.setVisibility(View.INVISIBLE);
            }

            // A list of size 1 fails this check and hides cells 2 to 5 here. With size 3, cells 1
            // to 3 are filled, and the size > 3 branch below hides cells 4 and 5.
            if (data.getHome().getH2h().size() > 1) {
                if (data.getHome().getH2h().get(1) != null) {
                    if (data.getHome().getH2h().get(1).get(0) != null) {
                        if (data.getHome().getH2h().get(1).get(0).equals("win")) {
                            txtHomeSeries2.setText("В");
                            txtHomeSeries2.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getHome().getH2h().get(1).get(0).equals("lose")) {
                            txtHomeSeries2.setText("П");
                            txtHomeSeries2.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (data.getHome().getH2h().get(1).get(0).equals("draw")) {
                            txtHomeSeries2.setText("Н");
                            txtHomeSeries2.setBackgroundResource(R.drawable.analytics_detail_bg_series_yellow);
                        } else {
                            txtHomeSeries2.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtHomeSeries2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtHomeSeries2.setVisibility(View.INVISIBLE);
                }
            } else {
                // These hide cells 2 to 5 again, which overlaps harmlessly with the later branches
                // that hide the same cells.
                txtHomeSeries2.setVisibility(View.INVISIBLE);
                txtHomeSeries3.setVisibility(View.INVISIBLE);
                txtHomeSeries4.setVisibility(View.INVISIBLE);
                txtHomeSeries5.setVisibility(View.INVISIBLE);
            }

            // Third slot, same rules as the first two.
            if (data.getHome().getH2h().size() > 2){
                if (data.getHome().getH2h().get(2) != null) {
                    if (data.getHome().getH2h().get(2).get(0) != null) {
                        if (data.getHome().getH2h().get(2).get(0).equals("win")) {
                            txtHomeSeries3.setText("В");
                            txtHomeSeries3.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getHome().getH2h().get(2).get(0).equals("lose")) {
                            txtHomeSeries3.setText("П");
                            txtHomeSeries3.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (data.getHome().getH2h().get(2).get(0).equals("draw")) {
                            txtHomeSeries3.setText("Н");
                            txtHomeSeries3.setBackgroundResource(R.drawable.analytics_detail_bg_series_yellow);
                        } else {
                            txtHomeSeries3.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtHomeSeries3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtHomeSeries3.setVisibility(View.INVISIBLE);
                }
            } else {
                txtHomeSeries3.setVisibility(View.INVISIBLE);
                txtHomeSeries4.setVisibility(View.INVISIBLE);
                txtHomeSeries5.setVisibility(View.INVISIBLE);
            }

            // Fourth slot, same rules. A list of size 4 fills cells 1 to 4, and the next check
            // hides cell 5.
            if (data.getHome().getH2h().size() > 3){
                if (data.getHome().getH2h().get(3) != null) {
                    if (data.getHome().getH2h().get(3).get(0) != null) {
                        if (data.getHome().getH2h().get(3).get(0).equals("win")) {
                            txtHomeSeries4.setText("В");
                            txtHomeSeries4.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getHome().getH2h().get(3).get(0).equals("lose")) {
                            txtHomeSeries4.setText("П");
                            txtHomeSeries4.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (data.getHome().getH2h().get(3).get(0).equals("draw")) {
                            txtHomeSeries4.setText("Н");
                            txtHomeSeries4.setBackgroundResource(R.drawable.analytics_detail_bg_series_yellow);
                        } else {
                            txtHomeSeries4.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtHomeSeries4.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtHomeSeries4.setVisibility(View.INVISIBLE);
                }
            } else {
                txtHomeSeries4.setVisibility(View.INVISIBLE);
                txtHomeSeries5.setVisibility(View.INVISIBLE);
            }

            // Fifth and last slot. List entries past position 4 are not shown anywhere.
            if (data.getHome().getH2h().size() > 4){
                if (data.getHome().getH2h().get(4) != null) {
                    if (data.getHome().getH2h().get(4).get(0) != null) {
                        if (data.getHome().getH2h().get(4).get(0).equals("win")) {
                            txtHomeSeries5.setText("В");
                            txtHomeSeries5.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getHome().getH2h().get(4).get(0).equals("lose")) {
                            txtHomeSeries5.setText("П");
                            txtHomeSeries5.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (data.getHome().getH2h().get(4).get(0).equals("draw")) {
                            txtHomeSeries5.setText("Н");
                            txtHomeSeries5.setBackgroundResource(R.drawable.analytics_detail_bg_series_yellow);
                        } else {
                            txtHomeSeries5.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtHomeSeries5.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtHomeSeries5.setVisibility(View.INVISIBLE);
                }
            } else {
                txtHomeSeries5.setVisibility(View.INVISIBLE);
            }
        }else{
            // A null outcome list hides the entire home row.
            txtHomeSeries1.setVisibility(View.INVISIBLE);
            txtHomeSeries2.setVisibility(View.INVISIBLE);
            txtHomeSeries3.setVisibility(View.INVISIBLE);
            txtHomeSeries4.setVisibility(View.INVISIBLE);
            txtHomeSeries5.setVisibility(View.INVISIBLE);
        }

        // The away row repeats the home logic against getAway().getH2h() and fills txtAwaySeries1
        // to txtAwaySeries5.
        if (data.getAway().getH2h() != null) {
            if (data.getAway().getH2h().size() > 0) {
                if (data.getAway().getH2h().get(0) != null) {
                    if (data.getAway().getH2h().get(0).get(0) != null) {
                        if (data.getAway().getH2h().get(0).get(0).equals("win")) {
                            txtAwaySeries1.setText("В");
                            txtAwaySeries1.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getAway().getH2h().get(0).get(0).equals("lose")) {
                            txtAwaySeries1.setText("П");
                            txtAwaySeries1.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (data.getAway().getH2h().get(0).get(0).equals("draw")) {
                            txtAwaySeries1.setText("Н");
                            txtAwaySeries1.setBackgroundResource(R.drawable.analytics_detail_bg_series_yellow);
                        } else {
                            txtAwaySeries1.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtAwaySeries1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtAwaySeries1.setVisibility(View.INVISIBLE);
                }
            } else {
                // An empty away list hides all five away cells, the same as on the home side.
                txtAwaySeries1.setVisibility(View.INVISIBLE);
                txtAwaySeries2.setVisibility(View.INVISIBLE);
                txtAwaySeries3.setVisibility(View.INVISIBLE);
                txtAwaySeries4.setVisibility(View.INVISIBLE);
                txtAwaySeries5.setVisibility(View.INVISIBLE);
            }

            // Second away slot. For example, a list of size 2 with first elements "lose" and "win"
            // shows "П" then "В", and cells 3 to 5 are hidden.
            if (data.getAway().getH2h().size() > 1) {
                if (data.getAway().getH2h().get(1) != null) {
                    if (data.getAway().getH2h().get(1).get(0) != null) {
                        if (data.getAway().getH2h().get(1).get(0).equals("win")) {
                            txtAwaySeries2.setText("В");
                            txtAwaySeries2.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getAway().getH2h().get(1).get(0).equals("lose")) {
                            txtAwaySeries2.setText("П");
                            txtAwaySeries2.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (data.getAway().getH2h().get(1).get(0).equals("draw")) {
                            txtAwaySeries2.setText("Н");
                            txtAwaySeries2.setBackgroundResource(R.drawable.analytics_detail_bg_series_yellow);
                        } else {
                            txtAwaySeries2.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtAwaySeries2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtAwaySeries2.setVisibility(View.INVISIBLE);
                }
            } else {
                txtAwaySeries2.setVisibility(View.INVISIBLE);
                txtAwaySeries3.setVisibility(View.INVISIBLE);
                txtAwaySeries4.setVisibility(View.INVISIBLE);
                txtAwaySeries5.setVisibility(View.INVISIBLE);
            }

            if (data.getAway().getH2h().size() > 2){
                if (data.getAway().getH2h().get(2) != null) {
                    if (data.getAway().getH2h().get(2).get(0) != null) {
                        if (data.getAway().getH2h().get(2).get(0).equals("win")) {
                            txtAwaySeries3.setText("В");
                            txtAwaySeries3.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getAway().getH2h().get(2).get(0).equals("lose")) {
                            txtAwaySeries3.setText("П");
                            txtAwaySeries3.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (data.getAway().getH2h().get(2).get(0).equals("draw")) {
                            txtAwaySeries3.setText("Н");
                            txtAwaySeries3.setBackgroundResource(R.drawable.analytics_detail_bg_series_yellow);
                        } else {
                            txtAwaySeries3.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtAwaySeries3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtAwaySeries3.setVisibility(View.INVISIBLE);
                }
            } else {
                txtAwaySeries3.setVisibility(View.INVISIBLE);
                txtAwaySeries4.setVisibility(View.INVISIBLE);
                txtAwaySeries5.setVisibility(View.INVISIBLE);
            }

            if (data.getAway().getH2h().size() > 3){
                if (data.getAway().getH2h().get(3) != null) {
                    if (data.getAway().getH2h().get(3).get(0) != null) {
                        if (data.getAway().getH2h().get(3).get(0).equals("win")) {
                            txtAwaySeries4.setText("В");
                            txtAwaySeries4.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getAway().getH2h().get(3).get(0).equals("lose")) {
                            txtAwaySeries4.setText("П");
                            txtAwaySeries4.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (data.getAway().getH2h().get(3).get(0).equals("draw")) {
                            txtAwaySeries4.setText("Н");
                            txtAwaySeries4.setBackgroundResource(R.drawable.analytics_detail_bg_series_yellow);
                        } else {
                            txtAwaySeries4.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtAwaySeries4.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtAwaySeries4.setVisibility(View.INVISIBLE);
                }
            } else {
                txtAwaySeries4.setVisibility(View.INVISIBLE);
                txtAwaySeries5.setVisibility(View.INVISIBLE);
            }

            if (data.getAway().getH2h().size() > 4){
                if (data.getAway().getH2h().get(4) != null) {
                    if (data.getAway().getH2h().get(4).get(0) != null) {
                        if (data.getAway().getH2h().get(4).get(0).equals("win")) {
                            txtAwaySeries5.setText("В");
                            txtAwaySeries5.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getAway().getH2h().get(4).get(0).equals("lose")) {
                            txtAwaySeries5.setText("П");
                            txtAwaySeries5.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (data.getAway().getH2h().get(4).get(0).equals("draw")) {
                            txtAwaySeries5.setText("Н");
                            txtAwaySeries5.setBackgroundResource(R.drawable.analytics_detail_bg_series_yellow);
                        } else {
                            txtAwaySeries5.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtAwaySeries5.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtAwaySeries5.setVisibility(View.INVISIBLE);
                }
            } else {
                txtAwaySeries5.setVisibility(View.INVISIBLE);
            }

        }else{
            // A null away outcome list hides the entire away row.
            txtAwaySeries1.setVisibility(View.INVISIBLE);
            txtAwaySeries2.setVisibility(View.INVISIBLE);
            txtAwaySeries3.setVisibility(View.INVISIBLE);
            txtAwaySeries4.setVisibility(View.INVISIBLE);
            txtAwaySeries5.setVisibility(View.INVISIBLE);
        }

        // The over/under rows use the same slot rules as the outcome rows but accept only two
        // values. "over" gives "+" on the green drawable and "under" gives "-" on the red one; any
        // other string hides the cell.
        if (data.getHome().getH2h_total() != null) {
            if (data.getHome().getH2h_total().size() > 0) {
                if (data.getHome().getH2h_total().get(0) != null) {
                    if (data.getHome().getH2h_total().get(0).get(0) != null) {
                        if (data.getHome().getH2h_total().get(0).get(0).equals("over")) {
                            txtHomeTotal1.setText("+");
                            txtHomeTotal1.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getHome().getH2h_total().get(0).get(0).equals("under")) {
                            txtHomeTotal1.setText("-");
                            txtHomeTotal1.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else {
                            txtHomeTotal1.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtHomeTotal1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtHomeTotal1.setVisibility(View.INVISIBLE);
                }
            } else {
                // An empty over/under list hides the whole home totals row.
                txtHomeTotal1.setVisibility(View.INVISIBLE);
                txtHomeTotal2.setVisibility(View.INVISIBLE);
                txtHomeTotal3.setVisibility(View.INVISIBLE);
                txtHomeTotal4.setVisibility(View.INVISIBLE);
                txtHomeTotal5.setVisibility(View.INVISIBLE);
            }

            // For a list whose entries begin with "over" and then "under", the first two cells
            // show "+" and "-", and the size > 2 branch hides cells 3 to 5.
            if (data.getHome().getH2h_total().size() > 1) {
                if (data.getHome().getH2h_total().get(1) != null) {
                    if (data.getHome().getH2h_total().get(1).get(0) != null) {
                        if (data.getHome().getH2h_total().get(1).get(0).equals("over")) {
                            txtHomeTotal2.setText("+");
                            txtHomeTotal2.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getHome().getH2h_total().get(1).get(0).equals("under")) {
                            txtHomeTotal2.setText("-");
                            txtHomeTotal2.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else {
                            txtHomeTotal2.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtHomeTotal2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtHomeTotal2.setVisibility(View.INVISIBLE);
                }
            } else {
                txtHomeTotal2.setVisibility(View.INVISIBLE);
                txtHomeTotal3.setVisibility(View.INVISIBLE);
                txtHomeTotal4.setVisibility(View.INVISIBLE);
                txtHomeTotal5.setVisibility(View.INVISIBLE);
            }

            if (data.getHome().getH2h_total().size() > 2) {
                if (data.getHome().getH2h_total().get(2) != null) {
                    if (data.getHome().getH2h_total().get(2).get(0) != null) {
                        if (data.getHome().getH2h_total().get(2).get(0).equals("over")) {
                            txtHomeTotal3.setText("+");
                            txtHomeTotal3.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getHome().getH2h_total().get(2).get(0).equals("under")) {
                            txtHomeTotal3.setText("-");
                            txtHomeTotal3.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else {
                            txtHomeTotal3.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtHomeTotal3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtHomeTotal3.setVisibility(View.INVISIBLE);
                }
            } else {
                txtHomeTotal3.setVisibility(View.INVISIBLE);
                txtHomeTotal4.setVisibility(View.INVISIBLE);
                txtHomeTotal5.setVisibility(View.INVISIBLE);
            }

            if (data.getHome().getH2h_total().size() > 3) {
                if (data.getHome().getH2h_total().get(3) != null) {
                    if (data.getHome().getH2h_total().get(3).get(0) != null) {
                        if (data.getHome().getH2h_total().get(3).get(0).equals("over")) {
                            txtHomeTotal4.setText("+");
                            txtHomeTotal4.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getHome().getH2h_total().get(3).get(0).equals("under")) {
                            txtHomeTotal4.setText("-");
                            txtHomeTotal4.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else {
                            txtHomeTotal4.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtHomeTotal4.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtHomeTotal4.setVisibility(View.INVISIBLE);
                }
            } else {
                txtHomeTotal4.setVisibility(View.INVISIBLE);
                txtHomeTotal5.setVisibility(View.INVISIBLE);
            }

            // Fifth home total slot. Entries past position 4 are not shown.
            if (data.getHome().getH2h_total().size() > 4) {
                if (data.getHome().getH2h_total().get(4) != null) {
                    if (data.getHome().getH2h_total().get(4).get(0) != null) {
                        if (data.getHome().getH2h_total().get(4).get(0).equals("over")) {
                            txtHomeTotal5.setText("+");
                            txtHomeTotal5.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getHome().getH2h_total().get(4).get(0).equals("under")) {
                            txtHomeTotal5.setText("-");
                            txtHomeTotal5.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else {
                            txtHomeTotal5.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtHomeTotal5.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtHomeTotal5.setVisibility(View.INVISIBLE);
                }
            } else {
                txtHomeTotal5.setVisibility(View.INVISIBLE);
            }

        }else{
            // A null home totals list hides all five total cells.
            txtHomeTotal1.setVisibility(View.INVISIBLE);
            txtHomeTotal2.setVisibility(View.INVISIBLE);
            txtHomeTotal3.setVisibility(View.INVISIBLE);
            txtHomeTotal4.setVisibility(View.INVISIBLE);
            txtHomeTotal5.setVisibility(View.INVISIBLE);
        }

        // Away over/under row, filled by the same rules from getAway().getH2h_total().
        if (data.getAway().getH2h_total() != null) {
            if (data.getAway().getH2h_total().size() > 0) {
                if (data.getAway().getH2h_total().get(0) != null) {
                    if (data.getAway().getH2h_total().get(0).get(0) != null) {
                        // As in the home row, only "over" and "under" are recognised, compared
                        // case-sensitively.
                        if (data.getAway().getH2h_total().get(0).get(0).equals("over")) {
                            txtAwayTotal1.setText("+");
                            txtAwayTotal1.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getAway().getH2h_total().get(0).get(0).equals("under")) {
                            txtAwayTotal1.setText("-");
                            txtAwayTotal1.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else {
                            txtAwayTotal1.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtAwayTotal1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtAwayTotal1.setVisibility(View.INVISIBLE);
                }
            } else {
                txtAwayTotal1.setVisibility(View.INVISIBLE);
                txtAwayTotal2.setVisibility(View.INVISIBLE);
                txtAwayTotal3.setVisibility(View.INVISIBLE);
                txtAwayTotal4.setVisibility(View.INVISIBLE);
                txtAwayTotal5.setVisibility(View.INVISIBLE);
            }

            if (data.getAway().getH2h_total().size() > 1) {
                if (data.getAway().getH2h_total().get(1) != null) {
                    if (data.getAway().getH2h_total().get(1).get(0) != null) {
                        if (data.getAway().getH2h_total().get(1).get(0).equals("over")) {
                            txtAwayTotal2.setText("+");
                            txtAwayTotal2.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getAway().getH2h_total().get(1).get(0).equals("under")) {
                            txtAwayTotal2.setText("-");
                            txtAwayTotal2.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else {
                            txtAwayTotal2.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtAwayTotal2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtAwayTotal2.setVisibility(View.INVISIBLE);
                }
            } else {
                txtAwayTotal2.setVisibility(View.INVISIBLE);
                txtAwayTotal3.setVisibility(View.INVISIBLE);
                txtAwayTotal4.setVisibility(View.INVISIBLE);
                txtAwayTotal5.setVisibility(View.INVISIBLE);
            }

            if (data.getAway().getH2h_total().size() > 2) {
                if (data.getAway().getH2h_total().get(2) != null) {
                    if (data.getAway().getH2h_total().get(2).get(0) != null) {
                        if (data.getAway().getH2h_total().get(2).get(0).equals("over")) {
                            txtAwayTotal3.setText("+");
                            txtAwayTotal3.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getAway().getH2h_total().get(2).get(0).equals("under")) {
                            txtAwayTotal3.setText("-");
                            txtAwayTotal3.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else {
                            txtAwayTotal3.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtAwayTotal3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtAwayTotal3.setVisibility(View.INVISIBLE);
                }
            } else {
                txtAwayTotal3.setVisibility(View.INVISIBLE);
                txtAwayTotal4.setVisibility(View.INVISIBLE);
                txtAwayTotal5.setVisibility(View.INVISIBLE);
            }

            if (data.getAway().getH2h_total().size() > 3) {
                if (data.getAway().getH2h_total().get(3) != null) {
                    if (data.getAway().getH2h_total().get(3).get(0) != null) {
                        if (data.getAway().getH2h_total().get(3).get(0).equals("over")) {
                            txtAwayTotal4.setText("+");
                            txtAwayTotal4.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getAway().getH2h_total().get(3).get(0).equals("under")) {
                            txtAwayTotal4.setText("-");
                            txtAwayTotal4.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else {
                            txtAwayTotal4.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtAwayTotal4.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtAwayTotal4.setVisibility(View.INVISIBLE);
                }
            } else {
                txtAwayTotal4.setVisibility(View.INVISIBLE);
                txtAwayTotal5.setVisibility(View.INVISIBLE);
            }

            if (data.getAway().getH2h_total().size() > 4) {
                if (data.getAway().getH2h_total().get(4) != null) {
                    if (data.getAway().getH2h_total().get(4).get(0) != null) {
                        if (data.getAway().getH2h_total().get(4).get(0).equals("over")) {
                            txtAwayTotal5.setText("+");
                            txtAwayTotal5.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (data.getAway().getH2h_total().get(4).get(0).equals("under")) {
                            txtAwayTotal5.setText("-");
                            txtAwayTotal5.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else {
                            txtAwayTotal5.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtAwayTotal5.setVisibility(View.INVISIBLE);
                    }
                } else {
                    txtAwayTotal5.setVisibility(View.INVISIBLE);
                }
            } else {
                txtAwayTotal5.setVisibility(View.INVISIBLE);
            }

        }else{
            // A null away totals list hides all five away total cells.
            txtAwayTotal1.setVisibility(View.INVISIBLE);
            txtAwayTotal2.setVisibility(View.INVISIBLE);
            txtAwayTotal3.setVisibility(View.INVISIBLE);
            txtAwayTotal4.setVisibility(View.INVISIBLE);
            txtAwayTotal5.setVisibility(View.INVISIBLE);
        }

        // The two counts are joined by "/", with a space after the slash when either number's
        // string form is exactly three characters long. Values printing as 120 and 35 give "120/
        // 35", values printing as 12 and 35 give "12/35", and a four-character value gets no
        // space.
        if (String.valueOf(data.getHome().getCount_away()).length() == 3 || String.valueOf(data.getHome().getCount_away_out()).length() == 3) {
            txtCountAwayGoalsHome.setText(String.valueOf(data.getHome().getCount_away())+"/ "+String.valueOf(data.getHome().getCount_away_out()));
        }else{
            txtCountAwayGoalsHome.setText(String.valueOf(data.getHome().getCount_away())+"/"+String.valueOf(data.getHome().getCount_away_out()));
        }

        // Same formatting for the away side's getCount_away() and getCount_away_out() pair.
        if (String.valueOf(data.getAway().getCount_away()).length() == 3 || String.valueOf(data.getAway().getCount_away_out()).length() == 3) {
            txtCountAwayGoalsAway.setText(String.valueOf(data.getAway().getCount_away())+"/ "+String.valueOf(data.getAway().getCount_away_out()));
        }else{
            txtCountAwayGoalsAway.setText(String.valueOf(data.getAway().getCount_away())+"/"+String.valueOf(data.getAway().getCount_away_out()));
        }

        // Same formatting for the home side's getCount_home() and getCount_home_out() pair.
        if (String.valueOf(data.getHome().getCount_home()).length() == 3 || String.valueOf(data.getHome().getCount_home_out()).length() == 3) {
            txtCountHomeGoalsHome.setText(String.valueOf(data.getHome().getCount_home())+"/ "+String.valueOf(data.getHome().getCount_home_out()));
        }else{
            txtCountHomeGoalsHome.setText(String.valueOf(data.getHome().getCount_home())+"/"+String.valueOf(data.getHome().getCount_home_out()));
        }

        // Same formatting for the away side's getCount_home() and getCount_home_out() pair.
        if (String.valueOf(data.getAway().getCount_home()).length() == 3 || String.valueOf(data.getAway().getCount_home_out()).length() == 3) {
            txtCountHomeGoalsAway.setText(String.valueOf(data.getAway().getCount_home())+"/ "+String.valueOf(data.getAway().getCount_home_out()));
        }else{
            txtCountHomeGoalsAway.setText(String.valueOf(data.getAway().getCount_home())+"/"+String.valueOf(data.getAway().getCount_home_out()));
        }

        // Plain counts written as String.valueOf prints them; the same getters supply the bar
        // weights further down.
        txtCountWinsHome.setText(String.valueOf(data.getHome().getWin()));
        txtCountWinsAway.setText(String.valueOf(data.getAway().getWin()));
        txtCountDrawsHome.setText(String.valueOf(data.getHome().getDraw()));
        txtCountDrawsAway.setText(String.valueOf(data.getAway().getDraw()));
        txtCountLossesHome.setText(String.valueOf(data.getHome().getLose()));
        txtCountLossesAway.setText(String.valueOf(data.getAway().getLose()));

        // Printed with String.valueOf, so the text follows Java's default rendering of the
        // getter's numeric type.
        txtMiddleTotalHome.setText(String.valueOf(data.getHome().getAvgPoint()));
        txtMiddleTotalAway.setText(String.valueOf(data.getAway().getAvgPoint()));

        // These main-block values are passed to setText directly, with no conversion.
        txtMiddleGoals.setText(data.getMain().getAvgPoint());
        txtMiddleGoalsPersonal.setText(data.getMain().getAvgPointH2H());

        txtRecommendedForecast.setText(data.getMain().getForecast());

        //забиты и пропущены дома и на выезде
        float home_count_away_goals_home = (float) data.getAway().getCount_away() / data.getAway().getCount_away_out();
        // This sits below the first ratio and computes the second; together they give one ratio
        // per side. Despite the names, home_count_away_goals_home is the away side's
        // getCount_away() / getCount_away_out(), and away_count_away_goals_home is the home
        // side's. The (float) cast binds to the numerator before dividing, so integer counts
        // divide exactly: 7 and 2 give 3.5. A zero denominator gives Infinity, or NaN when both
        // are zero.
        float away_count_away_goals_home = (float) data.getHome().getCount_away() / data.getHome().getCount_away_out();

        // The side whose ratio is larger gets "#c62828" on its Full segment and the other side
        // gets "#565656"; a tie colours both "#c62828". For example, an away ratio of 2.0 against
        // a home ratio of 1.0 takes this first branch. A NaN ratio fails all three comparisons and
        // leaves both colours as they were.
        if (home_count_away_goals_home > away_count_away_goals_home) {
            llCountAwayGoalsHomeFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountAwayGoalsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
        }else if (away_count_away_goals_home > home_count_away_goals_home) {
            llCountAwayGoalsAwayFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountAwayGoalsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }else if (away_count_away_goals_home == home_count_away_goals_home) {
            llCountAwayGoalsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            llCountAwayGoalsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }

        // Segments get width 0 so their size comes from the weight. The weights are crossed: a
        // side's Full segment gets its own ratio, and its Empty segment gets the other side's.
        // With away 2.0 and home 1.0, HomeEmpty gets 2.0, HomeFull 1.0, AwayEmpty 1.0 and AwayFull
        // 2.0.
        LinearLayout.LayoutParams paramsCountAwayGoalsHomeEmpty = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,home_count_away_goals_home);
        llCountAwayGoalsHomeEmpty.setLayoutParams(paramsCountAwayGoalsHomeEmpty);

        LinearLayout.LayoutParams paramsCountAwayGoalsHomeFull = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,away_count_away_goals_home);
        llCountAwayGoalsHomeFull.setLayoutParams(paramsCountAwayGoalsHomeFull);

        // The away pair mirrors the home pair, so the larger ratio gives the wider Full segment on
        // its own side.
        LinearLayout.LayoutParams paramsCountAwayGoalsAwayEmpty = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,away_count_away_goals_home);
        llCountAwayGoalsAwayEmpty.setLayoutParams(paramsCountAwayGoalsAwayEmpty);

        LinearLayout.LayoutParams paramsCountAwayGoalsAwayFull = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,home_count_away_goals_home);
        llCountAwayGoalsAwayFull.setLayoutParams(paramsCountAwayGoalsAwayFull);

        //пропущены и забиты на выезде и дома
        float away_count_home_goals_away = (float)data.getAway().getCount_home() / data.getAway().getCount_home_out();
        // Second pair of ratios, from getCount_home() / getCount_home_out(). The variable named
        // away_... comes from the away side and home_... from the home side, with the same float
        // division and the same zero-denominator results.
        float home_count_home_goals_away = (float)data.getHome().getCount_home() / data.getHome().getCount_home_out();

        // Same colouring rule: the Full segment of the larger ratio gets "#c62828", the other gets
        // "#565656", and a tie gives both "#c62828".
        if (away_count_home_goals_away > home_count_home_goals_away) {
            llCountHomeGoalsHomeFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountHomeGoalsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
        }else if (home_count_home_goals_away > away_count_home_goals_away) {
            llCountHomeGoalsAwayFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountHomeGoalsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }else if (home_count_home_goals_away == away_count_home_goals_away) {
            llCountHomeGoalsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            llCountHomeGoalsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }

        // Same crossed weights: HomeEmpty and AwayFull take the away ratio, and HomeFull and
        // AwayEmpty take the home ratio.
        LinearLayout.LayoutParams paramsCountHomeGoalsHomeEmpty = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,away_count_home_goals_away);
        llCountHomeGoalsHomeEmpty.setLayoutParams(paramsCountHomeGoalsHomeEmpty);

        LinearLayout.LayoutParams paramsCountHomeGoalsHomeFull = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,home_count_home_goals_away);
        llCountHomeGoalsHomeFull.setLayoutParams(paramsCountHomeGoalsHomeFull);

        LinearLayout.LayoutParams paramsCountHomeGoalsAwayEmpty = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,home_count_home_goals_away);
        llCountHomeGoalsAwayEmpty.setLayoutParams(paramsCountHomeGoalsAwayEmpty);

        LinearLayout.LayoutParams paramsCountHomeGoalsAwayFull = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,away_count_home_goals_away);
        llCountHomeGoalsAwayFull.setLayoutParams(paramsCountHomeGoalsAwayFull);

        //количество побед хозяев и гостей
        float home_count_wins = data.getHome().getWin();
        // Win counts are widened to float so they can be used directly as layout weights. Here the
        // variable names match the sides they come from.
        float away_count_wins = data.getAway().getWin();

        // For example, with 3 home wins and 1 away win, the second branch runs: HomeFull gets
        // "#c62828" and AwayFull "#565656". The weights become HomeEmpty 1, HomeFull 3, AwayEmpty
        // 3 and AwayFull 1. With 0 and 0, the tie branch runs and all four weights are 0.
        if (away_count_wins > home_count_wins) {
            llCountWinsHomeFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountWinsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
        }else if (home_count_wins > away_count_wins) {
            llCountWinsAwayFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountWinsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }else if (home_count_wins == away_count_wins) {
            llCountWinsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            llCountWinsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }

        // The Empty segment on the home side takes the away count and the Full segment takes its
        // own, matching the goal bars above.
        LinearLayout.LayoutParams paramsCountWinsHomeEmpty = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,away_count_wins);
        llCountWinsHomeEmpty.setLayoutParams(paramsCountWinsHomeEmpty);

        LinearLayout.LayoutParams paramsCountWinsHomeFull = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,home_count_wins);
        llCountWinsHomeFull.setLayoutParams(paramsCountWinsHomeFull);

        LinearLayout.LayoutParams paramsCountWinsAwayEmpty = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,home_count_wins);
        llCountWinsAwayEmpty.setLayoutParams(paramsCountWinsAwayEmpty);

        LinearLayout.LayoutParams paramsCountWinsAwayFull = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,away_count_wins);
        llCountWinsAwayFull.setLayoutParams(paramsCountWinsAwayFull);

        //количество ничьих дома и на выезде
        float home_count_draws = data.getHome().getDraw();
        // Draws use the same comparison and crossed weights. For example, 2 draws each colours
        // both Full segments "#c62828" and sets all four weights to 2.
        float away_count_draws = data.getAway().getDraw();

        if (away_count_draws > home_count_draws) {
            llCountDrawsHomeFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountDrawsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
        }else if (home_count_draws > away_count_draws) {
            llCountDrawsAwayFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountDrawsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }else if (home_count_draws == away_count_draws) {
            llCountDrawsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            llCountDrawsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }

        // Draw weights follow the same pattern: the home Empty segment takes the away count, and
        // the away Empty segment takes the home count.
        LinearLayout.LayoutParams paramsCountDrawsHomeEmpty = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,away_count_draws);
        llCountDrawsHomeEmpty.setLayoutParams(paramsCountDrawsHomeEmpty);

        LinearLayout.LayoutParams paramsCountDrawsHomeFull = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,home_count_draws);
        llCountDrawsHomeFull.setLayoutParams(paramsCountDrawsHomeFull);

        LinearLayout.LayoutParams paramsCountDrawsAwayEmpty = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,home_count_draws);
        llCountDrawsAwayEmpty.setLayoutParams(paramsCountDrawsAwayEmpty);

        LinearLayout.LayoutParams paramsCountDrawsAwayFull = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,away_count_draws);
        llCountDrawsAwayFull.setLayoutParams(paramsCountDrawsAwayFull);

        //количество проигрышей дома и на выезде
        float home_count_losses = data.getHome().getLose();
        // Losses are compared the same way, so the side with more losses also gets the "#c62828"
        // Full segment.
        float away_count_losses = data.getAway().getLose();

        if (away_count_losses > home_count_losses) {
            llCountLossesHomeFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountLossesAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
        }else if (home_count_losses > away_count_losses) {
            llCountLossesAwayFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountLossesHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }else if (home_count_losses == away_count_losses) {
            llCountLossesAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            llCountLossesHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }

        // Loss weights use the same crossed pattern as wins and draws.
        LinearLayout.LayoutParams paramsCountLossesHomeEmpty = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,away_count_losses);
        llCountLossesHomeEmpty.setLayoutParams(paramsCountLossesHomeEmpty);

        LinearLayout.LayoutParams paramsCountLossesHomeFull = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,home_count_losses);
        llCountLossesHomeFull.setLayoutParams(paramsCountLossesHomeFull);

        LinearLayout.LayoutParams paramsCountLossesAwayEmpty = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,home_count_losses);
        llCountLossesAwayEmpty.setLayoutParams(paramsCountLossesAwayEmpty);

        LinearLayout.LayoutParams paramsCountLossesAwayFull = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,away_count_losses);
        llCountLossesAwayFull.setLayoutParams(paramsCountLossesAwayFull);

        //количество сумма средних голов дома и на выезде
        float home_middle_total = data.getHome().getAvgPoint();
        // Average totals become float weights, and fractional values work as weights. For example,
        // home 2.4 against away 1.6 takes the home-larger branch and gives HomeEmpty 1.6, HomeFull
        // 2.4, AwayEmpty 2.4 and AwayFull 1.6.
        float away_middle_total = data.getAway().getAvgPoint();

        // Same colouring rule as the other bars, applied to the averages.
        if (away_middle_total > home_middle_total) {
            llMiddleTotalHomeFull.setBackgroundColor(Color.parseColor("#565656"));
            llMiddleTotalAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
        }else if (home_middle_total > away_middle_total) {
            llMiddleTotalAwayFull.setBackgroundColor(Color.parseColor("#565656"));
            llMiddleTotalHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }else if (home_middle_total == away_middle_total) {
            llMiddleTotalAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            llMiddleTotalHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }

        // The last crossed weights: each Empty segment takes the other side's average.
        LinearLayout.LayoutParams paramsMiddleTotalHomeEmpty = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,away_middle_total);
        llMiddleTotalHomeEmpty.setLayoutParams(paramsMiddleTotalHomeEmpty);

        LinearLayout.LayoutParams paramsMiddleTotalHomeFull = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,home_middle_total);
        llMiddleTotalHomeFull.setLayoutParams(paramsMiddleTotalHomeFull);

        LinearLayout.LayoutParams paramsMiddleTotalAwayEmpty = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,home_middle_total);
        llMiddleTotalAwayEmpty.setLayoutParams(paramsMiddleTotalAwayEmpty);

        LinearLayout.LayoutParams paramsMiddleTotalAwayFull = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,away_middle_total);
        llMiddleTotalAwayFull.setLayoutParams(paramsMiddleTotalAwayFull);
    }

    /**
     * Builds up to two line series, home then away, from each side's getData(), then sets the
     * y-axis from the extremes seen in both. Each series holds exactly ten values, and positions
     * that are not sent stay 0. The chart is configured and shown when at least one side has data;
     * otherwise the card is hidden. tempMaxChart and tempMinChart are fields and are not reset
     * here, so a second call would keep the earlier extremes.
     */
    public void createChart (AnalyticsH2HResponse.Data data) {

        if (data.getHome().getData() != null) {

            // Ten slots to match mLabels. A slot stays 0 when no entry gives its position.
            float[] valuesChartHome = new float[10];
            // Counts the entries received, not the highest position. The count later becomes the
            // endAt bound of the line.
            int step_count = 0;

            // each entry is [position (1-based), value]
            for (List<Float> data_chart : data.getHome().getData()) {

                // Position p goes to index p - 1, so an entry [3.0, 42.5] sets valuesChartHome[2]
                // to 42.5. The position arrives as a Float and is truncated by the int cast. A
                // later entry with the same position overwrites the earlier value but still adds
                // to step_count.
                valuesChartHome[(int) (data_chart.get(0) - 1)] = data_chart.get(1);

                // Extremes are tracked over every value and shared with the away series, so the
                // axis bounds computed below cover both lines.
                if (data_chart.get(1) > tempMaxChart) {
                    tempMaxChart = data_chart.get(1);
                }
                if (data_chart.get(1) < tempMinChart) {
                    tempMinChart = data_chart.get(1);
                }

                // Incremented once per entry. Four entries at positions 1 to 4 give 4.
                step_count++;
            }

            // Labels and values line up one to one, and both arrays have ten elements.
            LineSet dataset = new LineSet(mLabels, valuesChartHome);

            // beginAt(0) and endAt(step_count) limit the drawn line by entry index, using the
            // count of received entries rather than the highest position.
            dataset.setColor(Color.parseColor("#558b2f"))
                    .setThickness(Tools.fromDpToPx(2))
                    .setSmooth(true)
                    .beginAt(0)
                    .endAt(step_count);

            // Dots are drawn at index 0 and at every index with a non-zero value. A real value of
            // exactly 0 past the first slot therefore gets no dot, just like an empty slot.
            for(int i=0;i < mLabels.length;i++)
            {
                if (i == 0 || valuesChartHome[i] != 0) {
                    // getEntry returns the base entry type. The cast to Point gives access to
                    // setRadius for the dot.
                    Point entry = (Point) dataset.getEntry(i);
                    entry.setColor(Color.parseColor("#558b2f"));
                    entry.setRadius(Tools.fromDpToPx(3));
                }
            }

            // Added before the away series, so the home line is the chart's first dataset.
            mChart.addData(dataset);
        }

        // The away series repeats the same steps with its own colour. It shares tempMaxChart and
        // tempMinChart with the home series, so both lines fit one axis.
        if (data.getAway().getData() != null) {

            float[] valuesChartAway = new float[10];
            int step_count = 0;

            for (List<Float> data_chart : data.getAway().getData()) {

                // Same 1-based position mapping as the home series; for example, position 10 fills
                // the last slot, index 9.
                valuesChartAway[(int) (data_chart.get(0) - 1)] = data_chart.get(1);

                if (data_chart.get(1) > tempMaxChart) {
                    tempMaxChart = data_chart.get(1);
                }
                if (data_chart.get(1) < tempMinChart) {
                    tempMinChart = data_chart.get(1);
                }

                step_count++;
            }

            LineSet dataset = new LineSet(mLabels, valuesChartAway);

            dataset.setColor(Color.parseColor("#0277bd"))
                    .setThickness(Tools.fromDpToPx(2))
                    .setSmooth(true)
                    .beginAt(0)
                    .endAt(step_count);

            for(int i=0;i < mLabels.length;i++)
            {
                // Same dot rule as the home series: index 0 always gets a dot, and later indices
                // get one only when the value is non-zero.
                if (i == 0 || valuesChartAway[i] != 0) {
                    Point entry = (Point) dataset.getEntry(i);
                    entry.setColor(Color.parseColor("#0277bd"));
                    entry.setRadius(Tools.fromDpToPx(3));
                }
            }

            mChart.addData(dataset);
        }

        // Data on either side is enough to configure and show the chart. The card is hidden only
        // when both lists are null.
        if (data.getHome().getData() != null || data.getAway().getData() != null) {

            Paint gridPaint = new Paint();
            // Grid lines use the light colour and a 0.5 dp anti-aliased stroke, while the axis
            // lines themselves are switched off below.
            gridPaint.setColor(Color.parseColor("#e0e0e0"));
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAntiAlias(true);
            gridPaint.setStrokeWidth(Tools.fromDpToPx(0.5f));

            // axis bounds rounded outward to hundreds
            int max_step = (int) tempMaxChart / 100 + 1;
            // The cast binds before the division, so the extreme is truncated to int and then
            // divided as an int. For example, a max of 245.7 gives 245 / 100 = 2, plus 1 = 3. A
            // min of -130 gives -130 / 100 = -1, since Java truncates toward zero, minus 1 = -2. A
            // min of 0 gives -1. The upper bound therefore ends up strictly above the maximum and
            // the lower bound strictly below the minimum.
            int min_step = (int) tempMinChart / 100 - 1;

            // Scaling back to hundreds; with the example above, the bounds become -200 and 300.
            max_step = max_step * 100;
            min_step = min_step * 100;

            // The span is divided into ten steps: (300 - (-200)) / 10 = 50. The span is a whole
            // number of hundreds, so this integer division leaves no remainder.
            int wall_step = (max_step - min_step) / 10;

            // The rounded bounds and the step feed setAxisBorderValues. Labels sit outside the
            // plot, axis lines are off, and the grid uses gridPaint.
            mChart.setBorderSpacing((int) Tools.fromDpToPx(0))
                    .setXLabels(AxisRenderer.LabelPosition.OUTSIDE)
                    .setLabelsColor(Color.parseColor("#212121"))
                    .setYLabels(AxisRenderer.LabelPosition.OUTSIDE)
                    .setXAxis(false)
                    .setYAxis(false)
                    .setGrid(9, 10, gridPaint)
                    .setAxisBorderValues(min_step, max_step, wall_step);
            // Nothing is drawn until show(), which comes after both datasets and the axis settings
            // are in place.
            mChart.show();

        } else {
            // With no data on either side, the chart card becomes GONE and show() is not called.
            cardChart.setVisibility(View.GONE);
        }
    }

    /**
     * Passes straight to the default back handling. The toolbar up arrow also ends here, through
     * onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * The up arrow reports android.R.id.home. It is handled as a back press and consumed by
     * returning true, while other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // android.R.id.home is the id that the up arrow enabled in onCreate delivers.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                // Other menu items keep the superclass behaviour and its return value.
                return super.onOptionsItemSelected(item);
        }
    }
}
