/*
 * Requests the championships for a bookmaker, sport and stage from the API service and reports to
 * ChooseChampionshipView.
 */
package ru.lorlatia.ui.tournaments.place_bets.championship;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

public class ChooseChampionshipPresenter {

    private ChooseChampionshipView view;
    private LifecycleHandler lifecycleHandler;

    public ChooseChampionshipPresenter(ChooseChampionshipView view, LifecycleHandler lifecycleHandler){

        this.view = view;
        this.lifecycleHandler = lifecycleHandler;

    }

    /**
     * Here the loading callbacks are attached before the lifecycle loader keyed by
     * R.id.getChampionshipForCreateForecast, the reverse of the bookmaker presenter. Errors reach
     * showError through the second subscribe argument.
     */
    public void init(int id_bk, int id_sport, String stage_id){
        RxApiClient.getVprognozeService()
                .getChampionship(id_bk, id_sport, stage_id)
                .compose(RxUtils.async())
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .compose(lifecycleHandler.load(R.id.getChampionshipForCreateForecast))
                .subscribe(view::showResult, e -> view.showError(e));
    }
}
