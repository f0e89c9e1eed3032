/*
 * Holds the top-matches list: a status plus rows of id, league, date, both teams and count, all
 * kept as strings.
 */
package ru.lorlatia.ModelsResponse;

import java.io.Serializable;
import java.util.List;

public class TopResponse {
    private List<Data> data;
    private String status;

    public List<Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * date is in epoch seconds; Serializable as the "result" extra of TopDetailActivity.
     */
    public static class Data implements Serializable {
        /**
         * Every field is a String, so a whole row serializes and can go into an Intent extra; a
         * new field of a non-serializable type would stop that.
         */
        private String id;
        private String league;
        private String date;
        private String home;
        private String away;
        /**
         * A String, so comparing counts as text puts "10" before "9" unless they are parsed first.
         */
        private String count;

        public String getId() {
            return id;
        }

        public String getLeague() {
            return league;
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

        public String getCount() {
            return count;
        }
    }
}
