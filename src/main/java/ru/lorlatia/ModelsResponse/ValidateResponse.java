/*
 * Keeps only the status; RegistrationActivity treats "OK" as a confirmed code.
 */
package ru.lorlatia.ModelsResponse;

public class ValidateResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
