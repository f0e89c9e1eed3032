/*
 * One author option: its id and its name, both as strings.
 */
package ru.lorlatia.ModelsResponse.favoriteSortedResponce;

public class ListAutorResponseListauthorListValue {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
