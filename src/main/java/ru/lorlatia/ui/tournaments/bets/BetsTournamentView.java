/*
 * Callbacks the tournament bets presenter drives: paired loading toggles, spinner items, result
 * lists and errors.
 */
package ru.lorlatia.ui.tournaments.bets;

import java.util.List;

import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentBet;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentSpinnerItem;

public interface BetsTournamentView {
    void initSpinner(List<TournamentSpinnerItem> list);
    void showLoading();
    void hideLoading();
    void showError(Throwable e);
    /**
     * Receives an empty list when the request fails or reports ERROR.
     */
    void showResult(List<TournamentBet> list);
}
