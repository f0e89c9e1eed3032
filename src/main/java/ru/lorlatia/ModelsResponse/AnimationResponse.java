/*
 * Two strings, block and link, read only through getters; nothing here sets them.
 */
package ru.lorlatia.ModelsResponse;

public class AnimationResponse {
    private String block;
    private String link;

    public String getBlock() {
        return block;
    }

    public String getLink() {
        return link;
    }
}
