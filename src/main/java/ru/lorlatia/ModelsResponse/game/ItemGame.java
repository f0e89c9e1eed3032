/*
 * Holds a game's id and name and lets Android pass it between screens as a Parcelable.
 */
package ru.lorlatia.ModelsResponse.game;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemGame implements Parcelable {
    private String id;
    private String name;

    public ItemGame() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them, id then name; changing one order
     * without the other swaps the two values.
     */
    protected ItemGame(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<ItemGame> CREATOR = new Creator<ItemGame>() {
        @Override
        public ItemGame createFromParcel(Parcel in) {
            return new ItemGame(in);
        }

        @Override
        public ItemGame[] newArray(int size) {
            return new ItemGame[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
