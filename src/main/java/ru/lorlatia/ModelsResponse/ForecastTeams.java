package ru.lorlatia.ModelsResponse;

/**
 * The two teams of a match, as the forecast feed, the forecast details and the top-bet detail send them.
 */
public class ForecastTeams {
    private String home;
    private String away;
    private String logo_home;
    private String logo_away;

    public String getHome() {
        return home;
    }

    public String getAway() {
        return away;
    }

    public String getLogo_home() {
        return logo_home;
    }

    public String getLogo_away() {
        return logo_away;
    }
}
