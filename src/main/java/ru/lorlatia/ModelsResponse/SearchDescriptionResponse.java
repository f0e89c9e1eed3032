/*
 * Pairs the status string with data, which stays raw text for the caller to render.
 */
package ru.lorlatia.ModelsResponse;

/**
 * data is an HTML fragment.
 */
public class SearchDescriptionResponse {
    private String data;
    private String status;

    public String getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
