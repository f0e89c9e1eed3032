/*
 * Describes one user's row in a winning-series ranking as a flat set of String fields with
 * accessors. No value is parsed or checked, so the strings reach callers exactly as they were set.
 */
package ru.lorlatia.ModelsResponse.TopUserResponse;

public class TopUsersWinningSeriesResponseData {

    private String proc;
    private String wait;
    private String iduser;
    private String avgkf;
    private String author;
    /**
     * Unlike RatingOnMonthResponseData, lose and win are Strings here, so code that handles both
     * row types cannot share integer handling without parsing.
     */
    private String lose;
    private String rating;
    private String profitall;
    private String draw;
    private String avgsum;
    /**
     * win_series keeps its underscore in both the field and its accessors, getWin_series and
     * setWin_series. Renaming the field would change the key a name-based mapper binds to.
     */
    private String win_series;
    private String approve;
    /**
     * Every field here is a String, so an unset win is null rather than 0.
     */
    private String win;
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

    public String getIduser() {
        return iduser;
    }

    public void setIduser(String iduser) {
        this.iduser = iduser;
    }

    public String getAvgkf() {
        return avgkf;
    }

    public void setAvgkf(String avgkf) {
        this.avgkf = avgkf;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLose() {
        return lose;
    }

    public void setLose(String lose) {
        this.lose = lose;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getProfitall() {
        return profitall;
    }

    public void setProfitall(String profitall) {
        this.profitall = profitall;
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

    public String getWin_series() {
        return win_series;
    }

    public void setWin_series(String win_series) {
        this.win_series = win_series;
    }

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getIdstage() {
        return idstage;
    }

    public void setIdstage(String idstage) {
        this.idstage = idstage;
    }
}
