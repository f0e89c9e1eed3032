/*
 * Shows the user's blacklisted contacts and removes entries when a blacklist event arrives.
 * onCreate sets up the toolbar and BlackListAdapter over topDataList, reads the stored account,
 * builds the API service and calls getBlackList. getBlackList replaces the list contents with the
 * server's answer. While the activity is started it is registered on the default EventBus, and
 * onMessageEvent removes from topDataList and shows the info text once the list is empty.
 */
package ru.lorlatia.Messages;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import ru.lorlatia.EventBus.EventToBlackList;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.MessageResponce.BlackListResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.BlackListResponseData;
import ru.lorlatia.R;

public class BlackListActivity extends AppCompatActivity {

    private RecyclerView rvTopCommunicate;
    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private List<BlackListResponseData> topDataList = new ArrayList<>();
    private BlackListAdapter adapter;
    private ApiInterface apiService;
    private AccountsDataSource datasource;
    private Account account;
    private TextView tvFavorite;
    private ProgressBar pbLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        rvTopCommunicate = (RecyclerView) findViewById(R.id.rv_top_communicative);
        rvTopCommunicate.setNestedScrollingEnabled(false);
        rvTopCommunicate.addItemDecoration(new ListNewsExpressDivider(BlackListActivity.this));
        adapter = new BlackListAdapter(BlackListActivity.this, topDataList);
        rvTopCommunicate.setLayoutManager(new LinearLayoutManager(BlackListActivity.this));
        rvTopCommunicate.setAdapter(adapter);

        datasource = new AccountsDataSource(BlackListActivity.this);

        // An exception from open is only printed; getAccount below still runs, and its tokens are
        // used for the request.
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvFavorite = (TextView) findViewById(R.id.tv_info);
        pbLoad = (ProgressBar) findViewById(R.id.progress_bar);
        account = datasource.getAccount();
        // Kept in a field so getBlackList can run again later with the same service.
        apiService = ApiClient.getClient().create(ApiInterface.class);
        getBlackList();
    }

    public void getBlackList() {
        // Needs apiService and account to be set already, which onCreate does before calling this
        // method.
        Call<BlackListResponse> call = apiService.getBlackList(account.getToken_id(), account.getToken());
        call.enqueue(new Callback<BlackListResponse>() {
            @Override
            public void onResponse(Call<BlackListResponse> call, Response<BlackListResponse> response) {

                // A null body gives a null status, which fails the "OK" check below and shows the
                // info text.
                String status = response.body() != null ? response.body().getStatus() : null;
                pbLoad.setVisibility(View.GONE);
                if ("OK".equals(status)) {
                    // Clearing before addAll makes a repeated call replace the list rather than
                    // append a second copy.
                    topDataList.clear();
                    topDataList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                } else {
                    tvFavorite.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BlackListResponse> call, Throwable error) {
                pbLoad.setVisibility(View.GONE);
                if (error instanceof IOException) {
                    Toast.makeText(BlackListActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(BlackListActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the list and views can be changed
     * here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventToBlackList event) {
        topDataList.remove(event.idUser);
        adapter.notifyDataSetChanged();
        // Shows the empty-state text once the last entry has been removed.
        if (topDataList.size() == 0) {
            tvFavorite.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events reach this activity only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up closes the activity with finish instead of going through onBackPressed.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
