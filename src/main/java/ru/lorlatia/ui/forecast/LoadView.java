/*
 * Callback contract for a screen showing loading progress, errors and results.
 */
package ru.lorlatia.ui.forecast;

public interface LoadView<T> {
    void showLoading();

    void hideLoading();

    void showError(Throwable e);

    void showResult(T data);
}
