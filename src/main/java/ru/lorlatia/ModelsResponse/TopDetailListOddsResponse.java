/*
 * Holds a list of odds groups, each named by nameOdds and listing author rows with their odds,
 * prohod and profit values, all as strings.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class TopDetailListOddsResponse {
    private List<Data> data;
    private String status;

    public List<Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Data {
        private String nameOdds;
        private List<ListOdds> listOdds;

        public String getNameOdds() {
            return nameOdds;
        }

        public List<ListOdds> getListOdds() {
            return listOdds;
        }

        /**
         * Each entry is one author row; every value, numeric-looking ones included, stays text, so
         * sorting by odds or profit needs parsing first.
         */
        public static class ListOdds {
            private String id;
            private String author;
            private String odds;
            private String prohod;
            private String profit;

            public String getId() {
                return id;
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
