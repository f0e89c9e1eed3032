/*
 * Callbacks the presenter drives: spinner data, a page of players, a failed load, and the start
 * and end of loading.
 */
package ru.lorlatia.ui.tournaments.rating;

import java.util.List;

import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentSpinnerItem;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentTopPlayer;

public interface TournamentRatingView {

    void initSpinner(List<TournamentSpinnerItem> result);
    void showResult(List<TournamentTopPlayer> result);
    void showError(Throwable e);
    void showLoading();
    void hideLoading();
}
