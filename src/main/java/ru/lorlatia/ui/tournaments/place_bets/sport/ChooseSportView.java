/*
 * Callbacks ChooseSportPresenter drives, from LoadView typed for a Response of Sport.
 */
package ru.lorlatia.ui.tournaments.place_bets.sport;

import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ModelsResponse.sport.Sport;
import ru.lorlatia.ui.interfaces.LoadView;

public interface ChooseSportView extends LoadView<Response<Sport>> {
}
