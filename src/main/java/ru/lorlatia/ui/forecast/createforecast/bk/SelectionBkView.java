/*
 * A LoadView generic in its result type that restates showResult for that type.
 */
package ru.lorlatia.ui.forecast.createforecast.bk;

import ru.lorlatia.ui.interfaces.LoadView;

public interface SelectionBkView<G> extends LoadView<G> {

  @Override
  void showResult(G result);
}
