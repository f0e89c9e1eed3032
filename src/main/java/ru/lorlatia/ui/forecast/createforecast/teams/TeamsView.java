/*
 * View contract for the teams screen: the LoadView callbacks with Response<Teams> as the result
 * type.
 */
package ru.lorlatia.ui.forecast.createforecast.teams;

import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ModelsResponse.Teams;
import ru.lorlatia.ui.interfaces.LoadView;

public interface TeamsView extends LoadView<Response<Teams>> {
}
