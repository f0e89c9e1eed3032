/*
 * Holds one page of monthly rating rows together with the page's totalevent, perpages and status
 * values. Every member is a plain getter or setter with no checks or defaults beyond Java's own.
 * The list is stored and returned as the same reference, so edits made through getData change this
 * object.
 */
package ru.lorlatia.ModelsResponse.ProfileResponse;

import java.util.List;

public class RatingOnMonthResponse {

    /**
     * Stays null until setData runs, so callers must null-check before iterating.
     */
    private List<RatingOnMonthResponseData> data;
    private int totalevent;
    private int perpages;
    private String status;

    public List<RatingOnMonthResponseData> getData() {
        return data;
    }

    public void setData(List<RatingOnMonthResponseData> data) {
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
