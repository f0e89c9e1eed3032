/*
 * Requests the bookmakers for a tournament stage from the API service and reports the outcome to
 * ChooseBkView.
 */
package ru.lorlatia.ui.tournaments.place_bets.bk;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

public class ChooseBkPresenter {

    private ChooseBkView view;
    private LifecycleHandler lifecycleHandler;

    public ChooseBkPresenter(ChooseBkView view, LifecycleHandler lifecycleHandler){
        this.view = view;
        this.lifecycleHandler = lifecycleHandler;
    }

    /**
     * RxUtils.async is applied before the lifecycle loader keyed by R.id.getBKForCreateForecast,
     * and the loading callbacks come after both. Failures go to showError through the second
     * subscribe argument instead of reaching subscribe unhandled.
     */
    public void init(String stage_id){
        RxApiClient
                .getVprognozeService()
                .getBKForTournament(stage_id)
                .compose(RxUtils.async())
                .compose(lifecycleHandler.load(R.id.getBKForCreateForecast))
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .subscribe(view::showResult, e -> view.showError(e));
    }

}
