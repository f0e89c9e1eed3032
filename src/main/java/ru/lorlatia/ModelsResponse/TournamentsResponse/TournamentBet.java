/*
 * Models one bet in a tournament as Gson-mapped String fields with plain accessors. Each JSON key
 * is bound explicitly through @SerializedName, so the Java field names can differ from the wire
 * names. Unlike Tournament, this class is not Parcelable and declares no constructor, so Java's
 * default no-arg constructor is the one used.
 */
package ru.lorlatia.ModelsResponse.TournamentsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TournamentBet {

    @Expose
    @SerializedName("id")
    private String id;
    /**
     * tid and id are separate keys, and both are kept as Strings with no relation enforced between
     * them.
     */
    @Expose
    @SerializedName("tid")
    private String tid;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("sportname")
    private String sportname;
    @Expose
    @SerializedName("league")
    private String league;
    @Expose
    @SerializedName("home")
    private String home;
    @Expose
    @SerializedName("away")
    private String away;
    /**
     * sum and kf are Strings, so stake or coefficient arithmetic has to parse them. A blank or
     * non-numeric value would fail at that parse, not during JSON reading.
     */
    @Expose
    @SerializedName("sum")
    private String sum;
    @Expose
    @SerializedName("kf")
    private String kf;
    /**
     * idstage uses the same key name as in Tournament and TournamentDescription, which lets
     * callers match a bet to its tournament by string equality.
     */
    @Expose
    @SerializedName("idstage")
    private String idstage;
    @Expose
    @SerializedName("author")
    private String author;
    @Expose
    @SerializedName("iduser")
    private String iduser;
    /**
     * The key id_bk maps to the camelCase field idBk. Renaming the field is safe, but changing the
     * annotation value breaks binding.
     */
    @Expose
    @SerializedName("id_bk")
    private String idBk;
    /**
     * res1 and res2 are stored separately as Strings. Any score display has to combine them, since
     * this class does not.
     */
    @Expose
    @SerializedName("res1")
    private String res1;
    @Expose
    @SerializedName("res2")
    private String res2;
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("profit")
    private String profit;
    /**
     * odds, modelodds and kf come from three distinct keys. They are not merged or compared here.
     */
    @Expose
    @SerializedName("odds")
    private String odds;
    /**
     * fora is kept exactly as received, in the same way as the other String fields.
     */
    @Expose
    @SerializedName("fora")
    private String fora;
    @Expose
    @SerializedName("modelodds")
    private String modelodds;
    @Expose
    @SerializedName("model")
    private String model;
    /**
     * fullresult is a separate key from res1 and res2. Nothing here keeps the two forms
     * consistent.
     */
    @Expose
    @SerializedName("fullresult")
    private String fullresult;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * prognoz is the last mapped key. Since there is no Parcelable support, passing a bet between
     * components needs another route, such as its id.
     */
    @Expose
    @SerializedName("prognoz")
    private String prognoz;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSportname() {
        return sportname;
    }

    public void setSportname(String sportname) {
        this.sportname = sportname;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getKf() {
        return kf;
    }

    public void setKf(String kf) {
        this.kf = kf;
    }

    public String getIdstage() {
        return idstage;
    }

    public void setIdstage(String idstage) {
        this.idstage = idstage;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIduser() {
        return iduser;
    }

    public void setIduser(String iduser) {
        this.iduser = iduser;
    }

    public String getIdBk() {
        return idBk;
    }

    public void setIdBk(String idBk) {
        this.idBk = idBk;
    }

    public String getRes1() {
        return res1;
    }

    public void setRes1(String res1) {
        this.res1 = res1;
    }

    public String getRes2() {
        return res2;
    }

    public void setRes2(String res2) {
        this.res2 = res2;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getFora() {
        return fora;
    }

    public void setFora(String fora) {
        this.fora = fora;
    }

    public String getModelodds() {
        return modelodds;
    }

    public void setModelodds(String modelodds) {
        this.modelodds = modelodds;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFullresult() {
        return fullresult;
    }

    public void setFullresult(String fullresult) {
        this.fullresult = fullresult;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrognoz() {
        return prognoz;
    }

    public void setPrognoz(String prognoz) {
        this.prognoz = prognoz;
    }
}
