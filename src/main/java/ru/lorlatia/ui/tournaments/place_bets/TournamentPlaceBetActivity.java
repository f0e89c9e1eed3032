/*
 * Hosts the tournament bet-placing flow. start passes a Tournament in the launch intent, and
 * onCreate reads it back, stores its stage id on the Forecast and puts ChooseBkFragment into the
 * fragment container as the first step. Later steps reach the shared Forecast through getForecast
 * and addBet, and ToolbarTitleChanger lets each step set the toolbar title. The up button walks
 * back through the stacked steps before it closes the screen.
 */
package ru.lorlatia.ui.tournaments.place_bets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorlatia.ModelsResponse.TournamentsResponse.Tournament;
import ru.lorlatia.R;
import ru.lorlatia.ui.forecast.createforecast.BasketForecast;
import ru.lorlatia.ui.forecast.createforecast.Forecast;
import ru.lorlatia.ui.tournaments.ToolbarTitleChanger;
import ru.lorlatia.ui.tournaments.place_bets.bk.ChooseBkFragment;

public class TournamentPlaceBetActivity extends AppCompatActivity implements ToolbarTitleChanger {
    private static final String TOURNAMENT_EXTRA = "tournament_extra";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_click)
    RelativeLayout rlClick;

    private Tournament tournament;
    private Forecast forecast;
    public static void start(Activity activity, Tournament tournament){
        Intent intent = new Intent(activity, TournamentPlaceBetActivity.class);
        intent.putExtra(TOURNAMENT_EXTRA,tournament);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main);
        ButterKnife.bind(this);
        rlClick.setVisibility(View.GONE);
        // forecast is created only when no instance has been set yet, and it gets the tournament's
        // stage id below.
        if(forecast==null) {
            forecast = new Forecast();
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without extras no tournament is read and no fragment is shown, so the container stays
        // empty.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            tournament = getIntent().getExtras().getParcelable(TOURNAMENT_EXTRA);
            forecast.setIdStage(tournament.getIdstage());
            // The first step is not added to the back stack, so pressing up on it finishes the
            // activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragments_container, ChooseBkFragment.newInstance(tournament.getIdstage()),null)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:{
                // popBackStackImmediate returns false when the back stack is empty, and only then
                // is the activity finished. Up therefore leaves one step at a time.
                if(!getSupportFragmentManager().popBackStackImmediate())finish();
                return true;
            }
            default:{
                return false;
            }
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public Forecast getForecast() {
        return forecast;
    }

    public void setForecast(Forecast forecast) {
        this.forecast = forecast;
    }



    /**
     * The basket holds at most one entry: any earlier selection is dropped before the new one is
     * added.
     */
    public void addBet(BasketForecast basketForecast){
        forecast.getBasketForecasts().clear();
        forecast.getBasketForecasts().add(basketForecast);
    }


}
