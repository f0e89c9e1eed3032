/*
 * Holds a parsed news-filter reply: a status and a Data with two categories, each an id plus a
 * list of sports that each carry their own list of sub-sports. Values are only read through
 * getters and nothing here assigns them, so a key the reply lacks leaves null.
 */
package ru.lorlatia.ModelsResponse;

/**
 * News categories "pro" and "newbie", each with its sports and their sub-sports.
 */
public class ListNewsFiltersResponse {
    private Data data;
    private String status;

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class Data {
        private Pro pro;
        private Newbie newbie;

        public Pro getPro() {
            return pro;
        }

        public Newbie getNewbie() {
            return newbie;
        }

        public static class Pro {
            private String id;
            /**
             * java.util.List is spelled out because, inside Pro, the bare name List means the
             * nested class declared below.
             */
            private java.util.List<List> list;

            public String getId() {
                return id;
            }

            public java.util.List<List> getList() {
                return list;
            }

            public static class List {
                private String id;
                private String name;
                /**
                 * Inside this class too, List means the enclosing nested class, so the collection
                 * type has to be written in full.
                 */
                private java.util.List<SubList> list;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public java.util.List<SubList> getList() {
                    return list;
                }

                public static class SubList {
                    private String id;
                    private String name;

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }

        /** The same shape as pro; its List and SubList are pro's. */
        public static class Newbie extends Pro {
        }
    }
}
