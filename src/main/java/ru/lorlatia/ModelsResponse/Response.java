/*
 * Generic reply wrapper with error, status, message, a count and a list of DATA items; it has only
 * getters, so until filled from outside the fields read null and count reads 0.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class Response<DATA> {
    private String error;
    private String status;
    private int count;
    private List<DATA> data;
    private String message;

    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public List<DATA> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }
}
