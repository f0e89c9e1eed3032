/*
 * Requests the sports for a stage and an idBk and passes the outcome to a ChooseSportView.
 */
package ru.lorlatia.ui.tournaments.place_bets.sport;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

public class ChooseSportPresenter {

    private ChooseSportView view;
    private LifecycleHandler lifecycleHandler;


    public ChooseSportPresenter(ChooseSportView view, LifecycleHandler lifecycleHandler) {
        this.view = view;
        this.lifecycleHandler = lifecycleHandler;
    }
    public void init(int idBk, String stageId){
        // The service takes stageId first, then idBk. showLoading runs on subscription and
        // hideLoading on completion or error. The load is keyed by R.id.getSportsForCreateForecast
        // through lifecycleHandler. Data goes to showResult and any failure to showError.
        RxApiClient.getVprognozeService().getSports(stageId,idBk)
                .compose(RxUtils.async())
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .compose(lifecycleHandler.load(R.id.getSportsForCreateForecast))
                .subscribe(view::showResult, e -> view.showError(e));
    }
}
