/*
 * One user in a list: string id, name and foto. With no equals override, removing it from a list
 * matches by identity.
 */
package ru.lorlatia.ModelsResponse;

public class FriedsListResponseData {
    private String id;
    private String name;
    private String foto;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFoto() {
        return foto;
    }
}
