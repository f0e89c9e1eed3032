/*
 * Builds one tab of a table at runtime from the host activity's listKf, picking the layout and the
 * response names to match from the section number given to newInstance. Each response object whose
 * name matches fills one or more vertical columns side by side: a left column of images that
 * Picasso loads from each item's getImagebk() URL, and value columns of TextViews, all with
 * fixed-height rows, grey stripes on even rows and thin dividers between rows. A value column is
 * shown only when a matching object fills it. If nothing matches, the table container is hidden,
 * and sections 2 to 5 show a no-data text instead. Section 1 also posts a task that sets the
 * parent fragment's ViewPager height to the measured height of its table.
 */
package ru.lorlatia.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import ru.lorlatia.AnalyticsDetailActivity;
import ru.lorlatia.ModelsResponse.TopDetailKfResponse;
import ru.lorlatia.R;

public class KfFragment extends Fragment {


    /**
     * Bundle key that newInstance writes the section number under and onCreateView reads it back
     * from; both sides must use this same key or the read falls back to 0 and no branch is taken.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Outer table containers, one per section, each assigned only when that section's layout is
     * inflated and hidden when the section finds no matching data; llKf1's measured height is also
     * read by the task posted in section 1.
     */
    private LinearLayout llKf1, llKf2, llKf3, llKf4, llKf5, llKf6;
    /**
     * Set on every onCreateView from a tag lookup in the activity's fragment manager, but read
     * only by the section 1 branch, which resizes this fragment's mViewPager to fit the table.
     */
    private AnalyticsDetailTabOneFragment parentFr;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change; the section number therefore travels in the argument Bundle instead of
     * a constructor parameter.
     */
    public KfFragment() {
    }

    /**
     * Creates the fragment and stores the section number in its arguments, where it outlives
     * recreation of the fragment. onCreateView acts on 1 to 5; for any other number it inflates
     * nothing and returns null.
     */
    public static KfFragment newInstance(int sectionNumber) {
        KfFragment fragment = new KfFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout for the section, reads listKf from the host activity and walks it once,
     * building rows in code for each object whose name matches that section's rules. Objects with
     * other names are skipped. Rows are appended, so several matching objects stack their rows in
     * the same columns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read from the arguments set by newInstance; the value selects one of the five branches
        // below, and rootView stays null when it is outside 1 to 5.
        Integer numberTab = getArguments().getInt(ARG_SECTION_NUMBER);
        View rootView = null;

        // Sizes are given in dp and converted once per call. For example, on a 480 dpi screen the
        // factor is 3, so the divider is 3 px, a row 102 px and an image 210 by 75 px.
        int dividerHeight = convertDpToPixel(1f);
        int rowHeight = convertDpToPixel(34f);
        int imageWidth = convertDpToPixel(70f);
        int imageHeight = convertDpToPixel(25f);

        // The host must be AnalyticsDetailActivity, because every branch reads its listKf field;
        // the cast fails with ClassCastException in any other activity.
        AnalyticsDetailActivity analActivity = (AnalyticsDetailActivity) getActivity();
        // This is the activity's own support FragmentManager, so the tag lookup below finds
        // fragments added to the activity with that tag, not child fragments of this one.
        FragmentManager tabOneManager = getActivity().getSupportFragmentManager();
        tabOneManager.beginTransaction();
        // The parent fragment must already be registered under the tag "AnalyticTabOneFragment";
        // otherwise parentFr is null here.
        parentFr = (AnalyticsDetailTabOneFragment) tabOneManager.findFragmentByTag("AnalyticTabOneFragment");
        // Section 1: up to four columns, with images in column 1 and values for the objects named
        // "П1", "Ничья" and "П2" in columns 2, 3 and 4.
        if (numberTab == 1) {
            rootView = inflater.inflate(R.layout.fragment_kf_1x2, container, false);
            llKf1 = (LinearLayout) rootView.findViewById(R.id.ll_1);
            final LinearLayout t1Column1 = (LinearLayout) rootView.findViewById(R.id.t_1_column_1);
            final LinearLayout t1Column2 = (LinearLayout) rootView.findViewById(R.id.t_1_column_2);
            final LinearLayout t1Column3 = (LinearLayout) rootView.findViewById(R.id.t_1_column_3);
            final LinearLayout t1Column4 = (LinearLayout) rootView.findViewById(R.id.t_1_column_4);
            final LinearLayout t1ColumnDiv2 = (LinearLayout) rootView.findViewById(R.id.t_1_column_2_div);
            final LinearLayout t1ColumnDiv3 = (LinearLayout) rootView.findViewById(R.id.t_1_column_3_div);
            final LinearLayout t1ColumnDiv4 = (LinearLayout) rootView.findViewById(R.id.t_1_column_4_div);
            // Stays true unless at least one object matches one of the three names; it decides
            // whether llKf1 is hidden after the loop.
            boolean isEmpty = true;
            // Names are compared with equals, so case and spacing must match exactly. Only the
            // "П1" object fills the image column, so each image row belongs to the "П1" list, and
            // the value columns line up row by row only when all three lists have the same length
            // and order.
            for (final TopDetailKfResponse kfObject : analActivity.listKf) {
                if (kfObject.getName().equals("П1")) {
                    isEmpty = false;
                    // The column and its left divider become visible only when the matching object
                    // is found; a column with no data stays as the layout sets it.
                    t1Column2.setVisibility(View.VISIBLE);
                    t1ColumnDiv2.setVisibility(View.VISIBLE);
                    // x indexes ids and always equals counter minus 1; counter is the 1-based row
                    // number used for striping and for spotting the last row.
                    int x = 0;
                    int counter = 1;
                    // Sized to the item list, so ids[x] stays in bounds as x runs from 0 to size
                    // minus 1.
                    String[] ids = new String[kfObject.getKf().size()];
                    for (final TopDetailKfResponse.Kf kfInObj : kfObject.getKf()) {
                        // Every row is a container of fixed height rowHeight in each column, so
                        // rows of separate vertical columns line up even though the columns are
                        // laid out separately.
                        LinearLayout c1RowContainer = new LinearLayout(getActivity());
                        c1RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        // Even rows (2, 4, 6 and so on) get the light grey background, and odd
                        // rows keep the column's own background, giving alternating stripes.
                        if (counter % 2 == 0) {
                            c1RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c1RowContainer.setGravity(Gravity.CENTER);
                        // The row goes into the image column; its divider, if any, is added after
                        // it so that children alternate row, divider, row.
                        t1Column1.addView(c1RowContainer);
                        // Stores each item's getBk() value at the same position as its row.
                        ids[x] = kfInObj.getBk();
                        // Declared final so the anonymous Picasso callback below can capture it
                        // and reload into the same view.
                        final ImageView imBK = new ImageView(getActivity());
                        LinearLayout.LayoutParams lpIm = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                        imBK.setLayoutParams(lpIm);
                        // The local drawable is shown at once and then handed to Picasso as the
                        // placeholder, so the row is never blank while the network image loads.
                        imBK.setImageResource(R.drawable.marathon);
                        c1RowContainer.addView(imBK);
                        // A divider follows every row except the last one of this object's list.
                        // For a list of 3 items the column gets row, divider, row, divider, row, 5
                        // children in all.
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t1Column1.addView(divider);
                        }
                        // requestLayout and invalidate are repeated after each row; the view
                        // system merges the requests, so the table is measured and drawn once the
                        // whole loop has run.
                        t1Column1.requestLayout();
                        t1Column1.invalidate();
                        // Loads the image URL into imBK, using the URL itself as the stable cache
                        // key and the local drawable as the placeholder; the callback runs on the
                        // main thread when the request finishes.
                        Picasso.with(getActivity())
                                .load(kfInObj.getImagebk())
                                .placeholder(imBK.getDrawable())
                                .stableKey(kfInObj.getImagebk()).into(imBK, new Callback() {
                            // On success the cached entry for this URL is evicted and the same URL
                            // is loaded again into imBK. The second load passes no callback, so it
                            // cannot call onSuccess again and start a loop.
                            @Override
                            public void onSuccess() {
                                String imUrl = kfInObj.getImagebk();
                                Picasso.with(getActivity())
                                        .invalidate(imUrl);
                                Picasso.with(getActivity())
                                        .load(kfInObj.getImagebk())
                                        .stableKey(kfInObj.getImagebk())
                                        .into(imBK);
                            }

                            // No error image is set and this callback does nothing, so a failed
                            // load leaves the row without the network image and no retry is made.
                            @Override
                            public void onError() {

                            }
                        });

                        // The value cell in column 2 for the same item, built to match the image
                        // row so both share height and stripe.
                        LinearLayout c2RowContainer = new LinearLayout(getActivity());
                        c2RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        // setPadding takes raw pixels, so these 8 px are not scaled by screen
                        // density, unlike rowHeight.
                        c2RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c2RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c2RowContainer.setGravity(Gravity.CENTER);
                        t1Column2.addView(c2RowContainer);
                        final TextView kfGoals = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals.setLayoutParams(lpT);
                        // The cell shows the item's getKf() string as it is; no formatting or
                        // number parsing is done here.
                        kfGoals.setText(kfInObj.getKf());
                        kfGoals.setTextColor(Color.parseColor("#565656"));
                        kfGoals.setGravity(Gravity.CENTER);
                        c2RowContainer.addView(kfGoals);
                        // Same last-row rule as the image column, which keeps both columns at the
                        // same child count and so aligned.
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t1Column2.addView(divider);
                        }
                        t1Column2.requestLayout();
                        t1Column2.invalidate();

                        // x and counter advance together for every item, so the next row is
                        // numbered one higher and the next id slot is filled.
                        x++;
                        counter++;
                    }
                } else if (kfObject.getName().equals("Ничья")) {
                    isEmpty = false;
                    t1Column3.setVisibility(View.VISIBLE);
                    t1ColumnDiv3.setVisibility(View.VISIBLE);
                    // counter restarts at 1 for each object, so striping and the last-row check
                    // are counted per list, not across the whole table.
                    int counter = 1;
                    for (final TopDetailKfResponse.Kf kfInObj : kfObject.getKf()) {
                        // Built like the column 2 cell: fixed height, 8 px side padding and a
                        // centered TextView with the item's value.
                        LinearLayout c3RowContainer = new LinearLayout(getActivity());
                        c3RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        c3RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c3RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c3RowContainer.setGravity(Gravity.CENTER);
                        t1Column3.addView(c3RowContainer);
                        final TextView kfGoals = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals.setLayoutParams(lpT);
                        kfGoals.setText(kfInObj.getKf());
                        kfGoals.setTextColor(Color.parseColor("#565656"));
                        kfGoals.setGravity(Gravity.CENTER);
                        c3RowContainer.addView(kfGoals);
                        // No divider after this list's final row, matching the other columns so
                        // their bottoms line up.
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t1Column3.addView(divider);
                        }
                        t1Column3.requestLayout();
                        t1Column3.invalidate();
                        counter++;
                    }
                } else if (kfObject.getName().equals("П2")) {
                    isEmpty = false;
                    t1Column4.setVisibility(View.VISIBLE);
                    t1ColumnDiv4.setVisibility(View.VISIBLE);
                    // Fresh counter for this list; each branch declares its own counter because
                    // they live in separate blocks.
                    int counter = 1;
                    for (final TopDetailKfResponse.Kf kfInObj : kfObject.getKf()) {
                        LinearLayout c4RowContainer = new LinearLayout(getActivity());
                        c4RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        c4RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c4RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c4RowContainer.setGravity(Gravity.CENTER);
                        t1Column4.addView(c4RowContainer);
                        final TextView kfGoals = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals.setLayoutParams(lpT);
                        kfGoals.setText(kfInObj.getKf());
                        kfGoals.setTextColor(Color.parseColor("#565656"));
                        kfGoals.setGravity(Gravity.CENTER);
                        c4RowContainer.addView(kfGoals);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t1Column4.addView(divider);
                        }
                        t1Column4.requestLayout();
                        t1Column4.invalidate();
                        counter++;
                    }
                }
            }
            // With no matching object llKf1 is set to GONE; this layout branch has no no-data text
            // to show instead.
            if(isEmpty)
            {
                llKf1.setVisibility(View.GONE);
            }
            // Posted to run after the current layout pass, when llKf1 has been measured; read any
            // earlier, getHeight would still return 0.
            llKf1.post(new Runnable() {
                @Override public void run() {
                    // Measured pixel height of the whole table, including header rows from the
                    // layout if any. For example, 10 rows at density 3 give 10 × 102 + 9 × 3 =
                    // 1047 px of rows in one column.
                    int height = llKf1.getHeight();
                    // A GONE or not yet measured llKf1 reports 0, and in that case the pager keeps
                    // its current size instead of collapsing to nothing.
                    if(height>0){
                        // Replaces the pager's layout params with full width and exactly the table
                        // height, so the pager grows or shrinks to fit this tab's content.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                height);
                        parentFr.mViewPager.setLayoutParams(params);
                        parentFr.mViewPager.requestLayout();
                    }
                }
            });

        } else if (numberTab == 2) {
            // Section 2: images in column 1, and values for the names "Двойной шанс 1X", "Двойной
            // шанс 12" and "Двойной шанс X2" in columns 2, 3 and 4.
            rootView = inflater.inflate(R.layout.fragment_kf_double_chance, container, false);
            llKf3 = (LinearLayout) rootView.findViewById(R.id.ll_3);
            final LinearLayout t3Column1 = (LinearLayout) rootView.findViewById(R.id.t_3_column_1);
            final LinearLayout t3Column2 = (LinearLayout) rootView.findViewById(R.id.t_3_column_2);
            final LinearLayout t3Column3 = (LinearLayout) rootView.findViewById(R.id.t_3_column_3);
            final LinearLayout t3Column4 = (LinearLayout) rootView.findViewById(R.id.t_3_column_4);
            final LinearLayout t3ColumnDiv2 = (LinearLayout) rootView.findViewById(R.id.t_3_column_2_div);
            final LinearLayout t3ColumnDiv3 = (LinearLayout) rootView.findViewById(R.id.t_3_column_3_div);
            final LinearLayout t3ColumnDiv4 = (LinearLayout) rootView.findViewById(R.id.t_3_column_4_div);
            // Shown in place of the table when no object in listKf matches any of the three names.
            final TextView txtNoData = rootView.findViewById(R.id.txt_no_data);
            // Stays true only if none of the three names is found; it then hides llKf3 and shows
            // txtNoData.
            boolean isEmpty = true;
            // true once the bookmaker logo column has been filled
            boolean is1x2empty = false;
            // One pass over listKf in its given order; that order decides whether the "1X" or the
            // "X2" object supplies the image rows.
            for (final TopDetailKfResponse kfObject : analActivity.listKf) {
                // Exact match on "Двойной шанс 1X"; it fills column 2 and, if no "X2" object came
                // earlier, the image column as well.
                if (kfObject.getName().equals("Двойной шанс 1X")) {
                    t3Column2.setVisibility(View.VISIBLE);
                    t3ColumnDiv2.setVisibility(View.VISIBLE);
                    isEmpty = false;
                    // Row counter for this object, used for stripes, for the last-row divider
                    // check and, in the image column, for the same two rules.
                    int counter = 1;
                    for (final TopDetailKfResponse.Kf kfInObj : kfObject.getKf()) {
                        // Logo rows are skipped when an earlier "X2" object has already added them.
                        if (!is1x2empty) {
                        // Same image row as in section 1: fixed-height container, local drawable
                        // first, then the network image from the item's URL.
                        LinearLayout c1RowContainer = new LinearLayout(getActivity());
                        c1RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        if (counter % 2 == 0) {
                            c1RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c1RowContainer.setGravity(Gravity.CENTER);
                        t3Column1.addView(c1RowContainer);
                        final ImageView imBK = new ImageView(getActivity());
                        LinearLayout.LayoutParams lpIm = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                        imBK.setLayoutParams(lpIm);
                        imBK.setImageResource(R.drawable.marathon);
                        c1RowContainer.addView(imBK);
                        // The image column follows the same last-row rule as the value column, so
                        // a list of n items adds n rows and n minus 1 dividers.
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t3Column1.addView(divider);
                        }
                        t3Column1.requestLayout();
                        t3Column1.invalidate();
                        // Same load and evict-then-reload sequence as in section 1; the reload has
                        // no callback, so it fires once per image.
                        Picasso.with(getActivity())
                                .load(kfInObj.getImagebk())
                                .placeholder(imBK.getDrawable())
                                .stableKey(kfInObj.getImagebk()).into(imBK, new Callback() {
                            @Override
                            public void onSuccess() {
                                String imUrl = kfInObj.getImagebk();
                                Picasso.with(getActivity())
                                        .invalidate(imUrl);
                                Picasso.with(getActivity())
                                        .load(kfInObj.getImagebk())
                                        .stableKey(kfInObj.getImagebk())
                                        .into(imBK);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                        }

                        // The value cell is built for every item whether or not image rows were
                        // skipped, so column 2 always gets one row per item.
                        LinearLayout c2RowContainer = new LinearLayout(getActivity());
                        c2RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        c2RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c2RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c2RowContainer.setGravity(Gravity.CENTER);
                        t3Column2.addView(c2RowContainer);
                        final TextView kfGoals = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals.setLayoutParams(lpT);
                        kfGoals.setText(kfInObj.getKf());
                        kfGoals.setTextColor(Color.parseColor("#565656"));
                        kfGoals.setGravity(Gravity.CENTER);
                        c2RowContainer.addView(kfGoals);
                        // Last-row check uses this object's list size; rows from one object never
                        // get a divider below the final one.
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t3Column2.addView(divider);
                        }
                        t3Column2.requestLayout();
                        t3Column2.invalidate();

                        counter++;
                    }
                    // Set after the loop, so any "X2" object handled later skips its logo rows.
                    is1x2empty = true;

                } else if (kfObject.getName().equals("Двойной шанс 12")) {
                    // The "Двойной шанс 12" object fills only column 3; it never adds image rows
                    // and does not read or change the shared flag.
                    isEmpty = false;
                    t3Column3.setVisibility(View.VISIBLE);
                    t3ColumnDiv3.setVisibility(View.VISIBLE);
                    int counter = 1;
                    for (final TopDetailKfResponse.Kf kfInObj : kfObject.getKf()) {
                        LinearLayout c3RowContainer = new LinearLayout(getActivity());
                        c3RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        c3RowContainer.setPadding(8, 0, 8, 0);
                        // Stripes restart at row 1 for this list, so they line up with the image
                        // column only when both lists have equal length.
                        if (counter % 2 == 0) {
                            c3RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c3RowContainer.setGravity(Gravity.CENTER);
                        t3Column3.addView(c3RowContainer);
                        final TextView kfGoals = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals.setLayoutParams(lpT);
                        kfGoals.setText(kfInObj.getKf());
                        kfGoals.setTextColor(Color.parseColor("#565656"));
                        kfGoals.setGravity(Gravity.CENTER);
                        c3RowContainer.addView(kfGoals);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t3Column3.addView(divider);
                        }
                        t3Column3.requestLayout();
                        t3Column3.invalidate();
                        counter++;
                    }
                } else if (kfObject.getName().equals("Двойной шанс X2")) {
                    // The "Двойной шанс X2" object fills column 4 and adds image rows only when
                    // the flag is still false. Example: for the order X2, 1X, the X2 loop adds the
                    // images and sets the flag, so 1X adds none; for 1X, X2 the reverse happens.
                    // Either way one set of image rows is built.
                    isEmpty = false;
                    t3Column4.setVisibility(View.VISIBLE);
                    t3ColumnDiv4.setVisibility(View.VISIBLE);
                    int counter =1;
                    for (final TopDetailKfResponse.Kf kfInObj : kfObject.getKf()) {
                        // Checked per item, but the flag changes only after a whole list is done,
                        // so within one object either every image row is added or none is.
                        if(!is1x2empty) {
                            LinearLayout c1RowContainer = new LinearLayout(getActivity());
                            c1RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                            if (counter % 2 == 0) {
                                c1RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                            }
                            c1RowContainer.setGravity(Gravity.CENTER);
                            t3Column1.addView(c1RowContainer);
                            final ImageView imBK = new ImageView(getActivity());
                            LinearLayout.LayoutParams lpIm = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                            imBK.setLayoutParams(lpIm);
                            imBK.setImageResource(R.drawable.marathon);
                            c1RowContainer.addView(imBK);
                            if (counter != kfObject.getKf().size()) {
                                // Same divider as the other image rows, only under a different
                                // local name; it sits between rows, not after the last.
                                LinearLayout divider3 = new LinearLayout(getActivity());
                                LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                                divider3.setLayoutParams(dividerLp);
                                divider3.setBackgroundColor(Color.parseColor("#bdbdbd"));
                                t3Column1.addView(divider3);
                            }
                            t3Column1.requestLayout();
                            t3Column1.invalidate();
                            // Image request as in the other branches; the image shown is whichever
                            // one this object's item URL points to.
                            Picasso.with(getActivity())
                                    .load(kfInObj.getImagebk())
                                    .placeholder(imBK.getDrawable())
                                    .stableKey(kfInObj.getImagebk()).into(imBK, new Callback() {
                                @Override
                                public void onSuccess() {
                                    String imUrl = kfInObj.getImagebk();
                                    Picasso.with(getActivity())
                                            .invalidate(imUrl);
                                    Picasso.with(getActivity())
                                            .load(kfInObj.getImagebk())
                                            .stableKey(kfInObj.getImagebk())
                                            .into(imBK);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }

                        // The column 4 cell is added for every item regardless of the flag, so
                        // this column always has one row per item of this list.
                        LinearLayout c4RowContainer = new LinearLayout(getActivity());
                        c4RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        c4RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c4RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c4RowContainer.setGravity(Gravity.CENTER);
                        t3Column4.addView(c4RowContainer);
                        final TextView kfGoals = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals.setLayoutParams(lpT);
                        kfGoals.setText(kfInObj.getKf());
                        kfGoals.setTextColor(Color.parseColor("#565656"));
                        kfGoals.setGravity(Gravity.CENTER);
                        c4RowContainer.addView(kfGoals);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t3Column4.addView(divider);
                        }
                        t3Column4.requestLayout();
                        t3Column4.invalidate();

                        counter++;
                    }
                    // From now on any later "1X" or "X2" object skips its image rows, which stops
                    // the image column getting a second, duplicate set.
                    is1x2empty=true;
                }
            }
            // Only when none of the three names matched; if just one matched, the others' columns
            // stay as the layout sets them and the table is still shown.
            if(isEmpty)
            {
                llKf3.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
            }
        } else if (numberTab == 3) {
            // Section 3: images in column 1, the threshold parsed from the name in column 2, and
            // values in columns 3 and 4 for the "over" and "under" objects.
            rootView = inflater.inflate(R.layout.fragment_kf_total, container, false);

            llKf4 = (LinearLayout) rootView.findViewById(R.id.ll_4);
            final LinearLayout t4Column1 = (LinearLayout) rootView.findViewById(R.id.t_4_column_1);
            final LinearLayout t4Column2 = (LinearLayout) rootView.findViewById(R.id.t_4_column_2);
            final LinearLayout t4Column3 = (LinearLayout) rootView.findViewById(R.id.t_4_column_3);
            final LinearLayout t4Column4 = (LinearLayout) rootView.findViewById(R.id.t_4_column_4);
            final LinearLayout t4ColumnDiv2 = (LinearLayout) rootView.findViewById(R.id.t_4_column_2_div);
            final LinearLayout t4ColumnDiv3 = (LinearLayout) rootView.findViewById(R.id.t_4_column_3_div);
            final LinearLayout t4ColumnDiv4 = (LinearLayout) rootView.findViewById(R.id.t_4_column_4_div);
            // Shown in place of the table when no object name contains any of the four substrings
            // tested below.
            final TextView txtNoData = rootView.findViewById(R.id.txt_no_data);
            boolean isEmpty = true;
            // Every object whose name matches appends more rows, so several thresholds (for
            // example "ТБ +2.5" and "ТБ +3.5") stack one block after another in the same columns.
            for (final TopDetailKfResponse kfObject : analActivity.listKf) {
                // Matching uses contains, not equals, so any name holding "ТБ" or the longer
                // phrase lands here; because this test comes first, a name holding both "ТБ" and
                // "ТМ" is treated as this branch and never reaches the next one.
                if (kfObject.getName().contains("ТБ") || kfObject.getName().contains("Тотал по геймам больше")) {
                    isEmpty = false;
                    // This branch fills three columns at once, so both column 2 and column 3, each
                    // with its left divider, become visible.
                    t4Column2.setVisibility(View.VISIBLE);
                    t4ColumnDiv2.setVisibility(View.VISIBLE);
                    t4Column3.setVisibility(View.VISIBLE);
                    t4ColumnDiv3.setVisibility(View.VISIBLE);
                    // Restarts per object; with two objects of 2 items each, the rows run 1, 2, 1,
                    // 2, so the stripe pattern restarts and no divider separates the two blocks,
                    // since each block's last row skips it.
                    int counter = 1;
                    // Splits on a space followed by a literal "+" (escaped because "+" is a regex
                    // quantifier). For example, "ТБ +2.5" gives ["ТБ", "2.5"]. Index 1 is read
                    // below only when the name contains " +".
                    String[] splittedCaption = kfObject.getName().split(" \\+");
                    // For each item one image row, one threshold row and one value row are added,
                    // keeping columns 1 to 3 at the same row count.
                    for (final TopDetailKfResponse.Kf kfInObj : kfObject.getKf()) {
                        // Image row, built the same way as in the other sections.
                        LinearLayout c1RowContainer = new LinearLayout(getActivity());
                        c1RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        if (counter % 2 == 0) {
                            c1RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c1RowContainer.setGravity(Gravity.CENTER);
                        t4Column1.addView(c1RowContainer);
                        final ImageView imBK = new ImageView(getActivity());
                        LinearLayout.LayoutParams lpIm = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                        imBK.setLayoutParams(lpIm);
                        imBK.setImageResource(R.drawable.marathon);
                        c1RowContainer.addView(imBK);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t4Column1.addView(divider);
                        }
                        t4Column1.requestLayout();
                        t4Column1.invalidate();
                        // Same Picasso load with cache eviction and a single reload on success.
                        Picasso.with(getActivity())
                                .load(kfInObj.getImagebk())
                                .placeholder(imBK.getDrawable())
                                .stableKey(kfInObj.getImagebk()).into(imBK, new Callback() {
                            @Override
                            public void onSuccess() {
                                String imUrl = kfInObj.getImagebk();
                                Picasso.with(getActivity())
                                        .invalidate(imUrl);
                                Picasso.with(getActivity())
                                        .load(kfInObj.getImagebk())
                                        .stableKey(kfInObj.getImagebk())
                                        .into(imBK);
                            }

                            @Override
                            public void onError() {

                            }
                        });

                        // Threshold cell in column 2; every row of one object shows the same
                        // threshold because it comes from the object's name, not from the item.
                        LinearLayout c2RowContainer = new LinearLayout(getActivity());
                        c2RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        c2RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c2RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c2RowContainer.setGravity(Gravity.CENTER);
                        t4Column2.addView(c2RowContainer);
                        final TextView kfGoals = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals.setLayoutParams(lpT);
                        // Set only when the name had " +" in it; for a name like "Тотал по геймам
                        // больше 20.5" with no " +", split returns one element and the cell stays
                        // empty.
                        if (splittedCaption.length > 1)
                            kfGoals.setText(splittedCaption[1]);
                        kfGoals.setTextColor(Color.parseColor("#565656"));
                        kfGoals.setGravity(Gravity.CENTER);
                        c2RowContainer.addView(kfGoals);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t4Column2.addView(divider);
                        }
                        t4Column2.requestLayout();
                        t4Column2.invalidate();

                        // Value cell in column 3, holding the item's own getKf() string.
                        LinearLayout c3RowContainer = new LinearLayout(getActivity());
                        c3RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));

                        c3RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c3RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c3RowContainer.setGravity(Gravity.CENTER);
                        t4Column3.addView(c3RowContainer);
                        final TextView kfGoals3 = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals3.setLayoutParams(lpT3);
                        kfGoals3.setText(kfInObj.getKf());
                        kfGoals3.setTextColor(Color.parseColor("#565656"));
                        kfGoals3.setGravity(Gravity.CENTER);
                        c3RowContainer.addView(kfGoals3);
                        // This divider belongs to column 3 and follows the same last-row rule, so
                        // columns 1, 2 and 3 end on the same row.
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout dividerTop = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLpTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            dividerTop.setLayoutParams(dividerLpTop);
                            dividerTop.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t4Column3.addView(dividerTop);
                        }
                        t4Column3.requestLayout();
                        t4Column3.invalidate();
                        counter++;
                    }
                } else if (kfObject.getName().contains("ТМ") || kfObject.getName().contains("Тотал по геймам меньше")) {
                    isEmpty = false;
                    t4Column4.setVisibility(View.VISIBLE);
                    t4ColumnDiv4.setVisibility(View.VISIBLE);
                    // Per-object counter again, so stacked "under" blocks stripe and divide just
                    // like the "over" blocks in column 3.
                    int counter = 1;
                    for (final TopDetailKfResponse.Kf kfInObj : kfObject.getKf()) {
                        LinearLayout c4RowContainer = new LinearLayout(getActivity());
                        c4RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        c4RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c4RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c4RowContainer.setGravity(Gravity.CENTER);
                        t4Column4.addView(c4RowContainer);
                        final TextView kfGoals = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals.setLayoutParams(lpT);
                        kfGoals.setText(kfInObj.getKf());
                        kfGoals.setTextColor(Color.parseColor("#565656"));
                        kfGoals.setGravity(Gravity.CENTER);
                        c4RowContainer.addView(kfGoals);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t4Column4.addView(divider);
                        }
                        t4Column4.requestLayout();
                        t4Column4.invalidate();
                        counter++;
                    }
                }
            }
            // Hidden only when no name matched either branch; then the table container goes and
            // the no-data text is shown.
            if(isEmpty)
            {
                llKf4.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
            }
        }
        else if (numberTab == 4) {
            // Section 4: images in column 1, the handicap value from the name in column 2, and
            // values for "ФОРА1" and "ФОРА2" objects in columns 3 and 4.
            rootView = inflater.inflate(R.layout.fragment_kf_fora, container, false);
            // Cleared by the first object whose name contains "ФОРА1" or "ФОРА2".
            boolean isEmpty = true;
            llKf5 = (LinearLayout) rootView.findViewById(R.id.ll_5);
            final LinearLayout t6Column1 = (LinearLayout) rootView.findViewById(R.id.t_6_column_1);
            final LinearLayout t6Column2 = (LinearLayout) rootView.findViewById(R.id.t_6_column_2);
            final LinearLayout t6Column3 = (LinearLayout) rootView.findViewById(R.id.t_6_column_3);
            final LinearLayout t6Column4 = (LinearLayout) rootView.findViewById(R.id.t_6_column_4);
            final LinearLayout t6ColumnDiv2 = (LinearLayout) rootView.findViewById(R.id.t_6_column_2_div);
            final LinearLayout t6ColumnDiv3 = (LinearLayout) rootView.findViewById(R.id.t_6_column_3_div);
            final LinearLayout t6ColumnDiv4 = (LinearLayout) rootView.findViewById(R.id.t_6_column_4_div);
            // Shown instead of the table when no object name contains either substring.
            final TextView txtNoData = (TextView) rootView.findViewById(R.id.txt_no_data);
            // Each matching object appends its rows below the earlier ones, so several handicap
            // lines stack in the same columns, in listKf order.
            for (final TopDetailKfResponse kfObject : analActivity.listKf) {
                // Matched with contains, so any name holding "ФОРА1" comes here; the check runs
                // before the "ФОРА2" one, so a name holding both is handled only by this branch.
                if (kfObject.getName().contains("ФОРА1")) {
                    isEmpty = false;
                    t6Column2.setVisibility(View.VISIBLE);
                    t6ColumnDiv2.setVisibility(View.VISIBLE);
                    t6Column3.setVisibility(View.VISIBLE);
                    t6ColumnDiv3.setVisibility(View.VISIBLE);
                    int counter = 1;
                    // Empty by default, so a name matching none of the three forms below leaves
                    // splittedCaption.length at 0 and the value cell blank.
                    String[] splittedCaption = {};
                    // "ФОРА1 0.00" split on a space gives ["ФОРА1", "0.00"]. Splitting "ФОРА1
                    // -1.5" on a space gives ["ФОРА1", "-1.5"], and splitting "ФОРА1 +1.5" on " +"
                    // gives ["ФОРА1", "1.5"]. So only a plus sign is dropped from the shown value.
                    if (kfObject.getName().equals("ФОРА1 0.00")) {
                        splittedCaption = kfObject.getName().split(" ");
                    } else if (kfObject.getName().contains("ФОРА1 -")) {
                        splittedCaption = kfObject.getName().split(" ");
                    } else if (kfObject.getName().contains("ФОРА1 +")) {
                        splittedCaption = kfObject.getName().split(" \\+");
                    }
                    // One image row, one value-from-name row and one item value row per item,
                    // keeping columns 1 to 3 the same height.
                    for (final TopDetailKfResponse.Kf kfInObj : kfObject.getKf()) {
                        LinearLayout c1RowContainer = new LinearLayout(getActivity());
                        c1RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        if (counter % 2 == 0) {
                            c1RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c1RowContainer.setGravity(Gravity.CENTER);
                        t6Column1.addView(c1RowContainer);
                        final ImageView imBK = new ImageView(getActivity());
                        LinearLayout.LayoutParams lpIm = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                        imBK.setLayoutParams(lpIm);
                        imBK.setImageResource(R.drawable.marathon);
                        c1RowContainer.addView(imBK);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t6Column1.addView(divider);
                        }
                        t6Column1.requestLayout();
                        t6Column1.invalidate();
                        // Same image request and reload-on-success sequence as the other sections.
                        Picasso.with(getActivity())
                                .load(kfInObj.getImagebk())
                                .placeholder(imBK.getDrawable())
                                .stableKey(kfInObj.getImagebk()).into(imBK, new Callback() {
                            @Override
                            public void onSuccess() {
                                String imUrl = kfInObj.getImagebk();
                                Picasso.with(getActivity())
                                        .invalidate(imUrl);
                                Picasso.with(getActivity())
                                        .load(kfInObj.getImagebk())
                                        .stableKey(kfInObj.getImagebk())
                                        .into(imBK);
                            }

                            @Override
                            public void onError() {

                            }
                        });

                        // Value cell in column 2, showing the part of the name after the split,
                        // the same for every row of this object.
                        LinearLayout c2RowContainer = new LinearLayout(getActivity());
                        c2RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        c2RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c2RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c2RowContainer.setGravity(Gravity.CENTER);
                        t6Column2.addView(c2RowContainer);
                        final TextView kfGoals = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals.setLayoutParams(lpT);
                        // For "ФОРА1 -1.5" this shows "-1.5", for "ФОРА1 +1.5" it shows "1.5", and
                        // for a name matching none of the three forms it stays blank.
                        if (splittedCaption.length > 1)
                            kfGoals.setText(splittedCaption[1]);
                        kfGoals.setTextColor(Color.parseColor("#565656"));
                        kfGoals.setGravity(Gravity.CENTER);
                        c2RowContainer.addView(kfGoals);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t6Column2.addView(divider);
                        }
                        t6Column2.requestLayout();
                        t6Column2.invalidate();

                        // Item value cell in column 3, with its own stripe and divider so it lines
                        // up with columns 1 and 2.
                        LinearLayout c3RowContainer = new LinearLayout(getActivity());
                        c3RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));

                        c3RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c3RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c3RowContainer.setGravity(Gravity.CENTER);
                        t6Column3.addView(c3RowContainer);
                        final TextView kfGoals3 = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals3.setLayoutParams(lpT3);
                        // Shows the item's getKf() string for the "ФОРА1" object.
                        kfGoals3.setText(kfInObj.getKf());
                        kfGoals3.setTextColor(Color.parseColor("#565656"));
                        kfGoals3.setGravity(Gravity.CENTER);
                        c3RowContainer.addView(kfGoals3);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout dividerTop = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLpTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            dividerTop.setLayoutParams(dividerLpTop);
                            dividerTop.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t6Column3.addView(dividerTop);
                        }
                        t6Column3.requestLayout();
                        t6Column3.invalidate();
                        counter++;
                    }
                } else if (kfObject.getName().contains("ФОРА2")) {
                    isEmpty = false;
                    t6Column4.setVisibility(View.VISIBLE);
                    t6ColumnDiv4.setVisibility(View.VISIBLE);
                    // Per-object counter, so each stacked block restarts its stripes at an odd,
                    // unshaded row.
                    int counter = 1;
                    for (final TopDetailKfResponse.Kf kfInObj : kfObject.getKf()) {
                        LinearLayout c4RowContainer = new LinearLayout(getActivity());
                        c4RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        c4RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c4RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c4RowContainer.setGravity(Gravity.CENTER);
                        t6Column4.addView(c4RowContainer);
                        final TextView kfGoals = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals.setLayoutParams(lpT);
                        kfGoals.setText(kfInObj.getKf());
                        kfGoals.setTextColor(Color.parseColor("#565656"));
                        kfGoals.setGravity(Gravity.CENTER);
                        c4RowContainer.addView(kfGoals);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t6Column4.addView(divider);
                        }
                        t6Column4.requestLayout();
                        t6Column4.invalidate();
                        counter++;
                    }
                }
            }
            // The table is hidden and the no-data text shown only when neither substring appeared
            // in any name.
            if(isEmpty)
            {
                llKf5.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
            }
        } else if (numberTab == 5) {
            // Section 5: three columns, with images and values for "Обе команды забьют: Нет" in
            // columns 1 and 2, and values for "Обе команды забьют: Да" in column 3.
            rootView = inflater.inflate(R.layout.fragment_kf_goals, container, false);
            // Cleared by an exact match on either of the two names.
            boolean isEmpty = true;
            llKf6 = (LinearLayout) rootView.findViewById(R.id.ll_6);
            final LinearLayout t5Column1 = (LinearLayout) rootView.findViewById(R.id.t_5_column_1);
            final LinearLayout t5Column2 = (LinearLayout) rootView.findViewById(R.id.t_5_column_2);
            final LinearLayout t5Column3 = (LinearLayout) rootView.findViewById(R.id.t_5_column_3);
            final LinearLayout t5ColumnDiv2 = (LinearLayout) rootView.findViewById(R.id.t_5_column_2_div);
            final LinearLayout t5ColumnDiv3 = (LinearLayout) rootView.findViewById(R.id.t_5_column_3_div);
            // Shown instead of llKf6 when neither name appears in listKf.
            final TextView txtNoData = rootView.findViewById(R.id.txt_no_data);
            // Exact equals matching, so each name matches at most its own branch; duplicates of a
            // name in listKf would stack their rows.
            for (final TopDetailKfResponse kfObject : analActivity.listKf) {
                // Only the "Нет" object adds image rows, so column 3's rows pair with the images
                // only if the "Да" list has the same length and order.
                if (kfObject.getName().equals("Обе команды забьют: Нет")) {
                    isEmpty = false;
                    t5Column2.setVisibility(View.VISIBLE);
                    t5ColumnDiv2.setVisibility(View.VISIBLE);
                    int counter = 1;
                    for (final TopDetailKfResponse.Kf kfInObj : kfObject.getKf()) {
                        // Image row for this item, fixed height so it aligns with the value cell
                        // beside it.
                        LinearLayout c1RowContainer = new LinearLayout(getActivity());
                        c1RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        if (counter % 2 == 0) {
                            c1RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c1RowContainer.setGravity(Gravity.CENTER);
                        t5Column1.addView(c1RowContainer);
                        final ImageView imBK = new ImageView(getActivity());
                        LinearLayout.LayoutParams lpIm = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                        imBK.setLayoutParams(lpIm);
                        imBK.setImageResource(R.drawable.marathon);
                        c1RowContainer.addView(imBK);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t5Column1.addView(divider);
                        }
                        t5Column1.requestLayout();
                        t5Column1.invalidate();
                        // Same image load and one-time reload on success as in the other sections.
                        Picasso.with(getActivity())
                                .load(kfInObj.getImagebk())
                                .placeholder(imBK.getDrawable())
                                .stableKey(kfInObj.getImagebk()).into(imBK, new Callback() {
                            @Override
                            public void onSuccess() {
                                String imUrl = kfInObj.getImagebk();
                                Picasso.with(getActivity())
                                        .invalidate(imUrl);
                                Picasso.with(getActivity())
                                        .load(kfInObj.getImagebk())
                                        .stableKey(kfInObj.getImagebk())
                                        .into(imBK);
                            }

                            @Override
                            public void onError() {

                            }
                        });

                        // Value cell in column 2 for the "Нет" object, built to match the image
                        // row.
                        LinearLayout c2RowContainer = new LinearLayout(getActivity());
                        c2RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        c2RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c2RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c2RowContainer.setGravity(Gravity.CENTER);
                        t5Column2.addView(c2RowContainer);
                        final TextView kfGoals = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals.setLayoutParams(lpT);
                        kfGoals.setText(kfInObj.getKf());
                        kfGoals.setTextColor(Color.parseColor("#565656"));
                        kfGoals.setGravity(Gravity.CENTER);
                        c2RowContainer.addView(kfGoals);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t5Column2.addView(divider);
                        }
                        t5Column2.requestLayout();
                        t5Column2.invalidate();
                        counter++;
                    }
                } else if (kfObject.getName().equals("Обе команды забьют: Да")) {
                    // The "Да" object fills only column 3 and adds no image rows.
                    isEmpty = false;
                    t5Column3.setVisibility(View.VISIBLE);
                    t5ColumnDiv3.setVisibility(View.VISIBLE);
                    // Own counter, so this column's stripes and final divider are counted from
                    // this list alone.
                    int counter = 1;
                    for (final TopDetailKfResponse.Kf kfInObj : kfObject.getKf()) {
                        LinearLayout c3RowContainer = new LinearLayout(getActivity());
                        c3RowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                        c3RowContainer.setPadding(8, 0, 8, 0);
                        if (counter % 2 == 0) {
                            c3RowContainer.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        c3RowContainer.setGravity(Gravity.CENTER);
                        t5Column3.addView(c3RowContainer);
                        final TextView kfGoals = new TextView(getActivity());
                        LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        kfGoals.setLayoutParams(lpT);
                        kfGoals.setText(kfInObj.getKf());
                        kfGoals.setTextColor(Color.parseColor("#565656"));
                        kfGoals.setGravity(Gravity.CENTER);
                        c3RowContainer.addView(kfGoals);
                        if (counter != kfObject.getKf().size()) {
                            LinearLayout divider = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                            divider.setLayoutParams(dividerLp);
                            divider.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            t5Column3.addView(divider);
                        }
                        t5Column3.requestLayout();
                        t5Column3.invalidate();
                        counter++;
                    }
                }
            }
            // Hidden only when neither name matched, and then the no-data text replaces the table.
            if(isEmpty)
            {
                llKf6.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
            }
        }
        // The view built by the chosen branch, or null when the section number is outside 1 to 5.
        return rootView;
    }

    /**
     * Converts dp to whole pixels with Android's baseline of 160 dpi as density factor 1. The
     * result is truncated toward zero: 1 dp at 240 dpi is 1.5 and becomes 1 px, and 34 dp at 420
     * dpi is 89.25 and becomes 89 px. It reads resources, so it needs the fragment to be attached
     * to a context.
     */
    public int convertDpToPixel(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // densityDpi is an int, so dividing by the float 160f keeps the fractional factor;
        // dividing by an int 160 would round 420 dpi down to a factor of 2.
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }
}
