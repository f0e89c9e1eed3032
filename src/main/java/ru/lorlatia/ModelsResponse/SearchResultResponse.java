/*
 * Holds one page of search results: a status string, the total event count, a per-page size and a
 * list of Data entries. Data is a non-static inner class, so each instance belongs to an enclosing
 * SearchResultResponse and cannot be built without one. Both classes only store values through
 * getters and setters.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class SearchResultResponse {
    private int perpages;
    private String status;
    /**
     * The two counts are ints and read 0 when never set, unlike status and data, which read null.
     */
    private int totalevent;

    public int getTotalevent() {
        return totalevent;
    }

    public void setTotalevent(int totalevent) {
        this.totalevent = totalevent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPerpages() {
        return perpages;
    }

    public void setPerpages(int perpages) {
        this.perpages = perpages;
    }

    public List<SearchResultResponse.Data> getData() {
        return data;
    }

    public void setData(List<SearchResultResponse.Data> data) {
        this.data = data;
    }

    /**
     * Null until setData is called; getData returns the stored list itself, so changes made
     * through it show here.
     */
    private List<Data> data;

    /**
     * Each Data holds one result row; its fields are declared in scattered groups between
     * accessors, with no effect on behavior.
     */
    public class Data {

        private String res1;
        private String res2;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        /**
         * id is the only int in Data and reads 0 when unset; every other field, from res1 to odds,
         * is a String and reads null.
         */
        private String uid;
        private int id;
        private String result;


        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getRes1() {
            return res1;
        }

        public void setRes1(String res1) {
            this.res1 = res1;
        }

        public String getRes2() {
            return res2;
        }

        public void setRes2(String res2) {
            this.res2 = res2;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getKf() {
            return kf;
        }

        public void setKf(String kf) {
            this.kf = kf;
        }

        public String getLink_kf() {
            return link_kf;
        }

        public void setLink_kf(String link_kf) {
            this.link_kf = link_kf;
        }

        private String author;

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getLeague() {
            return league;
        }

        public void setLeague(String league) {
            this.league = league;
        }

        public String getDate_add() {
            return date_add;
        }

        public void setDate_add(String date_add) {
            this.date_add = date_add;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

        /**
         * date_add and date are Strings, not date types, so any comparison works on text order
         * unless the caller parses them.
         */
        private String kf;
        private String link_kf;
        private String command;
        private String rating;
        private String league;
        private String date_add;
        private String date;
        private String odds;

    }
}
