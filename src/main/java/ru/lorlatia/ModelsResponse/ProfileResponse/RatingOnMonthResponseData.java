/*
 * Carries one row of a monthly rating result as a flat set of fields with matching accessors.
 * Nothing is computed, parsed or validated here.
 */
package ru.lorlatia.ModelsResponse.ProfileResponse;

public class RatingOnMonthResponseData {

    /**
     * Unset String fields stay null, while unset int fields stay 0. A missing win or lose count
     * therefore reads the same as a real zero.
     */
    private String proc;
    private String wait;
    private String avgkf;
    private String notavatar;
    private String rating;
    private String draw;
    private String avgsum;
    /**
     * The single-letter fields m and y are kept as raw Strings, like most fields here, and are
     * passed through untouched.
     */
    private String m;
    private String roi;
    private String approve;
    private String y;
    private String id;
    private String profit;
    /**
     * lose and win are the only int fields in this class. Every other value is a String, so any
     * arithmetic on rating, profit, roi or the averages needs parsing first, and a non-numeric
     * string will fail there rather than here.
     */
    private int lose;
    private int win;
    /**
     * idstage is a String here, as in the tournament models, so comparing it with their idstage
     * values needs equals rather than ==.
     */
    private String idstage;

    public String getProc() {
        return proc;
    }

    public void setProc(String proc) {
        this.proc = proc;
    }

    public String getWait() {
        return wait;
    }

    public void setWait(String wait) {
        this.wait = wait;
    }

    public String getAvgkf() {
        return avgkf;
    }

    public void setAvgkf(String avgkf) {
        this.avgkf = avgkf;
    }

    public String getNotavatar() {
        return notavatar;
    }

    public void setNotavatar(String notavatar) {
        this.notavatar = notavatar;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getAvgsum() {
        return avgsum;
    }

    public void setAvgsum(String avgsum) {
        this.avgsum = avgsum;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getRoi() {
        return roi;
    }

    public void setRoi(String roi) {
        this.roi = roi;
    }

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public int getLose() {
        return lose;
    }

    public void setLose(int lose) {
        this.lose = lose;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public String getIdstage() {
        return idstage;
    }

    public void setIdstage(String idstage) {
        this.idstage = idstage;
    }
}
