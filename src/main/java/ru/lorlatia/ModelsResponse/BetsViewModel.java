package ru.lorlatia.ModelsResponse;

/**
 * An empty class with no fields or methods, so instances carry no data.
 */
public class BetsViewModel {

}
