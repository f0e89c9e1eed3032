/*
 * Shows the bets collected in the host activity's forecast as a list, or an empty message with the
 * next button hidden when there are none. It reads the basket list from the CreateForecast
 * activity, builds a BasketAdapter over that same list, and acts as the adapter's listener. A
 * row's remove click deletes the entry from the activity's list, notifies the adapter and
 * refreshes the activity's item count. The next button moves on to FinalAddForecastFragment on the
 * back stack, and the presenter holds only the view.
 */
package ru.lorlatia.ui.forecast.createforecast.basket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import ru.lorlatia.R;
import ru.lorlatia.ui.forecast.createforecast.BasketForecast;
import ru.lorlatia.ui.forecast.createforecast.CreateForecast;
import ru.lorlatia.ui.forecast.createforecast.finaladdforecast.FinalAddForecastFragment;
import ru.lorlatia.view.EmptyRecyclerView;

public class BasketFragment extends Fragment implements BasketView, BasketAdapterListener {

    private BasketPresenter presenter;

    @BindView(R.id.emptyList) EmptyRecyclerView emptyList;
    @BindView(R.id.emptyText) TextView emptyText;
    @BindView(R.id.nextBtn) Button nextBtn;
    Unbinder unbinder;

    private BasketAdapter adapter;
    private List<BasketForecast> basketForecasts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflation; null until a bookmaker is chosen. setView tests this list's
        // size, so it has to be the list that onRemoveBet removes from.
        basketForecasts = ((CreateForecast) getActivity()).getForecast().getBasketForecasts();
        View view = inflater.inflate(R.layout.select_team, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter = new BasketPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        emptyList.setLayoutManager(linearLayoutManager);
        // false means the first build: with bets present the adapter is created and the next
        // button shown, and with none the empty state is shown.
        setView(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRemoveBet(int position) {
        CreateForecast createForecast = ((CreateForecast) getActivity());
        // Removal must come before notifyItemRemoved because the adapter counts the same list; for
        // example, with 3 bets, removing position 1 leaves size 2 when the RecyclerView queries
        // again.
        createForecast.getForecast().getBasketForecasts().remove(position);
        adapter.notifyItemRemoved(position);
        createForecast.updateCountBasketItems();
        // true skips rebuilding the adapter; it only switches to the empty state once the last bet
        // is gone.
        setView(true);
    }

    private void setView(boolean remove){
        if (basketForecasts == null || basketForecasts.size() == 0){
            emptyText.setText("Вы не добавили\nещё не одной ставки");
            emptyList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.GONE);
        } else {
            if (!remove){
                nextBtn.setVisibility(View.VISIBLE);
                adapter = new BasketAdapter(this, basketForecasts);
                emptyList.setAdapter(adapter);
            }
        }
    }

    @OnClick(R.id.nextBtn)
    public void onViewClicked() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragments_container, FinalAddForecastFragment.newInstance(), null)
                .addToBackStack(null)
                .commit();
    }

    public static BasketFragment newInstance() {
        Bundle args = new Bundle();
        BasketFragment fragment = new BasketFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
