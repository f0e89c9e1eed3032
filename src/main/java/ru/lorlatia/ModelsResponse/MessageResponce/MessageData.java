/*
 * Holds one message's author, author link, date, text, pid, my flag and two state strings. It can
 * be built fully through the eight-argument constructor, or empty through the no-argument one and
 * then filled with setters.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

public class MessageData {
    private String author;
    private String linkauthor;
    private String date;
    private String message;
    private String pid;
    private String my;
    private String state;
    private String statetitle;

    /**
     * The arguments map to fields in declaration order. All eight are Strings, so passing them in
     * the wrong position still compiles and stores values in the wrong fields.
     */
    public MessageData(String author, String linkauthor, String date, String message, String pid, String my,String state, String statetitle) {
        this.author = author;
        this.linkauthor = linkauthor;
        this.date = date;
        this.message = message;
        this.pid = pid;
        this.my = my;
        this.state = state;
        this.statetitle = statetitle;
    }
    /**
     * Leaves all eight fields null, so every field must be set separately before use.
     */
    public MessageData() {
    }

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getLinkauthor() { return linkauthor; }
    public void setLinkauthor(String linkauthor) { this.linkauthor = linkauthor; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getMy() { return my; }
    public void setMy(String my) { this.my = my; }
    public String getState() {return state; }
    public void setState(String state) { this.state = state; }
    public String getStatetitle() {return statetitle; }
    public void setStatetitle(String statetitle) { this.statetitle = statetitle; }
}
