/*
 * Runs the forecast creation screen. It opens on a bookmaker selection fragment and keeps one
 * Forecast, shared through getForecast and setForecast. Chosen bets are collected into that
 * forecast's basket, which a floating button opens as a fragment on the back stack. The launch
 * type, read from the intent, decides whether the basket takes several bets or only one.
 */
package ru.lorlatia.ui.forecast.createforecast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.lorlatia.R;
import ru.lorlatia.enums.TypeAddForecast;
import ru.lorlatia.ui.forecast.createforecast.basket.BasketFragment;
import ru.lorlatia.ui.forecast.createforecast.bk.SelectionBKFragment;

public class CreateForecast extends AppCompatActivity {

    private static final String ARG_TYPE_ADD_FORECAST = "typeAddForecast";
    private TypeAddForecast typeAddForecast;
    private Forecast forecast;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_click)
    RelativeLayout rlClick;
    @BindView(R.id.count_bets)
    TextView countBets;
    @BindView(R.id.open_bets)
    FloatingActionButton openBets;

    /**
     * The type is passed as its int value. onCreate turns that value back into a constant by
     * indexing TypeAddForecast.values(), so the value must equal the constant's position.
     */
    public static void start(Activity activity, TypeAddForecast type) {

        Intent intent = new Intent(activity, CreateForecast.class);
        intent.putExtra(ARG_TYPE_ADD_FORECAST, type.getValue());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rlClick.setVisibility(View.GONE);

        // A missing extra reads as 0 and selects the first TypeAddForecast constant.
        int type = getIntent().getIntExtra(ARG_TYPE_ADD_FORECAST, 0);
        typeAddForecast = TypeAddForecast.values()[type];
        if (forecast == null)
            forecast = new Forecast();


        if (typeAddForecast == TypeAddForecast.EXPRESS_FORECAST) {
            findViewById(R.id.btn_text_ly).setVisibility(View.VISIBLE);
        }

        // The starting fragment is not put on the back stack, so the home button finishes the
        // activity from it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragments_container, SelectionBKFragment.newInstance(), null)
                .commit();
    }

    public TypeAddForecast getTypeForecast() {
        return typeAddForecast;
    }

    public Forecast getForecast() {
        return forecast;
    }

    public void setForecast(Forecast forecast) {
        this.forecast = forecast;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home first pops any fragment on the back stack, such as the basket, and closes the
        // screen only when there is nothing to pop.
        if (item.getItemId() == android.R.id.home) {
            if (!getSupportFragmentManager().popBackStackImmediate())
                finish();
            return true;
        }
        return false;
    }

    @OnClick(R.id.open_bets)
    void onClick(View view) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragments_container, BasketFragment.newInstance(), null)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Returns false and changes nothing when the basket already holds five bets. An express
     * forecast appends and refreshes the counter, so it can grow up to five. Any other type
     * replaces the basket's content, keeping at most one bet.
     */
    public boolean addBet(BasketForecast basketForecast) {
        if (forecast.getBasketForecasts().size() < 5) {
            if (typeAddForecast == TypeAddForecast.EXPRESS_FORECAST) {
                forecast.getBasketForecasts().add(basketForecast);
                updateCountBasketItems();
            } else {
                forecast.getBasketForecasts().clear();
                forecast.getBasketForecasts().add(basketForecast);
            }

            return true;
        }
        return false;
    }

    public void updateCountBasketItems() {
        countBets.setText(String.valueOf(forecast.getBasketForecasts().size()));
    }
}
