/*
 * Describes one search filter: its label, the field name it fills, its input type, its current
 * value, and a list of options each holding an id and a name.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

/**
 * One search filter; type is "text", "checkbox", "select" or "date".
 */
public class SearchFiltersResponse {
    private String name;
    private String name_field;
    private String type;
    private String value;
    private List<List_value> list_value;

    public String getName() {
        return name;
    }

    public String getName_field() {
        return name_field;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public List<List_value> getList_value() {
        return list_value;
    }

    /**
     * Each option is an id and a name, both kept as strings.
     */
    public static class List_value {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
