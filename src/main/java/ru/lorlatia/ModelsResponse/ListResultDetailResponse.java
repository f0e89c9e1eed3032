/*
 * Holds one live score whose nine values are set once by the constructor and never changed
 * afterwards; callers read the id, both scores and livetime.
 */
package ru.lorlatia.ModelsResponse;

/**
 * One live score, from the live results request or rebuilt from a socket payload.
 */
public class ListResultDetailResponse {
    private String date;
    private boolean finished;
    private String name;
    private String league;
    private String id;
    private String result;
    private String res1;
    private String res2;
    private String livetime;

    /**
     * Takes the values in field order, so the nine getters of a socket payload can be passed
     * straight through in turn; two adjacent Strings given in the wrong order would still compile.
     */
    public ListResultDetailResponse(String date, boolean finished, String name, String league, String id,
                                    String result, String res1, String res2, String livetime) {
        this.date = date;
        this.finished = finished;
        this.name = name;
        this.league = league;
        this.id = id;
        this.result = result;
        this.res1 = res1;
        this.res2 = res2;
        this.livetime = livetime;
    }

    public String getId() {
        return id;
    }

    public String getRes1() {
        return res1;
    }

    public String getRes2() {
        return res2;
    }

    public String getLivetime() {
        return livetime;
    }
}
