/*
 * Keeps only the status string of a rating reply.
 */
package ru.lorlatia.ModelsResponse;

public class SetRatingResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
