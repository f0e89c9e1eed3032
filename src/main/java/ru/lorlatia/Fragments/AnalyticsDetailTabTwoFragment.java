/*
 * Builds the head-to-head tab of the analytics detail screen from data the host activity already
 * holds, so the host must be an AnalyticsDetailActivity because every read casts getActivity() to
 * it. When its h2hMatches list has entries, the header fonts are set, the match list is bound to
 * an adapter over that same list, and the header shows the teams and the average-points value from
 * analyticsH2H. When the list is empty, the data block is hidden and the no-data block is shown
 * instead.
 */
package ru.lorlatia.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.lorlatia.Adapters.AnalyticsH2HMatchesAdapter;
import ru.lorlatia.Adapters.ListNewsExpressDivider;
import ru.lorlatia.AnalyticsDetailActivity;
import ru.lorlatia.R;

public class AnalyticsDetailTabTwoFragment extends BaseFragment {

    private AnalyticsH2HMatchesAdapter mAdapter;
    public RecyclerView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analytics_detail_tab_two, container, false);

        listView = view.findViewById(R.id.recycler_view);
        LinearLayout llData = view.findViewById(R.id.ll_data);
        LinearLayout llNoData = view.findViewById(R.id.ll_no_data);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtCommands = view.findViewById(R.id.txt_commands);
        TextView txtSubtitle1 = view.findViewById(R.id.txt_subtitle1);
        TextView txtSubtitle2 = view.findViewById(R.id.txt_subtitle2);
        TextView txtSubtitle3 = view.findViewById(R.id.txt_subtitle3);
        TextView txtGoals = view.findViewById(R.id.txt_goals);

        // Medium goes to the title and the three subtitles, bold to the teams line and the goals
        // value.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotomedium.ttf");
        Typeface face2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotobold.ttf");

        // h2hMatches must be filled before this view is created, since a null list would throw
        // here.
        if(((AnalyticsDetailActivity)getActivity()).h2hMatches.size() > 0) {
            txtCommands.setTypeface(face2);
            txtTitle.setTypeface(face);
            txtSubtitle1.setTypeface(face);
            txtSubtitle2.setTypeface(face);
            txtSubtitle3.setTypeface(face);
            txtGoals.setTypeface(face2);

            listView.addItemDecoration(new ListNewsExpressDivider(getActivity()));
            mAdapter = new AnalyticsH2HMatchesAdapter(getActivity(), ((AnalyticsDetailActivity) getActivity()).h2hMatches);
            listView.setAdapter(mAdapter);

            // Renders as "<home> - <away>", so home A and away B give "A - B".
            txtCommands.setText(((AnalyticsDetailActivity) getActivity()).analyticsH2H.getMain().getHome() + " - " + ((AnalyticsDetailActivity) getActivity()).analyticsH2H.getMain().getAway());
            txtGoals.setText(((AnalyticsDetailActivity) getActivity()).analyticsH2H.getMain().getAvgPointH2H());
        } else  {
            // Only visibility changes here, so the list and header texts are left unset inside the
            // hidden block.
            llData.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
