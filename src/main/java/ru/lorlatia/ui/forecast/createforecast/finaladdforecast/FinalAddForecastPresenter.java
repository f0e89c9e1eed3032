/*
 * Gathers the stored account and the forecast's basket into string request parameters, then
 * submits them through the API client. The view is shown loading while the request runs and then
 * gets either the server Response or the error. A basket of exactly one item sends either a sum or
 * a percent, depending on the bet type. Any other basket size is sent as an express with a
 * bracketed list of outcome ids.
 */
package ru.lorlatia.ui.forecast.createforecast.finaladdforecast;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.MyApp;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;
import ru.lorlatia.ui.forecast.createforecast.Forecast;

import rx.schedulers.Schedulers;

public class FinalAddForecastPresenter {

    private LifecycleHandler lifecycleHandler;

    private FinalAddForecastView view;

    public FinalAddForecastPresenter(LifecycleHandler lifecycleHandler, FinalAddForecastView view) {
        this.lifecycleHandler = lifecycleHandler;
        this.view = view;
    }

    public void createForecast(Forecast forecast, Context context) {
        AccountsDataSource accountsDataSource = new AccountsDataSource(context);
        try {
            accountsDataSource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is set whether or not open() succeeded, because the exception above is only
        // printed.
        MyApp.mainOpen = true;

        // The account is read between open() and close(), so its token and token id are in memory
        // before the database is closed.
        Account account = accountsDataSource.getAccount();

        accountsDataSource.close();
        Map<String, String> map = new HashMap<>();
        map.put("short_story", forecast.getDescription());
        map.put("user_token", account.getToken());
        map.put("user_token_id", String.valueOf(account.getToken_id()));
        // With one item, typeBets 0 stores valueBets under "sum" and any other type stores it
        // under "percent". typesum always carries the raw type so the two can be told apart.
        if (forecast.getBasketForecasts().size() == 1) {
            if (forecast.getTypeBets() == 0) {
                map.put("sum", String.valueOf(forecast.getValueBets()));
            } else {
                map.put("percent", String.valueOf(forecast.getValueBets()));
            }
            map.put("typesum", String.valueOf(forecast.getTypeBets()));
            map.put("idoutcome", forecast.getBasketForecasts().get(0).getOdds().getIdoutcome());
        } else {
            // Each outcome id is followed by a comma, so the ids "12" and "34" produce "[12,34,]".
            // An empty basket also takes this branch and produces "[]".
            StringBuilder string = new StringBuilder();
            string.append("[");
            for (int i = 0; i < forecast.getBasketForecasts().size(); i++) {
                string.append(forecast.getBasketForecasts().get(i).getOdds().getIdoutcome());
                string.append(",");
            }
            string.append("]");

            map.put("idoutcome", string.toString());

            map.put("typetips", "express");
            map.put("percent", String.valueOf(forecast.getValueBets()));
            map.put("typesum", String.valueOf(forecast.getTypeBets()));

        }

        // The request runs on the io scheduler and is keyed by R.id.setForecast in the lifecycle
        // handler. doOnTerminate hides loading after both success and error, before the matching
        // subscriber callback runs.
        RxApiClient
                .getVprognozeService()
                .createForecast(map)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleHandler.reload(R.id.setForecast))
                .compose(RxUtils.async())
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .subscribe(view::showResult, (throwable) -> view.showError(throwable));
    }

}
