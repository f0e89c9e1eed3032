/*
 * Holds a list of ItemGame entries with a total count and a status, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor share one field
 * order: totalevent, status, then the list. The list elements are rebuilt through
 * ItemGame.CREATOR.
 */
package ru.lorlatia.ModelsResponse.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GamesResponse implements Parcelable {

    /**
     * totalevent is a String here, unlike the int count in FavoriteResponse, so callers must parse
     * it themselves.
     */
    private String totalevent;
    private List<ItemGame> data;
    private String status;

    public String getTotalevent() {
        return totalevent;
    }

    public void setTotalevent(String totalevent) {
        this.totalevent = totalevent;
    }

    public String getStatus() {
        // Never returns null: a missing status reads as "Error". The field itself can still hold
        // null, and that null survives parceling.
        if (status != null)
            return status;
        else return "Error";
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ItemGame> getData() {
        return data;
    }

    public void setData(List<ItemGame> data) {
        this.data = data;
    }

    public static final Creator<GamesResponse> CREATOR = new Creator<GamesResponse>() {
        @Override
        public GamesResponse createFromParcel(Parcel in) {
            return new GamesResponse(in);
        }

        @Override
        public GamesResponse[] newArray(int size) {
            return new GamesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalevent);
        dest.writeString(status);
        // The list goes last, so the Parcel constructor must read it last. A null list is written
        // as a marker and comes back as null, not as an empty list.
        dest.writeTypedList(data);
    }


    public GamesResponse() {

    }
    /**
     * Reads the fields in the same order they were written; changing the order on one side only
     * mixes up totalevent and status.
     */
    protected GamesResponse(Parcel in) {
        totalevent = in.readString();
        status = in.readString();
        data = in.createTypedArrayList(ItemGame.CREATOR);
    }
}
