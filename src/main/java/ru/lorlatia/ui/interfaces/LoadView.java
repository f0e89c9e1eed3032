/*
 * Generic callbacks for a screen that loads one result of type T or reports an error.
 */
package ru.lorlatia.ui.interfaces;

public interface LoadView<T> {

    void showLoading();

    void hideLoading();

    void showResult(T result);

    void showError(Throwable error);

}
