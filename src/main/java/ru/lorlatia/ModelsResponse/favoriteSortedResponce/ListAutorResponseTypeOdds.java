package ru.lorlatia.ModelsResponse.favoriteSortedResponce;

import java.util.Map;

/**
 * list_value maps each option id to its label, in the order sent.
 */
public class ListAutorResponseTypeOdds {
    private Map<String, String> list_value;

    public Map<String, String> getList_value() {
        return list_value;
    }
}
