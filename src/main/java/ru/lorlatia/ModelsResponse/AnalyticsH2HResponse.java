/*
 * Models a head-to-head analytics reply: a status string plus a Data object that groups home and
 * away summaries, a shared history and a main header. All nested types are non-static inner
 * classes, so building one with new needs an enclosing instance. Values arrive mostly as strings,
 * and the averages differ in type between the nested classes, so callers must convert before doing
 * arithmetic.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class AnalyticsH2HResponse {

    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Groups four sections. home and away share the DataFull shape, so the same code can render
     * either side, while h2h and main have their own types.
     */
    public class Data{

        private DataFull away;
        private DataFull home;
        /**
         * The full path to the match list is getData().getH2h().getH2h(), because the H2h wrapper
         * holds a list with the same name.
         */
        private H2h h2h;
        private Main main;

        public DataFull getAway() {
            return away;
        }

        public void setAway(DataFull away) {
            this.away = away;
        }

        public DataFull getHome() {
            return home;
        }

        public void setHome(DataFull home) {
            this.home = home;
        }

        public H2h getH2h() {
            return h2h;
        }

        public void setH2h(H2h h2h) {
            this.h2h = h2h;
        }

        public Main getMain() {
            return main;
        }

        public void setMain(Main main) {
            this.main = main;
        }
    }

    /**
     * Pairs the list of shared past matches with one overall average kept as text.
     */
    public class H2h{

        private List<H2hData> h2h;
        /**
         * A String here, while DataFull.avgPoint is a float. Parse it before comparing the two.
         */
        private String avgPoint;

        public List<H2hData> getH2h() {
            return h2h;
        }

        public void setH2h(List<H2hData> h2h) {
            this.h2h = h2h;
        }

        public String getAvgPoint() {
            return avgPoint;
        }

        public void setAvgPoint(String avgPoint) {
            this.avgPoint = avgPoint;
        }

        /**
         * One past meeting between the sides. Scores, winner and ids are all strings, so numeric
         * ordering or comparison needs parsing first.
         */
        public class H2hData{

            private String date;
            private String league;
            private String home;
            private String away;
            /**
             * fullresult, res1 and res2 are kept as separate strings, and nothing here keeps them
             * consistent with each other or with winner.
             */
            private String fullresult;
            private String res1;
            private String res2;
            private String winner;
            private String logo_home;
            private String logo_away;

            /**
             * These three ids are kept as strings, so any id lookup must compare text.
             */
            private String tsportid;
            private String thomeid;
            private String tawayid;

            public String getAway() {
                return away;
            }

            public void setAway(String away) {
                this.away = away;
            }

            public String getHome() {
                return home;
            }

            public void setHome(String home) {
                this.home = home;
            }

            public String getTsportid() {
                return tsportid;
            }

            public void setTsportid(String tsportid) {
                this.tsportid = tsportid;
            }

            public String getThomeid() {
                return thomeid;
            }

            public void setThomeid(String thomeid) {
                this.thomeid = thomeid;
            }

            public String getFullresult() {
                return fullresult;
            }

            public void setFullresult(String fullresult) {
                this.fullresult = fullresult;
            }

            public String getLogo_away() {
                return logo_away;
            }

            public void setLogo_away(String logo_away) {
                this.logo_away = logo_away;
            }

            public String getRes2() {
                return res2;
            }

            public void setRes2(String res2) {
                this.res2 = res2;
            }

            public String getWinner() {
                return winner;
            }

            public void setWinner(String winner) {
                this.winner = winner;
            }

            public String getRes1() {
                return res1;
            }

            public void setRes1(String res1) {
                this.res1 = res1;
            }

            public String getLogo_home() {
                return logo_home;
            }

            public void setLogo_home(String logo_home) {
                this.logo_home = logo_home;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getLeague() {
                return league;
            }

            public void setLeague(String league) {
                this.league = league;
            }

            public String getTawayid() {
                return tawayid;
            }

            public void setTawayid(String tawayid) {
                this.tawayid = tawayid;
            }
        }

    }

    /**
     * Per-side summary: the average as a float, the win/draw/lose tallies, a percent string,
     * nested numeric series and tables of string rows.
     */
    public class DataFull{

        private float avgPoint;

        /**
         * Plain ints that default to 0 when unset, so an unset result looks the same as zero
         * games.
         */
        private int win;
        private int draw;
        private int lose;

        private String percent;

        /**
         * A list of rows of Float values. Inner rows may differ in length, and elements may be
         * null boxed values, so check before unboxing.
         */
        private List<List<Float>> data;

        /**
         * Four separate counters with no invariant tying them to win, draw and lose or to each
         * other.
         */
        private int count_home;
        private int count_away;
        private int count_home_out;
        private int count_away_out;

        /**
         * h2h and h2h_total are tables of string cells. Row width is whatever the data holds, so
         * index cells with a bounds check.
         */
        private List<List<String>> h2h;
        private List<List<String>> h2h_total;

        public int getDraw() {
            return draw;
        }

        public void setDraw(int draw) {
            this.draw = draw;
        }

        public int getLose() {
            return lose;
        }

        public void setLose(int lose) {
            this.lose = lose;
        }

        public List<List<String>> getH2h() {
            return h2h;
        }

        public void setH2h(List<List<String>> h2h) {
            this.h2h = h2h;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public float getAvgPoint() {
            return avgPoint;
        }

        public void setAvgPoint(float avgPoint) {
            this.avgPoint = avgPoint;
        }

        public List<List<Float>> getData() {
            return data;
        }

        public void setData(List<List<Float>> data) {
            this.data = data;
        }

        public List<List<String>> getH2h_total() {
            return h2h_total;
        }

        public void setH2h_total(List<List<String>> h2h_total) {
            this.h2h_total = h2h_total;
        }

        public int getCount_home() {
            return count_home;
        }

        public void setCount_home(int count_home) {
            this.count_home = count_home;
        }

        public int getCount_away_out() {
            return count_away_out;
        }

        public void setCount_away_out(int count_away_out) {
            this.count_away_out = count_away_out;
        }

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }

        public int getCount_away() {
            return count_away;
        }

        public void setCount_away(int count_away) {
            this.count_away = count_away;
        }

        public int getCount_home_out() {
            return count_home_out;
        }

        public void setCount_home_out(int count_home_out) {
            this.count_home_out = count_home_out;
        }
    }


    /**
     * Header for the match: team names, logos, league, a forecast text and four averages. All ten
     * fields are strings.
     */
    public class Main{

        /**
         * avgPointHome, avgPointAway, avgPointH2H and avgPoint are kept as text, unlike the float
         * average in DataFull.
         */
        private String avgPointHome;
        private String avgPointAway;
        private String avgPointH2H;
        private String forecast;
        private String avgPoint;
        private String logo_home;
        private String logo_away;
        private String home;
        private String away;
        private String league;

        public String getAway() {
            return away;
        }

        public void setAway(String away) {
            this.away = away;
        }

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public String getAvgPoint() {
            return avgPoint;
        }

        public void setAvgPoint(String avgPoint) {
            this.avgPoint = avgPoint;
        }

        public String getAvgPointAway() {
            return avgPointAway;
        }

        public void setAvgPointAway(String avgPointAway) {
            this.avgPointAway = avgPointAway;
        }

        public String getAvgPointHome() {
            return avgPointHome;
        }

        public void setAvgPointHome(String avgPointHome) {
            this.avgPointHome = avgPointHome;
        }

        public String getAvgPointH2H() {
            return avgPointH2H;
        }

        public void setAvgPointH2H(String avgPointH2H) {
            this.avgPointH2H = avgPointH2H;
        }

        public String getForecast() {
            return forecast;
        }

        public void setForecast(String forecast) {
            this.forecast = forecast;
        }

        public String getLogo_away() {
            return logo_away;
        }

        public void setLogo_away(String logo_away) {
            this.logo_away = logo_away;
        }

        public String getLogo_home() {
            return logo_home;
        }

        public void setLogo_home(String logo_home) {
            this.logo_home = logo_home;
        }

        public String getLeague() {
            return league;
        }

        public void setLeague(String league) {
            this.league = league;
        }
    }




}
