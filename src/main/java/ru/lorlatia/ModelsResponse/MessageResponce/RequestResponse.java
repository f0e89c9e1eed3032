/*
 * Holds the request entries, a total count and a status string. The entries are kept in an array
 * rather than a list.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

public class RequestResponse {
    /**
     * The getter returns this array itself, so element writes by a caller change this object; it
     * is null until set.
     */
    private RequestResponseData[] data;
    private String status;
    private int totalevent;

    public RequestResponseData[] getData() {return data;}
    public void setData(RequestResponseData[] data) {this.data = data;}
    public int getTotalevent() {return totalevent;}
    public void setTotalevent(int totalevent) {this.totalevent = totalevent;}
    public String getStatus() {return status;}
    public void setStatus(String status) {this.status = status;}
}
