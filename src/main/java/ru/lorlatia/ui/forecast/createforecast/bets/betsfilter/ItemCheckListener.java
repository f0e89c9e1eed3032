/*
 * Callbacks from the bet filter: one call per checkbox toggle, plus reset and confirm.
 */
package ru.lorlatia.ui.forecast.createforecast.bets.betsfilter;

public interface ItemCheckListener {
    void onItemCheck(String item, boolean isChecked);
    void onClearFilter();
    void onSetFilter();
}
