/*
 * Wraps a token reply as a status string plus a GetTokenResponseData payload.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

public class GetTokenResponse {
    private GetTokenResponseData data;
    private String status;

    public GetTokenResponseData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
