/*
 * Fills a match-analytics screen for two teams from one head-to-head response, with a five-tab
 * pager below it. onCreateView looks up every widget, applies two asset fonts and links the tab
 * strip and pager so each follows the other. If the host AnalyticsDetailActivity already holds
 * analyticsH2H, onCreateView passes it to initData. initData loads the team logos, writes names,
 * date and time, and paints five-slot result and total series for each side. It then sets the
 * comparison bars by layout weight and color and plots up to two chart lines. The chart's axis
 * range comes from tempMaxChart and tempMinChart, which initData updates while reading both
 * series.
 */
package ru.lorlatia.Fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.db.chart.model.LineSet;
import com.db.chart.model.Point;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.util.Tools;
import com.db.chart.view.LineChartView;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ru.lorlatia.Adapters.KfPagerAdapter;
import ru.lorlatia.AnalyticsDetailActivity;
import ru.lorlatia.ModelsResponse.AnalyticsH2HResponse;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;

/**
 * The host must be AnalyticsDetailActivity. onCreateView and initData cast getActivity() to it and
 * read its analyticsH2H, listKf and mDate, so any other host class makes the cast throw
 * ClassCastException.
 */
public class AnalyticsDetailTabOneFragment extends BaseFragment {

    /**
     * Public line chart. initData adds up to two LineSets to it and then calls show. When neither
     * side has data, nothing is added and its card is hidden.
     */
    public LineChartView mChart;
    /**
     * Tab strip kept in step with mViewPager. setupTabLayout moves the pager when a tab is picked,
     * and the page listener in onCreateView selects the tab when the page changes.
     */
    public TabLayout tabLayoutZero;
    public ViewPager mViewPager;

    /**
     * X-axis labels for both chart lines. Its length of 10 sets the number of chart slots, matches
     * the float[10] arrays built in initData, and bounds the loops that style chart points.
     */
    private final String[] mLabels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * Running maximum and minimum of the y values of both chart series. Both start at 0, so the
     * axis range built from them always spans zero. Because they are fields, they keep their
     * values if initData runs again on the same instance.
     */
    private float tempMaxChart = 0, tempMinChart = 0;

    /**
     * Header widgets for the team names and the match date and time. The names get the bold face
     * and the date and time the medium face.
     */
    private TextView txtCommand1, txtDate, txtTime, txtCommand2;
    /**
     * Team logo views. initData starts an asynchronous Picasso load into each unless the logo file
     * name marks it as absent.
     */
    private CircleImageView imgFlag1, imgFlag2;

    /**
     * Five result badges per side, one for each of the first five entries of that side's h2h list.
     * A badge shows a letter on a colored background, or is set INVISIBLE when its entry is
     * missing or not recognised.
     */
    private TextView txtHomeSeries1, txtHomeSeries2, txtHomeSeries3, txtHomeSeries4, txtHomeSeries5;
    private TextView txtAwaySeries1, txtAwaySeries2, txtAwaySeries3, txtAwaySeries4, txtAwaySeries5;

    /**
     * Five over/under badges per side, filled from h2h_total with the same slot guards as the
     * series badges but showing "+" or "-".
     */
    private TextView txtHomeTotal1, txtHomeTotal2, txtHomeTotal3, txtHomeTotal4, txtHomeTotal5;
    private TextView txtAwayTotal1, txtAwayTotal2, txtAwayTotal3, txtAwayTotal4, txtAwayTotal5;

    /**
     * Value labels for the comparison rows. The goals rows show a ratio string; the wins, draws,
     * losses and average rows show one value per side.
     */
    private TextView txtCountAwayGoalsHome, txtCountAwayGoalsAway;
    private TextView txtCountHomeGoalsHome, txtCountHomeGoalsAway;
    private TextView txtCountWinsHome, txtCountWinsAway;
    private TextView txtCountDrawsHome, txtCountDrawsAway;
    private TextView txtCountLossesHome, txtCountLossesAway;
    private TextView txtMiddleTotalHome, txtMiddleTotalAway;
    private TextView txtMiddleGoals, txtMiddleGoalsPersonal;
    /**
     * The recommended forecast and the two average-goal labels take their text from getMain() and
     * are drawn in the bold face.
     */
    private TextView txtRecommendedForecast;

    /**
     * Each comparison row has an Empty and a Full bar for each side. initData gives the Full bar
     * that side's value as its layout weight and the Empty bar the other side's value, and colors
     * the two Full bars by which side is larger.
     */
    private LinearLayout llCountAwayGoalsHomeEmpty, llCountAwayGoalsHomeFull, llCountAwayGoalsAwayEmpty, llCountAwayGoalsAwayFull;
    private LinearLayout llCountHomeGoalsHomeEmpty, llCountHomeGoalsHomeFull, llCountHomeGoalsAwayEmpty, llCountHomeGoalsAwayFull;
    private LinearLayout llCountWinsHomeEmpty, llCountWinsHomeFull, llCountWinsAwayEmpty, llCountWinsAwayFull;
    private LinearLayout llCountDrawsHomeEmpty, llCountDrawsHomeFull, llCountDrawsAwayEmpty, llCountDrawsAwayFull;
    private LinearLayout llCountLossesHomeEmpty, llCountLossesHomeFull, llCountLossesAwayEmpty, llCountLossesAwayFull;
    private LinearLayout llMiddleTotalHomeEmpty, llMiddleTotalHomeFull, llMiddleTotalAwayEmpty, llMiddleTotalAwayFull;

    /**
     * card2 is set GONE when neither side has chart data, and card3 is set GONE when the host's
     * listKf is empty.
     */
    public CardView card2, card3;

    /**
     * Builds the view, caches every widget and then fills it. The widget fields must be assigned
     * before initData runs, because initData writes into them. setupTabLayout must add the tabs
     * before any page change asks the tab strip for a tab by index.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot set to false, the fragment manager adds the returned view to container
        // itself, so it is not attached twice.
        final View view = inflater.inflate(R.layout.fragment_analytics_detail_tab_one, container, false);

        // Each findViewById below depends on the inflated layout having that id. A missing id
        // returns null, and the first call on that field later throws NullPointerException.
        mChart = view.findViewById(R.id.chart);

        tabLayoutZero = view.findViewById(R.id.viewpagertabzero);
        mViewPager = view.findViewById(R.id.viewpager);
        card2 = view.findViewById(R.id.card_view2);
        card3 = view.findViewById(R.id.card_view3);
        txtCommand1 = view.findViewById(R.id.txt_command1);
        txtDate = view.findViewById(R.id.txt_date);
        txtTime = view.findViewById(R.id.txt_time);
        txtCommand2 = view.findViewById(R.id.txt_command2);

        imgFlag1 = view.findViewById(R.id.img_flag1);
        imgFlag2 = view.findViewById(R.id.img_flag2);

        // The badges keep their inflated text and background until initData overwrites or hides
        // them.
        txtHomeSeries1 = view.findViewById(R.id.txt_home_series1);
        txtHomeSeries2 = view.findViewById(R.id.txt_home_series2);
        txtHomeSeries3 = view.findViewById(R.id.txt_home_series3);
        txtHomeSeries4 = view.findViewById(R.id.txt_home_series4);
        txtHomeSeries5 = view.findViewById(R.id.txt_home_series5);
        txtAwaySeries1 = view.findViewById(R.id.txt_away_series1);
        txtAwaySeries2 = view.findViewById(R.id.txt_away_series2);
        txtAwaySeries3 = view.findViewById(R.id.txt_away_series3);
        txtAwaySeries4 = view.findViewById(R.id.txt_away_series4);
        txtAwaySeries5 = view.findViewById(R.id.txt_away_series5);

        txtHomeTotal1 = view.findViewById(R.id.txt_home_total1);
        txtHomeTotal2 = view.findViewById(R.id.txt_home_total2);
        txtHomeTotal3 = view.findViewById(R.id.txt_home_total3);
        txtHomeTotal4 = view.findViewById(R.id.txt_home_total4);
        txtHomeTotal5 = view.findViewById(R.id.txt_home_total5);
        txtAwayTotal1 = view.findViewById(R.id.txt_away_total1);
        txtAwayTotal2 = view.findViewById(R.id.txt_away_total2);
        txtAwayTotal3 = view.findViewById(R.id.txt_away_total3);
        txtAwayTotal4 = view.findViewById(R.id.txt_away_total4);
        txtAwayTotal5 = view.findViewById(R.id.txt_away_total5);

        // Count labels, written once by initData from the side and main sections of the response.
        txtCountAwayGoalsHome = view.findViewById(R.id.txt_count_away_goals_home);
        txtCountAwayGoalsAway = view.findViewById(R.id.txt_count_away_goals_away);
        txtCountHomeGoalsHome = view.findViewById(R.id.txt_count_home_goals_home);
        txtCountHomeGoalsAway = view.findViewById(R.id.txt_count_home_goals_away);
        txtCountWinsHome = view.findViewById(R.id.txt_count_wins_home);
        txtCountWinsAway = view.findViewById(R.id.txt_count_wins_away);
        txtCountDrawsHome = view.findViewById(R.id.txt_count_draws_home);
        txtCountDrawsAway = view.findViewById(R.id.txt_count_draws_away);
        txtCountLossesHome = view.findViewById(R.id.txt_count_losses_home);
        txtCountLossesAway = view.findViewById(R.id.txt_count_losses_away);
        txtMiddleTotalHome = view.findViewById(R.id.txt_middle_total_home);
        txtMiddleTotalAway = view.findViewById(R.id.txt_middle_total_away);
        txtMiddleGoals = view.findViewById(R.id.txt_middle_goals);
        txtMiddleGoalsPersonal = view.findViewById(R.id.txt_middle_goals_personal);
        txtRecommendedForecast = view.findViewById(R.id.txt_recommended_forecast);

        // Bar pairs for each comparison row. initData changes only their layout weights and
        // background colors, never their visibility.
        llCountAwayGoalsHomeEmpty = view.findViewById(R.id.ll_count_away_goals_home_empty);
        llCountAwayGoalsHomeFull = view.findViewById(R.id.ll_count_away_goals_home_full);
        llCountAwayGoalsAwayEmpty = view.findViewById(R.id.ll_count_away_goals_away_empty);
        llCountAwayGoalsAwayFull = view.findViewById(R.id.ll_count_away_goals_away_full);
        llCountHomeGoalsHomeEmpty = view.findViewById(R.id.ll_count_home_goals_home_empty);
        llCountHomeGoalsHomeFull = view.findViewById(R.id.ll_count_home_goals_home_full);
        llCountHomeGoalsAwayEmpty = view.findViewById(R.id.ll_count_home_goals_away_empty);
        llCountHomeGoalsAwayFull = view.findViewById(R.id.ll_count_home_goals_away_full);
        llCountWinsHomeEmpty = view.findViewById(R.id.ll_count_wins_home_empty);
        llCountWinsHomeFull = view.findViewById(R.id.ll_count_wins_home_full);
        llCountWinsAwayEmpty = view.findViewById(R.id.ll_count_wins_away_empty);
        llCountWinsAwayFull = view.findViewById(R.id.ll_count_wins_away_full);
        llCountDrawsHomeEmpty = view.findViewById(R.id.ll_count_draws_home_empty);
        llCountDrawsHomeFull = view.findViewById(R.id.ll_count_draws_home_full);
        llCountDrawsAwayEmpty = view.findViewById(R.id.ll_count_draws_away_empty);
        llCountDrawsAwayFull = view.findViewById(R.id.ll_count_draws_away_full);
        llCountLossesHomeEmpty = view.findViewById(R.id.ll_count_losses_home_empty);
        llCountLossesHomeFull = view.findViewById(R.id.ll_count_losses_home_full);
        llCountLossesAwayEmpty = view.findViewById(R.id.ll_count_losses_away_empty);
        llCountLossesAwayFull = view.findViewById(R.id.ll_count_losses_away_full);
        llMiddleTotalHomeEmpty = view.findViewById(R.id.ll_middle_total_home_empty);
        llMiddleTotalHomeFull = view.findViewById(R.id.ll_middle_total_home_full);
        llMiddleTotalAwayEmpty = view.findViewById(R.id.ll_middle_total_away_empty);
        llMiddleTotalAwayFull = view.findViewById(R.id.ll_middle_total_away_full);

        // Both faces are loaded from the app's assets each time the view is created. getActivity()
        // is used without a check, so the fragment must be attached here.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");

        // Team names and the three summary texts get the bold face. Date, time and all twenty
        // badges get the medium face. Count labels and bars keep the layout's font.
        txtCommand1.setTypeface(typeface2);
        txtDate.setTypeface(typeface);
        txtTime.setTypeface(typeface);
        txtCommand2.setTypeface(typeface2);
        txtHomeSeries1.setTypeface(typeface);
        txtHomeSeries2.setTypeface(typeface);
        txtHomeSeries3.setTypeface(typeface);
        txtHomeSeries4.setTypeface(typeface);
        txtHomeSeries5.setTypeface(typeface);
        txtAwaySeries1.setTypeface(typeface);
        txtAwaySeries2.setTypeface(typeface);
        txtAwaySeries3.setTypeface(typeface);
        txtAwaySeries4.setTypeface(typeface);
        txtAwaySeries5.setTypeface(typeface);
        txtHomeTotal1.setTypeface(typeface);
        txtHomeTotal2.setTypeface(typeface);
        txtHomeTotal3.setTypeface(typeface);
        txtHomeTotal4.setTypeface(typeface);
        txtHomeTotal5.setTypeface(typeface);
        txtAwayTotal1.setTypeface(typeface);
        txtAwayTotal2.setTypeface(typeface);
        txtAwayTotal3.setTypeface(typeface);
        txtAwayTotal4.setTypeface(typeface);
        txtAwayTotal5.setTypeface(typeface);
        txtMiddleGoals.setTypeface(typeface2);
        txtMiddleGoalsPersonal.setTypeface(typeface2);
        txtRecommendedForecast.setTypeface(typeface2);

        // The pages come from KfPagerAdapter, built on the child fragment manager, so the page
        // fragments are nested inside this fragment.
        KfPagerAdapter adapter = new KfPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);

        // Tabs are added once per view creation. initData is skipped while the activity has no
        // response, which leaves the widgets as inflated.
        setupTabLayout(tabLayoutZero);
        if (((AnalyticsDetailActivity)getActivity()).analyticsH2H != null)
            initData(((AnalyticsDetailActivity)getActivity()).analyticsH2H);

        // listKf must be non-null, since only its size is read. An empty list sets card3 to GONE,
        // which also removes the space it took in the layout.
        if (((AnalyticsDetailActivity)getActivity()).listKf.size() == 0)
            card3.setVisibility(View.GONE);

        // Mirrors swipes onto the tab strip: selecting page 0 to 4 selects the tab at the same
        // index, and any higher index is ignored. getTabAt returns null for an index with no tab,
        // so the five tabs from setupTabLayout must already exist.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: swiping to page 2 selects the third tab, and its tab listener then
                // calls setCurrentItem(2) for the page that is already showing.
                if (position == 0) {
                    tabLayoutZero.getTabAt(0).select();
                } else if (position == 1) {
                    tabLayoutZero.getTabAt(1).select();
                } else if (position == 2) {
                    tabLayoutZero.getTabAt(2).select();
                } else if (position == 3) {
                    tabLayoutZero.getTabAt(3).select();
                } else if (position == 4) {
                    tabLayoutZero.getTabAt(4).select();
                }
            }

            // Scroll progress and scroll state need no handling; only the settled page selection
            // is mirrored.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    /**
     * Appends five tabs in a fixed order and routes tab taps to the pager. Each call appends five
     * more tabs, so it should run only once per TabLayout. A tab's index is the page index it
     * opens, so reordering the tabs here changes which page each tab shows.
     */
    public void setupTabLayout(TabLayout tabLayout){
        tabLayout.addTab(tabLayout.newTab().setText("1 X 2"));
        tabLayout.addTab(tabLayout.newTab().setText("Двойной шанс"));
        tabLayout.addTab(tabLayout.newTab().setText("Тотал"));
        tabLayout.addTab(tabLayout.newTab().setText("Фора"));
        tabLayout.addTab(tabLayout.newTab().setText("Голы"));
        // setOnTabSelectedListener replaces any earlier listener, so only this mapping applies.
        // Tab positions 0 to 4 map to pager items 0 to 4.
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
                }
            }

            // Leaving a tab needs no work, because the newly selected tab's own callback moves the
            // pager.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the current tab again does nothing, so the pager stays where it is.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Writes a whole head-to-head response into the widgets in this order: logos, header, series
     * badges, total badges, count labels, comparison bars, chart. result and its getMain(),
     * getHome() and getAway() parts are read without checks, so they must be non-null. The method
     * only hides or restyles widgets and adds chart data. It never sets anything back to VISIBLE
     * or clears earlier lines, so a second call on the same view builds on the first.
     */
    public void initData(final AnalyticsH2HResponse.Data result) {
        // A home logo named "0.png" means no request is made, so imgFlag1 keeps the drawable the
        // layout gave it.
        if (!result.getMain().getLogo_home().equals("0.png")) {
            // The URL is the "lorlatia.logos" system property, or the given default when it is
            // unset, then the upload path, then the file name. stableKey caches the image under
            // the team name instead of the URL. The current drawable stays visible as the
            // placeholder while the image loads.
            Picasso.with(getActivity())
                    .load(System.getProperty("lorlatia.logos", "http://logos.example") + "/uploads/logo_teams/" + result.getMain().getLogo_home())
                    .placeholder(imgFlag1.getDrawable())
                    .stableKey(result.getMain().getHome())
                    .into(imgFlag1, new Callback() {
                        // After the first load succeeds, the memory-cache entry under the
                        // team-name key is dropped and the same URL is loaded into imgFlag1 again
                        // under that key. This second request therefore cannot be served from
                        // Picasso's memory cache.
                        @Override
                        public void onSuccess() {
                            Picasso.with(getActivity()).invalidate(result.getMain().getHome());
                            Picasso.with(getActivity())
                                    .load(System.getProperty("lorlatia.logos", "http://logos.example") + "/uploads/logo_teams/" + result.getMain().getLogo_home())
                                    .stableKey(result.getMain().getHome())
                                    .into(imgFlag1);
                        }

                        // On a failed load the placeholder, which is the drawable the view already
                        // had, stays in place.
                        @Override
                        public void onError() {

                        }
                    });
        }

        // The away logo is skipped on a different file name, "nologo.png", than the home logo.
        // Otherwise it follows the same two-step load into imgFlag2, keyed by the away team name.
        if (!result.getMain().getLogo_away().equals("nologo.png")) {
            Picasso.with(getActivity())
                    .load(System.getProperty("lorlatia.logos", "http://logos.example") + "/uploads/logo_teams/" + result.getMain().getLogo_away())
                    .placeholder(imgFlag2.getDrawable())
                    .stableKey(result.getMain().getAway())
                    .into(imgFlag2, new Callback() {
                        @Override
                        public void onSuccess() {
                            Picasso.with(getActivity()).invalidate(result.getMain().getAway());
                            Picasso.with(getActivity())
                                    .load(System.getProperty("lorlatia.logos", "http://logos.example") + "/uploads/logo_teams/" + result.getMain().getLogo_away())
                                    .stableKey(result.getMain().getAway())
                                    .into(imgFlag2);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

        // The team names come straight from the response, but the match moment comes from the host
        // activity's mDate, not from result.
        txtCommand1.setText(result.getMain().getHome());
        txtCommand2.setText(result.getMain().getAway());
        // Appending "000" to mDate's string form scales its value by 1000 before it reaches the
        // converters; for example "1234" becomes "1234000". The date and the time are formatted
        // from the same string.
        txtDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedDate(((AnalyticsDetailActivity) getActivity()).mDate + "000"));
        txtTime.setText(CalendarUtils.ConvertMilliSecondsToFormattedTime(((AnalyticsDetailActivity) getActivity()).mDate + "000"));

        // Home result series. Each h2h entry is a list whose element 0 is the outcome string.
        // "win", "lose" and "draw" show В, П and Н on the _green, _red and _yellow series
        // backgrounds. Any other string, or a null entry, hides only that one badge.
        if (result.getHome().getH2h() != null) {
            // Slot k is guarded by size() > k, so a short list is never indexed past its end. When
            // the list is too short, the else branch hides slot k and every later slot. Example:
            // size 2 fills badges 1 and 2, the size() > 2 check then hides 3 to 5, and the later
            // checks hide 4 and 5 again.
            if (result.getHome().getH2h().size() > 0) {
                if (result.getHome().getH2h().get(0) != null) {
                    // The inner list must hold at least one element, because get(0) is read before
                    // any size check on it.
                    if (result.getHome().getH2h().get(0).get(0) != null) {
                        // equals is called on the outcome string itself, so the null check just
                        // above is what stops a null outcome from throwing.
                        if (result.getHome().getH2h().get(0).get(0).equals("win")) {
                            txtHomeSeries1.setText("В");
                            txtHomeSeries1.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getHome().getH2h().get(0).get(0).equals("lose")) {
                            txtHomeSeries1.setText("П");
                            txtHomeSeries1.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (result.getHome().getH2h().get(0).get(0).equals("draw")) {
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
                // An empty list hides all five badges at once. The checks that follow hide the
                // same later badges again, which changes nothing further.
                txtHomeSeries1.setVisibility(View.INVISIBLE);
                txtHomeSeries2.setVisibility(View.INVISIBLE);
                txtHomeSeries3.setVisibility(View.INVISIBLE);
                txtHomeSeries4.setVisibility(View.INVISIBLE);
                txtHomeSeries5.setVisibility(View.INVISIBLE);
            }

            if (result.getHome().getH2h().size() > 1) {
                if (result.getHome().getH2h().get(1) != null) {
                    if (result.getHome().getH2h().get(1).get(0) != null) {
                        if (result.getHome().getH2h().get(1).get(0).equals("win")) {
                            txtHomeSeries2.setText("В");
                            txtHomeSeries2.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getHome().getH2h().get(1).get(0).equals("lose")) {
                            txtHomeSeries2.setText("П");
                            txtHomeSeries2.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (result.getHome().getH2h().get(1).get(0).equals("draw")) {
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

            if (result.getHome().getH2h().size() > 2) {
                if (result.getHome().getH2h().get(2) != null) {
                    if (result.getHome().getH2h().get(2).get(0) != null) {
                        if (result.getHome().getH2h().get(2).get(0).equals("win")) {
                            txtHomeSeries3.setText("В");
                            txtHomeSeries3.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getHome().getH2h().get(2).get(0).equals("lose")) {
                            txtHomeSeries3.setText("П");
                            txtHomeSeries3.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (result.getHome().getH2h().get(2).get(0).equals("draw")) {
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

            if (result.getHome().getH2h().size() > 3) {
                if (result.getHome().getH2h().get(3) != null) {
                    if (result.getHome().getH2h().get(3).get(0) != null) {
                        if (result.getHome().getH2h().get(3).get(0).equals("win")) {
                            txtHomeSeries4.setText("В");
                            txtHomeSeries4.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getHome().getH2h().get(3).get(0).equals("lose")) {
                            txtHomeSeries4.setText("П");
                            txtHomeSeries4.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (result.getHome().getH2h().get(3).get(0).equals("draw")) {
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

            // Slot index 4 is the last one read, so a sixth or later entry in the list never
            // appears.
            if (result.getHome().getH2h().size() > 4) {
                if (result.getHome().getH2h().get(4) != null) {
                    if (result.getHome().getH2h().get(4).get(0) != null) {
                        if (result.getHome().getH2h().get(4).get(0).equals("win")) {
                            txtHomeSeries5.setText("В");
                            txtHomeSeries5.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getHome().getH2h().get(4).get(0).equals("lose")) {
                            txtHomeSeries5.setText("П");
                            txtHomeSeries5.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (result.getHome().getH2h().get(4).get(0).equals("draw")) {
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
            // A null h2h list hides all five home result badges.
            txtHomeSeries1.setVisibility(View.INVISIBLE);
            txtHomeSeries2.setVisibility(View.INVISIBLE);
            txtHomeSeries3.setVisibility(View.INVISIBLE);
            txtHomeSeries4.setVisibility(View.INVISIBLE);
            txtHomeSeries5.setVisibility(View.INVISIBLE);
        }

        // The away series follows the home series rules exactly, reading result.getAway() and
        // writing the txtAwaySeries badges. A change to one block must be copied to the other so
        // both sides display alike.
        if (result.getAway().getH2h() != null) {
            if (result.getAway().getH2h().size() > 0) {
                if (result.getAway().getH2h().get(0) != null) {
                    if (result.getAway().getH2h().get(0).get(0) != null) {
                        if (result.getAway().getH2h().get(0).get(0).equals("win")) {
                            txtAwaySeries1.setText("В");
                            txtAwaySeries1.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getAway().getH2h().get(0).get(0).equals("lose")) {
                            txtAwaySeries1.setText("П");
                            txtAwaySeries1.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (result.getAway().getH2h().get(0).get(0).equals("draw")) {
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

            if (result.getAway().getH2h().size() > 1) {
                if (result.getAway().getH2h().get(1) != null) {
                    if (result.getAway().getH2h().get(1).get(0) != null) {
                        if (result.getAway().getH2h().get(1).get(0).equals("win")) {
                            txtAwaySeries2.setText("В");
                            txtAwaySeries2.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getAway().getH2h().get(1).get(0).equals("lose")) {
                            txtAwaySeries2.setText("П");
                            txtAwaySeries2.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (result.getAway().getH2h().get(1).get(0).equals("draw")) {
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

            if (result.getAway().getH2h().size() > 2) {
                if (result.getAway().getH2h().get(2) != null) {
                    if (result.getAway().getH2h().get(2).get(0) != null) {
                        if (result.getAway().getH2h().get(2).get(0).equals("win")) {
                            txtAwaySeries3.setText("В");
                            txtAwaySeries3.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getAway().getH2h().get(2).get(0).equals("lose")) {
                            txtAwaySeries3.setText("П");
                            txtAwaySeries3.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (result.getAway().getH2h().get(2).get(0).equals("draw")) {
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

            if (result.getAway().getH2h().size() > 3) {
                if (result.getAway().getH2h().get(3) != null) {
                    if (result.getAway().getH2h().get(3).get(0) != null) {
                        if (result.getAway().getH2h().get(3).get(0).equals("win")) {
                            txtAwaySeries4.setText("В");
                            txtAwaySeries4.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getAway().getH2h().get(3).get(0).equals("lose")) {
                            txtAwaySeries4.setText("П");
                            txtAwaySeries4.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (result.getAway().getH2h().get(3).get(0).equals("draw")) {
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

            // As on the home side, only the first five away entries are shown.
            if (result.getAway().getH2h().size() > 4) {
                if (result.getAway().getH2h().get(4) != null) {
                    if (result.getAway().getH2h().get(4).get(0) != null) {
                        if (result.getAway().getH2h().get(4).get(0).equals("win")) {
                            txtAwaySeries5.setText("В");
                            txtAwaySeries5.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getAway().getH2h().get(4).get(0).equals("lose")) {
                            txtAwaySeries5.setText("П");
                            txtAwaySeries5.setBackgroundResource(R.drawable.analytics_detail_bg_series_red);
                        } else if (result.getAway().getH2h().get(4).get(0).equals("draw")) {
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
            // A null away h2h list hides all five away result badges.
            txtAwaySeries1.setVisibility(View.INVISIBLE);
            txtAwaySeries2.setVisibility(View.INVISIBLE);
            txtAwaySeries3.setVisibility(View.INVISIBLE);
            txtAwaySeries4.setVisibility(View.INVISIBLE);
            txtAwaySeries5.setVisibility(View.INVISIBLE);
        }

        // Home totals read h2h_total with the same five-slot guards. Only "over" and "under" are
        // recognised, shown as "+" on the green and "-" on the red background. "draw" or any other
        // string hides the badge.
        if (result.getHome().getH2h_total() != null) {
            if (result.getHome().getH2h_total().size() > 0) {
                if (result.getHome().getH2h_total().get(0) != null) {
                    if (result.getHome().getH2h_total().get(0).get(0) != null) {
                        if (result.getHome().getH2h_total().get(0).get(0).equals("over")) {
                            txtHomeTotal1.setText("+");
                            txtHomeTotal1.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getHome().getH2h_total().get(0).get(0).equals("under")) {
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
                txtHomeTotal1.setVisibility(View.INVISIBLE);
                txtHomeTotal2.setVisibility(View.INVISIBLE);
                txtHomeTotal3.setVisibility(View.INVISIBLE);
                txtHomeTotal4.setVisibility(View.INVISIBLE);
                txtHomeTotal5.setVisibility(View.INVISIBLE);
            }

            if (result.getHome().getH2h_total().size() > 1) {
                if (result.getHome().getH2h_total().get(1) != null) {
                    if (result.getHome().getH2h_total().get(1).get(0) != null) {
                        if (result.getHome().getH2h_total().get(1).get(0).equals("over")) {
                            txtHomeTotal2.setText("+");
                            txtHomeTotal2.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getHome().getH2h_total().get(1).get(0).equals("under")) {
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

            if (result.getHome().getH2h_total().size() > 2) {
                if (result.getHome().getH2h_total().get(2) != null) {
                    if (result.getHome().getH2h_total().get(2).get(0) != null) {
                        if (result.getHome().getH2h_total().get(2).get(0).equals("over")) {
                            txtHomeTotal3.setText("+");
                            txtHomeTotal3.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getHome().getH2h_total().get(2).get(0).equals("under")) {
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

            if (result.getHome().getH2h_total().size() > 3) {
                if (result.getHome().getH2h_total().get(3) != null) {
                    if (result.getHome().getH2h_total().get(3).get(0) != null) {
                        if (result.getHome().getH2h_total().get(3).get(0).equals("over")) {
                            txtHomeTotal4.setText("+");
                            txtHomeTotal4.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getHome().getH2h_total().get(3).get(0).equals("under")) {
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

            if (result.getHome().getH2h_total().size() > 4) {
                if (result.getHome().getH2h_total().get(4) != null) {
                    if (result.getHome().getH2h_total().get(4).get(0) != null) {
                        if (result.getHome().getH2h_total().get(4).get(0).equals("over")) {
                            txtHomeTotal5.setText("+");
                            txtHomeTotal5.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getHome().getH2h_total().get(4).get(0).equals("under")) {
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
            // A null h2h_total hides every home total badge.
            txtHomeTotal1.setVisibility(View.INVISIBLE);
            txtHomeTotal2.setVisibility(View.INVISIBLE);
            txtHomeTotal3.setVisibility(View.INVISIBLE);
            txtHomeTotal4.setVisibility(View.INVISIBLE);
            txtHomeTotal5.setVisibility(View.INVISIBLE);
        }

        // Away totals repeat the home totals logic on result.getAway() and the txtAwayTotal
        // badges.
        if (result.getAway().getH2h_total() != null) {
            if (result.getAway().getH2h_total().size() > 0) {
                if (result.getAway().getH2h_total().get(0) != null) {
                    if (result.getAway().getH2h_total().get(0).get(0) != null) {
                        if (result.getAway().getH2h_total().get(0).get(0).equals("over")) {
                            txtAwayTotal1.setText("+");
                            txtAwayTotal1.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getAway().getH2h_total().get(0).get(0).equals("under")) {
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

            if (result.getAway().getH2h_total().size() > 1) {
                if (result.getAway().getH2h_total().get(1) != null) {
                    if (result.getAway().getH2h_total().get(1).get(0) != null) {
                        if (result.getAway().getH2h_total().get(1).get(0).equals("over")) {
                            txtAwayTotal2.setText("+");
                            txtAwayTotal2.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getAway().getH2h_total().get(1).get(0).equals("under")) {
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

            if (result.getAway().getH2h_total().size() > 2) {
                if (result.getAway().getH2h_total().get(2) != null) {
                    if (result.getAway().getH2h_total().get(2).get(0) != null) {
                        if (result.getAway().getH2h_total().get(2).get(0).equals("over")) {
                            txtAwayTotal3.setText("+");
                            txtAwayTotal3.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getAway().getH2h_total().get(2).get(0).equals("under")) {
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

            if (result.getAway().getH2h_total().size() > 3) {
                if (result.getAway().getH2h_total().get(3) != null) {
                    if (result.getAway().getH2h_total().get(3).get(0) != null) {
                        if (result.getAway().getH2h_total().get(3).get(0).equals("over")) {
                            txtAwayTotal4.setText("+");
                            txtAwayTotal4.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getAway().getH2h_total().get(3).get(0).equals("under")) {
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

            if (result.getAway().getH2h_total().size() > 4) {
                if (result.getAway().getH2h_total().get(4) != null) {
                    if (result.getAway().getH2h_total().get(4).get(0) != null) {
                        if (result.getAway().getH2h_total().get(4).get(0).equals("over")) {
                            txtAwayTotal5.setText("+");
                            txtAwayTotal5.setBackgroundResource(R.drawable.analytics_detail_bg_series_green);
                        } else if (result.getAway().getH2h_total().get(4).get(0).equals("under")) {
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
            // A null away h2h_total hides every away total badge.
            txtAwayTotal1.setVisibility(View.INVISIBLE);
            txtAwayTotal2.setVisibility(View.INVISIBLE);
            txtAwayTotal3.setVisibility(View.INVISIBLE);
            txtAwayTotal4.setVisibility(View.INVISIBLE);
            txtAwayTotal5.setVisibility(View.INVISIBLE);
        }


        // Goal ratio labels read "count/count_out". If the string form of either number is exactly
        // three characters long, a space follows the slash: 100 and 7 give "100/ 7", while 12 and
        // 7 give "12/7". Forms of four or more characters get no space.
        if (String.valueOf(result.getHome().getCount_away()).length() == 3 || String.valueOf(result.getHome().getCount_away_out()).length() == 3) {
            txtCountAwayGoalsHome.setText(String.valueOf(result.getHome().getCount_away()) + "/ " + String.valueOf(result.getHome().getCount_away_out()));
        } else
            txtCountAwayGoalsHome.setText(String.valueOf(result.getHome().getCount_away()) + "/" + String.valueOf(result.getHome().getCount_away_out()));

        // Same ratio format for the away team's count_away and count_away_out pair.
        if (String.valueOf(result.getAway().getCount_away()).length() == 3 || String.valueOf(result.getAway().getCount_away_out()).length() == 3) {
            txtCountAwayGoalsAway.setText(String.valueOf(result.getAway().getCount_away()) + "/ " + String.valueOf(result.getAway().getCount_away_out()));
        } else
            txtCountAwayGoalsAway.setText(String.valueOf(result.getAway().getCount_away()) + "/" + String.valueOf(result.getAway().getCount_away_out()));

        // txtCountHomeGoalsHome shows the home team's count_home over count_home_out, spaced by
        // the same three-character rule.
        if (String.valueOf(result.getHome().getCount_home()).length() == 3 || String.valueOf(result.getHome().getCount_home_out()).length() == 3) {
            txtCountHomeGoalsHome.setText(String.valueOf(result.getHome().getCount_home()) + "/ " + String.valueOf(result.getHome().getCount_home_out()));
        } else
            txtCountHomeGoalsHome.setText(String.valueOf(result.getHome().getCount_home()) + "/" + String.valueOf(result.getHome().getCount_home_out()));

        // txtCountHomeGoalsAway shows the away team's count_home pair in the same format.
        if (String.valueOf(result.getAway().getCount_home()).length() == 3 || String.valueOf(result.getAway().getCount_home_out()).length() == 3) {
            txtCountHomeGoalsAway.setText(String.valueOf(result.getAway().getCount_home()) + "/ " + String.valueOf(result.getAway().getCount_home_out()));
        } else
            txtCountHomeGoalsAway.setText(String.valueOf(result.getAway().getCount_home()) + "/" + String.valueOf(result.getAway().getCount_home_out()));

        // Each side's wins, draws, losses and average go through String.valueOf. TextView.setText
        // with an int argument treats it as a string resource id, so numbers must be turned into
        // text before display.
        txtCountWinsHome.setText(String.valueOf(result.getHome().getWin()));
        txtCountWinsAway.setText(String.valueOf(result.getAway().getWin()));
        txtCountDrawsHome.setText(String.valueOf(result.getHome().getDraw()));
        txtCountDrawsAway.setText(String.valueOf(result.getAway().getDraw()));
        txtCountLossesHome.setText(String.valueOf(result.getHome().getLose()));
        txtCountLossesAway.setText(String.valueOf(result.getAway().getLose()));
        txtMiddleTotalHome.setText(String.valueOf(result.getHome().getAvgPoint()));
        txtMiddleTotalAway.setText(String.valueOf(result.getAway().getAvgPoint()));
        // The three main summary values go to setText exactly as returned, so their getters must
        // keep returning text rather than an int, which would be read as a resource id.
        txtMiddleGoals.setText(result.getMain().getAvgPoint());
        txtMiddleGoalsPersonal.setText(result.getMain().getAvgPointH2H());
        txtRecommendedForecast.setText(result.getMain().getForecast());

        // For the away-goals row each side's value is count_away divided by count_away_out as
        // floats. Example: 12 and 8 give 1.5, and 6 and 6 give 1.0. A zero count_away_out gives
        // Infinity, and both counts zero give NaN, instead of an exception.
        float awayGoals = (float) result.getAway().getCount_away() / (float) result.getAway().getCount_away_out();
        float homeGoasl = (float) result.getHome().getCount_away() / (float) result.getHome().getCount_away_out();

        // The side with the larger ratio gets "#c62828" on its Full bar and the other side
        // "#565656". Equal ratios give both Full bars "#c62828". With NaN every comparison is
        // false, so neither Full bar's color is set here.
        if (awayGoals > homeGoasl) {
            llCountAwayGoalsHomeFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountAwayGoalsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
        } else if (homeGoasl > awayGoals) {
            llCountAwayGoalsAwayFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountAwayGoalsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        } else if (awayGoals == homeGoasl) {
            llCountAwayGoalsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            llCountAwayGoalsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }

        // Width 0 with a weight lets a horizontal LinearLayout parent share its width in
        // proportion to the weights. In the home row the Empty bar takes the away ratio and the
        // Full bar the home ratio. With 1.5 at home and 1.0 away, the home Full bar gets 1.5 out
        // of 2.5, which is 60 percent.
        LinearLayout.LayoutParams awayGoalsHomeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, awayGoals);
        llCountAwayGoalsHomeEmpty.setLayoutParams(awayGoalsHomeParams);
        LinearLayout.LayoutParams homeGoalsHomeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, homeGoasl);
        llCountAwayGoalsHomeFull.setLayoutParams(homeGoalsHomeParams);

        // In the away row the Empty bar takes the home ratio and the Full bar the away ratio,
        // mirroring the home row, so each Full bar shows its own side's share.
        LinearLayout.LayoutParams homeGoalsAwayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, homeGoasl);
        llCountAwayGoalsAwayEmpty.setLayoutParams(homeGoalsAwayParams);
        LinearLayout.LayoutParams awayGoalsAwayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, awayGoals);
        llCountAwayGoalsAwayFull.setLayoutParams(awayGoalsAwayParams);

        // The same two variables are reused for the home-goals row, now count_home over
        // count_home_out for each side. The color and weight rules match the row above.
        awayGoals = (float) result.getAway().getCount_home() / (float) result.getAway().getCount_home_out();
        homeGoasl = (float) result.getHome().getCount_home() / (float) result.getHome().getCount_home_out();

        if (awayGoals > homeGoasl) {
            llCountHomeGoalsHomeFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountHomeGoalsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
        } else if (homeGoasl > awayGoals) {
            llCountHomeGoalsAwayFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountHomeGoalsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        } else if (homeGoasl == awayGoals) {
            llCountHomeGoalsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            llCountHomeGoalsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }

        // Same weighting: each side's Full bar gets its own ratio and its Empty bar the other
        // side's ratio.
        LinearLayout.LayoutParams awayGoals2HomeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, awayGoals);
        llCountHomeGoalsHomeEmpty.setLayoutParams(awayGoals2HomeParams);
        LinearLayout.LayoutParams homeGoals2HomeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, homeGoasl);
        llCountHomeGoalsHomeFull.setLayoutParams(homeGoals2HomeParams);
        LinearLayout.LayoutParams awayGoals2AwayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, homeGoasl);
        llCountHomeGoalsAwayEmpty.setLayoutParams(awayGoals2AwayParams);
        LinearLayout.LayoutParams homeGoals2AwayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, awayGoals);
        llCountHomeGoalsAwayFull.setLayoutParams(homeGoals2AwayParams);

        // awayGoals now holds the home team's wins and homeGoasl the away team's wins. The first
        // test, homeGoasl > awayGoals, is therefore true when the away side won more, and the away
        // Full bar then gets "#c62828".
        awayGoals = result.getHome().getWin();
        homeGoasl = result.getAway().getWin();

        if (homeGoasl > awayGoals) {
            llCountWinsHomeFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountWinsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
        } else if (awayGoals > homeGoasl) {
            llCountWinsAwayFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountWinsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        } else if (awayGoals == homeGoasl) {
            llCountWinsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            llCountWinsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }

        // Weights follow the own-value rule: the home Full bar gets the home wins and its Empty
        // bar the away wins. Example: 3 home wins and 1 away win give the home Full bar three
        // quarters of its row and the away Full bar one quarter. If both are zero, every bar in
        // the row gets weight 0 and width 0.
        LinearLayout.LayoutParams awayGoals3HomeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, homeGoasl);
        llCountWinsHomeEmpty.setLayoutParams(awayGoals3HomeParams);
        LinearLayout.LayoutParams homeGoals3HomeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, awayGoals);
        llCountWinsHomeFull.setLayoutParams(homeGoals3HomeParams);

        LinearLayout.LayoutParams awayGoals3AwayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, awayGoals);
        llCountWinsAwayEmpty.setLayoutParams(awayGoals3AwayParams);

        LinearLayout.LayoutParams homeGoals3AwayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, homeGoasl);
        llCountWinsAwayFull.setLayoutParams(homeGoals3AwayParams);

        // Draws row: awayGoals holds the home draws and homeGoasl the away draws. Colors and
        // weights follow the wins row exactly.
        awayGoals = result.getHome().getDraw();
        homeGoasl = result.getAway().getDraw();

        if (homeGoasl > awayGoals) {
            llCountDrawsHomeFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountDrawsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
        } else if (awayGoals > homeGoasl) {
            llCountDrawsAwayFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountDrawsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        } else if (awayGoals == homeGoasl) {
            llCountDrawsAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            llCountDrawsHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }

        LinearLayout.LayoutParams awayGoals4HomeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, homeGoasl);
        llCountDrawsHomeEmpty.setLayoutParams(awayGoals4HomeParams);
        LinearLayout.LayoutParams homeGoals4HomeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, awayGoals);
        llCountDrawsHomeFull.setLayoutParams(homeGoals4HomeParams);

        LinearLayout.LayoutParams awayGoals4AwayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, awayGoals);
        llCountDrawsAwayEmpty.setLayoutParams(awayGoals4AwayParams);

        LinearLayout.LayoutParams homeGoals4AwayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, homeGoasl);
        llCountDrawsAwayFull.setLayoutParams(homeGoals4AwayParams);

        // Losses row, with the same pattern applied to each side's lose count. The larger count
        // still gets "#c62828", as in every other row.
        awayGoals = result.getHome().getLose();
        homeGoasl = result.getAway().getLose();

        if (homeGoasl > awayGoals) {
            llCountLossesHomeFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountLossesAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
        } else if (awayGoals > homeGoasl) {
            llCountLossesAwayFull.setBackgroundColor(Color.parseColor("#565656"));
            llCountLossesHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        } else if (awayGoals == homeGoasl) {
            llCountLossesAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            llCountLossesHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }

        LinearLayout.LayoutParams awayGoals5HomeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, homeGoasl);
        llCountLossesHomeEmpty.setLayoutParams(awayGoals5HomeParams);
        LinearLayout.LayoutParams homeGoals5HomeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, awayGoals);
        llCountLossesHomeFull.setLayoutParams(homeGoals5HomeParams);

        LinearLayout.LayoutParams awayGoals5AwayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, awayGoals);
        llCountLossesAwayEmpty.setLayoutParams(awayGoals5AwayParams);

        LinearLayout.LayoutParams homeGoals5AwayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, homeGoasl);
        llCountLossesAwayFull.setLayoutParams(homeGoals5AwayParams);

        // Average-total row: awayGoals takes the home team's getAvgPoint and homeGoasl the away
        // team's, assigned to float. The labels above show these same getter values.
        awayGoals = result.getHome().getAvgPoint();
        homeGoasl = result.getAway().getAvgPoint();

        if (homeGoasl > awayGoals) {
            llMiddleTotalHomeFull.setBackgroundColor(Color.parseColor("#565656"));
            llMiddleTotalAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
        } else if (awayGoals > homeGoasl) {
            llMiddleTotalAwayFull.setBackgroundColor(Color.parseColor("#565656"));
            llMiddleTotalHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        } else if (awayGoals == homeGoasl) {
            llMiddleTotalAwayFull.setBackgroundColor(Color.parseColor("#c62828"));
            llMiddleTotalHomeFull.setBackgroundColor(Color.parseColor("#c62828"));
        }

        // Same own-value weighting as the rows above, applied to the averages.
        LinearLayout.LayoutParams awayGoals6HomeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, homeGoasl);
        llMiddleTotalHomeEmpty.setLayoutParams(awayGoals6HomeParams);
        LinearLayout.LayoutParams homeGoals6HomeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, awayGoals);
        llMiddleTotalHomeFull.setLayoutParams(homeGoals6HomeParams);

        LinearLayout.LayoutParams awayGoals6AwayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, awayGoals);
        llMiddleTotalAwayEmpty.setLayoutParams(awayGoals6AwayParams);

        LinearLayout.LayoutParams homeGoals6AwayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, homeGoasl);
        llMiddleTotalAwayFull.setLayoutParams(homeGoals6AwayParams);

        // Home chart line. Each data entry is a float pair [x, y]: x is a 1-based slot number from
        // 1 to 10 and y is the plotted value. Slots with no entry stay 0. An x of 0, or 11 or
        // more, throws ArrayIndexOutOfBoundsException. A fractional x is truncated by the int
        // cast, so 3.7 lands at index 2.
        if (result.getHome().getData() != null) {
            float[] valuesArray1 = new float[10];
            String[] labelArray1 = new String[10];
            int count1 = 0;

            for (List<Float> value : result.getHome().getData()) {
                // A repeated x overwrites the same slot, so the last pair wins, yet every pair
                // still increments count1.
                valuesArray1[(int) (value.get(0) - 1)] = value.get(1);
                labelArray1[(int) (value.get(0) - 1)] = String.valueOf(value.get(0));

                // Both series update the shared extremes, so the axis range covers every y value
                // of both lines.
                if (value.get(1) > tempMaxChart)
                    tempMaxChart = value.get(1);
                if (value.get(1) < tempMinChart)
                    tempMinChart = value.get(1);

                // count1 counts entries, not the highest slot number. Entries for slots 1, 2 and 5
                // give count1 = 3, so endAt is set from the count and not from slot 5.
                count1++;
            }
            // LineSet pairs each of the ten mLabels with the value in the same array slot, so the
            // value array's length must match mLabels.
            LineSet lineSet1 = new LineSet(mLabels, valuesArray1);
            lineSet1.setColor(Color.parseColor("#558b2f"))
                    .setThickness(Tools.fromDpToPx(2f))
                    .setSmooth(true)
                    .beginAt(0).endAt(count1);
            // A point is styled at slot 0 and at every slot with a nonzero value. A slot whose
            // real value is 0 is treated like an empty slot and left unstyled. Example: values 5,
            // 0, 7 style points 0 and 2.
            for (int i = 0; i < mLabels.length; i++) {
                if (i == 0 || valuesArray1[i] != 0) {
                    // The cast depends on this LineSet's entries being Point objects, since radius
                    // and color are set through Point.
                    Point point = ((Point) lineSet1.getEntry(i));
                    point.setColor(Color.parseColor("#558b2f"));
                    point.setRadius(Tools.fromDpToPx(3f));
                }
            }
            // addData only appends the line; nothing is drawn until show() runs in the branch
            // below.
            mChart.addData(lineSet1);
        }

        // The away chart line uses the same [x, y] slot rules and styling in its own color, but
        // builds no label array.
        if (result.getAway().getData() != null) {
            float[] valuesArray2 = new float[10];

            int count2 = 0;
            for (List<Float> value : result.getAway().getData()) {
                valuesArray2[(int) (value.get(0) - 1)] = value.get(1);

                if (value.get(1) > tempMaxChart)
                    tempMaxChart = value.get(1);
                if (value.get(1) < tempMinChart)
                    tempMinChart = value.get(1);

                // count2 counts entries just as count1 does, so gaps and repeated x values affect
                // endAt in the same way.
                count2++;
            }

            LineSet lineSet2 = new LineSet(mLabels, valuesArray2);
            lineSet2.setColor(Color.parseColor("#0277bd"))
                    .setThickness(Tools.fromDpToPx(2f))
                    .setSmooth(true)
                    .beginAt(0).endAt(count2);
            for (int i = 0; i < mLabels.length; i++) {
                if (i == 0 || valuesArray2[i] != 0) {
                    Point point2 = ((Point) lineSet2.getEntry(i));
                    point2.setColor(Color.parseColor("#0277bd"));
                    point2.setRadius(Tools.fromDpToPx(3f));
                }
            }
            mChart.addData(lineSet2);
        }

        // When both data lists are null the chart card is hidden and show() is never called. When
        // at least one is present, the chart is configured and shown with whichever lines were
        // added.
        if (result.getHome().getData() == null && result.getAway().getData() == null) {
            card2.setVisibility(View.GONE);
        } else {
            // Grid lines use a thin anti-aliased stroke of 0.5 dp converted to pixels.
            Paint gridPaint = new Paint();
            gridPaint.setColor(Color.parseColor("#e0e0e0"));
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAntiAlias(true);
            gridPaint.setStrokeWidth(Tools.fromDpToPx(.5f));

            // Widen the axis range past the data to the next hundred on each side
            int maxChart = ((int) tempMaxChart / 100 + 1) * 100;
            // Integer division truncates toward zero before the hundred is added or subtracted. A
            // max of 250 gives 2, then 300. A min of -150 gives -1, then -200, and a min left at 0
            // gives -100. Because both extremes start at 0, the range always spans at least -100
            // to 100.
            int minChart = ((int) tempMinChart / 100 - 1) * 100;
            // The range is always a multiple of 100, so dividing it by 10 is exact and step is
            // always a multiple of 10. For -200 to 300, step is 50.
            int step = (maxChart - minChart) / 10;
            // Labels sit outside both axes, the axis lines are turned off, and the y range and
            // step come from the computed bounds.
            mChart.setBorderSpacing((int) Tools.fromDpToPx(0))
                    .setXLabels(AxisRenderer.LabelPosition.OUTSIDE)
                    .setLabelsColor(Color.parseColor("#212121"))
                    .setYLabels(AxisRenderer.LabelPosition.OUTSIDE)
                    .setXAxis(false)
                    .setYAxis(false)
                    .setGrid(9, 10, gridPaint)
                    .setAxisBorderValues(minChart, maxChart, step);
            // show() draws every line added above, and it runs only in this branch.
            mChart.show();
        }
    }
}
