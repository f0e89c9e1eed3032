/*
 * Shows the live-games screen: three tab buttons over a child-fragment area, a counter of the
 * account's favourite matches and an ad banner. onCreate opens the favourites and accounts data
 * sources and picks the account id that onResume and onUpdateCount use for the count; onDestroy
 * closes both sources. onCreateView wires the views, starts one asynchronous fetch of live games
 * and shows the live tab at once with games as it stands, still empty on a first open. When the
 * answer arrives it is stored in games and pushed into the live or all-games tab found by tag, and
 * each later switch to the live tab hands over the stored list.
 */
package ru.lorlatia.Fragments.live;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.AdComponent;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.Fragments.BaseFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.HelpersDB.FavoriteMatchesDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.game.GamesResponse;
import ru.lorlatia.ModelsResponse.game.ItemGame;
import ru.lorlatia.MyApp;
import ru.lorlatia.R;

public class LiveFragment extends BaseFragment implements LiveLiveFragment.UpdateCountListener {

    /**
     * Live games from the last successful fetch; replaced wholesale in onResponse and handed to
     * LiveLiveFragment each time that tab is created.
     */
    public List<ItemGame> games = new ArrayList<>();

    public Map<String, String> params = new HashMap<String, String>();
    public TextView txtCountMyLive;
    private FrameLayout fragmentsContainer;

    private LinearLayout btnAllGames;
    private LinearLayout btnLive;
    private LinearLayout btnMyGames;

    public FavoriteMatchesDataSource dbFavoriteMatches;
    public Cursor c;
    /**
     * Id of the logged-in account, else of the guest account, or 0 when neither lookup returns
     * one; it keys every favourite count.
     */
    public long accountId;
    private AccountsDataSource dbAccounts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbFavoriteMatches = new FavoriteMatchesDataSource(getActivity());
        dbFavoriteMatches.open();

        dbAccounts = new AccountsDataSource(getActivity());
        try {
            dbAccounts.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Account account;
        // A logged-in account wins over the guest one; either lookup may give null, which the
        // branch below maps to id 0.
        if (dbAccounts.isAccountLogin()) {
            account = dbAccounts.getAccount();
        } else {
            account = dbAccounts.getGuestAccount();
        }

        if (account != null) {
            this.accountId = account.getId();
        } else {
            this.accountId = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_live, container, false);

        txtCountMyLive = (TextView) rootView.findViewById(R.id.txt_count_my_live);
        fragmentsContainer = (FrameLayout) rootView.findViewById(R.id.fragments_container);
        btnAllGames = (LinearLayout) rootView.findViewById(R.id.ll_all_games);
        btnLive = (LinearLayout) rootView.findViewById(R.id.ll_live);
        btnMyGames = (LinearLayout) rootView.findViewById(R.id.ll_my_games);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");
        txtCountMyLive.setTypeface(typeface);

        // Needs txtCountMyLive found above and dbFavoriteMatches opened in onCreate, so it must
        // stay after both.
        onUpdateCount();

        // The request is asynchronous, so games is still unchanged when the tab below is created;
        // that tab receives the fetched list later through swapDataSet.
        initGames();

        // This tag must match the one onResponse searches for, or the first tab would never get
        // the fetched list.
        getChildFragmentManager().beginTransaction().add(
                R.id.frags_container, LiveLiveFragment.newInstance((ArrayList<ItemGame>) games), "LiveLiveFragment").commit();



        btnAllGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler colours its own button and clears the other two, so only the chosen
                // tab looks selected.
                btnAllGames.setBackgroundColor(Color.parseColor("#175c86"));
                btnLive.setBackgroundColor(Color.TRANSPARENT);
                btnMyGames.setBackgroundColor(Color.TRANSPARENT);

                // All three tabs live in the child fragment manager, where onResponse looks them up.
                getChildFragmentManager().beginTransaction().replace(
                        R.id.frags_container, new LiveAllGamesFragment(), "LiveAllGamesFragment").commit();
            }
        });
        btnLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAllGames.setBackgroundColor(Color.TRANSPARENT);
                btnLive.setBackgroundColor(Color.parseColor("#175c86"));
                btnMyGames.setBackgroundColor(Color.TRANSPARENT);

                getChildFragmentManager().beginTransaction().replace(
                        R.id.frags_container, LiveLiveFragment.newInstance((ArrayList<ItemGame>) games), "LiveLiveFragment").commit();
            }
        });
        btnMyGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAllGames.setBackgroundColor(Color.TRANSPARENT);
                btnLive.setBackgroundColor(Color.TRANSPARENT);
                btnMyGames.setBackgroundColor(Color.parseColor("#175c86"));

                // onResponse never looks up this tag, so a fetch that lands while this tab is
                // shown only updates the games field.
                getChildFragmentManager().beginTransaction().replace(
                        R.id.frags_container, new LiveMyGamesFragment(), "LiveMyGamesFragment").commit();
            }
        });
        AdComponent adComponent = new AdComponent(rootView.findViewById(R.id.adViewLive));
        adComponent.getBanner("live_result");

        return rootView;
    }

    /**
     * Starts one request per call and returns at once; games changes only inside the callback, not
     * before this method returns.
     */
    public void initGames() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<GamesResponse> call = apiService.getLiveGames();
        call.enqueue(new Callback<GamesResponse>() {
            @Override
            public void onResponse(Call<GamesResponse> call, Response<GamesResponse> response) {
                // A missing body, such as on an error HTTP status, is dropped without a message,
                // and so is an answer that comes after the screen is gone.
                if (response.body() == null || getContext() == null)
                    return;
                // Any status other than "OK" gets the generic error toast and leaves games holding
                // its previous list.
                if (response.body().getStatus().equals("OK")) {
                    games = response.body().getData();

                    // Push the new list into whichever list fragment is currently shown
                    LiveLiveFragment liveLiveFragment = (LiveLiveFragment) getChildFragmentManager().findFragmentByTag("LiveLiveFragment");
                    // Each tab click replaces the container's fragment, so normally only one of
                    // these two lookups finds an attached tab.
                    if (liveLiveFragment != null) {
                        liveLiveFragment.gamesAdapter.swapDataSet(games);
                    } else {
                        LiveAllGamesFragment liveAllGamesFragment = (LiveAllGamesFragment) getChildFragmentManager().findFragmentByTag("LiveAllGamesFragment");
                        if (liveAllGamesFragment != null)
                            liveAllGamesFragment.gamesAdapter.swapDataSet(games);
                    }
                } else {
                    // The application context is used so the toast can be shown without relying on
                    // this fragment's context.
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GamesResponse> call, Throwable t) {
                // Network trouble surfaces as IOException and gets the no-internet message; any
                // other throwable gets the generic one.
                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts on every resume, so favourites changed on another screen appear when the user
        // comes back.
        int count = dbFavoriteMatches.countFavoriteMatchesByAсcountId(accountId);

        txtCountMyLive.setText(String.valueOf(count));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes what onCreate opened; onResume and onUpdateCount query dbFavoriteMatches and so
        // must not run after this.
        dbFavoriteMatches.close();
        dbAccounts.close();
    }

    @Override
    public void onUpdateCount() {
        int count = dbFavoriteMatches.countFavoriteMatchesByAсcountId(accountId);
        txtCountMyLive.setText(String.valueOf(count));
    }
}
