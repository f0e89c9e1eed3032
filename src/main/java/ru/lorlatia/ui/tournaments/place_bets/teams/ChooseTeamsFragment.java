/*
 * Lists the matches for a chosen sport and championship, and moves to the bet step when one is
 * picked. newInstance packs idBk, stageId and a parcelable BasketForecast into the arguments,
 * which onCreate unpacks. onViewCreated builds the list and TeamsAdapter and starts
 * ChooseTeamsPresenter with the basket's sport and championship ids. A tap stores the match in the
 * basket and replaces this fragment with ChooseBetsFragment on the back stack. The host activity
 * must implement ToolbarTitleChanger.
 */
package ru.lorlatia.ui.tournaments.place_bets.teams;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ModelsResponse.Teams;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.forecast.createforecast.BasketForecast;
import ru.lorlatia.ui.forecast.createforecast.teams.TeamsAdapter;
import ru.lorlatia.ui.tournaments.ToolbarTitleChanger;
import ru.lorlatia.ui.tournaments.place_bets.bets.ChooseBetsFragment;
import ru.lorlatia.view.BaseAdapter;
import ru.lorlatia.view.EmptyRecyclerView;

public class ChooseTeamsFragment extends Fragment implements BaseAdapter.OnItemClickListener<Teams>, ChooseTeamsView {

    private static final String ARG_ID_BK = "idBK";
    private static final String ARG_BASKET = "basket";
    private static final String STAGE_ID = "stageId";
    private static final int REQUEST_CODE_SELECT_BET = 1002;
    private ToolbarTitleChanger toolbarTitleChanger;
    @BindView(R.id.emptyList)
    EmptyRecyclerView emptyList;
    Unbinder unbinder;
    @BindView(R.id.emptyText)
    TextView emptyText;
    private TeamsAdapter adapter;
    private int idBK;
    /**
     * Carries the earlier choices. Its sport and championship must be set, because onViewCreated
     * reads both ids.
     */
    private BasketForecast basket;
    private String stageId;
    private ChooseTeamsPresenter presenter;


    /**
     * Argument order here is idBk, basket, stageId, which differs from
     * ChooseSportFragment.newInstance.
     */
    public static ChooseTeamsFragment newInstance(int idBk, BasketForecast basket, String stageId) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID_BK, idBk);
        args.putString(STAGE_ID, stageId);
        args.putParcelable(ARG_BASKET, basket);
        ChooseTeamsFragment fragment = new ChooseTeamsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public ChooseTeamsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults (0 and null), and onViewCreated then
        // needs basket to be non-null.
        if (getArguments() != null) {
            idBK = getArguments().getInt(ARG_ID_BK);
            basket = getArguments().getParcelable(ARG_BASKET);
            stageId = getArguments().getString(STAGE_ID);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        toolbarTitleChanger = (ToolbarTitleChanger) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start, so the title comes back after returning from the back stack.
        toolbarTitleChanger.setToolbarTitle("Выберите матч");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_team, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        emptyList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        emptyList.setEmptyView(emptyText);
        adapter = new TeamsAdapter(new ArrayList<>());
        // The click listener and the empty view are set before the load starts, so taps and the
        // empty state work as soon as data arrives.
        adapter.setOnItemClickListener(this);
        adapter.attachToRecyclerView(emptyList);
        LifecycleHandler handler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        presenter = new ChooseTeamsPresenter(this, handler);
        // The presenter takes the ids in this order: idBK, sport id, championship id, stageId.
        presenter.init(idBK, basket.getSport().getId(), basket.getChampionship().getId(), stageId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void hideLoading( ) {

    }

    @Override
    public void showLoading( ) {

    }

    @Override
    public void showResult(Response<Teams> result) {
        // Replaces the adapter's list with the matches in the response.
        adapter.changeDataSet(result.getData());
    }

    @Override
    public void showError(Throwable t) {
        // Shows a generic error message and logs the stack trace.
        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
        t.printStackTrace();
    }

    @Override
    public void onItemClick(Teams item) {
        // The match is written into the same basket this fragment holds before the basket is
        // passed on, so picking again after Back overwrites the earlier match.
        basket.setTeams(item);
        // Replaces this list in R.id.fragments_container and adds the change to the back stack, so
        // Back returns to the match list.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragments_container,
                        ChooseBetsFragment.newInstance(idBK, basket, stageId), null)
                .addToBackStack(null)
                .commit();

    }
}
