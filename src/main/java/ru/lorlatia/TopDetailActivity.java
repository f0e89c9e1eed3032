/*
 * Shows the detail screen for one top match, which arrives in the launching intent as a serialized
 * object under the "result" key. onCreate binds the views and wires a five-tab pager. When the
 * match is present, it starts two independent network requests: initData fills the score, the
 * short list of users' odds and six bar heights, while initNewKf reveals the pager once its list
 * arrives. The show-all button switches between a collapsed state and an expanded one, which
 * initUsersOdds fetches and createAllUsersOdds builds as buttons with fold-out panels inside
 * llBtns. The usersOdds field is shared: initData replaces it and the list click handler reads it.
 */
package ru.lorlatia;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.ForecastUserActivity;
import ru.lorlatia.Adapters.KfTopPagerAdapter;
import ru.lorlatia.Adapters.SimpleDividerItemDecoration;
import ru.lorlatia.Adapters.TopDetailFullOddsAdapter;
import ru.lorlatia.Adapters.TopDetailOddsAdapter;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.ModelsResponse.TopDetailKfResponse;
import ru.lorlatia.ModelsResponse.TopDetailListOddsResponse;
import ru.lorlatia.ModelsResponse.TopDetailResponse;
import ru.lorlatia.ModelsResponse.TopResponse;
import ru.lorlatia.Utils.CalendarUtils;

public class TopDetailActivity extends BaseActivity {

    //Views
    private RecyclerView listOddsView;
    /**
     * Shown while any of the two odds requests runs; each callback path of initData and
     * initUsersOdds hides it again, except a null body in initUsersOdds, which still reaches the
     * shared hide at its end.
     */
    public ProgressBar progressBar;
    /**
     * Made visible by initData when the users' list is empty, and by initUsersOdds when its body
     * is null or its status is not "OK"; nothing here hides it again.
     */
    private RelativeLayout rlNotData;
    /**
     * Holds the five tabs added by setupTabLayout; hidden or shown together with mViewPager by the
     * initNewKf callbacks.
     */
    public TabLayout tabLayoutZero;
    public ViewPager mViewPager;
    /**
     * btnShowAll flips between two states: llShowAllOdds is visible while collapsed and
     * llHideAllOdds while expanded. The click handler reads the visibility of llHideAllOdds to
     * decide which way to go, so these two views must always be switched as a pair.
     */
    private LinearLayout btnShowAll,llShowAllOdds,llHideAllOdds,llNotData;
    /**
     * txtScore1 to txtScore6 receive the multiples score, 2·score … 6·score computed in initData,
     * so they run in steps of score.
     */
    private TextView txtLiga,txtDate,txtResult,txtDone,txtCommand1,txtCommand2,txtScore1,txtScore2,txtScore3,txtScore4,txtScore5,txtScore6;
    private CircleImageView imgCommand1,imgCommand2;
    /**
     * llResult1 to llResult6 are the six bars whose heights initData sets from the six odds values
     * in the order home, draw, away, over, under, other; llBtns holds the views built by
     * createAllUsersOdds.
     */
    private LinearLayout llResult1,llResult2,llResult3,llResult4,llResult5,llResult6,llBtns;


    //Adapters
    private TopDetailOddsAdapter mAdapter;

    //Data
    TopResponse.Data top = null;
    /**
     * Filled only by a successful initData response and then read by the logo callbacks, which run
     * after the assignment.
     */
    TopDetailResponse.Data topDetail = null;
    /**
     * Starts empty and is handed to the adapter in onCreate; initData replaces this reference with
     * the server list and swaps it into the adapter, so the click handler always indexes the same
     * list the adapter shows.
     */
    public List<TopDetailResponse.Data.DataUsers> usersOdds = new ArrayList<>();
    /**
     * Replaced with the response body by initNewKf; the body can be null when the HTTP status is
     * an error.
     */
    public List<TopDetailKfResponse> listKf = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_detail);
        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
        mActionBarToolbar.setTitle("ТОП СТАВКИ");
        setSupportActionBar(mActionBarToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Without extras or without the "result" entry, top stays null, no request is made and
        // only the no-data panel is shown.
        Bundle peddingTopPush = getIntent().getExtras();
        if (peddingTopPush != null) {
            top = (TopResponse.Data) peddingTopPush.getSerializable("result");
        }

        listOddsView = findViewById(R.id.recycler_view_short_odds);
        progressBar = findViewById(R.id.progress_bar);
        rlNotData = findViewById(R.id.rl_not_data);
        tabLayoutZero = findViewById(R.id.viewpagertabzero);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        btnShowAll = findViewById(R.id.btn_show_all);
        llShowAllOdds = findViewById(R.id.ll_show_all_odds);
        llHideAllOdds = findViewById(R.id.ll_hide_all_odds);
        llNotData = findViewById(R.id.ll_not_data);
        txtLiga = findViewById(R.id.txt_liga);
        txtDate = findViewById(R.id.txt_date);
        txtResult = findViewById(R.id.txt_result);
        txtDone = findViewById(R.id.txt_done);
        txtCommand1 = findViewById(R.id.txt_command1);
        txtCommand2 = findViewById(R.id.txt_command2);
        txtScore1 = findViewById(R.id.txt_score1);
        txtScore2 = findViewById(R.id.txt_score2);
        txtScore3 = findViewById(R.id.txt_score3);
        txtScore4 = findViewById(R.id.txt_score4);
        txtScore5 = findViewById(R.id.txt_score5);
        txtScore6 = findViewById(R.id.txt_score6);
        imgCommand1 = findViewById(R.id.img_flag1);
        imgCommand2 = findViewById(R.id.img_flag2);
        // These local views exist only to receive the custom font at the end of onCreate.
        TextView txtExample=findViewById(R.id.txt_example);
        TextView textView1=findViewById(R.id.textView1);
        TextView textView2=findViewById(R.id.textView2);
        TextView textView3=findViewById(R.id.textView3);
        TextView textView4=findViewById(R.id.textView4);
        llResult1 = findViewById(R.id.ll_result1);
        llResult2 = findViewById(R.id.ll_result2);
        llResult3 = findViewById(R.id.ll_result3);
        llResult4 = findViewById(R.id.ll_result4);
        llResult5 = findViewById(R.id.ll_result5);
        llResult6 = findViewById(R.id.ll_result6);
        llBtns = findViewById(R.id.ll_btns);

        // The pager and the tab layout are kept in step by two listeners: page changes select the
        // matching tab, tab selections move the pager. Selecting a tab that is already selected
        // ends in the empty onTabReselected, and moving to the current page fires no page change,
        // so the two do not call each other in a loop.
        KfTopPagerAdapter adapter = new KfTopPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        setupTabLayout(tabLayoutZero);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 to 4 are mapped, matching the five tabs added in
                // setupTabLayout; any other position leaves the tab selection as it is.
                if (position == 0) tabLayoutZero.getTabAt(0).select();
                else if (position == 1) tabLayoutZero.getTabAt(1).select();
                else if (position == 2) tabLayoutZero.getTabAt(2).select();
                else if (position == 3) tabLayoutZero.getTabAt(3).select();
                else if (position == 4) tabLayoutZero.getTabAt(4).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Both requests are enqueued before mAdapter is created a few lines down. Retrofit on
        // Android delivers callbacks on the main thread, which is busy running onCreate, so the
        // adapter is set before any response is handled.
        if (top != null) {
            initData(top.getId());
            initNewKf(top.getId());

            //Tops Users
            listOddsView.setHasFixedSize(true);
            listOddsView.addItemDecoration(new SimpleDividerItemDecoration(this));
            mAdapter = new TopDetailOddsAdapter(usersOdds);
            listOddsView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new TopDetailOddsAdapter.mAdapterListener() {
                @Override
                public void onItemClick(View view, int postition) {
                    //Start Intent
                    Intent intent = new Intent(TopDetailActivity.this, ForecastUserActivity.class);
                    // Uses the position from the adapter to read usersOdds; this works because
                    // initData swaps the same list into the adapter that it stores in the field.
                    intent.putExtra("playerName", usersOdds.get(postition).getAuthor());
                    startActivity(intent);
                }
            });

            //Data
            txtLiga.setText(top.getLeague());
            // The stored date is in seconds, so appending "000" as text turns it into milliseconds
            // before formatting; for example a value of 1234 becomes "1234000".
            txtDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedFullDate(top.getDate()+"000"));
            txtCommand1.setText(top.getHome());
            txtCommand2.setText(top.getAway());

        } else {
            llNotData.setVisibility(View.VISIBLE);
        }

        // Reads top without a null check, so this handler relies on the screen having been opened
        // with a match.
        btnShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // llHideAllOdds being GONE means collapsed, so the full list is requested and
                // createAllUsersOdds expands the view after it arrives. Otherwise the view
                // collapses and every dynamic child of llBtns is removed, so the next expansion
                // rebuilds from a fresh request instead of adding a second copy.
                if (llHideAllOdds.getVisibility() == View.GONE) {
                    initUsersOdds(top.getId());
                } else {
                    llShowAllOdds.setVisibility(View.VISIBLE);
                    llHideAllOdds.setVisibility(View.GONE);
                    llBtns.setVisibility(View.GONE);
                    if (llBtns.getChildCount() > 0) {
                        llBtns.removeAllViews();
                    }
                }
            }
        });

        //Fonts
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/robotomedium.ttf");
        Typeface custom_fontbold = Typeface.createFromAsset(getAssets(), "fonts/robotobold.ttf");
        txtDate.setTypeface(custom_font);
        txtResult.setTypeface(custom_font);
        txtDone.setTypeface(custom_font);
        txtCommand1.setTypeface(custom_fontbold);
        txtCommand2.setTypeface(custom_fontbold);
        txtExample.setTypeface(custom_font);
        textView1.setTypeface(custom_font);
        textView2.setTypeface(custom_font);
        textView3.setTypeface(custom_font);
        textView4.setTypeface(custom_font);
    }

    //ViewPager
    public void setupTabLayout(TabLayout tabLayout) {
        tabLayout.addTab(tabLayout.newTab().setText("1 X 2"));
        tabLayout.addTab(tabLayout.newTab().setText("Двойной шанс"));
        tabLayout.addTab(tabLayout.newTab().setText("Тотал"));
        tabLayout.addTab(tabLayout.newTab().setText("Фора"));
        tabLayout.addTab(tabLayout.newTab().setText("Голы"));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 4 each map to the page of the same index, so this chain is
                // equivalent to setCurrentItem(tab.getPosition()) for the five tabs that exist.
                if (tab.getPosition() == 0) mViewPager.setCurrentItem(0);
                else if (tab.getPosition() == 1) mViewPager.setCurrentItem(1);
                else if (tab.getPosition() == 2) mViewPager.setCurrentItem(2);
                else if (tab.getPosition() == 3) mViewPager.setCurrentItem(3);
                else if (tab.getPosition() == 4) mViewPager.setCurrentItem(4);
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
     * Fetches the list of odds for the pager by match id and stores it in listKf. Success shows
     * the tabs and pager; failure hides them both.
     */
    public void initNewKf(String id) {
        Call<List<TopDetailKfResponse>> call = ApiClient.getClient().create(ApiInterface.class).getTopDetailKf(id);
        call.enqueue(new Callback<List<TopDetailKfResponse>>() {
            @Override
            public void onResponse(Call<List<TopDetailKfResponse>> call, Response<List<TopDetailKfResponse>> response) {
                listKf = response.body();
                tabLayoutZero.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);

                // Show the last page first, then return to the first one after a delay
                mViewPager.setCurrentItem(4);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mViewPager.setCurrentItem(0);
                    }
                }, 3000);
            }

            @Override
            public void onFailure(Call<List<TopDetailKfResponse>> call, Throwable t) {
                //Error
                tabLayoutZero.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the match detail by id and, on an "OK" status, fills four things from it in order:
     * the users' list, the result text, the six bar heights with their scale labels, and the two
     * team logos. A non-"OK" status shows the no-data panel instead.
     */
    public void initData(String id) {
        progressBar.setVisibility(View.VISIBLE);
        Call<TopDetailResponse> call = ApiClient.getClient().create(ApiInterface.class).getTopDetail(id);
        call.enqueue(new Callback<TopDetailResponse>() {
            @Override
            public void onResponse(Call<TopDetailResponse> call, final Response<TopDetailResponse> response) {
                // A null body, as with an HTTP error status, hides the progress bar, shows the
                // no-data panel and an error message, and returns here.
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    llNotData.setVisibility(View.VISIBLE);
                    showMessage(R.string.unknown_error);
                    return;
                }

                if(response.body().getStatus().equals("OK")) {
                    topDetail = response.body().getData();
                    // The list from the response becomes the shared usersOdds, and re-setting the
                    // adapter before swapDataSet makes sure the view shows this adapter even if
                    // another was set.
                    usersOdds = topDetail.getDataUsers();
                    // With at least one entry the collapsed state is shown; an empty list shows
                    // rlNotData instead. Both paths hide the progress bar.
                    if (usersOdds.size() > 0) {
                        listOddsView.setAdapter(mAdapter);
                        mAdapter.swapDataSet(usersOdds);
                        llShowAllOdds.setVisibility(View.VISIBLE);
                        llHideAllOdds.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        rlNotData.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }



                    // A null result means the match has no final score yet, so placeholder text
                    // and the unfinished label are shown.
                    if (topDetail.getResult() != null) {
                        txtResult.setText(topDetail.getResult());
                        txtDone.setText("Завершен");
                    } else {
                        txtResult.setText("- : -");
                        txtDone.setText("Не завершен");
                    }

                    //CreateKF
                    Integer[] kfs = new Integer[]{topDetail.getDataOdds().getHome(), topDetail.getDataOdds().getDraw(), topDetail.getDataOdds().getAway(), topDetail.getDataOdds().getOver(), topDetail.getDataOdds().getUnder(), topDetail.getDataOdds().getOther()};
                    // Starting from Integer.MIN_VALUE makes the first element win the first
                    // comparison, so the loop yields the true maximum even when all values are
                    // negative.
                    int maxValue_int = Integer.MIN_VALUE;
                    for (int i = 0; i < kfs.length; i++) {
                        if (kfs[i] > maxValue_int) {
                            maxValue_int = kfs[i];
                        }
                    }
                    // Integer division sets the label step: for a maximum of 25, result_int is 25
                    // / 6 = 4 and score becomes 5, so the labels read 5, 10, 15, 20, 25, 30. Any
                    // maximum below 10 keeps score at 2 and labels 2 to 12.
                    int result_int = (maxValue_int / 6);
                    int score = 2;
                    if(maxValue_int >= 10) {
                        score = (result_int + 1);
                    }

                    txtScore1.setText(String.valueOf(score));
                    txtScore2.setText(String.valueOf(score * 2));
                    txtScore3.setText(String.valueOf(score * 3));
                    txtScore4.setText(String.valueOf(score * 4));
                    txtScore5.setText(String.valueOf(score * 5));
                    txtScore6.setText(String.valueOf(score * 6));

                    // Scale factor that maps the top label score*6 to 151 units. With score 5 it
                    // is 151 / 30 ≈ 5.033, so a value of 25 gives about 125.8 units; with score 2
                    // it is 151 / 12 ≈ 12.58.
                    double res = (double) 151 / (score* 6);

                    float kf1 = (topDetail.getDataOdds().getHome() * ((float) res));
                    float kf2 = (topDetail.getDataOdds().getDraw() * ((float) res));
                    float kf3 = (topDetail.getDataOdds().getAway() * ((float) res));
                    float kf4 = (topDetail.getDataOdds().getOver() * ((float) res));
                    float kf5 = (topDetail.getDataOdds().getUnder() * ((float) res));
                    float kf6 = (topDetail.getDataOdds().getOther() * ((float) res));

                    // Each bar height is multiplied by the screen density and rounded by adding
                    // 0.5 before truncation. At density 2.0 the 125.8 units above become 251.7 +
                    // 0.5, truncated to 252 pixels.
                    float scale = getResources().getDisplayMetrics().density;
                    int kf1Dp = (int) (kf1 * scale + 0.5f);
                    int kf2Dp = (int) (kf2 * scale + 0.5f);
                    int kf3Dp = (int) (kf3 * scale + 0.5f);
                    int kf4Dp = (int) (kf4 * scale + 0.5f);
                    int kf5Dp = (int) (kf5 * scale + 0.5f);
                    int kf6Dp = (int) (kf6 * scale + 0.5f);


                    // Only a positive height is applied and makes the bar visible; a zero or
                    // negative value leaves that bar with the height and visibility it already
                    // had.
                    if(kf1Dp > 0) {
                        ViewGroup.LayoutParams param1 = llResult1.getLayoutParams();
                        param1.height = kf1Dp;
                        llResult1.setLayoutParams(param1);
                        llResult1.setVisibility(View.VISIBLE);
                    }
                    if(kf2Dp > 0) {
                        ViewGroup.LayoutParams param2 = llResult2.getLayoutParams();
                        param2.height = kf2Dp;
                        llResult2.setLayoutParams(param2);
                        llResult2.setVisibility(View.VISIBLE);
                    }
                    if(kf3Dp > 0) {
                        ViewGroup.LayoutParams param3 = llResult3.getLayoutParams();
                        param3.height = kf3Dp;
                        llResult3.setLayoutParams(param3);
                        llResult3.setVisibility(View.VISIBLE);
                    }
                    if(kf4Dp > 0) {
                        ViewGroup.LayoutParams param4 = llResult4.getLayoutParams();
                        param4.height = kf4Dp;
                        llResult4.setLayoutParams(param4);
                        llResult4.setVisibility(View.VISIBLE);
                    }
                    if(kf5Dp > 0) {
                        ViewGroup.LayoutParams param5 = llResult5.getLayoutParams();
                        param5.height = kf5Dp;
                        llResult5.setLayoutParams(param5);
                        llResult5.setVisibility(View.VISIBLE);
                    }
                    if(kf6Dp > 0) {
                        ViewGroup.LayoutParams param6 = llResult6.getLayoutParams();
                        param6.height = kf6Dp;
                        llResult6.setLayoutParams(param6);
                        llResult6.setVisibility(View.VISIBLE);
                    }

                    // Logos are fetched only when the address differs from one fixed address. The
                    // current drawable is used as the placeholder and the team name as the stable
                    // cache key. After a successful load, invalidate is called with the team name
                    // and the same load runs again into the same view; failures leave the view
                    // unchanged.
                    if (!topDetail.getLogo_home().equals("https://forecast-site.example/uploads/logo_teams/0.png")) {
                        Picasso
                                .with(TopDetailActivity.this)
                                .load(topDetail.getLogo_home())
                                .placeholder(imgCommand1.getDrawable())
                                .stableKey(topDetail.getHome())
                                .into(imgCommand1, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Picasso
                                                .with(TopDetailActivity.this)
                                                .invalidate(topDetail.getHome());

                                        Picasso
                                                .with(TopDetailActivity.this)
                                                .load(topDetail.getLogo_home())
                                                .stableKey(topDetail.getHome())
                                                .into(imgCommand1);

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    }
                    // Same steps as the home logo, using the away team's address, name and image
                    // view.
                    if (!topDetail.getLogo_away().equals("https://forecast-site.example/uploads/logo_teams/0.png")) {
                        Picasso
                                .with(TopDetailActivity.this)
                                .load(topDetail.getLogo_away())
                                .placeholder(imgCommand2 .getDrawable())
                                .stableKey(topDetail.getAway())
                                .into(imgCommand2, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Picasso
                                                .with(TopDetailActivity.this)
                                                .invalidate(topDetail.getAway());

                                        Picasso
                                                .with(TopDetailActivity.this)
                                                .load(topDetail.getLogo_away())
                                                .stableKey(topDetail.getAway())
                                                .into(imgCommand2);

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    }

                } else {
                    llNotData.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

            }

            // An IOException is reported as missing internet; any other throwable gets the generic
            // error message. Only the progress bar is reset, so the panels keep their previous
            // visibility.
            @Override
            public void onFailure(Call<TopDetailResponse> call, Throwable t) {
                //Error
                if (t instanceof IOException) {
                    showMessage(R.string.no_internet);
                } else {
                    showMessage(R.string.unknown_error);
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the full list of odds groups for the match. On a non-null body with status "OK" it
     * expands the view through createAllUsersOdds; otherwise it shows rlNotData and stays
     * collapsed.
     */
    public void initUsersOdds(String id) {
        progressBar.setVisibility(View.VISIBLE);
        Call<TopDetailListOddsResponse> call = ApiClient.getClient().create(ApiInterface.class).getTopDetailListOdds(id);
        call.enqueue(new Callback<TopDetailListOddsResponse>() {
            @Override
            public void onResponse(Call<TopDetailListOddsResponse> call, final Response<TopDetailListOddsResponse> response) {
                // A null body, as with an HTTP error status, shows the no-data panel like a
                // non-"OK" status.
                if(response.body() != null && response.body().getStatus().equals("OK")) {
                    createAllUsersOdds(response.body().getData());
                } else {
                    rlNotData.setVisibility(View.VISIBLE);
                }
                // Runs on every response path, including the null-body one, so the spinner never
                // stays up after a reply.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TopDetailListOddsResponse> call, Throwable t) {
                //Error
                if (t instanceof IOException) {
                    showMessage(R.string.no_internet);
                } else {
                    showMessage(R.string.unknown_error);
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * For each group it appends two children to llBtns, in order: a button, then a hidden panel
     * holding a header row, dividers and a list of that group's odds. After the loop it switches
     * to the expanded state. An empty list adds nothing but still expands.
     */
    private void createAllUsersOdds(List<TopDetailListOddsResponse.Data> response) {
        for (TopDetailListOddsResponse.Data list:response) {
            //Create Button
            final AppCompatButton btn = new AppCompatButton(this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converted once per group; 8 dp gives 24 pixels at 480 dpi, applied as the margin on
            // all four sides.
            int rbpadding = convertDpToPixel(8);
            param.setMargins(rbpadding, rbpadding, rbpadding, rbpadding);

            btn.setLayoutParams(param);
            btn.setGravity(Gravity.CENTER_VERTICAL);
            btn.setText(list.getNameOdds());
            btn.setTextColor(Color.parseColor("#ffffff"));
            btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.robobet_ic_arrow, 0);
            btn.setBackgroundResource(R.drawable.robobet_btn_blue);
            llBtns.addView(btn);

            //Create KFLlinearlayout
            final LinearLayout llKf = new LinearLayout(this);
            llKf.setOrientation(LinearLayout.VERTICAL);
            llKf.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Panels start folded; the first click on their button opens them and swaps the arrow
            // icon.
            llKf.setVisibility(View.GONE);
            llBtns.addView(llKf);


            //Listener
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visibility is the only state of each panel, and the button icon is switched
                    // in the same branch to stay in step with it.
                    if (llKf.getVisibility() == View.GONE) {
                        llKf.setVisibility(View.VISIBLE);
                        btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.robobet_ic_arrow_back, 0);
                    } else {
                        llKf.setVisibility(View.GONE);
                        btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.robobet_ic_arrow, 0);
                    }
                }
            });

            LinearLayout lineTopBtn = new LinearLayout(this);
            int dividerHeight = convertDpToPixel(1);
            lineTopBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
            lineTopBtn.setBackgroundColor(Color.parseColor("#8d9bac"));
            llKf.addView(lineTopBtn);

            LinearLayout llTopBtn = new LinearLayout(this);
            llTopBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            llTopBtn.setBackgroundColor(Color.parseColor("#c7d6e9"));
            llKf.addView(llTopBtn);

            //Создание Прогнозиста
            final TextView txtTitle1 = new TextView(this);
            // The four header columns share width by weights 4, 4, 2.2 and 2.4, which total 12.6,
            // after the three fixed 1 dp dividers take their space. The first column gets 4/12.6 ≈
            // 31.7% of the rest. setTextSize without a unit is in scaled pixels.
            txtTitle1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 4f));
            txtTitle1.setGravity(Gravity.CENTER);
            txtTitle1.setLines(1);
            txtTitle1.setPadding(0,convertDpToPixel(13),0,convertDpToPixel(13));
            txtTitle1.setText("Прогнозист");
            txtTitle1.setTextColor(Color.parseColor("#212121"));
            txtTitle1.setTextSize(12);
            llTopBtn.addView(txtTitle1);

            LinearLayout lineTop1 = new LinearLayout(this);
            int dividerHeight1 = convertDpToPixel(1);
            lineTop1.setLayoutParams(new LinearLayout.LayoutParams(dividerHeight1, ViewGroup.LayoutParams.MATCH_PARENT));
            lineTop1.setBackgroundColor(Color.parseColor("#8d9bac"));
            llTopBtn.addView(lineTop1);

            //Создание Ставка
            final TextView txtTitle2 = new TextView(this);
            txtTitle2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 4f));
            txtTitle2.setGravity(Gravity.CENTER);
            txtTitle2.setLines(1);
            txtTitle2.setPadding(0,convertDpToPixel(13),0,convertDpToPixel(13));
            txtTitle2.setText("Ставка");
            txtTitle2.setTextColor(Color.parseColor("#212121"));
            txtTitle2.setTextSize(12);
            llTopBtn.addView(txtTitle2);

            LinearLayout lineTop2 = new LinearLayout(this);
            int dividerHeight2 = convertDpToPixel(1);
            lineTop2.setLayoutParams(new LinearLayout.LayoutParams(dividerHeight2, ViewGroup.LayoutParams.MATCH_PARENT));
            lineTop2.setBackgroundColor(Color.parseColor("#8d9bac"));
            llTopBtn.addView(lineTop2);

            //Создание Проход
            final TextView txtTitle3 = new TextView(this);
            txtTitle3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.2f));
            txtTitle3.setGravity(Gravity.CENTER);
            txtTitle3.setLines(1);
            txtTitle3.setPadding(0,convertDpToPixel(13),0,convertDpToPixel(13));
            txtTitle3.setText("Проход");
            txtTitle3.setTextColor(Color.parseColor("#212121"));
            txtTitle3.setTextSize(11);
            llTopBtn.addView(txtTitle3);

            LinearLayout lineTop3 = new LinearLayout(this);
            int dividerHeight3 = convertDpToPixel(1);
            lineTop3.setLayoutParams(new LinearLayout.LayoutParams(dividerHeight3, ViewGroup.LayoutParams.MATCH_PARENT));
            lineTop3.setBackgroundColor(Color.parseColor("#8d9bac"));
            llTopBtn.addView(lineTop3);

            //Создание Прибыль
            final TextView txtTitle4 = new TextView(this);
            txtTitle4.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.4f));
            txtTitle4.setGravity(Gravity.CENTER);
            txtTitle4.setLines(1);
            txtTitle4.setPadding(0,convertDpToPixel(13),0,convertDpToPixel(13));
            txtTitle4.setText("Прибыль");
            txtTitle4.setTextColor(Color.parseColor("#212121"));
            txtTitle4.setTextSize(11);
            llTopBtn.addView(txtTitle4);

            LinearLayout lineTopLast = new LinearLayout(this);
            int dividerHeight6 = convertDpToPixel(1);
            lineTopLast.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight6));
            lineTopLast.setBackgroundColor(Color.parseColor("#8d9bac"));
            llKf.addView(lineTopLast);

            //List
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
            RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager2);
            //Adapter
            TopDetailFullOddsAdapter mAdapter = new TopDetailFullOddsAdapter(list.getListOdds());
            recyclerView.setAdapter(mAdapter);
            llKf.addView(recyclerView);

            LinearLayout lineBoder = new LinearLayout(this);
            int dividerHeightBoder = convertDpToPixel(1);
            lineBoder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeightBoder));
            lineBoder.setBackgroundColor(Color.parseColor("#e0e0e0"));
            llKf.addView(lineBoder);

            // Asks llBtns to measure and redraw after each group's views are added.
            llBtns.requestLayout();
            llBtns.invalidate();
        }

        // Switching these three together puts the screen in the expanded state that the show-all
        // handler detects through llHideAllOdds.
        llShowAllOdds.setVisibility(View.GONE);
        llHideAllOdds.setVisibility(View.VISIBLE);
        llBtns.setVisibility(View.VISIBLE);
    }

    //Convert DP
    public int convertDpToPixel(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float fpixels = metrics.densityDpi / 160f;
        int pixels = (int) (dp * fpixels);
        return pixels;
    }
    //Convert Px
    public float convertPixelsToDp(float px){
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home and is handled as
     * a back press; every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
