/*
 * Runs the live-match screen. Three tab buttons swap a child fragment inside frags_container, a
 * badge shows how many favorite matches the current account has, and an ad banner sits below.
 * onCreate opens both data sources and fixes accountId, which onUpdateCount and onResume use to
 * recount favorites; onDestroy closes the sources. onCreateView starts an asynchronous fetch of
 * live games and at once adds the live tab with the current games list. When the reply arrives,
 * the list is replaced and pushed into whichever of the live or all-games tabs is present.
 */
package ru.lorlatia.Fragments;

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

import androidx.fragment.app.FragmentManager;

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
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.HelpersDB.FavoriteMatchesDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.game.GamesResponse;
import ru.lorlatia.ModelsResponse.game.ItemGame;
import ru.lorlatia.MyApp;
import ru.lorlatia.R;

/**
 * Implements LiveLiveFragment's listener so the live tab can ask this host to refresh the
 * favorites badge.
 */
public class LiveFragment extends BaseFragment implements LiveLiveFragment.UpdateCountListener {

    /**
     * Starts empty, so the first live tab added in onCreateView gets an empty list. A successful
     * fetch reassigns it rather than filling it, and later clicks on the live button pass that
     * loaded list.
     */
    public List<ItemGame> games = new ArrayList<>();

    public TextView txtCountMyLive;
    public Map<String, String> params = new HashMap<>();
    private FrameLayout fragmentsContainer;
    private LinearLayout btnAllGames;
    private LinearLayout btnLive;
    private LinearLayout btnMyGames;

    public FavoriteMatchesDataSource dbFavoriteMatches;
    public Cursor c;
    /**
     * Account whose favorites are counted; 0 when neither a logged-in nor a guest account is
     * returned.
     */
    public long accountId;
    private AccountsDataSource dbAccounts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbFavoriteMatches = new FavoriteMatchesDataSource(getActivity());
        dbFavoriteMatches.open();

        dbAccounts = new AccountsDataSource(getActivity());
        // A failing open is only logged, so the account lookups below still run on this source.
        try {
            dbAccounts.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Account account;

        // A logged-in account takes precedence; otherwise the guest account is used.
        if (dbAccounts.isAccountLogin()) {
            account = dbAccounts.getAccount();
        } else {
            account = dbAccounts.getGuestAccount();
        }

        if (account != null) {
            accountId = account.getId();
        } else {
            accountId = 0L;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_live, container, false);

        txtCountMyLive = root.findViewById(R.id.txt_count_my_live);

        fragmentsContainer = root.findViewById(R.id.fragments_container);
        btnAllGames = root.findViewById(R.id.ll_all_games);
        btnLive = root.findViewById(R.id.ll_live);
        btnMyGames = root.findViewById(R.id.ll_my_games);


        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");
        txtCountMyLive.setTypeface(typeface);

        // Fills the badge right away, before any network work; onResume sets it again.
        onUpdateCount();


        // enqueue returns immediately, so the transaction below usually runs while games is still
        // empty, and the callback later swaps the data into the tab's adapter.
        initGames();



        // The tag must stay "LiveLiveFragment", because the fetch callback finds the tab by it.
        getChildFragmentManager().beginTransaction()
                .add(R.id.frags_container, LiveLiveFragment.newInstance((ArrayList<ItemGame>) games), "LiveLiveFragment")
                .commit();

        btnAllGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click gives its own button the highlight color, clears the other two and
                // replaces the child, so the tab shown before is removed from the container.
                btnAllGames.setBackgroundColor(Color.parseColor("#175c86"));
                btnLive.setBackgroundColor(Color.TRANSPARENT);
                btnMyGames.setBackgroundColor(Color.TRANSPARENT);
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.frags_container, new LiveAllGamesFragment(), "LiveAllGamesFragment")
                        .commit();
            }
        });

        btnLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAllGames.setBackgroundColor(Color.TRANSPARENT);
                btnLive.setBackgroundColor(Color.parseColor("#175c86"));
                btnMyGames.setBackgroundColor(Color.TRANSPARENT);
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.frags_container, LiveLiveFragment.newInstance((ArrayList<ItemGame>) games), "LiveLiveFragment")
                        .commit();
            }
        });

        btnMyGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAllGames.setBackgroundColor(Color.TRANSPARENT);
                btnLive.setBackgroundColor(Color.TRANSPARENT);
                btnMyGames.setBackgroundColor(Color.parseColor("#175c86"));
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.frags_container, new LiveMyGamesFragment(), "LiveMyGamesFragment")
                        .commit();
            }
        });

        // Requests a banner into the adViewLive view under the key "live_result".
        AdComponent adComponent = new AdComponent(root.findViewById(R.id.adViewLive));
        adComponent.getBanner("live_result");

        return root;
    }

    public void initGames() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<GamesResponse> call = apiService.getLiveGames();

        call.enqueue(new Callback<GamesResponse>() {

            @Override
            public void onResponse(Call<GamesResponse> call, Response<GamesResponse> response) {

                // A missing body returns silently, without any toast, and so does an answer that
                // comes after the screen is gone.
                if (response.body() == null || getContext() == null) return;

                // Any status other than "OK" shows the generic error toast and leaves games and
                // the tabs unchanged.
                if (response.body().getStatus().equals("OK")){
                    games = response.body().getData();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    // надо определить активный

                    LiveLiveFragment fragLiveLiveFragment = (LiveLiveFragment) getChildFragmentManager().findFragmentByTag("LiveLiveFragment");
                    // The live tab is checked first; the all-games tab gets the data only when no
                    // live tab is found, and the my-games tab is not updated here.
                    if (fragLiveLiveFragment != null) {
                        ((LiveLiveFragment) getChildFragmentManager().findFragmentByTag("LiveLiveFragment")).gamesAdapter.swapDataSet(games);
                    } else {
                        // Looked up in the child manager, where all three tabs live.
                        LiveAllGamesFragment fragLiveAllGamesFragment = (LiveAllGamesFragment) fragmentManager.findFragmentByTag("LiveAllGamesFragment");
                        if (fragLiveAllGamesFragment != null) {
                            ((LiveAllGamesFragment) fragmentManager.findFragmentByTag("LiveAllGamesFragment")).gamesAdapter.swapDataSet(games);
                        }
                    }
                } else {
                    // Uses the application context, which does not depend on this fragment still
                    // being attached.
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GamesResponse> call, Throwable t) {
                // Retrofit reports network problems such as no connection or a timeout as
                // IOException; anything else, like a conversion error, gets the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same recount as onUpdateCount, so the badge reflects favorites changed while another
        // screen was in front.
        int countMatches = dbFavoriteMatches.countFavoriteMatchesByAсcountId(accountId);
        txtCountMyLive.setText(String.valueOf(countMatches));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closed here, matching the opening in onCreate, so the sources outlive any recreation of
        // the view in between.
        dbFavoriteMatches.close();
        dbAccounts.close();
    }

    @Override
    public void onUpdateCount() {
        int countMatches = dbFavoriteMatches.countFavoriteMatchesByAсcountId(accountId);
        txtCountMyLive.setText(String.valueOf(countMatches));
    }
}
