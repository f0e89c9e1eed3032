/*
 * A reply with a status string and a list of bookmakers.
 */
package ru.lorlatia.ModelsResponse;

import java.io.Serializable;
import java.util.List;

public class GamblingCompaniesResponse {
    private List<Data> data;
    private String status;

    public List<Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A bookmaker; Serializable as the "result" extra of BookmakerDetailActivity.
     */
    public static class Data implements Serializable {
        /**
         * Every field is a String or a float, and both serialize, so the object can travel as an
         * Intent extra. A new field of a non-serializable type would make putting it into the
         * extra fail at run time.
         */
        private String id;
        private String name;
        private String logo_one;
        private String bonus;
        private String ref_link;
        /**
         * rating is the only numeric field; the others, id included, are strings.
         */
        private float rating;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo_one() {
            return logo_one;
        }

        public String getBonus() {
            return bonus;
        }

        public String getRef_link() {
            return ref_link;
        }

        public float getRating() {
            return rating;
        }
    }
}
