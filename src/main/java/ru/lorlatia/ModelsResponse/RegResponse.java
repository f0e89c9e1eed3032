package ru.lorlatia.ModelsResponse;

/**
 * On "OK", data.code_id is sent back with the e-mailed code to confirm the account.
 */
public class RegResponse {
    private Data data;
    private String status;
    private String errormessage;

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getErrormessage() {
        return errormessage;
    }

    public static class Data {
        private String code_id;

        public String getCode_id() {
            return code_id;
        }
    }
}
