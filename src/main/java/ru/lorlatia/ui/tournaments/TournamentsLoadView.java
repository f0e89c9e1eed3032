package ru.lorlatia.ui.tournaments;

/**
 * Callbacks that a loader drives for each tournament type: show loading, deliver a result, hide
 * loading, or report an error.
 */
public interface TournamentsLoadView<T> {

    void showResult(T data, TournamentsType type);

    void showError(Throwable e);

    void showLoading(TournamentsType type);

    void hideLoading(TournamentsType type);
}
