/*
 * Holds one page of conversation messages with perpages, totalevent and a status, through plain
 * getters and setters.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

import java.util.List;

public class ConversationResponse {
    /**
     * The list is not copied on set or get, so the caller and this object share the same instance.
     */
    private List<ConversationResponseData> data;
    private int perpages;
    private String status;
    private int totalevent;

    public List<ConversationResponseData> getData() {return data;}
    public void setData(List<ConversationResponseData> data) {this.data = data;}
    public int getTotalevent() {return totalevent;}
    public void setTotalevent(int totalevent) {this.totalevent = totalevent;}
    public int getPerpages() {return perpages;}
    public void setPerpages(int perpages) {this.perpages = perpages;}
    public String getStatus() {return status;}
    public void setStatus(String status) {this.status = status;}
}
