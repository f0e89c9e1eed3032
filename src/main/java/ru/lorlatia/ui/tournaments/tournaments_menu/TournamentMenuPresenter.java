/*
 * Loads the signed-in user's rating for one tournament stage from the remote service and pushes it
 * into a LoadView. showLoading and hideLoading on the view bracket the request, and the data of
 * the response goes to showResult.
 */
package ru.lorlatia.ui.tournaments.tournaments_menu;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;
import ru.lorlatia.ui.interfaces.LoadView;

public class TournamentMenuPresenter {

    private final LifecycleHandler mLifecycleHandler;
    private LoadView view;

    public TournamentMenuPresenter(LoadView view, LifecycleHandler lifecycleHandler) {
        this.view = view;
        this.mLifecycleHandler = lifecycleHandler;
    }

    /**
     * RxUtils.async sets the threading, the lifecycle handler keys the request by the loader id
     * getCurrentTournaments, and errors are printed rather than passed to the view.
     */
    public void getMyRatingTournament(String stageId, long tokenId) {
        RxApiClient.getVprognozeService().getMyRatingTournament(stageId, tokenId)
                .compose(RxUtils.async())
                .doOnSubscribe(() -> view.showLoading())
                .doOnTerminate(() -> view.hideLoading())
                .compose(mLifecycleHandler.load(R.id.getCurrentTournaments))
                .subscribe(
                        response -> view.showResult(response.getData()),
                        Throwable::printStackTrace
                );
    }

}
