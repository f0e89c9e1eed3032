/*
 * Wraps the author filter as a list of id-name options under the key list_value.
 */
package ru.lorlatia.ModelsResponse.favoriteSortedResponce;

import java.util.List;

public class ListAutorResponseListauthor {
    private List<ListAutorResponseListauthorListValue> list_value;

    public List<ListAutorResponseListauthorListValue> getList_value() {
        return list_value;
    }
}
