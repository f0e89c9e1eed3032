/*
 * Loads championships for an idBK and a sport id and reports the outcome to a ChampionshipView,
 * with the request tied to the given LifecycleHandler.
 */
package ru.lorlatia.ui.forecast.createforecast.championship;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

import rx.schedulers.Schedulers;

public class ChampionshipPresenter {

    private ChampionshipView view;
    private LifecycleHandler lifecycleHandler;

    public ChampionshipPresenter(ChampionshipView view, LifecycleHandler lifecycleHandler) {
        this.view = view;
        this.lifecycleHandler = lifecycleHandler;
    }

    public void init(int idBK, int idSport) {
        // The work starts on the io scheduler and is handed to the lifecycle handler under the
        // getChampionshipForCreateForecast id. doOnTerminate hides loading after both success and
        // error, and every init call makes a new subscription.
        RxApiClient
                .getVprognozeService()
                .getChampionship(idBK,idSport)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleHandler.load(R.id.getChampionshipForCreateForecast))
                .compose(RxUtils.async())
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .subscribe(view::showResult, error -> view.showError(error));
    }

}
