/*
 * Holds one favourite contact shown in messages: id, name, photo and pmstatus, all kept as strings
 * and read only through getters.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

public class FavoriteInMessageResponseData {
    private String user_id;
    private String name;
    private String foto;
    private String pmstatus;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getFoto() {
        return foto;
    }

    public String getPmstatus() {
        return pmstatus;
    }
}
