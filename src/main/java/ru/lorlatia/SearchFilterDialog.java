/*
 * Lets the user edit search filters and then hands the result back to the search screen. When the
 * view is created, the parent SearchFragment's params are copied into a local map. The rows come
 * from the filter list cached on MainActivity; if that cache is empty, the list is fetched with
 * Retrofit first. createFiltersView turns each filter into a header row with a collapsible panel
 * holding range fields, checkboxes, radio buttons or a date picker. Each widget listener writes
 * into the local map through initParams and shows or hides the row's left marker through
 * setVisibleBorder. Nothing reaches the parent until the confirm button passes the map to
 * parent.initData.
 */
package ru.lorlatia;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.Fragments.SearchFragment;
import ru.lorlatia.ModelsResponse.SearchFiltersResponse;

/**
 * Needs MainActivity as its host and a SearchFragment registered under its class name as tag,
 * because onCreateView casts both without checks.
 */
public class SearchFilterDialog extends DialogFragment {

    /**
     * Found by tag in onCreateView. Its params seed the local map, and its initData receives the
     * edited map on confirm.
     */
    private SearchFragment parent;
    private Typeface mediumFont;
    /**
     * Made visible when initData starts a fetch and hidden again on success, on an empty body and
     * on failure.
     */
    public ProgressBar progressBar;
    /**
     * Working copy of the search parameters, keyed by filter name. For checkbox filters the value
     * is a comma-joined list of option ids. For date filters it is a dd-MM-yyyy date followed by a
     * zone name. For the other types it is the single entered or selected value.
     */
    private Map<String,String> params;
    /**
     * valuesLayoutTemp and leftBorderTemp carry the panel and marker of the first text filter of a
     * pair into the next loop iteration. There the second filter attaches its field to that panel
     * and shares that marker.
     */
    private LinearLayout rootLayout, valuesLayoutTemp, leftBorderTemp;
    /**
     * Holds the range field built most recently. Each watcher reads its own Editable argument
     * rather than this field.
     */
    private EditText valueEdit;
    /**
     * Gathers every range field built for text filters, in creation order.
     */
    private List<EditText> allEditTexts = new ArrayList();

    public SearchFilterDialog() {

    }

    /**
     * Builds the dialog view and the local params. It then fills rootLayout either from the cached
     * filters or, after a fetch, from the fetched ones.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the window receives content, and
        // DialogFragment installs the returned view only after this method.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_search_filter, null);

        progressBar = view.findViewById(R.id.progress_bar);
        rootLayout = view.findViewById(R.id.root);

        // Used by headers and range fields in createFiltersView, so it must be loaded before
        // either branch below builds rows.
        mediumFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");

        FragmentManager fm = getFragmentManager();
        fm.beginTransaction();
        // findFragmentByTag returns null when no fragment carries this tag, and parent is
        // dereferenced two statements later.
        parent =  (SearchFragment) fm.findFragmentByTag(SearchFragment.class.getName());

        // A separate map, so edits stay out of parent.params until confirm; closing the dialog any
        // other way discards them.
        params = new HashMap<>();
        params.putAll(parent.params);

        // The list cached on MainActivity survives across dialog openings, so only an empty cache
        // leads to a network request.
        if (((MainActivity)getActivity()).filters.size() > 0){
            createFiltersView(((MainActivity)getActivity()).filters);
        } else {
            initData();
        }

        view.findViewById(R.id.dforch_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends 0 and the edited map to the parent, then closes the dialog.
                parent.initData(0, params);
                dismiss();
            }
        });

        return view;
    }

    /**
     * Asynchronous fetch of the filter definitions. On a response with a body it appends them to
     * MainActivity's cache and builds the rows. In every other outcome it only hides the progress
     * bar.
     */
    public void initData(){

        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<List<SearchFiltersResponse>> call = apiService.getSearchFilters();

        call.enqueue(new Callback<List<SearchFiltersResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<SearchFiltersResponse>> call, @NonNull Response<List<SearchFiltersResponse>> response) {

                // The fragment may be detached when the callback arrives. Returning here avoids
                // casting a null activity and leaves the progress bar untouched.
                if (getActivity() == null) {
                    return;
                }

                // No body, for example after a non-success HTTP status: hide the spinner and build
                // no rows.
                if(response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                ((MainActivity)getActivity()).filters.addAll(response.body());

                createFiltersView(((MainActivity)getActivity()).filters);

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<SearchFiltersResponse>> call, @NonNull Throwable t) {

                // Network or conversion failure: rootLayout stays empty and no retry is made here.
                progressBar.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Appends rows to rootLayout in list order. id counts processed filters from 1 and only
     * decides whether a row gets a top margin. i is the text-pair phase: 0 before the first field
     * and 1 before the second. Consecutive text filters are consumed two at a time and share one
     * header and one horizontal panel. Every other type gets its own header and a vertical panel
     * whose content depends on the type. A type not matched below gets an empty panel.
     */
    public void createFiltersView(List<SearchFiltersResponse> filterList){

        int id = 1, i = 0;

        for(SearchFiltersResponse filter_item : filterList){


            if (filter_item.getType().equals("text")){

                // In phase 0 a new marker is created. In phase 1 the first filter's marker is
                // reused, so either field of the pair lights the same header.
                final LinearLayout leftBorder = (i == 0) ? new LinearLayout(getActivity()) : leftBorderTemp;

                // text filters come in pairs: the first one builds the header and the "from" field
                if (i == 0) {

                    final LinearLayout valuesLayout = new LinearLayout(getActivity());

                    final RelativeLayout relativeLayout = new RelativeLayout(getActivity());
                    LinearLayout.LayoutParams params_rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60);
                    // The first row sits flush at the top, and every later row gets a 4-pixel gap.
                    if (id != 1) {
                        params_rl.setMargins(0, 4, 0, 0);
                    }
                    relativeLayout.setLayoutParams(params_rl);
                    relativeLayout.setPadding(0, 0, 20, 0);
                    relativeLayout.setBackgroundColor(getResources().getColor(R.color.sf_rl_bg));

                    rootLayout.addView(relativeLayout);

                    TextView nameField = new TextView(getActivity());

                    String name = filter_item.getName_field();
                    String[] names;
                    String delimeter = " от";
                    // The loop leaves the last piece in the view, and split drops trailing empty
                    // pieces. So "Area от" shows "Area", while a name without " от" shows
                    // unchanged.
                    names = name.split(delimeter);
                    for (String names1 : names) {
                        nameField.setText(names1);
                    }

                    nameField.setTextColor(getResources().getColor(R.color.sf_rl_text));
                    nameField.setTypeface(mediumFont);

                    RelativeLayout.LayoutParams params_name_field = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_name_field.setMargins(20, 0, 0, 0);
                    params_name_field.addRule(RelativeLayout.CENTER_VERTICAL);
                    nameField.setLayoutParams(params_name_field);

                    relativeLayout.addView(nameField);

                    RelativeLayout.LayoutParams params_border = new RelativeLayout.LayoutParams(6, 60);
                    params_border.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    leftBorder.setBackgroundColor(getResources().getColor(R.color.sf_rl_left_border));
                    // Starts hidden and is shown once the filter holds a non-default value.
                    leftBorder.setVisibility(View.GONE);
                    relativeLayout.addView(leftBorder, params_border);

                    ImageView arrow = new ImageView(getActivity());

                    RelativeLayout.LayoutParams params_arrow = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    arrow.setImageDrawable(getResources().getDrawable(R.drawable.search_filters_ic_arrow));
                    params_arrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params_arrow.addRule(RelativeLayout.CENTER_VERTICAL);
                    relativeLayout.addView(arrow, params_arrow);

                    valuesLayout.setOrientation(LinearLayout.HORIZONTAL);
                    valuesLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    valuesLayout.setPadding(20, 8, 20, 8);
                    valuesLayout.setBackgroundResource(R.color.sf_ll_values_bg);
                    // Collapsed until the header is tapped; see the header's click listener below.
                    valuesLayout.setVisibility(View.GONE);
                    rootLayout.addView(valuesLayout);
                    // Saved for the next text filter, which adds its "до" field to this panel and
                    // shares this marker.
                    valuesLayoutTemp = valuesLayout;
                    leftBorderTemp = leftBorder;

                    RelativeLayout valueLayout = new RelativeLayout(getActivity());

                    LinearLayout.LayoutParams params_valuesLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Weight 1 on both halves splits the horizontal panel evenly between the "от"
                    // and "до" fields.
                    params_valuesLayout.weight = 1;
                    params_valuesLayout.setMargins(0, 0, 10, 0);
                    valueLayout.setLayoutParams(params_valuesLayout);
                    valueLayout.setBackgroundResource(R.drawable.search_filters_bg_value);

                    valuesLayout.addView(valueLayout);

                    TextView fieldName = new TextView(getActivity());

                    fieldName.setText("от");
                    fieldName.setTextColor(getResources().getColor(R.color.sf_ll_values_text));

                    RelativeLayout.LayoutParams params_at = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_at.addRule(RelativeLayout.CENTER_VERTICAL);
                    fieldName.setLayoutParams(params_at);

                    valueLayout.addView(fieldName);

                    valueEdit = new EditText(getActivity());

                    allEditTexts.add(valueEdit);

                    String val = filter_item.getValue();
                    String val_types = "text";

                    // Starts from the filter's default. The loop below replaces it when the local
                    // params already hold a value under this filter's name.
                    valueEdit.setText(val);

                    // A linear scan for this filter's name. A match means the filter is active, so
                    // the stored value is shown and the marker is turned on.
                    for(Map.Entry<String, String> item : params.entrySet()){
                        String key = item.getKey();
                        String value = item.getValue();
                        String name_field = filter_item.getName();
                        if(key.equals(name_field)){
                            valueEdit.setText(value);
                            setVisibleBorder(leftBorder, true);
                            break;
                        }
                    }

                    // The default is captured so the watcher can tell an edit back to the default
                    // apart from a real filter value.
                    final String Value = val;
                    final String Value_types = val_types;

                    valueEdit.setTextColor(getResources().getColor(R.color.sf_ll_values_edit_text));
                    valueEdit.setTypeface(mediumFont);
                    valueEdit.setTextSize(12);
                    // The filter object's hashCode becomes the view id, so each field of a pair
                    // gets the id of its own filter.
                    valueEdit.setId(filter_item.hashCode());
                    valueEdit.setBackgroundResource(R.drawable.search_bg_edittext);
                    valueEdit.setGravity(Gravity.CENTER_VERTICAL);
                    valueEdit.setGravity(Gravity.CENTER_HORIZONTAL);
                    valueEdit.setCursorVisible(true);
                    // Numeric keyboard that also allows a decimal point and a sign.
                    valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

                    final RelativeLayout.LayoutParams params_valueEdit = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_valueEdit.addRule(RelativeLayout.CENTER_VERTICAL);
                    params_valueEdit.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params_valueEdit.addRule(RelativeLayout.RIGHT_OF, fieldName.getId());
                    valueEdit.setLayoutParams(params_valueEdit);

                    valueLayout.addView(valueEdit);

                    // Attached after setText, so pre-filling the field does not write back into
                    // params; only later edits do.
                    valueEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            // Text equal to the default drops this key from params and hides the
                            // marker. Any other text is stored under the filter's name and shows
                            // the marker. Example: with default "0", typing "15" stores "15";
                            // changing it back to "0" removes the key.
                            if(editable.toString().equals(Value)){
                                setVisibleBorder(leftBorder, false);
                                initParams(filter_item.getName(), editable.toString(), false, Value_types);
                            } else {
                                setVisibleBorder(leftBorder, true);
                                initParams(filter_item.getName(), editable.toString(), true, Value_types);
                            }

                        }
                    });

                    // Tapping the header switches the panel between visible and GONE, so a
                    // collapsed panel takes no space.
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(valuesLayout.getVisibility() == View.GONE){
                                valuesLayout.setVisibility(View.VISIBLE);
                            } else {
                                valuesLayout.setVisibility(View.GONE);
                            }

                        }
                    });

                    // The next text filter will be handled as the second half of this pair.
                    i = 1;

                } else {

                    // the second filter of the pair adds the "to" field next to the previous one
                    RelativeLayout valueLayout = new RelativeLayout(getActivity());

                    LinearLayout.LayoutParams params_valuesLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_valuesLayout.weight = 1;
                    params_valuesLayout.setMargins(10, 0, 0, 0);
                    valueLayout.setLayoutParams(params_valuesLayout);
                    valueLayout.setBackgroundResource(R.drawable.search_filters_bg_value);

                    // Attaches to the panel saved by the first text filter. A phase-1 filter
                    // therefore depends on a phase-0 filter having run before it in the same list.
                    valuesLayoutTemp.addView(valueLayout);

                    TextView fieldName = new TextView(getActivity());

                    fieldName.setText("до");
                    fieldName.setTextColor(getResources().getColor(R.color.sf_ll_values_text));

                    RelativeLayout.LayoutParams params_at = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_at.addRule(RelativeLayout.CENTER_VERTICAL);
                    fieldName.setLayoutParams(params_at);

                    valueLayout.addView(fieldName);

                    valueEdit = new EditText(getActivity());

                    allEditTexts.add(valueEdit);

                    String val = filter_item.getValue();
                    String val_types = "text";

                    valueEdit.setText(val);

                    for(Map.Entry<String, String> item : params.entrySet()){
                        String key = item.getKey();
                        String value = item.getValue();
                        String name_field = filter_item.getName();
                        if(key.equals(name_field)){
                            valueEdit.setText(value);
                            // Marks the shared header, so a stored upper bound alone is enough to
                            // show the marker.
                            setVisibleBorder(leftBorder, true);
                            break;
                        }
                    }

                    final String Value = val;
                    final String Value_types = val_types;

                    valueEdit.setTextColor(getResources().getColor(R.color.sf_ll_values_edit_text));
                    valueEdit.setTypeface(mediumFont);
                    valueEdit.setTextSize(12);
                    valueEdit.setId(filter_item.hashCode());
                    valueEdit.setBackgroundResource(R.drawable.search_bg_edittext);
                    valueEdit.setGravity(Gravity.CENTER_VERTICAL);
                    valueEdit.setGravity(Gravity.CENTER_HORIZONTAL);
                    valueEdit.setCursorVisible(true);
                    valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

                    final RelativeLayout.LayoutParams params_valueEdit = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_valueEdit.addRule(RelativeLayout.CENTER_VERTICAL);
                    params_valueEdit.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params_valueEdit.addRule(RelativeLayout.RIGHT_OF, fieldName.getId());
                    valueEdit.setLayoutParams(params_valueEdit);

                    valueLayout.addView(valueEdit);

                    valueEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            if(editable.toString().equals(Value)){
                                setVisibleBorder(leftBorder, false);
                                initParams(filter_item.getName(), editable.toString(), false, Value_types);
                            } else {
                                setVisibleBorder(leftBorder, true);
                                initParams(filter_item.getName(), editable.toString(), true, Value_types);
                            }

                        }
                    });

                    // The pair is complete, and the next text filter starts a new header.
                    i = 0;
                }

            } else {

                // Builds a header row of title, hidden left marker and arrow, like the first half
                // of a text pair but without splitting the title.
                final RelativeLayout relativeLayout = new RelativeLayout(getActivity());
                LinearLayout.LayoutParams params_rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60);
                if (id != 1) {
                    params_rl.setMargins(0, 4, 0, 0);
                }
                relativeLayout.setLayoutParams(params_rl);
                relativeLayout.setPadding(0, 0, 20, 0);
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.sf_rl_bg));

                rootLayout.addView(relativeLayout);

                TextView nameField = new TextView(getActivity());

                nameField.setText(filter_item.getName_field());
                nameField.setTextColor(getResources().getColor(R.color.sf_rl_text));
                nameField.setTypeface(mediumFont);

                RelativeLayout.LayoutParams params_name_field = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params_name_field.setMargins(20, 0, 0, 0);
                params_name_field.addRule(RelativeLayout.CENTER_VERTICAL);
                nameField.setLayoutParams(params_name_field);

                relativeLayout.addView(nameField);

                final LinearLayout leftBorder = new LinearLayout(getActivity());

                RelativeLayout.LayoutParams params_border = new RelativeLayout.LayoutParams(6, 60);
                params_border.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                leftBorder.setBackgroundColor(getResources().getColor(R.color.sf_rl_left_border));
                leftBorder.setVisibility(View.GONE);
                relativeLayout.addView(leftBorder, params_border);

                ImageView arrow = new ImageView(getActivity());

                RelativeLayout.LayoutParams params_arrow = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                arrow.setImageDrawable(getResources().getDrawable(R.drawable.search_filters_ic_arrow));
                params_arrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params_arrow.addRule(RelativeLayout.CENTER_VERTICAL);
                relativeLayout.addView(arrow, params_arrow);

                // Vertical panel for the type-specific options, collapsed until the header is
                // tapped.
                final LinearLayout valuesLayout = new LinearLayout(getActivity());
                valuesLayout.setOrientation(LinearLayout.VERTICAL);
                valuesLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                valuesLayout.setPadding(20, 8, 20, 8);
                valuesLayout.setBackgroundResource(R.color.sf_ll_values_bg);
                valuesLayout.setVisibility(View.GONE);
                rootLayout.addView(valuesLayout);

                // The option whose id equals the filter's default value acts as an "any" choice.
                // Ticking any other option adds its id to a comma-joined list in params.
                if (filter_item.getType().equals("checkbox")) {

                    List<SearchFiltersResponse.List_value> values = filter_item.getList_value();
                    // the option matching the filter's default value acts as "any" and gets this id
                    final int mainId = filter_item.hashCode();
                    // Records the view ids of the non-default options by position; the default
                    // option's slot keeps 0.
                    final int[] groupIds = new int[values.size()];
                    int index = 0;

                    for (final SearchFiltersResponse.List_value value_item : values) {

                        final CheckBox checkBox = new CheckBox(getActivity());
                        checkBox.setText(value_item.getName());
                        checkBox.setTextColor(getResources().getColor(R.color.sf_ll_values_text));
                        checkBox.setTextSize(12);
                        valuesLayout.addView(checkBox);

                        boolean useDefault = true;

                        // If params hold this filter, its comma-separated ids decide which boxes
                        // start checked and the default is skipped. For example, a stored "3,9"
                        // checks the options with ids 3 and 9.
                        for(Map.Entry<String, String> item : params.entrySet()){
                            String key = item.getKey();
                            String value = item.getValue();
                            if(key.equals(filter_item.getName())){
                                for (String checkedId : value.split(",")) {
                                    if (value_item.getId().equals(checkedId)) {
                                        checkBox.setChecked(true);
                                    }
                                }
                                setVisibleBorder(leftBorder, true);
                                useDefault = false;
                            }
                        }

                        // Without a stored value, only the default option starts checked.
                        if (value_item.getId().equals(filter_item.getValue()) && useDefault) {
                            checkBox.setChecked(true);
                        }

                        if (value_item.getId().equals(filter_item.getValue())) {
                            // The default option takes mainId so the click handlers can find it
                            // with findViewById.
                            checkBox.setId(mainId);
                        } else {
                            // Builds a child id from characters 1 to 3 of mainId's decimal text,
                            // then "00", then the option index. Example: mainId 123456789 and
                            // index 2 give "234" + "00" + "2" = 234002. For a negative hash, the
                            // minus sign is the skipped character. substring needs that text to be
                            // at least four characters long.
                            int childId = Integer.parseInt(String.valueOf(mainId).substring(1, 4) + "00" + index);
                            checkBox.setId(childId);
                            groupIds[index] = childId;
                        }

                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click is handled against the box's state after the toggle
                                // has already happened.
                                if (checkBox.getId() == mainId && !checkBox.isChecked()) {
                                    // the "any" option can't be unchecked directly
                                    checkBox.setChecked(true);
                                } else if (checkBox.getId() == mainId && checkBox.isChecked()) {
                                    // Choosing "any" clears every other option and removes the
                                    // filter from params entirely.
                                    for (int groupId : groupIds) {
                                        CheckBox other = (CheckBox) getDialog().findViewById(groupId);
                                        if (other != null) {
                                            other.setChecked(false);
                                        }
                                    }
                                    setVisibleBorder(leftBorder, false);
                                    params.remove(filter_item.getName());
                                } else if (checkBox.getId() != mainId && checkBox.isChecked()) {
                                    ((CheckBox) getDialog().findViewById(mainId)).setChecked(false);
                                    // Ticking a specific option unchecks "any" and appends this
                                    // option's id to the stored list.
                                    setVisibleBorder(leftBorder, true);
                                    initParams(filter_item.getName(), value_item.getId(), true, "checkbox");
                                } else if (checkBox.getId() != mainId && !checkBox.isChecked()) {
                                    // Unticking a specific option removes its id from the list.
                                    // The loop below then checks whether another option is still
                                    // ticked.
                                    initParams(filter_item.getName(), value_item.getId(), false, "checkbox");
                                    boolean noneChecked = false;
                                    // The flag stays false when a checked option is found. It ends
                                    // true only when every option found by id is unchecked and at
                                    // least one was found.
                                    for (int groupId : groupIds) {
                                        CheckBox other = (CheckBox) getDialog().findViewById(groupId);
                                        if (other != null) {
                                            if (other.isChecked()) {
                                                noneChecked = false;
                                                break;
                                            }
                                            noneChecked = true;
                                        }
                                    }
                                    // nothing left selected: fall back to the "any" option
                                    if (noneChecked) {
                                        // setChecked does not fire the click listener, so
                                        // re-checking "any" here changes only the view and the
                                        // marker, not params.
                                        setVisibleBorder(leftBorder, false);
                                        ((CheckBox) getDialog().findViewById(mainId)).setChecked(true);
                                    }
                                }
                            }
                        });

                        index++;
                    }

                } else if (filter_item.getType().equals("select")) {

                    // One radio button per option inside a RadioGroup, so at most one option is
                    // checked at a time.
                    final RadioGroup radioGroup = new RadioGroup(getActivity());
                    radioGroup.setOrientation(LinearLayout.VERTICAL);

                    final List<SearchFiltersResponse.List_value> values = filter_item.getList_value();

                    for (SearchFiltersResponse.List_value value_item : values) {

                        RadioButton radioButton = new RadioButton(getActivity());
                        radioButton.setText(value_item.getName());
                        radioButton.setTextColor(getResources().getColor(R.color.sf_ll_values_text));
                        radioButton.setTextSize(12);
                        radioGroup.addView(radioButton);

                        boolean useDefault = true;

                        // A stored value checks the option with the same id and suppresses the
                        // default. With nothing stored, the default option is checked.
                        for(Map.Entry<String, String> item : params.entrySet()){
                            String key = item.getKey();
                            String value = item.getValue();
                            if(key.equals(filter_item.getName())){
                                if (value_item.getId().equals(value)) {
                                    radioButton.setChecked(true);
                                }
                                setVisibleBorder(leftBorder, true);
                                useDefault = false;
                            }
                        }

                        if (value_item.getId().equals(filter_item.getValue()) && useDefault) {
                            radioButton.setChecked(true);
                        }

                        // Registered inside the loop, so each iteration replaces the group's
                        // listener. Every registration does the same thing using the shared values
                        // list.
                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                View checked = radioGroup.findViewById(checkedId);
                                // Maps the checked button back to its option by child position.
                                // This matches list order because the buttons are added in that
                                // order.
                                int position = radioGroup.indexOfChild(checked);
                                String valueId = values.get(position).getId();
                                // the first option means "no filter"
                                if (position == 0) {
                                    // Position 0 removes the key. Any other position stores the
                                    // chosen id, replacing an earlier one.
                                    initParams(filter_item.getName(), valueId, false, "select");
                                    setVisibleBorder(leftBorder, false);
                                } else {
                                    initParams(filter_item.getName(), valueId, true, "select");
                                    setVisibleBorder(leftBorder, true);
                                }
                            }
                        });
                    }

                    valuesLayout.addView(radioGroup);

                } else if (filter_item.getType().equals("date")) {

                    // A single field that opens a DatePickerDialog. The value stored in params
                    // uses a different format from the one shown.
                    RelativeLayout valueLayout = new RelativeLayout(getActivity());

                    LinearLayout.LayoutParams params_valueLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_valueLayout.weight = 1;
                    valueLayout.setLayoutParams(params_valueLayout);
                    valueLayout.setBackgroundResource(R.drawable.search_filters_bg_value);

                    valuesLayout.addView(valueLayout);

                    final EditText dateEdit = new EditText(getActivity());
                    dateEdit.setText(filter_item.getValue());
                    dateEdit.setTextColor(getResources().getColor(R.color.sf_ll_values_text));
                    // Not focusable, so no keyboard opens and the click listener is the only way
                    // to set a date.
                    dateEdit.setFocusable(false);
                    dateEdit.setTextSize(12);
                    // Replaces the filter default set above, so the field starts with this
                    // placeholder unless params supply a date.
                    dateEdit.setText("дд.мм.гггг");

                    for(Map.Entry<String, String> item : params.entrySet()){
                        String key = item.getKey();
                        String value = item.getValue();
                        if(!key.equals(filter_item.getName())){
                            continue;
                        }
                        // Stored dates have the form dd-MM-yyyy followed by a zone name, as
                        // written by the picker below. They are shown back as dd.MM.yyyy.
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy zzz");
                        Date date = null;
                        try {
                            date = format.parse(value);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        dateEdit.setText(new SimpleDateFormat("dd.MM.yyyy").format(date));
                        setVisibleBorder(leftBorder, true);
                        break;
                    }

                    dateEdit.setBackgroundResource(R.drawable.search_bg_edittext);
                    dateEdit.setGravity(Gravity.CENTER_VERTICAL);
                    dateEdit.setGravity(Gravity.CENTER_HORIZONTAL);
                    dateEdit.setCursorVisible(true);
                    dateEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

                    RelativeLayout.LayoutParams params_dateEdit = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_dateEdit.addRule(RelativeLayout.CENTER_VERTICAL);
                    params_dateEdit.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    dateEdit.setLayoutParams(params_dateEdit);

                    valueLayout.addView(dateEdit);

                    dateEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker opens on today's date, not on the stored one.
                            Calendar calendar = Calendar.getInstance();
                            int currentYear = calendar.get(Calendar.YEAR);
                            int currentMonth = calendar.get(Calendar.MONTH);
                            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

                            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                                    // DatePicker months are 0-based. Example: day 5 and month 2
                                    // give the shown text "5.3.<year>". The parse and format round
                                    // trip pads it to "05-03-<year>" plus the default zone's name
                                    // for params.
                                    int monthNumber = month + 1;
                                    String shown = String.valueOf(dayOfMonth) + "." + String.valueOf(monthNumber) + "." + String.valueOf(year);
                                    String parsed = dayOfMonth + "/" + monthNumber + "/" + year;

                                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                                    Date date;
                                    try {
                                        date = inputFormat.parse(parsed);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        date = null;
                                    }

                                    // Same pattern the pre-fill parser uses, so a stored date can
                                    // be read back when the dialog opens again.
                                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy zzz");
                                    outputFormat.setTimeZone(TimeZone.getDefault());
                                    String formatted = outputFormat.format(date);

                                    dateEdit.setText(shown);
                                    setVisibleBorder(leftBorder, true);
                                    initParams(filter_item.getName(), formatted, true, "date");
                                }
                            }, currentYear, currentMonth, currentDay);
                            dialog.setTitle("Выберите дату");
                            dialog.show();
                        }
                    });
                }

                // Tapping the header shows or collapses this filter's panel, as for text pairs.
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(valuesLayout.getVisibility() == View.GONE){
                            valuesLayout.setVisibility(View.VISIBLE);
                        } else {
                            valuesLayout.setVisibility(View.GONE);
                        }

                    }
                });
            }

            // Asks for a new layout pass after each filter's views are added.
            rootLayout.requestLayout();
            rootLayout.invalidate();
            // Counts every filter, including both halves of a text pair, so every row after the
            // first gets the top margin.
            id++;
        }
    }
    /**
     * Applies one change to params. flag true sets the value; for checkboxes it appends to any
     * existing comma list. flag false clears it; for checkboxes it removes one id from the list.
     * The loops iterate a snapshot, so changing params inside them does not disturb the iteration.
     */
    public void initParams(String key, String value, boolean flag, String type){
        Map<String,String> copy = new HashMap<>();
        copy.putAll(params);

        if(flag){
            if(type.equals("checkbox")){

                for(Map.Entry<String, String> item : copy.entrySet()){
                    String key_it = item.getKey();
                    String value_it = item.getValue();
                    if(key_it.equals(key)){
                        // Example: a stored "3,7" and a new id 9 give "3,7,9". With no stored
                        // entry, the id is stored alone.
                        value = value_it + "," + value;
                        break;
                    }
                }

                params.put(key, value);

            } else {
                // Other types keep one value per key, so the new value replaces any stored one.
                for(Map.Entry<String, String> item : copy.entrySet()){
                    String key_it = item.getKey();
                    if(key_it.equals(key)){
                        params.remove(key);
                        break;
                    }
                }

                params.put(key, value);
            }

        } else {
            if(type.equals("checkbox")){

                String str = null;

                for(Map.Entry<String, String> item : copy.entrySet()){
                    String key_it = item.getKey();
                    String value_it = item.getValue();
                    if(key_it.equals(key)){

                        params.remove(key);

                        // Rebuilds the list without the removed id. Example: "3,7,9" minus "7"
                        // gives "3,9". A single stored id leaves str null, so the key stays
                        // removed.
                        String [] valArray = value_it.split(",");
                        if (valArray.length > 1){

                            str = "";

                            // j starts at 1 so the j != length test can tell when the last element
                            // is being added and skip its trailing comma.
                            for(int j = 1; j <= valArray.length; j++){

                                if(!value.equals(valArray[j-1])){
                                    str += valArray[j-1];
                                    if(j != valArray.length && !valArray[j-1].equals("")) {
                                        str += ",";
                                    }
                                }

                            }
                        }
                        break;
                    }
                }

                // Only a rebuilt multi-id list is written back under the key.
                if (str != null)
                    params.put(key, str);

            } else {
                // For the other types, clearing simply drops the key.
                params.remove(key);
            }
        }

    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden marker takes no space in its header.
     */
    public void setVisibleBorder(View view, boolean flag){
        if(flag){
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
