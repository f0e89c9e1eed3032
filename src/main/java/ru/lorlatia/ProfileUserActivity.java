/*
 * Shows another user's profile. On create it requests the profile from the server. On success it
 * fills the counters, the about text, the online status and the avatar, and sets the friend-action
 * buttons from the returned friendship state. Only after that success does it request the monthly
 * ratings into the list and attach the chart pager to the tabs. Each request uses the
 * token-bearing endpoint when an account is logged in, and the anonymous one otherwise. Clicks
 * open the friend dialogs, approve a request, follow, or open the chat and forecast screens, and
 * friendship changes posted through EventBus reuse the same four-state button mapping.
 */
package ru.lorlatia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.db.chart.view.LineChartView;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.ForecastUserActivity;
import ru.lorlatia.Adapters.RatingOnMonthAdapter;
import ru.lorlatia.Adapters.SimpleDividerItemDecoration;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.EventBus.EventWithString;
import ru.lorlatia.Fragments.profileViewPager.ChartPagerAdapter;
import ru.lorlatia.Fragments.profileViewPager.ChartViewPager;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.Messages.chatWithUser.ChatActivity;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.ProfileRepsonce;
import ru.lorlatia.ModelsResponse.ProfileRepsonceData;
import ru.lorlatia.ModelsResponse.ProfileResponse.RatingOnMonthResponse;
import ru.lorlatia.ModelsResponse.ProfileResponse.RatingOnMonthResponseData;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.dialogs.profiledialogs.ProfileAcceptFriendDialog;
import ru.lorlatia.dialogs.profiledialogs.ProfileDeleteFriendFriendDialog;
import ru.lorlatia.dialogs.profiledialogs.ProfileSubscriptionForecastersDialog;

/**
 * The target user is always named by the "userId" intent extra, which several methods read again
 * instead of caching it.
 */
public class ProfileUserActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgAvatar, imgChangeAvatar, imgEdtProfile, imgEdtGroup, imgAboutMe, imgStatusOnline;
    private LineChartView chart;
    private RecyclerView rvRatings;
    private TextView tvUserName, tvGroupName, tvFriendCount, tvForecastCount, tvMoneyCount, tvCreditCount, tvSubscriberCount, tvCommentCount, tvFollow;
    private RelativeLayout rlNoData, rlToFriends, rlRequestTo, rlRequestFrom, rlTop, rlMessageSend, rlFollow, rlDeleteFriend;
    private RelativeLayout rlFriends;
    private ReadMoreTextView tvAboutName;
    private TextView tvFriend;
    private TextView tvOnline;
    private LinearLayout rlForecastCount;
    private ProgressBar pbLoadRatings;
    private RatingOnMonthAdapter mAdapter;
    private int SELECT_FILE = 1;

    private String mCurrentPhotoPath;
    private ProgressBar pbTop, pbMiddle;
    private LinearLayout rlMiddle;

    private Toolbar toolbar;
    private Account account;
    /**
     * This list is handed to the rating adapter in onCreate; getUserRating appends server rows to
     * it and then notifies the adapter so the list redraws.
     */
    public List<RatingOnMonthResponseData> ratings = new ArrayList<>();

    /**
     * Stays null until a profile response with status "OK" arrives, and the click handlers and
     * chat extras read from it.
     */
    private ProfileRepsonceData user;
    /**
     * Starts empty and takes the profile name on success; the friend and subscription dialogs
     * receive it as "userName".
     */
    private String userName = "";
    private boolean friend = false;
    private boolean publicOrNo = false;

    private float tempMaxChart = 0, tempMinChart = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must run before the tab listener below, because tabLayout, viewpager and
        // pbViewPager are injected by ButterKnife rather than looked up with findViewById.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        chart = (LineChartView) findViewById(R.id.chart);
        imgAvatar = findViewById(R.id.img_avatar);
        imgChangeAvatar = findViewById(R.id.img_change_avatar);
        tvUserName = findViewById(R.id.tv_user_name);
        tvGroupName = findViewById(R.id.tv_group_name);
        tvAboutName = findViewById(R.id.tv_about_me);
        tvFriendCount = findViewById(R.id.tv_friends_count);
        tvForecastCount = findViewById(R.id.tv_forecast_count);
        rlForecastCount = findViewById(R.id.rl_forecast);
        tvMoneyCount = findViewById(R.id.tv_money_count);
        tvCreditCount = findViewById(R.id.tv_credit_count);
        tvSubscriberCount = findViewById(R.id.tv_subscribers_count);
        tvCommentCount = findViewById(R.id.tv_comment_count);
        pbLoadRatings = findViewById(R.id.pb_bottom);
        tvOnline = findViewById(R.id.tv_online);
        rlFriends = findViewById(R.id.rl_friends);
        imgStatusOnline = findViewById(R.id.img_status_online_profile);
        rlNoData = findViewById(R.id.rl_not_data);
        rlToFriends = findViewById(R.id.rl_to_friends);
        rlTop = findViewById(R.id.rl_top_information);
        rlMiddle = findViewById(R.id.rl_middle);
        rlFollow = findViewById(R.id.rl_follow);
        pbTop = findViewById(R.id.pb_top);
        rlMessageSend = findViewById(R.id.rl_message);
        rlDeleteFriend = findViewById(R.id.rl_from_friends);
        rlRequestFrom = findViewById(R.id.rl_request_from_friends);
        rlRequestTo = findViewById(R.id.rl_request_to_friends);
        pbMiddle = findViewById(R.id.pb_middle);
        tvFriend = findViewById(R.id.tv_friend);
        tvFollow = findViewById(R.id.tv_follow);
        // Read once here; getUserRating, getProfile and actionsFriends take its token id and
        // token, and the first two only do so after the logged-in check.
        account = new AccountsDataSource(this).getAccount();

        rvRatings = findViewById(R.id.rv_rating);
        rvRatings.setHasFixedSize(true);
        rvRatings.addItemDecoration(new SimpleDividerItemDecoration(this));
        // Reuses whatever layout manager the layout XML already attached, and sets the same
        // instance back after the adapter.
        LinearLayoutManager llm = (LinearLayoutManager) rvRatings.getLayoutManager();
        mAdapter = new RatingOnMonthAdapter(ratings, this);
        rvRatings.setAdapter(mAdapter);
        rvRatings.setLayoutManager(llm);

        rlToFriends.setOnClickListener(this);
        rlMessageSend.setOnClickListener(this);
        rlFollow.setOnClickListener(this);
        rlDeleteFriend.setOnClickListener(this);
        rlRequestFrom.setOnClickListener(this);
        rlForecastCount.setOnClickListener(this);

        // Starts the whole load chain; ratings and the chart pager are requested from inside the
        // profile callback, not here.
        getProfile(getIntent().getStringExtra("userId"));

        // The selected tab shows a down arrow and an unselected one an up arrow, with labels
        // reading "for the last 30 days" (position 0) and "for all time" (position 1). Other
        // positions keep their text. Only selection changes relabel a tab, so the initial labels
        // come from whatever the pager adapter supplies.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        tab.setText("За последние 30 дней ▼");
                        break;
                    case 1:
                        tab.setText("За все время ▼");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        tab.setText("За последние 30 дней ▲");
                        break;
                    case 1:
                        tab.setText("За все время ▲");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Fills the ad container with a banner requested under the key "user_profile".
        AdComponent adComponent = new AdComponent(findViewById(R.id.adProfile));
        adComponent.getBanner("user_profile");


    }

    /**
     * Shows the bottom spinner, then asks for the user's monthly ratings with or without
     * credentials depending on login. A body with status "OK" is appended to ratings; any other
     * body, or none, shows the no-data block. The spinner is hidden in every case. Rows are added
     * without clearing, so each call adds to what earlier calls loaded.
     */
    public void getUserRating(String userIds) {
        pbLoadRatings.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<RatingOnMonthResponse> call;

        if (!new AccountsDataSource(this).isAccountLogin()) {
            call = apiService.getUserRatingWithoutLogin(userIds);
        } else call = apiService.getUserRating(userIds, account.getToken_id(), account.getToken());

        call.enqueue(new Callback<RatingOnMonthResponse>() {
            @Override
            public void onResponse(Call<RatingOnMonthResponse> call, Response<RatingOnMonthResponse> response) {
                // Retrofit can deliver the callback after the activity is closing, so the method
                // returns before touching any views.
                if (isFinishing()) return;
                if (response.body() != null && "OK".equals(response.body().getStatus())) {
                    ratings.addAll(response.body().getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    rlNoData.setVisibility(View.VISIBLE);
                }
                pbLoadRatings.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<RatingOnMonthResponse> call, Throwable t) {
                // A network failure shows the no-data block as well, and an IOException, such as
                // no connection, gets the no-internet toast instead of the generic one.
                if (isFinishing()) return;
                pbLoadRatings.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                if (t instanceof IOException) {
                    Toast.makeText(ProfileUserActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(ProfileUserActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Hides the top and middle content blocks behind their spinners until the profile arrives.
     * Only a body with status "OK" reveals them again. A non-OK body leaves the spinners running
     * with no message, while a transport failure shows a toast.
     */
    public void getProfile(String userId) {
        pbMiddle.setVisibility(View.VISIBLE);
        pbTop.setVisibility(View.VISIBLE);
        rlMiddle.setVisibility(View.GONE);
        rlTop.setVisibility(View.GONE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ProfileRepsonce> call;
        if (!new AccountsDataSource(this).isAccountLogin()) {

            call = apiService.getUserProfileWithoutToken(userId);
        } else {
            call = apiService.getUserProfile(userId, account.getToken_id(), account.getToken());
        }
        call.enqueue(new Callback<ProfileRepsonce>() {
            @Override
            public void onResponse(Call<ProfileRepsonce> call, Response<ProfileRepsonce> response) {
                if (response == null) return;
                if (isFinishing()) return;
                // The literal comes first in the equals call, so a null status counts as not OK
                // instead of throwing.
                if (response.body() != null && "OK".equals(response.body().getStatus())) {
                    user = response.body().getData();

                    // Follow-up requests start only after the profile exists. createAdapter needs
                    // the "userId" extra to parse as an int, because Integer.valueOf throws
                    // NumberFormatException otherwise.
                    getUserRating(getIntent().getStringExtra("userId"));
                    createAdapter(Integer.valueOf(getIntent().getStringExtra("userId")));

                    // Maps the server's friendship state to exactly one visible action. "add"
                    // shows the add-to-friends button, "wait" shows the pending outgoing request,
                    // "delete" shows remove-friend, and "approve" shows accept-incoming-request.
                    // An unknown value leaves all four as they were. Switching on a null String
                    // throws NullPointerException, so this field must be present.
                    switch (user.getStatus_friends()) {
                        case "add":
                            rlDeleteFriend.setVisibility(View.GONE);
                            rlToFriends.setVisibility(View.VISIBLE);
                            rlRequestTo.setVisibility(View.GONE);
                            rlRequestFrom.setVisibility(View.GONE);
                            break;
                        case "wait":
                            rlDeleteFriend.setVisibility(View.GONE);
                            rlToFriends.setVisibility(View.GONE);
                            rlRequestTo.setVisibility(View.VISIBLE);
                            rlRequestFrom.setVisibility(View.GONE);
                            break;
                        case "delete":
                            rlDeleteFriend.setVisibility(View.VISIBLE);
                            rlToFriends.setVisibility(View.GONE);
                            rlRequestTo.setVisibility(View.GONE);
                            rlRequestFrom.setVisibility(View.GONE);
                            break;
                        case "approve":
                            rlDeleteFriend.setVisibility(View.GONE);
                            rlToFriends.setVisibility(View.GONE);
                            rlRequestTo.setVisibility(View.GONE);
                            rlRequestFrom.setVisibility(View.VISIBLE);
                            break;
                    }


                    tvUserName.setText(response.body().getData().getName());
                    toolbar.setTitle(response.body().getData().getName());
                    userName = response.body().getData().getName();
                    tvGroupName.setText(response.body().getData().getGroup_name());
                    tvCommentCount.setText(response.body().getData().getComm_num());
                    tvFriendCount.setText(response.body().getData().getCount_friends());
                    // The raw bank value is shown with a fixed suffix appended, with no number
                    // formatting.
                    tvMoneyCount.setText(response.body().getData().getUbank() + " VRUR");
                    // The about text comes as HTML and is parsed into styled text before it goes
                    // into the collapsible view.
                    tvAboutName.setText(Html.fromHtml(response.body().getData().getInfo()));
                    tvForecastCount.setText(response.body().getData().getNews_num());
                    tvSubscriberCount.setText(response.body().getData().getCount_subscriber());
                    tvCreditCount.setText(response.body().getData().getUcredit());
                    // An empty subscriber count is shown as "0" instead of a blank. Calling
                    // length() needs the count to be non-null.
                    if (response.body().getData().getCount_subscriber().length() > 0) {
                        tvSubscriberCount.setText(response.body().getData().getCount_subscriber());
                    } else tvSubscriberCount.setText("0");

                    // When the offline field is absent, the online label and the status dot keep
                    // their layout defaults. The value "off" shows a last-seen line, and any other
                    // value shows "online".
                    if (response.body().getData().getOffline() != null) {
                        if (response.body().getData().getOffline().equals("off")
                                || response.body().getData().getOffline() == null) {
                            Date date = new Date(response.body().getData().getLast_date() * 1000L); // *1000 is to convert seconds to milliseconds
                            // The formatter runs in GMT, so the last-seen time does not shift with
                            // the device's zone.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                            String formattedDate = sdf.format(date);
                            // With the pattern dd-MM-yyyy HH:mm:ss, characters 0–9 are the date,
                            // index 10 is the space, and 11–18 are the time. The label therefore
                            // reads "was <date> at <time>".
                            tvOnline.setText("был " + formattedDate.substring(0, 10) + " в " + formattedDate.substring(11, 19));
                            // The online dot is hidden only for offline users; online users keep
                            // it visible.
                            imgStatusOnline.setVisibility(View.GONE);
                        } else tvOnline.setText("онлайн");
                    }

                    // The avatar loads asynchronously from the photo URL in the profile and
                    // appears when Picasso finishes.
                    Picasso.with(ProfileUserActivity.this).load(response.body().getData().getFoto()).into(imgAvatar);

                    pbMiddle.setVisibility(View.GONE);
                    pbTop.setVisibility(View.GONE);
                    rlMiddle.setVisibility(View.VISIBLE);
                    rlTop.setVisibility(View.VISIBLE);
                    // The chart pager spinner is hidden here rather than in createAdapter, once
                    // the profile has been rendered.
                    pbViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ProfileRepsonce> call, Throwable t) {
                if (isFinishing()) return;
                if (t instanceof IOException) {
                    Toast.makeText(ProfileUserActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(ProfileUserActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends a friendship action to the server with the stored credentials. Callers reach it only
     * after onClick's login check, because it needs account tokens.
     */
    public void actionsFriends(String accept, String userId) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = apiService.actionsWithFriend(accept, userId, account.getToken_id(), account.getToken());
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (isFinishing()) return;
                String status = response.body() != null ? response.body().getStatus() : null;
                // Switches to the remove-friend state on any 2xx HTTP reply; the status string in
                // the body is not used in this decision.
                if (response.isSuccessful()) {
                    rlDeleteFriend.setVisibility(View.VISIBLE);
                    rlToFriends.setVisibility(View.GONE);
                    rlRequestTo.setVisibility(View.GONE);
                    rlRequestFrom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (isFinishing()) return;
                if (t instanceof IOException) {
                    Toast.makeText(ProfileUserActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(ProfileUserActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only delegates to the default back handling, which closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the system back button, and returning true marks
            // the item as handled.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the login state on every click.
     */
    @Override
    public void onClick(View view) {
        // Anonymous users can only open the user's forecasts; every other button shows the
        // login-required message. Every branch here and below reads user, so it relies on a
        // profile having loaded successfully.
        if (!new AccountsDataSource(this).isAccountLogin()) {
            if (view.getId() == R.id.rl_forecast) {
                Intent intent = new Intent(ProfileUserActivity.this, ForecastUserActivity.class);
                intent.putExtra("id", user.getUser_id());
                intent.putExtra("playerName", user.getName());
                startActivity(intent);
            } else showMessage(R.string.title_auth_login);
            return;
        }
        switch (view.getId()) {
            case R.id.rl_follow:
                // Subscribes to this user's forecasts, and success is reported through a dialog.
                addFavoriteForecasters(user.getUser_id());
                break;
            case R.id.rl_forecast:
                Intent intent = new Intent(ProfileUserActivity.this, ForecastUserActivity.class);
                intent.putExtra("id", user.getUser_id());
                intent.putExtra("playerName", user.getName());
                startActivity(intent);
                break;
            // Adding or removing a friend goes through a confirmation dialog that receives the raw
            // "userId" extra and the loaded name. The dialogs are expected to post the resulting
            // state back through EventBus to onMessageEvent.
            case R.id.rl_to_friends:
                androidx.fragment.app.DialogFragment dialogAddFriend = new ProfileAcceptFriendDialog();
                Bundle arg = new Bundle();
                arg.putString("userId", getIntent().getStringExtra("userId"));
                arg.putString("userName", userName);
                dialogAddFriend.setArguments(arg);
                dialogAddFriend.show(getSupportFragmentManager(), "ListNewsFilter");
                break;
            case R.id.rl_from_friends:
                androidx.fragment.app.DialogFragment dialogDeleteFriend = new ProfileDeleteFriendFriendDialog();
                Bundle arg1 = new Bundle();
                arg1.putString("userId", getIntent().getStringExtra("userId"));
                arg1.putString("userName", userName);
                dialogDeleteFriend.setArguments(arg1);
                dialogDeleteFriend.show(getSupportFragmentManager(), "ListNewsFilter");
                break;
            case R.id.rl_request_from_friends:
                // Accepts an incoming request straight away, with no dialog, by sending "approve"
                // for the intent's user.
                actionsFriends("approve", getIntent().getStringExtra("userId"));
                break;
            case R.id.rl_message:
                // Passes the chat screen what it needs to draw its header without another request.
                // An absent offline flag is sent as "off", and the last-seen timestamp goes as
                // "maxdate".
                Intent chat = new Intent(ProfileUserActivity.this, ChatActivity.class);
                chat.putExtra("userId", user.getUser_id());
                chat.putExtra("photo", user.getFoto());
                chat.putExtra("name", user.getName());
                if (user.getOffline() != null) {
                    chat.putExtra("online", user.getOffline());
                } else chat.putExtra("online", "off");
                chat.putExtra("maxdate", user.getLast_date());
                startActivity(chat);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the account again from the local store instead of using the field loaded in onCreate.
     */
    public void addFavoriteForecasters(String userId) {
        Account account = new AccountsDataSource(this).getAccount();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = apiService.addFavoriteForecasters(userId, account.getToken_id(), account.getToken());

        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                // A reply with no body is dropped without a message. Only status "OK" opens the
                // dialog, which takes userName.
                if (response.body() == null) return;
                if (isFinishing()) return;
                String status = response.body().getStatus();
                if (status != null && status.equals("OK")) {
                    DialogFragment dialog = new ProfileSubscriptionForecastersDialog();
                    Bundle arg = new Bundle();
                    arg.putString("userName", userName);
                    dialog.setArguments(arg);
                    dialog.show(getSupportFragmentManager(), "ListNewsFilter");
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (isFinishing()) return;
                if (t instanceof IOException) {
                    Toast.makeText(ProfileUserActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(ProfileUserActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Delivery runs on the main thread, so the buttons can be changed directly. The event's idUser
     * field carries a friendship state, not an id, and uses the same four values and button
     * mapping as the profile response. Any other value changes nothing, and a null value throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventWithString event) {
        String accept = event.idUser;
        switch (accept) {
            case "add":
                rlDeleteFriend.setVisibility(View.GONE);
                rlToFriends.setVisibility(View.VISIBLE);
                rlRequestTo.setVisibility(View.GONE);
                rlRequestFrom.setVisibility(View.GONE);
                break;
            case "wait":
                rlDeleteFriend.setVisibility(View.GONE);
                rlToFriends.setVisibility(View.GONE);
                rlRequestTo.setVisibility(View.VISIBLE);
                rlRequestFrom.setVisibility(View.GONE);
                break;
            case "delete":
                rlDeleteFriend.setVisibility(View.VISIBLE);
                rlToFriends.setVisibility(View.GONE);
                rlRequestTo.setVisibility(View.GONE);
                rlRequestFrom.setVisibility(View.GONE);
                break;
            case "approve":
                rlDeleteFriend.setVisibility(View.GONE);
                rlToFriends.setVisibility(View.GONE);
                rlRequestTo.setVisibility(View.GONE);
                rlRequestFrom.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the started period, so friendship events are delivered only
        // while the screen is visible; onStop removes it, keeping registrations paired.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Injected by ButterKnife.bind in onCreate, so these views are usable only after that call.
     */
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ChartViewPager viewpager;
    @BindView(R.id.pb_viewpager)
    ProgressBar pbViewPager;

    /**
     * Builds the chart pages for the given user id with the activity's fragment manager.
     * setupWithViewPager then creates the tabs from those pages, so tab positions 0 and 1 in the
     * listener match the adapter's page order.
     */
    private void createAdapter(long id) {
        final ChartPagerAdapter adapter = new ChartPagerAdapter(getSupportFragmentManager(), id);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
    }
}
