/*
 * Presenter callbacks for the bet screen, adding delivery of the allowed bet amounts.
 */
package ru.lorlatia.ui.tournaments.place_bets.final_place_bet;

import java.util.List;

import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.ui.interfaces.LoadView;

public interface FinalPlaceBetView extends LoadView<Response> {

    void getValuesList(List<Integer> valuesList);
}
