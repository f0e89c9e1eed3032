/*
 * Lists the user's favorite contacts. In onCreate it requests the list once from the server using
 * the stored account's tokens, and it hides the progress bar when the call ends either way. Items
 * are appended to the list that FavoriteListAdapter displays. While the screen is started it is
 * registered on the default EventBus, and it removes rows when an EventToFavoriteLis arrives. An
 * info text appears when the list becomes empty or when loading returns a status other than OK.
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
import ru.lorlatia.EventBus.EventToFavoriteLis;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.MessageResponce.FavoriteInMessageResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.FavoriteInMessageResponseData;
import ru.lorlatia.R;

public class FavoriteListActivity extends AppCompatActivity {


    private RecyclerView rvTopCommunicate;
    private FavoriteListAdapter adapter;
    /**
     * Created here, before the adapter, and afterwards only mutated, never reassigned, because the
     * adapter holds this same instance.
     */
    private List<FavoriteInMessageResponseData> topDataList = new ArrayList<>();
    private AccountsDataSource datasource;
    private TextView tvFavorite;
    private ProgressBar pbLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        rvTopCommunicate = (RecyclerView) findViewById(R.id.rv_top_communicative);
        rvTopCommunicate.setNestedScrollingEnabled(false);
        rvTopCommunicate.addItemDecoration(new ListNewsExpressDivider(this));

        adapter = new FavoriteListAdapter(FavoriteListActivity.this, topDataList);

        rvTopCommunicate.setLayoutManager(new LinearLayoutManager(FavoriteListActivity.this));
        rvTopCommunicate.setAdapter(adapter);


        datasource = new AccountsDataSource(this);
        try {
            // An open failure is only printed, and getAccount below is still called on the same
            // source.
            datasource.open();
        }catch (Exception e){
            e.printStackTrace();
        }

        tvFavorite = (TextView) findViewById(R.id.tv_info);

        pbLoad = (ProgressBar) findViewById(R.id.progress_bar);

        Account account = datasource.getAccount();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<FavoriteInMessageResponse> call;
        call = apiService.getFavoriteList(account.getToken_id(), account.getToken());
        call.enqueue(new Callback<FavoriteInMessageResponse>() {
            @Override
            public void onResponse(Call<FavoriteInMessageResponse> call, Response<FavoriteInMessageResponse> response) {

                pbLoad.setVisibility(View.GONE);

                // A missing body, as with an HTTP error response, yields a null status and falls
                // through to the info-text branch.
                String status = response.body() != null ? response.body().getStatus() : null;

                if ("OK".equals(status)) {


                    // Appended into the shared list rather than replacing it. With status OK but
                    // no items, the list stays empty and the info text stays hidden.
                    topDataList.addAll(response.body().getData());

                    adapter.notifyDataSetChanged();

                }
                else {
                    tvFavorite.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<FavoriteInMessageResponse> call, Throwable t) {

                pbLoad.setVisibility(View.GONE);

                // IOException means a network-level failure and gets the no-internet message; any
                // other throwable gets the generic error. Neither case shows the info text.
                if (t instanceof IOException)
                    Toast.makeText(FavoriteListActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(FavoriteListActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Delivered on the main thread because it touches the adapter and views. It runs only while
     * the screen is registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventToFavoriteLis event) {

        // The list is the instance the adapter reads, so removing from it and notifying is enough
        // to redraw the rows.
        topDataList.remove(event.idUser);
        adapter.notifyDataSetChanged();

        // An emptied list shows the same info text used when loading does not return OK.
        if(topDataList.size() == 0){
            tvFavorite.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the screen is stopped are not delivered here, so a removal made then
        // does not update this list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
