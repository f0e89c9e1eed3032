/*
 * Pairs a tournament stage id, from key idstage, with its display name, both read by Gson.
 */
package ru.lorlatia.ModelsResponse.TournamentsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TournamentSpinnerItem {
    @Expose
    @SerializedName("idstage")
    private String idstage;
    @Expose
    @SerializedName("name")
    private String name;

    public String getIdstage() {
        return idstage;
    }

    public String getName() {
        return name;
    }
}
