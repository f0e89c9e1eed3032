/*
 * Callbacks ChooseTeamsPresenter drives, from LoadView typed for a Response of Teams.
 */
package ru.lorlatia.ui.tournaments.place_bets.teams;

import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ModelsResponse.Teams;
import ru.lorlatia.ui.interfaces.LoadView;

public interface ChooseTeamsView extends LoadView<Response<Teams>> {
}
