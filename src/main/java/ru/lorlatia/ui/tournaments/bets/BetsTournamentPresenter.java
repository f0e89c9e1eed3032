/*
 * Loads tournament data from the Vprognoze service and pushes it into a BetsTournamentView. One
 * call fills the tournament spinner, and two overloads fetch bets for a year and stage, either in
 * general or for one user. Each request runs through RxUtils.async, shows the loading indicator on
 * subscribe and hides it on termination, so showLoading and hideLoading come in pairs on success
 * and on error. Bet requests always end with showResult, which gets an empty list when the status
 * is ERROR or the call fails.
 */
package ru.lorlatia.ui.tournaments.bets;

import java.util.ArrayList;

import ru.lorlatia.Api.RxApiClient;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.RxUtils;

import rx.Observable;

public class BetsTournamentPresenter {
    private BetsTournamentView view;
    private final LifecycleHandler mLifecycleHandler;
    public BetsTournamentPresenter(BetsTournamentView view, LifecycleHandler lifecycleHandler) {
        this.view = view;
        this.mLifecycleHandler = lifecycleHandler;
    }

    /**
     * The spinner request goes through the lifecycle handler under the getTournamentsForSpinner
     * id. Errors are only printed, so the spinner stays unfilled when the call fails.
     */
    public void getSpinnerTournaments(){
        RxApiClient.getVprognozeService().getListOfTournamentsForSpinner()
                .compose(RxUtils.async())
                .doOnSubscribe(()->view.showLoading())
                .doOnTerminate(()->view.hideLoading())
                .compose(mLifecycleHandler.load(R.id.getTournamentsForSpinner))
                .subscribe(tournamentsSpinnerResponse -> {
                    view.initSpinner(tournamentsSpinnerResponse.getData());
                },Throwable::printStackTrace);
    }

    /**
     * Bets for a year and stage id; the outcome is handled the same way as in the per-user
     * overload below.
     */
    public void getTournamentsBets(String year, int idStage){
        RxApiClient.getVprognozeService()
                .getTournamentBets(year,idStage)
                .compose(RxUtils.async())
                .flatMap(tournamentBetsResponse ->{mLifecycleHandler.load(R.id.getBetsTournament);
                    return Observable.just(tournamentBetsResponse);})
                .doOnSubscribe(()->view.showLoading())
                .doOnTerminate(()->view.hideLoading())
                .subscribe(tournamentBetsResponse -> {
                    // Any status other than the exact string ERROR is treated as success, and its
                    // data is shown.
                    if(!tournamentBetsResponse.getStatus().equals("ERROR")){
                        view.showResult(tournamentBetsResponse.getData());
                    } else {
                            view.showResult(new ArrayList<>());
                    }
                },throwable -> {
                    throwable.printStackTrace();
                    // The list is emptied before the error is reported, so no earlier bets stay on
                    // screen next to the error.
                    view.showResult(new ArrayList<>());
                    view.showError(throwable);
                });
    }

    /**
     * Same flow as the overload above, but it calls getTournamentBetsForUser, so the bets are
     * those of the given user id.
     */
    public void getTournamentsBets(String year,String idUser, int idStage){
        RxApiClient.getVprognozeService()
                .getTournamentBetsForUser(year,idUser,idStage)
                .compose(RxUtils.async())
                .flatMap(tournamentBetsResponse ->{mLifecycleHandler.load(R.id.getBetsTournament);
                    return Observable.just(tournamentBetsResponse);})
                .doOnSubscribe(()->view.showLoading())
                .doOnTerminate(()->view.hideLoading())
                .subscribe(tournamentBetsResponse -> {
                    if(!tournamentBetsResponse.getStatus().equals("ERROR")){
                        view.showResult(tournamentBetsResponse.getData());
                    } else {
                        view.showResult(new ArrayList<>());
                    }
                },throwable -> {
                    throwable.printStackTrace();
                    view.showResult(new ArrayList<>());
                    view.showError(throwable);
                });
    }
}
