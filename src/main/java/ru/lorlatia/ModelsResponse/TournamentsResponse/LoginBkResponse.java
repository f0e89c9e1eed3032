/*
 * Holds one value with its name_value label, both mapped by Gson annotations.
 */
package ru.lorlatia.ModelsResponse.TournamentsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginBkResponse {
    @Expose
    @SerializedName("value")
    private String value;
    /**
     * Read from the JSON key name_value, so renaming the field keeps the key.
     */
    @Expose
    @SerializedName("name_value")
    private String nameValue;

    public String getValue() {
        return value;
    }

    public String getNameValue() {
        return nameValue;
    }
}
