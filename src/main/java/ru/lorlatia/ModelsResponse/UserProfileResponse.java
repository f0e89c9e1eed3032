/*
 * Keeps only the status string of a profile reply.
 */
package ru.lorlatia.ModelsResponse;

public class UserProfileResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
