/*
 * Shows a right-aligned dialog where the user picks four feed filters (author, sort order, sport
 * and odds type) from spinners whose options come from a server request. onCreateView wires the
 * adapters and listeners, reads the previously saved selection from SharedPreferences, and then
 * calls initDataTest. initDataTest fills the option maps and lists asynchronously, attaches the
 * adapters and restores the saved choices by display name. Each spinner listener maps the chosen
 * text back to an id and name held in fields. The save button joins those eight fields into one
 * string, stores it, posts an EventToFeedSubscription on the default EventBus and dismisses the
 * dialog.
 */
package ru.lorlatia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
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
import androidx.fragment.app.FragmentManager;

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
import ru.lorlatia.EventBus.EventToFeedSubscription;
import ru.lorlatia.Fragments.FavoriteForecastersFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.ListNewsFilters;
import ru.lorlatia.ModelsResponse.ListNewsFiltersResponse;
import ru.lorlatia.ModelsResponse.favoriteSortedResponce.FavoriteFilterResponse;
import ru.lorlatia.ModelsResponse.favoriteSortedResponce.ListAutorResponseListauthorListValue;

public class FeedSubscriptionDialog extends DialogFragment {

    private Spinner spinnerType;
    private Account account;
    public List<String> types = new ArrayList<>();
    public ListNewsFiltersResponse.Data filters = null;
    public List<ListNewsFilters> sportsPro = new ArrayList<>();
    private AccountsDataSource datasource;
    private Button btnSaveChanges;
    /**
     * Current selection as an id and a display name for each of the four filters, set by the
     * spinner listeners or restored from the saved string; the save handler joins them in exactly
     * this order, and a field still null at that point is written as the text "null".
     */
    private String listAuthorId, orderId, sportId, typeId, listAuthorName, orderName, sportName, typeName;
    /**
     * Saved selection: eight comma-separated fields, the four ids followed by the four names;
     * empty when nothing has been saved yet.
     */
    private String categories;
    private SharedPreferences settingsCategories;
    private Spinner spinnerAuthor, spinnerSort, spinnerSports;
    private List<ListAutorResponseListauthorListValue> listAuthor;
    private List<String> orderList, sportList, typeOddsList;
    /**
     * Option maps from id to display name; Gson's LinkedTreeMap iterates in insertion order, so
     * values() keeps the server's order and lines up index for index with the spinner lists built
     * from it.
     */
    private LinkedTreeMap<String, String> typeOdds;
    private LinkedTreeMap<String, String> sport;
    private LinkedTreeMap<String, String> order;
    private SpinnerAdapter typesAdapter;
    private SpinnerAuthorAdapter authorAdapter;
    private SpinnerSortAdapter oderAdapter;
    private boolean flagNewOpen = false;
    private int countChange = 0;
    private int screenWidth;
    private Typeface mediumFont, boldFont;
    private FavoriteForecastersFragment parentFr;
    private SpinnerSportsAdapter sportsAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is installed, which the DialogFragment does with
        // the view returned here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_favorite_settings_matches, null);
        // The minimum size is 70% of the visible frame; a 1080x1920 frame gives a minimum of 756
        // by 1344 pixels.
        Rect r = new Rect();
        getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        view.setMinimumWidth((int) (r.width() * 0.7f));
        view.setMinimumHeight((int) (r.height() * 0.7f));

        getDialog().getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        // These collections start empty and are filled in place by the response; the adapters
        // below keep references to these same list objects, so addAll later is what makes options
        // appear.
        listAuthor = new ArrayList<>();
        typeOdds = new LinkedTreeMap<>();
        sport = new LinkedTreeMap<>();
        order = new LinkedTreeMap<>();
        orderList = new ArrayList<>();
        sportList = new ArrayList<>();
        typeOddsList = new ArrayList<>();
        datasource = new AccountsDataSource(getActivity());
        // A failure to open is only printed; initDataTest still reads the account from this data
        // source afterwards.
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");
        settingsCategories = getContext().getSharedPreferences("allCategoriesSubscription", Context.MODE_PRIVATE);
        // Falls back to an empty string when no selection was ever saved, which the restore check
        // in initDataTest rejects.
        categories = settingsCategories.getString("filtersAllCategoriesSubscription", "");
        FragmentManager manager = getFragmentManager();
        manager.beginTransaction();
        parentFr = (FavoriteForecastersFragment) manager.findFragmentByTag(FavoriteForecastersFragment.class.getName());
        spinnerType = view.findViewById(R.id.spin_types);
        spinnerSports = view.findViewById(R.id.spin_sports);
        spinnerAuthor = view.findViewById(R.id.spin_author);
        spinnerSort = view.findViewById(R.id.spin_sort);

        btnSaveChanges = view.findViewById(R.id.btn_save_changes);

        // Each adapter is built over one of the shared lists, so it sees whatever the response
        // later adds to that list.
        typesAdapter = new SpinnerAdapter(getActivity(), R.layout.list_news_spinner_textview, typeOddsList);
        typesAdapter.setDropDownViewResource(R.layout.list_news_spinner_dropdown);
        authorAdapter = new SpinnerAuthorAdapter(getActivity(), R.layout.list_news_spinner_textview, listAuthor);
        authorAdapter.setDropDownViewResource(R.layout.list_news_spinner_dropdown);
        oderAdapter = new SpinnerSortAdapter(getActivity(), R.layout.list_news_spinner_textview, orderList);
        oderAdapter.setDropDownViewResource(R.layout.list_news_spinner_dropdown);
        sportsAdapter = new SpinnerSportsAdapter(getActivity(),R.layout.list_news_spinner_textview, sportList);
        sportsAdapter.setDropDownViewResource(R.layout.list_news_spinner_dropdown);

        btnSaveChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor settingsEditor = settingsCategories.edit();
                // Example: ids 7, 1, 3, 2 with names A, B, C, D give "7,1,3,2,A,B,C,D". A name
                // that contains a comma produces more than eight fields, and initDataTest then
                // does not restore that string.
                categories = listAuthorId + "," + orderId + "," + sportId + "," + typeId + "," + listAuthorName + "," +
                        orderName + "," + sportName + "," + typeName;

                settingsEditor.putString("filtersAllCategoriesSubscription", categories);
                settingsEditor.apply();
                // Subscribers receive the same eight values that were just written to preferences.
                EventBus.getDefault().post(new EventToFeedSubscription(listAuthorId, orderId, sportId, typeId, listAuthorName, orderName, sportName, typeName));
                dismiss();
            }
        });
        // The spinner reports the selected display text, and the loop finds the map entry with
        // that value to recover its id. The loop does not stop at the first hit, so if two entries
        // share a name, the last one wins. The listener also runs for the spinner's initial
        // selection, so the fields hold the first option when nothing was restored.
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                for (Map.Entry entry : typeOdds.entrySet()) {
                    if (entry.getValue().equals(adapterView.getItemAtPosition(position))) {
                        typeId = (String) entry.getKey();
                        typeName = (String) entry.getValue();

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerSports.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                // Same reverse lookup as for the odds type, against the sport map.
                for (Map.Entry entry : sport.entrySet()) {
                    if (entry.getValue().equals(adapterView.getItemAtPosition(position))) {
                        sportId = (String) entry.getKey();
                        sportName = (String) entry.getValue();

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                // Same reverse lookup as for the odds type, against the sort-order map.
                for (Map.Entry entry : order.entrySet()) {
                    if (entry.getValue().equals(adapterView.getItemAtPosition(position))) {
                        orderId = (String) entry.getKey();
                        orderName = (String) entry.getValue();

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerAuthor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                // The author adapter is backed by listAuthor itself, so the spinner position
                // indexes that list directly and no name lookup is needed.
                listAuthorId = listAuthor.get(position).getId();
                listAuthorName = listAuthor.get(position).getName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        initDataTest();
        return view;
    }

    /**
     * Requests the filter options with the stored account's token id and token. enqueue runs the
     * call asynchronously and returns at once; Retrofit on Android delivers the callbacks on the
     * main thread, so they may touch the spinners.
     */
    public void initDataTest() {
        int accLogin;
        String token;
        account = datasource.getAccount();
        accLogin = account.getToken_id();
        token = account.getToken();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<FavoriteFilterResponse> call = apiService.getFavoriteFilter(accLogin, token);

        call.enqueue(new Callback<FavoriteFilterResponse>() {
            @Override
            public void onResponse(Call<FavoriteFilterResponse> call, Response<FavoriteFilterResponse> response) {
                // Only a successful HTTP status fills the spinners; any other status leaves them
                // without adapters and shows no message.
                if (response.isSuccessful()) {
                    listAuthor.addAll(response.body().getListauthor().getList_value());
                    order.putAll(response.body().getOrder().getList_value());
                    sport.putAll(response.body().getSport().getList_value());
                    typeOdds.putAll(response.body().getType_odds().getList_value());

                    // The lists are derived from the map values, so list index i is the i-th map
                    // entry and the listeners' value lookup finds the matching id.
                    typeOddsList.addAll(typeOdds.values());
                    orderList.addAll(order.values());
                    sportList.addAll(sport.values());
                    // The adapters are attached only once the data is present, so the spinners
                    // stay blank until the response arrives.
                    spinnerAuthor.setAdapter(authorAdapter);
                    spinnerType.setAdapter(typesAdapter);
                    spinnerSort.setAdapter(oderAdapter);
                    spinnerSports.setAdapter(sportsAdapter);


                    // Only a previously saved string passes this check; the empty default does
                    // not. A saved string that does not split into exactly eight fields is not
                    // restored.
                    if (categories.length() > 2 && categories.split(",", -1).length == 8) {
                        // The limit -1 keeps trailing empty strings, so "1,2,3,4,,,," still yields
                        // eight elements; without it the trailing fields would be dropped.
                        String[] categArray = categories.split(",", -1);
                        listAuthorId = categArray[0];
                        orderId = categArray[1];
                        sportId = categArray[2];
                        typeId = categArray[3];
                        listAuthorName = categArray[4];
                        orderName = categArray[5];
                        sportName = categArray[6];
                        typeName = categArray[7];
                    }
                    // The saved choice is restored by display name, not by id. If the name is no
                    // longer offered, the spinner keeps its default position; with duplicate
                    // names, the last matching index is selected.
                    for (int i = 0; i < typeOddsList.size(); i++) {
                        if(typeOddsList.get(i).equals(typeName)){
                            spinnerType.setSelection(i);
                        }
                    }
                    for (int i = 0; i < sportList.size(); i++) {
                        if(sportList.get(i).equals(sportName)){
                            spinnerSports.setSelection(i);
                        }
                    }
                    for (int i = 0; i < orderList.size(); i++) {
                        if(orderList.get(i).equals(orderName)){
                            spinnerSort.setSelection(i);
                        }
                    }
                    for (int i = 0; i < listAuthor.size(); i++) {
                        if(listAuthor.get(i).getName().equals(listAuthorName)){
                            spinnerAuthor.setSelection(i);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<FavoriteFilterResponse> call, Throwable t) {
                // An IOException means the request never got a usable reply (for example, no
                // network). Any other throwable, such as a failure to convert the body, gets the
                // generic message. The application context is used so the toast does not depend on
                // the fragment's own context.
                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                } else {
                    // error in converting response
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error,
                            Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The slide animation is applied each time the dialog starts.
        getDialog().getWindow().setWindowAnimations(
                R.style.dialog_slide_animation);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
        // Four fifths of the screen width in pixels. The value is converted to dp, reduced by 36
        // dp and converted back: at width 1080 and 480 dpi, 864 px becomes 288 dp, then 252 dp,
        // then 756 px for the sports dropdown.
        float rightSide = screenWidth / 5.0f * 4;
        int dropDownWith = convertDpToPixel(convertPixelsToDp(rightSide) - 36);
        spinnerSports.setDropDownWidth(dropDownWith);
        int height = screenSize.y;
        // Dialog takes four fifths of the screen width
        Window window = getDialog().getWindow();
        // Color 0 is fully transparent and replaces the window's default dialog background.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The division happens first in integers: 1080 / 5 * 4 = 864, and 1081 also gives 864. The
        // height fills the screen.
        window.setLayout((screenWidth / 5) * 4, WindowManager.LayoutParams.MATCH_PARENT);

    }


    /**
     * Multiplies by densityDpi / 160 and truncates toward zero; 252 dp at 480 dpi gives 756 px,
     * and 10.5 dp at 160 dpi gives 10 px.
     */
    public int convertDpToPixel(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /*this method converts pixels unit to dp unit.*/
    public float convertPixelsToDp(float px) {
        // Inverse of convertDpToPixel, but it returns a float, so nothing is truncated; 864 px at
        // 480 dpi gives 288.0.
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }


    /**
     * Shows each author's name in the medium font, both in the closed spinner and in the dropdown.
     * items is the same list handed to the superclass, so the count the superclass reports matches
     * what items.get can return, as long as that list is changed in place.
     */
    public class SpinnerAuthorAdapter extends ArrayAdapter<ListAutorResponseListauthorListValue> {

        public List<ListAutorResponseListauthorListValue> items = new ArrayList<>();
        public Context context;

        public SpinnerAuthorAdapter(Context context, int resource,
                           List<ListAutorResponseListauthorListValue> list) {
            super(context, resource, list);
            items = list;
            this.context = context;

        }

        public void emptyDataSet(List<ListAutorResponseListauthorListValue> list) {
            items = list;
            notifyDataSetChanged();
        }

        /**
         * Clears and refills the existing list in place, so the superclass sees the new content
         * too; it assigns the new list only when items is null.
         */
        public void swapDataSet(List<ListAutorResponseListauthorListValue> list) {
            if (items != null) {
                items.clear();
                items.addAll(list);
            } else items = list;
            notifyDataSetChanged();
        }

        @Override
        public View getDropDownView(int position,  View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.list_news_spinner_dropdown, parent, false);
            }
            ListAutorResponseListauthorListValue item = items.get(position);
            TextView name = row.findViewById(R.id.textView1);
            name.setText(item.getName());
            name.setTypeface(mediumFont);

            return row;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.list_news_spinner_textview, parent, false);
            }
            ListAutorResponseListauthorListValue item = items.get(position);
            TextView name = row.findViewById(R.id.spinnerText);
            name.setText(item.getName());
            name.setTypeface(mediumFont);
            return row;
        }
    }
    /**
     * Same rendering pattern as the author adapter, for the sort-order names as plain strings.
     */
    private class SpinnerSortAdapter extends ArrayAdapter<String> {

        List<String> items = new ArrayList<>();
        Context context;

        SpinnerSortAdapter(Context context, int resource,
                           List<String> list) {
            super(context, resource, list);
            items = list;
            this.context = context;
        }

        void swapDataSet(List<String> list) {
            if (items != null) {
                items.clear();
                items.addAll(list);
            } else items = list;
            notifyDataSetChanged();
        }

        @Override
        public View getDropDownView(int position,  View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.list_news_spinner_dropdown, parent, false);
            }
            String item = items.get(position);
            TextView name = (TextView) row.findViewById(R.id.textView1);
            name.setText(item);
            name.setTypeface(mediumFont);

            return row;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.list_news_spinner_textview, parent, false);
            }
            String item = items.get(position);
            TextView name = (TextView) row.findViewById(R.id.spinnerText);
            name.setText(item);
            name.setTypeface(mediumFont);
            return row;
        }
    }

    /**
     * Same rendering pattern, for the sport names; only this spinner gets an explicit dropdown
     * width in onActivityCreated.
     */
    private class SpinnerSportsAdapter extends ArrayAdapter<String> {

        List<String> items = new ArrayList<>();
        Context context;

        SpinnerSportsAdapter(Context context, int resource,
                           List<String> list) {
            super(context, resource, list);
            items = list;
            this.context = context;
        }

        void swapDataSet(List<String> list) {
            if (items != null) {
                items.clear();
                items.addAll(list);
            } else items = list;
            notifyDataSetChanged();
        }

        @Override
        public View getDropDownView(int position,  View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.list_news_spinner_dropdown, parent, false);
            }
            String item = items.get(position);
            TextView name = (TextView) row.findViewById(R.id.textView1);
            name.setText(item);
            name.setTypeface(mediumFont);

            return row;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.list_news_spinner_textview, parent, false);
            }
            String item = items.get(position);
            TextView name = (TextView) row.findViewById(R.id.spinnerText);
            name.setText(item);
            name.setTypeface(mediumFont);
            return row;
        }
    }

    /**
     * Same rendering pattern, for the odds-type names.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {

        List<String> items = new ArrayList<>();
        Context context;

        SpinnerAdapter(Context context, int resource,
                       List<String> list) {
            super(context, resource, list);
            items = list;
            this.context = context;
        }

        void swapDataSet(List<String> list) {
            if (items != null) {
                items.clear();
                items.addAll(list);
            } else items = list;
            notifyDataSetChanged();
        }

        @Override
        public View getDropDownView(int position,  View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.list_news_spinner_dropdown, parent, false);
            }
            String item = items.get(position);
            TextView name = (TextView) row.findViewById(R.id.textView1);
            name.setText(item);
            name.setTypeface(mediumFont);

            return row;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(R.layout.list_news_spinner_textview, parent, false);
            }
            String item = items.get(position);
            TextView name = (TextView) row.findViewById(R.id.spinnerText);
            name.setText(item);
            name.setTypeface(mediumFont);
            return row;
        }
    }
}
