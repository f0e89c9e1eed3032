/*
 * Holds a paged list of favorites: the data items, the total event count, the page size and a
 * status string.
 */
package ru.lorlatia.ModelsResponse.favorite;

import java.util.List;

public class FavoriteResponse {

    /**
     * These fields have no annotations, so any name-based mapping must use these exact keys. The
     * two ints stay 0 when their keys are absent, and data stays null rather than empty.
     */
    private List<FavoriteResponseData> data ;
    private int totalevent;
    private int perpages;
    private String status;

    public List<FavoriteResponseData> getData() {
        return data;
    }

    public void setData(List<FavoriteResponseData> data) {
        this.data = data;
    }

    public int getTotalevent() {
        return totalevent;
    }

    public void setTotalevent(int totalevent) {
        this.totalevent = totalevent;
    }

    public int getPerpages() {
        return perpages;
    }

    public void setPerpages(int perpages) {
        this.perpages = perpages;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
