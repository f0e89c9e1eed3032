/*
 * Requests the bets for a bookmaker, team and stage, and hands the response or the error to
 * ChooseBetsView.
 */
package ru.lorlatia.ui.tournaments.place_bets.bets;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

import rx.schedulers.Schedulers;

public class ChooseBetsPresenter {
    private ChooseBetsView view;
    private LifecycleHandler lifecycleHandler;

    public ChooseBetsPresenter(LifecycleHandler lifecycleHandler, ChooseBetsView view) {
        this.lifecycleHandler = lifecycleHandler;
        this.view = view;
    }

    public void init(int idBk, int idXC,String stageId){
        // The call is subscribed on the io scheduler and goes through the lifecycle handler under
        // the getBetsForCreateForecast id before RxUtils.async is applied. Loading is shown on
        // subscribe and hidden on termination.
        RxApiClient.getVprognozeService().getBets(idBk,idXC,stageId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleHandler.load(R.id.getBetsForCreateForecast))
                .compose(RxUtils.async())
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .subscribe(view::showResult,e -> view.showError(e));
    }
}
