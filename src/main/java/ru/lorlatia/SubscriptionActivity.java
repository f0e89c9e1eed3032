/*
 * Shows the signed-in account's subscriptions in a list, lets the user change the e-mail tied to
 * them, and removes a forecaster when an event asks for it. onCreate opens the account store and
 * reads the account whose token pair is sent with every request. It then calls initData to fetch
 * the list. Deleting a forecaster, whether started directly or by the matching EventBus event,
 * reloads the list through initData. Every network call runs asynchronously through Retrofit, and
 * its callbacks update the views that onCreate looked up.
 */
package ru.lorlatia;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.SimpleDividerItemDecoration;
import ru.lorlatia.Adapters.SubscriptionsAdapter;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.EventBus.EventWithString;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.ForecastPersons.SubscriptionsResponse;
import ru.lorlatia.ModelsResponse.ForecastPersons.SubscriptionsResponseData;
import ru.lorlatia.ModelsResponse.ValidateResponse;

public class SubscriptionActivity extends AppCompatActivity {

    private RecyclerView listView;
    public ProgressBar progressBar;
    private SubscriptionsAdapter mAdapter;
    private Account account;
    private AccountsDataSource datasource;
    private RelativeLayout rlNotData;
    private EditText edtEmail;
    private LinearLayout btnChangeEmail;
    /**
     * Created empty so the adapter built in onCreate has a list before the first response arrives;
     * initData later replaces the reference with the response data.
     */
    public List<SubscriptionsResponseData> listSubscr = new ArrayList<>();

    private Typeface boldFont, mediumFont;
    private TextView tvForecastName;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("ПОДПИСКА");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listView = (RecyclerView) findViewById(R.id.rv_rating);
        progressBar = (ProgressBar) findViewById(R.id.pb_rating);
        rlNotData = (RelativeLayout)findViewById(R.id.rl_not_data);
        edtEmail = (EditText)findViewById(R.id.edt_email);
        btnChangeEmail = (LinearLayout)findViewById(R.id.btn_change_email);

        listView.setHasFixedSize(true);

        listView.addItemDecoration(new SimpleDividerItemDecoration(this));
        final LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();

        mAdapter = new SubscriptionsAdapter(listSubscr, this);
        listView.setAdapter(mAdapter);
        // The click handler has an empty body, so tapping a row has no effect on this screen.
        mAdapter.setOnItemClickListener(new SubscriptionsAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        datasource = new AccountsDataSource(this);
        // The store must be opened before getAccount reads from it; a failure here is only
        // printed, so execution still continues to getAccount.
        try {
            datasource.open();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This account's token_id and token are sent with the subscription request, so it has to
        // be read before initData runs.
        account = datasource.getAccount();

        initData();

       mediumFont = Typeface.createFromAsset(getAssets(), "fonts/robotomedium.ttf");
       boldFont = Typeface.createFromAsset(getAssets(), "fonts/robotobold.ttf");

        btnChangeEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEmail();
            }
        });

    }

    /**
     * Delivered on the main thread only while the activity is registered, between onStart and
     * onStop; the event's idUser is treated as the forecaster to remove.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventWithString event) {
        deleteFavoriteForecasters(event.idUser);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events posted while the activity is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the subscription list and refreshes the screen; it is called from onCreate and again
     * after a successful delete. The progress bar is shown first, and each callback branch hides
     * it again.
     */
    public void initData(){
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        Call<SubscriptionsResponse> call = api.getSubscriptions(account.getToken_id(),account.getToken());
        // Retrofit runs these callbacks on the Android main thread, which is why they can change
        // views directly.
        call.enqueue(new Callback<SubscriptionsResponse>() {
            @Override
            public void onResponse(Call<SubscriptionsResponse> call, Response<SubscriptionsResponse> response) {
                // Retrofit gives a null body for non-2xx responses, so those hide the progress bar,
                // show an error and return here.
                if (response.body()==null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(SubscriptionActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                    return;
                }

                String status = response.body().getStatus();

                // Clearing before the status check means the non-OK branch hands an empty list to
                // the adapter, wiping rows from a previous load.
                listSubscr.clear();

                if(status.equals("OK")){
                    rlNotData.setVisibility(View.GONE);

                    listSubscr = response.body().getData();
                    edtEmail.setText(response.body().getData().get(0).getEmail()); // при каждом запросе ставим данные
                    mAdapter.swapDataSet(listSubscr);
                    scrollUp();
                }  else{
                        // Any status other than OK shows the empty-state layout together with the
                        // emptied list.
                        rlNotData.setVisibility(View.VISIBLE);
                        mAdapter.swapDataSet(listSubscr);
                }

                progressBar.setVisibility(View.GONE);

            }
            @Override
            public void onFailure(Call<SubscriptionsResponse> call, Throwable t) {
                // A network failure only hides the progress bar: no message is shown, and the list
                // keeps its previous contents.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posting defers the scroll until the main thread finishes its current work, which includes
     * applying the data swap just made.
     */
    private void scrollUp(){

        listView.post(new Runnable() {
            public void run() {
                listView.scrollToPosition(0);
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

                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with datasource.open in onCreate.
        datasource.close();
    }

    /**
     * Asks the server to remove the given forecaster, reading the account afresh from the store
     * for its tokens. Only a body with status OK triggers a reload through initData; a non-OK or
     * empty reply is ignored without any message. In onFailure, an IOException is reported as no
     * connection and any other throwable as an unknown error.
     */
    public void deleteFavoriteForecasters (String forecaster_id){
        Account account = datasource.getAccount();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = api.deleteForecasters(account.getToken_id(),account.getToken(), forecaster_id);
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    initData();
                }
            }
            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(SubscriptionActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SubscriptionActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends the text that is in the e-mail field at click time and reports success or refusal with
     * a toast. Transport failures are split into no-internet and unknown-error messages in the
     * same way as in deleteFavoriteForecasters.
     */
    public void changeEmail(){
        Account account = datasource.getAccount();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = api.changeEmail(account.getToken_id(),account.getToken(), edtEmail.getText().toString());
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    Toast.makeText(SubscriptionActivity.this, "Ваш e-mail изменен", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(SubscriptionActivity.this, "Не удалось изменить e-mail попробуйте другой вариант", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(SubscriptionActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SubscriptionActivity.this, R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
