/*
 * Describes one prediction entry: the match teams, league, logos, result and scores, plus
 * per-outcome odds, percentages and color strings for home, draw and away. Almost every value is
 * kept as a String exactly as received, except the int id and the long dateAdd. Two fields use
 * @SerializedName to map the JSON keys date_add and id_live onto camelCase names, while the rest
 * match their keys by field name. It extends RobobetsResponse and implements Serializable, so it
 * can be passed wherever either type is expected. It holds plain data with no logic.
 */
package ru.lorlatia.ModelsResponse.robobet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RobobetData extends RobobetsResponse implements Serializable {

    /**
     * date is a text value separate from the numeric dateAdd below. Neither is converted into the
     * other here.
     */
    private String date;
    private String home;
    private String away;
    private String odds;
    private String result;
    private String result_home;
    private String result_away;
    /**
     * Each outcome has a triple of kf_, percent_ and percent_*_color values, for home, draw and
     * away. They are stored as strings, so numeric use needs parsing by the caller, which fails on
     * null or non-numeric text.
     */
    private String kf_home;
    private String percent_home;
    private String percent_home_color;
    private String kf_draw;
    private String percent_draw;
    private String percent_draw_color;
    private String kf_away;
    private String percent_away;
    private String percent_away_color;
    private String winner;
    private String logo_home;
    private String logo_away;
    /**
     * id is a primitive, so a missing key leaves it at 0 instead of null.
     */
    private int id;
    private String rating;
    private String league;
    private String logo_league;
    /**
     * The JSON key date_add fills this long. If the key is absent it stays 0.
     */
    @SerializedName("date_add")
    private long dateAdd;
    /**
     * The JSON key id_live fills idLive, which stays null when the key is absent.
     */
    @SerializedName("id_live")
    private String idLive;


    public String getPercent_draw_color() {
        return percent_draw_color;
    }

    public void setPercent_draw_color(String percent_draw_color) {
        this.percent_draw_color = percent_draw_color;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult_away() {
        return result_away;
    }

    public void setResult_away(String result_away) {
        this.result_away = result_away;
    }

    public String getPercent_home_color() {
        return percent_home_color;
    }

    public void setPercent_home_color(String percent_home_color) {
        this.percent_home_color = percent_home_color;
    }

    public String getPercent_away() {
        return percent_away;
    }

    public void setPercent_away(String percent_away) {
        this.percent_away = percent_away;
    }

    public String getResult_home() {
        return result_home;
    }

    public void setResult_home(String result_home) {
        this.result_home = result_home;
    }

    public String getKf_draw() {
        return kf_draw;
    }

    public void setKf_draw(String kf_draw) {
        this.kf_draw = kf_draw;
    }

    public String getLogo_away() {
        return logo_away;
    }

    public void setLogo_away(String logo_away) {
        this.logo_away = logo_away;
    }

    public String getKf_away() {
        return kf_away;
    }

    public void setKf_away(String kf_away) {
        this.kf_away = kf_away;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public String getKf_home() {
        return kf_home;
    }

    public void setKf_home(String kf_home) {
        this.kf_home = kf_home;
    }

    public String getPercent_away_color() {
        return percent_away_color;
    }

    public void setPercent_away_color(String percent_away_color) {
        this.percent_away_color = percent_away_color;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getLogo_league() {
        return logo_league;
    }

    public void setLogo_league(String logo_league) {
        this.logo_league = logo_league;
    }

    public String getLogo_home() {
        return logo_home;
    }

    public void setLogo_home(String logo_home) {
        this.logo_home = logo_home;
    }

    public String getPercent_home() {
        return percent_home;
    }

    public void setPercent_home(String percent_home) {
        this.percent_home = percent_home;
    }

    public String getPercent_draw() {
        return percent_draw;
    }

    public void setPercent_draw(String percent_draw) {
        this.percent_draw = percent_draw;
    }

    public long getDateAdd() {
        return dateAdd;
    }

    public void setDateAdd(long dateAdd) {
        this.dateAdd = dateAdd;
    }

    public String getIdLive() {
        return idLive;
    }

    public void setIdLive(String idLive) {
        this.idLive = idLive;
    }
}
