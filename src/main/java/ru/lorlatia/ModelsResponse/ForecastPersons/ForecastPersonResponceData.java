/*
 * Stores every field of one forecast record as a mutable holder. Three ArrayList fields carry
 * league entries, ForecastPersonResponceDataCommand pairings and odds entries. Only date, date_add
 * and rating are int; every other value, including kf, sum, rate and both user ratings, is a
 * String. Any arithmetic or comparison on those therefore needs parsing by the caller. Each
 * accessor stores or returns the value directly, with no conversion or validation, so a field read
 * before its setter runs gives null, or 0 for the ints.
 */
package ru.lorlatia.ModelsResponse.ForecastPersons;

import java.util.ArrayList;

public class ForecastPersonResponceData {
    /**
     * The three lists are declared as ArrayList, not List, so their setters accept only an
     * ArrayList instance; each stays null until set.
     */
    private ArrayList<String> league;
    /**
     * Each element holds the home and away names and logos of one pairing.
     */
    private ArrayList<ForecastPersonResponceDataCommand> command;
    private ArrayList<String> odds;
    /**
     * date and date_add are primitive int, so an unset value reads as 0 rather than null, and a
     * caller cannot tell a missing value from zero.
     */
    private int date;
    private int date_add;
    private String result;
    private String res1;
    private String res2;
    private String user_id;
    private String user_bank;
    private String id;
    private String author;
    private String comm_num;
    /**
     * rating is an int while user_rating and user_rating30 are Strings, so comparing rating with
     * them needs an explicit conversion first.
     */
    private int rating;
    private String view_num;
    private String rate;
    private String sum;
    private String type;
    private String kf;
    private String user_rating;
    private String user_rating30;
    private String text;

    /**
     * The list getters return the stored list itself, not a copy, so adding to or clearing the
     * returned list changes this record.
     */
    public ArrayList<String> getLeague() { return league; }
    public void setLeague(ArrayList<String> league) { this.league = league; }
    public ArrayList<ForecastPersonResponceDataCommand> getCommand() { return command; }
    public void setCommand(ArrayList<ForecastPersonResponceDataCommand> command) { this.command = command; }
    public ArrayList<String> getOdds() { return odds; }
    public void setOdds(ArrayList<String> odds) { this.odds = odds; }
    public int getDate() { return date; }
    public void setDate(int date) { this.date = date; }
    public String getView_num() { return view_num; }
    public void setView_num(String view_num) { this.view_num = view_num; }
    public String getUser_bank() { return user_bank; }
    public void setUser_bank(String user_bank) { this.user_bank = user_bank; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getComm_num() { return comm_num; }
    public void setComm_num(String comm_num) { this.comm_num = comm_num; }
    public int getRating() { return rating; }
    public void setRating(int rating) { this.rating = rating; }
    public String getSum() { return sum; }
    public void setSum(String sum) { this.sum = sum; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getDate_add() { return date_add; }
    public void setDate_add(int date_add) { this.date_add = date_add; }
    public String getResult() { return result; }
    public void setResult(String result) {this.result = result; }
    public String getRes1() {return res1; }
    public void setRes1(String res1) { this.res1=res1; }
    public String getRes2() {return res2; }
    public void setRes2(String res2) { this.res2 = res2; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getRate() { return rate; }
    public void setRate(String rate) { this.rate = rate; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getKf() { return kf; }
    public void setKf(String kf) { this.kf = kf; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getUser_rating30() { return user_rating30; }
    public void setUser_rating30(String user_rating30) { this.user_rating30 = user_rating30; }
    public String getUser_rating() { return user_rating; }
    public void setUser_rating(String user_rating) { this.user_rating = user_rating; }
}
