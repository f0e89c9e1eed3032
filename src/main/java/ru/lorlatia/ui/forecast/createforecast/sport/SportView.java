/*
 * View contract for the sport list, with LoadView callbacks typed by Response<Sport>.
 */
package ru.lorlatia.ui.forecast.createforecast.sport;

import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ModelsResponse.sport.Sport;
import ru.lorlatia.ui.interfaces.LoadView;

public interface SportView extends LoadView<Response<Sport>> {
}
