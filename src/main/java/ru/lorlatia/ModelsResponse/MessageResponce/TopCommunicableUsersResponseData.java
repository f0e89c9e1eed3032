/*
 * Holds one user's entry in a top list: author, name, photo, user_id, two cnt values and a
 * new_message value, all as Strings. state_contact is the only int.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

public class TopCommunicableUsersResponseData {
    private String author;
    /**
     * cnt_global and cnt are Strings, so sorting by them compares text; if they hold digits, "10"
     * sorts before "9" unless they are parsed first.
     */
    private String cnt_global;
    private String cnt;
    private String name;
    private String new_message;
    private String foto;
    private String user_id;
    /**
     * Being a primitive int, state_contact reads 0 when unset, so a missing value cannot be told
     * apart from 0.
     */
    private int state_contact;

    public String getFoto() {return foto;}
    public void setFoto(String foto) {this.foto = foto;}
    public String getNew_message() {return new_message;}
    public void setNew_message(String new_message) {this.new_message = new_message;}
    public int getState_contact() {return state_contact;}
    public void setState_contact(int state_contact) {this.state_contact = state_contact;}
    public String getUser_id() {return user_id;}
    public void setUser_id(String user_id) {this.user_id = user_id;}
    public String getCnt_global() {return cnt_global;}
    public void setCnt_global(String cnt_global) {this.cnt_global = cnt_global;}
    public String getAuthor() {return author;}
    public void setAuthor(String author) {this.author = author;}
    public String getCnt() {return cnt;}
    public void setCnt(String cnt) {this.cnt = cnt;}
    public String getName() {return name;}
    public void setName(String name) {this.name = name;}


}
