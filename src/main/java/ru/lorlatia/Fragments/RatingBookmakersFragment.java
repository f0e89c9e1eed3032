/*
 * Shows gambling companies split into five rating bands, each in its own list on one scrolling
 * screen. onCreateView inflates the layout, styles the headings, and gives each band list an
 * adapter backed by one of the ratings lists. It then starts initData, which fetches all companies
 * asynchronously, refills the band lists by rating and hands them to the adapters. One shared
 * click listener opens a detail screen for a row, or a browser for a row's button. onResume sets
 * the activity's action bar title each time the fragment becomes visible.
 */
package ru.lorlatia.Fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Adapters.RatingBookmakersAdapter;
import ru.lorlatia.Adapters.SimpleDividerItemDecoration;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.BookmakerDetailActivity;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsResponse.GamblingCompaniesResponse;
import ru.lorlatia.R;

public class RatingBookmakersFragment extends BaseFragment {
    private RatingBookmakersAdapter mAdapter1;
    private RatingBookmakersAdapter mAdapter2;
    private RatingBookmakersAdapter mAdapter3;
    private RatingBookmakersAdapter mAdapter4;
    private RatingBookmakersAdapter mAdapter5;
    public ProgressBar progressBar;

    /**
     * Latest full server result; it is replaced on every successful response, so it is not the
     * list the adapters show.
     */
    public List<GamblingCompaniesResponse.Data> ratingsAll = new ArrayList<>();
    /**
     * ratings1 to ratings5 each hold one rating band and are cleared and refilled on each
     * response; adapter N starts with list N.
     */
    public List<GamblingCompaniesResponse.Data> ratings1 = new ArrayList<>();
    public List<GamblingCompaniesResponse.Data> ratings2 = new ArrayList<>();
    public List<GamblingCompaniesResponse.Data> ratings3 = new ArrayList<>();
    public List<GamblingCompaniesResponse.Data> ratings4 = new ArrayList<>();
    public List<GamblingCompaniesResponse.Data> ratings5 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle SavedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating_bookmakers, container, false);
        TextView txtTitle1 = view.findViewById(R.id.txt_title1);
        TextView txtTitle2 = view.findViewById(R.id.txt_title2);
        TextView txtTitle3 = view.findViewById(R.id.txt_title3);
        TextView txtTitle4 = view.findViewById(R.id.txt_title4);
        TextView txtTitle5 = view.findViewById(R.id.txt_title5);
        TextView txtCaption1Title1 = view.findViewById(R.id.txt_caption1_title1);
        TextView txtCaption1Title2 = view.findViewById(R.id.txt_caption1_title2);
        TextView txtCaption1Title3 = view.findViewById(R.id.txt_caption1_title3);
        TextView txtCaption1Title4 = view.findViewById(R.id.txt_caption1_title4);
        TextView txtCaption2Title1 = view.findViewById(R.id.txt_caption2_title1);
        TextView txtCaption2Title2 = view.findViewById(R.id.txt_caption2_title2);
        TextView txtCaption2Title3 = view.findViewById(R.id.txt_caption2_title3);
        TextView txtCaption2Title4 = view.findViewById(R.id.txt_caption2_title4);
        TextView txtCaption3Title1 = view.findViewById(R.id.txt_caption3_title1);
        TextView txtCaption3Title2 = view.findViewById(R.id.txt_caption3_title2);
        TextView txtCaption3Title3 = view.findViewById(R.id.txt_caption3_title3);
        TextView txtCaption3Title4 = view.findViewById(R.id.txt_caption3_title4);
        TextView txtCaption4Title1 = view.findViewById(R.id.txt_caption4_title1);
        TextView txtCaption4Title2 = view.findViewById(R.id.txt_caption4_title2);
        TextView txtCaption4Title3 = view.findViewById(R.id.txt_caption4_title3);
        TextView txtCaption4Title4 = view.findViewById(R.id.txt_caption4_title4);
        TextView txtCaption5Title1 = view.findViewById(R.id.txt_caption5_title1);
        TextView txtCaption5Title2 = view.findViewById(R.id.txt_caption5_title2);
        TextView txtCaption5Title3 = view.findViewById(R.id.txt_caption5_title3);
        TextView txtCaption5Title4 = view.findViewById(R.id.txt_caption5_title4);
        // Must be assigned before initData runs below, since initData shows and hides this bar.
        progressBar = view.findViewById(R.id.progress_bar);
        // The font is loaded from the app's assets folder, so the file path must exist there or
        // this call throws.
        Typeface medium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        txtTitle1.setTypeface(medium);
        txtTitle2.setTypeface(medium);
        txtTitle3.setTypeface(medium);
        txtTitle4.setTypeface(medium);
        txtTitle5.setTypeface(medium);
        txtCaption1Title1.setTypeface(medium);
        txtCaption1Title2.setTypeface(medium);
        txtCaption1Title3.setTypeface(medium);
        txtCaption1Title4.setTypeface(medium);
        txtCaption2Title1.setTypeface(medium);
        txtCaption2Title2.setTypeface(medium);
        txtCaption2Title3.setTypeface(medium);
        txtCaption2Title4.setTypeface(medium);
        txtCaption3Title1.setTypeface(medium);
        txtCaption3Title2.setTypeface(medium);
        txtCaption3Title3.setTypeface(medium);
        txtCaption3Title4.setTypeface(medium);
        txtCaption4Title1.setTypeface(medium);
        txtCaption4Title2.setTypeface(medium);
        txtCaption4Title3.setTypeface(medium);
        txtCaption4Title4.setTypeface(medium);
        txtCaption5Title1.setTypeface(medium);
        txtCaption5Title2.setTypeface(medium);
        txtCaption5Title3.setTypeface(medium);
        txtCaption5Title4.setTypeface(medium);
        RecyclerView recyclerView1 = view.findViewById(R.id.recycler_view1);
        RecyclerView recyclerView2 = view.findViewById(R.id.recycler_view2);
        RecyclerView recyclerView3 = view.findViewById(R.id.recycler_view3);
        RecyclerView recyclerView4 = view.findViewById(R.id.recycler_view4);
        RecyclerView recyclerView5 = view.findViewById(R.id.recycler_view5);
        // Nested scrolling is turned off so the outer scroll container moves the lists instead of
        // each list scrolling on its own.
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        // The third argument is passed to the adapter as an int next to the band's list.
        mAdapter1 = new RatingBookmakersAdapter(getActivity(), ratings1, 1);
        recyclerView1.setAdapter(mAdapter1);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        mAdapter2 = new RatingBookmakersAdapter(getActivity(), ratings2, 2);
        recyclerView2.setAdapter(mAdapter2);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setNestedScrollingEnabled(false);
        recyclerView3.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        mAdapter3 = new RatingBookmakersAdapter(getActivity(), ratings3, 3);
        recyclerView3.setAdapter(mAdapter3);
        recyclerView4.setHasFixedSize(true);
        recyclerView4.setNestedScrollingEnabled(false);
        recyclerView4.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        mAdapter4 = new RatingBookmakersAdapter(getActivity(), ratings4, 3);
        recyclerView4.setAdapter(mAdapter4);
        recyclerView5.setHasFixedSize(true);
        recyclerView5.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        mAdapter5 = new RatingBookmakersAdapter(getActivity(), ratings5, 3);
        recyclerView5.setAdapter(mAdapter5);
        // The request is sent before the listener is attached below. Its callback cannot run until
        // this method returns to the main loop, so the listener is set in time.
        initData();
        // A single listener instance serves all five adapters, so clicks behave the same in every
        // band.
        RatingBookmakersAdapter.mAdapterListener listener = new RatingBookmakersAdapter.mAdapterListener() {
            @Override
            public void onItemClick(View v, int position, GamblingCompaniesResponse.Data ratingsObj) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), BookmakerDetailActivity.class);
                // The whole selected company object travels to the detail activity under the key
                // "result", which that activity must read back.
                intent.putExtra("result", ratingsObj);
                startActivity(intent);
            }

            @Override
            public void onBtnClick(View v, int position, String uri) {
                // Opens whatever URI the row supplies in an app that handles ACTION_VIEW, usually
                // a browser. If no app can handle it, startActivity throws.
                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(browserIntent1);
            }
        };
        mAdapter1.setOnItemClickListener(listener);
        mAdapter2.setOnItemClickListener(listener);
        mAdapter3.setOnItemClickListener(listener);
        mAdapter4.setOnItemClickListener(listener);
        mAdapter5.setOnItemClickListener(listener);
        return view;
    }

    /**
     * Using Retrofit library to call API
     */
    public void initData() {
        // Stays visible until either callback hides it, so every path through the callbacks ends
        // by setting it to GONE.
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<GamblingCompaniesResponse> call = apiInterface.getGamblingCompanies();
        // enqueue runs the HTTP call off the main thread. On Android, Retrofit delivers these
        // callbacks on the main thread, which is why they can touch views and show toasts
        // directly.
        call.enqueue(new Callback<GamblingCompaniesResponse>() {
            @Override
            public void onResponse(Call<GamblingCompaniesResponse> call, Response<GamblingCompaniesResponse> response) {
                // A response with no body, such as an HTTP error, leaves status null. It then
                // takes the error branch instead of failing on the body.
                String status = response.body() != null ? response.body().getStatus() : null;
                // The lists are cleared before the status check, so a failed reload leaves the
                // bands empty rather than stale. The adapters are only told about it on success.
                ratingsAll.clear();
                ratings1.clear();
                ratings2.clear();
                ratings3.clear();
                ratings4.clear();
                ratings5.clear();
                if ("OK".equals(status)) {
                    // Rebinds ratingsAll to the list inside the response object rather than
                    // copying into the one just cleared.
                    ratingsAll = response.body().getData();
                    for (GamblingCompaniesResponse.Data ratingsAllObj : ratingsAll)
                    {
                        // Bands are checked top down, so each company lands in at most one list.
                        // For example, 8 or 10 goes to ratings1, 7 to ratings2, 5 to ratings3, 3
                        // to ratings4 and 0 to ratings5. A rating above 10 or below 0 matches no
                        // branch and is not shown.
                        if (ratingsAllObj.getRating() >= 8 && ratingsAllObj.getRating() <= 10)
                        {
                            ratings1.add(ratingsAllObj);
                        }
                        else if(ratingsAllObj.getRating() >= 6 && ratingsAllObj.getRating() < 8)
                        {
                            ratings2.add(ratingsAllObj);
                        }
                        else if(ratingsAllObj.getRating() >= 4 && ratingsAllObj.getRating() < 6)
                        {
                            ratings3.add(ratingsAllObj);
                        }
                        else if(ratingsAllObj.getRating() >= 2 && ratingsAllObj.getRating() < 4)
                        {
                            ratings4.add(ratingsAllObj);
                        }
                        else if(ratingsAllObj.getRating() >= 0 && ratingsAllObj.getRating() < 2)
                        {
                            ratings5.add(ratingsAllObj);
                        }
                    }
                    // Each adapter receives its band list only after every company has been
                    // sorted, so each list is complete when handed over.
                    mAdapter1.swapDataSet(ratings1);
                    mAdapter2.swapDataSet(ratings2);
                    mAdapter3.swapDataSet(ratings3);
                    mAdapter4.swapDataSet(ratings4);
                    mAdapter5.swapDataSet(ratings5);
                } else {
                    // Covers both a non-OK status and a missing body, since the server gives no
                    // finer detail on this path.
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<GamblingCompaniesResponse> call, Throwable t) {
                // Retrofit reports network problems such as no connection or a timeout as
                // IOException. Anything else, such as a parsing failure, is treated as an unknown
                // error.
                if (t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
                // The bars and lists stay as they were on failure; only the loading indicator is
                // hidden.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is MainActivity with a support action bar. Under any other activity the
        // cast fails, and the title call fails if there is no bar.
        MainActivity mainActivity = ((MainActivity) getActivity());
        ActionBar actionBar = mainActivity.getSupportActionBar();
        actionBar.setTitle(R.string.title9);
    }
}
