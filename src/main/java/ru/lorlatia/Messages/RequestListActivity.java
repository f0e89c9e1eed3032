/*
 * Shows the current account's friend requests and lets the user search for people, filling one
 * shared list that a RequestFriendAdapter draws in a RecyclerView. onCreate builds the views and
 * reads the stored account. Submitting a search query of three or more characters sends it to the
 * API with that account's token id and token, then replaces the list's contents and refreshes the
 * adapter. Between onStart and onStop the activity listens on the default EventBus for
 * EventToRequestList, which redraws the list and shows the info text once the list is empty.
 */
package ru.lorlatia.Messages;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.ListNewsExpressDivider;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.EventBus.EventToFeedSubscription;
import ru.lorlatia.EventBus.EventToRequestList;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.FriedsListResponse;
import ru.lorlatia.ModelsResponse.FriedsListResponseData;
import ru.lorlatia.R;

public class RequestListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView rvTopCommunicate;
    /**
     * This same list object is handed to the adapter in onCreate; searchFriend clears and refills
     * it in place, then calls notifyDataSetChanged.
     */
    private List<FriedsListResponseData> topDataList = new ArrayList<>();
    private RequestFriendAdapter adapter;
    private boolean eventMessage;
    private EventToFeedSubscription event;
    private AccountsDataSource datasource;
    private Account account;
    private LinearLayoutManager mLayoutManager;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    private ProgressBar pbContact;

    //поиск
    private SearchView mSearchView;
    private MenuItem searchMenuItem;
    private String searchString;
    private boolean userScrolled = true, pageCount = true;
    private int page = 0;
    /**
     * Bound to R.id.tv_info. searchFriend hides it when results arrive, and onMessageEvent shows
     * it again when the list is empty.
     */
    private TextView tvFavorite;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_request);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Заявки в друзья");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        rvTopCommunicate = (RecyclerView) findViewById(R.id.rv_friends);
        pbContact = (ProgressBar) findViewById(R.id.progress_bar);
        rvTopCommunicate.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(getBaseContext());
        rvTopCommunicate.addItemDecoration(new ListNewsExpressDivider(getBaseContext()));
        // The adapter receives this activity as its context and topDataList as its data.
        adapter = new RequestFriendAdapter(this, topDataList);
        rvTopCommunicate.setLayoutManager(mLayoutManager);
        rvTopCommunicate.setAdapter(adapter);
        datasource = new AccountsDataSource(getBaseContext());
        // If open throws, the stack trace is printed and execution carries on, so getAccount below
        // is still called.
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvFavorite = (TextView) findViewById(R.id.tv_info);
        // The account is read once here; every searchFriend call uses its token id and token.
        account = datasource.getAccount();

    }


    /**
     * Delivered on the main thread, which the view updates below need. This handler can only show
     * tv_info, never hide it. For example, when the list has dropped to zero items the text
     * becomes visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventToRequestList event) {
        adapter.notifyDataSetChanged();
        if(topDataList.size() == 0){
            tvFavorite.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits onMessageEvent to the time the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's Up arrow takes the same path as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.search_view_menu, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) searchMenuItem.getActionView();
        // The listener field is created with the activity instance, so it already exists when the
        // menu is inflated.
        mSearchView.setOnQueryTextListener(listener);

        // Opens the search field expanded rather than as an icon.
        mSearchView.setIconified(false);

        return super.onCreateOptionsMenu(menu);
    }

    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Only queries of three or more characters are sent: "ab" is ignored, "abc" goes to
            // searchFriend. Returning true marks the submission as handled in both cases.
            if (s.length() > 2) {
                searchString = s;
                searchFriend(s);
            }
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Typing alone never starts a search; only submission does.
            return true;
        }
    };



    /**
     * Runs the search as an asynchronous Retrofit call. The callbacks update the list, the adapter
     * and the views.
     */
    private void searchFriend(String s) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<FriedsListResponse> call = apiService.searchUser(s, account.getToken_id(), account.getToken());
        call.enqueue(new Callback<FriedsListResponse>() {
            @Override
            public void onResponse(Call<FriedsListResponse> call, Response<FriedsListResponse> response) {

                // The body must be present and its status exactly "OK". Any other reply shows the
                // HTTP response message in a toast.
                if (response.body() != null && response.body().getStatus().equals("OK")

                        ) {
                    // An empty result leaves tv_info as it was, while the old results are still
                    // cleared below.
                    if (response.body().getData().size() > 0) {
                        tvFavorite.setVisibility(View.GONE);
                    }
                    // Clearing before addAll makes each search replace the previous results
                    // instead of adding to them.
                    topDataList.clear();
                    topDataList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(getBaseContext(), response.message(), Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(Call<FriedsListResponse> call, Throwable t) {
                // Retrofit reports network failures as IOException, so these get the no-internet
                // message and every other error gets the generic one.
                if (t instanceof IOException) {
                    Toast.makeText(RequestListActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(RequestListActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
