/*
 * Shows a list of chats fetched once in onCreate. onCreate builds the toolbar and the RecyclerView
 * around the chatsList field, reads the stored account and enqueues the call that getChats
 * returns. The callback appends the result to that same list and notifies the adapter, or shows a
 * toast on failure. getTitleText and getChats are the hooks a subclass overrides to change the
 * title and the request without touching the rest.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.ListNewsExpressDivider;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.MessageResponce.ChatsUserResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.ChatsUserResponseData;
import ru.lorlatia.R;

/**
 * Contacts now online, drawn with the dialogs list's adapter. NoReadActivity reuses it for the
 * unread chats.
 */
public class OnlineActivity extends AppCompatActivity {

    private RecyclerView rvChats;
    private ChatsRecyclerViewAdapter adapter;
    /**
     * The adapter holds this same list object, so rows appear only after adding to it and calling
     * notifyDataSetChanged; it starts empty and is filled once.
     */
    private List<ChatsUserResponseData> chatsList = new ArrayList<>();
    private TextView tvInfo;
    private ProgressBar pbLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title comes from the overridable getTitleText hook, which is how a subclass renames
        // the screen.
        toolbar.setTitle(getTitleText());
        setSupportActionBar(toolbar);
        // Shows the up arrow; its press arrives as android.R.id.home in onOptionsItemSelected,
        // which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        rvChats = (RecyclerView) findViewById(R.id.rv_top_communicative);
        rvChats.addItemDecoration(new ListNewsExpressDivider(this));
        adapter = new ChatsRecyclerViewAdapter(OnlineActivity.this, chatsList);
        rvChats.setLayoutManager(new LinearLayoutManager(this));
        rvChats.setAdapter(adapter);

        tvInfo = (TextView) findViewById(R.id.tv_info);
        pbLoad = (ProgressBar) findViewById(R.id.progress_bar);

        // The stored account supplies the token_id and token pair that getChats reads for the
        // request.
        Account account = new AccountsDataSource(this).getAccount();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Subclasses pick the endpoint here. Retrofit on Android runs the callbacks on the main
        // thread, so they may touch the views directly.
        Call<ChatsUserResponse> call = getChats(apiService, account);
        call.enqueue(new Callback<ChatsUserResponse>() {
            @Override
            public void onResponse(Call<ChatsUserResponse> call, Response<ChatsUserResponse> response) {
                // The spinner is hidden first so it goes away even when the body is null and the
                // method returns early.
                pbLoad.setVisibility(View.GONE);
                if (response.body() == null) return;
                // Only an "OK" status adds rows; any other status falls through to the empty check
                // below.
                if (response.body().getStatus().equals("OK")) {
                    chatsList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }
                // For example, an "OK" reply with an empty data list, or a non-"OK" reply, leaves
                // the size at 0 and shows the info text.
                if (chatsList.size() == 0) {
                    tvInfo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ChatsUserResponse> call, Throwable t) {
                pbLoad.setVisibility(View.GONE);
                // An IOException is reported as no internet; any other throwable gets the generic
                // error message.
                if (t instanceof IOException) {
                    Toast.makeText(OnlineActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(OnlineActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Hook for the toolbar title; NoReadActivity overrides it.
     */
    protected String getTitleText() {
        return "Онлайн";
    }

    /**
     * Hook that builds the request from the account's token pair. It is called once in onCreate
     * right before enqueue, so an override must return a new call that has not been executed.
     */
    protected Call<ChatsUserResponse> getChats(ApiInterface apiService, Account account) {
        return apiService.getChatsOnline(account.getToken_id(), account.getToken());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
