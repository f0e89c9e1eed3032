/*
 * Callback a basket row uses to ask for its bet's removal by adapter position.
 */
package ru.lorlatia.ui.forecast.createforecast.basket;

public interface BasketAdapterListener {

    void onRemoveBet(int position);

}
