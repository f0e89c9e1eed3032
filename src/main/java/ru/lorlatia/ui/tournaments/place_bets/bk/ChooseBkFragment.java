/*
 * Shows the bookmakers available for one tournament stage and, when the user taps one, stores it
 * in the hosting activity's shared Forecast and opens the sport picker. The stage id arrives
 * through the fragment arguments. onViewCreated builds the list and adapter, then hands the id to
 * ChooseBkPresenter, which answers through the ChooseBkView callbacks with the loaded data or an
 * error. The host must implement ToolbarTitleChanger and be a TournamentPlaceBetActivity, because
 * both casts are unchecked.
 */
package ru.lorlatia.ui.tournaments.place_bets.bk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import ru.lorlatia.ModelsResponse.GamblingCompaniesResponse;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.forecast.createforecast.Forecast;
import ru.lorlatia.ui.forecast.createforecast.bk.BKAdapter;
import ru.lorlatia.ui.forecast.createforecast.sport.SportFragment;
import ru.lorlatia.ui.tournaments.ToolbarTitleChanger;
import ru.lorlatia.ui.tournaments.place_bets.TournamentPlaceBetActivity;
import ru.lorlatia.ui.tournaments.place_bets.sport.ChooseSportFragment;
import ru.lorlatia.view.BaseAdapter;
import ru.lorlatia.view.EmptyRecyclerView;

public class ChooseBkFragment extends Fragment implements BaseAdapter.OnItemClickListener<GamblingCompaniesResponse.Data>, ChooseBkView {

    /**
     * Bundle key written by newInstance and read back in onViewCreated. Both places must use this
     * same constant, or the stage id reads back as null.
     */
    private static final String TOURNAMENT_EXTRA = "tournament_extra";

    @BindView(R.id.emptyList)
    EmptyRecyclerView emptyList;
    @BindView(R.id.emptyText)
    TextView emptyText;
    /**
     * Assigned in onCreateView and released in onDestroyView, so the bound views do not outlive
     * the view hierarchy they came from.
     */
    Unbinder unbinder;

    private BKAdapter bkAdapter;
    private ToolbarTitleChanger toolbarTitleChanger;
    private String stageId;
    private ChooseBkPresenter presenter;

    /**
     * Passes the stage id through arguments, which the framework keeps when it recreates the
     * fragment; constructor parameters would be lost.
     */
    public static ChooseBkFragment newInstance(String id){
        Bundle args = new Bundle();
        args.putString(TOURNAMENT_EXTRA, id);
        ChooseBkFragment fragment = new ChooseBkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ToolbarTitleChanger; onStart
        // relies on this reference.
        toolbarTitleChanger = (ToolbarTitleChanger) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        emptyList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        emptyList.setEmptyView(emptyText);
        // The adapter starts with an empty list, and showResult fills it once the request answers.
        bkAdapter = new BKAdapter(new ArrayList<>());
        bkAdapter.attachToRecyclerView(emptyList);
        bkAdapter.setOnItemClickListener(this);
        stageId = getArguments().getString(TOURNAMENT_EXTRA);
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        // A new presenter is built each time the view is created, so init issues the request again
        // after every view recreation.
        presenter = new ChooseBkPresenter(this, lifecycleHandler);
        presenter.init(stageId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set in onStart, so it is applied again whenever the fragment becomes
        // visible, for example when the user returns from the back stack.
        toolbarTitleChanger.setToolbarTitle("Выберите букмекера");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(GamblingCompaniesResponse.Data item) {
        // The unchecked cast ties this fragment to TournamentPlaceBetActivity, which owns the
        // Forecast shared by the betting steps.
        TournamentPlaceBetActivity activity = (TournamentPlaceBetActivity) getActivity();

        Forecast forecast = activity.getForecast();

        // Picking a bookmaker clears the basket and the description, so selections made under an
        // earlier bookmaker do not carry over.
        forecast.setBk(item);
        forecast.setBasketForecasts(new ArrayList<>());
        forecast.setDescription(null);

        activity.setForecast(forecast);

        // The item id string is parsed to int for the sport picker, and a non-numeric id throws
        // NumberFormatException. Adding to the back stack lets Back return to this list.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragments_container, ChooseSportFragment.newInstance(stageId, Integer.parseInt(item.getId())), SportFragment.class.getName())
                .addToBackStack(SportFragment.class.getName())
                .commit();
    }

    /**
     * Left empty, so no progress indicator is shown while loading.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(Throwable e) {
        // The error is only logged and shown as a short generic toast. The list keeps whatever it
        // showed before.
        e.printStackTrace();
        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(GamblingCompaniesResponse result) {
        bkAdapter.changeDataSet(result.getData());
    }

}
