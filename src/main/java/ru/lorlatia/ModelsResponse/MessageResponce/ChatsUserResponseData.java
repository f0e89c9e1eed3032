/*
 * Holds one entry of the chat list: the other user's id, name and photo, the last text, an unread
 * count and a presence value.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

/**
 * online is "on" or "off"; maxdate (last seen) may be null.
 */
public class ChatsUserResponseData {
    private String user_id;
    private String name;
    private String foto;
    private String txt;
    /**
     * An int, so an absent unread count reads as 0.
     */
    private int cnt_noread;
    private String online;
    private String maxdate;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getFoto() {
        return foto;
    }

    public String getTxt() {
        return txt;
    }

    public int getCnt_noread() {
        return cnt_noread;
    }

    public String getOnline() {
        return online;
    }

    public String getMaxdate() {
        return maxdate;
    }
}
