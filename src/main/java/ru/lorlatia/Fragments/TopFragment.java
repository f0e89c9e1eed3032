/*
 * Shows a ranked list of bets for a chosen sport and optional date. initGames loads the sports
 * into a spinner, and selecting a sport calls initData, which fetches the list and feeds it to
 * TopAdapter in the RecyclerView. sportId and dateString are shared by the spinner,
 * pull-to-refresh and the date dialog, which receives both as arguments. Tapping a row opens
 * TopDetailActivity with that row's data. Every network callback first checks
 * currentFragmentIsAttach and ignores the result unless a TopFragment is still the host's current
 * screen.
 */
package ru.lorlatia.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.AdComponent;
import ru.lorlatia.Adapters.SimpleDividerItemDecoration;
import ru.lorlatia.Adapters.TopAdapter;
import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsResponse.TopResponse;
import ru.lorlatia.ModelsResponse.game.GamesResponse;
import ru.lorlatia.ModelsResponse.game.ItemGame;
import ru.lorlatia.R;
import ru.lorlatia.TopDatesDialog;
import ru.lorlatia.TopDetailActivity;

public class TopFragment extends BaseFragment implements
        TopAdapter.mAdapterListener {

    /**
     * Sports shown in the spinner. It starts as the same list object the SpinnerAdapter holds and
     * is replaced by the response list when initGames succeeds.
     */
    public List<ItemGame> games = new ArrayList<>();
    /**
     * Rows currently shown. onItemClick indexes it by adapter position, so it must always match
     * what was last passed to mAdapter.
     */
    public List<TopResponse.Data> results = new ArrayList<>();
    private Tracker mTracker;
    /**
     * An empty dateString means no date filter; sportId stays null until the spinner selects a
     * sport.
     */
    public String dateString = "", sportId;
    private Typeface mediumFont;
    private Typeface boldFont;
    public Map<String, String> params = new HashMap<>();
    public SwipeRefreshLayout swipeRefreshLayout;
	private TopAdapter mAdapter;
    private SpinnerAdapter gamesAdapter;
    public ProgressBar progressBar;
    private RecyclerView listView;
    private RelativeLayout rlNotData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_top, container, false);
        ImageView btnDate = (ImageView) view.findViewById(R.id.btn_date);
        listView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        rlNotData = (RelativeLayout) view.findViewById(R.id.rl_not_data);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        listView.setHasFixedSize(true);
        listView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        LinearLayoutManager llm = (LinearLayoutManager)listView.getLayoutManager();
        mAdapter = new TopAdapter(results, this);
        listView.setAdapter(mAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads with the chosen sport and date.
                initData(sportId, dateString);
            }
        });

        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment details = new TopDatesDialog();
                Bundle tariffArgs = new Bundle();
                tariffArgs.putString("sport", sportId);
                tariffArgs.putString("date", dateString);
                details.setArguments(tariffArgs);
                // The dialog receives the current sport and date so it can start from the active
                // selection.
                details.show(getActivity().getSupportFragmentManager(), "TopDates");

            }
        });

        initGames();

        mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");

        //Spinner games
        Spinner spinnersports = (Spinner) view.findViewById(R.id.spin_sports);

        gamesAdapter = new SpinnerAdapter(getActivity(), R.layout.spinner_textview, games);
        gamesAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

        spinnersports.setAdapter(gamesAdapter);
        spinnersports.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ItemGame itemGame = games.get(position);
                initData(itemGame.getId(), dateString);
                sportId = itemGame.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        AdComponent adComponent = new AdComponent(view.findViewById(R.id.adViewTop));
        adComponent.getBanner("top");

        return view;

    }

    /**
     * Requests the sports list for the device's raw UTC offset in whole hours. The conversion
     * truncates and ignores daylight saving, so UTC+3 (10800000 ms) becomes "3", UTC+5:30
     * (19800000 ms) becomes "5", and UTC-5 becomes "-5". On "OK" the spinner contents are
     * replaced; any other status, or a missing body, shows the generic error.
     */
    public void initGames(){

        // raw UTC offset of the device time zone, in hours
        TimeZone tz= new GregorianCalendar().getTimeZone();
        String offset = String.valueOf(TimeUnit.HOURS.convert(tz.getRawOffset(), TimeUnit.MILLISECONDS));

        //ОБРАЩЕНИЕ к API для получения спорта
        ApiInterface mApiService1 = ApiClient.getClient().create(ApiInterface.class);
        Call<GamesResponse> call1 = mApiService1.getTopGames(offset);
        call1.enqueue(new Callback<GamesResponse>() {
            @Override
            public void onResponse(@NonNull Call<GamesResponse> call, @NonNull Response<GamesResponse> response) {
                if(!currentFragmentIsAttach()) return;
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    switch (status) {
                        case "OK":
                            // The field now points to the response list, while swapDataSet copies
                            // its elements into the adapter's own list. Position lookups in
                            // onItemSelected therefore still line up.
                            games = response.body().getData();
                            gamesAdapter.swapDataSet(games);
                            break;
                        default:
                            Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();

                    }
                }else{
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GamesResponse> call, @NonNull Throwable t) {
                if(!currentFragmentIsAttach()) return;
                if(t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the ranked bets for a sport, with the date passed only when it is not empty. The swipe
     * indicator is stopped at once and the progress bar shows the load instead. Any ending of the
     * call hides the progress bar, except an early return when the fragment is no longer current.
     */
    public void initData(String sport, String date){
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);

        //ОБРАЩЕНИЕ к API для получения ТОП ставок
        ApiInterface mApiService1 = ApiClient.getClient().create(ApiInterface.class);
        Call<TopResponse> call1;
        if(date.equals("")) {
            call1 = mApiService1.getTop(sport);
        }else{
            call1 = mApiService1.getTop(sport, date);
        }
        call1.enqueue(new Callback<TopResponse>() {
            @Override
            public void onResponse(@NonNull Call<TopResponse> call, @NonNull Response<TopResponse> response) {
                if(!currentFragmentIsAttach()) return;
                if (response.body() == null) {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                String status = response.body().getStatus();
                // On a non-"OK" status the placeholder is shown and the previously loaded results
                // are dropped.
                if (status.equals("OK")) {
                    rlNotData.setVisibility(View.GONE);
                    // results is replaced by the response list so that onItemClick indexes the
                    // same data the adapter was given.
                    results = response.body().getData();
                    mAdapter.swapDataSet(results);
                }else{
                    rlNotData.setVisibility(View.VISIBLE);
                    // Clearing empties whatever list results refers to before it is handed to the
                    // adapter.
                    results.clear();
                    mAdapter.swapDataSet(results);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<TopResponse> call, @NonNull Throwable t) {
                if(!currentFragmentIsAttach()) return;
                if(t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * ArrayAdapter keeps a reference to the list passed to its constructor, and items is that same
     * list. Changing items in place therefore also changes what the adapter counts and returns.
     */
    private class SpinnerAdapter extends ArrayAdapter<ItemGame>{
        List<ItemGame> items = new ArrayList<>();
        Context context;

        SpinnerAdapter(Context context, int resource, List<ItemGame> objects) {
            super(context, resource, objects);
            items = objects;
            this.context = context;

        }

        /**
         * Refills the shared list in place. The argument must not be that same list, because
         * clearing it first would leave it empty. The else branch only sets the local reference
         * and would not update ArrayAdapter's own list.
         */
        void swapDataSet(List<ItemGame> objects) {
            if (items != null) {
                items.clear();
                items.addAll(objects);
            } else {
                items = objects;
            }
            notifyDataSetChanged();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown, parent, false);
            }

            ItemGame item = items.get(position);
            TextView type = (TextView) convertView.findViewById(R.id.textView1);

            type.setText(item.getName());
            type.setTypeface(boldFont);

            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.spinner_textview, parent, false);
            }

            ItemGame item = items.get(position);
            TextView type = (TextView) convertView.findViewById(R.id.spinnerText);

            type.setText(item.getName());
            type.setTypeface(boldFont);

            return convertView;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        if(progressBar != null && !progressBar.isShown())progressBar.setVisibility(View.VISIBLE);

        TopResponse.Data result = results.get(position);

        Intent intent = new Intent();
        intent.setClass(getActivity(), TopDetailActivity.class);
        // putExtra accepts the row only because TopResponse.Data is Serializable or Parcelable.
        intent.putExtra("result", result);
        startActivity(intent);

    }

    /**
     * Returns true only when the host is a MainActivity whose current fragment is a TopFragment.
     * This is a type check, not an identity check, so callbacks are dropped once the user moves to
     * another screen or the activity is gone.
     */
    private boolean currentFragmentIsAttach(){
        boolean res;
        Fragment curFragment;
        MainActivity mActivity = (MainActivity) getActivity();
        if(mActivity == null)return false;
        curFragment = mActivity.getCurFragment();
        if(curFragment == null) return false;
        res = curFragment instanceof TopFragment;
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host activity is always MainActivity.
        ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        actionBar.setTitle("ТОП СТАВКИ");
        // Clears the progress bar left visible by onItemClick after returning from the detail
        // screen.
        progressBar.setVisibility(View.GONE);

    }
}
