/*
 * Base class that the express and the single forecast Data classes extend, so one deserialized
 * object carries both these shared values and the subclass's own. Numeric-looking values such as
 * kf, sum, user_rating, view_num and comm_num arrive as strings and need parsing; user_bank is the
 * only numeric field, a float.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

/**
 * The part of a forecast that the feed and both detail answers share: its odds and its author.
 */
public class ForecastAuthorData {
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
}
