/*
 * Loads the bets for a coupon id and a bets id through the API service and reports the outcome to
 * a BetsView. Each init call starts a new request, and every result or error goes back to the view
 * passed to the constructor.
 */
package ru.lorlatia.ui.forecast.createforecast.bets;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

import rx.schedulers.Schedulers;

public class BetsPresenter {

    private BetsView view;


    private LifecycleHandler lifecycleHandler;

    public BetsPresenter(LifecycleHandler lifecycleHandler, BetsView view) {
        this.lifecycleHandler = lifecycleHandler;
        this.view = view;
    }

    public void init(int coupon_id, int bets_id) {

        // The request is subscribed on the io scheduler and passed through the lifecycle handler's
        // load, keyed by getBetsForCreateForecast, and then through RxUtils.async. doOnTerminate
        // runs on success and on error alike, so hideLoading follows showLoading in both cases.
        RxApiClient
                .getVprognozeService()
                .getBets(coupon_id, bets_id)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleHandler.load(R.id.getBetsForCreateForecast))
                .compose(RxUtils.async())
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .subscribe(view::showResult, e -> view.showError(e));
    }
}
