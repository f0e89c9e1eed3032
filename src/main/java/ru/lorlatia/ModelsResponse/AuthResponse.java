/*
 * Wraps a login reply: a status, an error message and a Data holding the user token and its id.
 * Each SerializedName key matches its field name, so renaming a field keeps the JSON mapping.
 */
package ru.lorlatia.ModelsResponse;

import com.google.gson.annotations.SerializedName;

public class AuthResponse {

    @SerializedName("status")
    private String status;

    /**
     * There is no setter, so this field is set only when the object is filled reflectively.
     */
    @SerializedName("errormessage")
    private String errormessage;

    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getErrormessage() {
        return errormessage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so code outside needs an AuthResponse instance to construct one
     * with new.
     */
    public class Data {

        @SerializedName("user_token")
        private String user_token;

        @SerializedName("user_token_id")
        private String user_token_id;

        public String getUser_token() {
            return user_token;
        }

        public void setUser_token(String user_token) {
            this.user_token = user_token;
        }

        public String getUser_token_id() {
            return user_token_id;
        }

        public void setUser_token_id(String user_token_id) {
            this.user_token_id = user_token_id;
        }
    }


}
