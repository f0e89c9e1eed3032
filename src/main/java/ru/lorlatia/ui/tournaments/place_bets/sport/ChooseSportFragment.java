/*
 * Lists the sports loaded for a stage and an idBk, and opens the championship step when one is
 * tapped. newInstance stores both values in the arguments Bundle, and onViewCreated reads them
 * back, sets up the RecyclerView and SportAdapter, and starts ChooseSportPresenter. The presenter
 * answers through showResult or showError. A tap wraps the chosen Sport in a new BasketForecast
 * and replaces this fragment in R.id.fragments_container, adding the change to the back stack. The
 * host activity must implement ToolbarTitleChanger.
 */
package ru.lorlatia.ui.tournaments.place_bets.sport;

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
import ru.lorlatia.ModelsResponse.sport.Sport;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.forecast.createforecast.BasketForecast;
import ru.lorlatia.ui.forecast.createforecast.sport.SportAdapter;
import ru.lorlatia.ui.tournaments.ToolbarTitleChanger;
import ru.lorlatia.ui.tournaments.place_bets.championship.ChooseChampionshipFragment;
import ru.lorlatia.view.BaseAdapter;
import ru.lorlatia.view.EmptyRecyclerView;

public class ChooseSportFragment extends Fragment implements ChooseSportView, BaseAdapter.OnItemClickListener<Sport> {



    /**
     * Keys into the arguments Bundle. ChooseTeamsFragment uses the same "idBK" string for its own
     * idBk key.
     */
    private static final String ARG_BK_ID = "idBK";
    private static final String STAGE_ID = "stageId";
    @BindView(R.id.emptyList)
    EmptyRecyclerView emptyList;
    @BindView(R.id.emptyText)
    TextView emptyText;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    private int idBk;
    private String stageId;
    private ToolbarTitleChanger toolbarTitleChanger;
    private SportAdapter sportAdapter;
    private ChooseSportPresenter presenter;

    @SuppressWarnings("unused")
    public ChooseSportFragment() {
    }

    /**
     * The values go through the arguments Bundle rather than constructor parameters, because
     * Android recreates fragments with the empty constructor and restores only the arguments.
     */
    public static ChooseSportFragment newInstance( String stageId, int idBk ) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_BK_ID, idBk);
        arguments.putString(STAGE_ID, stageId);

        ChooseSportFragment fragment = new ChooseSportFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View root = inflater.inflate(R.layout.custom_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }
    @Override
    public void onAttach( Context context ) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ToolbarTitleChanger; onStart
        // uses the stored reference.
        toolbarTitleChanger = (ToolbarTitleChanger) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set on every start, so it comes back when this fragment returns from the
        // back stack.
        toolbarTitleChanger.setToolbarTitle("Выберите вид спорта");
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        // Expects the arguments set by newInstance; without them getArguments returns null and the
        // next line throws.
        Bundle arguments = getArguments();
        idBk = arguments.getInt(ARG_BK_ID);
        stageId = arguments.getString(STAGE_ID);
        emptyList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        emptyList.setEmptyView(emptyText);
        // The adapter starts with an empty list, and showResult fills it once the request
        // finishes.
        sportAdapter = new SportAdapter(new ArrayList<>());
        sportAdapter.attachToRecyclerView(emptyList);
        sportAdapter.setOnItemClickListener(this);
        // A new presenter is built each time the view is created, and init starts the load right
        // away with the stored idBk and stageId.
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        presenter = new ChooseSportPresenter(this, lifecycleHandler);
        presenter.init(idBk, stageId);
    }

    @Override
    public void showResult( Response<Sport> result ) {
        // Replaces the adapter's whole list with the data carried by the response.
        sportAdapter.changeDataSet(result.getData());
    }

    @Override
    public void showError( Throwable t ) {
        // Shows only a generic error message to the user and sends the stack trace to the log.
        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
        t.printStackTrace();
    }

    @Override
    public void hideLoading( ) {

    }

    @Override
    public void showLoading( ) {

    }


    @Override
    public void onItemClick( Sport item ) {
        // Each tap starts a fresh BasketForecast holding just the chosen sport, and forwards idBk
        // and stageId unchanged. addToBackStack lets Back return to this list.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragments_container,
                        ChooseChampionshipFragment.newInstance( new BasketForecast(item), idBk, stageId), null)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binder throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
