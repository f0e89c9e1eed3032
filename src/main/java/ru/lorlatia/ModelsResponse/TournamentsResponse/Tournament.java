/*
 * Models one tournament entry that can be read from JSON through Gson's annotated keys and passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel handle the
 * same twelve strings and then the winner list, in one shared order. That order is the only thing
 * tying the two together, so any field added to one must be added to the other at the same
 * position. The public no-arg constructor and the setters let code build an instance without a
 * Parcel.
 */
package ru.lorlatia.ModelsResponse.TournamentsResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tournament implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("idstage")
    private String idstage;
    @Expose
    @SerializedName("date_endrequest")
    private String dateEndrequest;
    @Expose
    @SerializedName("date_start")
    private String dateStart;
    @Expose
    @SerializedName("date_stop")
    private String dateStop;
    @Expose
    @SerializedName("sport")
    private String sport;
    @Expose
    @SerializedName("count_member")
    private String countMember;
    @Expose
    @SerializedName("background")
    private String background;
    @Expose
    @SerializedName("short_description")
    private String shortDescription;
    @Expose
    @SerializedName("bonus")
    private String bonus;
    /**
     * The JSON key here is typetournir, while TournamentDescription reads its type from
     * type_turnir. The two classes do not share this key.
     */
    @Expose
    @SerializedName("typetournir")
    private String typetournir;
    @Expose
    @SerializedName("url_background")
    private String urlBackground;

    private List<WinnerTournamentResponse> top3List;

    /**
     * Reads values back in exactly the order writeToParcel wrote them. Parcel strings carry no
     * field names, so swapping two lines would silently put, for example, dateStart into idstage.
     */
    protected Tournament(Parcel in) {
        name = in.readString();
        idstage = in.readString();
        dateEndrequest = in.readString();
        dateStart = in.readString();
        dateStop = in.readString();
        sport = in.readString();
        countMember = in.readString();
        background = in.readString();
        shortDescription = in.readString();
        bonus = in.readString();
        typetournir = in.readString();
        urlBackground = in.readString();
        // createTypedArrayList uses the element CREATOR to rebuild each winner. A list written as
        // null comes back as null, not empty.
        top3List = in.createTypedArrayList(WinnerTournamentResponse.CREATOR);
    }

    /**
     * Writes the twelve strings and then the typed list, mirroring the constructor above. flags is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(idstage);
        dest.writeString(dateEndrequest);
        dest.writeString(dateStart);
        dest.writeString(dateStop);
        dest.writeString(sport);
        dest.writeString(countMember);
        dest.writeString(background);
        dest.writeString(shortDescription);
        dest.writeString(bonus);
        dest.writeString(typetournir);
        dest.writeString(urlBackground);
        // writeTypedList requires WinnerTournamentResponse to be Parcelable. It writes a marker
        // for a null list so the reader can restore null.
        dest.writeTypedList(top3List);
    }

    /**
     * Android looks up this static CREATOR by name when unparceling. newArray exists so arrays of
     * Tournament can be created from a Parcel.
     */
    public static final Creator<Tournament> CREATOR = new Creator<Tournament>() {
        @Override
        public Tournament createFromParcel(Parcel in) {
            return new Tournament(in);
        }

        @Override
        public Tournament[] newArray(int size) {
            return new Tournament[size];
        }
    };

    public List<WinnerTournamentResponse> getTop3List() {
        return top3List;
    }

    public void setTop3List(List<WinnerTournamentResponse> top3List) {
        this.top3List = top3List;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdstage() {
        return idstage;
    }

    public void setIdstage(String idstage) {
        this.idstage = idstage;
    }

    public String getDateEndrequest() {
        return dateEndrequest;
    }

    public void setDateEndrequest(String dateEndrequest) {
        this.dateEndrequest = dateEndrequest;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateStop() {
        return dateStop;
    }

    public void setDateStop(String dateStop) {
        this.dateStop = dateStop;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getCountMember() {
        return countMember;
    }

    public void setCountMember(String countMember) {
        this.countMember = countMember;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getTypetournir() {
        return typetournir;
    }

    public void setTypetournir(String typetournir) {
        this.typetournir = typetournir;
    }

    public String getUrlBackground() {
        return urlBackground;
    }

    public void setUrlBackground(String urlBackground) {
        this.urlBackground = urlBackground;
    }

    /**
     * Concatenates every field, including top3List through the list's own toString. A null value
     * prints as the text null rather than throwing.
     */
    @Override
    public String toString() {
        return "TournamentEndsResponse{" +
                "name='" + name + '\'' +
                ", idstage='" + idstage + '\'' +
                ", dateEndrequest='" + dateEndrequest + '\'' +
                ", dateStart='" + dateStart + '\'' +
                ", dateStop='" + dateStop + '\'' +
                ", sport='" + sport + '\'' +
                ", countMember='" + countMember + '\'' +
                ", background='" + background + '\'' +
                ", shortDescription='" + shortDescription + '\'' +
                ", bonus='" + bonus + '\'' +
                ", typetournir='" + typetournir + '\'' +
                ", urlBackground='" + urlBackground + '\'' +
                ", top3List=" + top3List +
                '}';
    }

    /**
     * Needed alongside the protected Parcel constructor so that Gson and other callers can create
     * an empty instance and fill it with setters.
     */
    public Tournament() {

    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
