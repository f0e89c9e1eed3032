/*
 * Keeps only the status string of its reply; any other keys are not stored.
 */
package ru.lorlatia.ModelsResponse;

public class SearchExcludeMatchResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
