package ru.lorlatia.ModelsResponse;

import java.util.List;

/**
 * A page of the forecast feed; type is "prognoz" or "express".
 */
public class ListNewsResponse {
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

    public static class Data {
        private String id;
        private String type;
        private String date;
        private String result;
        private String rating;
        private String link_kf;
        private List<String> league;
        private List<String> odds;
        private List<Command> command;
        private String user_id;
        private String author;
        private String text;
        private String kf;
        private String sum;
        private String user_rating;
        private String view_num;
        private String comm_num;
        private float user_bank;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getDate() {
            return date;
        }

        public String getResult() {
            return result;
        }

        public String getRating() {
            return rating;
        }

        public String getLink_kf() {
            return link_kf;
        }

        public List<String> getLeague() {
            return league;
        }

        public List<String> getOdds() {
            return odds;
        }

        public List<Command> getCommand() {
            return command;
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
        }
    }
}
