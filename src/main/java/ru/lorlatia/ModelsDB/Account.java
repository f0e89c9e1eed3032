/*
 * Plain holder for one stored account, filled through its setters. Only id, token_id and token can
 * be read back; the last two form the credential pair that is sent with API calls such as the chat
 * and friend requests. The name, email, photo and server_id values can be set but are not readable
 * through this class.
 */
package ru.lorlatia.ModelsDB;

/**
 * A row of the accounts table; a guest row has a null name and no token.
 */
public class Account {
    private long id;
    private int server_id;
    private String name;
    private String email;
    private String photo;
    private int token_id;
    private String token;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setServer_id(int server_id) {
        this.server_id = server_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getToken_id() {
        return token_id;
    }

    public void setToken_id(int token_id) {
        this.token_id = token_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
