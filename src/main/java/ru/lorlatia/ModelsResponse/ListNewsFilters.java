package ru.lorlatia.ModelsResponse;

/**
 * A row of the news sport filter: a category (parentId) and its sport or sub-sport.
 */
public class ListNewsFilters {
    private String parentId;
    private String id;
    private String name;

    public ListNewsFilters(String parentId, String id, String name) {
        this.parentId = parentId;
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
