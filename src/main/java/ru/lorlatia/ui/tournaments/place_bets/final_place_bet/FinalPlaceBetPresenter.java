/*
 * Turns the fragment's requests into API calls. One call loads the allowed bet amounts for a stage
 * and the other posts the finished bet. Both run asynchronously and show the loading dialog while
 * active. Both are tied to the loader lifecycle under the same id, R.id.setForecast, and report
 * back through the view.
 */
package ru.lorlatia.ui.tournaments.place_bets.final_place_bet;

import java.util.HashMap;
import java.util.Map;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;
import ru.lorlatia.ui.forecast.createforecast.Forecast;

public class FinalPlaceBetPresenter {

    private LifecycleHandler lifecycleHandler;
    private FinalPlaceBetView view;

    public FinalPlaceBetPresenter(LifecycleHandler lifecycleHandler, FinalPlaceBetView view){
        this.lifecycleHandler = lifecycleHandler;
        this.view = view;
    }

    public void createForecast(Forecast forecast, Account account){
        Map<String, String> params = new HashMap<>();
        params.put("user_token", account.getToken());
        params.put("user_token_id", String.valueOf(account.getToken_id()));
        // Type 0 sends the amount as "sum" and any other type as "percent". For example, type 0
        // with 350.0 gives sum=350.0 and typesum=0.
        if (forecast.getTypeBets() == 0) {
            params.put("sum", String.valueOf(forecast.getValueBets()));
        }
        else {
            params.put("percent", String.valueOf(forecast.getValueBets()));
        }
        params.put("typesum", String.valueOf(forecast.getTypeBets()));
        // Only the first basket entry's outcome is sent.
        params.put("idoutcome", forecast.getBasketForecasts().get(0).getOdds().getIdoutcome());
        params.put("idstage", forecast.getIdStage());

        RxApiClient.getVprognozeService()
                .createTournamentBet(params)
                .compose(RxUtils.async())
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .compose(lifecycleHandler.reload(R.id.setForecast))
                .subscribe(view::showResult, e -> view.showError(e));
    }

    /**
     * The returned list goes to view.getValuesList, which sets up the slider.
     */
    public void getValues(String idStage){
        RxApiClient.getVprognozeService()
                .getBetValuesForTournament(idStage)
                .compose(RxUtils.async())
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .compose(lifecycleHandler.reload(R.id.setForecast))
                .subscribe(view::getValuesList, e -> view.showError(e));
    }
}
