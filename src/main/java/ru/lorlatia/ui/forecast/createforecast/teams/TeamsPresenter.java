/*
 * Loads the list for the teams screen and forwards each stage of the request to a TeamsView. init
 * builds a single RxJava chain from the API service, the lifecycle handler and RxUtils.async, and
 * subscribes it right away.
 */
package ru.lorlatia.ui.forecast.createforecast.teams;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

import rx.schedulers.Schedulers;

public class TeamsPresenter {

    private TeamsView view;
    private LifecycleHandler lifecycleHandler;

    public TeamsPresenter(TeamsView view, LifecycleHandler lifecycleHandler) {
        this.view = view;
        this.lifecycleHandler = lifecycleHandler;
    }

    public void init(int idBK, int idSport, int idChampionship){
        // The call runs on the io scheduler and is wrapped by the lifecycle handler under the
        // getMatchForCreateForecast id. showLoading fires on subscribe. hideLoading fires when the
        // stream completes or fails, and the response or error then goes to showResult or
        // showError.
        RxApiClient.getVprognozeService()
                .getMatch(idBK, idSport, idChampionship)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleHandler.load(R.id.getMatchForCreateForecast))
                .compose(RxUtils.async())
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .subscribe(view::showResult, (error) -> view.showError(error));
    }
}
