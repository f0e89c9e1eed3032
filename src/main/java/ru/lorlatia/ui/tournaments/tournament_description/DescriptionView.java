/*
 * Callbacks for the tournament description screen: the load callbacks inherited from LoadView,
 * plus the result of saving the login BK value.
 */
package ru.lorlatia.ui.tournaments.tournament_description;

import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentDescription;
import ru.lorlatia.ui.interfaces.LoadView;

public interface DescriptionView extends LoadView<TournamentDescription> {
    void setLoginBk(String loginBk);

    void showLoginError(String message);
}
