/*
 * Fetches the stage list and paged top-player ratings from the API client and passes each result,
 * the loading state and any error back to the view interface.
 */
package ru.lorlatia.ui.tournaments.rating;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

import rx.Observable;

/**
 * Презентер
 */
public class TournamentRatingPresenter {

    private TournamentRatingView view;

    private final LifecycleHandler mLifecycleHandler;

    TournamentRatingPresenter(TournamentRatingView view, LifecycleHandler lifecycleHandler) {
        this.view = view;
        this.mLifecycleHandler = lifecycleHandler;
    }

    /**
     * Shows loading on subscribe and hides it on terminate; the request is tied to the loader
     * lifecycle under its own id, and a failure is only printed, so the spinner then stays empty.
     */
    void getSpinnerTournaments() {
        RxApiClient.getVprognozeService().getListOfTournamentsForSpinner()
                .compose(RxUtils.async())
                .doOnSubscribe(() -> view.showLoading())
                .doOnTerminate(view::hideLoading)
                .compose(mLifecycleHandler.load(R.id.getTournamentsForSpinner))
                .subscribe(response -> view.initSpinner(response.getData())
                        , Throwable::printStackTrace);
    }

    public void getTopPlayersOfTournament(String idStage, int page) {
        // The stage id must be an integer string or this throws before any request; errors reach
        // view.showError so the fragment can step its page back.
        RxApiClient.getVprognozeService().getTopPlayersTournament(Integer.valueOf(idStage), page)
                .compose(RxUtils.async())
                .flatMap(
                        response -> {
                            mLifecycleHandler.load(R.id.getTopPlayersOfTournament);
                            return Observable.just(response);
                        })
                .doOnSubscribe(() -> view.showLoading())
                .doOnTerminate(view::hideLoading)
                .subscribe(result -> view.showResult(result.getData()), view::showError);
    }
}
