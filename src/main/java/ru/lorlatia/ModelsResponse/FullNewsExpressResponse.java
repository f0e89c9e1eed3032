package ru.lorlatia.ModelsResponse;

import java.util.List;

/**
 * An express forecast; command, league, kf_express and odds run in parallel, one entry per event.
 */
public class FullNewsExpressResponse {
    private Data data;
    private String status;

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Data {
        private String date_add;
        private String rss;
        private String favorites;
        private List<Command> command;
        private List<String> league;
        private List<String> kf_express;
        private List<String> odds;
        private String user_id;
        private String author;
        private String text;
        private String kf;
        private String sum;
        private String user_rating;
        private String view_num;
        private String comm_num;
        private float user_bank;

        public String getDate_add() {
            return date_add;
        }

        public String getRss() {
            return rss;
        }

        public String getFavorites() {
            return favorites;
        }

        public List<Command> getCommand() {
            return command;
        }

        public List<String> getLeague() {
            return league;
        }

        public List<String> getKf_express() {
            return kf_express;
        }

        public List<String> getOdds() {
            return odds;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAuthor() {
            return author;
        }

        public String getText() {
            return text;
        }

        public String getKf() {
            return kf;
        }

        public String getSum() {
            return sum;
        }

        public String getUser_rating() {
            return user_rating;
        }

        public String getView_num() {
            return view_num;
        }

        public String getComm_num() {
            return comm_num;
        }

        public float getUser_bank() {
            return user_bank;
        }

        public static class Command {
            private String home;
            private String away;
            private String logo_home;
            private String logo_away;
            private String date;
            private String full_result;

            public String getHome() {
                return home;
            }

            public String getAway() {
                return away;
            }

            public String getLogo_home() {
                return logo_home;
            }

            public String getLogo_away() {
                return logo_away;
            }

            public String getDate() {
                return date;
            }

            public String getFull_result() {
                return full_result;
            }
        }
    }
}
