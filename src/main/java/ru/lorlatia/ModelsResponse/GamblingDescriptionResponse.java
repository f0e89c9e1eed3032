package ru.lorlatia.ModelsResponse;

/**
 * data is the bookmaker review as HTML.
 */
public class GamblingDescriptionResponse {
    private String data;
    private String status;

    public String getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
