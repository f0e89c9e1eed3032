/*
 * Holds one blocked user as three strings, id, display name and photo, read only through getters.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

public class BlackListResponseData {
    private String user_id;
    private String name;
    private String foto;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getFoto() {
        return foto;
    }
}
