/*
 * Loads the sports for an idBk from the API client and reports loading, result and error to a
 * SportView. The request runs on the io scheduler and is keyed in the lifecycle handler by
 * R.id.getSportsForCreateForecast.
 */
package ru.lorlatia.ui.forecast.createforecast.sport;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

import rx.schedulers.Schedulers;

public class SportPresenter {

    private SportView view;

    private LifecycleHandler lifecycleHandler;

    public SportPresenter(SportView view, LifecycleHandler lifecycleHandler) {

        this.view = view;
        this.lifecycleHandler = lifecycleHandler;
    }

    /**
     * Callbacks run in this order: showLoading on subscribe, hideLoading on completion or error,
     * then showResult or showError.
     */
    public void init(int idBk) {
        RxApiClient
                .getVprognozeService()
                .getSports(idBk)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleHandler.load(R.id.getSportsForCreateForecast))
                .compose(RxUtils.async())
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .subscribe(view::showResult, (throwable) -> view.showError(throwable));
    }
}
