/*
 * Holds one page of winning-series rows with totalevent, perpages and status, in the same shape as
 * the other paged responses. Accessors store and return values directly, and the list reference is
 * shared with whoever set it.
 */
package ru.lorlatia.ModelsResponse.TopUserResponse;

import java.util.List;

public class TopUsersWinningSeriesResponse {

    private int totalevent;
    private int perpages;
    private String status;

    private List<TopUsersWinningSeriesResponseData> data;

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

    public List<TopUsersWinningSeriesResponseData> getData() {
        return data;
    }

    public void setData(List<TopUsersWinningSeriesResponseData> data) {
        this.data = data;
    }

}
