/*
 * A Sport subtype that adds no fields. It parcels entirely through Sport's code and supplies its
 * own CREATOR, so unparceled objects come back as Championship rather than Sport.
 */
package ru.lorlatia.ModelsResponse;

import android.os.Parcel;
import android.os.Parcelable;

import ru.lorlatia.ModelsResponse.sport.Sport;

public class Championship extends Sport {

    /**
     * Reads in the order defined by Sport, matching the super.writeToParcel call below.
     */
    protected Championship(Parcel in) {
        super(in);
    }

    public Championship() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    public static final Parcelable.Creator<Championship> CREATOR = new Parcelable.Creator<Championship>() {
        @Override
        public Championship createFromParcel(Parcel in) {
            return new Championship(in);
        }

        @Override
        public Championship[] newArray(int size) {
            return new Championship[size];
        }
    };
}
