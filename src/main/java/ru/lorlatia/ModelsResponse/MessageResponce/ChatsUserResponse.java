/*
 * Holds one page of chat entries with paging numbers and a status string, using the same
 * four-field layout as the other paged wrappers.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

import java.util.List;

public class ChatsUserResponse {
    /**
     * getData returns this list reference unchanged, and it is null before setData runs.
     */
    private List<ChatsUserResponseData> data;
    private int perpages;
    private String status;
    private int totalevent;

    public List<ChatsUserResponseData> getData() {return data;}
    public void setData(List<ChatsUserResponseData> data) {this.data = data;}
    public int getTotalevent() {return totalevent;}
    public void setTotalevent(int totalevent) {this.totalevent = totalevent;}
    public int getPerpages() {return perpages;}
    public void setPerpages(int perpages) {this.perpages = perpages;}
    public String getStatus() {return status;}
    public void setStatus(String status) {this.status = status;}
}
