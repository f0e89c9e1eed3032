/*
 * One option: an int id, 0 when absent, and a name.
 */
package ru.lorlatia.ModelsResponse.TopUserResponse;

public class TopUsersResponseDataList_value {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
