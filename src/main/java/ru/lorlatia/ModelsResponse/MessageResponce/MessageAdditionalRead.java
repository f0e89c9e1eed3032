/*
 * Holds four String values: a cat value and three set_read values for a pid, a type and a uid.
 * Each is stored and returned as given, with no check that all four are set together.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

public class MessageAdditionalRead {
    /**
     * All four fields are null until their setters run.
     */
    private String cat;
    private String set_read_pid;
    private String set_read_type;
    private String set_read_uid;

    public String getSet_read_uid() {return set_read_uid;}
    public void setSet_read_uid(String set_read_uid) {this.set_read_uid = set_read_uid;}
    public String getSet_read_type() {return set_read_type;}
    public void setSet_read_type(String set_read_type) {this.set_read_type = set_read_type;}
    public String getSet_read_pid() {return set_read_pid;}
    public void setSet_read_pid(String set_read_pid) {this.set_read_pid = set_read_pid;}
    public String getCat() {return cat;}
    public void setCat(String cat) {this.cat = cat;}
}
