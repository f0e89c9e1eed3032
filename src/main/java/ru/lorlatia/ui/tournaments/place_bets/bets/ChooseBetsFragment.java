/*
 * Shows the bets on offer for a chosen bookmaker and basket team in a tournament stage, lets the
 * user hide bet groups through a filter dialog, and passes the chosen odds on to the final step.
 * onCreate reads the arguments set by newInstance. After the view is bound, init builds
 * ChooseBetsPresenter and asks it for bets, and showResult flattens them into rows of groups
 * followed by their odds. Hidden groups move between bets and betsSource, while stringMap holds
 * one visible flag per group name.
 */
package ru.lorlatia.ui.tournaments.place_bets.bets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import ru.lorlatia.ui.forecast.createforecast.BasketForecast;
import ru.lorlatia.ui.forecast.createforecast.bets.BetsAdapter;
import ru.lorlatia.ui.forecast.createforecast.bets.ListItem;
import ru.lorlatia.ui.forecast.createforecast.bets.betsfilter.BetsDialog;
import ru.lorlatia.ui.forecast.createforecast.bets.betsfilter.ItemCheckListener;
import ru.lorlatia.ui.tournaments.ToolbarTitleChanger;
import ru.lorlatia.ui.tournaments.place_bets.TournamentPlaceBetActivity;
import ru.lorlatia.ui.tournaments.place_bets.final_place_bet.FinalPlaceBetFragment;
import ru.lorlatia.view.BaseAdapter;
import ru.lorlatia.view.EmptyRecyclerView;

public class ChooseBetsFragment extends Fragment implements ChooseBetsView, BaseAdapter.OnItemClickListener<ListItem>, ItemCheckListener {
    private static final String ARG_ID_BK = "idBK";
    private static final String ARG_BASKET = "basket";
    private static final String STAGE_ID = "stageid";

    BetsAdapter adapter;
    @BindView(R.id.emptyList)
    EmptyRecyclerView emptyList;
    Unbinder unbinder;
    private ChooseBetsPresenter presenter;
    private int idBk;
    private BasketForecast basket;
    private ToolbarTitleChanger toolbarTitleChanger;
    private String stageId;
    /**
     * Groups currently shown; null until the first OK response arrives.
     */
    private List<Bets> bets;
    /**
     * Groups hidden by the filter, kept here so they can be restored.
     */
    private List<Bets> betsSource = new ArrayList<>();;
    /**
     * Maps each group name to whether it is shown. showResult sets every received group to true,
     * and the dialog's checks update it.
     */
    ArrayMap<String, Boolean> stringMap = new ArrayMap<>();

    @BindView(R.id.emptyText)
    TextView emptyText;
    public ChooseBetsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            idBk = getArguments().getInt(ARG_ID_BK);
            basket = getArguments().getParcelable(ARG_BASKET);
            stageId = getArguments().getString(STAGE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_list, container, false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        init(view);
    }

    private void init(final View view) {
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        presenter = new ChooseBetsPresenter(lifecycleHandler,this);
        emptyList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
        emptyText.setText("По данному турниру отсутствуют ставки");
        emptyList.setEmptyView(emptyText);
        // basket must have been passed in the arguments; its team id goes into the request along
        // with the bookmaker id and the stage id.
        presenter.init(idBk,basket.getTeams().getId(),stageId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ToolbarTitleChanger, or this cast throws
        // ClassCastException.
        toolbarTitleChanger = (ToolbarTitleChanger)context;
    }

    @Override
    public void onStart() {
        super.onStart();
        toolbarTitleChanger.setToolbarTitle("Выберите ставку");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static ChooseBetsFragment newInstance(int idBk, BasketForecast basket, String stageId) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID_BK,idBk);
        args.putParcelable(ARG_BASKET,basket);
        args.putString(STAGE_ID,stageId);
        ChooseBetsFragment fragment = new ChooseBetsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showResult(Response<Bets> betsResponse) {
        List<ListItem> listItems = new ArrayList<>();
        // Only an exact OK status fills the list. Any other status shows an empty list and leaves
        // bets, betsSource and stringMap as they were.
        if(betsResponse.getStatus().equals("OK")){
            List<Bets> bets = betsResponse.getData();
            // Groups without an odds list are removed from the response's own list, so prepareDate
            // below never meets a null odds list.
            Iterator<Bets> iterator= bets.iterator();
            while (iterator.hasNext()){
                if(iterator.next().getList_odds()==null){
                    iterator.remove();
                }
            }
            this.bets = new ArrayList<>();
            // A new response resets the hidden groups, so every received group starts out visible.
            betsSource = new ArrayList<>();
            this.bets.addAll(bets);
            for (int i = 0; i < this.bets.size(); i++) {
                stringMap.put(this.bets.get(i).getName(),true);
            }
            listItems = prepareDate(betsResponse.getData());
        }
        setData(listItems);
    }

    /**
     * Flattens the groups in order, with each Bets row followed by its odds rows. Group A with two
     * odds and group B with one give five rows: A, A1, A2, B, B1.
     */
    private List<ListItem> prepareDate(List<Bets> bets){
        List<ListItem> listItems = new ArrayList<>();
        for (int i = 0; i <bets.size(); i++) {
            listItems.add(bets.get(i));
            for (int j = 0; j <bets.get(i).getList_odds().size() ; j++) {
                listItems.add(bets.get(i).getList_odds().get(j));
            }
        }
        return listItems;
    }
    private void setData(List<ListItem> list){
        // The adapter is created and attached only once, and later lists replace its data.
        // onItemClick sets adapter to null, so coming back to this step builds a fresh one.
        if(adapter==null){
            adapter = new BetsAdapter(list);
            adapter.attachToRecyclerView(emptyList);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.changeDataSet(list);
        }
    }

    @Override
    public void showError(Throwable e) {
        e.printStackTrace();
        setData(new ArrayList<>());
    }

    @Override
    public void onItemClick(ListItem item) {
        // Group header rows are not selectable
        if(item.getType()==ListItem.TYPE_HEADER){
            return;
        }
        TournamentPlaceBetActivity activity = (TournamentPlaceBetActivity)getActivity();
        // Every row that is not a header is treated as Odds. The chosen odds go onto the basket,
        // which replaces any earlier selection in the activity's forecast.
        Odds odds = (Odds)item;
        basket.setOdds(odds);
        activity.addBet(basket);
        adapter = null;
        // The final step is added to the back stack, so the up button returns here.
        nexFragment(FinalPlaceBetFragment.newInstance(stageId));
    }

    private void nexFragment(Fragment fragment){
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragments_container, fragment,null)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.list_news, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_filter_list_news) {
            // The dialog opens only once groups are known. Names and flags are copied in the map's
            // index order, so the two arrays line up.
            if(stringMap.size()>0) {
                boolean[] booleans = new boolean[stringMap.size()];
                String[] strings  = new String[stringMap.size()];
                for (int i = 0; i < stringMap.size(); i++) {
                    booleans[i]=stringMap.get(stringMap.keyAt(i));
                    strings[i] =stringMap.keyAt(i);
                }

                BetsDialog.newInstance(strings,booleans).show(getChildFragmentManager(),null);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemCheck(String sport, boolean check) {
        stringMap.put(sport,check);
    }

    @Override
    public void onSetFilter() {
        // Hidden groups are put back first, so each run starts from the full set and only the
        // current flags decide what is hidden.
        bets.addAll(betsSource);
        betsSource.clear();
        // For groups A, B and C flagged true, false and true, B is moved to betsSource and only A
        // and C are shown.
        for (int i = 0; stringMap.size()>i ; i++) {
            for(Iterator<Bets> iterator = bets.iterator(); iterator.hasNext();) {
                Bets bets = iterator.next();
                if (bets.getName().equals(stringMap.keyAt(i)) ) {
                    if(!stringMap.get(stringMap.keyAt(i))){
                        betsSource.add(bets);
                        iterator.remove();
                    }
                }
            }
        }
        setData(prepareDate(bets));
    }

    @Override
    public void onClearFilter() {
        // Shows every group again but leaves the flags in stringMap unchanged.
        bets.addAll(betsSource);
        betsSource.clear();
        setData(prepareDate(bets));
    }
}
