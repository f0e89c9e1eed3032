/*
 * Holds one block of options, each an int id with a name.
 */
package ru.lorlatia.ModelsResponse.TopUserResponse;

import java.util.List;

public class TopUsersResponseData {
    private List<TopUsersResponseDataList_value> list_value;

    public List<TopUsersResponseDataList_value> getList_value() {
        return list_value;
    }
}
