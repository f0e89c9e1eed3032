/*
 * A reply holding a status string and a list of matches. Each Data item gives the match id, the
 * two team names and the date, all as strings, so the epoch seconds must be parsed before use,
 * e.g. Long.parseLong(date) * 1000 for a millisecond value.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class AnalyticsMatchesResponse {
    private List<Data> data;
    private String status;

    public List<Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * date is in epoch seconds.
     */
    public static class Data {
        private String idmatch;
        private String home;
        private String away;
        private String date;

        public String getIdmatch() {
            return idmatch;
        }

        public String getHome() {
            return home;
        }

        public String getAway() {
            return away;
        }

        public String getDate() {
            return date;
        }
    }
}
