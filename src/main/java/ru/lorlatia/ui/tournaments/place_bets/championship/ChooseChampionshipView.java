/*
 * Load callbacks for the championship step, typed to a Response of Championship items.
 */
package ru.lorlatia.ui.tournaments.place_bets.championship;

import ru.lorlatia.ModelsResponse.Championship;
import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ui.interfaces.LoadView;

public interface ChooseChampionshipView extends LoadView<Response<Championship>>{
}
