/*
 * Describes one popular-player row as plain stored values with getters and setters. The counts are
 * Strings, while lastdate is the only numeric field.
 */
package ru.lorlatia.ModelsResponse.TopUserResponse;

public class TopPopularPlayerResponseData {

    private String iduser;
    private String author;
    /**
     * num and both count fields are Strings, so sorting or summing them needs explicit parsing.
     */
    private String num;
    private String count_subscribe;
    private String count_email;
    /**
     * Held as a long, so values past the int range fit. An unset value reads as 0, and the unit of
     * the stored number is not fixed by this class.
     */
    private long lastdate;

    public String getIduser() {
        return iduser;
    }

    public void setIduser(String iduser) {
        this.iduser = iduser;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCount_subscribe() {
        return count_subscribe;
    }

    public void setCount_subscribe(String count_subscribe) {
        this.count_subscribe = count_subscribe;
    }

    public String getCount_email() {
        return count_email;
    }

    public void setCount_email(String count_email) {
        this.count_email = count_email;
    }

    public long getLastdate() {
        return lastdate;
    }

    public void setLastdate(long lastdate) {
        this.lastdate = lastdate;
    }
}
