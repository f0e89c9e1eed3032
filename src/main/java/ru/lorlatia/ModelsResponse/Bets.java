/*
 * Header row of the bets list that holds its name and its own Odds list, so one object both titles
 * and groups those outcomes.
 */
package ru.lorlatia.ModelsResponse;

import java.util.List;

import ru.lorlatia.ui.forecast.createforecast.bets.ListItem;

/**
 * A group of outcomes; getType is TYPE_HEADER.
 */
public class Bets extends ListItem {
    private String name;
    private List<Odds> list_odds;

    public String getName() {
        return name;
    }

    public List<Odds> getList_odds() {
        return list_odds;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
