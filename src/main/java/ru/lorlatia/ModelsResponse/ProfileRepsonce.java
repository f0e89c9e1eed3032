/*
 * Wraps a profile reply as a status string plus its ProfileRepsonceData payload.
 */
package ru.lorlatia.ModelsResponse;

public class ProfileRepsonce {
    private ProfileRepsonceData data;
    private String status;

    public ProfileRepsonceData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
