/*
 * Holds a sport's int id and name, passed between Android screens as a Parcelable.
 */
package ru.lorlatia.ModelsResponse.sport;

import android.os.Parcel;
import android.os.Parcelable;

public class Sport implements Parcelable {
    private int id;
    private String name;

    public Sport() {
    }

    /**
     * Reads readInt then readString, mirroring writeToParcel; the int must come first or the
     * parcel is misread.
     */
    protected Sport(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild Sport objects from a parcel, with
     * newArray sizing arrays of them.
     */
    public static final Creator<Sport> CREATOR = new Creator<Sport>() {
        @Override
        public Sport createFromParcel(Parcel in) {
            return new Sport(in);
        }

        @Override
        public Sport[] newArray(int size) {
            return new Sport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
