/*
 * Carries the state of a forecast under construction: the basket of bets, the chosen bookmaker, a
 * typeBets code, a valueBets number, a description and a stage id, each with a plain getter and
 * setter.
 */
package ru.lorlatia.ui.forecast.createforecast;

import java.util.List;

import ru.lorlatia.ModelsResponse.GamblingCompaniesResponse;

public class Forecast {
    /**
     * Starts out null, and the getter returns the very list that was set. Callers such as
     * CreateForecast.addBet change the forecast's basket by editing that list in place.
     */
    private List<BasketForecast> basketForecasts;
    private GamblingCompaniesResponse.Data bk;
    private int typeBets;
    private double valueBets;
    private String description;
    private String idStage;

    public List<BasketForecast> getBasketForecasts() {
        return basketForecasts;
    }

    public void setBasketForecasts(List<BasketForecast> basketForecasts) {
        this.basketForecasts = basketForecasts;
    }

    public GamblingCompaniesResponse.Data getBk() {
        return bk;
    }

    public void setBk(GamblingCompaniesResponse.Data bk) {
        this.bk = bk;
    }

    public int getTypeBets() {
        return typeBets;
    }

    public void setTypeBets(int typeBets) {
        this.typeBets = typeBets;
    }

    public double getValueBets() {
        return valueBets;
    }

    public void setValueBets(double valueBets) {
        this.valueBets = valueBets;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIdStage() {
        return idStage;
    }

    public void setIdStage(String idStage) {
        this.idStage = idStage;
    }
}
