/*
 * Holds a league's id, logo and name, all set in the one constructor. It does not override equals
 * or hashCode, so duplicates in collections are compared by identity.
 */
package ru.lorlatia.ModelsResponse;

public class FavoriteLeague {

    private String league_id;
    private String league_logo;
    private String league;

    public FavoriteLeague(String league_id, String league_logo, String league) {
        this.league_id = league_id;
        this.league_logo = league_logo;
        this.league = league;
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

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

}
