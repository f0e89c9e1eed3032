/*
 * Builds one tab of a table from the entries in the hosting TopDetailActivity's listKf, choosing
 * the tab by the section number that newInstance stores in the fragment's arguments. onCreateView
 * inflates that tab's layout and walks listKf once; each entry whose name matches one of the tab's
 * labels appends one row per Kf item to a fixed column, as text cells separated by thin divider
 * views. In each tab one label's block also fills column 1 with logo rows; in the double-chance
 * tab that is whichever of two labels gets there, with 1X taking precedence. Logo images load
 * through Picasso, a logo tap goes through openLink to an ACTION_VIEW intent, and every pixel size
 * comes from convertDpToPixel. A tab whose labels match nothing hides its table, and tab 1 also
 * resizes the activity's pager to fit its table after layout.
 */
package ru.lorlatia.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import ru.lorlatia.ModelsResponse.TopDetailKfResponse;
import ru.lorlatia.R;
import ru.lorlatia.TopDetailActivity;

/**
 * Fragment whose arguments carry the tab number; it reads rows from the hosting activity and, for
 * tab 1, resizes a view owned by that activity. It therefore only works inside a
 * TopDetailActivity, because onCreateView casts getActivity() to that type.
 */
public class KfTopFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the tab number; onCreateView reads it back and
     * builds something only for the values 1 to 5.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Hosting activity, set again on each onCreateView call; its listKf supplies every row, and in
     * tab 1 its mViewPager gets a new height.
     */
    private TopDetailActivity parent;
    /**
     * Each instance sets only the container of the tab it builds: llKf1 for tab 1 and llKf3 to
     * llKf6 for tabs 2 to 5. llKf1 is also read later, inside the Runnable that tab 1 posts after
     * layout.
     */
    private LinearLayout llKf1, llKf2, llKf3, llKf4, llKf5, llKf6;

    /**
     * The number lives in the arguments Bundle, which the framework restores when it re-creates
     * the fragment, so onCreateView can read it again after such a re-creation. For example,
     * newInstance(3) makes onCreateView inflate fragment_kf_total.
     */
    public static KfTopFragment newInstance(int sectionNumber) {
        KfTopFragment fragment = new KfTopFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the whole tab on every call: one branch per tab number inflates the matching layout,
     * then adds every row as views created in code. Any other number, including the 0 that getInt
     * returns for a missing key, matches no branch, so rootView stays null and the fragment gets
     * no view. The arguments must exist, as newInstance ensures, because getInt is called on them
     * directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // getInt returns a primitive that is boxed here; each comparison such as index == 1
        // unboxes it again, so the tests compare numeric values rather than object identity.
        Integer index = getArguments().getInt(ARG_SECTION_NUMBER);
        // Pixel sizes for the current screen: dp1 is the divider thickness, dp34 the height of
        // every row cell, and dp70 by dp25 the box of each logo. With densityDpi 480 the factor is
        // 3, giving 3, 102, 210 and 75 pixels.
        int dp1 = convertDpToPixel(1);
        int dp34 = convertDpToPixel(34);
        int dp70 = convertDpToPixel(70);
        int dp25 = convertDpToPixel(25);

        // A host of any other activity class makes this cast throw ClassCastException; a fragment
        // with no host leaves parent null, the case that tab 5 checks for before reading listKf.
        parent = (TopDetailActivity) getActivity();

        // Tab 1, layout fragment_kf_1x2: entries named exactly "П1", "Ничья" and "П2" fill columns
        // 2, 3 and 4, and the "П1" block also fills column 1 with logos. Each block makes its own
        // column and divider visible, so a label absent from listKf leaves that column in the
        // state the layout defines.
        if (index == 1) {
            rootView = inflater.inflate(R.layout.fragment_kf_1x2, container, false);
            llKf1 = rootView.findViewById(R.id.ll_1);

            LinearLayout llC1 = rootView.findViewById(R.id.t_1_column_1);
            LinearLayout llC2 = rootView.findViewById(R.id.t_1_column_2);
            LinearLayout llC3 = rootView.findViewById(R.id.t_1_column_3);
            LinearLayout llC4 = rootView.findViewById(R.id.t_1_column_4);
            LinearLayout llDiv2 = rootView.findViewById(R.id.t_1_column_2_div);
            LinearLayout llDiv3 = rootView.findViewById(R.id.t_1_column_3_div);
            LinearLayout llDiv4 = rootView.findViewById(R.id.t_1_column_4_div);
            // Stays true unless some entry matches one of this tab's labels; an empty listKf, or
            // one whose names match none of them, keeps it true and the table is hidden
            // afterwards.
            boolean noData = true;

            // Entries are handled in listKf order, and names are compared with equals, so any
            // difference in case, spacing or extra text makes an entry match nothing. If two
            // entries carry the same label, both blocks append to the same column, one group after
            // the other.
            for (TopDetailKfResponse item : parent.listKf) {
                if (item.getName().equals("П1")) {
                    noData = false;
                    llC2.setVisibility(View.VISIBLE);
                    llDiv2.setVisibility(View.VISIBLE);
                    // Row counter starting at 1: it selects the shaded background for even rows
                    // and, compared with the item count, skips the divider after the last row.
                    int i = 1;
                    String[] bks = new String[item.getKf().size()];
                    for (TopDetailKfResponse.Kf kf : item.getKf()) {
                        LinearLayout ll = new LinearLayout(getActivity());
                        // Every cell in every column of every tab uses this fixed dp34 height, so
                        // cells at the same position in neighbouring columns have equal height.
                        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        // With three items, rows 1 and 3 keep the default background and row 2
                        // gets #f5f5f5; the same parity test runs in each column, so a row's
                        // shading matches across the columns filled for that entry.
                        if (i % 2 == 0) {
                            ll.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll.setGravity(Gravity.CENTER);
                        // The logo row is added to column 1 before its value cell goes into column
                        // 2, and both use the same counter i for shading and dividers.
                        llC1.addView(ll);

                        bks[i - 1] = kf.getBk();

                        final ImageView iv = new ImageView(getActivity());
                        iv.setLayoutParams(new LinearLayout.LayoutParams(dp70, dp25));
                        // This local drawable is shown at once; the Picasso request below passes
                        // it as its placeholder, so it stays visible until the remote image
                        // arrives.
                        iv.setImageResource(R.drawable.marathon);
                        // Opens the link of this row's bookmaker.
                        iv.setOnClickListener(view -> openLink(kf.getLinkbk()));
                        ll.addView(iv);

                        // Dividers go only between rows: for three items column 1 receives row,
                        // divider, row, divider, row, which is five children, each divider dp1
                        // high in #bdbdbd.
                        if (i != item.getKf().size()) {
                            LinearLayout llDiv = new LinearLayout(getActivity());
                            llDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC1.addView(llDiv);
                        }
                        // Requesting layout and a redraw after each addition makes the column
                        // re-measure with its new children.
                        llC1.requestLayout();
                        llC1.invalidate();

                        // Loads the logo from getImagebk() into iv; stableKey sets the same string
                        // as the cache key, so rows that share a URL share one cached bitmap.
                        Picasso.with(getActivity())
                                .load(kf.getImagebk())
                                .placeholder(iv.getDrawable())
                                .stableKey(kf.getImagebk())
                                .into(iv, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // On success the memory cache entry for this URL is
                                        // dropped and the image is loaded again into the same
                                        // view. That second request passes no callback, so each
                                        // success triggers one reload and the chain stops there.
                                        Picasso
                                                .with(getActivity())
                                                .invalidate(kf.getImagebk());
                                        Picasso.with(getActivity()).load(kf.getImagebk())
                                                .stableKey(kf.getImagebk())
                                                .into(iv);
                                    }

                                    // onError takes no action here.
                                    @Override
                                    public void onError() {

                                    }
                                });

                        // Value cell in column 2 for the same row index as the logo row just
                        // added, with the same height and shading rule.
                        LinearLayout ll2 = new LinearLayout(getActivity());
                        ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        // The 8 here is raw pixels, not passed through convertDpToPixel, so this
                        // side padding has a different physical width on screens of different
                        // density.
                        ll2.setPadding(8, 0, 8, 0);
                        if (i % 2 == 0) {
                            ll2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll2.setGravity(Gravity.CENTER);
                        llC2.addView(ll2);

                        // The TextView fills its cell and shows getKf() of this item, centred, in
                        // #565656.
                        TextView tv = new TextView(getActivity());
                        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        tv.setText(kf.getKf());
                        tv.setTextColor(Color.parseColor("#565656"));
                        tv.setGravity(Gravity.CENTER);
                        ll2.addView(tv);

                        // Using the same divider rule as column 1 gives column 2 the same number
                        // of children for this entry: 2n − 1 for n items, for example five for
                        // three items.
                        if (i != item.getKf().size()) {
                            LinearLayout llRowDiv = new LinearLayout(getActivity());
                            llRowDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llRowDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC2.addView(llRowDiv);
                        }
                        llC2.requestLayout();
                        llC2.invalidate();
                        i++;
                    }
                } else if (item.getName().equals("Ничья")) {
                    noData = false;
                    // Showing the column and its divider here means a column only appears once
                    // some entry has data for it.
                    llC3.setVisibility(View.VISIBLE);
                    llDiv3.setVisibility(View.VISIBLE);
                    int i = 1;
                    for (TopDetailKfResponse.Kf kf : item.getKf()) {
                        LinearLayout ll2 = new LinearLayout(getActivity());
                        ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        ll2.setPadding(8, 0, 8, 0);
                        if (i % 2 == 0) {
                            ll2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll2.setGravity(Gravity.CENTER);
                        llC3.addView(ll2);

                        TextView tv = new TextView(getActivity());
                        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        tv.setText(kf.getKf());
                        tv.setTextColor(Color.parseColor("#565656"));
                        tv.setGravity(Gravity.CENTER);
                        ll2.addView(tv);

                        if (i != item.getKf().size()) {
                            LinearLayout llRowDiv = new LinearLayout(getActivity());
                            llRowDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llRowDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC3.addView(llRowDiv);
                        }
                        llC3.requestLayout();
                        llC3.invalidate();
                        i++;
                    }
                } else if (item.getName().equals("П2")) {
                    noData = false;
                    llC4.setVisibility(View.VISIBLE);
                    llDiv4.setVisibility(View.VISIBLE);
                    int i = 1;
                    for (TopDetailKfResponse.Kf kf : item.getKf()) {
                        LinearLayout ll2 = new LinearLayout(getActivity());
                        ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        ll2.setPadding(8, 0, 8, 0);
                        if (i % 2 == 0) {
                            ll2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll2.setGravity(Gravity.CENTER);
                        llC4.addView(ll2);

                        TextView tv = new TextView(getActivity());
                        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        tv.setText(kf.getKf());
                        tv.setTextColor(Color.parseColor("#565656"));
                        tv.setGravity(Gravity.CENTER);
                        ll2.addView(tv);

                        if (i != item.getKf().size()) {
                            LinearLayout llRowDiv = new LinearLayout(getActivity());
                            llRowDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llRowDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC4.addView(llRowDiv);
                        }
                        llC4.requestLayout();
                        llC4.invalidate();

                        i++;
                    }
                }
            }

            // In this tab only the table is hidden when nothing matched; tabs 2 to 5 also show
            // their txt_no_data view.
            if (noData) {
                llKf1.setVisibility(View.GONE);
            }
            // The table's height is zero until it has been measured and laid out, so it is read in
            // a Runnable posted to llKf1, which defers the read until after the current UI-thread
            // work.
            llKf1.post(new Runnable() {
                @Override
                public void run() {
                    // If the table has been hidden as empty, or has not been measured yet, this is
                    // 0 and the pager keeps its current layout params.
                    int h = llKf1.getHeight();
                    if (h > 0) {
                        // The pager's params are replaced with full width and a height of h, so
                        // the pager becomes exactly as tall as this tab's table; a table measured
                        // at 600 pixels, for instance, gives a 600-pixel pager.
                        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                        // Within this fragment only tab 1 changes the pager's size; the other tabs
                        // leave it as they find it.
                        parent.mViewPager.setLayoutParams(lp);
                        parent.mViewPager.requestLayout();
                    }
                }
            });
        } else if (index == 2) {
            rootView = inflater.inflate(R.layout.fragment_kf_double_chance, container, false);
            llKf3 = rootView.findViewById(R.id.ll_3);

            LinearLayout llC1 = rootView.findViewById(R.id.t_3_column_1);
            LinearLayout llC2 = rootView.findViewById(R.id.t_3_column_2);
            LinearLayout llC3 = rootView.findViewById(R.id.t_3_column_3);
            LinearLayout llC4 = rootView.findViewById(R.id.t_3_column_4);
            LinearLayout llDiv2 = rootView.findViewById(R.id.t_3_column_2_div);
            LinearLayout llDiv3 = rootView.findViewById(R.id.t_3_column_3_div);
            LinearLayout llDiv4 = rootView.findViewById(R.id.t_3_column_4_div);
            // Shown only when no entry matched, in place of the hidden table.
            TextView txtNoData = rootView.findViewById(R.id.txt_no_data);
            boolean noData = true;
            // Becomes true once column 1 holds logo rows from a 1X or an X2 entry; the X2 block
            // tests it so that it adds logos only while nothing has filled the column yet.
            boolean dc1x = false;
            // Index in column 1 where logo rows from an X2 entry begin, or -1 when it added none.
            int x2LogoStart = -1;

            // Worked order: with listKf [X2 with 3 items, 1X with 3 items], X2 adds five children
            // to column 1 and records where they start, then 1X removes those five and adds its
            // own five. With [1X, X2], 1X fills column 1 first and X2, seeing dc1x true, adds only
            // its column 4 cells.
            for (TopDetailKfResponse item : parent.listKf) {
                if (item.getName().equals("Двойной шанс 1X")) {
                    noData = false;
                    // Logo rows added by an earlier X2 entry give way to the 1X set.
                    if (x2LogoStart >= 0) {
                        // removeViews(start, count) here removes every child from start to the
                        // end: if the X2 logos began at index 0 and the column holds 5 children,
                        // indexes 0 to 4 are removed.
                        llC1.removeViews(x2LogoStart, llC1.getChildCount() - x2LogoStart);
                        // Reset to -1 so that a later 1X entry finds nothing left to remove.
                        x2LogoStart = -1;
                    }
                    // Set before the loop, so any X2 entry that follows adds no logos of its own.
                    dc1x = true;
                    llC2.setVisibility(View.VISIBLE);
                    llDiv2.setVisibility(View.VISIBLE);
                    int i = 1;
                    for (TopDetailKfResponse.Kf kf : item.getKf()) {
                        LinearLayout ll = new LinearLayout(getActivity());
                        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        if (i % 2 == 0) {
                            ll.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll.setGravity(Gravity.CENTER);
                        llC1.addView(ll);

                        final ImageView iv = new ImageView(getActivity());
                        iv.setLayoutParams(new LinearLayout.LayoutParams(dp70, dp25));
                        iv.setImageResource(R.drawable.marathon);
                        // The enhanced-for variable kf is a new binding on each pass, so each
                        // logo's listener keeps the link of its own row.
                        iv.setOnClickListener(view -> openLink(kf.getLinkbk()));
                        ll.addView(iv);

                        if (i != item.getKf().size()) {
                            LinearLayout llDiv = new LinearLayout(getActivity());
                            llDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC1.addView(llDiv);
                        }
                        llC1.requestLayout();
                        llC1.invalidate();

                        // Same logo load and one-time reload as in tab 1, here for the rows of the
                        // 1X entry.
                        Picasso.with(getActivity())
                                .load(kf.getImagebk())
                                .placeholder(iv.getDrawable())
                                .stableKey(kf.getImagebk())
                                .into(iv, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Picasso
                                                .with(getActivity())
                                                .invalidate(kf.getImagebk());
                                        Picasso.with(getActivity()).load(kf.getImagebk())
                                                .stableKey(kf.getImagebk())
                                                .into(iv);
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });

                        LinearLayout ll2 = new LinearLayout(getActivity());
                        ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        ll2.setPadding(8, 0, 8, 0);
                        if (i % 2 == 0) {
                            ll2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll2.setGravity(Gravity.CENTER);
                        llC2.addView(ll2);

                        TextView tv = new TextView(getActivity());
                        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        tv.setText(kf.getKf());
                        tv.setTextColor(Color.parseColor("#565656"));
                        tv.setGravity(Gravity.CENTER);
                        ll2.addView(tv);

                        if (i != item.getKf().size()) {
                            LinearLayout llRowDiv = new LinearLayout(getActivity());
                            llRowDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llRowDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC2.addView(llRowDiv);
                        }
                        llC2.requestLayout();
                        llC2.invalidate();
                        i++;
                    }
                } else if (item.getName().equals("Двойной шанс 12")) {
                    noData = false;
                    llC3.setVisibility(View.VISIBLE);
                    llDiv3.setVisibility(View.VISIBLE);
                    int i = 1;
                    for (TopDetailKfResponse.Kf kf : item.getKf()) {
                        LinearLayout ll2 = new LinearLayout(getActivity());
                        ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        ll2.setPadding(8, 0, 8, 0);
                        if (i % 2 == 0) {
                            ll2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll2.setGravity(Gravity.CENTER);
                        llC3.addView(ll2);

                        TextView tv = new TextView(getActivity());
                        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        tv.setText(kf.getKf());
                        tv.setTextColor(Color.parseColor("#565656"));
                        tv.setGravity(Gravity.CENTER);
                        ll2.addView(tv);

                        if (i != item.getKf().size()) {
                            LinearLayout llRowDiv = new LinearLayout(getActivity());
                            llRowDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llRowDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC3.addView(llRowDiv);
                        }
                        llC3.requestLayout();
                        llC3.invalidate();
                        i++;
                    }
                } else if (item.getName().equals("Двойной шанс X2")) {
                    noData = false;
                    llC4.setVisibility(View.VISIBLE);
                    llDiv4.setVisibility(View.VISIBLE);
                    int i = 1;
                    for (TopDetailKfResponse.Kf kf : item.getKf()) {
                        // ll is used twice per item: first for the logo row when one is built,
                        // then reassigned to the column 4 cell.
                        LinearLayout ll;
                        // Bookmaker column is only filled here when the 1X block has not filled it yet
                        if (!dc1x) {
                            ll = new LinearLayout(getActivity());
                            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                            if (i % 2 == 0) {
                                ll.setBackgroundColor(Color.parseColor("#f5f5f5"));
                            }
                            ll.setGravity(Gravity.CENTER);
                            llC1.addView(ll);

                            final ImageView iv = new ImageView(getActivity());
                            iv.setLayoutParams(new LinearLayout.LayoutParams(dp70, dp25));
                            iv.setImageResource(R.drawable.marathon);
                            iv.setOnClickListener(view -> openLink(kf.getLinkbk()));
                            ll.addView(iv);

                            if (i != item.getKf().size()) {
                                LinearLayout llDiv = new LinearLayout(getActivity());
                                llDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                                llDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                                llC1.addView(llDiv);
                            }
                            llC1.requestLayout();
                            llC1.invalidate();

                            // The logo load and reload follow the same pattern as the other logo
                            // rows; x2LogoStart is recorded after the row is in place, so
                            // indexOfChild finds it.
                            Picasso.with(getActivity())
                                    .load(kf.getImagebk())
                                    .placeholder(iv.getDrawable())
                                    .stableKey(kf.getImagebk())
                                    .into(iv, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            Picasso
                                                    .with(getActivity())
                                                    .invalidate(kf.getImagebk());
                                            Picasso.with(getActivity()).load(kf.getImagebk())
                                                    .stableKey(kf.getImagebk())
                                                    .into(iv);
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });

                            // Only the first logo row's index is stored: it is set when i is 1,
                            // and the test keeps later rows from overwriting it, so a later
                            // removal covers every row and divider this entry added.
                            if (x2LogoStart < 0) {
                                x2LogoStart = llC1.indexOfChild(ll);
                            }
                        }

                        // The column 4 cell is added whether or not a logo row was built for this
                        // item.
                        ll = new LinearLayout(getActivity());
                        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        ll.setPadding(8, 0, 8, 0);
                        if (i % 2 == 0) {
                            ll.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll.setGravity(Gravity.CENTER);
                        llC4.addView(ll);

                        TextView tv = new TextView(getActivity());
                        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        tv.setText(kf.getKf());
                        tv.setTextColor(Color.parseColor("#565656"));
                        tv.setGravity(Gravity.CENTER);
                        ll.addView(tv);

                        if (i != item.getKf().size()) {
                            LinearLayout llRowDiv = new LinearLayout(getActivity());
                            llRowDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llRowDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC4.addView(llRowDiv);
                        }
                        llC4.requestLayout();
                        llC4.invalidate();
                        i++;
                    }
                    // Set only after the whole loop, so every item of this X2 entry gets a logo
                    // row; a second X2 entry in the list then adds none.
                    dc1x = true;
                }
            }

            // Hides the table and shows txt_no_data when none of the three labels matched.
            if (noData) {
                llKf3.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
            }
        } else if (index == 3) {
            rootView = inflater.inflate(R.layout.fragment_kf_total, container, false);
            llKf4 = rootView.findViewById(R.id.ll_4);

            LinearLayout llC1 = rootView.findViewById(R.id.t_4_column_1);
            LinearLayout llC2 = rootView.findViewById(R.id.t_4_column_2);
            LinearLayout llC3 = rootView.findViewById(R.id.t_4_column_3);
            LinearLayout llC4 = rootView.findViewById(R.id.t_4_column_4);
            LinearLayout llDiv2 = rootView.findViewById(R.id.t_4_column_2_div);
            LinearLayout llDiv3 = rootView.findViewById(R.id.t_4_column_3_div);
            LinearLayout llDiv4 = rootView.findViewById(R.id.t_4_column_4_div);
            TextView txtNoData = rootView.findViewById(R.id.txt_no_data);
            boolean noData = true;

            for (TopDetailKfResponse item : parent.listKf) {
                // Matching uses contains, so these substrings may appear anywhere in a name; this
                // test runs first, so a name containing both "ТБ" and "ТМ" takes this branch. Each
                // matching entry appends its own rows, so several such entries stack as
                // consecutive groups in the same columns.
                if (item.getName().contains("ТБ") || item.getName().contains("Тотал по геймам больше")) {
                    noData = false;
                    // Columns 2 and 3 are both shown here because this block fills the
                    // value-from-name column and the getKf() column together.
                    llC2.setVisibility(View.VISIBLE);
                    llDiv2.setVisibility(View.VISIBLE);
                    llC3.setVisibility(View.VISIBLE);
                    llDiv3.setVisibility(View.VISIBLE);
                    int i = 1;
                    // Splits on " +". A name such as "ТБ +2.5" gives ["ТБ", "2.5"], and column 2
                    // shows "2.5". A name without " +" gives a single part, and its value cell
                    // is left without text.
                    String[] parts = item.getName().split(" \\+");
                    for (TopDetailKfResponse.Kf kf : item.getKf()) {
                        LinearLayout ll = new LinearLayout(getActivity());
                        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        if (i % 2 == 0) {
                            ll.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll.setGravity(Gravity.CENTER);
                        llC1.addView(ll);

                        final ImageView iv = new ImageView(getActivity());
                        iv.setLayoutParams(new LinearLayout.LayoutParams(dp70, dp25));
                        iv.setImageResource(R.drawable.marathon);
                        iv.setOnClickListener(view -> openLink(kf.getLinkbk()));
                        ll.addView(iv);

                        if (i != item.getKf().size()) {
                            LinearLayout llDiv = new LinearLayout(getActivity());
                            llDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC1.addView(llDiv);
                        }
                        llC1.requestLayout();
                        llC1.invalidate();

                        Picasso.with(getActivity())
                                .load(kf.getImagebk())
                                .placeholder(iv.getDrawable())
                                .stableKey(kf.getImagebk())
                                .into(iv, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Picasso
                                                .with(getActivity())
                                                .invalidate(kf.getImagebk());
                                        Picasso.with(getActivity()).load(kf.getImagebk())
                                                .stableKey(kf.getImagebk())
                                                .into(iv);
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });

                        // Column 2 repeats the same value from the name on every row of the entry:
                        // for "ТБ +2.5" with three items, each of the three cells shows "2.5".
                        LinearLayout ll1 = new LinearLayout(getActivity());
                        ll1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        ll1.setPadding(8, 0, 8, 0);
                        if (i % 2 == 0) {
                            ll1.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll1.setGravity(Gravity.CENTER);
                        llC2.addView(ll1);

                        TextView tv1 = new TextView(getActivity());
                        tv1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        if (parts.length > 1) {
                            tv1.setText(parts[1]);
                        }
                        tv1.setTextColor(Color.parseColor("#565656"));
                        tv1.setGravity(Gravity.CENTER);
                        ll1.addView(tv1);

                        if (i != item.getKf().size()) {
                            LinearLayout llDiv = new LinearLayout(getActivity());
                            llDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC2.addView(llDiv);
                        }

                        llC2.requestLayout();
                        llC2.invalidate();

                        // Column 3 gets the getKf() text of the same item, so each row pairs one
                        // logo, the value from the name and that item's text.
                        LinearLayout ll2 = new LinearLayout(getActivity());
                        ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        ll2.setPadding(8, 0, 8, 0);
                        if (i % 2 == 0) {
                            ll2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll2.setGravity(Gravity.CENTER);
                        llC3.addView(ll2);

                        TextView tv = new TextView(getActivity());
                        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        tv.setText(kf.getKf());
                        tv.setTextColor(Color.parseColor("#565656"));
                        tv.setGravity(Gravity.CENTER);
                        ll2.addView(tv);

                        if (i != item.getKf().size()) {
                            LinearLayout llRowDiv = new LinearLayout(getActivity());
                            llRowDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llRowDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC3.addView(llRowDiv);
                        }
                        llC3.requestLayout();
                        llC3.invalidate();
                        i++;
                    }
                } else if (item.getName().contains("ТМ") || item.getName().contains("Тотал по геймам меньше")) {
                    noData = false;
                    llC4.setVisibility(View.VISIBLE);
                    llDiv4.setVisibility(View.VISIBLE);
                    int i = 1;
                    for (TopDetailKfResponse.Kf kf : item.getKf()) {
                        LinearLayout ll2 = new LinearLayout(getActivity());
                        ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        ll2.setPadding(8, 0, 8, 0);
                        if (i % 2 == 0) {
                            ll2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll2.setGravity(Gravity.CENTER);
                        llC4.addView(ll2);

                        TextView tv = new TextView(getActivity());
                        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        tv.setText(kf.getKf());
                        tv.setTextColor(Color.parseColor("#565656"));
                        tv.setGravity(Gravity.CENTER);
                        ll2.addView(tv);

                        if (i != item.getKf().size()) {
                            LinearLayout llRowDiv = new LinearLayout(getActivity());
                            llRowDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llRowDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC4.addView(llRowDiv);
                        }
                        llC4.requestLayout();
                        llC4.invalidate();
                        i++;
                    }
                }
            }

            // Same empty handling as tab 2: the table is hidden and txt_no_data is shown.
            if (noData) {
                llKf4.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
            }
        } else if (index == 4) {
            rootView = inflater.inflate(R.layout.fragment_kf_fora, container, false);
            llKf5 = rootView.findViewById(R.id.ll_5);

            LinearLayout llC1 = rootView.findViewById(R.id.t_6_column_1);
            LinearLayout llC2 = rootView.findViewById(R.id.t_6_column_2);
            LinearLayout llC3 = rootView.findViewById(R.id.t_6_column_3);
            LinearLayout llC4 = rootView.findViewById(R.id.t_6_column_4);
            LinearLayout llDiv2 = rootView.findViewById(R.id.t_6_column_2_div);
            LinearLayout llDiv3 = rootView.findViewById(R.id.t_6_column_3_div);
            LinearLayout llDiv4 = rootView.findViewById(R.id.t_6_column_4_div);
            TextView txtNoData = rootView.findViewById(R.id.txt_no_data);
            boolean noData = true;

            for (TopDetailKfResponse item : parent.listKf) {
                if (item.getName().contains("ФОРА1")) {
                    noData = false;
                    llC2.setVisibility(View.VISIBLE);
                    llDiv2.setVisibility(View.VISIBLE);
                    llC3.setVisibility(View.VISIBLE);
                    llDiv3.setVisibility(View.VISIBLE);
                    int i = 1;
                    // Starts empty, so a "ФОРА1" name matching none of the three forms below, such
                    // as "ФОРА1 0", leaves parts with length 0 and every value cell blank.
                    String[] parts = new String[0];
                    // Worked splits: "ФОРА1 0.00" split on a space gives "0.00"; "ФОРА1 -1.5"
                    // split on a space gives "-1.5"; "ФОРА1 +1.5" split on " +" gives "1.5". Only
                    // the plus sign is dropped from the shown value, so -1.5 keeps its minus in
                    // column 2.
                    if (item.getName().equals("ФОРА1 0.00")) {
                        parts = item.getName().split(" ");
                    } else if (item.getName().contains("ФОРА1 -")) {
                        parts = item.getName().split(" ");
                    } else if (item.getName().contains("ФОРА1 +")) {
                        parts = item.getName().split(" \\+");
                    }
                    // Every item of the entry shows the same parts[1] value in column 2, as in the
                    // totals tab.
                    for (TopDetailKfResponse.Kf kf : item.getKf()) {
                        LinearLayout ll = new LinearLayout(getActivity());
                        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        if (i % 2 == 0) {
                            ll.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll.setGravity(Gravity.CENTER);
                        llC1.addView(ll);

                        final ImageView iv = new ImageView(getActivity());
                        iv.setLayoutParams(new LinearLayout.LayoutParams(dp70, dp25));
                        iv.setImageResource(R.drawable.marathon);
                        iv.setOnClickListener(view -> openLink(kf.getLinkbk()));
                        ll.addView(iv);

                        if (i != item.getKf().size()) {
                            LinearLayout llDiv = new LinearLayout(getActivity());
                            llDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC1.addView(llDiv);
                        }
                        llC1.requestLayout();
                        llC1.invalidate();

                        Picasso.with(getActivity())
                                .load(kf.getImagebk())
                                .placeholder(iv.getDrawable())
                                .stableKey(kf.getImagebk())
                                .into(iv, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Picasso
                                                .with(getActivity())
                                                .invalidate(kf.getImagebk());
                                        Picasso.with(getActivity()).load(kf.getImagebk())
                                                .stableKey(kf.getImagebk())
                                                .into(iv);
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });

                        LinearLayout ll1 = new LinearLayout(getActivity());
                        ll1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        ll1.setPadding(8, 0, 8, 0);
                        if (i % 2 == 0) {
                            ll1.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll1.setGravity(Gravity.CENTER);
                        llC2.addView(ll1);

                        TextView tv1 = new TextView(getActivity());
                        tv1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // Only the second part is shown: a name with a further space, such as
                        // "ФОРА1 -1.5 x", splits into three parts and the third is not displayed.
                        if (parts.length > 1 && parts[1] != null) {
                            tv1.setText(parts[1]);
                        }
                        tv1.setTextColor(Color.parseColor("#565656"));
                        tv1.setGravity(Gravity.CENTER);
                        ll1.addView(tv1);

                        if (i != item.getKf().size()) {
                            LinearLayout llDiv = new LinearLayout(getActivity());
                            llDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC2.addView(llDiv);
                        }

                        llC2.requestLayout();
                        llC2.invalidate();

                        LinearLayout ll2 = new LinearLayout(getActivity());
                        ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        ll2.setPadding(8, 0, 8, 0);
                        if (i % 2 == 0) {
                            ll2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll2.setGravity(Gravity.CENTER);
                        llC3.addView(ll2);

                        TextView tv = new TextView(getActivity());
                        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        tv.setText(kf.getKf());
                        tv.setTextColor(Color.parseColor("#565656"));
                        tv.setGravity(Gravity.CENTER);
                        ll2.addView(tv);

                        if (i != item.getKf().size()) {
                            LinearLayout llRowDiv = new LinearLayout(getActivity());
                            llRowDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llRowDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC3.addView(llRowDiv);
                        }
                        llC3.requestLayout();
                        llC3.invalidate();
                        i++;
                    }
                } else if (item.getName().contains("ФОРА2")) {
                    noData = false;
                    llC4.setVisibility(View.VISIBLE);
                    llDiv4.setVisibility(View.VISIBLE);
                    int i = 1;
                    for (TopDetailKfResponse.Kf kf : item.getKf()) {
                        LinearLayout ll2 = new LinearLayout(getActivity());
                        ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                        ll2.setPadding(8, 0, 8, 0);
                        if (i % 2 == 0) {
                            ll2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }
                        ll2.setGravity(Gravity.CENTER);
                        llC4.addView(ll2);

                        TextView tv = new TextView(getActivity());
                        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        tv.setText(kf.getKf());
                        tv.setTextColor(Color.parseColor("#565656"));
                        tv.setGravity(Gravity.CENTER);
                        ll2.addView(tv);

                        if (i != item.getKf().size()) {
                            LinearLayout llRowDiv = new LinearLayout(getActivity());
                            llRowDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                            llRowDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                            llC4.addView(llRowDiv);
                        }
                        llC4.requestLayout();
                        llC4.invalidate();
                        i++;
                    }
                }
            }

            // Same empty handling as tabs 2 and 3.
            if (noData) {
                llKf5.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
            }
        } else if (index == 5) {
            rootView = inflater.inflate(R.layout.fragment_kf_goals, container, false);
            llKf6 = rootView.findViewById(R.id.ll_6);

            LinearLayout llC1 = rootView.findViewById(R.id.t_5_column_1);
            LinearLayout llC2 = rootView.findViewById(R.id.t_5_column_2);
            LinearLayout llC3 = rootView.findViewById(R.id.t_5_column_3);
            LinearLayout llDiv2 = rootView.findViewById(R.id.t_5_column_2_div);
            LinearLayout llDiv3 = rootView.findViewById(R.id.t_5_column_3_div);
            TextView txtNoData = rootView.findViewById(R.id.txt_no_data);
            boolean noData = true;

            // A fragment with no host activity leaves parent null; then a short toast with
            // R.string.error is shown, no rows are built, and noData stays true, so the table is
            // hidden below.
            if (parent == null) {
                noData = true;
                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            } else {
                for (TopDetailKfResponse item : parent.listKf) {
                    // Matching is by exact equality, including the colon and the space after it.
                    if (item.getName().equals("Обе команды забьют: Нет")) {
                        noData = false;
                        llC2.setVisibility(View.VISIBLE);
                        llDiv2.setVisibility(View.VISIBLE);
                        int i = 1;
                        for (TopDetailKfResponse.Kf kf : item.getKf()) {
                            LinearLayout ll = new LinearLayout(getActivity());
                            ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                            if (i % 2 == 0) {
                                ll.setBackgroundColor(Color.parseColor("#f5f5f5"));
                            }
                            ll.setGravity(Gravity.CENTER);
                            llC1.addView(ll);

                            final ImageView iv = new ImageView(getActivity());
                            iv.setLayoutParams(new LinearLayout.LayoutParams(dp70, dp25));
                            iv.setImageResource(R.drawable.marathon);
                            iv.setOnClickListener(view -> openLink(kf.getLinkbk()));
                            ll.addView(iv);

                            if (i != item.getKf().size()) {
                                LinearLayout llDiv = new LinearLayout(getActivity());
                                llDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                                llDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                                llC1.addView(llDiv);
                            }
                            llC1.requestLayout();
                            llC1.invalidate();

                            Picasso.with(getActivity())
                                    .load(kf.getImagebk())
                                    .placeholder(iv.getDrawable())
                                    .stableKey(kf.getImagebk())
                                    .into(iv, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            Picasso
                                                    .with(getActivity())
                                                    .invalidate(kf.getImagebk());
                                            Picasso.with(getActivity()).load(kf.getImagebk())
                                                    .stableKey(kf.getImagebk())
                                                    .into(iv);
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });

                            LinearLayout ll2 = new LinearLayout(getActivity());
                            ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                            ll2.setPadding(8, 0, 8, 0);
                            if (i % 2 == 0) {
                                ll2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                            }
                            ll2.setGravity(Gravity.CENTER);
                            llC2.addView(ll2);

                            TextView tv = new TextView(getActivity());
                            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            tv.setText(kf.getKf());
                            tv.setTextColor(Color.parseColor("#565656"));
                            tv.setGravity(Gravity.CENTER);
                            ll2.addView(tv);

                            if (i != item.getKf().size()) {
                                LinearLayout llRowDiv = new LinearLayout(getActivity());
                                llRowDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                                llRowDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                                llC2.addView(llRowDiv);
                            }
                            llC2.requestLayout();
                            llC2.invalidate();
                            i++;
                        }
                    } else if (item.getName().equals("Обе команды забьют: Да")) {
                        // The "Да" entry adds text cells to column 3 only; column 1 is filled only
                        // by the "Нет" entry.
                        noData = false;
                        llC3.setVisibility(View.VISIBLE);
                        llDiv3.setVisibility(View.VISIBLE);
                        int i = 1;
                        for (TopDetailKfResponse.Kf kf : item.getKf()) {
                            LinearLayout ll2 = new LinearLayout(getActivity());
                            ll2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp34));
                            ll2.setPadding(8, 0, 8, 0);
                            if (i % 2 == 0) {
                                ll2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                            }
                            ll2.setGravity(Gravity.CENTER);
                            llC3.addView(ll2);

                            TextView tv = new TextView(getActivity());
                            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            tv.setText(kf.getKf());
                            tv.setTextColor(Color.parseColor("#565656"));
                            tv.setGravity(Gravity.CENTER);
                            ll2.addView(tv);

                            if (i != item.getKf().size()) {
                                LinearLayout llRowDiv = new LinearLayout(getActivity());
                                llRowDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp1));
                                llRowDiv.setBackgroundColor(Color.parseColor("#bdbdbd"));
                                llC3.addView(llRowDiv);
                            }
                            llC3.requestLayout();
                            llC3.invalidate();
                            i++;
                        }
                    }
                }
            }

            // Reached both when no label matched and when parent was null.
            if (noData) {
                llKf6.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
            }
        }

        // Returns the inflated layout with its rows added, or null when the number matched no
        // branch.
        return rootView;
    }

    /**
     * Converts dp to whole pixels with the factor densityDpi / 160 and drops the fraction: at 240
     * dpi, 25 dp gives 25 × 1.5 = 37.5, stored as 37; at 160 dpi the value is unchanged.
     * getResources() needs the fragment attached to a context.
     */
    public int convertDpToPixel(float dp){
        return (int) (dp * (getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * link is the site of the bookmaker whose logo was tapped; an empty link opens nothing.
     */
    public void openLink(String link){
        if(!link.equals("")) {
            // Uri.parse does not validate the string; it goes as-is into an ACTION_VIEW intent,
            // and the system picks an app able to view that URI.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // Started from the fragment, so the fragment must be attached to its activity at the
            // moment of the tap.
            startActivity(browserIntent);
        }
    }
}
