/*
 * Lists the championships for the chosen bookmaker and for the sport already stored in the
 * BasketForecast. It then stores the tapped championship in that basket and opens team selection.
 * The basket, bookmaker id and stage id come from the arguments and are read in onCreate, before
 * the view exists. onViewCreated builds the list and starts ChooseChampionshipPresenter, which
 * answers through the ChooseChampionshipView callbacks.
 */
package ru.lorlatia.ui.tournaments.place_bets.championship;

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

import ru.lorlatia.ModelsResponse.Championship;
import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.forecast.createforecast.BasketForecast;
import ru.lorlatia.ui.forecast.createforecast.championship.ChampionshipAdapter;
import ru.lorlatia.ui.tournaments.ToolbarTitleChanger;
import ru.lorlatia.ui.tournaments.place_bets.teams.ChooseTeamsFragment;
import ru.lorlatia.view.BaseAdapter;
import ru.lorlatia.view.EmptyRecyclerView;

public class ChooseChampionshipFragment extends Fragment implements ChooseChampionshipView, BaseAdapter.OnItemClickListener<Championship> {

    /**
     * Argument keys shared by newInstance and onCreate. Renaming one side makes its value read
     * back as null or 0.
     */
    private final static String ARG_BASKET = "basket";
    private final static String ARG_ID_BK = "idBK";
    private final static String STAGE_ID = "stageid";

    /**
     * Bookmaker id used both by the championship request and by the next step.
     */
    private int idBK;
    private BasketForecast basketForecast;
    private ChampionshipAdapter championshipAdapter;
    private ChooseChampionshipPresenter presenter;
    private String stageId;

    @BindView(R.id.emptyList)
    EmptyRecyclerView emptyList;
    @BindView(R.id.emptyText)
    TextView emptyText;

    /**
     * Set in onAttach from the host context and used in onStart.
     */
    ToolbarTitleChanger toolbarTitleChanger;

    Unbinder unbinder;

    public static ChooseChampionshipFragment newInstance(BasketForecast basketForecast, int idBK, String stageId){
        Bundle args = new Bundle();
        args.putParcelable(ARG_BASKET, basketForecast);
        args.putInt(ARG_ID_BK, idBK);
        args.putString(STAGE_ID, stageId);
        ChooseChampionshipFragment fragment = new ChooseChampionshipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so these fields are ready when presenter init uses
        // them. getInt yields 0 if the key is absent.
        idBK = getArguments().getInt(ARG_ID_BK);
        basketForecast = getArguments().getParcelable(ARG_BASKET);
        stageId = getArguments().getString(STAGE_ID);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

   @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ToolbarTitleChanger.
        toolbarTitleChanger = (ToolbarTitleChanger) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart so the title comes back when this fragment is shown again from the back
        // stack.
        toolbarTitleChanger.setToolbarTitle("Выберите чемпионат");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        emptyList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        emptyList.setEmptyView(emptyText);
        // The adapter starts empty; showResult fills it.
        championshipAdapter = new ChampionshipAdapter(new ArrayList<>());
        championshipAdapter.attachToRecyclerView(emptyList);
        championshipAdapter.setOnItemClickListener(this);
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        presenter = new ChooseChampionshipPresenter(this, lifecycleHandler);
        // The basket must already hold a sport, or getSport().getId() throws NullPointerException.
        presenter.init(idBK, basketForecast.getSport().getId(), stageId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showResult(Response<Championship> result) {
        // The adapter's whole data set is replaced with the response data.
        championshipAdapter.changeDataSet(result.getData());
    }

    @Override
    public void showError(Throwable e) {
        // The error is shown as a generic toast and logged, and the list is left unchanged.
        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }

    @Override
    public void onItemClick(Championship item) {
        // The same basket object is changed and handed on to ChooseTeamsFragment together with the
        // bookmaker and stage ids; it is not set on the activity here.
        basketForecast.setChampionship(item);
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragments_container, ChooseTeamsFragment.newInstance(idBK, basketForecast, stageId))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView. The fields must not be used after this.
        unbinder.unbind();
    }

}
