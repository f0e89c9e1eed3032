/*
 * Carries only the status string of its reply; no other field is kept.
 */
package ru.lorlatia.ModelsResponse;

public class RobobetHashResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
