/*
 * Shows the accounts ranked by how many messages they sent in the last day, in a RecyclerView
 * backed by TopCommunicableRecyclerViewAdapter. onCreate reads the stored account and requests the
 * ranking once with its token id and token. When the reply has status "OK", its entries are
 * appended to the list the adapter holds. While started, the activity listens on the default
 * EventBus for EventToTopCommunicable, which the adapter posts after adding a user to chat, and
 * redraws the whole list.
 */
package ru.lorlatia.Messages;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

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
import ru.lorlatia.BaseActivity;
import ru.lorlatia.EventBus.EventToTopCommunicable;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.MessageResponce.TopCommunicableUsersResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.TopCommunicableUsersResponseData;
import ru.lorlatia.R;

public class TopCommunicableUsersActivity extends BaseActivity {

    private RecyclerView rvTopCommunicate;
    /**
     * This list object is passed to the adapter and filled later by the network callback, so it
     * must stay the same object for the adapter to see the data.
     */
    private List<TopCommunicableUsersResponseData> topDataList = new ArrayList<>();
    private TopCommunicableRecyclerViewAdapter adapter;
    private AccountsDataSource datasource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_communicable_users);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("ТОП ОБЩИТЕЛЬНЫХ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        rvTopCommunicate = (RecyclerView) findViewById(R.id.rv_top_communicative);
        rvTopCommunicate.setNestedScrollingEnabled(false);
        // The activity itself is used as the context for the divider, the adapter and the data
        // source.
        rvTopCommunicate.addItemDecoration(new ListNewsExpressDivider(TopCommunicableUsersActivity.this));
        adapter = new TopCommunicableRecyclerViewAdapter(TopCommunicableUsersActivity.this, topDataList);
        rvTopCommunicate.setLayoutManager(new LinearLayoutManager(this));
        rvTopCommunicate.setAdapter(adapter);
        datasource = new AccountsDataSource(TopCommunicableUsersActivity.this);
        try {
            // An open failure is only printed, and getAccount below still runs.
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Declared final so the anonymous callback could reference it. Its tokens authenticate the
        // ranking request.
        final Account account = datasource.getAccount();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<TopCommunicableUsersResponse> call = apiService.setTopCommunicable(account.getToken_id(), account.getToken());
        // The request is made once, in onCreate, so the list is not reloaded when the activity
        // only stops and restarts.
        call.enqueue(new Callback<TopCommunicableUsersResponse>() {
            @Override
            public void onResponse(Call<TopCommunicableUsersResponse> call, Response<TopCommunicableUsersResponse> response) {

                // Results are appended with addAll, not replacing anything, because the list
                // starts empty and is loaded only here. A missing body or any status other than
                // "OK" shows the HTTP message instead.
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    topDataList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(TopCommunicableUsersActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TopCommunicableUsersResponse> call, Throwable t) {
                // IOException means the request could not reach the server, so it gets the
                // no-internet message.
                if (t instanceof IOException) {
                    Toast.makeText(TopCommunicableUsersActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(TopCommunicableUsersActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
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
            // The toolbar's Up arrow goes back like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Runs on the main thread. The adapter has already changed the item's contact state itself, so
     * a full redraw is enough to show it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventToTopCommunicable event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, matching the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
