/*
 * Shows a side panel with three spinners whose options come from the favourite-filter request.
 * Each options map pairs an id with a display name. The spinners show the names, and their
 * selection listeners keep the matching id and name in fields. Save joins the six values into the
 * preferences string and posts them, so a later opening can reselect the same names once the
 * options load again.
 */
package ru.lorlatia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.EventBus.EventToFeatureFeed;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.favoriteSortedResponce.FavoriteFilterResponse;

/**
 * Filter of the favourite forecasts feed (sort order, sport, odds type). The choice is kept in
 * shared preferences as one comma-joined string and announced as EventToFeatureFeed on save.
 */
public class FeatureFeedDialog extends DialogFragment {

    /**
     * Current choice for each spinner, written only by the selection listeners and read by Save.
     */
    private String orderId, sportId, typeId, orderName, sportName, typeName;
    /**
     * Saved filter string; it is empty when nothing was saved yet, and initData skips it then.
     */
    private String categories;
    private SharedPreferences settingsCategories;
    private Spinner spinnerSort, spinnerSports, spinnerType;
    /**
     * Options as id to name, in the order the server sent them; LinkedTreeMap keeps insertion
     * order, so the name lists below line up with these maps.
     */
    private LinkedTreeMap<String, String> order = new LinkedTreeMap<>();
    private LinkedTreeMap<String, String> sport = new LinkedTreeMap<>();
    private LinkedTreeMap<String, String> typeOdds = new LinkedTreeMap<>();
    /**
     * Display names in map order, used both as spinner data and for index lookups by name.
     */
    private List<String> orderList = new ArrayList<>();
    private List<String> sportList = new ArrayList<>();
    private List<String> typeOddsList = new ArrayList<>();
    private Typeface mediumFont;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_feature_feed, null);
        // Places the narrowed window at the right edge, vertically centred.
        getDialog().getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        settingsCategories = getContext().getSharedPreferences("allCategoriesFeature", Context.MODE_PRIVATE);
        categories = settingsCategories.getString("filtersAllCategoriesFeature", "");

        spinnerSort = view.findViewById(R.id.spin_sort);
        spinnerSports = view.findViewById(R.id.spin_sports);
        spinnerType = view.findViewById(R.id.spin_types);
        Button btnSaveChanges = view.findViewById(R.id.btn_save_changes);

        btnSaveChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read back by index in initData: ids 0 to 2, then names 3 to 5.
                categories = orderId + "," + sportId + "," + typeId + "," + orderName + "," + sportName + "," + typeName;
                // apply writes in the background; posting the event and dismissing do not wait for
                // it.
                settingsCategories.edit().putString("filtersAllCategoriesFeature", categories).apply();
                EventBus.getDefault().post(new EventToFeatureFeed(orderId, sportId, typeId, orderName, sportName, typeName));
                dismiss();
            }
        });

        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the name list, and keyOf turns that name back into its id.
                orderName = orderList.get(position);
                orderId = keyOf(order, orderName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerSports.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                sportName = sportList.get(position);
                sportId = keyOf(sport, sportName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                typeName = typeOddsList.get(position);
                typeId = keyOf(typeOdds, typeName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        initData();
        return view;
    }

    /**
     * Reverse lookup by value: it walks the entries in map order and returns the first key whose
     * value equals the name, or null if none does. If two ids share a name, the first one wins.
     * Example: for {"1"->"a", "2"->"b"}, the name "b" gives "2".
     */
    private static String keyOf(Map<String, String> map, String value) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) return entry.getKey();
        }
        return null;
    }

    /**
     * Loads the filter options, fills the spinners and selects the saved choice by name.
     */
    private void initData() {
        Account account = new AccountsDataSource(getActivity()).getAccount();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The stored account's token pair authenticates the request.
        Call<FavoriteFilterResponse> call = apiService.getFavoriteFilter(account.getToken_id(), account.getToken());
        call.enqueue(new Callback<FavoriteFilterResponse>() {
            @Override
            public void onResponse(Call<FavoriteFilterResponse> call, Response<FavoriteFilterResponse> response) {
                // Skips an unsuccessful HTTP answer, or a dialog no longer attached to an
                // activity.
                if (!response.isSuccessful() || getActivity() == null) return;
                order.putAll(response.body().getOrder().getList_value());
                sport.putAll(response.body().getSport().getList_value());
                typeOdds.putAll(response.body().getType_odds().getList_value());
                // Names are copied in map order, so a spinner position points to the same entry in
                // its map.
                orderList.addAll(order.values());
                sportList.addAll(sport.values());
                typeOddsList.addAll(typeOdds.values());
                // Once laid out with an adapter, each spinner reports position 0 to its listener,
                // which fills the fields even when no saved choice is applied.
                spinnerSort.setAdapter(new SpinnerAdapter(getActivity(), orderList));
                spinnerSports.setAdapter(new SpinnerAdapter(getActivity(), sportList));
                spinnerType.setAdapter(new SpinnerAdapter(getActivity(), typeOddsList));

                // A saved string needs exactly six parts. split with limit -1 keeps trailing empty
                // parts, so "1,2,3,a,b," still counts as six. Other strings leave the spinners on
                // position 0.
                if (categories.length() > 2 && categories.split(",", -1).length == 6) {
                    String[] categArray = categories.split(",", -1);
                    // Selection goes by saved name, not saved id. A name no longer offered gives
                    // indexOf -1, and Math.max turns that into position 0.
                    spinnerSort.setSelection(Math.max(0, orderList.indexOf(categArray[3])));
                    spinnerSports.setSelection(Math.max(0, sportList.indexOf(categArray[4])));
                    spinnerType.setSelection(Math.max(0, typeOddsList.indexOf(categArray[5])));
                }
            }

            @Override
            public void onFailure(Call<FavoriteFilterResponse> call, Throwable t) {
                // The application context is used because the dialog may already be gone when the
                // call fails.
                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The slide animation is set each time the dialog starts.
        getDialog().getWindow().setWindowAnimations(R.style.dialog_slide_animation);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Screen size in pixels drives the width below. The division truncates first, so a
        // 1080-pixel screen gives 1080 / 5 = 216, times 4 = 864.
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        Window window = getDialog().getWindow();
        // Color 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Four fifths of the screen width, as the subscription feed's filter.
        window.setLayout((screenSize.x / 5) * 4, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Plain strings in medium font; the closed view and the dropdown use the feed filter layouts.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {

        SpinnerAdapter(Context context, List<String> list) {
            super(context, R.layout.list_news_spinner_textview, list);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // A recycled row is reused as is; only its text and font are set again.
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout.list_news_spinner_dropdown, parent, false);
            }
            TextView name = row.findViewById(R.id.textView1);
            name.setText(getItem(position));
            name.setTypeface(mediumFont);
            return row;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout.list_news_spinner_textview, parent, false);
            }
            // The closed spinner uses a different layout and text id from the dropdown rows.
            TextView name = row.findViewById(R.id.spinnerText);
            name.setText(getItem(position));
            name.setTypeface(mediumFont);
            return row;
        }
    }
}
