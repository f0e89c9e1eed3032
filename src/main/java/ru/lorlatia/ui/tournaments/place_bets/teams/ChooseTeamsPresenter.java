/*
 * Requests the matches for an idBk, sport, championship and stage and passes the outcome to a
 * ChooseTeamsView.
 */
package ru.lorlatia.ui.tournaments.place_bets.teams;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

import rx.schedulers.Schedulers;

public class ChooseTeamsPresenter {
    private ChooseTeamsView view;
    private LifecycleHandler lifecycleHandler;


    public ChooseTeamsPresenter(ChooseTeamsView view, LifecycleHandler lifecycleHandler) {
        this.view = view;
        this.lifecycleHandler = lifecycleHandler;
    }

    public void init(int idBk, int sportId, int idChampionship, String stageId){
        // The service takes idBk, sportId, idChampionship, stageId in that order. subscribeOn puts
        // the request on the io scheduler. Here the lifecycleHandler load is applied before
        // RxUtils.async, the reverse of ChooseSportPresenter. The loading callbacks wrap
        // subscription and termination, and results and errors go to the view.
        RxApiClient.getVprognozeService().getMatch(idBk, sportId, idChampionship, stageId)
                .subscribeOn(Schedulers.io())
                .compose(lifecycleHandler.load(R.id.getMatchForCreateForecast))
                .compose(RxUtils.async())
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .subscribe(view::showResult, e -> view.showError(e));
    }
}
