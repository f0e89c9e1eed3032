/*
 * Holds the home and away names and logo strings of one matchup, with no logic. The underscored
 * names are kept as written, so any name-based mapping must use the keys logo_away and logo_home.
 */
package ru.lorlatia.ModelsResponse.favorite;

public class FavoriteResponseDataCommand {
    private String away;
    private String logo_away;
    private String logo_home;
    private String home;

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public String getLogo_away() {
        return logo_away;
    }

    public void setLogo_away(String logo_away) {
        this.logo_away = logo_away;
    }

    public String getLogo_home() {
        return logo_home;
    }

    public void setLogo_home(String logo_home) {
        this.logo_home = logo_home;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }
}
