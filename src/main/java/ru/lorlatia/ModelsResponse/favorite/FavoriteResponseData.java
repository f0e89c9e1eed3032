/*
 * Holds one favourite forecast with its author, date, rating, kf, scores res1 and res2, the odds
 * as strings, and its matches as FavoriteResponseDataCommand entries.
 */
package ru.lorlatia.ModelsResponse.favorite;

import java.util.List;

/**
 * date is in epoch seconds; type is "prognoz" or "express"; state is "read" once opened.
 */
public class FavoriteResponseData {
    private String id;
    private String type;
    /**
     * Compared as text, so "read".equals(state) is the test, and it also gives false when state is
     * null.
     */
    private String state;
    private String author_id;
    private String author;
    /**
     * Multiply the parsed seconds by 1000 for Java time; for example "90" gives 90000 ms.
     */
    private String date;
    private String rating;
    private String kf;
    private String res1;
    private String res2;
    private List<String> odds;
    private List<FavoriteResponseDataCommand> command;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public String getRating() {
        return rating;
    }

    public String getKf() {
        return kf;
    }

    public String getRes1() {
        return res1;
    }

    public String getRes2() {
        return res2;
    }

    public List<String> getOdds() {
        return odds;
    }

    public List<FavoriteResponseDataCommand> getCommand() {
        return command;
    }
}
