/*
 * Wraps a status string and a list of TopUsersResponseData blocks, each holding id-name options.
 */
package ru.lorlatia.ModelsResponse.TopUserResponse;

import java.util.List;

public class TopUsersResponse {
    private List<TopUsersResponseData> data;
    private String status;

    public List<TopUsersResponseData> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
