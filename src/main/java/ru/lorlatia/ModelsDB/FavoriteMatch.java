/*
 * Holder for a saved match, tied to its account by account_id. Every other field has both a getter
 * and a setter; account_id can only be set, so it cannot be read back through this class. All the
 * match fields are strings, date included, and nothing here fixes the date format or checks any
 * value.
 */
package ru.lorlatia.ModelsDB;

/**
 * A row of the favorite_matches table.
 */
public class FavoriteMatch {
    private long id;
    private long account_id;
    /**
     * league_id and match_id are strings, so compare them with equals, not ==.
     */
    private String league_id;
    private String league_logo;
    private String match_id;
    private String league;
    private String sport;
    private String date;
    private String home;
    private String away;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public String getLeague_id() {
        return league_id;
    }

    public void setLeague_id(String league_id) {
        this.league_id = league_id;
    }

    public String getLeague_logo() {
        return league_logo;
    }

    public void setLeague_logo(String league_logo) {
        this.league_logo = league_logo;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }
}
