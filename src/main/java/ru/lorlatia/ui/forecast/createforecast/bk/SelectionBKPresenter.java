/*
 * Requests the bookmaker list from the API service and reports loading, the result or an error to
 * a SelectionBkView. init passes prema through unchanged, and SelectionBKFragment calls it with 0
 * or 1.
 */
package ru.lorlatia.ui.forecast.createforecast.bk;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

import rx.schedulers.Schedulers;

public class SelectionBKPresenter {

  private LifecycleHandler lifecycleHandler;

  private SelectionBkView view;

  public SelectionBKPresenter(SelectionBkView view, LifecycleHandler lifecycleHandler) {
    this.view = view;
    this.lifecycleHandler = lifecycleHandler;
  }

  public void init(int prema) {

    // The request is subscribed on io and passed through the lifecycle load keyed by
    // getBKForCreateForecast, then through RxUtils.async. hideLoading runs on success and on
    // error.
    RxApiClient.getVprognozeService()
        .getBKForCreatePrognos(prema)
        .subscribeOn(Schedulers.io())
        .compose(lifecycleHandler.load(R.id.getBKForCreateForecast))
        .compose(RxUtils.async())
        .doOnSubscribe(view::showLoading)
        .doOnTerminate(view::hideLoading)
        .subscribe(view::showResult, e -> view.showError(e));
  }
}
