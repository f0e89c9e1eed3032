/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package ru.lorlatia.ModelsResponse;

public class AddForecastData {

}
