/*
 * Runs the tournament description network requests and routes their results to a DescriptionView.
 * Each request switches threads through RxUtils.async and shows the view's progress bar on
 * subscribe. It hides the bar again when the stream completes or fails. Public methods subscribe
 * and deliver either the first description element, the outcome of saving a login, or an error.
 * The combined load zips the login request with the conditions request and copies the login data
 * onto the description before showing it.
 */
package ru.lorlatia.ui.tournaments.tournament_description;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ModelsResponse.SingleBaseResponse;
import ru.lorlatia.ModelsResponse.TournamentsResponse.LoginBkResponse;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentDescription;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

import rx.Observable;

public class TournamentDescriptionPresenter {

    private final LifecycleHandler mLifecycleHandler;

    private DescriptionView view;

    public TournamentDescriptionPresenter(DescriptionView view, LifecycleHandler lifecycleHandler) {
        this.view = view;
        this.mLifecycleHandler = lifecycleHandler;
    }

    /**
     * Loads the conditions without login data and shows the first element of the returned list.
     */
    public void getTournamentConditions(String stageId) {
        RxApiClient.getVprognozeService()
                .getTournamentDescriprion(stageId)
                .compose(RxUtils.async())
                .doOnSubscribe(() -> view.showLoading())
                .doOnTerminate(() -> view.hideLoading())
                .subscribe(
                        response -> view.showResult(response.getData()
                                .get(0)), e -> view.showError(e)
                );
    }

    /**
     * Same request as getTournamentConditions, but returned unsubscribed so the combined load can
     * zip it.
     */
    private Observable<Response<TournamentDescription>> getTournamentConditionsLogged(String stageId) {
        return RxApiClient.getVprognozeService()
                .getTournamentDescriprion(stageId)
                .compose(RxUtils.async())
                .doOnSubscribe(() -> view.showLoading())
                .doOnTerminate(() -> view.hideLoading());

    }

    /**
     * Returns the saved login request unsubscribed; nothing is sent until someone subscribes.
     */
    public Observable<SingleBaseResponse<LoginBkResponse>> getLoginBk(String stageId, String token, int tokenId) {
        return RxApiClient.getVprognozeService().getloginBK(stageId, token, tokenId)
                .compose(RxUtils.async())
                .doOnSubscribe(() -> view.showLoading())
                .doOnTerminate(() -> view.hideLoading());

    }

    public void setLoginBk(String stageId, String token, int tokenId, String loginBk) {
        RxApiClient.getVprognozeService().setloginBK(stageId, token, tokenId, loginBk)
                .compose(RxUtils.async())
                .doOnSubscribe(() -> view.showLoading())
                .doOnTerminate(() -> view.hideLoading())
                .subscribe(
                        response -> {
                            // Only the exact status "OK" counts as success; any other status
                            // passes the server's error text to the view.
                            if ("OK".equals(response.getStatus())) {
                                // The view receives the string the user submitted, not a value
                                // echoed back by the server.
                                view.setLoginBk(loginBk);
                            } else {
                                view.showLoginError(response.getError());
                            }
                        },
                        e -> view.showError(e)
                );
    }

    public void getTournamentConditionsWithLoginBk(String stageId, String token, int tokenId) {

        // zip emits once both requests have produced a value, pairing the first emission of each.
        // If either request fails, the combined stream fails and showError is called instead.
        Observable.zip(getLoginBk(stageId, token, tokenId), getTournamentConditionsLogged(stageId), (response, response2) -> {
            // The login data is attached to the first description element, which is also the one
            // the view displays.
            response2.getData().get(0).setLoginBkResponse(response.getData());
            return response2;
        })
                .subscribe(
                        response -> {
                            view.showResult(response.getData().get(0));
                        },
                        e -> view.showError(e)
                );
    }
}
