/*
 * Wraps a settings reply as a status string plus a OneSignalSettingsResponseData payload.
 */
package ru.lorlatia.ModelsResponse;

public class OneSignalSettingsResponse {
    private OneSignalSettingsResponseData data;
    private String status;

    public OneSignalSettingsResponseData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
