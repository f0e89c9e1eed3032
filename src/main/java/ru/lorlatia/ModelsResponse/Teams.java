/*
 * Parcelable Sport subclass that adds a timestamp, stored as a long and exposed as a Date.
 */
package ru.lorlatia.ModelsResponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import ru.lorlatia.ModelsResponse.sport.Sport;

public class Teams extends Sport implements Parcelable {

    protected Teams(Parcel in) {
        super(in);
        // The parent's fields are read first through super(in), then unix_date as a long.
        unix_date = in.readLong();
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(unix_date);
    }

    public static final Creator<Teams> CREATOR = new Creator<Teams>() {
        @Override
        public Teams createFromParcel(Parcel in) {
            return new Teams(in);
        }

        @Override
        public Teams[] newArray(int size) {
            return new Teams[size];
        }
    };

    /**
     * Builds a new Date from the stored milliseconds on each call, so changing the returned Date
     * does not change this object; calling setDate with null throws NullPointerException.
     */
    public Date getDate() {
        return new Date(unix_date);
    }

    public void setDate(Date date) {
        this.unix_date = date.getTime();
    }

    private long unix_date;

}
