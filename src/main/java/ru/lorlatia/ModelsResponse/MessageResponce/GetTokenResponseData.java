/*
 * Holds two independent strings, token and token_notify. Both are null until set, and neither
 * setter touches the other.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

public class GetTokenResponseData {
    private String token;
    private String token_notify;

    public String getToken_notify() {return token_notify;}
    public void setToken_notify(String token_notify) {this.token_notify = token_notify;}
    public String getToken() {return token;}
    public void setToken(String token) {this.token = token;}
}
