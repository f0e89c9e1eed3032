/*
 * Shows a dialog on the right edge of the screen that narrows a news list by type and sport,
 * editing the `params` map of the parent `ListNewsFragment` in place. `onCreateView` builds two
 * spinners and their listeners, then calls `initData`. The `initData` response fills `sportsPro`
 * and `sportsNew`, attaches the adapters and reselects whatever `category_id` the parent map
 * already holds. The type spinner swaps the sport rows and writes its group's `category_id`, and
 * the sport spinner overrides it with a row's id. The main button stores the category, sets a
 * 30-day date range and asks the parent to reload before the dialog closes.
 */
package ru.lorlatia;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.ModelsResponse.ListNewsFilters;
import ru.lorlatia.ModelsResponse.ListNewsFiltersResponse;
import ru.lorlatia.storage.VprognozeStorage;
import ru.lorlatia.ui.forecast.ListNewsFragment;

/**
 * Фильтр новостей
 */
public class ListNewsFilterDialog extends DialogFragment  {
    public interface GetParamsListenr {
        Fragment onGetParams();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, 
                             @Nullable ViewGroup container, 
                             @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is added, so it is
        // done here rather than after the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
        View v = inflater.inflate(R.layout.dialog_list_news_filter, null);
        
        // The minimum size is 70% of the visible display frame. For example, a 1080×1920 frame
        // gives a minimum of 756×1344 px.
        Rect displayRectangle = new Rect();
        Window window = getDialog().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        v.setMinimumWidth((int)(displayRectangle.width() * 0.7f));
        v.setMinimumHeight((int)(displayRectangle.height() * 0.7f));
        getDialog().getWindow().setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL );

        mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");

        // The listeners depend on this order. Position 0 has no category of its own, position 1
        // uses the pro group and position 2 uses the newbie group.
        types.add("Прогноз");
        types.add("Профи");
        types.add("Игроки");

        // `sportsEmpty` holds only the placeholder row with id "0". It is shown while type 0 is
        // selected.
        sportsEmpty.add(new ListNewsFilters("0", "0", "Вид спорта"));
        
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The dialog must be shown with a `ListNewsFragment` as its parent fragment, because every
        // listener reads and writes `parentFr.params`.
        parentFr = (ListNewsFragment) getParentFragment();
        
        AppCompatButton closeDialog = v.findViewById(R.id.btn_main);

        spinner = v.findViewById(R.id.spin_types);
        spinnerSports = v.findViewById( R.id.spin_sports );
        
        typesAdapter = new SpinnerAdapter(getActivity(),R.layout.list_news_spinner_textview, types);

        typesAdapter.setDropDownViewResource(R.layout.list_news_spinner_dropdown);
        
        // The sport spinner always shows `sportsForAdapter`, which is refilled in place. Here it
        // starts as the placeholder row only.
        if (this.sportsForAdapter != null) {
            this.sportsForAdapter.clear();
            this.sportsForAdapter.addAll(sportsEmpty);
        }
        // `ArrayAdapter` keeps the list it is given, so the adapter's count and `getItem` read
        // `sportsForAdapter` itself. The refills below rely on this.
        sportsAdapter = new SpinnerSportsAdapter(getActivity(),R.layout.list_news_spinner_textview, this.sportsForAdapter);
        sportsAdapter.setDropDownViewResource(R.layout.list_news_spinner_dropdown);
        
        spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
                // The drop-down offset is set to the spinner's height minus 5 px, so the list
                // opens just under the field. It is set on each selection because the height is
                // only known after layout.
                int padding = spinner.getHeight() - 5;
                spinner.setDropDownVerticalOffset( padding );

                
                // Any old `category_id` is dropped first, so that type 0 leaves no category at
                // all. The `break` right after `remove` ends the iteration before it could step
                // over the changed map.
                Iterator it = parentFr.params.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    String k = (String)pair.getKey();
                    String v = (String)pair.getValue();
                    if (k.equals("category_id")) {
                        parentFr.params.remove(k);
                        break;
                    }
                }
    
                if (position == 0) {
                    if (sportsForAdapter != null) {
                        sportsForAdapter.clear();
                        sportsForAdapter.addAll(sportsEmpty);
                    }
                    // `sportsForAdapter` is passed back as the same list object, so the adapter's
                    // `items` and its internal list stay one list.
                    sportsAdapter.emptyDataSet(sportsForAdapter);
                    countChange++;   
                }
                else if (position == 1) {
                    if (sportsForAdapter != null) {
                        sportsForAdapter.clear();
                        sportsForAdapter.addAll(sportsPro);
                    }
                    sportsAdapter.emptyDataSet(sportsForAdapter);
                    // `flagNewOpen` is set when `initData` restores a saved sport. On the first
                    // type event after that, `countChange` is still 0, so the restored sport
                    // position is kept rather than reset to the placeholder. From the next type
                    // change on, the sport spinner is reset and the flag is cleared.
                    if (!flagNewOpen || countChange > 0) {
                        spinnerSports.setSelection(0);
                        flagNewOpen = false;
                    }
                    
                    // `filters` is set before the adapters are attached in `initData`, so no
                    // selection can reach this line while it is still null.
                    parentFr.params.put("category_id", filters.getPro().getId());
                    countChange++;
                } else if (position == 2) {
                    if (sportsForAdapter != null) {
                        sportsForAdapter.clear();
                        sportsForAdapter.addAll(sportsNew);
                    }
                    sportsAdapter.emptyDataSet(sportsForAdapter);
                    if (!flagNewOpen || countChange > 0) {
                        spinnerSports.setSelection(0);
                        flagNewOpen = false;
                    }
                    
                    parentFr.params.put("category_id", filters.getNewbie().getId());
                    countChange++;
                }
    
            }
    
            @Override
            public void onNothingSelected( AdapterView<?> adapterView ) {
                
            }
        } );

        spinnerSports.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
                // The offset is handled the same way as for the type spinner.
                int padding = spinnerSports.getHeight() - 5;
                spinnerSports.setDropDownVerticalOffset( padding );
 
                // The placeholder row has id "0". Choosing it goes back to the chosen type's own
                // category, as the type spinner sets it.
                if (!sportsAdapter.getItem(position).getId().equals("0")) {
                    Iterator it = parentFr.params.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        String k = (String)pair.getKey();
                        String v = (String)pair.getValue();
                        if (k.equals("category_id")) {
                            parentFr.params.remove(k);
                            break;
                        }
                    }

                    parentFr.params.put("category_id", sportsAdapter.getItem(position).getId());
                } else if (spinner.getSelectedItemPosition() == 1) {
                    parentFr.params.put("category_id", filters.getPro().getId());
                } else if (spinner.getSelectedItemPosition() == 2) {
                    parentFr.params.put("category_id", filters.getNewbie().getId());
                }
            }

            @Override
            public void onNothingSelected( AdapterView<?> adapterView ) {

            }
        } );

        // This is called after both listeners are registered, because the restore in the response
        // callback relies on their selection events.
        ListNewsFilterDialog.this.initData();

        closeDialog.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                // The date keys are removed from a copy, and fresh dates are added below. Every
                // other key carries over unchanged.
                Map<String, String> newParams = new HashMap<>();

                newParams.putAll(parentFr.params);

                Iterator it = parentFr.params.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    String k = (String)pair.getKey();
                    String v = (String)pair.getValue();

                    if (k.equals("date_to") || k.equals("date_from")) {
                        newParams.remove(k);
                    }
                    if (k.equals("category_id")) {
                        // The chosen category is persisted only when one is set. Without a
                        // `category_id`, the stored value is left as it was.
                        VprognozeStorage.setCategoryId(v);
                    }
                }

                // The map is cleared and refilled rather than reassigned, because it is the parent
                // fragment's own `params` object.
                parentFr.params.clear();
                parentFr.params.putAll(newParams);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz", Locale.getDefault());
                Calendar calendarTo = Calendar.getInstance();
                // This is seconds since the epoch, truncated to `int`. For example,
                // 1,700,000,000,000 ms becomes "1700000000".
                String dateTo = String.valueOf((int)(calendarTo.getTimeInMillis() / 1000));
                // `Calendar.add` moves 30 calendar days back in local time. The gap is usually
                // 2,592,000 s, but a daylight-saving change in between makes it an hour shorter or
                // longer.
                calendarTo.add(Calendar.DATE, -30);
                String dateFrom = String.valueOf((int)(calendarTo.getTimeInMillis() / 1000));

                parentFr.params.put("date_to", dateTo);
                parentFr.params.put("date_from", dateFrom);

                // The parent gets the updated map with 0 as the first argument, and the dialog
                // closes only after this call returns.
                parentFr.initData(0, parentFr.params);

                dismiss();
            }
        });
        
        return v;
    }

    /**
     * The list positions (0, 1 and 2) are the type codes that both listeners test.
     */
    public List<String> types = new ArrayList<>();
    private Spinner spinner, spinnerSports;
    private SpinnerAdapter typesAdapter;
    private SpinnerSportsAdapter sportsAdapter;

    /**
     * `sportsPro` and `sportsNew` are filled on each successful response. Each starts with the id
     * "0" placeholder, so a spinner position equals the list index. `sportsForAdapter` is the live
     * list behind the sport spinner.
     */
    public List<ListNewsFilters> sportsPro = new ArrayList<>(),
            sportsNew = new ArrayList<>(),
            sportsEmpty = new ArrayList<>(),
            sportsForAdapter = new ArrayList<>();

    private Typeface mediumFont, boldFont;

    /**
     * This counts the type-spinner selections. It tells the first, restore-driven event apart from
     * the user's changes.
     */
    private int countChange = 0;

    /**
     * This stays null until a response with status "OK" arrives.
     */
    public ListNewsFiltersResponse.Data filters = null;

    private ListNewsFragment parentFr;

    /**
     * This is set during the restore when the saved `category_id` is a sport row rather than a
     * group id.
     */
    private boolean flagNewOpen = false;

    public void initData() {
        // Получение списка видов спорта
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ListNewsFiltersResponse> call = apiInterface.getListNewsFilters();
        call.enqueue(new Callback<ListNewsFiltersResponse>() {
            @Override
            public void onResponse(Call<ListNewsFiltersResponse> call, Response<ListNewsFiltersResponse> response) {
                // Responses that arrive after the fragment has been detached are ignored, since
                // its views and parent may be gone.
                if (isDetached()) return;

                // Only a body with status "OK" fills the lists. Any other body leaves the spinners
                // without adapters.
                if (response.body() != null && response.body().getStatus().equals("OK")) {

                    filters = response.body().getData();

                    sportsPro.add(new ListNewsFilters("0", "0", "Вид спорта"));

                    for (ListNewsFiltersResponse.Data.Pro.List itemList : filters.getPro().getList()) {
                        // Each row is built from the group's id, the item's id and the item's
                        // name.
                        sportsPro.add(new ListNewsFilters(filters.getPro().getId(), itemList.getId(), itemList.getName()));

                        // Sub-entries are flattened right after their parent item, with the label
                        // "parent child". For example, item "A" with sub-entry "B" adds the rows
                        // "A" and then "A B".
                        if (itemList.getList().size() > 0) {
                            for (ListNewsFiltersResponse.Data.Pro.List.SubList subList : itemList.getList()) {
                                sportsPro.add(new ListNewsFilters(filters.getPro().getId(), subList.getId(), 
                                        itemList.getName() + " " + subList.getName()));
                            }
                        }
                    }

                    sportsNew.add(new ListNewsFilters("0", "0", "Вид спорта"));
                    for (ListNewsFiltersResponse.Data.Newbie.List itemList : filters.getNewbie().getList()) {
                        sportsNew.add(new ListNewsFilters(filters.getNewbie().getId(), itemList.getId(), itemList.getName()));

                        if (itemList.getList().size() > 0) {
                            for (ListNewsFiltersResponse.Data.Newbie.List.SubList subList : itemList.getList()) {
                                sportsNew.add(new ListNewsFilters(filters.getNewbie().getId(), subList.getId(),
                                        itemList.getName() + " " + subList.getName()));

                            }
                        }
                    }

                    // The adapters are attached only now, so no selection event fires before
                    // `filters` and both lists exist.
                    spinner.setAdapter(typesAdapter);

                    spinnerSports.setAdapter(sportsAdapter);


                    // This restores the previous filter. A category_id equal to a group id selects
                    // that type. Otherwise the id is searched among the sub-entries of both
                    // groups, and if it is found in both, the sportsNew match is applied last.
                    // The loop walks a copy, since the selections below change the map.
                    Iterator it = new HashMap<>(parentFr.params).entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        String k = (String)pair.getKey();
                        String v = (String)pair.getValue();

                        if (k.equals("category_id")) {
                            if (filters.getPro().getId().equals(v)) {
                                spinner.setSelection(1);
                            }
                            else if (filters.getNewbie().getId().equals(v)) {
                                spinner.setSelection(2);
                            }
                            else {
                                flagNewOpen = true;
                                for (ListNewsFilters fItem: sportsPro) {
                                    if (fItem.getId().equals(v)) {
                                        spinner.setSelection(1);
                                        if (sportsForAdapter != null) {
                                            sportsForAdapter.clear();
                                            sportsForAdapter.addAll(sportsPro);
                                        }
                                        sportsAdapter.emptyDataSet(sportsForAdapter);
                                        // `sportsForAdapter` now holds `sportsPro` in the same
                                        // order, so this index is also the spinner position.
                                        int pos = sportsPro.indexOf(fItem);
                                        spinnerSports.setSelection(pos);
                                        break;
                                    }
                                }
                                // This group has no `break` from the pro group's loop, so an id
                                // found in both groups ends with the newbie selection.
                                for (ListNewsFilters fItem: sportsNew) {
                                    if (fItem.getId().equals(v)) {
                                        spinner.setSelection(2);
                                        if (sportsForAdapter != null) {
                                            sportsForAdapter.clear();
                                            sportsForAdapter.addAll(sportsNew);
                                        }
                                        sportsAdapter.emptyDataSet(sportsForAdapter);
                                        int pos = sportsNew.indexOf(fItem);
                                        spinnerSports.setSelection(pos);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListNewsFiltersResponse> call, Throwable t) {
                if (isDetached()) return;

                // An `IOException` from Retrofit means the request never got a response, so the
                // message is about the network. Any other failure shows the generic error.
                if (t instanceof IOException) {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.no_internet, Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(MyApp.getInstance().getApplicationContext(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The window exists by `onStart`, so the animation style can be applied here.
        getDialog().getWindow().setWindowAnimations(R.style.dialog_slide_animation);
    }

    private int screenWidth;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
      
        // This runs after `onCreateView`, so `spinnerSports` is already bound.
        WindowManager wm = getActivity().getWindowManager();
        Display d = wm.getDefaultDisplay();
      
        Point size = new Point();
          
        d.getSize(size);

        screenWidth = size.x;
        // Integer division gives four fifths of the width. For example, 1080 / 5 * 4 = 864 px.
        int x = screenWidth / 5 * 4;
        // The dialog width is converted to dp, reduced by 36 dp and converted back. At 480 dpi
        // (factor 3), 864 px becomes 288 dp, then 252 dp, then 756 px.
        int dw = convertDpToPixel(convertPixelsToDp(screenWidth / 5f * 4f) - 36);
        spinnerSports.setDropDownWidth(dw);

        int y = size.y;
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This sets the window to the 4/5 width at full height. The transparent background keeps
        // the window from drawing its own frame.
        window.setLayout(x, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    
    /**
     * The scale factor is `densityDpi` / 160, and the result is truncated. For example, 10 dp at
     * 480 dpi gives 30 px.
     */
    public int convertDpToPixel(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }
    
    /**
     * This is the inverse of `convertDpToPixel` without truncation. For example, 864 px at 480 dpi
     * gives 288.0 dp.
     */
    public float convertPixelsToDp(float px) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }
    
    // ********************************** Spinners block **********************************

    private class SpinnerAdapter extends ArrayAdapter<String> {
        Context context;
        List<String> items = new ArrayList<>();

        /**
         * The adapter keeps the same list it passes to `super`, so its views read from the list
         * that `ArrayAdapter` counts.
         */
        SpinnerAdapter(Context context, int resourceId,
                             List<String> items) {
            super(context, resourceId, items);
            this.items = items;
            this.context = context;
        }

        /**
         * The current list is refilled in place, so `ArrayAdapter`'s shared reference sees the new
         * rows. The reference is replaced only when `items` is null.
         */
        void swapDataSet(List<String> data) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(data);
            }
            else {
                this.items = data;
            }
            notifyDataSetChanged();
        }

        @Override
        public View getDropDownView( int position, View convertView, ViewGroup parent ) {
            // A recycled view is reused as it is, and only its text and typeface are reset.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.list_news_spinner_dropdown, parent, false);
            }

            String item = items.get(position);
            TextView nameView = (TextView) convertView
                    .findViewById(R.id.textView1);
            nameView.setText(item);
            nameView.setTypeface(mediumFont);

            return convertView;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.list_news_spinner_textview, parent, false);
            }

            String item = items.get(position);

            TextView nameView = (TextView) convertView
                    .findViewById(R.id.spinnerText);
            nameView.setText(item);
            nameView.setTypeface(mediumFont);

            return convertView;
        }
    }

    public class SpinnerSportsAdapter extends ArrayAdapter<ListNewsFilters> {
        public Context context;
        public List<ListNewsFilters> items = new ArrayList<>();
        
        /**
         * Rows show `getName()`, while the listeners read `getId()` through `getItem`.
         */
        public SpinnerSportsAdapter(Context context, int resourceId,
                       List<ListNewsFilters> items) {
            super(context, resourceId, items);
            this.items = items;
            this.context = context;
        }
        
        /**
         * Only the `items` reference is replaced, while `ArrayAdapter`'s internal list stays as it
         * was. Callers pass `sportsForAdapter`, the same object, so the count and the rows stay in
         * step.
         */
        public void emptyDataSet(List<ListNewsFilters> data) {
            this.items = data;
            notifyDataSetChanged();
        }

        /**
         * This behaves like `SpinnerAdapter.swapDataSet`: the shared list is refilled in place
         * unless it is null.
         */
        public void swapDataSet(List<ListNewsFilters> data) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(data);
            }
            else {
                this.items = data;
            }
            notifyDataSetChanged();
        }

        @Override
        public View getDropDownView( int position, View convertView, ViewGroup parent ) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.list_news_spinner_dropdown, parent, false);
            }

            // `position` must be below the `ArrayAdapter` count. This holds as long as `items` and
            // that count refer to one list.
            ListNewsFilters item = items.get(position);
            TextView nameView = (TextView) convertView
                    .findViewById(R.id.textView1);
            nameView.setText(item.getName());
            nameView.setTypeface(mediumFont);

            return convertView;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.list_news_spinner_textview, parent, false);
            }

            // The closed spinner shows the same label as the drop-down row, using the
            // `spinnerText` view.
            ListNewsFilters item = items.get(position);

            TextView nameView = (TextView) convertView
                    .findViewById(R.id.spinnerText);
            nameView.setText(item.getName());
            nameView.setTypeface(mediumFont);

            return convertView;
        }
    }

    // ********************************** End spinners block **********************************
}
