/*
 * Holds one tournament standing row as eleven strings, filled from JSON by Gson and passed between
 * Android components as a Parcelable. Gson fills the private fields by their serialized names, and
 * the getters and setters read and write them. The Parcel constructor and writeToParcel must move
 * the fields in one fixed order, because a Parcel stores bare strings with no names. CREATOR is
 * the entry point that Android uses to rebuild an instance from a Parcel.
 */
package ru.lorlatia.ModelsResponse.TournamentsResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinnerTournamentResponse implements Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: num, profit, proc, rrating,
     * win, lose, draw, wait, author, iduser, idstage. Reordering either side alone silently puts
     * values into the wrong fields, such as profit ending up in num. A null that was written comes
     * back as null.
     */
    protected WinnerTournamentResponse(Parcel in) {
        num = in.readString();
        profit = in.readString();
        proc = in.readString();
        rrating = in.readString();
        win = in.readString();
        lose = in.readString();
        draw = in.readString();
        wait = in.readString();
        author = in.readString();
        iduser = in.readString();
        idstage = in.readString();
    }

    /**
     * Android finds this public static final field named CREATOR when it unparcels the class, and
     * newArray lets it build typed arrays of the right size.
     */
    public static final Creator<WinnerTournamentResponse> CREATOR = new Creator<WinnerTournamentResponse>() {
        @Override
        public WinnerTournamentResponse createFromParcel(Parcel in) {
            return new WinnerTournamentResponse(in);
        }

        @Override
        public WinnerTournamentResponse[] newArray(int size) {
            return new WinnerTournamentResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for the Parcel constructor above; add new fields at
        // the same position in both places.
        dest.writeString(num);
        dest.writeString(profit);
        dest.writeString(proc);
        dest.writeString(rrating);
        dest.writeString(win);
        dest.writeString(lose);
        dest.writeString(draw);
        dest.writeString(wait);
        dest.writeString(author);
        dest.writeString(iduser);
        dest.writeString(idstage);
    }
    @Expose
    @SerializedName("num")
    private String num;
    @Expose
    @SerializedName("profit")
    private String profit;
    @Expose
    @SerializedName("proc")
    private String proc;
    @Expose
    @SerializedName("rrating")
    private String rrating;
    @Expose
    @SerializedName("win")
    private String win;
    @Expose
    @SerializedName("lose")
    private String lose;
    @Expose
    @SerializedName("draw")
    private String draw;
    @Expose
    @SerializedName("wait")
    private String wait;
    @Expose
    @SerializedName("author")
    private String author;
    @Expose
    @SerializedName("iduser")
    private String iduser;
    @Expose
    @SerializedName("idstage")
    private String idstage;


    public String getNum() { return num; }

    public void setNum(String num) { this.num = num; }

    public String getProfit() { return profit; }

    public void setProfit(String profit) { this.profit = profit; }

    public String getProc() { return proc; }

    public void setProc(String proc) { this.proc = proc; }

    public String getRrating() { return rrating; }

    public void setRrating(String rrating) { this.rrating = rrating; }

    public String getWin() { return win; }

    public void setWin(String win) { this.win = win; }

    public String getLose() { return lose; }

    public void setLose(String lose) { this.lose = lose; }

    public String getDraw() { return draw; }

    public void setDraw(String draw) { this.draw = draw; }

    public String getWait() { return wait; }

    public void setWait(String wait) { this.wait = wait; }

    public String getAuthor() { return author; }

    public void setAuthor(String author) { this.author = author; }

    public String getIduser() { return iduser; }

    public void setIduser(String iduser) { this.iduser = iduser; }

    public String getIdstage() { return idstage; }

    public void setIdstage(String idstage) { this.idstage = idstage; }

    @Override
    public String toString() {
        // Wraps every value in single quotes, so a missing value prints as num='null' rather than
        // being left out.
        return "WinnerTournamentResponse{" +
                "num='" + num + '\'' +
                ", profit='" + profit + '\'' +
                ", proc='" + proc + '\'' +
                ", rrating='" + rrating + '\'' +
                ", win='" + win + '\'' +
                ", lose='" + lose + '\'' +
                ", draw='" + draw + '\'' +
                ", wait='" + wait + '\'' +
                ", author='" + author + '\'' +
                ", iduser='" + iduser + '\'' +
                ", idstage='" + idstage + '\'' +
                '}';
    }

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public WinnerTournamentResponse() {}
}
