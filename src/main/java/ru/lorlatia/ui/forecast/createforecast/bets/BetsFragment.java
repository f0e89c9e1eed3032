/*
 * Lets the user pick one betting outcome for a match. It loads the bet categories for a bookmaker
 * and team through BetsPresenter, flattens them into header and outcome rows, and on an outcome
 * click stores the outcome in the basket forecast and hands that forecast to the CreateForecast
 * activity. A filter dialog toggles categories by name: bets holds the shown categories,
 * betsSource the hidden ones, and stringMap each name's checked state. The next screen depends on
 * the activity's forecast type.
 */
package ru.lorlatia.ui.forecast.createforecast.bets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.lorlatia.ModelsResponse.Bets;
import ru.lorlatia.ModelsResponse.Odds;
import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.enums.TypeAddForecast;
import ru.lorlatia.ui.forecast.createforecast.BasketForecast;
import ru.lorlatia.ui.forecast.createforecast.CreateForecast;
import ru.lorlatia.ui.forecast.createforecast.bets.betsfilter.BetsDialog;
import ru.lorlatia.ui.forecast.createforecast.bets.betsfilter.ItemCheckListener;
import ru.lorlatia.ui.forecast.createforecast.finaladdforecast.FinalAddForecastFragment;
import ru.lorlatia.ui.forecast.createforecast.sport.SportFragment;
import ru.lorlatia.view.BaseAdapter;
import ru.lorlatia.view.EmptyRecyclerView;

public class BetsFragment extends Fragment implements BetsView, BaseAdapter.OnItemClickListener<ListItem>, ItemCheckListener {

    private static final String ARG_ID_BK = "idBK";
    private static final String ARG_BASKET = "basket";


    private int idBk;
    private BasketForecast basket;
    private BetsAdapter adapter;
    private BetsPresenter presenter;

    /**
     * Visible categories; this stays null until the first successful result, and the filter
     * callbacks rely on it being set.
     */
    private List<Bets> bets;
    /**
     * Categories hidden by the filter, kept so they can be restored.
     */
    private List<Bets> betsSource = new ArrayList<>();
    /**
     * Maps a category name to its checked flag; names are only ever added, so duplicate names
     * share one entry.
     */
    ArrayMap<String, Boolean> stringMap = new ArrayMap<>();

    @BindView(R.id.emptyText) TextView emptyText;
    @BindView(R.id.emptyList) EmptyRecyclerView emptyList;
    Unbinder unbinder;

    public static BetsFragment newInstance(int idBk, BasketForecast forecast) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID_BK, idBk);
        args.putParcelable(ARG_BASKET, forecast);
        BetsFragment fragment = new BetsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        idBk = getArguments().getInt(ARG_ID_BK);
        // Both arguments are required: basket supplies the team id for loading and receives the
        // chosen odds.
        basket = getArguments().getParcelable(ARG_BASKET);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        presenter = new BetsPresenter(lifecycleHandler, this);
        emptyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        emptyText.setText("По данному турниру отсутствуют прогнозы");
        emptyList.setEmptyView(emptyText);
        presenter.init(idBk, basket.getTeams().getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Выберите исход");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showError(Throwable e) {
        e.printStackTrace();
        // An error is shown as an empty list.
        setData(new ArrayList<>());
    }

    @Override
    public void showResult(Response<Bets> result) {
        List<ListItem> dataBets = new ArrayList<>();
        // On any status other than OK, the empty list created above is shown.
        if (result.getStatus().equals("OK")) {
            List<Bets> list = result.getData();
            Iterator<Bets> iter = list.iterator();
            while (iter.hasNext()) {
                Bets bets = iter.next();
                // Categories without an outcome list are removed from the response list itself, so
                // prepareDate below can read getList_odds() without a null.
                if (bets.getList_odds() == null) iter.remove();
            }

            bets = new ArrayList<>();
            // A fresh result resets the filter's hidden set.
            betsSource = new ArrayList<>();
            bets.addAll(list);

            for (int i = 0; i < bets.size(); i++) {
                // Each loaded category starts checked.
                stringMap.put(bets.get(i).getName(), true);
            }

            dataBets = prepareDate(result.getData());
        }
        setData(dataBets);
    }

    /**
     * Flattens categories into rows, each header followed by its outcomes; for example, categories
     * with 2 and 3 outcomes give 7 rows: header, 2 outcomes, header, 3 outcomes.
     */
    private List<ListItem> prepareDate(List<Bets> bets) {
        List<ListItem> dataBets = new ArrayList<>();
        for (int g = 0; g < bets.size(); g++) {
            dataBets.add(bets.get(g));
            for (int j = 0; j < bets.get(g).getList_odds().size(); j++) {
                dataBets.add(bets.get(g).getList_odds().get(j));
            }
        }
        return dataBets;
    }

    private void setData(List<ListItem> data) {
        // The first call creates the adapter, attaches it to the list and registers the click
        // listener; later calls only replace its data.
        if (adapter == null) {
            adapter = new BetsAdapter(data);
            adapter.attachToRecyclerView(emptyList);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.changeDataSet(data);
        }
    }


    @Override
    public void onItemClick(ListItem data) {
        // Header rows are not selectable.
        if (data.getType() == ListItem.TYPE_HEADER)return;
        CreateForecast activity = ((CreateForecast) getActivity());
        // Any non-header row is an Odds, because prepareDate adds only those under each header.
        basket.setOdds((Odds) data);
        activity.addBet(basket);
        if (activity.getTypeForecast() == TypeAddForecast.NORMAL_FORECAST){
            // Dropping the adapter makes setData build and attach a new one if this fragment's
            // view is created again from the back stack.
            adapter = null;
            nexFragment(FinalAddForecastFragment.newInstance());
        }else {
            nexFragment(SportFragment.newInstance(idBk));
            // Pops the back stack down to an entry named with SportFragment's class name and keeps
            // that entry because the flags are 0; if no such entry exists, nothing is popped.
            getActivity().getSupportFragmentManager().popBackStackImmediate(SportFragment.class.getName(), 0);
        }
    }

    private void nexFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragments_container, fragment, null)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.list_news, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog opens only after categories are loaded, when stringMap has entries.
        if (item.getItemId() == R.id.action_filter_list_news && stringMap.size() > 0) {
            boolean[] boolValues = new boolean[stringMap.size()];
            String[] stringValues = new String[stringMap.size()];
            // Builds parallel arrays in the map's index order; for example, {A=true, B=false}
            // gives names [A, B] and flags [true, false].
            for (int i = 0; i < stringMap.size(); i++) {
                boolValues[i] = stringMap.get(stringMap.keyAt(i));
                stringValues[i] = stringMap.keyAt(i);
            }
            BetsDialog dialog = BetsDialog.newInstance(stringValues, boolValues);
            dialog.show(getChildFragmentManager(), null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemCheck(String item, boolean isChecked) {
        // Only records the choice; the list changes when onSetFilter runs.
        stringMap.put(item, isChecked);
    }

    @Override
    public void onSetFilter() {
        // Hidden categories are first merged back so that every filter pass starts from all loaded
        // ones; they rejoin at the end, so for example [A, C] plus hidden [B] becomes [A, C, B].
        bets.addAll(betsSource);

        betsSource.clear();

        // Bets of unchecked categories are moved aside into betsSource
        for (int i = 0; stringMap.size() > i; i++) {
            Iterator<Bets> iterBets = bets.iterator();
            while (iterBets.hasNext()) {
                Bets v = iterBets.next();
                if (v.getName().equals(stringMap.keyAt(i)) && !stringMap.get(stringMap.keyAt(i))) {
                    betsSource.add(v);
                    iterBets.remove();
                }
            }
        }
        setData(prepareDate(bets));
    }

    @Override
    public void onClearFilter() {
        // Shows every category again but leaves stringMap's flags as they were.
        bets.addAll(betsSource);
        betsSource.clear();
        setData(prepareDate(bets));
    }


}
