/*
 * Carries only a status string for the photo-adding request.
 */
package ru.lorlatia.ModelsResponse.ProfileResponse;

public class PhotoAddResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
