/*
 * Same-package code that names Date gets this class, not java.util.Date.
 */
package ru.lorlatia.ModelsResponse;

public class Date {
    private String name;

    public String getName() {
        return name;
    }
}
