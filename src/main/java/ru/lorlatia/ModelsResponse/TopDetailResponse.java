/*
 * Holds the detail of one top match: the fields inherited from ForecastTeams, a result string, a
 * DataOdds block of six integer counts, and a list of DataUsers rows. The counts are ints, so
 * missing keys read as 0, while every user row keeps its values as strings.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class TopDetailResponse {
    private Data data;
    private String status;

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Data extends ForecastTeams {
        private String result;
        private DataOdds dataOdds;
        private List<DataUsers> dataUsers;

        public String getResult() {
            return result;
        }

        public DataOdds getDataOdds() {
            return dataOdds;
        }

        public List<DataUsers> getDataUsers() {
            return dataUsers;
        }

        /**
         * Because these six are ints, an absent key parses to 0 and cannot be told apart from a
         * real 0.
         */
        public static class DataOdds {
            private int home;
            private int draw;
            private int away;
            private int over;
            private int under;
            private int other;

            public int getHome() {
                return home;
            }

            public int getDraw() {
                return draw;
            }

            public int getAway() {
                return away;
            }

            public int getOver() {
                return over;
            }

            public int getUnder() {
                return under;
            }

            public int getOther() {
                return other;
            }
        }

        /**
         * Has the same five values as ListOdds in TopDetailListOddsResponse, except that its id
         * key is idnews, so the two row types cannot be swapped without mapping.
         */
        public static class DataUsers {
            private String idnews;
            private String author;
            private String odds;
            private String prohod;
            private String profit;

            public String getIdnews() {
                return idnews;
            }

            public String getAuthor() {
                return author;
            }

            public String getOdds() {
                return odds;
            }

            public String getProhod() {
                return prohod;
            }

            public String getProfit() {
                return profit;
            }
        }
    }
}
