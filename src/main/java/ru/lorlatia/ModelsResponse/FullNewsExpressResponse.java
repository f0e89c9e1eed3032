/*
 * A reply for an express forecast: a status string plus one Data that inherits the shared author
 * and odds fields and adds the express lists. Because the lists run in parallel, one index picks
 * the same event in each, e.g. with three events command.get(2), league.get(2) and
 * kf_express.get(2) all describe the third. Loops over them should stop at the shortest list.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

/**
 * An express forecast; command, league, kf_express and odds run in parallel, one entry per event.
 */
public class FullNewsExpressResponse {
    private Data data;
    private String status;

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Data extends ForecastAuthorData {
        private String date_add;
        private String rss;
        private String favorites;
        private List<Command> command;
        private List<String> league;
        private List<String> kf_express;

        public String getDate_add() {
            return date_add;
        }

        public String getRss() {
            return rss;
        }

        public String getFavorites() {
            return favorites;
        }

        public List<Command> getCommand() {
            return command;
        }

        public List<String> getLeague() {
            return league;
        }

        public List<String> getKf_express() {
            return kf_express;
        }

        /**
         * Inherits the two team names and logos, and adds the event's date and full_result as
         * strings.
         */
        public static class Command extends ForecastTeams {
            private String date;
            private String full_result;

            public String getDate() {
                return date;
            }

            public String getFull_result() {
                return full_result;
            }
        }
    }
}
