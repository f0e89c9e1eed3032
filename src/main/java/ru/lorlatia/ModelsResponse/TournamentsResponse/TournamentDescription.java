/*
 * Models the full details of one tournament as Gson-mapped String fields plus one unmapped
 * LoginBkResponse reference. It shares idstage, name, dates, sport, counts, bonus and short
 * description with Tournament, but reads the tournament type from a different key and adds stake,
 * coefficient, bank and link fields. Accessors only store and return values. Nothing here checks
 * that minimums stay below maximums or converts any string to a number.
 */
package ru.lorlatia.ModelsResponse.TournamentsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TournamentDescription {

    @Expose
    @SerializedName("idstage")
    private String idstage;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("date_endrequest")
    private String dateEndrequest;
    @Expose
    @SerializedName("date_start")
    private String dateStart;
    @Expose
    @SerializedName("date_stop")
    private String dateStop;
    @Expose
    @SerializedName("sport")
    private String sport;
    /**
     * countMember and maxCountMember are both Strings, so checking whether a tournament is full
     * requires parsing both.
     */
    @Expose
    @SerializedName("count_member")
    private String countMember;
    @Expose
    @SerializedName("max_count_member")
    private String maxCountMember;
    @Expose
    @SerializedName("bonus")
    private String bonus;
    @Expose
    @SerializedName("short_description")
    private String shortDescription;
    @Expose
    @SerializedName("full_description")
    private String fullDescription;
    /**
     * Bound to type_turnir, whereas Tournament binds its type to typetournir. Code copying between
     * the two classes has to map this field by hand.
     */
    @Expose
    @SerializedName("type_turnir")
    private String typeTurnir;
    /**
     * bankBegin is kept as received, with no default when the key is absent, so it reads as null.
     */
    @Expose
    @SerializedName("bank_begin")
    private String bankBegin;
    /**
     * Stake limits come in as Strings. The pair minSumStake and maxSumStake, and likewise kfMin
     * and kfMax, are not checked against each other here.
     */
    @Expose
    @SerializedName("max_sum_stake")
    private String maxSumStake;
    @Expose
    @SerializedName("kf_max")
    private String kfMax;
    @Expose
    @SerializedName("kf_min")
    private String kfMin;
    @Expose
    @SerializedName("min_sum_stake")
    private String minSumStake;
    /**
     * maxOdds and maxOddsEvent are separate keys with no link enforced between them.
     */
    @Expose
    @SerializedName("max_odds")
    private String maxOdds;
    /**
     * linkBk and nameLinkBk are stored independently, so one can be set while the other stays
     * null.
     */
    @Expose
    @SerializedName("link_bk")
    private String linkBk;
    @Expose
    @SerializedName("max_odds_event")
    private String maxOddsEvent;
    @Expose
    @SerializedName("name_link_bk")
    private String nameLinkBk;

    /**
     * This field has no Gson annotations, so an expose-only Gson leaves it null. It is filled only
     * through setLoginBkResponse.
     */
    private LoginBkResponse loginBkResponse;

    public LoginBkResponse getLoginBkResponse() {
        return loginBkResponse;
    }

    public void setLoginBkResponse(LoginBkResponse loginBkResponse) {
        this.loginBkResponse = loginBkResponse;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdstage() {
        return idstage;
    }

    public void setIdstage(String idstage) {
        this.idstage = idstage;
    }

    public String getDateEndrequest() {
        return dateEndrequest;
    }

    public void setDateEndrequest(String dateEndrequest) {
        this.dateEndrequest = dateEndrequest;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateStop() {
        return dateStop;
    }

    public void setDateStop(String dateStop) {
        this.dateStop = dateStop;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getCountMember() {
        return countMember;
    }

    public void setCountMember(String countMember) {
        this.countMember = countMember;
    }

    public String getMaxCountMember() {
        return maxCountMember;
    }

    public void setMaxCountMember(String maxCountMember) {
        this.maxCountMember = maxCountMember;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    /**
     * The accessor order differs from the field declaration order. That order has no effect on
     * Gson binding, which goes by field names and annotations.
     */
    public String getKfMin() {
        return kfMin;
    }

    public void setKfMin(String kfMin) {
        this.kfMin = kfMin;
    }

    public String getKfMax() {
        return kfMax;
    }

    public void setKfMax(String kfMax) {
        this.kfMax = kfMax;
    }

    public String getBankBegin() {
        return bankBegin;
    }

    public void setBankBegin(String bankBegin) {
        this.bankBegin = bankBegin;
    }

    public String getMaxSumStake() {
        return maxSumStake;
    }

    public void setMaxSumStake(String maxSumStake) {
        this.maxSumStake = maxSumStake;
    }

    public String getMinSumStake() {
        return minSumStake;
    }

    public void setMinSumStake(String minSumStake) {
        this.minSumStake = minSumStake;
    }

    public String getMaxOdds() {
        return maxOdds;
    }

    public void setMaxOdds(String maxOdds) {
        this.maxOdds = maxOdds;
    }

    public String getTypeTurnir() {
        return typeTurnir;
    }

    public void setTypeTurnir(String typeTurnir) {
        this.typeTurnir = typeTurnir;
    }

    public String getMaxOddsEvent() {
        return maxOddsEvent;
    }

    public void setMaxOddsEvent(String maxOddsEvent) {
        this.maxOddsEvent = maxOddsEvent;
    }

    public String getLinkBk() {
        return linkBk;
    }

    public void setLinkBk(String linkBk) {
        this.linkBk = linkBk;
    }

    public String getNameLinkBk() {
        return nameLinkBk;
    }

    public void setNameLinkBk(String nameLinkBk) {
        this.nameLinkBk = nameLinkBk;
    }
}
