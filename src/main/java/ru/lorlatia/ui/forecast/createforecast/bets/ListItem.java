/*
 * Base for list rows that report their kind: 0 for a header, 1 for an event.
 */
package ru.lorlatia.ui.forecast.createforecast.bets;

public abstract class ListItem {
  public static final int TYPE_HEADER  = 0;
  public static final int TYPE_EVENT   = 1;

  abstract public int getType();
}
