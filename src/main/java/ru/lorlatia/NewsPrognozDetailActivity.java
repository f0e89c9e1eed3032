/*
 * Shows one forecast or tournament match on a single screen with three switchable tabs: the
 * forecast itself (or, for tournament matches, an odds panel with an embedded animation), the last
 * games of the home team, the away team and head-to-head, and an analytics panel with a line
 * chart. onCreate reads the id and type from the intent extras, binds views and starts independent
 * Retrofit requests, and each callback fills its own views when it arrives, so their order is not
 * fixed. The comments list and the three last-games lists each page through their own counter, end
 * flag and loading flag. onResume refreshes the favorite state for a logged-in account, and
 * onDestroy closes the account store and the animation subscription.
 */
package ru.lorlatia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.db.chart.model.LineSet;
import com.db.chart.model.Point;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.util.Tools;
import com.db.chart.view.LineChartView;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.vdurmont.emoji.EmojiParser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Subscription;

import ru.lorlatia.Adapters.CommentsAdapter;
import ru.lorlatia.Adapters.CommentsDivider;
import ru.lorlatia.Adapters.LastGamesAwayAdapter;
import ru.lorlatia.Adapters.LastGamesH2HAdapter;
import ru.lorlatia.Adapters.LastGamesHomeAdapter;
import ru.lorlatia.Adapters.ListNewsExpressDivider;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.AnalyticsH2HResponse;
import ru.lorlatia.ModelsResponse.CommentsResponse;
import ru.lorlatia.ModelsResponse.FullNewsPrognozResponse;
import ru.lorlatia.ModelsResponse.LastGamesResponse;
import ru.lorlatia.ModelsResponse.SetCommentsResponse;
import ru.lorlatia.ModelsResponse.TopDetailKfResponse;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.ModelsResponse.robobet.RobobetDataView;
import ru.lorlatia.Utils.CalendarUtils;
import ru.lorlatia.Utils.rxloader.RxUtils;
import ru.lorlatia.dialogs.profiledialogs.ProfileSubscriptionForecastersDialog;

/**
 * The class implements View.OnClickListener only for the two favorite icons, which its onClick
 * tells apart by view id. Every other view gets its own anonymous listener in onCreate. Network
 * callbacks write views and fields directly. They rely on Retrofit on Android delivering callbacks
 * on the main thread, the same thread that runs the click handlers, so those handlers and
 * callbacks never run at the same time.
 */
public class NewsPrognozDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private NestedScrollView rootScroll;

    /**
     * Hosts the HTML block returned by the animation request in initField. It is made visible only
     * when an OK answer carries a non-empty block, and hidden in every other case.
     */
    WebView webView;
    /**
     * Percentage cells of the tournament panel. initRobobet fills each one with the value plus a
     * percent sign and paints its background with a color string taken from the same match data.
     */
    private TextView txtPersentHome;
    private TextView txtPersentDraw;
    private TextView txtPersentAway;

    /**
     * Odds cells of the tournament panel for home, draw and away. initRobobet copies the strings
     * from the match data without any formatting.
     */
    private TextView txtKfHome;
    private TextView txtKfDraw;
    private TextView txtKfAway;

    /**
     * Forecast text of the tournament panel, set once from the passed match data in initRobobet.
     */
    private TextView txtOdds;

    ProgressBar pbWebView; // progress bar for webview
    /**
     * Shared page spinner. The comments requests show and hide it, initPrognozState hides it when
     * its answer or failure arrives, and the tab header handlers show and hide it within a single
     * call.
     */
    public ProgressBar progressBar;

    /**
     * Placeholder for the comments card. It is shown when a comments request returns a non-OK
     * status and hidden again by the next OK page.
     */
    private RelativeLayout rlCommentsNotData;
    /**
     * Comment input. Tapping answer on a comment prefills it with that author's name, and a
     * successfully sent comment clears it and hides the keyboard.
     */
    private EditText writeMessage;
    /**
     * Favorite toggles for the forecast and for its author. They are visible only while an account
     * is logged in; initPrognozState sets their pressed or default images, and taps go through
     * onClick to the add requests.
     */
    private ImageView imgAddToFavoriteForecast;
    private ImageView imgAddToFavoriteForecasters;

    /**
     * Tab strip and pager for odds pages. Both stay as laid out until initNewKf either reveals
     * them on an answer or hides them on a failure.
     */
    public TabLayout tabLayoutZero;
    public ViewPager mViewPager;

    private TextView txtTitle;
    private TextView txtDate;
    private TextView txtResultMatch;
    private TextView txtDone;
    private TextView txtCommand1;
    private TextView txtCommand2;

    private TextView txtPrognoz;
    private TextView txtKf;
    private TextView txtOdd;

    private TextView txtTitleResult;
    private TextView txtResult;

    private TextView txtMsg;

    private TextView txtAuthor;

    private TextView txtBank;
    private TextView txtRaiting;
    private TextView txtEye;

    private TextView txtCommentCount;

    private CircleImageView imgCommand1;
    private CircleImageView imgCommand2;

    private TextView txtTitle1;
    private TextView txtTitle2;
    private TextView txtTitle3;

    /**
     * Underlines of the three tab headers. Their visibility doubles as the selected-tab state:
     * each header listener acts only when the underline of another tab is visible, so tapping the
     * tab that is already open does nothing.
     */
    private LinearLayout llBorder1;
    private LinearLayout llBorder2;
    private LinearLayout llBorder3;

    /**
     * Header icons, switched between a selected and a default drawable by the three header
     * listeners together with the header text colors.
     */
    private ImageView imgTitle1;
    private ImageView imgTitle2;
    private ImageView imgTitle3;

    private LinearLayout llTab1; // prognoz
    /**
     * Tournament panel. For the type "turnir" it takes the place of llTab1 in the first tab, and
     * llTab1 stays hidden.
     */
    private LinearLayout llTab1robobet;
    private LinearLayout llTab2; // last games
    private LinearLayout llTab3; // analytics

    /**
     * Row with the forecast result. initPrognoz hides it when the forecast has no rating.
     */
    private LinearLayout llResult;
    /**
     * msgLayout holds the comment input and msgLayoutNo the login prompt. onResume chooses between
     * them by login state, and the tab headers hide msgLayout whenever tab two or three is open.
     */
    private LinearLayout msgLayout, msgLayoutNo;

    /**
     * Comments card, hidden for tournament matches and whenever tab two or three is open; tab one
     * shows it again for other types.
     */
    private CardView cardComments;
    /**
     * Button that requests the next comments page. initComments shows it after a full page and
     * hides it once the end flag is set.
     */
    private AppCompatButton btnLoadCommentsMore;

    /**
     * Adapter over the comments list. initComments swaps its data on page 0 and appends to it on
     * later pages.
     */
    private CommentsAdapter mCommentsAdapter;
    /**
     * Local account store. onCreate opens it and onDestroy closes it; login checks, sending,
     * answering and the favorite requests all read from it.
     */
    private AccountsDataSource datasource;
    /**
     * Account read once in onCreate. initPrognozState sends its token id and token, while sending
     * a comment and the favorite requests read a fresh account from the store at tap time.
     */
    private Account account;

    /**
     * Line chart of tab three. createChart resets and refills it each time the tab opens with
     * analytics data.
     */
    public LineChartView mChart;
    /**
     * Ten x-axis labels. createChart sizes both value arrays to ten to match them, so every data
     * point needs an x between 1 and 10.
     */
    private final String[] mLabels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    private CardView cardChart;

    /**
     * Layout shown in tab three while analiticsEmpty is true, instead of the analytics views and
     * the chart.
     */
    private LinearLayout llAnalyticsNoData;
    /**
     * Stays true until an analytics request returns OK. The tab three handler reads it to choose
     * between the no-data layout and the chart.
     */
    private boolean analiticsEmpty = true;
    /**
     * Largest and smallest y values seen by createChart. Both start at zero and are only ever
     * widened, so the chart axis covers every point drawn so far and always includes zero.
     */
    private float tempMaxChart = 0f;
    private float tempMinChart = 0f;

    /**
     * Paging state of the comments list: isLoading blocks a second request while one is pending,
     * fullLoaded stops paging after a short or non-OK page, and loadPage is the next page to
     * request.
     */
    private boolean isLoading;
    private boolean fullLoaded = false;
    private int loadPage = 0;

    /**
     * Forecast id from the "result" extra. Every request on this screen sends it; it stays an
     * empty string when the intent carries no extras.
     */
    String mPrognozId = "";
    /**
     * Author id and name from the forecast response. userId opens the author profile and goes into
     * the forecaster favorite request; userName becomes the argument of the subscription dialog.
     */
    private String userId;
    private String userName;
    private String authorName;
    /**
     * Forecast type from the "type_odds" extra, "prognoz" by default. The value "turnir" switches
     * the screen to the tournament layout, and the type is also sent with the analytics and
     * last-games requests.
     */
    private String typeOdds;

    // analytics
    private TextView txtHomeSeries1;
    private TextView txtHomeSeries2;
    private TextView txtHomeSeries3;
    private TextView txtHomeSeries4;
    private TextView txtHomeSeries5;

    /**
     * Five result markers per team. createAnalytics gives each one a letter and color from the
     * first five entries of the team's h2h list, or hides it.
     */
    private TextView txtAwaySeries1;
    private TextView txtAwaySeries2;
    private TextView txtAwaySeries3;
    private TextView txtAwaySeries4;
    private TextView txtAwaySeries5;

    /**
     * Five over/under markers per team, filled in the same way from the team's h2h_total list.
     */
    private TextView txtHomeTotal1;
    private TextView txtHomeTotal2;
    private TextView txtHomeTotal3;
    private TextView txtHomeTotal4;
    private TextView txtHomeTotal5;

    private TextView txtAwayTotal1;
    private TextView txtAwayTotal2;
    private TextView txtAwayTotal3;
    private TextView txtAwayTotal4;
    private TextView txtAwayTotal5;

    /**
     * Each comparison row has a text for each team and, per team, a bar made of an Empty and a
     * Full segment. createAnalytics sets their layout weights so the Full segment shows that
     * team's share of the two values.
     */
    private TextView txtCountAwayGoalsHome;
    private TextView txtCountAwayGoalsAway;
    private LinearLayout llCountAwayGoalsHomeEmpty;
    private LinearLayout llCountAwayGoalsHomeFull;
    private LinearLayout llCountAwayGoalsAwayEmpty;
    private LinearLayout llCountAwayGoalsAwayFull;

    private TextView txtCountHomeGoalsHome;
    private TextView txtCountHomeGoalsAway;
    private LinearLayout llCountHomeGoalsHomeEmpty;
    private LinearLayout llCountHomeGoalsHomeFull;
    private LinearLayout llCountHomeGoalsAwayEmpty;
    private LinearLayout llCountHomeGoalsAwayFull;

    private TextView txtCountWinsHome;
    private TextView txtCountWinsAway;
    private LinearLayout llCountWinsHomeEmpty;
    private LinearLayout llCountWinsHomeFull;
    private LinearLayout llCountWinsAwayEmpty;
    private LinearLayout llCountWinsAwayFull;

    private TextView txtCountDrawsHome;
    private TextView txtCountDrawsAway;
    private LinearLayout llCountDrawsHomeEmpty;
    private LinearLayout llCountDrawsHomeFull;
    private LinearLayout llCountDrawsAwayEmpty;
    private LinearLayout llCountDrawsAwayFull;

    private TextView txtCountLossesHome;
    private TextView txtCountLossesAway;
    private LinearLayout llCountLossesHomeEmpty;
    private LinearLayout llCountLossesHomeFull;
    private LinearLayout llCountLossesAwayEmpty;
    private LinearLayout llCountLossesAwayFull;

    private TextView txtMiddleTotalHome;
    private TextView txtMiddleTotalAway;
    private LinearLayout llMiddleTotalHomeEmpty;
    private LinearLayout llMiddleTotalHomeFull;
    private LinearLayout llMiddleTotalAwayEmpty;
    private LinearLayout llMiddleTotalAwayFull;

    /**
     * Summary texts copied as plain strings from the main block of the analytics response: two
     * averages and a recommended forecast.
     */
    private TextView txtMiddleGoals;
    private TextView txtMiddleGoalsPersonal;
    private TextView txtRecommendedForecast;

    // last games

    private LinearLayout llDataLastGamesHome;
    /**
     * The home list shows either its data layout or this no-data layout; initLastHomeGames
     * switches between them.
     */
    private LinearLayout llNoDataLastGamesHome;
    /**
     * Team names from the latest OK last-games answer of any of the three lists. Whichever answer
     * arrives last sets all three list headers.
     */
    public String mCommandHome = "";

    private LastGamesHomeAdapter mLastGamesHomeAdapter;
    /**
     * Paging state of the home list, with the same roles as the comments trio: loading guard, end
     * flag and next page.
     */
    private boolean isLoadingLGHome;
    private boolean fullLoadedLGHome = false;
    private int loadPageLGHome = 0;
    /**
     * "Show all" row and its divider. They are visible only while another home page may exist.
     */
    private LinearLayout llShowAllHome;
    private LinearLayout llDividerShowAllHome;
    private TextView txtLastGamesHome;

    private LinearLayout llDataLastGamesAway;
    /**
     * The away list switches between its data and no-data layouts the same way, driven by
     * initLastAwayGames.
     */
    private LinearLayout llNoDataLastGamesAway;
    public String mCommandAway = "";

    private LastGamesAwayAdapter mLastGamesAwayAdapter;
    private boolean isLoadingLGAway;
    /**
     * Paging state of the away list, used only by initLastAwayGames and the away "show all" row.
     */
    private boolean fullLoadedLGAway = false;
    private int loadPageLGAway = 0;
    private LinearLayout llShowAllAway;
    private LinearLayout llDividerShowAllAway;
    private TextView txtLastGamesAway;

    private LinearLayout llDataLastGamesH2H;
    private LinearLayout llNoDataLastGamesH2H;

    private LastGamesH2HAdapter mLastGamesH2HAdapter;
    private boolean isLoadingLGH2H;
    /**
     * Paging state of the head-to-head list, used only by initLastH2HGames and its "show all" row.
     */
    private boolean fullLoadedLGH2H = false;
    private int loadPageLGH2H = 0;
    private LinearLayout llShowAllH2H;
    private LinearLayout llDividerShowAllH2H;
    private TextView txtLastGamesH2H;

    /**
     * Odds list from the latest initNewKf answer. It is public and replaced as a whole on each
     * answer, including by null when the answer has no body.
     */
    public List<TopDetailKfResponse> listKf = new ArrayList<>();
    /**
     * Latest page of comments from initComments. The adapter receives it either by swap or by
     * append.
     */
    private List<CommentsResponse.Data> comments = new ArrayList<>();
    /**
     * Last OK analytics data. The tab three handler passes it to createChart; it stays null until
     * an analytics request succeeds.
     */
    public AnalyticsH2HResponse.Data analyticsH2H = null;
    /**
     * Latest page of each last-games list. Each is replaced by the page in its response and handed
     * to its adapter to swap or append.
     */
    private List<LastGamesResponse.Data.Game> lastGamesHome = new ArrayList<>();
    private List<LastGamesResponse.Data.Game> lastGamesAway = new ArrayList<>();
    private List<LastGamesResponse.Data.Game> lastGamesH2H = new ArrayList<>();
    public Cursor c;
    /**
     * Tournament match data from the "robobet" serializable extra. It may be null, in which case
     * initRobobet shows the no-data layout.
     */
    private RobobetDataView robobet;
    /**
     * Subscription of the animation request started in initField. onDestroy unsubscribes it, which
     * stops RxJava from delivering its result afterwards.
     */
    private Subscription animationSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_prognoz_detail);

        // toolbar
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(" ");
        setSupportActionBar(mToolbar);
        // setSupportActionBar runs first so that getSupportActionBar returns this toolbar. The up
        // arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        rootLayout = findViewById(R.id.root_layout);
        rootScroll = findViewById(R.id.root_scroll);
        webView = findViewById(R.id.web_view_field);
        txtPersentHome = findViewById(R.id.txt_persent_home);
        txtPersentDraw = findViewById(R.id.txt_persent_draw);
        txtPersentAway = findViewById(R.id.txt_persent_away);

        txtKfHome = findViewById(R.id.txt_kf_home);
        txtKfDraw = findViewById(R.id.txt_kf_draw);
        txtKfAway = findViewById(R.id.txt_kf_away);

        txtOdds = findViewById(R.id.txt_odds);

        pbWebView = findViewById(R.id.progress_bar_webview);
        progressBar = findViewById(R.id.progress_bar);

        rlCommentsNotData = findViewById(R.id.rl_comments_not_data);
        RecyclerView commentsRecycler = findViewById(R.id.list_comments_view);
        writeMessage = findViewById(R.id.txt_write_comment);
        imgAddToFavoriteForecast = findViewById(R.id.img_add_to_favorite_forecasts);
        imgAddToFavoriteForecasters = findViewById(R.id.img_add_to_favorite_forecasters);

        tabLayoutZero = findViewById(R.id.viewpagertabzero);
        mViewPager = findViewById(R.id.viewpager);

        txtTitle = findViewById(R.id.txt_title);
        txtDate = findViewById(R.id.txt_date);
        txtResultMatch = findViewById(R.id.txt_result_match);
        txtDone = findViewById(R.id.txt_done);

        txtCommand1 = findViewById(R.id.txt_command1);
        txtCommand2 = findViewById(R.id.txt_command2);

        TextView titlePrognozView = findViewById(R.id.txt_title_prognoz);
        TextView titleKfView = findViewById(R.id.txt_title_kf);
        TextView titleOddView = findViewById(R.id.txt_title_odd);

        txtPrognoz = findViewById(R.id.txt_prognoz);
        txtKf = findViewById(R.id.txt_kf);
        txtOdd = findViewById(R.id.txt_odd);

        txtTitleResult = findViewById(R.id.txt_title_result);
        txtResult = findViewById(R.id.txt_result);

        txtMsg = findViewById(R.id.txt_msg);
        txtAuthor = findViewById(R.id.txt_author);
        txtBank = findViewById(R.id.txt_bank);
        txtRaiting = findViewById(R.id.txt_rating);

        txtEye = findViewById(R.id.txt_eye);

        imgCommand1 = findViewById(R.id.img_flag1);
        imgCommand2 = findViewById(R.id.img_flag2);

        txtTitle1 = findViewById(R.id.txt_title1);
        txtTitle2 = findViewById(R.id.txt_title2);
        txtTitle3 = findViewById(R.id.txt_title3);

        // The header containers are locals: only their click listeners keep them. All tab state
        // lives in the border, icon and tab fields.
        RelativeLayout llTitle1 = findViewById(R.id.rl_title1);
        RelativeLayout llTitle2 = findViewById(R.id.rl_title2);
        RelativeLayout llTitle3 = findViewById(R.id.rl_title3);

        llBorder1 = findViewById(R.id.ll_border1);
        llBorder2 = findViewById(R.id.ll_border2);
        llBorder3 = findViewById(R.id.ll_border3);

        imgTitle1 = findViewById(R.id.img_title1);
        imgTitle2 = findViewById(R.id.img_title2);
        imgTitle3 = findViewById(R.id.img_title3);

        llTab1 = findViewById(R.id.ll_tab1);
        llTab1robobet = findViewById(R.id.ll_tab1_robobet);
        llTab2 = findViewById(R.id.ll_tab2);
        llTab3 = findViewById(R.id.ll_tab3);

        cardChart = findViewById(R.id.card_chart);

        cardComments = findViewById(R.id.card_comments);
        msgLayout = findViewById(R.id.msg_layout);
        llResult = findViewById(R.id.ll_result);

        mChart = findViewById(R.id.chart);

        txtHomeSeries1 = findViewById(R.id.txt_home_series1);
        txtHomeSeries2 = findViewById(R.id.txt_home_series2);
        txtHomeSeries3 = findViewById(R.id.txt_home_series3);
        txtHomeSeries4 = findViewById(R.id.txt_home_series4);
        txtHomeSeries5 = findViewById(R.id.txt_home_series5);

        txtAwaySeries1 = findViewById(R.id.txt_away_series1);
        txtAwaySeries2 = findViewById(R.id.txt_away_series2);
        txtAwaySeries3 = findViewById(R.id.txt_away_series3);
        txtAwaySeries4 = findViewById(R.id.txt_away_series4);
        txtAwaySeries5 = findViewById(R.id.txt_away_series5);

        txtHomeTotal1 = findViewById(R.id.txt_home_total1);
        txtHomeTotal2 = findViewById(R.id.txt_home_total2);
        txtHomeTotal3 = findViewById(R.id.txt_home_total3);
        txtHomeTotal4 = findViewById(R.id.txt_home_total4);
        txtHomeTotal5 = findViewById(R.id.txt_home_total5);

        txtAwayTotal1 = findViewById(R.id.txt_away_total1);
        txtAwayTotal2 = findViewById(R.id.txt_away_total2);
        txtAwayTotal3 = findViewById(R.id.txt_away_total3);
        txtAwayTotal4 = findViewById(R.id.txt_away_total4);
        txtAwayTotal5 = findViewById(R.id.txt_away_total5);

        txtCountAwayGoalsHome = findViewById(R.id.txt_count_away_goals_home);
        txtCountAwayGoalsAway = findViewById(R.id.txt_count_away_goals_away);

        txtCountHomeGoalsHome = findViewById(R.id.txt_count_home_goals_home);
        txtCountHomeGoalsAway = findViewById(R.id.txt_count_home_goals_away);

        txtCountWinsHome = findViewById(R.id.txt_count_wins_home);
        txtCountWinsAway = findViewById(R.id.txt_count_wins_away);

        txtCountDrawsHome = findViewById(R.id.txt_count_draws_home);
        txtCountDrawsAway = findViewById(R.id.txt_count_draws_away);

        txtCountLossesHome = findViewById(R.id.txt_count_losses_home);
        txtCountLossesAway = findViewById(R.id.txt_count_losses_away);

        txtMiddleTotalHome = findViewById(R.id.txt_middle_total_home);
        txtMiddleTotalAway = findViewById(R.id.txt_middle_total_away);

        txtMiddleGoals = findViewById(R.id.txt_middle_goals);
        txtMiddleGoalsPersonal = findViewById(R.id.txt_middle_goals_personal);
        txtRecommendedForecast = findViewById(R.id.txt_recommended_forecast);

        llCountAwayGoalsHomeEmpty = findViewById(R.id.ll_count_away_goals_home_empty);
        llCountAwayGoalsHomeFull = findViewById(R.id.ll_count_away_goals_home_full);

        llCountAwayGoalsAwayEmpty = findViewById(R.id.ll_count_away_goals_away_empty);
        llCountAwayGoalsAwayFull = findViewById(R.id.ll_count_away_goals_away_full);

        llCountHomeGoalsHomeEmpty = findViewById(R.id.ll_count_home_goals_home_empty);
        llCountHomeGoalsHomeFull = findViewById(R.id.ll_count_home_goals_home_full);

        llCountHomeGoalsAwayEmpty = findViewById(R.id.ll_count_home_goals_away_empty);
        llCountHomeGoalsAwayFull = findViewById(R.id.ll_count_home_goals_away_full);

        llCountWinsHomeEmpty = findViewById(R.id.ll_count_wins_home_empty);
        llCountWinsHomeFull = findViewById(R.id.ll_count_wins_home_full);

        llCountWinsAwayEmpty = findViewById(R.id.ll_count_wins_away_empty);
        llCountWinsAwayFull = findViewById(R.id.ll_count_wins_away_full);

        llCountDrawsHomeEmpty = findViewById(R.id.ll_count_draws_home_empty);
        llCountDrawsHomeFull = findViewById(R.id.ll_count_draws_home_full);

        llCountDrawsAwayEmpty = findViewById(R.id.ll_count_draws_away_empty);
        llCountDrawsAwayFull = findViewById(R.id.ll_count_draws_away_full);

        llCountLossesHomeEmpty = findViewById(R.id.ll_count_losses_home_empty);
        llCountLossesHomeFull = findViewById(R.id.ll_count_losses_home_full);

        llCountLossesAwayEmpty = findViewById(R.id.ll_count_losses_away_empty);
        llCountLossesAwayFull = findViewById(R.id.ll_count_losses_away_full);

        llMiddleTotalHomeEmpty = findViewById(R.id.ll_middle_total_home_empty);
        llMiddleTotalHomeFull = findViewById(R.id.ll_middle_total_home_full);

        llMiddleTotalAwayEmpty = findViewById(R.id.ll_middle_total_away_empty);
        llMiddleTotalAwayFull = findViewById(R.id.ll_middle_total_away_full);

        llAnalyticsNoData = findViewById(R.id.ll_analytics_no_data);
        txtCommentCount = findViewById(R.id.txt_comment_count);
        ImageView imgSend = findViewById(R.id.img_send);
        btnLoadCommentsMore = findViewById(R.id.btn_load_comments_more);
        msgLayoutNo = findViewById(R.id.msg_layout_no);

        // last games home
        TextView txtTitleLastGamesHome = findViewById(R.id.txt_title_last_games_home);
        txtLastGamesHome = findViewById(R.id.txt_last_games_home);
        TextView txtSubtitle1LastGamesHome = findViewById(R.id.txt_subtitle1_last_games_home);
        TextView txtSubtitle2LastGamesHome = findViewById(R.id.txt_subtitle2_last_games_home);
        TextView txtSubtitle3LastGamesHome = findViewById(R.id.txt_subtitle3_last_games_home);
        RecyclerView recyclerLastGamesHome = findViewById(R.id.recycler_view_last_games_home);
        llDataLastGamesHome = findViewById(R.id.ll_data_last_games_home);
        llShowAllHome = findViewById(R.id.ll_show_all_home);
        llDividerShowAllHome = findViewById(R.id.ll_divider_show_all_home);
        llNoDataLastGamesHome = findViewById(R.id.ll_no_data_last_games_home);

        // last games away
        TextView txtTitleLastGamesAway = findViewById(R.id.txt_title_last_games_away);
        txtLastGamesAway = findViewById(R.id.txt_last_games_away);
        TextView txtSubtitle1LastGamesAway = findViewById(R.id.txt_subtitle1_last_games_away);
        TextView txtSubtitle2LastGamesAway = findViewById(R.id.txt_subtitle2_last_games_away);
        TextView txtSubtitle3LastGamesAway = findViewById(R.id.txt_subtitle3_last_games_away);
        RecyclerView recyclerLastGamesAway = findViewById(R.id.recycler_view_last_games_away);
        llDataLastGamesAway = findViewById(R.id.ll_data_last_games_away);
        llShowAllAway = findViewById(R.id.ll_show_all_away);
        llDividerShowAllAway = findViewById(R.id.ll_divider_show_all_away);
        llNoDataLastGamesAway = findViewById(R.id.ll_no_data_last_games_away);

        // last games h2h
        TextView txtTitleLastGamesH2H = findViewById(R.id.txt_title_last_games_h2h);
        txtLastGamesH2H = findViewById(R.id.txt_last_games_h2h);
        TextView txtSubtitle1LastGamesH2H = findViewById(R.id.txt_subtitle1_last_games_h2h);
        TextView txtSubtitle2LastGamesH2H = findViewById(R.id.txt_subtitle2_last_games_h2h);
        TextView txtSubtitle3LastGamesH2H = findViewById(R.id.txt_subtitle3_last_games_h2h);
        RecyclerView recyclerLastGamesH2H = findViewById(R.id.recycler_view_last_games_h2h);
        llDataLastGamesH2H = findViewById(R.id.ll_data_last_games_h2h);
        llShowAllH2H = findViewById(R.id.ll_show_all_h2h);
        llDividerShowAllH2H = findViewById(R.id.ll_divider_show_all_h2h);
        llNoDataLastGamesH2H = findViewById(R.id.ll_no_data_last_games_h2h);

        // The adapter wraps the comments field list; every page from initComments later goes
        // through it by swap or append.
        commentsRecycler.addItemDecoration(new CommentsDivider(this));
        mCommentsAdapter = new CommentsAdapter(this, comments);
        commentsRecycler.setAdapter(mCommentsAdapter);

        // An exception from open is only printed, and onCreate goes on to read the account from
        // the store.
        datasource = new AccountsDataSource(this);
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        account = datasource.getAccount();

        // Everything that depends on the forecast id and type starts inside this check. The
        // last-games requests further down run even when the intent has no extras.
        Bundle message = getIntent().getExtras();
        if (message != null) {
            mPrognozId = message.getString("result");
            typeOdds = message.getString("type_odds", "prognoz");
            robobet = (RobobetDataView) message.getSerializable("robobet");
           // The tournament type fills the panel from the passed match data without a request,
           // hides the comments card and the input, and loads the animation block for the same id.
           // Every other type fetches the full forecast and the first comments page.
           if(typeOdds.equals("turnir")){

               initRobobet(robobet);
               llTab1.setVisibility(View.GONE);
               llTab1robobet.setVisibility(View.VISIBLE);
                cardComments.setVisibility(View.GONE);
                msgLayout.setVisibility(View.GONE);
                initField(mPrognozId);

            }else {
               initPrognoz(mPrognozId);
               initComments(0, mPrognozId);
               llTab1robobet.setVisibility(View.GONE);
           }
            // Analytics are requested for both types, always with the result type "win". The
            // answer only fills views and stores analyticsH2H; the chart is drawn when tab three
            // is opened.
            initAnalytics(mPrognozId, typeOdds, "win");
        }

        mCommentsAdapter.setOnItemClickListener(new CommentsAdapter.mAdapterListener() {
            @Override
            public void onAnswerClick(View v, int position, CommentsResponse.Data event) {
                if (datasource.isAccountLogin()) {
                    // Prefills the author's name followed by a comma, puts the cursor at the end
                    // and forces the soft keyboard open. It does nothing when no account is logged
                    // in.
                    writeMessage.setText(event.getAuthor() + ", ");
                    writeMessage.requestFocus(writeMessage.getText().length());
                    writeMessage.setSelection(writeMessage.getText().length());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });

        btnLoadCommentsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against double taps. A request starts only when none is in flight and
                // more pages may exist. isLoading is set right after enqueue, and it is cleared
                // on a response that has a body or on a failure.
                if (!isLoading && !fullLoaded) {
                    initComments(loadPage, mPrognozId);
                    // Setting the flag after enqueue is enough: the callback runs later on the
                    // main thread, so it cannot clear the flag before this handler returns.
                    isLoading = true;
                }
            }
        });

        // Login prompt row. Tapping it opens LoginActivity through the BaseActivity helper
        // openActivityAndFinishAll.
        msgLayoutNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivityAndFinishAll(LoginActivity.class);
            }
        });

        // Opens the author profile with the "userId" extra. userId stays null until the forecast
        // answer arrives.
        txtAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent showProfile = new Intent(NewsPrognozDetailActivity.this, ProfileUserActivity.class);
                showProfile.putExtra("userId", userId);
                startActivity(showProfile);
            }
        });

        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty input sends nothing. The account is read again at tap time, and emoji
                // in the text are turned into their text aliases by EmojiParser before the request
                // with the token id and token is sent.
                if (writeMessage.getText().toString().length() > 0) {
                    final Account account = datasource.getAccount();

                    ApiClient.getClient().create(ApiInterface.class).setComments(mPrognozId, EmojiParser.parseToAliases(writeMessage.getText().toString()), account.getToken_id(), account.getToken()).enqueue(new Callback<SetCommentsResponse>() {
                        @Override
                        public void onResponse(Call<SetCommentsResponse> call, Response<SetCommentsResponse> response) {
                            if (response.body() == null) return;
                            String status = response.body().getStatus();
                            // On OK the input is cleared, focus dropped and the keyboard hidden,
                            // then page 0 is reloaded. That reload swaps the whole list and resets
                            // the comment paging.
                            if (status.equals("OK")) {
                                writeMessage.setText("");
                                writeMessage.clearFocus();
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(writeMessage.getWindowToken(), 0);
                                initComments(0, mPrognozId);
                            } else {
                                // Any other status shows the server's error message as a long
                                // toast; the input keeps its text.
                                Toast.makeText(NewsPrognozDetailActivity.this, response.body().getErrormessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<SetCommentsResponse> call, Throwable t) {
                            // Retrofit reports network trouble as an IOException, which gets the
                            // no-internet toast; any other throwable gets the generic error toast.
                            // The other requests on this screen split failures the same way.
                            if (t instanceof IOException) {
                                Toast.makeText(NewsPrognozDetailActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(NewsPrognozDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });

        // last games home
        recyclerLastGamesHome.addItemDecoration(new ListNewsExpressDivider(this));
        // Each last-games list gets its own divider and adapter over its field list before the
        // requests below start.
        mLastGamesHomeAdapter = new LastGamesHomeAdapter(this, lastGamesHome);
        recyclerLastGamesHome.setAdapter(mLastGamesHomeAdapter);
        // last game away
        recyclerLastGamesAway.addItemDecoration(new ListNewsExpressDivider(this));
        mLastGamesAwayAdapter = new LastGamesAwayAdapter(this, lastGamesAway);
        recyclerLastGamesAway.setAdapter(mLastGamesAwayAdapter);
        // last games h2h
        recyclerLastGamesH2H.addItemDecoration(new ListNewsExpressDivider(this));
        mLastGamesH2HAdapter = new LastGamesH2HAdapter(this, lastGamesH2H);
        recyclerLastGamesH2H.setAdapter(mLastGamesH2HAdapter);

        // All three lists start at page 0 whatever the type, so each first answer swaps its
        // adapter data and resets that list's paging.
        initLastHomeGames(0, mPrognozId);
        initLastAwayGames(0, mPrognozId);
        initLastH2HGames(0, mPrognozId);

        // The "show all" rows page their lists like the comments button: only one request per list
        // at a time, none after the end flag is set, and the flag is set right after enqueuing.
        llShowAllHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLoadingLGHome && !fullLoadedLGHome) {
                    initLastHomeGames(loadPageLGHome, mPrognozId);
                    isLoadingLGHome = true;
                }
            }
        });

        llShowAllAway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLoadingLGAway && !fullLoadedLGAway) {
                    initLastAwayGames(loadPageLGAway, mPrognozId);
                    isLoadingLGAway = true;
                }
            }
        });

        llShowAllH2H.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLoadingLGH2H && !fullLoadedLGH2H) {
                    initLastH2HGames(loadPageLGH2H, mPrognozId);
                    isLoadingLGH2H = true;
                }
            }
        });

        // Opens tab one only when another tab is selected, judged by the other underlines. It
        // restores tab one's content (the tournament panel, or the forecast with comments and
        // input for other types), greys headers two and three, and hides their content, including
        // the chart card and the analytics no-data layout.
        llTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llBorder2.getVisibility() == View.VISIBLE || llBorder3.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    if(typeOdds.equals("turnir")){
                        // White marks the selected header and the light blue-grey "#aabcd4" an
                        // unselected one; the three handlers use the same pair of colors.
                        txtTitle1.setTextColor(Color.parseColor("#ffffff"));
                        imgTitle1.setImageResource(R.drawable.forecast_match_selected);
                        llBorder1.setVisibility(View.VISIBLE);
                        llTab1.setVisibility(View.GONE);
                        llTab1robobet.setVisibility(View.VISIBLE);

                        cardComments.setVisibility(View.GONE);
                        msgLayout.setVisibility(View.GONE);

                    }else{
                        txtTitle1.setTextColor(Color.parseColor("#ffffff"));
                        imgTitle1.setImageResource(R.drawable.forecast_match_selected);
                        llBorder1.setVisibility(View.VISIBLE);
                        llTab1.setVisibility(View.VISIBLE);

                        cardComments.setVisibility(View.VISIBLE);
                        msgLayout.setVisibility(View.VISIBLE);
                    }


                    txtTitle2.setTextColor(Color.parseColor("#aabcd4"));
                    imgTitle2.setImageResource(R.drawable.last_game_default);
                    llBorder2.setVisibility(View.GONE);
                    llTab2.setVisibility(View.GONE);

                    txtTitle3.setTextColor(Color.parseColor("#aabcd4"));
                    imgTitle3.setImageResource(R.drawable.analis_match_default);
                    llBorder3.setVisibility(View.GONE);
                    llTab3.setVisibility(View.GONE);
                    cardChart.setVisibility(View.GONE);
                    llAnalyticsNoData.setVisibility(View.GONE);

                    // scrollUp posts the scroll reset, so it runs after this handler has finished
                    // changing visibility.
                    scrollUp();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Opens tab two only when tab one or three is selected. It hides every part of tab one,
        // including the tournament panel, comments and input, hides tab three with its chart card
        // and no-data layout, and shows the last-games tab.
        llTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llBorder1.getVisibility() == View.VISIBLE || llBorder3.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    txtTitle1.setTextColor(Color.parseColor("#aabcd4"));
                    imgTitle1.setImageResource(R.drawable.forecast_match_default);
                    llBorder1.setVisibility(View.GONE);
                    llTab1.setVisibility(View.GONE);
                    llTab1robobet.setVisibility(View.GONE);
                    cardComments.setVisibility(View.GONE);

                    msgLayout.setVisibility(View.GONE);

                    txtTitle2.setTextColor(Color.parseColor("#ffffff"));
                    imgTitle2.setImageResource(R.drawable.last_game_selected);
                    llBorder2.setVisibility(View.VISIBLE);
                    llTab2.setVisibility(View.VISIBLE);

                    txtTitle3.setTextColor(Color.parseColor("#aabcd4"));
                    imgTitle3.setImageResource(R.drawable.analis_match_default);
                    llBorder3.setVisibility(View.GONE);
                    llTab3.setVisibility(View.GONE);
                    cardChart.setVisibility(View.GONE);
                    llAnalyticsNoData.setVisibility(View.GONE);


                    scrollUp();

                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Opens tab three only when tab one or two is selected. It hides tabs one and two with
        // their comments and input, then shows either the analytics or their no-data layout.
        llTitle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llBorder1.getVisibility() == View.VISIBLE || llBorder2.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    txtTitle1.setTextColor(Color.parseColor("#aabcd4"));
                    imgTitle1.setImageResource(R.drawable.forecast_match_default);
                    llBorder1.setVisibility(View.GONE);
                    llTab1.setVisibility(View.GONE);
                    llTab1robobet.setVisibility(View.GONE);
                    cardComments.setVisibility(View.GONE);

                    msgLayout.setVisibility(View.GONE);

                    txtTitle2.setTextColor(Color.parseColor("#aabcd4"));
                    imgTitle2.setImageResource(R.drawable.last_game_default);
                    llBorder2.setVisibility(View.GONE);
                    llTab2.setVisibility(View.GONE);

                    txtTitle3.setTextColor(Color.parseColor("#ffffff"));
                    imgTitle3.setImageResource(R.drawable.analis_match_selected);
                    llBorder3.setVisibility(View.VISIBLE);

                    // While analiticsEmpty is true only the no-data layout appears. Otherwise the
                    // chart is rebuilt from analyticsH2H on every visit, because createChart
                    // starts with mChart.reset().
                    if (analiticsEmpty) {
                        llAnalyticsNoData.setVisibility(View.VISIBLE);
                    } else {
                        llTab3.setVisibility(View.VISIBLE);
                        cardChart.setVisibility(View.VISIBLE);
                        createChart(analyticsH2H);
                    }

                    scrollUp();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Both fonts are loaded from the app assets here; initRobobet loads them again for its own
        // views.
        Typeface robotoMedium = Typeface.createFromAsset(getAssets(), "fonts/robotomedium.ttf");
        Typeface robotoBold = Typeface.createFromAsset(getAssets(), "fonts/robotobold.ttf");

        txtDate.setTypeface(robotoMedium);
        txtResultMatch.setTypeface(robotoMedium);
        txtDone.setTypeface(robotoMedium);

        txtCommand1.setTypeface(robotoBold);
        txtCommand2.setTypeface(robotoBold);
        titlePrognozView.setTypeface(robotoMedium);
        titleKfView.setTypeface(robotoMedium);
        titleOddView.setTypeface(robotoMedium);

        txtPrognoz.setTypeface(robotoBold);
        txtKf.setTypeface(robotoBold);
        txtOdd.setTypeface(robotoBold);
        txtTitleResult.setTypeface(robotoBold);
        txtResult.setTypeface(robotoBold);

        txtAuthor.setTypeface(robotoMedium);
        txtBank.setTypeface(robotoMedium);
        txtRaiting.setTypeface(robotoMedium);
        txtEye.setTypeface(robotoMedium);

        txtHomeSeries1.setTypeface(robotoMedium);
        txtHomeSeries2.setTypeface(robotoMedium);
        txtHomeSeries3.setTypeface(robotoMedium);
        txtHomeSeries4.setTypeface(robotoMedium);
        txtHomeSeries5.setTypeface(robotoMedium);

        txtAwaySeries1.setTypeface(robotoMedium);
        txtAwaySeries2.setTypeface(robotoMedium);
        txtAwaySeries3.setTypeface(robotoMedium);
        txtAwaySeries4.setTypeface(robotoMedium);
        txtAwaySeries5.setTypeface(robotoMedium);

        txtHomeTotal1.setTypeface(robotoMedium);
        txtHomeTotal2.setTypeface(robotoMedium);
        txtHomeTotal3.setTypeface(robotoMedium);
        txtHomeTotal4.setTypeface(robotoMedium);
        txtHomeTotal5.setTypeface(robotoMedium);

        txtAwayTotal1.setTypeface(robotoMedium);
        txtAwayTotal2.setTypeface(robotoMedium);
        txtAwayTotal3.setTypeface(robotoMedium);
        txtAwayTotal4.setTypeface(robotoMedium);
        txtAwayTotal5.setTypeface(robotoMedium);

        // analytics
        txtMiddleGoals.setTypeface(robotoBold);
        txtMiddleGoalsPersonal.setTypeface(robotoBold);
        txtRecommendedForecast.setTypeface(robotoBold);

        // last games
        txtTitleLastGamesHome.setTypeface(robotoMedium);
        txtLastGamesHome.setTypeface(robotoBold);
        txtSubtitle1LastGamesHome.setTypeface(robotoMedium);
        txtSubtitle2LastGamesHome.setTypeface(robotoMedium);
        txtSubtitle3LastGamesHome.setTypeface(robotoMedium);

        txtTitleLastGamesAway.setTypeface(robotoMedium);
        txtLastGamesAway.setTypeface(robotoBold);
        txtSubtitle1LastGamesAway.setTypeface(robotoMedium);
        txtSubtitle2LastGamesAway.setTypeface(robotoMedium);
        txtSubtitle3LastGamesAway.setTypeface(robotoMedium);

        txtTitleLastGamesH2H.setTypeface(robotoMedium);
        txtLastGamesH2H.setTypeface(robotoBold);
        txtSubtitle1LastGamesH2H.setTypeface(robotoMedium);
        txtSubtitle2LastGamesH2H.setTypeface(robotoMedium);
        txtSubtitle3LastGamesH2H.setTypeface(robotoMedium);

        // Both favorite icons route to this class's onClick, which switches on the view id.
        imgAddToFavoriteForecasters.setOnClickListener(this);
        imgAddToFavoriteForecast.setOnClickListener(this);
        AdComponent bannerHelper = new AdComponent((WebView) findViewById(R.id.adViewPrognozDetail));
        bannerHelper.getBanner("full_news");

    }

    /**
     * Posts the reset to the scroll view's queue so that it runs after the current handler
     * returns; setScrollY(0) then puts the nested scroll view at its top.
     */
    private void scrollUp() {
        rootScroll.post(new Runnable() {
            @Override
            public void run() {
                rootScroll.setScrollY(0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!datasource.isAccountLogin()) {
            if(typeOdds.equals("turnir")) {
                msgLayout.setVisibility(View.GONE);
                msgLayoutNo.setVisibility(View.GONE);
            }else{
                msgLayout.setVisibility(View.GONE);
                msgLayoutNo.setVisibility(View.VISIBLE);
            }
            imgAddToFavoriteForecast.setVisibility(View.GONE);
            imgAddToFavoriteForecasters.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            initPrognozState(mPrognozId);
            imgAddToFavoriteForecast.setVisibility(View.VISIBLE);
            imgAddToFavoriteForecasters.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds six fixed tabs and links a selected tab to the pager page of the same index, so tab 3
     * opens page 3. Positions outside 0 to 5 change nothing. Unselect and reselect events are
     * ignored.
     */
    public void setupTabLayout(TabLayout tabLayout) {
        tabLayout.addTab(tabLayout.newTab().setText("1 X 2"));
        tabLayout.addTab(tabLayout.newTab().setText("2 X 2"));
        tabLayout.addTab(tabLayout.newTab().setText("Двойной шанс"));
        tabLayout.addTab(tabLayout.newTab().setText("Тотал"));
        tabLayout.addTab(tabLayout.newTab().setText("Фора"));
        tabLayout.addTab(tabLayout.newTab().setText("Голы"));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    mViewPager.setCurrentItem(0);
                } else if (tab.getPosition() == 1) {
                    mViewPager.setCurrentItem(1);
                } else if (tab.getPosition() == 2) {
                    mViewPager.setCurrentItem(2);
                } else if (tab.getPosition() == 3) {
                    mViewPager.setCurrentItem(3);
                } else if (tab.getPosition() == 4) {
                    mViewPager.setCurrentItem(4);
                } else if (tab.getPosition() == 5) {
                    mViewPager.setCurrentItem(5);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Requests one comments page. On OK, page 0 swaps the adapter data and resets paging, while
     * later pages append. Every answer with a body advances loadPage by one, so after the first
     * answer the button asks for page 1, then page 2, and so on.
     */
    public void initComments(final int pageTemp, String mPrognozId) {
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getClient().create(ApiInterface.class).getComments(mPrognozId, pageTemp).enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                if (response.body() == null) return;
                String status = response.body().getStatus();
                if (status.equals("OK")) {
                    rlCommentsNotData.setVisibility(View.GONE);

                    // Получаем новые данные
                    comments = response.body().getData();

                    // Setting loadPage to 0 here, before the increment below, leaves it at 1
                    // whatever it held before. This is how a first load, or a reload after
                    // sending, restarts paging.
                    if (pageTemp == 0) {
                        loadPage = 0;
                        fullLoaded = false;
                        mCommentsAdapter.swapDataSet(comments);
                    } else {
                        mCommentsAdapter.addDataSet(comments);
                    }

                    // Получено меньше полной страницы — данных больше нет.
                    if (response.body().getTotalevent() < response.body().getPerpages()) {
                        // With perpages 20 and totalevent 12, fullLoaded becomes true and the
                        // button hides. With totalevent 20 the button stays, and the next tap may
                        // return a short page that ends paging.
                        fullLoaded = true;
                        btnLoadCommentsMore.setVisibility(View.GONE);
                    } else {
                        btnLoadCommentsMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-OK status ends paging and shows the placeholder. The rows already
                    // shown stay in the list.
                    fullLoaded = true;
                    rlCommentsNotData.setVisibility(View.VISIBLE);
                }
                isLoading = false;
                // The counter advances even after a non-OK page, but fullLoaded then blocks
                // further taps until an OK page-0 answer resets it.
                loadPage++;

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<CommentsResponse> call, Throwable t) {
                // A failure clears the guard but leaves loadPage unchanged, so the next tap asks
                // for the same page again.
                isLoading = false;
                if (t instanceof IOException) {
                    Toast.makeText(NewsPrognozDetailActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewsPrognozDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the analytics with a fixed 0 argument and the given result type. Only an OK answer
     * changes state: it clears analiticsEmpty, stores the data for createChart and fills the
     * analytics views at once. Any other status, a null body or a failure leaves tab three on its
     * no-data layout.
     */
    public void initAnalytics(String prognozId, String typeOdds, String resultType) {
        ApiClient.getClient().create(ApiInterface.class).getAnalyticsNewsH2H(prognozId, typeOdds, 0, resultType).enqueue(new Callback<AnalyticsH2HResponse>() {
            @Override
            public void onResponse(Call<AnalyticsH2HResponse> call, Response<AnalyticsH2HResponse> response) {
                if (response.body() == null) return;
                if (response.body().getStatus().equals("OK")) {
                    AnalyticsH2HResponse.Data data = response.body().getData();
                    analiticsEmpty = false;
                    analyticsH2H = data;
                    createAnalytics(data);
                }
            }

            @Override
            public void onFailure(Call<AnalyticsH2HResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Loads one page of the home team's last games. Page 0 replaces the adapter's list and resets
     * paging. Later pages append. Any non-OK status, null list or empty first page shows the
     * no-data view; each of them, and an empty later page, marks the list fully loaded.
     */
    public void initLastHomeGames(final int pageTemp, String mPrognozId) {
        // The request names the list with the string "home" and sends the type and page. The away
        // and head-to-head methods differ only in that string, the list they read and the fields
        // they touch.
        ApiClient.getClient().create(ApiInterface.class).getLastGames(mPrognozId, typeOdds, 0, "home", pageTemp).enqueue(new Callback<LastGamesResponse>() {
            @Override
            public void onResponse(Call<LastGamesResponse> call, Response<LastGamesResponse> response) {
                // A null body only clears the guard. The counters and views stay, so the row can
                // be tapped again for the same page.
                if (response.body() == null) {
                    isLoadingLGHome = false;
                    return;
                }
                if (response.body().getStatus().equals("OK")) {
                    if(response.body().getData().getHome()!=null) {
                        if (response.body().getData().getHome().size() > 0) {
                            llNoDataLastGamesHome.setVisibility(View.GONE);
                            llDataLastGamesHome.setVisibility(View.VISIBLE);

                            // The field is replaced by the new page, and the adapter either swaps
                            // to it or appends it below.
                            lastGamesHome = response.body().getData().getHome();

                            // Page 0 resets the counter to 0 and clears the end flag; the
                            // increment at the end of the callback then makes the next request
                            // page 1.
                            if (pageTemp == 0) {
                                loadPageLGHome = 0;
                                fullLoadedLGHome = false;
                                mLastGamesHomeAdapter.swapDataSet(lastGamesHome);
                            } else {
                                mLastGamesHomeAdapter.addDataSet(lastGamesHome);
                            }

                            // Получено меньше полной страницы — данных больше нет.
                            if (response.body().getTotalevent() < response.body().getPerpages()) {
                                fullLoadedLGHome = true;
                                llShowAllHome.setVisibility(View.GONE);
                                llDividerShowAllHome.setVisibility(View.GONE);
                            } else {
                                llShowAllHome.setVisibility(View.VISIBLE);
                                llDividerShowAllHome.setVisibility(View.VISIBLE);
                            }


                        } else {
                            // An empty page ends paging. Only an empty page 0 also switches to the
                            // no-data layout, so rows from earlier pages stay visible.
                            fullLoadedLGHome = true;
                            if (pageTemp == 0) {
                                llNoDataLastGamesHome.setVisibility(View.VISIBLE);
                                llDataLastGamesHome.setVisibility(View.GONE);
                            }
                            llShowAllHome.setVisibility(View.GONE);
                            llDividerShowAllHome.setVisibility(View.GONE);
                        }
                    }else{
                        // A null list is treated like an empty page 0: paging ends and the no-data
                        // layout replaces the list.
                        fullLoadedLGHome = true;
                        llNoDataLastGamesHome.setVisibility(View.VISIBLE);
                        llDataLastGamesHome.setVisibility(View.GONE);
                        llShowAllHome.setVisibility(View.GONE);
                        llDividerShowAllHome.setVisibility(View.GONE);
                    }

                    // Every OK answer overwrites both team names and rewrites all three headers,
                    // including those of the away and head-to-head lists.
                    mCommandHome = response.body().getData().getName().getHome();
                    mCommandAway = response.body().getData().getName().getAway();

                    txtLastGamesHome.setText(mCommandHome);
                    txtLastGamesAway.setText(mCommandAway);
                    txtLastGamesH2H.setText(mCommandHome  + " - " + mCommandAway);
                } else {
                    // A non-OK status ends paging and shows the no-data layout whatever page was
                    // asked for.
                    fullLoadedLGHome = true;
                    llNoDataLastGamesHome.setVisibility(View.VISIBLE);
                    llDataLastGamesHome.setVisibility(View.GONE);
                    llShowAllHome.setVisibility(View.GONE);
                    llDividerShowAllHome.setVisibility(View.GONE);
                }

                isLoadingLGHome = false;
                // The counter advances after every answer with a body, including non-OK ones; the
                // end flag set above then blocks further requests.
                loadPageLGHome++;
            }

            @Override
            public void onFailure(Call<LastGamesResponse> call, Throwable t) {
                // On failure the counter stays, so another tap retries the same page.
                isLoadingLGHome = false;
                if (t instanceof IOException) {
                    Toast.makeText(NewsPrognozDetailActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewsPrognozDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Away counterpart of initLastHomeGames: the same request with "away", the same paging and
     * visibility rules on its own counters and views, reading the away list of the response.
     */
    public void initLastAwayGames(final int pageTemp, String mPrognozId) {
        ApiClient.getClient().create(ApiInterface.class).getLastGames(mPrognozId, typeOdds, 0, "away", pageTemp).enqueue(new Callback<LastGamesResponse>() {
            @Override
            public void onResponse(Call<LastGamesResponse> call, Response<LastGamesResponse> response) {
                if (response.body() == null) {
                    isLoadingLGAway = false;
                    return;
                }
                if (response.body().getStatus().equals("OK")) {
                    // A null away list ends paging and shows the away no-data layout, as a null
                    // home list does for the home list.
                    if(response.body().getData().getAway()!=null) {

                        if (response.body().getData().getAway().size() > 0) {
                            llNoDataLastGamesAway.setVisibility(View.GONE);
                            llDataLastGamesAway.setVisibility(View.VISIBLE);

                            lastGamesAway = response.body().getData().getAway();

                            // Page 0 resets the away counter and end flag before the adapter swaps
                            // its data; later pages append.
                            if (pageTemp == 0) {
                                loadPageLGAway = 0;
                                fullLoadedLGAway = false;
                                mLastGamesAwayAdapter.swapDataSet(lastGamesAway);
                            } else {
                                mLastGamesAwayAdapter.addDataSet(lastGamesAway);
                            }

                            // Получено меньше полной страницы — данных больше нет.
                            if (response.body().getTotalevent() < response.body().getPerpages()) {
                                fullLoadedLGAway = true;
                                llShowAllAway.setVisibility(View.GONE);
                                llDividerShowAllAway.setVisibility(View.GONE);
                            } else {
                                llShowAllAway.setVisibility(View.VISIBLE);
                                llDividerShowAllAway.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty away page ends paging, and only an empty first page hides
                            // the existing rows.
                            fullLoadedLGAway = true;
                            if (pageTemp == 0) {
                                llNoDataLastGamesAway.setVisibility(View.VISIBLE);
                                llDataLastGamesAway.setVisibility(View.GONE);
                            }
                            llShowAllAway.setVisibility(View.GONE);
                            llDividerShowAllAway.setVisibility(View.GONE);
                        }

                    }else{
                        fullLoadedLGAway = true;
                        llNoDataLastGamesAway.setVisibility(View.VISIBLE);
                        llDataLastGamesAway.setVisibility(View.GONE);
                        llShowAllAway.setVisibility(View.GONE);
                        llDividerShowAllAway.setVisibility(View.GONE);
                    }

                    // Away answers also overwrite both team names and all three headers.
                    mCommandHome = response.body().getData().getName().getHome();
                    mCommandAway = response.body().getData().getName().getAway();

                    txtLastGamesHome.setText(mCommandHome);
                    txtLastGamesAway.setText(mCommandAway);
                    txtLastGamesH2H.setText(mCommandHome  + " - " + mCommandAway);
                } else {
                    fullLoadedLGAway = true;
                    llNoDataLastGamesAway.setVisibility(View.VISIBLE);
                    llDataLastGamesAway.setVisibility(View.GONE);
                    llShowAllAway.setVisibility(View.GONE);
                    llDividerShowAllAway.setVisibility(View.GONE);
                }

                // As for the home list, the counter advances for every answer with a body and
                // stays unchanged on failure.
                isLoadingLGAway = false;
                loadPageLGAway++;
            }

            @Override
            public void onFailure(Call<LastGamesResponse> call, Throwable t) {
                isLoadingLGAway = false;
                if (t instanceof IOException) {
                    Toast.makeText(NewsPrognozDetailActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewsPrognozDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Head-to-head counterpart of initLastHomeGames with the string "h2h". Unlike the other two,
     * it falls back to "Unknown Team" for both names when the answer has no name block.
     */
    public void initLastH2HGames(final int pageTemp, String mPrognozId) {
        ApiClient.getClient().create(ApiInterface.class).getLastGames(mPrognozId, typeOdds, 0, "h2h", pageTemp).enqueue(new Callback<LastGamesResponse>() {
            @Override
            public void onResponse(Call<LastGamesResponse> call, Response<LastGamesResponse> response) {
                if (response.body() == null) {
                    isLoadingLGH2H = false;
                    return;
                }
                if (response.body().getStatus().equals("OK")) {
                    Log.d("NewsPrognoz ", "response ok");

                    // A null head-to-head list ends paging and shows the no-data layout.
                    if(response.body().getData().getH2h()!=null) {

                        if (response.body().getData().getH2h().size() > 0) {
                            llNoDataLastGamesH2H.setVisibility(View.GONE);
                            llDataLastGamesH2H.setVisibility(View.VISIBLE);
                            lastGamesH2H = response.body().getData().getH2h();

                            // Page 0 resets the head-to-head counter and end flag before the swap;
                            // later pages append.
                            if (pageTemp == 0) {
                                loadPageLGH2H = 0;
                                fullLoadedLGH2H = false;
                                mLastGamesH2HAdapter.swapDataSet(lastGamesH2H);
                            } else {
                                mLastGamesH2HAdapter.addDataSet(lastGamesH2H);
                            }

                            // Получено меньше полной страницы — данных больше нет.
                            if (response.body().getTotalevent() < response.body().getPerpages()) {
                                fullLoadedLGH2H = true;
                                llShowAllH2H.setVisibility(View.GONE);
                                llDividerShowAllH2H.setVisibility(View.GONE);
                            } else {
                                llShowAllH2H.setVisibility(View.VISIBLE);
                                llDividerShowAllH2H.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty head-to-head page ends paging, and only an empty first page
                            // hides the rows.
                            fullLoadedLGH2H = true;
                            if (pageTemp == 0) {
                                llNoDataLastGamesH2H.setVisibility(View.VISIBLE);
                                llDataLastGamesH2H.setVisibility(View.GONE);
                            }
                            llShowAllH2H.setVisibility(View.GONE);
                            llDividerShowAllH2H.setVisibility(View.GONE);
                        }
                    }else{
                        fullLoadedLGH2H = true;
                        llNoDataLastGamesH2H.setVisibility(View.VISIBLE);
                        llDataLastGamesH2H.setVisibility(View.GONE);
                        llShowAllH2H.setVisibility(View.GONE);
                        llDividerShowAllH2H.setVisibility(View.GONE);
                    }

                    Log.d("NewsPrognoz ", "response ok");

                    // With no name block both names become "Unknown Team", so the combined header
                    // reads "Unknown Team - Unknown Team".
                    if(response.body().getData().getName()!=null) {
                        mCommandHome = response.body().getData().getName().getHome();
                        mCommandAway = response.body().getData().getName().getAway();
                    }else{
                        mCommandHome = "Unknown Team";
                        mCommandAway = "Unknown Team";
                    }

                    txtLastGamesHome.setText(mCommandHome);
                    txtLastGamesAway.setText(mCommandAway);
                    txtLastGamesH2H.setText(mCommandHome  + " - " + mCommandAway);
                } else {
                    fullLoadedLGH2H = true;
                    llNoDataLastGamesH2H.setVisibility(View.VISIBLE);
                    llDataLastGamesH2H.setVisibility(View.GONE);
                    llShowAllH2H.setVisibility(View.GONE);
                    llDividerShowAllH2H.setVisibility(View.GONE);
                }

                // The counter advances for every answer with a body; a failure leaves it for a
                // retry.
                isLoadingLGH2H = false;
                loadPageLGH2H++;
            }

            @Override
            public void onFailure(Call<LastGamesResponse> call, Throwable t) {
                isLoadingLGH2H = false;
                if (t instanceof IOException) {
                    Toast.makeText(NewsPrognozDetailActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewsPrognozDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches the odds list and reveals the tab strip and pager. The pager jumps to its sixth page
     * at once and, 3000 ms later, back to the first. The Handler is created on the main thread in
     * this callback, so the delayed jump also runs there. A failure hides both views.
     */
    public void initNewKf(String prognozId) {
        ApiClient.getClient().create(ApiInterface.class).getTopDetailKf(prognozId).enqueue(new Callback<List<TopDetailKfResponse>>() {
            @Override
            public void onResponse(Call<List<TopDetailKfResponse>> call, Response<List<TopDetailKfResponse>> response) {
                // Any answer, including one with a null body, replaces listKf and reveals the
                // views.
                listKf = response.body();

                tabLayoutZero.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(5);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(0);
                    }
                }, 3000);
            }

            @Override
            public void onFailure(Call<List<TopDetailKfResponse>> call, Throwable t) {
                tabLayoutZero.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the forecast tab from the full forecast answer: teams and logos, league, date, score
     * and status, pick, odds and sum, result colors, the HTML text and the author block. A null
     * body, a non-OK status or a failure leaves the views as they are.
     */
    public void initPrognoz(String prognozId) {
        ApiClient.getClient().create(ApiInterface.class).getFullNewsPrognoz(prognozId).enqueue(new Callback<FullNewsPrognozResponse>() {
            @Override
            public void onResponse(Call<FullNewsPrognozResponse> call, Response<FullNewsPrognozResponse> response) {
                if (response.body() == null) return;
                if (response.body().getStatus().equals("OK")) {
                    FullNewsPrognozResponse.Data fullData = response.body().getData();

                    if (fullData.getCommand() != null) {
                        // Each command entry overwrites both logos and names, so with several
                        // entries the last one stays on screen.
                        for (final FullNewsPrognozResponse.Data.Command commands : fullData.getCommand()) {
                            // A logo equal to one fixed URL is not loaded, and the view keeps its
                            // current drawable.
                            if(!commands.getLogo_home().equals("https://sportsite.example/uploads/logo_teams/0.png")){
                                // The current drawable serves as placeholder and the team name as
                                // stable cache key. After a successful load, the cache entry for
                                // that key is invalidated and the logo is loaded again without a
                                // callback.
                                Picasso.with(NewsPrognozDetailActivity.this).load(commands.getLogo_home()).placeholder(imgCommand1.getDrawable()).stableKey(commands.getHome()).into(imgCommand1, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Picasso.with(NewsPrognozDetailActivity.this).invalidate(commands.getHome());
                                        Picasso.with(NewsPrognozDetailActivity.this).load(commands.getLogo_home()).stableKey(commands.getHome()).into(imgCommand1);
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                            }
                            // The away logo follows the same rules, keyed by the away team name.
                            if(!commands.getLogo_away().equals("https://sportsite.example/uploads/logo_teams/0.png")){
                                Picasso.with(NewsPrognozDetailActivity.this).load(commands.getLogo_away()).placeholder(imgCommand2.getDrawable()).stableKey(commands.getAway()).into(imgCommand2, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Picasso.with(NewsPrognozDetailActivity.this).invalidate(commands.getAway());
                                        Picasso.with(NewsPrognozDetailActivity.this).load(commands.getLogo_away()).stableKey(commands.getAway()).into(imgCommand2);

                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                            }
                            txtCommand1.setText(commands.getHome());
                            txtCommand2.setText(commands.getAway());
                        }
                    }

                    // The league array needs at least one element; only the first is shown.
                    txtTitle.setText(fullData.getLeague()[0]);
                    // The date arrives in seconds and becomes milliseconds by appending three
                    // zeros to its text, so "1234" turns into "1234000" before formatting.
                    txtDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedFullDate(fullData.getDate() + "000"));
                    // An empty result shows the placeholder score "- : -" and the label "not
                    // finished"; any other result is shown as is with the label "finished".
                    if(!fullData.getResult().equals("")){
                    txtResultMatch.setText(fullData.getResult());
                    txtDone.setText("Завершен");
                    }else{
                        txtResultMatch.setText("- : -");
                        txtDone.setText("Не завершен");
                    }
                    // Each odds string overwrites the pick text, so the last one is shown and an
                    // empty array leaves the text unchanged.
                    for (String odds : fullData.getOdds()) {
                        txtPrognoz.setText(odds);
                    }

                    txtKf.setText(fullData.getKf());
                    txtOdd.setText(fullData.getSum());

                    // With a rating present the result is shown and colored by the rating's sign;
                    // with a null rating the whole result row is hidden.
                    if (fullData.getRating()!= null) {
                        txtResult.setText(fullData.getResult());
                        int rating = 0;
                        try {
                            // A rating that is not an integer, such as "3.5", keeps the value 0
                            // and therefore gets the blue color. "+5" parses to 5 and gets green.
                            rating = Integer.parseInt(fullData.getRating());
                        } catch (NumberFormatException e) {
                            // do nothing
                        }
                        if (rating > 0) {
                            txtTitleResult.setTextColor(Color.parseColor("#689f38"));
                            txtResult.setTextColor(Color.parseColor("#689f38"));
                        } else if (rating == 0) {
                            txtTitleResult.setTextColor(Color.parseColor("#0277bd"));
                            txtResult.setTextColor(Color.parseColor("#0277bd"));
                        } else if (rating < 0) {
                            txtTitleResult.setTextColor(Color.parseColor("#e53935"));
                            txtResult.setTextColor(Color.parseColor("#e53935"));
                        }
                    } else {
                        llResult.setVisibility(View.GONE);
                    }

                    Spanned spanned;
                    // The forecast text is HTML and is rendered as styled spans in an ordinary
                    // TextView.
                    spanned = Html.fromHtml(fullData.getText());
                    txtMsg.setText(spanned);
                    userName = fullData.getAuthor();
                    txtAuthor.setText(fullData.getAuthor());
                    authorName = fullData.getAuthor();
                    userId = fullData.getUser_id();

                    // A bank of 3000 or more is shown in green and anything lower in red; the
                    // number itself is shown unformatted below.
                    if (fullData.getUser_bank() >= 3000) {
                        txtBank.setTextColor(Color.parseColor("#689f38"));
                    } else {
                        txtBank.setTextColor(Color.parseColor("#e53935"));
                    }
                    // The rating text is colored by the sign it contains: "+" green, "-" red,
                    // anything else blue. A rating "+12" is shown as " (+12%)".
                    if (fullData.getUser_rating().contains("+")) {
                        txtRaiting.setTextColor(Color.parseColor("#689f38"));
                    } else if (fullData.getUser_rating().contains("-")) {
                        txtRaiting.setTextColor(Color.parseColor("#e53935"));
                    } else {
                        txtRaiting.setTextColor(Color.parseColor("#0277bd"));
                    }

                    txtBank.setText(String.valueOf(fullData.getUser_bank()));
                    txtRaiting.setText(" (" + fullData.getUser_rating() + "%)");

                    // View count and comment count are shown as received, the latter in
                    // parentheses.
                    txtEye.setText(fullData.getView_num());
                    txtCommentCount.setText("(" + fullData.getComm_num() + ")");


                }
            }

            @Override
            public void onFailure(Call<FullNewsPrognozResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Needs the logged-in account's token id and token from the account field; onResume calls it
     * only when the store reports a login. It sets only the two favorite icons and then reveals
     * the root.
     */
    public void initPrognozState(String prognozId) {
        ApiClient.getClient().create(ApiInterface.class).getFullNewsPrognozWithAccount(prognozId, account.getToken_id(), account.getToken()).enqueue(new Callback<FullNewsPrognozResponse>() {
            @Override
            public void onResponse(Call<FullNewsPrognozResponse> call, Response<FullNewsPrognozResponse> response) {
                if (response.body() == null) return;
                if (response.body().getStatus().equals("OK")) {
                    FullNewsPrognozResponse.Data fullStateData = response.body().getData();

                    if (fullStateData.getRss() != null) {
                        // A value "1" means the forecast is already in favorites and gets the
                        // pressed icon; any other integer gets the default icon. A non-numeric
                        // value makes Integer.valueOf throw.
                        if (Integer.valueOf(fullStateData.getRss()) == 1) {
                            imgAddToFavoriteForecast.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_pressed));

                        } else {
                            imgAddToFavoriteForecast.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_default));
                        }
                    }
                    if (fullStateData.getFavorites() != null) {
                        // The author favorite flag follows the same rule with the selected and
                        // default icons.
                        if (Integer.valueOf(fullStateData.getFavorites()) == 1) {
                            imgAddToFavoriteForecasters.setImageDrawable(getResources().getDrawable(R.drawable.addto_selected));
                        } else {
                            imgAddToFavoriteForecasters.setImageDrawable(getResources().getDrawable(R.drawable.addto_default));
                        }
                    }
                }
                // The root becomes visible and the spinner hides whatever the status; a null body
                // returns before this.
                rootLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<FullNewsPrognozResponse> call, Throwable t) {
                rootLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the analytics tab from one answer: five result markers and five total markers per
     * team, the goal and record texts, the summary texts and six comparison bars. Nothing is done
     * when the home block is null.
     */
    public void createAnalytics(AnalyticsH2HResponse.Data data) {
        if (data.getHome() != null) {
            if (data.getHome().getH2h() != null) {
                // Slot i reads only the first string of entry i. "win", "lose" and "draw" become
                // the Cyrillic letters В, П and Н on green, red and yellow backgrounds; any other
                // value, a null entry or a null first string hides the slot.
                if (data.getHome().getH2h().size() > 0) {
                    if (data.getHome().getH2h().get(0) != null) {
                        if (data.getHome().getH2h().get(0).get(0) != null) {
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
                                txtHomeSeries1.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            txtHomeSeries1.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        txtHomeSeries1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // An empty list hides all five slots. Each later size check hides its own slot
                    // and every one after it, so a list of three entries leaves slots four and
                    // five hidden.
                    txtHomeSeries1.setVisibility(View.INVISIBLE);
                    txtHomeSeries2.setVisibility(View.INVISIBLE);
                    txtHomeSeries3.setVisibility(View.INVISIBLE);
                    txtHomeSeries4.setVisibility(View.INVISIBLE);
                    txtHomeSeries5.setVisibility(View.INVISIBLE);
                }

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
                    txtHomeSeries2.setVisibility(View.INVISIBLE);
                    txtHomeSeries3.setVisibility(View.INVISIBLE);
                    txtHomeSeries4.setVisibility(View.INVISIBLE);
                    txtHomeSeries5.setVisibility(View.INVISIBLE);
                }

                if (data.getHome().getH2h().size() > 2) {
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

                if (data.getHome().getH2h().size() > 3) {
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


                if (data.getHome().getH2h().size() > 4) {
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
            } else {
                // A null h2h list hides all five home markers.
                txtHomeSeries1.setVisibility(View.INVISIBLE);
                txtHomeSeries2.setVisibility(View.INVISIBLE);
                txtHomeSeries3.setVisibility(View.INVISIBLE);
                txtHomeSeries4.setVisibility(View.INVISIBLE);
                txtHomeSeries5.setVisibility(View.INVISIBLE);

            }

            // The away markers follow the same rules, reading the h2h list of the away block.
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
                    txtAwaySeries1.setVisibility(View.INVISIBLE);
                    txtAwaySeries2.setVisibility(View.INVISIBLE);
                    txtAwaySeries3.setVisibility(View.INVISIBLE);
                    txtAwaySeries4.setVisibility(View.INVISIBLE);
                    txtAwaySeries5.setVisibility(View.INVISIBLE);
                }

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

                if (data.getAway().getH2h().size() > 2) {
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

                if (data.getAway().getH2h().size() > 3) {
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


                if (data.getAway().getH2h().size() > 4) {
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
            } else {
                // A null away h2h list hides all five away markers.
                txtAwaySeries1.setVisibility(View.INVISIBLE);
                txtAwaySeries2.setVisibility(View.INVISIBLE);
                txtAwaySeries3.setVisibility(View.INVISIBLE);
                txtAwaySeries4.setVisibility(View.INVISIBLE);
                txtAwaySeries5.setVisibility(View.INVISIBLE);

            }

            // Total markers read the first string of each h2h_total entry: "over" becomes "+" on
            // green and "under" becomes "-" on red; any other value or a null hides the slot.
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
                    // As with the result markers, an empty list hides all five total slots and
                    // each failed size check hides the rest from that slot on.
                    txtHomeTotal1.setVisibility(View.INVISIBLE);
                    txtHomeTotal2.setVisibility(View.INVISIBLE);
                    txtHomeTotal3.setVisibility(View.INVISIBLE);
                    txtHomeTotal4.setVisibility(View.INVISIBLE);
                    txtHomeTotal5.setVisibility(View.INVISIBLE);
                }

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
            } else {
                txtHomeTotal1.setVisibility(View.INVISIBLE);
                txtHomeTotal2.setVisibility(View.INVISIBLE);
                txtHomeTotal3.setVisibility(View.INVISIBLE);
                txtHomeTotal4.setVisibility(View.INVISIBLE);
                txtHomeTotal5.setVisibility(View.INVISIBLE);

            }

            // The away total markers follow the same rules with the away block's h2h_total list.
            if (data.getAway().getH2h_total() != null) {
                if (data.getAway().getH2h_total().size() > 0) {
                    if (data.getAway().getH2h_total().get(0) != null) {
                        if (data.getAway().getH2h_total().get(0).get(0) != null) {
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
            } else {
                txtAwayTotal1.setVisibility(View.INVISIBLE);
                txtAwayTotal2.setVisibility(View.INVISIBLE);
                txtAwayTotal3.setVisibility(View.INVISIBLE);
                txtAwayTotal4.setVisibility(View.INVISIBLE);
                txtAwayTotal5.setVisibility(View.INVISIBLE);

            }

            // When either number's text is exactly three characters long, a space follows the
            // slash: 105 and 20 give "105/ 20", while 12 and 20 give "12/20".
            if (String.valueOf(data.getHome().getCount_away()).length() == 3 || String.valueOf(data.getHome().getCount_away_out()).length() == 3) {
                txtCountAwayGoalsHome.setText(String.valueOf(data.getHome().getCount_away()) + "/ " + String.valueOf(data.getHome().getCount_away_out()));
            } else {
                txtCountAwayGoalsHome.setText(String.valueOf(data.getHome().getCount_away()) + "/" + String.valueOf(data.getHome().getCount_away_out()));
            }

            // The same spacing rule applies to the away block's count_away pair.
            if (String.valueOf(data.getAway().getCount_away()).length() == 3 || String.valueOf(data.getAway().getCount_away_out()).length() == 3) {
                txtCountAwayGoalsAway.setText(String.valueOf(data.getAway().getCount_away()) + "/ " + String.valueOf(data.getAway().getCount_away_out()));
            } else {
                txtCountAwayGoalsAway.setText(String.valueOf(data.getAway().getCount_away()) + "/" + String.valueOf(data.getAway().getCount_away_out()));
            }

            // And to the count_home pair of each block.
            if (String.valueOf(data.getHome().getCount_home()).length() == 3 || String.valueOf(data.getHome().getCount_home_out()).length() == 3) {
                txtCountHomeGoalsHome.setText(String.valueOf(data.getHome().getCount_home()) + "/ " + String.valueOf(data.getHome().getCount_home_out()));
            } else {
                txtCountHomeGoalsHome.setText(String.valueOf(data.getHome().getCount_home()) + "/" + String.valueOf(data.getHome().getCount_home_out()));
            }

            if (String.valueOf(data.getAway().getCount_home()).length() == 3 || String.valueOf(data.getAway().getCount_home_out()).length() == 3) {
                txtCountHomeGoalsAway.setText(String.valueOf(data.getAway().getCount_home()) + "/ " + String.valueOf(data.getAway().getCount_home_out()));
            } else {
                txtCountHomeGoalsAway.setText(String.valueOf(data.getAway().getCount_home()) + "/" + String.valueOf(data.getAway().getCount_home_out()));
            }

            // Win, draw and loss counts and the average totals are shown as plain numbers for each
            // side.
            txtCountWinsHome.setText(String.valueOf(data.getHome().getWin()));
            txtCountWinsAway.setText(String.valueOf(data.getAway().getWin()));

            txtCountDrawsHome.setText(String.valueOf(data.getHome().getDraw()));
            txtCountDrawsAway.setText(String.valueOf(data.getAway().getDraw()));

            txtCountLossesHome.setText(String.valueOf(data.getHome().getLose()));
            txtCountLossesAway.setText(String.valueOf(data.getAway().getLose()));

            txtMiddleTotalHome.setText(String.valueOf(data.getHome().getAvgPoint()));
            txtMiddleTotalAway.setText(String.valueOf(data.getAway().getAvgPoint()));

            // The main block's averages and forecast are strings and are set without conversion.
            txtMiddleGoals.setText(data.getMain().getAvgPoint());
            txtMiddleGoalsPersonal.setText(data.getMain().getAvgPointH2H());

            txtRecommendedForecast.setText(data.getMain().getForecast());

            float sumAway;
            float sumHome;

            // голы (count_away / count_away_out)
            sumAway = (float) data.getAway().getCount_away() / data.getAway().getCount_away_out();
            // Each side's ratio is a float division, so 6 over 4 gives 1.5. A zero divisor gives
            // Infinity, or NaN for 0/0, by float rules; with NaN none of the three branches below
            // matches and the colors keep their previous values.
            sumHome = (float) data.getHome().getCount_away() / data.getHome().getCount_away_out();
            // The side with the larger value gets the red "#c62828" on its Full segment and the
            // other side dark grey "#565656"; equal values paint both red.
            if (sumAway > sumHome) {
                llCountAwayGoalsHomeFull.setBackgroundColor(Color.parseColor("#565656"));
                llCountAwayGoalsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            } else if (sumHome > sumAway) {
                llCountAwayGoalsAwayFull.setBackgroundColor(Color.parseColor("#565656"));
                llCountAwayGoalsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
            } else if (sumHome == sumAway) {
                llCountAwayGoalsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
                llCountAwayGoalsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
            }

            // Weights cross over: in the home bar the Empty segment weighs the away value and the
            // Full segment the home value, and the away bar does the opposite. With home 1.5 and
            // away 0.5 the home Full segment takes three quarters of its bar and the away Full
            // segment one quarter.
            LinearLayout.LayoutParams paramsATH = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumAway);
            llCountAwayGoalsHomeEmpty.setLayoutParams(paramsATH);
            LinearLayout.LayoutParams paramsHTH = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumHome);
            llCountAwayGoalsHomeFull.setLayoutParams(paramsHTH);

            LinearLayout.LayoutParams paramsHTA = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumHome);
            llCountAwayGoalsAwayEmpty.setLayoutParams(paramsHTA);
            LinearLayout.LayoutParams paramsATA = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumAway);
            llCountAwayGoalsAwayFull.setLayoutParams(paramsATA);

            // голы (count_home / count_home_out)
            sumAway = (float) data.getAway().getCount_home() / data.getAway().getCount_home_out();
            // The count_home ratios get the same coloring and crossed weights in their own row.
            sumHome = (float) data.getHome().getCount_home() / data.getHome().getCount_home_out();
            if (sumAway > sumHome) {
                llCountHomeGoalsHomeFull.setBackgroundColor(Color.parseColor("#565656"));
                llCountHomeGoalsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            } else if (sumHome > sumAway) {
                llCountHomeGoalsAwayFull.setBackgroundColor(Color.parseColor("#565656"));
                llCountHomeGoalsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
            } else if (sumHome == sumAway) {
                llCountHomeGoalsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
                llCountHomeGoalsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
            }

            LinearLayout.LayoutParams paramsATH2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumAway);
            llCountHomeGoalsHomeEmpty.setLayoutParams(paramsATH2);
            LinearLayout.LayoutParams paramsHTH2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumHome);
            llCountHomeGoalsHomeFull.setLayoutParams(paramsHTH2);

            LinearLayout.LayoutParams paramsHTA2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumHome);
            llCountHomeGoalsAwayEmpty.setLayoutParams(paramsHTA2);
            LinearLayout.LayoutParams paramsATA2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumAway);
            llCountHomeGoalsAwayFull.setLayoutParams(paramsATA2);

            // победы
            sumAway = data.getAway().getWin();
            // Records compare raw counts. With 7 home wins and 3 away wins, the home Full segment
            // takes 7/10 of its bar and the away Full segment 3/10, and the home side is painted
            // red.
            sumHome = data.getHome().getWin();
            if (sumAway > sumHome) {
                llCountWinsHomeFull.setBackgroundColor(Color.parseColor("#565656"));
                llCountWinsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            } else if (sumHome > sumAway) {
                llCountWinsAwayFull.setBackgroundColor(Color.parseColor("#565656"));
                llCountWinsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
            } else if (sumHome == sumAway) {
                llCountWinsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
                llCountWinsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
            }
            LinearLayout.LayoutParams paramsATH3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumAway);
            llCountWinsHomeEmpty.setLayoutParams(paramsATH3);
            LinearLayout.LayoutParams paramsHTH3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumHome);
            llCountWinsHomeFull.setLayoutParams(paramsHTH3);

            LinearLayout.LayoutParams paramsHTA3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumHome);
            llCountWinsAwayEmpty.setLayoutParams(paramsHTA3);
            LinearLayout.LayoutParams paramsATA3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumAway);
            llCountWinsAwayFull.setLayoutParams(paramsATA3);

            // НИЧЬИ
            sumAway = data.getAway().getDraw();
            // Draws use the same rule: the side with more draws is painted red and gets the larger
            // Full share.
            sumHome = data.getHome().getDraw();
            if (sumAway > sumHome) {
                llCountDrawsHomeFull.setBackgroundColor(Color.parseColor("#565656"));
                llCountDrawsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            } else if (sumHome > sumAway) {
                llCountDrawsAwayFull.setBackgroundColor(Color.parseColor("#565656"));
                llCountDrawsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
            } else if (sumHome == sumAway) {
                llCountDrawsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
                llCountDrawsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
            }
            LinearLayout.LayoutParams paramsATH4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumAway);
            llCountDrawsHomeEmpty.setLayoutParams(paramsATH4);
            LinearLayout.LayoutParams paramsHTH4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumHome);
            llCountDrawsHomeFull.setLayoutParams(paramsHTH4);

            LinearLayout.LayoutParams paramsHTA4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumHome);
            llCountDrawsAwayEmpty.setLayoutParams(paramsHTA4);
            LinearLayout.LayoutParams paramsATA4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumAway);
            llCountDrawsAwayFull.setLayoutParams(paramsATA4);

            // ПОРАЖЕНИЯ
            sumAway = data.getAway().getLose();
            // Losses use the same rule, so the side with more losses is also painted red.
            sumHome = data.getHome().getLose();
            if (sumAway > sumHome) {
                llCountLossesHomeFull.setBackgroundColor(Color.parseColor("#565656"));
                llCountLossesAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            } else if (sumHome > sumAway) {
                llCountLossesAwayFull.setBackgroundColor(Color.parseColor("#565656"));
                llCountLossesHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
            } else if (sumHome == sumAway) {
                llCountLossesAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
                llCountLossesHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
            }
            LinearLayout.LayoutParams paramsATH5 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumAway);
            llCountLossesHomeEmpty.setLayoutParams(paramsATH5);
            LinearLayout.LayoutParams paramsHTH5 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumHome);
            llCountLossesHomeFull.setLayoutParams(paramsHTH5);

            LinearLayout.LayoutParams paramsHTA5 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumHome);
            llCountLossesAwayEmpty.setLayoutParams(paramsHTA5);
            LinearLayout.LayoutParams paramsATA5 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumAway);
            llCountLossesAwayFull.setLayoutParams(paramsATA5);

            // СРЕДНЕЕ ЗНАЧЕНИЕ ТОТАЛОВ
            sumAway = data.getAway().getAvgPoint();
            // Average totals use the same coloring and weights, taken from each block's avgPoint.
            sumHome = data.getHome().getAvgPoint();
            if (sumAway > sumHome) {
                llMiddleTotalHomeFull.setBackgroundColor(Color.parseColor("#565656"));
                llMiddleTotalAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            } else if (sumHome > sumAway) {
                llMiddleTotalAwayFull.setBackgroundColor(Color.parseColor("#565656"));
                llMiddleTotalHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
            } else if (sumHome == sumAway) {
                llMiddleTotalAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
                llMiddleTotalHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
            }
            LinearLayout.LayoutParams paramsATH6 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumAway);
            llMiddleTotalHomeEmpty.setLayoutParams(paramsATH6);
            LinearLayout.LayoutParams paramsHTH6 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumHome);
            llMiddleTotalHomeFull.setLayoutParams(paramsHTH6);

            LinearLayout.LayoutParams paramsHTA6 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumHome);
            llMiddleTotalAwayEmpty.setLayoutParams(paramsHTA6);
            LinearLayout.LayoutParams paramsATA6 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sumAway);
            llMiddleTotalAwayFull.setLayoutParams(paramsATA6);

            // The root becomes visible only once every analytics view has been filled.
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the chart from the home and away data lists. Each point is a pair [x, y]: x from 1
     * to 10 selects slot x-1 of a ten-value array, and slots without a point stay 0. x must lie in
     * that range or the array store throws.
     */
    public void createChart(AnalyticsH2HResponse.Data data) {
        mChart.reset();
        float[] valuesHome;
        float[] valuesAway;

        int countxAway = 0;
        int countxHome = 0;

        if (data.getHome().getData() != null) {
            valuesHome = new float[10];
            for (List<Float> hPoints : data.getHome().getData()) {
                // A point [3.0, 120.0] stores 120 at slot 2. The float x is truncated by the int
                // cast, so 3.7 would also land in slot 2.
                int count = (int) (hPoints.get(0) - 1);
                valuesHome[count] = hPoints.get(1);

                // Every y widens the shared extremes, which stay across calls and set the axis
                // range below.
                if (hPoints.get(1) > tempMaxChart) {
                    tempMaxChart = hPoints.get(1);
                }

                if (hPoints.get(1) < tempMinChart) {
                    tempMinChart = hPoints.get(1);
                }

                // The point count becomes the end index of the line: with four points the line is
                // drawn over slots 0 to 4.
                countxHome++;
            }

            LineSet homeData = new LineSet(mLabels, valuesHome);
            homeData.setColor(Color.parseColor("#558b2f")).setThickness(Tools.fromDpToPx(2)).setSmooth(true).beginAt(0).endAt(countxHome);

            // Dots are styled at slot 0 and at every non-zero slot; other zero slots keep the
            // library's default point style.
            for (int i = 0; i < mLabels.length; i++) {
                if (i == 0 || valuesHome[i] != 0) {
                    Point point = (Point) homeData.getEntry(i);
                    point.setColor(Color.parseColor("#558b2f"));
                    point.setRadius(Tools.fromDpToPx(3));
                }
            }
            mChart.addData(homeData);
        }

        // The away line is built the same way in blue, from the away block's data list.
        if (data.getAway().getData() != null) {
            valuesAway = new float[10];
            for (List<Float> hPoints : data.getAway().getData()) {
                int count = (int) (hPoints.get(0) - 1);
                valuesAway[count] = hPoints.get(1);

                if (hPoints.get(1) > tempMaxChart) {
                    tempMaxChart = hPoints.get(1);
                }

                if (hPoints.get(1) < tempMinChart) {
                    tempMinChart = hPoints.get(1);
                }

                countxAway++;
            }

            LineSet awayData = new LineSet(mLabels, valuesAway);
            awayData.setColor(Color.parseColor("#0277bd")).setThickness(Tools.fromDpToPx(2)).setSmooth(true).beginAt(0).endAt(countxAway);

            for (int i = 0; i < mLabels.length; i++) {
                if (i == 0 || valuesAway[i] != 0) {
                    Point point = (Point) awayData.getEntry(i);
                    point.setColor(Color.parseColor("#0277bd"));
                    point.setRadius(Tools.fromDpToPx(3));
                }
            }
            mChart.addData(awayData);
        }

        // With neither list present the chart card is hidden and the axis setup is skipped.
        if (data.getHome().getData() == null && data.getAway().getData() == null) {
            cardChart.setVisibility(View.GONE);
        } else {

            Paint gridPaint = new Paint();
            gridPaint.setColor(Color.parseColor("#e0e0e0"));
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAntiAlias(true);
            gridPaint.setStrokeWidth(Tools.fromDpToPx(0.5f));

            // The cast applies before the division, so the bounds become whole hundreds with a
            // margin. With a maximum of 245 and a minimum of 0, max is (2 + 1) * 100 = 300 and min
            // is (0 - 1) * 100 = -100.
            int max = (int) tempMaxChart / 100;
            int min = (int) tempMinChart / 100;
            max = (max + 1) * 100;
            min = (min - 1) * 100;
            // The step splits the range into ten: for 300 and -100 it is 400 / 10 = 40. A minimum
            // of -150 truncates to -1 and gives min -200.
            int step = (max - min) / 10;

            mChart.setBorderSpacing((int) Tools.fromDpToPx(0)).setXLabels(AxisRenderer.LabelPosition.OUTSIDE).
                    setLabelsColor(Color.parseColor("#212121")).setYLabels(AxisRenderer.LabelPosition.OUTSIDE)
                    .setXAxis(false).setYAxis(false).setGrid(9, 10, gridPaint)
                    .setAxisBorderValues(min, max, step);

            mChart.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        datasource.close();
        if (animationSubscription != null) {
            animationSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add_to_favorite_forecasters:
                addFavoriteForecasters(userId);
                break;
            case R.id.img_add_to_favorite_forecasts:
                addFavoriteForecasts(mPrognozId);
                break;
        }
    }

    /**
     * Adds the forecast with the given id to favorites for the stored account. OK switches the
     * icon to pressed and shows "Forecast added to favorites"; "Error" shows "Forecast is already
     * in favorites"; other statuses and null bodies change nothing.
     */
    public void addFavoriteForecasts(String id) {
        final Account account = datasource.getAccount();

        ApiClient.getClient().create(ApiInterface.class).addFavoriteForecasts(id, account.getToken_id(), account.getToken()).enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (response.body() == null) return;

                String status = response.body().getStatus();

                if (status.equals("OK")) {
                    imgAddToFavoriteForecast.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_pressed));
                    Toast.makeText(NewsPrognozDetailActivity.this, "Прогноз добавлен в избранные", Toast.LENGTH_LONG).show();
                } else if (status.equals("Error")) {
                    Toast.makeText(NewsPrognozDetailActivity.this, "Прогноз уже добавлен в избранные", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(NewsPrognozDetailActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewsPrognozDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Subscribes the stored account to the forecaster with the given id. OK switches the icon to
     * selected and opens the subscription dialog, passing userName as its "userName" argument
     * under the "ListNewsFilter" tag; "Error" shows "You have already subscribed".
     */
    public void addFavoriteForecasters(String id) {
        final Account account = datasource.getAccount();

        ApiClient.getClient().create(ApiInterface.class).addFavoriteForecasters(id, account.getToken_id(), account.getToken()).enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (response.body() == null) return;

                String status = response.body().getStatus();

                if (status.equals("OK")) {
                    imgAddToFavoriteForecasters.setImageDrawable(getResources().getDrawable(R.drawable.addto_selected));
                    DialogFragment mProfileSubscriptionForecastersDialog = new ProfileSubscriptionForecastersDialog();
                    Bundle toContext = new Bundle();
                    toContext.putString("userName", userName);
                    mProfileSubscriptionForecastersDialog.setArguments(toContext);

                    mProfileSubscriptionForecastersDialog.show(getSupportFragmentManager(), "ListNewsFilter");
                } else if (status.equals("Error")) {
                    Toast.makeText(NewsPrognozDetailActivity.this, "Вы уже подписались", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(NewsPrognozDetailActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewsPrognozDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fills the tournament panel from the match data passed in the intent, without a request. Null
     * data shows the no-data layout instead. Fonts are applied in both cases.
     */
    private void initRobobet(RobobetDataView data) {
        if (data != null) {

            txtTitle.setText(data.getLeague());
            txtDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedFullDate(data.getDate() + "000"));
            txtResultMatch.setText(data.getResult());
            // The match counts as finished only when both score parts differ from "-" and it is
            // not live: home "2", away "1" and not live gives "finished", while a live match or
            // any "-" gives "not finished".
            if (!data.getResult_home().equals("-") && !data.getResult_away().equals("-")) {
                if (!data.isLive()) {
                    txtDone.setText("Завершен");
                } else {
                    txtDone.setText("Не завершен");
                }
            } else {
                txtDone.setText("Не завершен");
            }

            // Logos follow the same rules as in initPrognoz. The callbacks capture the parameter
            // data, which is effectively final.
            if (!data.getLogo_home().equals("https://sportsite.example/uploads/logo_teams/0.png")) {
                Picasso.with(NewsPrognozDetailActivity.this).load(data.getLogo_home()).placeholder(imgCommand1.getDrawable()).stableKey(data.getHome()).into(imgCommand1, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Picasso.with(NewsPrognozDetailActivity.this).invalidate(data.getHome());
                        Picasso.with(NewsPrognozDetailActivity.this).load(data.getLogo_home()).stableKey(data.getHome()).into(imgCommand1);
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
            if (!data.getLogo_away().equals("https://sportsite.example/uploads/logo_teams/0.png")) {
                Picasso.with(NewsPrognozDetailActivity.this).load(data.getLogo_away()).placeholder(imgCommand2.getDrawable()).stableKey(data.getAway()).into(imgCommand2, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Picasso.with(NewsPrognozDetailActivity.this).invalidate(data.getAway());
                        Picasso.with(NewsPrognozDetailActivity.this).load(data.getLogo_away()).stableKey(data.getAway()).into(imgCommand2);

                    }

                    @Override
                    public void onError() {
                    }
                });
            }
            txtCommand1.setText(data.getHome());
            txtCommand2.setText(data.getAway());

            txtPersentHome.setText(data.getPercent_home() + "%");
            // Color.parseColor accepts strings such as "#RRGGBB" and throws
            // IllegalArgumentException on any other form, so each color field must hold such a
            // string.
            txtPersentHome.setBackgroundColor(Color.parseColor(data.getPercent_home_color()));
            txtPersentDraw.setText(data.getPercent_draw() + "%");
            txtPersentDraw.setBackgroundColor(Color.parseColor(data.getPercent_draw_color()));
            txtPersentAway.setText(data.getPercent_away() + "%");
            txtPersentAway.setBackgroundColor(Color.parseColor(data.getPercent_away_color()));

            // The odds and forecast texts are copied as received.
            txtKfHome.setText(data.getKf_home());
            txtKfDraw.setText(data.getKf_draw());
            txtKfAway.setText(data.getKf_away());

            txtOdds.setText(data.getOdds());
        } else {
            LinearLayout linearLayout = findViewById(R.id.ll_not_data);
            linearLayout.setVisibility(View.VISIBLE);
        }

        // The fonts are loaded again here because this method may run without the views from
        // onCreate having their fonts yet.
        Typeface robotoMedium = Typeface.createFromAsset(getAssets(), "fonts/robotomedium.ttf");
        Typeface robotoBold = Typeface.createFromAsset(getAssets(), "fonts/robotobold.ttf");

        txtDate.setTypeface(robotoMedium);
        txtResultMatch.setTypeface(robotoMedium);
        txtDone.setTypeface(robotoMedium);

        txtCommand1.setTypeface(robotoBold);
        txtCommand2.setTypeface(robotoBold);

        txtPersentHome.setTypeface(robotoMedium);
        txtPersentDraw.setTypeface(robotoMedium);
        txtPersentAway.setTypeface(robotoMedium);

        txtKfHome.setTypeface(robotoMedium);
        txtKfDraw.setTypeface(robotoMedium);
        txtKfAway.setTypeface(robotoMedium);

        txtOdds.setTypeface(robotoMedium);
    }

    /**
     * Requests the animation block for the id and, on an OK answer with a non-empty block, shows
     * it in the WebView inside a small HTML wrapper. The web spinner appears on subscribe and
     * hides when the page finishes or when nothing is shown; errors are only printed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initField(String ident) {

            // The subscription is stored so onDestroy can stop it. The request goes through the
            // shared transformer from RxUtils before subscribing.
            animationSubscription = RxApiClient.getVprognozeService().getAnimation(ident).compose(RxUtils.async())
                    .doOnSubscribe(()-> pbWebView.setVisibility(View.VISIBLE))
                    .subscribe((response)->{
                if(response.getStatus().equals("OK")){
                    if (!response.getData().getBlock().isEmpty() && !response.getData().getBlock().isEmpty()) {
                        webView.setVisibility(View.VISIBLE);
                        final WebSettings webSettings = webView.getSettings();
                        // JavaScript is enabled for the block's scripts, and the page is laid out
                        // with overview mode, a wide viewport and an initial scale of 1.
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setUseWideViewPort(true);
                        webView.setInitialScale(1);

                        // The block is inserted directly after the head, so its own markup
                        // supplies any body; the meta tag sets the viewport to the device width.
                        String html = "<html>\n" +
                                " <head>\n" +
                                "<meta name=\"viewport\" content='width=device-width, initial-scale=1.0,text/html,charset=utf-8' >\n" +
                                " </head>\n" +
                                response.getData().getBlock() +
                                "</html>";

                        // loadData receives the wrapper with an explicit UTF-8 charset in the MIME
                        // type and as the encoding.
                        webView.loadData(html, "text/html; charset=utf-8", "utf-8");

                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                // The web spinner hides once the page has finished loading.
                                pbWebView.setVisibility(View.GONE);
                            }
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url){
                                // A link containing the fixed forecasts address starts
                                // MainActivity with ACTION_MAIN and the block_contest string
                                // resource id under "text". Returning false lets the WebView also
                                // load that link.
                                if(url.contains("https://sportsite.example/account/play/forecasts")){
                                    Intent intentText = new Intent(NewsPrognozDetailActivity.this,MainActivity.class);
                                    intentText.putExtra("text", R.string.block_contest);

                                    intentText.putExtra(intentText.getStringExtra("Object"), intentText.getStringExtra("nameObject"));
                                    intentText.setAction(Intent.ACTION_MAIN);

                                    startActivity(intentText);

                                    return false;
                                }

                                // остальные ссылки внутри страницы не открываются
                                return true;
                            }
                        });
                    } else {
                        // An empty block hides both the WebView and its spinner.
                        pbWebView.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                    }
                }else{
                    // A non-OK status hides both views as well.
                    webView.setVisibility(View.GONE);
                    pbWebView.setVisibility(View.GONE);
                }


            }
                    ,Throwable::printStackTrace);
    }
}
