package ru.lorlatia.ModelsResponse;

/**
 * Tells how live results are followed: type "time" polls every interval seconds, "socket" subscribes.
 */
public class TimeListenResponse {
    private Data data;
    private String status;

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Data {
        private String type;
        private int interval;

        public String getType() {
            return type;
        }

        public int getInterval() {
            return interval;
        }
    }
}
