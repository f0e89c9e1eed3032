/*
 * Holds the live-matches reply: a status plus leagues, each with its name, a second league label
 * and the matches in it. Every match value arrives as a String except end, so callers parse scores
 * and the epoch-seconds date themselves, and a missing key leaves null, or 0 for end.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

/**
 * Matches grouped by league.
 */
public class LiveMatchesResponse {
    private List<Data> data;
    private String status;

    public List<Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Data {
        private String league;
        private String lolo_league;
        /**
         * Named data again, so the reply nests data inside data: reply.data[i].data[j] is one
         * match.
         */
        private List<Match> data;

        public String getLeague() {
            return league;
        }

        public String getLolo_league() {
            return lolo_league;
        }

        public List<Match> getData() {
            return data;
        }

        /**
         * date is in epoch seconds; live is "1" while playing, end is 1 once finished.
         */
        public static class Match {
            private String id;
            private String league_id;
            private String league;
            private String sport;
            /**
             * Parse and multiply by 1000 for a Java millisecond time; for example "60" becomes
             * 60000 ms after the epoch.
             */
            private String date;
            private String home;
            private String away;
            private String res1;
            private String res2;
            /**
             * A String, so code must test "1".equals(live) rather than compare a number.
             */
            private String live;
            /**
             * An int while live is a String, so the two flags are tested differently: end == 1
             * against a string comparison.
             */
            private int end;
            private String fullresult;

            public String getId() {
                return id;
            }

            public String getLeague_id() {
                return league_id;
            }

            public String getLeague() {
                return league;
            }

            public String getSport() {
                return sport;
            }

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

            public String getLive() {
                return live;
            }

            public int getEnd() {
                return end;
            }

            public String getFullresult() {
                return fullresult;
            }
        }
    }
}
