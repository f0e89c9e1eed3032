/*
 * Parcelable list entry holding an outcome id and an odds name, both carried through a Parcel as
 * strings.
 */
package ru.lorlatia.ModelsResponse;

import android.os.Parcel;
import android.os.Parcelable;

import ru.lorlatia.ui.forecast.createforecast.bets.ListItem;

public class Odds extends ListItem implements Parcelable {

    private String idoutcome;
    private String odds_name;

    /**
     * Reads idoutcome and then odds_name, the same order writeToParcel writes them; changing one
     * order without the other swaps or misreads the values.
     */
    protected Odds(Parcel in) {
        idoutcome = in.readString();
        odds_name = in.readString();
    }

    public Odds() {

    }

    /**
     * Android uses this creator to rebuild an Odds from a Parcel and to allocate typed arrays,
     * whose slots start null.
     */
    public static final Creator<Odds> CREATOR = new Creator<Odds>() {
        @Override
        public Odds createFromParcel(Parcel in) {
            return new Odds(in);
        }

        @Override
        public Odds[] newArray(int size) {
            return new Odds[size];
        }
    };

    public String getIdoutcome() {
        return idoutcome;
    }

    public void setIdoutcome(String idoutcome) {
        this.idoutcome = idoutcome;
    }

    public String getOdds_name() {
        return odds_name;
    }

    public void setOdds_name(String odds_name) {
        this.odds_name = odds_name;
    }


    /**
     * Returns TYPE_EVENT for every Odds instance, whatever its fields hold.
     */
    @Override
    public int getType() {
        return TYPE_EVENT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idoutcome);
        dest.writeString(odds_name);
    }
}
