/*
 * Shows the sports available for an idBk. The idBk arrives as a fragment argument and is read in
 * onViewCreated, which also sets up the list and starts the presenter. The presenter's
 * Response<Sport> replaces the adapter's data. Tapping a sport opens ChampionshipFragment with a
 * BasketForecast built from that sport and the same idBk.
 */
package ru.lorlatia.ui.forecast.createforecast.sport;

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

import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ModelsResponse.sport.Sport;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.forecast.createforecast.BasketForecast;
import ru.lorlatia.ui.forecast.createforecast.championship.ChampionshipFragment;
import ru.lorlatia.view.BaseAdapter;
import ru.lorlatia.view.EmptyRecyclerView;

public class SportFragment extends Fragment implements SportView, BaseAdapter.OnItemClickListener<Sport> {

    @BindView(R.id.emptyList)
    EmptyRecyclerView emptyList;

    @BindView(R.id.emptyText)
    TextView emptyText;

    /**
     * Bundle key under which newInstance stores idBk and onViewCreated reads it back.
     */
    private static final String ARG_BK_ID = "idBK";
    private SportAdapter sportAdapter;
    private SportPresenter presenter;
    Unbinder unbinder;

    /**
     * Kept in a field so onItemClick can pass the same id on to the championship screen.
     */
    private int idBk;

    public SportFragment() {

    }

    /**
     * Use this factory to create the fragment, since onViewCreated reads idBk from the arguments
     * it sets.
     */
    public static SportFragment newInstance(int idBk) {
        Bundle args = new Bundle();
        args.putInt(ARG_BK_ID, idBk);
        SportFragment fragment = new SportFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.custom_list, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        idBk = getArguments().getInt(ARG_BK_ID);

        emptyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        emptyList.setEmptyView(emptyText);
        // The adapter starts with an empty list so the empty view shows until showResult delivers
        // data.
        sportAdapter = new SportAdapter(new ArrayList<>());
        sportAdapter.attachToRecyclerView(emptyList);
        sportAdapter.setOnItemClickListener(this);

        // A handler tied to this fragment's loader manager is built each time the view is created
        // and given to a new presenter.
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        presenter = new SportPresenter(this, lifecycleHandler);
        presenter.init(idBk);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showResult(Response<Sport> result) {
        // The whole data set is replaced with the response's list rather than appended to.
        sportAdapter.changeDataSet(result.getData());
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(Throwable e) {
        // The user sees only a generic error string, and the details go to the stack trace.
        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }

    @Override
    public void onItemClick(Sport item) {

        // The replace is added to the back stack, so Back returns to this sport list.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragments_container, ChampionshipFragment.newInstance(new BasketForecast(item), idBk), null)
                .addToBackStack(null)
                .commit();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the ButterKnife-bound view fields after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title is restored when returning from the championship
        // screen.
        getActivity().setTitle("Выберите вид спорта");
    }
}
