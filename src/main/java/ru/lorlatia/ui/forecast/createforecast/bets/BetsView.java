/*
 * A LoadView whose result type is Response of Bets, used by BetsPresenter.
 */
package ru.lorlatia.ui.forecast.createforecast.bets;

import ru.lorlatia.ModelsResponse.Bets;
import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ui.interfaces.LoadView;

public interface BetsView extends LoadView<Response<Bets>> {

}
