/*
 * Two forecast kinds, each with a fixed integer code: normal 0, express 1.
 */
package ru.lorlatia.enums;

public enum TypeAddForecast {
    NORMAL_FORECAST(0),
    EXPRESS_FORECAST(1);
    private int value;

    TypeAddForecast(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
