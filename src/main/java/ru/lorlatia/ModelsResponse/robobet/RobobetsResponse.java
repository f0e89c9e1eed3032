/*
 * Holds a status string and a list of RobobetData entries, each read through getters.
 */
package ru.lorlatia.ModelsResponse.robobet;

import java.util.List;

public class RobobetsResponse {
    private List<RobobetData> data;
    private String status;

    public List<RobobetData> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
