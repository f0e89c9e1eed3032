/*
 * Holds one page of forecast records along with paging numbers and a status string. Each field is
 * reached only through its plain getter and setter, and nothing is checked or derived.
 */
package ru.lorlatia.ModelsResponse.ForecastPersons;

import java.util.List;

public class ForecastPersonResponce {
    /**
     * Null until setData runs, and getData returns this same list reference, so a caller's edits
     * to it show through.
     */
    private List<ForecastPersonResponceData> data;
    private int perpages;
    private String status;
    private int totalevent;

    public int getTotalevent() { return totalevent; }
    public void setTotalevent(int totalevent) { this.totalevent = totalevent; }
    public int getPerpages() { return perpages; }
    public void setPerpages(int perpages) { this.perpages = perpages; }
    public String getStatus() {return status; }
    public void setStatus(String status) { this.status = status; }
    public List<ForecastPersonResponceData> getData() { return data; }
    public void setData(List<ForecastPersonResponceData> data) { this.data = data; }

}
