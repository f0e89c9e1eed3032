/*
 * Wraps a list of subscription entries with a total count and a status string. Unlike
 * ForecastPersonResponce, it has no perpages field.
 */
package ru.lorlatia.ModelsResponse.ForecastPersons;

import java.util.List;

public class SubscriptionsResponse {
    private List<SubscriptionsResponseData> data;
    private String status;
    private int totalevent;

    /**
     * Returns the stored list itself, which is null until setData is called.
     */
    public List<SubscriptionsResponseData> getData() {
        return data;
    }

    public void setData(List<SubscriptionsResponseData> data) {
        this.data = data;
    }

    public int getTotalevent() {
        return totalevent;
    }

    public void setTotalevent(int totalevent) {
        this.totalevent = totalevent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
