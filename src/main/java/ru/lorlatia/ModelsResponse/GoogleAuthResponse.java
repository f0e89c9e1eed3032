/*
 * Wraps a Google sign-in reply as a status plus a token and token id. It is the same shape as
 * AuthResponse, but the data type is a static nested class.
 */
package ru.lorlatia.ModelsResponse;

public class GoogleAuthResponse {

    private String status;
    private GoogleAuthData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GoogleAuthData getData() {
        return data;
    }

    public void setData(GoogleAuthData data) {
        this.data = data;
    }

    /**
     * Public nested type, so code outside GoogleAuthResponse can name it and call its getters.
     */
    public static class GoogleAuthData {

        /**
         * Keeps the same token and token-id pair as AuthResponse.Data, under matching field names.
         */
        private String user_token;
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
