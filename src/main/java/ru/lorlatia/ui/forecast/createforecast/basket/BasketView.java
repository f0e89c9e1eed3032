/*
 * Marker view contract for the basket screen; it declares no methods.
 */
package ru.lorlatia.ui.forecast.createforecast.basket;

public interface BasketView {

}
