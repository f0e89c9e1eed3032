/*
 * Shows the matches of one league for a given sport and date, fetched from the server with
 * Retrofit and listed in a RecyclerView through LiveLeagueMatchesAdapter. onCreate opens both
 * local data sources, picks the logged-in or guest account, and reads league, sport, date and
 * match id from the intent extras. Loading starts only when league and sport are both non-empty.
 * The response callback refills the list given to the adapter, sets the toolbar title, header text
 * and logo, and wires a star toggle that adds or removes favorite-match rows for accountId. A
 * separate button sends the intent's match id to the server as a favorite forecast, and both data
 * sources are closed in onDestroy.
 */
package ru.lorlatia;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.ListNewsExpressDivider;
import ru.lorlatia.Adapters.LiveLeagueMatchesAdapter;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.HelpersDB.FavoriteMatchesDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.LiveMatchesResponse;
import ru.lorlatia.ModelsResponse.ValidateResponse;

public class LiveLeagueActivity extends BaseActivity {

    /**
     * The empty default lets the check in onCreate skip loading when the intent carries no extras
     * at all.
     */
    private String leagueId = "";
    /**
     * Set from the "idMatch" extra and sent by the favorite button; it stays null when the intent
     * has no extras.
     */
    private String idMatch;
    private String sportId = "";
    private String mDate = "";

    private TextView txtLeague;
    private ImageView imgFlag;
    private LinearLayout linerFavorite;
    /**
     * This same instance is passed to the adapter in onCreate, and initMatches clears and refills
     * it in place rather than assigning a new list.
     */
    public List<LiveMatchesResponse.Data.Match> matches = new ArrayList<>();

    private LiveLeagueMatchesAdapter mAdapter;
    public ProgressBar progressBar;

    public Cursor c;

    public FavoriteMatchesDataSource dbFavoriteMatches;
    private AccountsDataSource dbAccounts;

    /**
     * Id of the logged-in account, or of the guest account otherwise; every favorite-match lookup,
     * insert and delete in the star toggle is keyed by it.
     */
    public long accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ru.lorlatia.R.layout.activity_live_league);
        Toolbar toolbar = findViewById(ru.lorlatia.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //БД
        dbFavoriteMatches = new FavoriteMatchesDataSource(this);
        // Opened here for the star toggle set up in initMatches, and closed in onDestroy.
        dbFavoriteMatches.open();
        dbAccounts = new AccountsDataSource(this);
        // A failure to open is only printed, and onCreate goes on to query the accounts source
        // anyway.
        try {
            dbAccounts.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Account account;
        // A logged-in account takes precedence over the guest one, so favorites are stored under
        // whichever account is active.
        if (dbAccounts.isAccountLogin()) {
            account = dbAccounts.getAccount();
        } else {
            account = dbAccounts.getGuestAccount();
        }
        accountId = account.getId();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            leagueId = extras.getString("league");
            sportId = extras.getString("sport");
            mDate = extras.getString("date");
            idMatch = extras.getString("idMatch");
        }
        txtLeague = findViewById(ru.lorlatia.R.id.txt_league);
        imgFlag = findViewById(ru.lorlatia.R.id.img_flag);
        RecyclerView recyclerView = findViewById(ru.lorlatia.R.id.recycler_view);
        progressBar = findViewById(ru.lorlatia.R.id.progress_bar);

        recyclerView.addItemDecoration(new ListNewsExpressDivider(this));
        mAdapter = new LiveLeagueMatchesAdapter(this, matches);
        recyclerView.setAdapter(mAdapter);

        // Both league and sport must be non-empty to fetch; mDate is passed through as it came
        // from the extras.
        if (!leagueId.equals("") && !sportId.equals("")) {
            initMatches(sportId, leagueId, mDate);
        }

        linerFavorite = findViewById(ru.lorlatia.R.id.ll_add_favorite);
        // The button always sends the match id from the intent, not a match tapped in the list.
        linerFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFavoriteForecasts(idMatch);
            }
        });
    }

    /**
     * Sends the match as a favorite forecast, authenticated by the token id and token of the
     * account from getAccount, and only when that account is non-null. A successful reply changes
     * nothing on screen; only a failed call shows a toast.
     */
    public void addFavoriteForecasts(String matchId) {
        Account account = dbAccounts.getAccount();
        if (account != null) {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ValidateResponse> call = apiService.addFavoriteForecasts(matchId, account.getToken_id(), account.getToken());
            call.enqueue(new Callback<ValidateResponse>() {
                @Override
                public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                    if (response.body() == null){
                        return;
                    }
                    response.body().getStatus().equals("OK");
                }

                @Override
                public void onFailure(Call<ValidateResponse> call, Throwable t) {//ошибка интернета
                    // In Retrofit's onFailure an IOException means a network-level failure, so it
                    // gets the no-internet text; any other throwable gets the generic error.
                    if (t instanceof IOException) {
                        Toast.makeText(LiveLeagueActivity.this, ru.lorlatia.R.string.no_internet, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(LiveLeagueActivity.this, ru.lorlatia.R.string.unknown_error, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }


    /**
     * Loads the league's matches for the given sport, league and date. The progress bar is hidden
     * on every exit path: a null body, after a processed body whatever its status, and on failure.
     */
    public void initMatches(String style, String league, String date) {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<LiveMatchesResponse> call = apiService.getLiveMatches(style, league, date);
        call.enqueue(new Callback<LiveMatchesResponse>() {
            @Override
            public void onResponse(Call<LiveMatchesResponse> call, Response<LiveMatchesResponse> response) {
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                String stat = response.body().getStatus();

                // The list is cleared for any non-null body, before the status is checked, so a
                // reply whose status is not "OK" leaves the list empty.
                matches.clear();
                mAdapter.notifyDataSetChanged();

                if (stat.equals("OK")) {
                    // Each league block in the reply is appended in order. The title, header text
                    // and logo are reset on every pass, so with several blocks the last block's
                    // values remain. A new item listener is also set on each pass, and it captures
                    // that pass's league for the stored logo.
                    for (final LiveMatchesResponse.Data league : response.body().getData()) {

                        matches.addAll(league.getData());
                        mAdapter.notifyDataSetChanged();
                        getSupportActionBar().setTitle(league.getLeague());
                        mAdapter.setOnItemClickListener(new LiveLeagueMatchesAdapter.mAdapterListener() {
                            @Override
                            public void onItemClick(View v, int position, LiveMatchesResponse.Data.Match obj) {

                            }

                            @Override
                            public void onStarClick(View v, int position, LiveMatchesResponse.Data.Match m) {
                                //Установка/снятие звезды
                                if (dbFavoriteMatches.isFavoriteMatch(m.getId(), accountId)) {//если любимый матч
                                    dbFavoriteMatches.deleteFavoriteMatchByMatchId(m.getId(), accountId);
                                } else {
                                    HashMap<String, String> vars = new HashMap<>();
                                    vars.put("account_id", String.valueOf(accountId));
                                    vars.put("league_id", m.getLeague_id());
                                    vars.put("league_logo", league.getLolo_league());
                                    vars.put("match_id", m.getId());
                                    vars.put("league", m.getLeague());
                                    vars.put("sport", m.getSport());
                                    vars.put("date", m.getDate());
                                    vars.put("home", m.getHome());
                                    vars.put("away", m.getAway());
                                    dbFavoriteMatches.createFavoriteMatch(vars);
                                }
                            }
                        });

                        txtLeague.setText(league.getLeague());
                        // Loads the league logo with the current drawable as placeholder and the
                        // league name as stable cache key. After a successful first load, the
                        // URL's cached entry is invalidated and the image is loaded again under
                        // the same key; a failed load leaves the placeholder.
                        Picasso.with(LiveLeagueActivity.this)
                                .load(league.getLolo_league())
                                .placeholder(imgFlag.getDrawable())
                                .stableKey(league.getLeague())
                                .into(imgFlag, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Picasso.with(LiveLeagueActivity.this)
                                                .invalidate(league.getLolo_league());
                                        Picasso.with(LiveLeagueActivity.this)
                                                .load(league.getLolo_league())
                                                .stableKey(league.getLeague())
                                                .into(imgFlag);
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                });
                    }
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<LiveMatchesResponse> call, Throwable t) {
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
     * The toolbar's home arrow is routed here through onOptionsItemSelected.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts as back and reports the event as handled; any other item goes to
            // the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes both sources opened in onCreate, after which the star toggle and account lookups
        // can no longer be used.
        dbFavoriteMatches.close();
        dbAccounts.close();
    }
}
