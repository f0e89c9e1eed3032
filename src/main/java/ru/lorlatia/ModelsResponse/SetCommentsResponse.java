/*
 * Holds a comment reply's status and, when the server sends one, its error message text.
 */
package ru.lorlatia.ModelsResponse;

public class SetCommentsResponse {
    private String status;
    private String errormessage;

    public String getStatus() {
        return status;
    }

    public String getErrormessage() {
        return errormessage;
    }
}
