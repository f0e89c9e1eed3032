/*
 * View contract for forecast submission, with LoadView callbacks typed by Response.
 */
package ru.lorlatia.ui.forecast.createforecast.finaladdforecast;

import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ui.interfaces.LoadView;

public interface FinalAddForecastView extends LoadView<Response> {
}
