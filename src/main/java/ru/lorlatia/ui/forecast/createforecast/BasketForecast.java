/*
 * Holds one bet being assembled: its sport, teams, odds and championship, each settable on its
 * own. It is carried across Android component boundaries as a Parcelable. writeToParcel writes the
 * four fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package ru.lorlatia.ui.forecast.createforecast;

import android.os.Parcel;
import android.os.Parcelable;

import ru.lorlatia.ModelsResponse.Championship;
import ru.lorlatia.ModelsResponse.Odds;
import ru.lorlatia.ModelsResponse.Teams;
import ru.lorlatia.ModelsResponse.sport.Sport;

public class BasketForecast implements Parcelable {

    private Sport sport;
    private Teams teams;
    private Odds odds;
    private Championship championship;

    public BasketForecast() {
    }

    /**
     * Starts a bet from its sport alone; teams, odds and championship stay null until their
     * setters run.
     */
    public BasketForecast(Sport sport) {
        this.sport = sport;
    }

    /**
     * Reads must follow the order of writeToParcel exactly, since swapping two lines would hand
     * one field's data to another field's class loader.
     */
    protected BasketForecast(Parcel in) {
        sport = in.readParcelable(Sport.class.getClassLoader());
        teams = in.readParcelable(Teams.class.getClassLoader());
        odds = in.readParcelable(Odds.class.getClassLoader());
        championship = in.readParcelable(Championship.class.getClassLoader());
    }

    public static final Creator<BasketForecast> CREATOR = new Creator<BasketForecast>() {
        @Override
        public BasketForecast createFromParcel(Parcel in) {
            return new BasketForecast(in);
        }

        @Override
        public BasketForecast[] newArray(int size) {
            return new BasketForecast[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(sport, flags);
        dest.writeParcelable(teams, flags);
        dest.writeParcelable(odds, flags);
        dest.writeParcelable(championship, flags);
    }

    public Sport getSport() {
        return sport;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }

    public Teams getTeams() {
        return teams;
    }

    public void setTeams(Teams teams) {
        this.teams = teams;
    }

    public Odds getOdds() {
        return odds;
    }

    public void setOdds(Odds odds) {
        this.odds = odds;
    }

    public Championship getChampionship() {
        return championship;
    }

    public void setChampionship(Championship championship) {
        this.championship = championship;
    }
}
