/*
 * A reply carrying a list of comments, a status string and two integer counts, perpages and
 * totalevent, which the getters pass through unchanged.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class CommentsResponse {
    private List<Data> data;
    private String status;
    private int perpages;
    private int totalevent;

    public List<Data> getData() {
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

    /**
     * foto is a file name under the site's uploads/fotos/, or "".
     */
    public static class Data {
        /**
         * user_id is a string, so compare it with equals.
         */
        private String user_id;
        private String author;
        /**
         * Check for "" before appending this to the uploads/fotos/ path, since an empty name gives
         * the folder path rather than a file.
         */
        private String foto;
        private String date;
        private String text;

        public String getUser_id() {
            return user_id;
        }

        public String getAuthor() {
            return author;
        }

        public String getFoto() {
            return foto;
        }

        public String getDate() {
            return date;
        }

        public String getText() {
            return text;
        }
    }
}
