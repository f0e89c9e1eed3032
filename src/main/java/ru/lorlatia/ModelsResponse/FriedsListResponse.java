/*
 * A friends-list reply: a status, a totalevent count and the data list. totalevent is stored
 * separately from the list's size and defaults to 0 when unset.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

public class FriedsListResponse {
    private String status;
    private int totalevent;
    private List<FriedsListResponseData> data;

    public List<FriedsListResponseData> getData() {
        return data;
    }

    public void setData(List<FriedsListResponseData> data) {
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
