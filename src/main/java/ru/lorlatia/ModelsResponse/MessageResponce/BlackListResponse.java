/*
 * Holds one page of blacklist entries with perpages, totalevent and a status string, all set
 * through plain accessors.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

import java.util.List;

public class BlackListResponse {
    private List<BlackListResponseData> data;
    /**
     * perpages and totalevent are int, so an unset value reads 0 rather than null.
     */
    private int perpages;
    private String status;
    private int totalevent;

    public int getTotalevent() { return totalevent; }
    public void setTotalevent(int totalevent) { this.totalevent = totalevent; }
    public int getPerpages() { return perpages; }
    public void setPerpages(int perpages) { this.perpages = perpages; }
    public String getStatus() {return status; }
    public void setStatus(String status) { this.status = status; }
    public List<BlackListResponseData> getData() { return data; }
    public void setData(List<BlackListResponseData> data) { this.data = data; }
}
