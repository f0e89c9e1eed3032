/*
 * Load callbacks for the bookmaker step, typed to GamblingCompaniesResponse.
 */
package ru.lorlatia.ui.tournaments.place_bets.bk;

import ru.lorlatia.ModelsResponse.GamblingCompaniesResponse;
import ru.lorlatia.ui.interfaces.LoadView;

public interface ChooseBkView extends LoadView<GamblingCompaniesResponse> {
}
