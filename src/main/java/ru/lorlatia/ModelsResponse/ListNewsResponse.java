/*
 * Holds one page of the forecast feed: a status, the page's items, and two counts, perpages and
 * totalevent, that a caller can page with. Each item is a Data that adds its own fields to those
 * it inherits from ForecastAuthorData, and lists its matches as Command objects.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

/**
 * A page of the forecast feed; type is "prognoz" or "express".
 */
public class ListNewsResponse {
    private List<Data> data;
    private String status;
    /**
     * Both counts are ints, so a reply without either key reads as 0 rather than null.
     */
    private int perpages;
    private int totalevent;

    public List<Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public int getPerpages() {
        return perpages;
    }

    public int getTotalevent() {
        return totalevent;
    }

    public static class Data extends ForecastAuthorData {
        private String id;
        private String type;
        private String date;
        private String result;
        private String rating;
        private String link_kf;
        private List<String> league;
        private List<Command> command;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getDate() {
            return date;
        }

        public String getResult() {
            return result;
        }

        public String getRating() {
            return rating;
        }

        public String getLink_kf() {
            return link_kf;
        }

        public List<String> getLeague() {
            return league;
        }

        public List<Command> getCommand() {
            return command;
        }

        /**
         * Command adds only a date to what ForecastTeams holds, so each match of one item can
         * carry its own date.
         */
        public static class Command extends ForecastTeams {
            private String date;

            public String getDate() {
                return date;
            }
        }
    }
}
