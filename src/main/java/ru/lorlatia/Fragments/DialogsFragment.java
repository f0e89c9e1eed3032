/*
 * Shows the signed-in account's chats as a paged list and loads further pages from the server as
 * the user scrolls to the end. The scroll listener advances the shared page counter and calls
 * getMessage, which fetches that page asynchronously. The response either replaces the list (page
 * 0) or appends to it, and then a channel token is fetched into socketChannel. onCreateView must
 * run before onResume, because it creates the layout manager and opens the account store, and
 * every resume restarts the list from page 0.
 */
package ru.lorlatia.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.AdComponent;
import ru.lorlatia.Adapters.ListNewsExpressDivider;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.MainActivity;
import ru.lorlatia.Messages.ChatsRecyclerViewAdapter;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.MessageResponce.ChatsUserResponse;
import ru.lorlatia.ModelsResponse.MessageResponce.ChatsUserResponseData;
import ru.lorlatia.ModelsResponse.MessageResponce.GetTokenResponse;
import ru.lorlatia.MyApp;
import ru.lorlatia.R;
import ru.lorlatia.WebSocket.Wamp;
import ru.lorlatia.WebSocket.WampConnection;

public class DialogsFragment extends BaseFragment {

    /**
     * Passed to the adapter at creation; every change here is followed by notifyDataSetChanged so
     * the list redraws.
     */
    private List<ChatsUserResponseData> topDataList = new ArrayList<>();
    private RecyclerView rvTopCommunicate;
    private ChatsRecyclerViewAdapter adapter;
    private ProgressBar  progressBar;
    private View view;

    protected View mView;

    private AccountsDataSource datasource;

    private Account account;

    private LinearLayoutManager mLayoutManager;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    private boolean queryChanged;

    /**
     * One drag triggers at most one page request: this is cleared when a request starts and set
     * again only when a new drag begins.
     */
    private boolean userScrolled = true;
    /**
     * Page requests from scrolling are sent only while this is true.
     */
    private boolean pageCount =  true;

    /**
     * Zero-based index of the last requested page; scrolling raises it, a failed request lowers
     * it, and onResume resets it to 0.
     */
    private int page = 0;

    private final Wamp mConnection = new WampConnection();
    private boolean isLoading;

    private  String socketChannel = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dialogs,container,false);

        rvTopCommunicate = view.findViewById(R.id.rv_top_communicative);
        rvTopCommunicate.setNestedScrollingEnabled(false);
        rvTopCommunicate.addItemDecoration(new ListNewsExpressDivider(getContext()));
        adapter = new ChatsRecyclerViewAdapter(getContext(),topDataList);
        progressBar = view.findViewById(R.id.progress_bar);
        mLayoutManager = new LinearLayoutManager(getContext());
        rvTopCommunicate.setLayoutManager(mLayoutManager);

        rvTopCommunicate.setAdapter(adapter);

        rvTopCommunicate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // If scroll state is touch scroll then set userScrolled
                // true
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    userScrolled = true;

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can reach the end of the list, so upward or zero movement
                // is ignored.
                if (dy> 0) {

                    // Here get the child count, item count and visible
                    // items from layout manager
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // Now check if userScrolled is true and also check if
                    // the item is end then update recycler view and set
                    // userScrolled to false
                    if (pageCount
                            && userScrolled
                            && (visibleItemCount + pastVisiblesItems == totalItemCount)) {

                        // Cleared before the request so further onScrolled calls in the same drag
                        // do not send the same page again.
                        userScrolled = false;

                        page++;

                        progressBar.setVisibility(View.VISIBLE);

                        getMessage();

                    }
                }

            }


        });


        // getAccount and getToken read the account from this store; an error while opening it is
        // only printed.
        datasource = new AccountsDataSource(getContext());

        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mView = view;

        AdComponent ark = new AdComponent(mView.findViewById(R.id.adViewDialogs));

        ark.getBanner("chat");



        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    private void getMessage(){

        Account account = getAccount();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Captured so the callbacks can compare the page they asked for with the current page,
        // which a later scroll or resume may have changed.
        final int requestPage = page;
        Call<ChatsUserResponse> call = api.getChats(page,account.getToken_id(),account.getToken());

        call.enqueue(new Callback<ChatsUserResponse>() {
            @Override
            public void onResponse(Call<ChatsUserResponse> call, Response<ChatsUserResponse> response) {

                // Retrofit gives a null body for non-success HTTP responses; the spinner is hidden
                // and the list is kept.
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                // A later page requested before the list was reset to page 0 is ignored.
                if (response.body().getStatus().equals("OK") && requestPage <= page) {
                    // Page 0 replaces the list, as on resume; later pages append to it.
                    if (requestPage < 1) {
                        topDataList.clear();
                    }
                    // Runs asynchronously after each accepted page and does not wait for or affect
                    // the list update.
                    getToken();
                    topDataList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }

                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<ChatsUserResponse> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                // The failed page is requested again by the next scroll to the end.
                if (requestPage > 0 && page == requestPage) {
                    // E.g. page 3 fails while page is still 3, so page becomes 2 and the next
                    // end-of-list scroll asks for 3 again; page 0 is never lowered.
                    page--;
                }

                // Retrofit reports network failures as IOException; other errors, such as parsing
                // failures, get the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Uses the cached account when set, otherwise reads it from the store on each call.
     */
    private Account getAccount() {
        if (account != null)
            return account;
        else
            return datasource.getAccount();
    }

    /**
     * On an OK response, stores the notify token in socketChannel; null bodies and failures keep
     * the previous value.
     */
    private void getToken(){
        Account account = datasource.getAccount();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<GetTokenResponse> call = api.getChannelToken(account.getToken_id(),account.getToken());

        call.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {

                if (response.body() == null) {
                    return;
                }

                if (response.body().getStatus().equals("OK")) {

                    socketChannel = response.body().getData().getToken_notify();

                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("");

        // Reloads from the first page on every resume, shown from the top so scrolling down loads
        // the later pages again.
        page = 0;
        mLayoutManager.scrollToPosition(0);
        // The page 0 response clears the old items before adding the new ones, so resuming does
        // not duplicate chats.
        getMessage();
    }


}
