/*
 * Loads one user's bank statistics for a period type and draws them as a line chart of date
 * against value, or shows a no-data text when the server returns nothing. The user id and type
 * travel through the arguments set by newInstance; onViewCreated reads them, starts the request
 * and sets the title. The response handler parses each entry's date text with a parser chosen by
 * the entry type, builds the series in reversed order, and configures the axes and label
 * formatting. The view fields come from the ButterKnife binding made in onCreateView and released
 * in onDestroyView.
 */
package ru.lorlatia.Fragments.profileViewPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.Fragments.BaseFragment;
import ru.lorlatia.ModelsResponse.BankStatResponse;
import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

import rx.schedulers.Schedulers;

public class ChartProfileFragment extends BaseFragment {

    @BindView(R.id.chart)
    GraphView chart;
    @BindView(R.id.tv_no_data)
    TextView noData;
    @BindView(R.id.relativeLayout)
    RelativeLayout graphLayout;
    @BindView(R.id.bank_stat_title)
    TextView bankStatTitle;

    private static final String ARG_ID_USER = "id_user";
    private static final String ARG_TYPE = "type";

    private String type;
    private float tempMaxChart = 0;
    private float tempMinChart = 0;
    Unbinder unbinder;

    /**
     * Stores the user id and type in the arguments bundle, which onViewCreated reads back.
     */
    public static ChartProfileFragment newInstance(long id_user, String type) {

        Bundle args = new Bundle();
        args.putLong(ARG_ID_USER, id_user);
        args.putString(ARG_TYPE, type);

        ChartProfileFragment fragment = new ChartProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_chart_profile, container, false);
        // The unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {

            // The request starts before the title is set; only the "month" type changes the title,
            // and other types keep the layout's text.
            getBankDataForGraph(getArguments().getLong(ARG_ID_USER), getArguments().getString(ARG_TYPE));

            switch (getArguments().getString(ARG_TYPE)) {
                case "month":
                    bankStatTitle.setText("Статистика изменения банка за 30 Дней");
                    break;
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; unbinding a second time throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Fetches the statistics on the IO scheduler through a loader lifecycle handler keyed by
     * R.id.getBankData, then fills the chart from the result; errors are only printed, so the
     * views stay as they were inflated.
     */
    private void getBankDataForGraph(long id_user, String type) {
        LifecycleHandler lh = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        RxApiClient.getVprognozeService().getBankData(id_user, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                })
                .doOnTerminate(() -> {
                })
                .compose(lh.<Response<BankStatResponse>>reload(R.id.getBankData))
                .compose(RxUtils.<Response<BankStatResponse>>async())
                .subscribe(bankStatResponseResponse -> {

                    // A null or empty data list hides the chart and shows the no-data text instead.
                    if (bankStatResponseResponse.getData() != null && !bankStatResponseResponse.getData().isEmpty()) {

                        // The four arrays run in parallel, one slot per entry: value, raw date
                        // text, parsed date and data point.
                        DataPoint[] dataPoints = new DataPoint[bankStatResponseResponse.getData().size()];
                        float[] sumrate = new float[bankStatResponseResponse.getData().size()];
                        String[] date = new String[bankStatResponseResponse.getData().size()];
                        Date[] mdate = new Date[bankStatResponseResponse.getData().size()];

                        // The parser is chosen from the first entry's type and then applied to
                        // every entry: yyyy-MM for month, yyyy-ww for week, yyyy-MM-dd for day.
                        switch (bankStatResponseResponse.getData().get(0).getType()) {

                            case "month":

                                for (int i = 0; i < bankStatResponseResponse.getData().size(); i++) {
                                    sumrate[i] = bankStatResponseResponse.getData().get(i).getSumrate();
                                    date[i] = bankStatResponseResponse.getData().get(i).getFormat();
                                    mdate[i] = ConvertToDateMonthYear(bankStatResponseResponse.getData().get(i).getFormat());
                                    // Entry i goes to slot size-1-i, so a list A, B, C becomes the
                                    // series C, B, A; mdate[0] later serves as the maximum X, so
                                    // the list is read as newest first and the series runs from
                                    // oldest to newest.
                                    dataPoints[bankStatResponseResponse.getData().size() - 1 - i] = new DataPoint(mdate[i], sumrate[i]);
                                }
                                break;

                            case "week":

                                for (int i = 0; i < bankStatResponseResponse.getData().size(); i++) {
                                    sumrate[i] = bankStatResponseResponse.getData().get(i).getSumrate();
                                    date[i] = bankStatResponseResponse.getData().get(i).getFormat();
                                    mdate[i] = ConvertToDateWeekYear(bankStatResponseResponse.getData().get(i).getFormat());
                                    dataPoints[bankStatResponseResponse.getData().size() - 1 - i] = new DataPoint(mdate[i], sumrate[i]);
                                }
                                break;

                            case "day":

                                for (int i = 0; i < bankStatResponseResponse.getData().size(); i++) {
                                    sumrate[i] = bankStatResponseResponse.getData().get(i).getSumrate();
                                    date[i] = bankStatResponseResponse.getData().get(i).getFormat();
                                    mdate[i] = ConvertToDateDay(bankStatResponseResponse.getData().get(i).getFormat());
                                    dataPoints[bankStatResponseResponse.getData().size() - 1 - i] = new DataPoint(mdate[i], sumrate[i]);
                                }
                                break;
                        }

                        LineGraphSeries<DataPoint> series = new LineGraphSeries<>(dataPoints);
                        // Tapping a point shows its X as a date and its Y with two decimals,
                        // followed by VRUR.
                        series.setOnDataPointTapListener((series1, dataPoint) -> {
                            Toast.makeText(getActivity(), String.format("%s %.2f VRUR",
                                    CalendarUtils.ConvertMilliSecondsToFormattedDateForToolBar(String.valueOf((long) dataPoint.getX())), dataPoint.getY()), Toast.LENGTH_LONG).show();
                        });

                        // Sizes are in dp: 1 dp is 3 px on a 3x screen, 1 px on a 1x one.
                        float dp = getResources().getDisplayMetrics().density;
                        series.setDrawDataPoints(true);
                        // The point radius is 3 dp and the label space 17 dp, each scaled by the
                        // density above.
                        series.setDataPointsRadius(3 * dp);
                        series.setColor(ContextCompat.getColor(getActivity(), R.color.green_color_profile));
                        chart.addSeries(series);

                        chart.getGridLabelRenderer().setNumHorizontalLabels(10);
                        chart.getGridLabelRenderer().setLabelsSpace((int) (17 * dp));
                        chart.getGridLabelRenderer().setNumVerticalLabels(10);

                        int numHorizontalLabels = chart.getGridLabelRenderer().getNumHorizontalLabels();
                        // This is the span of the list in whole days: for entries 30 days apart,
                        // (30 * 86400000 ms) / 86400000 gives 30, and dividing by the 10
                        // horizontal labels gives a step of 3.
                        int step = (int) ((mdate[0].getTime() - mdate[mdate.length - 1].getTime()) / 86400000);
                        step = step / numHorizontalLabels;   // разница между датами / 10
                        series.setDrawAsPath(true);

                        // The X bounds are set by hand from the first and last parsed dates, so
                        // the view covers exactly the returned range.
                        chart.getViewport().setMaxX(mdate[0].getTime());
                        chart.getViewport().setMinX(mdate[mdate.length - 1].getTime());
                        chart.getViewport().setXAxisBoundsManual(true);
                        chart.getGridLabelRenderer().setHorizontalLabelsAngle(120);
                        // Both label sizes are 50 dp converted to pixels.
                        chart.getGridLabelRenderer().setLabelVerticalWidth((int) (50 * dp));
                        chart.getGridLabelRenderer().setLabelHorizontalHeight((int) (50 * dp));

                        chart.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                            @Override
                            public String formatLabel(double value, boolean isValueX) {
                                if (isValueX) {
                                    // X values are epoch milliseconds, truncated to a whole number
                                    // before formatting; the leading spaces pad the label.
                                    value = (long) value;
                                    return "   " + CalendarUtils.ConvertMilliSecondsToFormattedOnlyDate(String.valueOf((long) value));
                                } else {
                                    // Y labels of magnitude 1000 or more are shortened to one
                                    // decimal, so 1500 becomes 1.5k and -2340 becomes -2.3k;
                                    // smaller values use the default formatter.
                                    if (value >= 1000 || value <= -1000) {
                                        return String.format("%.1fk", value / 1000);
                                    } else
                                        return super.formatLabel(value, isValueX);
                                }
                            }
                        });

                        // Only a non-empty result makes the chart layout visible; an empty one
                        // hides it and shows the no-data text.
                        graphLayout.setVisibility(View.VISIBLE);

                    } else {
                        graphLayout.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Parses a yyyy-MM string into the first instant of that month in the default time zone; if
     * parsing fails, the error is printed and the current time is returned, so a bad entry is
     * plotted at the moment of parsing.
     */
    private Date ConvertToDateMonthYear(String chartlabels) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        try {
            date = sdf.parse(chartlabels);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses the same fallback as the month parser, but reads year and week-of-year with the yyyy-ww
     * pattern.
     */
    private Date ConvertToDateWeekYear(String chartlabels) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-ww");
        Date date = new Date();
        try {
            date = sdf.parse(chartlabels);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Uses the same fallback, but reads a full yyyy-MM-dd day.
     */
    private Date ConvertToDateDay(String chartlabels) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sdf.parse(chartlabels);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
