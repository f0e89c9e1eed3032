/*
 * Extends a prediction entry with per-item state: a registration date, a show flag, a game id, a
 * live flag and a live minute text. The two-argument constructor sets only the date and the show
 * flag, and leaves every inherited field null or 0.
 */
package ru.lorlatia.ModelsResponse.robobet;

import java.util.Date;

public class RobobetDataView extends RobobetData {

    /**
     * None of these five fields has a serialized name, so a name-based JSON mapping would fill
     * them only from keys spelled the same as the field names.
     */
    private Date dateRegistration;
    private boolean isShow;
    private int idGame;
    private boolean isLive;
    private String liveMinute;

    /**
     * An instance built this way carries only the date and the flag until the setters fill in the
     * rest.
     */
    public RobobetDataView(Date date, boolean isShow) {
        this.dateRegistration = date;
        this.isShow = isShow;
    }

    public RobobetDataView() {}

    public Date getDateRegistration() {
        return dateRegistration;
    }

    public void setDateRegistration(Date dateRegistration) {
        this.dateRegistration = dateRegistration;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * The setter is setShow while the field is isShow, so bean-style tools see the property as
     * show.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public int getIdGame() {
        return idGame;
    }

    public void setIdGame(int idGame) {
        this.idGame = idGame;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public String getLiveMinute() {
        return liveMinute;
    }

    public void setLiveMinute(String liveMinute) {
        this.liveMinute = liveMinute;
    }
}
