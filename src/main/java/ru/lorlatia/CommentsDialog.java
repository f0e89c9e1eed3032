/*
 * Shows a full-width dialog listing the comments for one sport id, fetched page by page from the
 * API, and lets a logged-in account post a new one. onCreateView wires the views and adapter,
 * opens the local account store and requests page 0. A scroll listener then asks initData for
 * later pages; initData replaces the list for page 0 and appends otherwise. The fields isLoading,
 * fullLoaded and loadPage are shared by the scroll listener and the network callbacks, so
 * scrolling does not repeat page requests and stops once a short page arrives. The account store
 * stays open until onDestroy closes it.
 */
package ru.lorlatia;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vdurmont.emoji.EmojiParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.CommentsAdapter;
import ru.lorlatia.Adapters.CommentsDivider;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.CommentsResponse;
import ru.lorlatia.ModelsResponse.SetCommentsResponse;

public class CommentsDialog extends DialogFragment {

    public Cursor c;
    private Typeface boldFont, mediumFont;
    public ProgressBar progressBar;
    private AccountsDataSource datasource;
    private List<CommentsResponse.Data> comments = new ArrayList<>();
    private RecyclerView listView;
    private CommentsAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last values the scroll listener read from the layout manager; they are kept only to test
     * whether the end of the list is near.
     */
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * isLoading blocks new page requests from scrolling while one is in flight; fullLoaded stops
     * paging once the server reports a short page or an error.
     */
    private boolean isLoading, fullLoaded = false;
    /**
     * loadPage is the next page to request; it is advanced in the success callback.
     * visibleThreshold is how many rows before the end a further page is requested.
     */
    private int loadPage = 0, visibleThreshold=3;
    private String sportId;
    private RelativeLayout rlNotData;
    private EditText writeMessage;
    LinearLayout msgLayout, msgLayoutNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hide Dialog Title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Get inflated view from R.layout.dialog_comments
        final View view = inflater.inflate(R.layout.dialog_comments, null);
        // The sport id comes from the "sport" argument and defaults to "0"; it is used for both
        // fetching and posting.
        sportId = getArguments().getString("sport", "0");
        datasource = new AccountsDataSource(getActivity());

        // If opening fails, the trace is printed and setup continues, because later login checks
        // call this same store.
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        rlNotData = (RelativeLayout) view.findViewById(R.id.rl_not_data);
        listView= (RecyclerView) view.findViewById(R.id.listView);
        writeMessage = (EditText) view.findViewById(R.id.txt_write_comment);
        ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
        ImageView imgSend = (ImageView) view.findViewById(R.id.img_send);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        msgLayoutNo = (LinearLayout) view.findViewById(R.id.msg_layout_no);
        msgLayout = (LinearLayout) view.findViewById(R.id.msg_layout);

        listView.addItemDecoration( new CommentsDivider( getContext() ));
        // This reuses the layout manager the layout already set on the list, so the RecyclerView
        // must declare a LinearLayoutManager or this cast fails.
        linearLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
        mAdapter = new CommentsAdapter(getActivity(), comments);
        listView.setAdapter(mAdapter);
        boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");
        mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        txtTitle.setTypeface(mediumFont);

        // Page 0 makes initData replace the adapter's data and reset paging.
        initData(0,sportId);

        // Close Dialog
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            } // end onClick
        });

        mAdapter.setOnItemClickListener(new CommentsAdapter.mAdapterListener() {
            @Override
            public void onAnswerClick(View v, int position, CommentsResponse.Data comment) {
                // Replying works only for a logged-in account. It prefills "Author, " and puts the
                // cursor after it so typing continues the reply, then forces the soft keyboard
                // open.
                if(datasource.isAccountLogin()) {
                    writeMessage.setText(comment.getAuthor() + ", ");
                    writeMessage.requestFocus(writeMessage.getText().length());
                    writeMessage.setSelection(writeMessage.getText().length());
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
                    imm.toggleSoftInput( InputMethodManager.SHOW_FORCED, 0 );
                }
            }
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 items and the last visible at position 17, 20 <= 17 + 3 holds
                // and the next page is requested; at position 16 it does not. isLoading is set
                // right after the call so further scroll events wait for the callback.
                if (!isLoading && !fullLoaded && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    initData(loadPage, sportId);
                    isLoading = true;
                }
            }
        });

        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing. Emoji are turned into text aliases by EmojiParser
                // before upload, and the stored account's token pair authenticates the post.
                if(writeMessage.getText().toString().length()>0) {
                    Account acc = datasource.getAccount();
                    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                    Call<SetCommentsResponse> call = apiService.setComments(sportId,EmojiParser.parseToAliases(writeMessage.getText().toString()),acc.getToken_id(),acc.getToken());
                    call.enqueue(new Callback<SetCommentsResponse>() {
                        @Override
                        public void onResponse(Call<SetCommentsResponse> call, Response<SetCommentsResponse> response) {
                            // On success the list reloads from page 0, so the new comment appears
                            // after the reset and scroll to top. On failure a toast shows the
                            // server's error message, or the generic error when there is no body.
                            if (response.body() != null && response.body().getStatus().equals("OK")) {
                                initData(0,sportId);
                                writeMessage.setText("");
                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), response.body() != null ? response.body().getErrormessage() : getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<SetCommentsResponse> call, Throwable t) {
                            // The callback can arrive after the dialog has left its activity; with
                            // no activity there is nothing to show a toast on.
                            if (getActivity() == null) return;
                            if (t instanceof IOException) {
                                Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });

        return view;
    } // end onCreateView


    @Override
    public void onResume() {
        super.onResume();
        // The dialog is as wide as the screen allows from its first sizing on, so the rows that
        // the list lays out first fill it.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without a logged-in account the input row is swapped for the no-login layout. This runs
        // on each resume, and it does not switch back here.
        if (!datasource.isAccountLogin()) {
            msgLayout.setVisibility(View.GONE);
            msgLayoutNo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * pageTemp 0 means a fresh load. The request runs asynchronously and the callback updates the
     * adapter and paging state on completion.
     */
    public void initData (final int pageTemp, String sport)
    {
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<CommentsResponse> call = apiService.getComments(sport,pageTemp);
        call.enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    rlNotData.setVisibility(View.GONE);
                    // Page 0 resets loadPage to 0, and the increment below makes it 1, so the next
                    // scroll asks for page 1.
                    comments = response.body().getData();
                    if (pageTemp == 0) {
                        loadPage = 0;
                        fullLoaded = false;
                        mAdapter.swapDataSet(comments);
                        scrollUp();
                    } else {
                        mAdapter.addDataSet(comments);
                    }
                    // A page shorter than a full page ends paging. For example, a reported count
                    // of 7 with 20 per page sets fullLoaded.
                    if (response.body().getTotalevent() < response.body().getPerpages()) {
                        fullLoaded = true;
                    }
                } else {
                    // A missing body or non-OK status ends paging and shows the no-data panel,
                    // even when earlier pages are already in the list.
                    fullLoaded = true;
                    rlNotData.setVisibility(View.VISIBLE);
                }
                isLoading = false;
                loadPage++;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<CommentsResponse> call, Throwable t) {
                // A failed request clears isLoading without advancing loadPage, so a later scroll
                // retries the same page.
                isLoading = false;
                if (getActivity() != null) {
                    if (t instanceof IOException) {
                        Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                    }
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void scrollUp () {
        // The scroll is posted to the view's queue so it runs after the swapped data set has been
        // applied to the list.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the store opened in onCreateView.
        datasource.close();
    }

}
