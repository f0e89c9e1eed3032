/*
 * Presenter for the basket screen that so far only keeps its view.
 */
package ru.lorlatia.ui.forecast.createforecast.basket;

public class BasketPresenter {


    private final BasketView view;

    public BasketPresenter(BasketView view) {
        this.view = view;
    }

}
