/*
 * Lists bookmakers for the forecast being created and moves on to sport selection when one is
 * picked. onViewCreated sets up the list with an empty adapter, then has the presenter load.
 * showResult replaces the adapter data with the response. Picking a row writes that bookmaker into
 * the host activity's Forecast, empties its basket and description, refreshes the basket count,
 * and pushes a SportFragment for the bookmaker onto the back stack. The host activity must be a
 * CreateForecast, since both onViewCreated and onItemClick cast it.
 */
package ru.lorlatia.ui.forecast.createforecast.bk;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import ru.lorlatia.ModelsResponse.GamblingCompaniesResponse;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.enums.TypeAddForecast;
import ru.lorlatia.ui.forecast.createforecast.CreateForecast;
import ru.lorlatia.ui.forecast.createforecast.Forecast;
import ru.lorlatia.ui.forecast.createforecast.sport.SportFragment;
import ru.lorlatia.view.BaseAdapter;
import ru.lorlatia.view.EmptyRecyclerView;

public class SelectionBKFragment extends Fragment implements SelectionBkView<GamblingCompaniesResponse>,
    BaseAdapter.OnItemClickListener<GamblingCompaniesResponse.Data> {

  @BindView(R.id.emptyList) EmptyRecyclerView emptyList;

  @BindView(R.id.emptyText) TextView emptyText;

  private SelectionBKPresenter presenter;

  private BKAdapter bkAdapter;

  /**
   * Set in onCreateView and released in onDestroyView.
   */
  Unbinder unbinder;

  public static SelectionBKFragment newInstance() {
    Bundle args = new Bundle();
    SelectionBKFragment fragment = new SelectionBKFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @NonNull @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.custom_list, container, false);
    this.unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    emptyList.setLayoutManager(
        new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    emptyList.setEmptyView(emptyText);

    // Starts empty; the list is filled only when showResult passes the response data to
    // changeDataSet.
    bkAdapter = new BKAdapter(new ArrayList<GamblingCompaniesResponse.Data>());
    bkAdapter.attachToRecyclerView(emptyList);
    bkAdapter.setOnItemClickListener(this);

    // Built from this fragment's loader manager, and the presenter's request goes through its
    // load.
    LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
    this.presenter = new SelectionBKPresenter(this, lifecycleHandler);
    // Example: a NORMAL_FORECAST activity requests with 0, and every other forecast type requests
    // with 1.
    if (((CreateForecast)getActivity()).getTypeForecast() == TypeAddForecast.NORMAL_FORECAST) {
      presenter.init(0);
    } else {
      presenter.init(1);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public void showResult(GamblingCompaniesResponse response) {

    bkAdapter.changeDataSet(response.getData());
  }

  @Override public void hideLoading() {

  }

  /**
   * An error is printed and shown as a short toast. The adapter keeps whatever data it already
   * had.
   */
  @Override public void showError(Throwable e) {
    e.printStackTrace();
    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
  }

  @Override public void showLoading() {

  }

  @Override public void onItemClick(GamblingCompaniesResponse.Data data) {

    CreateForecast activity = (CreateForecast)getActivity();
    Forecast forecast = activity.getForecast();

    // The Forecast is changed in place and then handed back through setForecast.
    forecast.setBk(data);

    // Choosing a bookmaker starts the basket and the description over, and updateCountBasketItems
    // then refreshes the count shown by the activity.
    forecast.setBasketForecasts(new ArrayList<>());
    forecast.setDescription(null);
    activity.setForecast(forecast);
    activity.updateCountBasketItems();

    // The entry id is a string, so parseInt throws NumberFormatException unless it holds a decimal
    // integer.
    SportFragment sportFragment = SportFragment.newInstance(Integer.parseInt(data.getId()));
    // replace combined with addToBackStack lets Back pop the sport screen and return to this list.
    getActivity().getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragments_container, sportFragment, SportFragment.class.getName())
        .addToBackStack(SportFragment.class.getName())
        .commit();
  }

  @Override public void onResume() {
    super.onResume();
    // Setting the title in onResume restores it each time the fragment resumes, including after
    // Back from the sport screen.
    getActivity().setTitle("Выберите букмекера");
  }
}
