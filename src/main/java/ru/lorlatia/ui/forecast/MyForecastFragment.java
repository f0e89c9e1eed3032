/*
 * Shows one user's forecasts in a swipe-to-refresh list, which switches to an empty-text view when
 * there are no rows. A presenter gets this fragment as its LoadView and a LifecycleHandler built
 * on this fragment's LoaderManager. The first load is posted from onViewCreated, and later loads
 * come from swipe refreshes. The presenter reports back through showResult and showError, and both
 * stop the refresh spinner. Tapping a row opens the express or prognoz detail screen chosen by the
 * row's type.
 */
package ru.lorlatia.ui.forecast;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.ModelsResponse.ForecastPersons.ForecastPersonResponce;
import ru.lorlatia.ModelsResponse.ForecastPersons.ForecastPersonResponceData;
import ru.lorlatia.NewsExpressDetailActivity;
import ru.lorlatia.NewsPrognozDetailActivity;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.view.BaseAdapter;
import ru.lorlatia.view.EmptyRecyclerView;

public class MyForecastFragment extends Fragment implements
    SwipeRefreshLayout.OnRefreshListener, BaseAdapter.OnItemClickListener<ForecastPersonResponceData>, ru.lorlatia.ui.interfaces.LoadView<ForecastPersonResponce> {

    private MyForecastAdapter adapter;
    private MyForecastPresenter presenter;

    private static final String ARG_USER_ID = "user_id";
    /**
     * Read once in onCreate from the arguments that newInstance stores; creating the fragment
     * without newInstance leaves getArguments() null, and onCreate throws.
     */
    private long userId;


    Unbinder unbinder;

    @BindView(R.id.refreshEmptyList)
    SwipeRefreshLayout refreshEmptyList;
    @BindView(R.id.emptyList)
    EmptyRecyclerView emptyList;
    @BindView(R.id.emptyText)
    TextView emptyText;

    public static MyForecastFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);
        MyForecastFragment fragment = new MyForecastFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MyForecastFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        userId = getArguments().getLong(ARG_USER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_forecast, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshEmptyList.setColorSchemeResources(R.color.colorPrimary);

        List<ForecastPersonResponceData> data = new ArrayList<>();

        emptyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        emptyList.setEmptyView(emptyText);
        adapter = new MyForecastAdapter(data);
        adapter.attachToRecyclerView(emptyList);
        adapter.setOnItemClickListener(this);

        // The handler is tied to this fragment's LoaderManager and is passed to the presenter
        // together with this fragment.
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());

        presenter = new MyForecastPresenter(this, lifecycleHandler);

        // post defers the first init(userId) until the refresh layout's message queue runs it,
        // after onViewCreated has finished setting up the list.
        refreshEmptyList.post(new Runnable() {
            @Override
            public void run() {
                presenter.init(userId);
            }
        });

        emptyText.setText(R.string.empty_my_forecast);
        refreshEmptyList.setOnRefreshListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Reloads only when the layout reports that it is refreshing, which the swipe gesture
        // sets.
        if (refreshEmptyList.isRefreshing()) {
            presenter.init(userId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The filter action may be present in the shared menu, so it is hidden here; the null
        // check covers menus without it.
        MenuItem item = menu.findItem(R.id.action_filter_list_news);
        if (item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public void onItemClick(ForecastPersonResponceData entity) {

        Intent intent = new Intent();
        // Only the exact type "express" opens the express screen; any other type opens the prognoz
        // screen, and a null type throws.
        if (entity.getType().equals("express")) {
            intent.setClass(getContext(), NewsExpressDetailActivity.class);
        } else {
            intent.setClass(getContext(), NewsPrognozDetailActivity.class);
        }

        intent.putExtra("result", String.valueOf(entity.getId()));
        startActivity(intent);
    }

    @Override
    public void showResult(ForecastPersonResponce data) {
        // A null data list keeps the rows already shown; in either case the refresh spinner stops.
        if (data.getData() != null) {
            adapter.changeDataSet(data.getData());
        }
        hideLoading();
    }

    @Override
    public void showError(Throwable e) {
        refreshEmptyList.setRefreshing(false);
    }

    /**
     * Left empty because the spinner appears only through the swipe gesture.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        refreshEmptyList.setRefreshing(false);
    }
}
