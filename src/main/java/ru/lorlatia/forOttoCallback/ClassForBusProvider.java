/*
 * An empty class with no fields and no methods beyond the default constructor.
 */
package ru.lorlatia.forOttoCallback;

public class ClassForBusProvider {
}
