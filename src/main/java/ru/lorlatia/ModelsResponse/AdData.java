/*
 * Holds one ad's image source, block, width, link and color. Only src and block have setters, so
 * width, link and color keep their defaults (0 or null) unless filled reflectively.
 */
package ru.lorlatia.ModelsResponse;

public class AdData {
    private String Src;
    private String block;
    private int width;
    private String link;
    private String color;

    public String getSrc() {
        return Src;
    }

    public void setSrc(String src) {
        Src = src;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public int getWidth() {
        return width;
    }

    public String getLink() {
        return link;
    }

    public String getColor() {
        return color;
    }
}
