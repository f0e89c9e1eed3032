/*
 * Holds search results for people with a total count and a status string. There is no perpages
 * field here.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

import java.util.List;

public class SearchPeopleResponse {
    /**
     * Null until setData runs, and shared by reference with whoever passed it in.
     */
    private List<SearchPeopleResponseData> data;
    private String status;
    private int totalevent;

    public List<SearchPeopleResponseData> getData() {return data;}
    public void setData(List<SearchPeopleResponseData> data) {this.data = data;}
    public int getTotalevent() {return totalevent;}
    public void setTotalevent(int totalevent) {this.totalevent = totalevent;}
    public String getStatus() {return status;}
    public void setStatus(String status) {this.status = status;}
}
