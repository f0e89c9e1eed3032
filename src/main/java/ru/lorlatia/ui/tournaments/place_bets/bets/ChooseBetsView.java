/*
 * Loading-view contract whose results are responses carrying Bets.
 */
package ru.lorlatia.ui.tournaments.place_bets.bets;

import ru.lorlatia.ModelsResponse.Bets;
import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ui.interfaces.LoadView;

public interface ChooseBetsView extends LoadView<Response<Bets>> {
}
