/*
 * Plain holder for a user profile: identity and contact strings, counters, group and other text
 * fields, a last date, a nested push-settings object and an untyped time value. It has only
 * getters and setters with no logic, and its field declarations are spread between methods, which
 * does not change behavior.
 */
package ru.lorlatia.ModelsResponse;

public class ProfileRepsonceData {

    /**
     * Counters such as comm_num, news_num, count_subscriber and count_friends are held as String,
     * so callers that need numbers must parse them and handle null or non-numeric text.
     */
    private String comm_num;
    private String user_id;
    private String group_name;
    private String ucredit;
    private String info;
    private String foto;
    /**
     * Nested ProfileRepsonceDataPush with int global, message and robobet values; it is null until
     * set, so callers must check it before reading its fields.
     */
    private ProfileRepsonceDataPush push;
    private String status_friends;

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getStatus_friends() {
        return status_friends;
    }

    public void setStatus_friends(String status_friends) {
        this.status_friends = status_friends;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getComm_num() {
        return comm_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    public String getCount_subscriber() {
        return count_subscriber;
    }

    public void setCount_subscriber(String count_subscriber) {
        this.count_subscriber = count_subscriber;
    }

    private String count_subscriber;
    /**
     * The only int field here, so it reads 0 rather than null when never set.
     */
    private int last_date;

    public int getLast_date() {
        return last_date;
    }

    public void setLast_date(int last_date) {
        this.last_date = last_date;
    }

    public ProfileRepsonceDataPush getPush() {
        return push;
    }

    public void setPush(ProfileRepsonceDataPush push) {
        this.push = push;
    }

    public String getUbank() {
        return ubank;
    }

    public void setUbank(String ubank) {
        this.ubank = ubank;
    }

    private String ubank;


    public String getUcredit() {
        return ucredit;
    }

    public void setUcredit(String ucredit) {
        this.ucredit = ucredit;
    }


    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getNews_num() {
        return news_num;
    }

    public void setNews_num(String news_num) {
        this.news_num = news_num;
    }

    private String reg_date;
    private String offline;
    private String news_num;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCount_friends() {
        return count_friends;
    }

    public void setCount_friends(String count_friends) {
        this.count_friends = count_friends;
    }

    private String count_friends;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getTime() {
        return time;
    }

    public void setTime(Object time) {
        this.time = time;
    }

    /**
     * Declared as Object, so it can hold any value a mapper supplies, such as a String or a
     * number; callers must check the type before casting.
     */
    private Object time;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String email;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

}
