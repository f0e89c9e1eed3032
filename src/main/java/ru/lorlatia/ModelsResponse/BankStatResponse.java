/*
 * Parcelable record of one bank statistic: a summed rate, an epoch date, a type and a format. Gson
 * keys come from SerializedName, and the JSON key unixdate fills date. The parcel constructor and
 * writeToParcel move the four fields in one fixed order.
 */
package ru.lorlatia.ModelsResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankStatResponse implements Parcelable {

    /**
     * Expose only affects Gson when it is built to exclude fields without the annotation;
     * otherwise every field maps anyway.
     */
    @Expose
    @SerializedName("sumrate")
    private float sumrate;
    @Expose
    @SerializedName("unixdate")
    private long date;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("format")
    private String format;


    /**
     * The read order (sumrate, type, format, date) must match writeToParcel exactly. Swapping any
     * two would hand fields the wrong bytes.
     */
    protected BankStatResponse(Parcel in) {
        sumrate = in.readFloat();
        type = in.readString();
        format = in.readString();
        date = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(sumrate);
        dest.writeString(type);
        dest.writeString(format);
        dest.writeLong(date);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<BankStatResponse> CREATOR = new Creator<BankStatResponse>() {
        @Override
        public BankStatResponse createFromParcel(Parcel in) {
            return new BankStatResponse(in);
        }

        @Override
        public BankStatResponse[] newArray(int size) {
            return new BankStatResponse[size];
        }
    };

    public float getSumrate() {
        return sumrate;
    }

    public void setSumrate(float sumrate) {
        this.sumrate = sumrate;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Sets only sumrate and date, leaving type and format null. Those nulls are written to and
     * read back from a parcel without error.
     */
    public BankStatResponse(float sumrate, long date) {
        this.sumrate = sumrate;
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
