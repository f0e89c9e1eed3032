/*
 * Holds a tournament standing: place, profit, rate and count, each bound by Gson to its own key
 * and kept as a string.
 */
package ru.lorlatia.ModelsResponse.TournamentsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyRatingTournament {
    @Expose
    @SerializedName("place")
    private String place;
    @Expose
    @SerializedName("profit")
    private String profit;
    @Expose
    @SerializedName("rate")
    private String rate;
    @Expose
    @SerializedName("count")
    private String count;

    public String getPlace() {
        return place;
    }

    public String getProfit() {
        return profit;
    }

    public String getRate() {
        return rate;
    }

    public String getCount() {
        return count;
    }
}
