/*
 * A reply holding a status string and a list of leagues. Each Data item carries the league's id
 * and name, its sport id and two integers, idbk and hour, which this class stores without
 * interpreting.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class AnalyticsLeaguesResponse {
    private List<Data> data;
    private String status;

    public List<Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Data {
        private String idleague;
        private String league;
        private String idsport;
        private int idbk;
        private int hour;

        public String getIdleague() {
            return idleague;
        }

        public String getLeague() {
            return league;
        }

        public String getIdsport() {
            return idsport;
        }

        public int getIdbk() {
            return idbk;
        }

        public int getHour() {
            return hour;
        }
    }
}
