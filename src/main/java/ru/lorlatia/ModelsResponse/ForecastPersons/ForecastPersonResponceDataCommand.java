/*
 * Holds the two sides of one pairing inside a forecast record: a home and an away name, each with
 * its own logo string.
 */
package ru.lorlatia.ModelsResponse.ForecastPersons;

public class ForecastPersonResponceDataCommand {
    /**
     * All four fields are null until their setters run; no constructor fills them.
     */
    private String home;
    private String away;
    private String logo_home;
    private String logo_away;

    public String getAway() { return away; }
    public void setAway(String away) { this.away = away; }
    public String getLogo_away() { return logo_away; }
    public void setLogo_away(String logo_away) { this.logo_away = logo_away; }
    public String getLogo_home() { return logo_home; }
    public void setLogo_home(String logo_home) { this.logo_home = logo_home; }
    public String getHome() { return home; }
    public void setHome(String home) { this.home = home; }
}
