/*
 * Lists the items returned by the getMatch request for the forecast being built, and moves on to
 * the bet screen once one is picked. idBK and the basket arrive as arguments and are read back in
 * onCreate. onViewCreated uses them to start TeamsPresenter, which reports back through the
 * TeamsView callbacks, and showResult swaps the returned list into the adapter. A click stores the
 * chosen Teams in the basket and replaces this fragment with BetsFragment, keeping this one on the
 * back stack.
 */
package ru.lorlatia.ui.forecast.createforecast.teams;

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

import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ModelsResponse.Teams;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.forecast.createforecast.BasketForecast;
import ru.lorlatia.ui.forecast.createforecast.bets.BetsFragment;
import ru.lorlatia.view.BaseAdapter;
import ru.lorlatia.view.EmptyRecyclerView;

public class TeamsFragment extends Fragment implements BaseAdapter.OnItemClickListener<Teams>, TeamsView{

    private static final int REQUEST_CODE_SELECT_BET = 1002;
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; both
     * sides must use the same constants.
     */
    private static final String ARG_ID_BK = "idBK";
    private static final String ARG_BASKET = "basket";

    @BindView(R.id.emptyList) EmptyRecyclerView emptyList;
    @BindView(R.id.emptyText) TextView emptyText;
    Unbinder unbinder;

    private TeamsPresenter presenter;
    private TeamsAdapter adapter;
    private int idBK;
    private BasketForecast basket;

    public TeamsFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments Bundle rather than fields, so the system can restore them
     * when it recreates the fragment. The basket must be Parcelable to be stored.
     */
    public static TeamsFragment newInstance(int idBK, BasketForecast basket) {
        Bundle arg = new Bundle();
        arg.putInt(ARG_ID_BK, idBK);
        arg.putParcelable(ARG_BASKET, basket);
        TeamsFragment fragment = new TeamsFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been made through newInstance. With the bare constructor
        // getArguments() returns null and this line throws.
        idBK = getArguments().getInt(ARG_ID_BK);
        basket = getArguments().getParcelable(ARG_BASKET);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_team, container, false);
        // The Unbinder is kept so onDestroyView can release these views. The @BindView fields are
        // usable only after this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        emptyList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        emptyList.setEmptyView(emptyText);
        // The adapter starts with an empty list and gets rows only when showResult replaces its
        // data.
        adapter = new TeamsAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        adapter.attachToRecyclerView(emptyList);
        // Built from this fragment's loader manager and handed to the presenter, which applies it
        // to the request under its own loader id.
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        presenter = new TeamsPresenter(this, lifecycleHandler);
        // Must run after the adapter is created, because the result goes to adapter.changeDataSet.
        // The basket must already hold a sport and a championship, or these chained getters throw
        // a NullPointerException.
        presenter.init(idBK, basket.getSport().getId(), basket.getChampionship().getId());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. The binding class throws IllegalStateException
        // if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showResult(Response<Teams> response) {
        // Replaces the adapter's rows with the data list carried by the response.
        adapter.changeDataSet(response.getData());
    }

    @Override
    public void showError(Throwable error) {
        // The user sees only the generic error string; the details go to the stack trace output.
        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show(); // TODO обработка ошибок
        error.printStackTrace();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title comes back when the user returns here from BetsFragment
        // on the back stack.
        getActivity().setTitle("Выберите матч");
    }

    @Override
    public void onItemClick(Teams team) {
        // The basket is updated before the next screen is created. BetsFragment therefore receives
        // the chosen Teams together with the sport and championship already set in it.
        basket.setTeams(team);
        // replace together with addToBackStack lets Back return to this list. fragments_container
        // must be in the host activity's layout.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragments_container, BetsFragment.newInstance(idBK, basket), null)
                .addToBackStack(null)
                .commit();
    }
}
