/*
 * Loads current and ended tournament lists from the API, composing each request with RxUtils.async
 * and the lifecycle handler. Ended tournaments need a second stage, which makes one top-3 request
 * per tournament, merges and collects them, and gives each tournament the top-3 list whose first
 * entry has its stage id. Progress for a type is shown on subscribe and hidden when the final
 * stage for that type ends.
 */
package ru.lorlatia.ui.tournaments;

import java.util.ArrayList;
import java.util.List;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ModelsResponse.TournamentsResponse.Tournament;
import ru.lorlatia.ModelsResponse.TournamentsResponse.WinnerTournamentResponse;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

import rx.Observable;

public class TournamentsPresenter {

    private TournamentsLoadView view;
    private final LifecycleHandler mLifecycleHandler;

    public TournamentsPresenter(TournamentsLoadView view, LifecycleHandler lifecycleHandler) {
        this.view = view;
        mLifecycleHandler = lifecycleHandler;
    }

    /**
     * The current list goes straight to showResult, while errors are only printed; doOnTerminate
     * still hides the progress bar in both cases.
     */
    public void getCurrentTournaments() {
        RxApiClient.getVprognozeService().getCurrentTournaments().compose(RxUtils.async())
                .doOnSubscribe(() -> view.showLoading(TournamentsType.CURRENT))
                .doOnTerminate(() -> view.hideLoading(TournamentsType.CURRENT))
                .compose(mLifecycleHandler.load(R.id.getCurrentTournaments))

                .subscribe(response -> view.showResult(response.getData(), TournamentsType.CURRENT), Throwable::printStackTrace);
    }

    /**
     * There is no doOnTerminate here, so on success the progress stays visible until the merge
     * step hides it, and on error the error handler hides it.
     */
    public void getEndedTournaments() {
        RxApiClient.getVprognozeService().getEndedTournaments().compose(RxUtils.async())
                .doOnSubscribe(() -> view.showLoading(TournamentsType.ENDED))
                .compose(mLifecycleHandler.load(R.id.getEndedTournaments))
                .subscribe(response -> {
                    List<Observable<Response<WinnerTournamentResponse>>> obs = new ArrayList<>();
                    // For example, three ended tournaments produce three top-3 requests, one per
                    // stage id.
                    for (Tournament t : response.getData()) {
                        obs.add(getTop3(t.getIdstage()));
                    }
                    mergeEndedTournamentsWithTop3(obs, response.getData());
                }, (e) -> {
                    e.printStackTrace();
                    view.hideLoading(TournamentsType.ENDED);
                });

    }

    private Observable<Response<WinnerTournamentResponse>> getTop3(String idstage) {
        return RxApiClient.getVprognozeService().getTop3(idstage).compose(RxUtils.async());
    }

    private void mergeEndedTournamentsWithTop3(List<Observable<Response<WinnerTournamentResponse>>> obs, List<Tournament> tournaments) {
        // merge emits in completion order, not request order, so matching below goes by stage id
        // rather than index. toList waits for every request; one failure ends the chain in
        // printStackTrace, doOnTerminate still hides progress, and no result is shown. With no
        // ended tournaments, merge completes at once, toList emits an empty list, and the empty
        // list is shown.
        Observable.merge(obs).toList().compose(RxUtils.async())
                .doOnSubscribe(() -> view.showLoading(TournamentsType.ENDED))
                .doOnTerminate(() -> view.hideLoading(TournamentsType.ENDED)).subscribe(responses -> {
            for (Tournament tournament : tournaments
            ) {
                for (Response<WinnerTournamentResponse> response : responses) {
                    // Matching reads the first entry, so top-3 responses with no entries are
                    // skipped.
                    if (!response.getData().isEmpty() && response.getData().get(0).getIdstage().equals(tournament.getIdstage())) {
                        // If two responses share a stage id, the later one in the collected list
                        // overwrites the earlier one.
                        tournament.setTop3List(response.getData());
                    }
                }
            }
            // Tournaments that had no matching response are still shown, without a top-3 list set
            // here.
            view.showResult(tournaments, TournamentsType.ENDED);
        }, Throwable::printStackTrace);
    }
}
