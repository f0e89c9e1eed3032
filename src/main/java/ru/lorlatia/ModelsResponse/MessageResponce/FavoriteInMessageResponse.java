/*
 * Holds one page of favorite entries with perpages, totalevent and a status string, each reached
 * only through its accessors.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

import java.util.List;

public class FavoriteInMessageResponse {
    /**
     * Null until setData runs, and returned by reference, so edits through getData change this
     * object.
     */
    private List<FavoriteInMessageResponseData> data;
    private int perpages;
    private String status;
    private int totalevent;

    public int getTotalevent() { return totalevent; }
    public void setTotalevent(int totalevent) { this.totalevent = totalevent; }
    public int getPerpages() { return perpages; }
    public void setPerpages(int perpages) { this.perpages = perpages; }
    public String getStatus() {return status; }
    public void setStatus(String status) { this.status = status; }
    public List<FavoriteInMessageResponseData> getData() { return data; }
    public void setData(List<FavoriteInMessageResponseData> data) { this.data = data; }
}
