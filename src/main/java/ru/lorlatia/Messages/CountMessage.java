/*
 * Holds the parsed unread-count reply. Gson fills the private fields through the @SerializedName
 * keys, and a key missing from the JSON leaves its field null or 0.
 */
package ru.lorlatia.Messages;

import com.google.gson.annotations.SerializedName;

/**
 * Number of unread messages: {"status": ..., "data": {"count": n}}.
 */
public class CountMessage {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("count")
        private int count;

        public int getCount() {
            return count;
        }
    }
}
