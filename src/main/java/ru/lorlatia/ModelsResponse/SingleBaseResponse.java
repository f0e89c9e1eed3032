/*
 * Same wrapper shape as Response, but with a single DATA value instead of a list; it too has only
 * getters, so fields read null or 0 until filled from outside.
 */
package ru.lorlatia.ModelsResponse;

public class SingleBaseResponse<DATA> {
    private String error;
    private String status;
    private int count;
    private DATA data;
    private String message;

    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public DATA getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }
}
