/*
 * Lists the championships for the given idBK and the basket's sport, and moves on to team
 * selection when one is tapped. newInstance stores the basket and idBK as arguments and onCreate
 * reads them back. onViewCreated sets up an empty list and a presenter whose request fills the
 * list through showResult. A tap writes the choice into the basket and passes the basket to
 * TeamsFragment.
 */
package ru.lorlatia.ui.forecast.createforecast.championship;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import ru.lorlatia.ui.forecast.createforecast.teams.TeamsFragment;
import ru.lorlatia.view.BaseAdapter;
import ru.lorlatia.view.EmptyRecyclerView;

public class ChampionshipFragment extends Fragment implements ChampionshipView, BaseAdapter.OnItemClickListener<Championship> {

    /**
     * These argument keys are shared by newInstance and onCreate, so both must use the same names.
     */
    private static final String ARG_ID_BK = "idBK";
    private static final String ARG_BASKET = "basket";
    private ChampionshipPresenter presenter;
    private BasketForecast basketForecast;
    private int idBK;

    @BindView(R.id.emptyList) EmptyRecyclerView emptyList;
    @BindView(R.id.emptyText) TextView emptyText;
    Unbinder unbinder;
    private ChampionshipAdapter championshipAdapter;

    public static ChampionshipFragment newInstance(BasketForecast basketForecast, int idBK) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_BASKET, basketForecast);
        bundle.putInt(ARG_ID_BK, idBK);

        ChampionshipFragment fragment = new ChampionshipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework restores arguments when the fragment is recreated, so these values survive
        // without saved-state code.
        idBK = getArguments().getInt(ARG_ID_BK);
        basketForecast = getArguments().getParcelable(ARG_BASKET);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        emptyList.setEmptyView(emptyText);
        // The adapter starts empty, and rows appear only when showResult passes the loaded data to
        // changeDataSet.
        championshipAdapter = new ChampionshipAdapter(new ArrayList<>());
        championshipAdapter.attachToRecyclerView(emptyList);
        championshipAdapter.setOnItemClickListener(this);
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        // A new presenter is made each time the view is created, and init starts the request at
        // once with the basket's sport id, so the basket must already carry a sport here.
        presenter = new ChampionshipPresenter(this, lifecycleHandler);
        presenter.init(idBK, basketForecast.getSport().getId());
    }

    @Override
    public void onItemClick(Championship championship) {
        // The championship is stored before TeamsFragment.newInstance receives the basket, and
        // addToBackStack lets the back button return to this list.
        basketForecast.setChampionship(championship);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragments_container, TeamsFragment.newInstance(idBK, basketForecast), null)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showResult(Response<Championship> data) {
        championshipAdapter.changeDataSet(data.getData());
    }

    @Override
    public void showError(Throwable error) {
        // On error the list keeps its previous rows.
        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();

        error.printStackTrace();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind may run only once per binding, and a second call throws.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Выберите чемпионат");
    }
}
