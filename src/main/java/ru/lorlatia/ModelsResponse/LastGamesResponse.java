/*
 * A reply for a match's recent form: a status string and two paging integers around one Data. That
 * Data holds the two team names and three lists of Game: one for each team and one for their
 * meetings. Each Game stores its date, both team names, two result values and a winner tag, all as
 * strings.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

/**
 * Last games of both teams and their head-to-head games.
 */
public class LastGamesResponse {
    private Data data;
    private String status;
    private int perpages;
    private int totalevent;

    public Data getData() {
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

    public static class Data {
        /**
         * Team names for headings, kept apart from each Game's own home and away names.
         */
        private Name name;
        private List<Game> home;
        private List<Game> away;
        private List<Game> h2h;

        public Name getName() {
            return name;
        }

        public List<Game> getHome() {
            return home;
        }

        public List<Game> getAway() {
            return away;
        }

        public List<Game> getH2h() {
            return h2h;
        }

        public static class Name {
            private String home;
            private String away;

            public String getHome() {
                return home;
            }

            public String getAway() {
                return away;
            }
        }

        /**
         * date is in epoch seconds; winner is "home", "away" or "draw".
         */
        public static class Game {
            private String date;
            private String home;
            private String away;
            /**
             * res1 and res2 are strings, so they must be parsed before any numeric comparison.
             */
            private String res1;
            private String res2;
            /**
             * Compare it with equals against the three tag strings; e.g. "draw" credits neither
             * team.
             */
            private String winner;

            public String getDate() {
                return date;
            }

            public String getHome() {
                return home;
            }

            public String getAway() {
                return away;
            }

            public String getRes1() {
                return res1;
            }

            public String getRes2() {
                return res2;
            }

            public String getWinner() {
                return winner;
            }
        }
    }
}
