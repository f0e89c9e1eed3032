/*
 * Holds one page of entries of TopCommunicableUsersResponseData along with perpages, totalevent
 * and a status string.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

import java.util.List;

public class TopCommunicableUsersResponse {
    /**
     * The list is stored and returned without copying; both int fields read 0 when unset.
     */
    private List<TopCommunicableUsersResponseData> data;
    private int perpages;
    private String status;
    private int totalevent;

    public List<TopCommunicableUsersResponseData> getData() {return data;}
    public void setData(List<TopCommunicableUsersResponseData> data) {this.data = data;}
    public int getTotalevent() {return totalevent;}
    public void setTotalevent(int totalevent) {this.totalevent = totalevent;}
    public int getPerpages() {return perpages;}
    public void setPerpages(int perpages) {this.perpages = perpages;}
    public String getStatus() {return status;}
    public void setStatus(String status) {this.status = status;}

}
