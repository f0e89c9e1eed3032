/*
 * A reply for a single forecast: a status string plus one Data that inherits the shared author and
 * odds fields and adds date, result, rating and the two flags. Here league is a plain array,
 * unlike the list in the express reply, so callers use length and index access.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

/**
 * A single forecast; rss and favorites are "1" when on.
 */
public class FullNewsPrognozResponse {
    private Data data;
    private String status;

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Data extends ForecastAuthorData {
        private String date;
        private String result;
        private String rating;
        private String rss;
        private String favorites;
        private String[] league;
        private List<Command> command;

        public String getDate() {
            return date;
        }

        public String getResult() {
            return result;
        }

        public String getRating() {
            return rating;
        }

        public String getRss() {
            return rss;
        }

        public String getFavorites() {
            return favorites;
        }

        public String[] getLeague() {
            return league;
        }

        public List<Command> getCommand() {
            return command;
        }

        /**
         * Adds nothing to ForecastTeams; it only gives the list element type its own name.
         */
        public static class Command extends ForecastTeams {
        }
    }
}
