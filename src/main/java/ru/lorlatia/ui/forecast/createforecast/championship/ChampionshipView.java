/*
 * Contract the championship screen implements: LoadView callbacks typed with a championship
 * Response.
 */
package ru.lorlatia.ui.forecast.createforecast.championship;

import ru.lorlatia.ModelsResponse.Championship;
import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ui.interfaces.LoadView;

public interface ChampionshipView extends LoadView<Response<Championship>> {
}
