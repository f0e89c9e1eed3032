/*
 * Shows the signed-in user's contacts in a list, loaded once from the server when the screen is
 * created. onCreate sets up the toolbar, binds AllFriendsListRecyclerViewAdapter to topDataList,
 * and reads the stored account from AccountsDataSource. It then sends an asynchronous request
 * authorised by the account's token id and token. The callback either appends the returned items
 * to that same list and refreshes the adapter, or shows the info text and a toast; both callbacks
 * hide the progress bar.
 */
package ru.lorlatia.Messages;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.ListNewsExpressDivider;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.BaseActivity;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.FriedsListResponse;
import ru.lorlatia.ModelsResponse.FriedsListResponseData;
import ru.lorlatia.R;

public class AllContactsActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView rvTopCommunicate;
    /**
     * The adapter holds this list by reference, so filling it and then calling
     * notifyDataSetChanged is how the results reach the screen.
     */
    private List<FriedsListResponseData> topDataList = new ArrayList<>();
    private AllFriendsListRecyclerViewAdapter adapter;
    private AccountsDataSource datasource;
    private Account account;
    private ProgressBar pbContact;
    private TextView tvInfo;
    private MenuItem searchMenuItem;
    private SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_contacts);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("ВСЕ КОНТАКТЫ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        rvTopCommunicate = (RecyclerView) findViewById(R.id.rv_friends);
        pbContact = (ProgressBar) findViewById(R.id.progress_bar);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        rvTopCommunicate.setNestedScrollingEnabled(false);
        rvTopCommunicate.addItemDecoration(new ListNewsExpressDivider(getBaseContext()));
        adapter = new AllFriendsListRecyclerViewAdapter(this, topDataList);
        rvTopCommunicate.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rvTopCommunicate.setAdapter(adapter);
        datasource = new AccountsDataSource(getBaseContext());
        // An exception from open is only printed; the code still calls getAccount and uses the
        // tokens it returns.
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        account = datasource.getAccount();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The request carries the stored account's token id and token, and both getters are called
        // on account directly, so an account must exist by this point.
        Call<FriedsListResponse> call = apiService.getRequests(account.getToken_id(), account.getToken());
        call.enqueue(new Callback<FriedsListResponse>() {
            @Override
            public void onResponse(Call<FriedsListResponse> call, Response<FriedsListResponse> response) {
                // Success needs both a body and a status of exactly "OK". A missing body or any
                // other status takes the else branch.
                if (response.body() != null && "OK".equals(response.body().getStatus())) {
                    tvInfo.setVisibility(View.GONE);
                    // addAll appends without clearing, so new items go after whatever the list
                    // already holds.
                    topDataList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                } else {
                    tvInfo.setVisibility(View.VISIBLE);
                    Toast.makeText(getBaseContext(), response.message(), Toast.LENGTH_LONG).show();
                }
                pbContact.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<FriedsListResponse> call, Throwable error) {
                pbContact.setVisibility(View.GONE);
                // An IOException means no response came back, for example with no network, and it
                // gets its own message; any other error shows the generic one.
                if (error instanceof IOException) {
                    Toast.makeText(AllContactsActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(AllContactsActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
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
        int id = item.getItemId();
        // The toolbar Up button is routed through onBackPressed, so it behaves like the system
        // Back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
