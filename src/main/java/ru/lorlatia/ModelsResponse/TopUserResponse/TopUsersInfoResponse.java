/*
 * Wraps one page of top-user info rows plus the totalevent, perpages and status values, with plain
 * accessors only. The data list is neither copied nor defaulted, so getData returns null until
 * setData is called.
 */
package ru.lorlatia.ModelsResponse.TopUserResponse;

import java.util.List;

public class TopUsersInfoResponse {

    private List<TopUsersInfoResponseData> data;
    private int totalevent;
    private int perpages;
    private String status;

    public List<TopUsersInfoResponseData> getData() {
        return data;
    }

    public void setData(List<TopUsersInfoResponseData> data) {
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
