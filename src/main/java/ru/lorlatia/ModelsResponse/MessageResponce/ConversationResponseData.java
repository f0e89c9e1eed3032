/*
 * Holds one message in a conversation. The three constructors each fill a different subset of
 * fields and leave the rest at null or 0. There is no no-argument constructor, so any new instance
 * must be given at least my and message; the remaining fields can only be filled later through
 * setters. Only datetime and pread are int; all other fields are Strings.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

public class ConversationResponseData {
    private String author;
    private String date;
    private String message;
    private String pid;
    private String my;
    private String foto;
    private String pmdate;
    /**
     * datetime and pread are int, and none of the three constructors sets them, so they read 0
     * until their setters run.
     */
    private int datetime;
    private int pread;
    private String puser_group;
    private String type_pm;
    private String new_message ;
    private String user_id;
    private String state;

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getDate() {return date;}
    public void setDate(String date) {this.date = date;}
    public String getNew_message() {return new_message;}
    public void setNew_message(String new_message) {this.new_message = new_message;}
    public String getType_pm() {return type_pm;}
    public void setType_pm(String typepm) {this.type_pm = typepm;}
    public String getAuthor() {return author;}
    public void setAuthor(String author) {this.author = author;}
    public String getPmdate() {return pmdate;}
    public void setPmdate(String pmdate) {this.pmdate = pmdate;}
    public String getPid() {return pid;}
    public void setPid(String pid) {this.pid = pid;}
    public String getMessage() {return message;}
    public void setMessage(String message) {this.message = message;}
    public String getPuser_group() {return puser_group;}
    public void setPuser_group(String puser_group) {this.puser_group = puser_group;}
    public String getMy() {return my;}
    public void setMy(String my) {this.my = my;}
    public int getDatetime() {return datetime;}
    public void setDatetime(int datetime) {this.datetime = datetime;}
    public String getUser_id() {return user_id;}
    public void setUser_id(String user_id) {this.user_id = user_id;}
    public int getPread() {return pread;}
    public void setPread(int pread) {this.pread = pread;}
    public String getState() {return state;}
    public void setState(String state) {this.state = state;}

    /**
     * Sets only my and message. Every other String field stays null, and datetime and pread stay
     * 0; for example, new ConversationResponseData("1", "hi") has a null date.
     */
    public ConversationResponseData(String my,String message){
        this.my = my;
        this.message = message;
    }

    /**
     * Fills seven of the fourteen fields, leaving foto, pmdate, datetime, pread, puser_group,
     * type_pm and new_message at their defaults. state comes before user_id in the argument list,
     * so swapping them silently stores each value in the other field.
     */
    public ConversationResponseData( String author, String date, String message, String pid, String my, String state, String user_id) {
        this.author = author;
        this.date = date;
        this.message = message;
        this.pid = pid;
        this.my = my;
        this.state = state;
        this.user_id = user_id;
    }

    /**
     * Same as the two-argument form plus date. The order here is my, message, date, while the
     * seven-argument form takes date second.
     */
    public ConversationResponseData(String my,String message,String date){
        this.my = my;
        this.message = message;
        this.date = date;
    }

}
