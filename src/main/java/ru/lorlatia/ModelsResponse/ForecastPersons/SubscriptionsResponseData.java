/*
 * One subscription to an author: the author's id and name, an email and three int flags. Test a
 * channel with == 1, e.g. state_push 1 means push is on; the value is not a boolean, so != 0 is
 * not the same test.
 */
package ru.lorlatia.ModelsResponse.ForecastPersons;

/**
 * The state_* flags are 1 when that channel is on.
 */
public class SubscriptionsResponseData {
    private String id;
    private String author_id;
    private String author;
    private String email;
    private int state_rss;
    private int state_push;
    private int state_email;

    public String getId() {
        return id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor() {
        return author;
    }

    public String getEmail() {
        return email;
    }

    public int getState_rss() {
        return state_rss;
    }

    public int getState_push() {
        return state_push;
    }

    public int getState_email() {
        return state_email;
    }
}
