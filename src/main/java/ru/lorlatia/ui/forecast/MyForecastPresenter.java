/*
 * Loads one user's forecasts from the API by id and drives a LoadView through the request. Loading
 * is shown on subscription and hidden when the stream completes or fails; results go to showResult
 * and errors are only printed.
 */
package ru.lorlatia.ui.forecast;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;
import ru.lorlatia.ui.interfaces.LoadView;

public class MyForecastPresenter {

    private final LifecycleHandler mLifecycleHandler;

    private LoadView view;

    public MyForecastPresenter(LoadView view, LifecycleHandler lifecycleHandler) {
        this.view = view;
        this.mLifecycleHandler = lifecycleHandler;
    }


    public void init(long forecast_id) {
        RxApiClient.getVprognozeService()
                .getMyForecast(String.valueOf(forecast_id))
                .doOnSubscribe(view::showLoading)
                .compose(mLifecycleHandler.reload(R.id.getMyForecast))
                .compose(RxUtils.async())
                .doOnTerminate(view::hideLoading)
                .subscribe(view::showResult, throwable -> throwable.printStackTrace());
    }
}
