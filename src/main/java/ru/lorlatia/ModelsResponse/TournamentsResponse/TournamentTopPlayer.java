/*
 * Holds one player's row in a tournament table, with each Gson key bound by @SerializedName to the
 * field of the same name.
 */
package ru.lorlatia.ModelsResponse.TournamentsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tournament rating row; the numbers come as Strings.
 */
public class TournamentTopPlayer {
    /**
     * The key here is iduser, not id as in TopUsersInfoResponseData, so the two row types cannot
     * share one parse.
     */
    @Expose
    @SerializedName("iduser")
    private String iduser;
    @Expose
    @SerializedName("author")
    private String author;
    @Expose
    @SerializedName("profit")
    private String profit;
    /**
     * Stays a String; parse it before any arithmetic, e.g. "55.5" through Double.parseDouble gives
     * 55.5.
     */
    @Expose
    @SerializedName("proc")
    private String proc;
    @Expose
    @SerializedName("win")
    private String win;
    @Expose
    @SerializedName("lose")
    private String lose;
    @Expose
    @SerializedName("draw")
    private String draw;

    public String getIduser() {
        return iduser;
    }

    public String getAuthor() {
        return author;
    }

    public String getProfit() {
        return profit;
    }

    public String getProc() {
        return proc;
    }

    public String getWin() {
        return win;
    }

    public String getLose() {
        return lose;
    }

    public String getDraw() {
        return draw;
    }
}
