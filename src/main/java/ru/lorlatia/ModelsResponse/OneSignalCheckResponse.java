/*
 * Wraps a check reply as a status string plus a OneSignalCheckResponseData payload.
 */
package ru.lorlatia.ModelsResponse;

public class OneSignalCheckResponse {
    private OneSignalCheckResponseData data;
    private String status;

    public OneSignalCheckResponseData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
