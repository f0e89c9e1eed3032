/*
 * Holds the live-leagues reply: a status and a list of leagues, each with id, league_id, its name
 * and two match counts.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class LiveLeaguesResponse {
    private List<Data> data;
    private String status;

    public List<Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Data {
        private String id;
        private String league_id;
        private String league;
        /**
         * Both counts are ints, so a league missing either key reads as 0.
         */
        private int count;
        private int count_live;

        public String getId() {
            return id;
        }

        public String getLeague_id() {
            return league_id;
        }

        public String getLeague() {
            return league;
        }

        public int getCount() {
            return count;
        }

        public int getCount_live() {
            return count_live;
        }
    }
}
