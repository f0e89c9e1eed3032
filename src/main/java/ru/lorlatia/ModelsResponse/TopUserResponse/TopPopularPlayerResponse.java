/*
 * Wraps one page of popular-player rows with the same totalevent, perpages and status trio used by
 * the other list responses. The class only stores and returns values, with no paging arithmetic of
 * its own.
 */
package ru.lorlatia.ModelsResponse.TopUserResponse;

import java.util.List;

public class TopPopularPlayerResponse {

    private int totalevent;
    private int perpages;
    private String status;

    /**
     * The list is kept by reference, and it stays null when never set.
     */
    private List<TopPopularPlayerResponseData> data;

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

    public List<TopPopularPlayerResponseData> getData() {
        return data;
    }

    public void setData(List<TopPopularPlayerResponseData> data) {
        this.data = data;
    }

}
