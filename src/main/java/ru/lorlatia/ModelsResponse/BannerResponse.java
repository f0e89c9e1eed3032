/*
 * A reply pairing a status string with one AdData object, not a list.
 */
package ru.lorlatia.ModelsResponse;

public class BannerResponse {
    private AdData data;
    private String status;

    public AdData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
