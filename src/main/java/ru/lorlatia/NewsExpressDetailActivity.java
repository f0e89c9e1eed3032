/*
 * Shows one express forecast, whose id comes from the intent extra "result", and lets the user
 * read and post comments on it and add it or its author to favorites. onCreate opens the account
 * store, requests the full express, wires both adapters and requests the first comment page. Each
 * Retrofit callback runs later on the main thread, after onCreate has assigned every view.
 * onResume picks the logged-in or logged-out layout; when logged in it re-reads this account's
 * favorite flags. The loadPage, isLoading and fullLoaded fields drive comment paging, and userId
 * and userName are filled by initPrognoz for the author link and the subscribe dialog.
 */
package ru.lorlatia;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vdurmont.emoji.EmojiParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.CommentsAdapter;
import ru.lorlatia.Adapters.CommentsDivider;
import ru.lorlatia.Adapters.ListNewsExpressDivider;
import ru.lorlatia.Adapters.NewsRowExpressAdapter;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.CommentsResponse;
import ru.lorlatia.ModelsResponse.FullNewsExpressResponse;
import ru.lorlatia.ModelsResponse.SetCommentsResponse;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.Utils.CalendarUtils;
import ru.lorlatia.dialogs.profiledialogs.ProfileSubscriptionForecastersDialog;

/**
 * Registers itself as the click listener for the author name and the two favorite icons, which
 * onClick tells apart by view id.
 */
public class NewsExpressDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Adapter for the express legs; it is built over the four lists below and refilled by
     * initPrognoz through swapDataSet.
     */
    private NewsRowExpressAdapter mAdapter;
    private CommentsAdapter mCommentsAdapter;
    private RelativeLayout rlCommentsNotData;
    /**
     * True while a "load more" page request is in flight; set by the button handler and cleared by
     * both initComments callbacks.
     */
    private boolean isLoading;
    /**
     * Set once a comment page shows there is nothing further to fetch, or the server answers
     * without OK; reset when page 0 is reloaded.
     */
    private boolean fullLoaded = false;
    private AppCompatButton btnLoadCommentsMore;
    public ProgressBar progressBar;
    /**
     * Index of the next comment page to ask for; initComments advances it after each answered
     * request, whether or not its status is OK.
     */
    private int loadPage = 0;
    private EditText writeMessage;
    /**
     * Stays empty if the activity starts without extras, and every request below is then sent with
     * that empty id.
     */
    String mPrognozId = "";
    private AccountsDataSource datasource;
    private Account account;
    private ImageView imgAddToFavoriteForecast, imgAddToFavoriteForecasters;
    private TextView txtMsg, txtKf, txtSum, txtAuthor, txtBank, txtRaiting, txtEye, txtSubTitleMain,
            txtSubTitleTime, txtSubTitleSlash, txtSubTitleDate, txtCommentCount;
    public Cursor c;
    private LinearLayout msgLayout, msgLayoutNo;
    /**
     * Replaced by each page the server returns; the adapter is handed the new list through
     * swapDataSet or addDataSet.
     */
    private List<CommentsResponse.Data> comments = new ArrayList<>();
    /**
     * Passed to the adapter at construction only; later data reaches the adapter through
     * swapDataSet, not through these fields.
     */
    public List<FullNewsExpressResponse.Data.Command> commands = new ArrayList<>();
    public List<String> leagues = new ArrayList<>();
    public List<String> kfs = new ArrayList<>();
    public List<String> odds = new ArrayList<>();
    /**
     * Filled only when initPrognoz succeeds, so before that the profile intent and the subscribe
     * request carry null.
     */
    private String userId, userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_express_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("ЭКСПРЕСС");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The store must be open before getAccount and isAccountLogin are used below and in
        // onResume; onDestroy closes it.
        datasource = new AccountsDataSource(this);
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPrognozId = extras.getString("result");

            // Fires before the views are looked up, which works because the response is delivered
            // only after onCreate returns.
            initPrognoz(mPrognozId);
        }
        progressBar = findViewById(R.id.progress_bar);
        rlCommentsNotData = findViewById(R.id.rl_comments_not_data);
        RecyclerView listComments = findViewById(R.id.list_comments_view);
        writeMessage = findViewById(R.id.txt_write_comment);

        imgAddToFavoriteForecast = findViewById(R.id.img_add_to_favorite_forecasts);
        imgAddToFavoriteForecasters = findViewById(R.id.img_add_to_favorite_forecasters);
        imgAddToFavoriteForecasters.setOnClickListener(this);
        imgAddToFavoriteForecast.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ListNewsExpressDivider(this));
        mAdapter = new NewsRowExpressAdapter(NewsExpressDetailActivity.this, commands, leagues, kfs, odds);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NewsRowExpressAdapter.mAdapterListener() {
            @Override
            public void onIconLastGamesClick(View v, int position) {
                // The spinner shown here is hidden again in onResume when the user returns from
                // the opened screen.
                progressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setClass(NewsExpressDetailActivity.this, NewsLastGamesActivity.class);
                intent.putExtra("prognoz", mPrognozId);
                intent.putExtra("type", "express");
                // The adapter position tells the target screen which leg of the express to show;
                // the analytics handler passes the same three extras.
                intent.putExtra("num", position);
                startActivity(intent);
            }

            @Override
            public void onIconAnalyticsClick(View v, int position) {
                progressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.setClass(NewsExpressDetailActivity.this, NewsAnalyticsActivity.class);
                intent.putExtra("prognoz", mPrognozId);
                intent.putExtra("type", "express");
                intent.putExtra("num", position);
                startActivity(intent);
            }
        });
        // Cached for initPrognozState; the send and favorite handlers read the account again at
        // click time instead.
        account = datasource.getAccount();
        txtMsg = findViewById(R.id.txt_msg);
        txtKf = findViewById(R.id.txt_kf);
        txtSum = findViewById(R.id.txt_sum);
        TextView txtTitleKf = findViewById(R.id.txt_title_kf);
        TextView txtTitleSum = findViewById(R.id.txt_title_sum);
        txtAuthor = findViewById(R.id.txt_author);
        txtBank = findViewById(R.id.txt_bank);
        txtRaiting = findViewById(R.id.txt_rating);
        txtEye = findViewById(R.id.txt_eye);
        txtSubTitleMain = findViewById(R.id.txt_sub_title_main);
        txtSubTitleTime = findViewById(R.id.txt_sub_title_time);
        txtSubTitleSlash = findViewById(R.id.txt_sub_title_slash);
        txtSubTitleDate = findViewById(R.id.txt_sub_title_date);
        msgLayout = findViewById(R.id.msg_layout);
        txtCommentCount = findViewById(R.id.txt_comment_count);
        ImageView imgSend = findViewById(R.id.img_send);
        btnLoadCommentsMore = findViewById(R.id.btn_load_comments_more);
        msgLayoutNo = findViewById(R.id.msg_layout_no);
        listComments.addItemDecoration(new CommentsDivider(this));
        mCommentsAdapter = new CommentsAdapter(NewsExpressDetailActivity.this, comments);
        listComments.setAdapter(mCommentsAdapter);
        mCommentsAdapter.setOnItemClickListener(new CommentsAdapter.mAdapterListener() {
            @Override
            public void onAnswerClick(View v, int position, CommentsResponse.Data data) {
                // Answering works only for a logged-in user, since the input box is hidden
                // otherwise.
                if (datasource.isAccountLogin()) {
                    // Prefills the author's name and a comma, then puts the cursor at the end so
                    // the reply is typed after it, and forces the keyboard open.
                    writeMessage.setText(data.getAuthor() + ", ");
                    writeMessage.requestFocus(writeMessage.getText().length());
                    writeMessage.setSelection(writeMessage.getText().length());
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        // Loads page 0; its callback resets loadPage to 0 and then increments it, so the first
        // "load more" tap asks for page 1.
        initComments(0, mPrognozId);
        btnLoadCommentsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These two flags keep repeated taps from firing overlapping or useless page
                // requests. Both are cleared or updated only in initComments' callbacks.
                if (!isLoading && !fullLoaded) {
                    // loadPage already points one past the last page received, so this fetches the
                    // following page.
                    initComments(loadPage, mPrognozId);
                    isLoading = true;
                }
            }
        });
        msgLayoutNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users tap the placeholder in place of the input box to go to the
                // login screen.
                openActivityAndFinishAll(LoginActivity.class);
            }
        });
        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing and gives no feedback.
                if (writeMessage.getText().toString().length() > 0) {
                    Account account = datasource.getAccount();
                    ApiInterface apiService =
                            ApiClient.getClient().create(ApiInterface.class);
                    // EmojiParser.parseToAliases turns emoji characters into their text aliases
                    // before the comment is sent with the account's token pair.
                    Call<SetCommentsResponse> call = apiService.setComments(mPrognozId, EmojiParser.parseToAliases(writeMessage.getText().toString()), account.getToken_id(), account.getToken());
                    call.enqueue(new Callback<SetCommentsResponse>() {
                        @Override
                        public void onResponse(Call<SetCommentsResponse> call, Response<SetCommentsResponse> response) {
                            // A null body happens on non-2xx HTTP codes, so the error is reported
                            // here rather than read from the body.
                            if (response.body() == null) {
                                Toast.makeText(NewsExpressDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (response.body().getStatus().equals("OK")) {
                                writeMessage.setText("");
                                writeMessage.clearFocus();
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(writeMessage.getWindowToken(), 0);
                                // Reloading page 0 replaces the whole list, which shows the new
                                // comment and restarts paging from the first page.
                                initComments(0, mPrognozId);
                            } else {
                                Toast.makeText(NewsExpressDetailActivity.this, response.body().getErrormessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<SetCommentsResponse> call, Throwable t) {
                            // Retrofit passes an IOException for network failures, which is shown
                            // as the no-internet message; anything else is an unknown error.
                            if (t instanceof IOException) {
                                Toast.makeText(NewsExpressDetailActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(NewsExpressDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });
        // Both fonts load from the app's assets; the bold face is used for the odds, the stake and
        // the main subtitle, the medium face for the other labels.
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/robotomedium.ttf");
        Typeface face1 = Typeface.createFromAsset(getAssets(),
                "fonts/robotobold.ttf");
        txtKf.setTypeface(face1);
        txtSum.setTypeface(face1);
        txtAuthor.setTypeface(face);
        txtBank.setTypeface(face);
        txtRaiting.setTypeface(face);
        txtEye.setTypeface(face);
        txtSubTitleMain.setTypeface(face1);
        txtSubTitleTime.setTypeface(face);
        txtSubTitleSlash.setTypeface(face);
        txtSubTitleDate.setTypeface(face);
        txtTitleKf.setTypeface(face);
        txtTitleSum.setTypeface(face);
        txtAuthor.setOnClickListener(this);
        imgAddToFavoriteForecast.setOnClickListener(this);
        imgAddToFavoriteForecasters.setOnClickListener(this);
        WebView mWvBanner = findViewById(R.id.adViewPrognozDetail);
        // AdComponent is given the WebView and asked for the banner keyed "full_news".
        AdComponent adComponent = new AdComponent(mWvBanner);
        adComponent.getBanner("full_news");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the spinner left by the last-games or analytics taps when coming back to this
        // screen.
        progressBar.setVisibility(View.GONE);
        // The check runs on every resume, so logging in on another screen and returning switches
        // the layout without recreating the activity.
        if (!datasource.isAccountLogin()) {
            msgLayout.setVisibility(View.GONE);
            msgLayoutNo.setVisibility(View.VISIBLE);
            imgAddToFavoriteForecast.setVisibility(View.GONE);
            imgAddToFavoriteForecasters.setVisibility(View.GONE);
        } else {
            // The favorite icons reflect this account's saved state, which can change on other
            // screens, so it is fetched again on each resume.
            initPrognozState(mPrognozId);
            imgAddToFavoriteForecast.setVisibility(View.VISIBLE);
            imgAddToFavoriteForecasters.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests one page of comments and either replaces the list (page 0) or appends to it (any
     * other page). The spinner is shown for the request and hidden in both callbacks.
     */
    public void initComments(final int page, String prognozId) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<CommentsResponse> call = apiService.getComments(prognozId, page);
        call.enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    rlCommentsNotData.setVisibility(View.GONE);
                    // Keeps only the latest page in the field; the adapter holds the accumulated
                    // list.
                    comments = response.body().getData();
                    if (page == 0) {
                        // Page 0 restarts paging, so the counter and the full flag are reset here
                        // before the increment below.
                        loadPage = 0;
                        fullLoaded = false;
                        mCommentsAdapter.swapDataSet(comments);
                    } else {
                        mCommentsAdapter.addDataSet(comments);
                    }
                    // Example: if getTotalevent returns 7 and getPerpages returns 10, 7 < 10 so
                    // paging ends and the button hides; if both are 10 the button stays, and a
                    // later page may come back empty.
                    if (response.body().getTotalevent() < response.body().getPerpages()) {
                        fullLoaded = true;
                        btnLoadCommentsMore.setVisibility(View.GONE);
                    } else {
                        btnLoadCommentsMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-OK or empty response ends paging and shows the no-comments panel, but
                    // leaves the button's visibility as it was.
                    fullLoaded = true;
                    rlCommentsNotData.setVisibility(View.VISIBLE);
                }
                isLoading = false;
                // Runs on every answered request, so page 0 leaves the counter at 1 and page 1
                // leaves it at 2.
                loadPage++;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<CommentsResponse> call, Throwable t) {
                // loadPage is not advanced on failure, so the next tap retries the same page.
                isLoading = false;
                if (t instanceof IOException) {
                    Toast.makeText(NewsExpressDetailActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewsExpressDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the public express details and fills the legs list, header, author block and
     * counters; on non-OK or failure it only hides the spinner.
     */
    public void initPrognoz(String prognozId) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<FullNewsExpressResponse> call = apiService.getFullNewsExpress(prognozId);
        call.enqueue(new Callback<FullNewsExpressResponse>() {
            @Override
            public void onResponse(Call<FullNewsExpressResponse> call, Response<FullNewsExpressResponse> response) {
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    FullNewsExpressResponse.Data data = response.body().getData();
                    // The adapter receives the teams, leagues, express odds and odds lists in one
                    // call so their positions line up.
                    mAdapter.swapDataSet(data.getCommand(), data.getLeague(), data.getKf_express(), data.getOdds());
                    // getDate_add is treated as seconds; appending "000" gives milliseconds as a
                    // string, for example "12" becomes "12000".
                    txtSubTitleTime.setText(CalendarUtils.ConvertMilliSecondsToFormattedTime(data.getDate_add() + "000"));
                    txtSubTitleDate.setText(CalendarUtils.ConvertMilliSecondsToFormattedDate(data.getDate_add() + "000"));
                    txtKf.setText(data.getKf());
                    txtSum.setText(data.getSum());
                    Spanned spannedText = Html.fromHtml(data.getText());
                    txtMsg.setText(spannedText);
                    userId = data.getUser_id();
                    userName = data.getAuthor();
                    txtAuthor.setText(data.getAuthor());
                    // The bank is green from 3000 upward and red below, so 3000 is green and 2999
                    // is red.
                    if (data.getUser_bank() >= 3000) {
                        txtBank.setTextColor(Color.parseColor("#689f38"));
                    } else {
                        txtBank.setTextColor(Color.parseColor("#e53935"));
                    }
                    // The rating string's sign picks the color: "+12" is green, "-5" red, and an
                    // unsigned value such as "0" blue.
                    if (data.getUser_rating().contains("+")) {
                        txtRaiting.setTextColor(Color.parseColor("#689f38"));
                    } else if (data.getUser_rating().contains("-")) {
                        txtRaiting.setTextColor(Color.parseColor("#e53935"));
                    } else {
                        txtRaiting.setTextColor(Color.parseColor("#0277bd"));
                    }
                    txtBank.setText(String.valueOf(data.getUser_bank()));
                    // Shown as " (+12%)" for a rating of "+12".
                    txtRaiting.setText(" (" + data.getUser_rating() + "%)");
                    txtEye.setText(data.getView_num());
                    txtCommentCount.setText("(" + data.getComm_num() + ")");
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<FullNewsExpressResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks for the same express with the account's tokens to learn whether it and its author are
     * already in this user's favorites, and sets the two icons to match. A missing flag leaves
     * that icon unchanged.
     */
    public void initPrognozState(String prognozId) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<FullNewsExpressResponse> call = apiService.getFullNewsExpressWithAccount(prognozId, account.getToken_id(), account.getToken());
        call.enqueue(new Callback<FullNewsExpressResponse>() {
            @Override
            public void onResponse(Call<FullNewsExpressResponse> call, Response<FullNewsExpressResponse> response) {
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    FullNewsExpressResponse.Data item = response.body().getData();
                    if (item.getRss() != null) {
                        // The flag comes as a string; "1" selects the pressed icon and any other
                        // number the default icon.
                        if (Integer.valueOf(item.getRss()) == 1) {
                            imgAddToFavoriteForecast.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_pressed));
                        } else {
                            imgAddToFavoriteForecast.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_default));
                        }
                    }
                    if (item.getFavorites() != null) {
                        if (Integer.valueOf(item.getFavorites()) == 1) {
                            imgAddToFavoriteForecasters.setImageDrawable(getResources().getDrawable(R.drawable.addto_selected));
                        } else {
                            imgAddToFavoriteForecasters.setImageDrawable(getResources().getDrawable(R.drawable.addto_default));
                        }
                    }
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<FullNewsExpressResponse> call, Throwable t) {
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
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the account store opened in onCreate.
        datasource.close();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens the author's profile by the id saved by initPrognoz.
            case R.id.txt_author:
                intent = new Intent(this, ProfileUserActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.img_add_to_favorite_forecasts:
                addFavoriteForecasts(mPrognozId);
                break;
            case R.id.img_add_to_favorite_forecasters:
                addFavoriteForecasters(userId);
                break;
            default:
                break;
        }
    }

    /**
     * Adds this express to the user's favorites. "OK" marks the icon pressed and confirms, "Error"
     * says it was already added, and any other status or a null body changes nothing.
     */
    public void addFavoriteForecasts(String prognozId) {
        Account account = datasource.getAccount();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = apiService.addFavoriteForecasts(prognozId, account.getToken_id(), account.getToken());
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (response.body() == null) return;
                String status = response.body().getStatus();
                if (status.equals("OK")) {
                    imgAddToFavoriteForecast.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_pressed));
                    Toast.makeText(NewsExpressDetailActivity.this, "Прогноз добавлен в избранные", Toast.LENGTH_LONG).show();
                } else if (status.equals("Error")) {
                    Toast.makeText(NewsExpressDetailActivity.this, "Прогноз уже добавлен в избранные", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(NewsExpressDetailActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewsExpressDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Subscribes the user to the express author. On "OK" it marks the icon selected and shows a
     * dialog that receives the author's name.
     */
    public void addFavoriteForecasters(String forecasterId) {
        Account account = datasource.getAccount();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = apiService.addFavoriteForecasters(forecasterId, account.getToken_id(), account.getToken());
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (response.body() == null) return;
                String status = response.body().getStatus();
                if (status.equals("OK")) {
                    imgAddToFavoriteForecasters.setImageDrawable(getResources().getDrawable(R.drawable.addto_selected));
                    DialogFragment listNewsFilersDialog = new ProfileSubscriptionForecastersDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", userName);
                    listNewsFilersDialog.setArguments(bundle);
                    // "ListNewsFilter" is the fragment tag the dialog is shown under.
                    listNewsFilersDialog.show(getSupportFragmentManager(), "ListNewsFilter");
                } else if (status.equals("Error")) {
                    // An "Error" status tells the user they are already subscribed.
                    Toast.makeText(NewsExpressDetailActivity.this, "Вы уже подписались", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(NewsExpressDetailActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewsExpressDetailActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
