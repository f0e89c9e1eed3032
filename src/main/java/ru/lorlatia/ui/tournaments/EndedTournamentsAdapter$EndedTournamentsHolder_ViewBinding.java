/*
 * Connects the nine annotated fields of an ended-tournament row holder to views in its inflated
 * item layout and clears them on unbind. Each lookup requires its id and view type, and a failure
 * names the field in the error. The held target makes a second unbind throw IllegalStateException.
 */
package ru.lorlatia.ui.tournaments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class EndedTournamentsAdapter$EndedTournamentsHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null value means the bindings were already released.
   */
  private EndedTournamentsAdapter.EndedTournamentsHolder target;

  @UiThread
  public EndedTournamentsAdapter$EndedTournamentsHolder_ViewBinding(EndedTournamentsAdapter.EndedTournamentsHolder target,
      View source) {
    this.target = target;

    // tournamentTitle and background use the same ids as the current-tournament row, so both item
    // layouts must define them.
    target.tournamentTitle = Utils.findRequiredViewAsType(source, R.id.tournament_title, "field 'tournamentTitle'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.item_background, "field 'background'", ImageView.class);
    // The field is named btnOpenTournament but is bound to btn_results. The adapter hangs the
    // open-tournament click on this view.
    target.btnOpenTournament = Utils.findRequiredViewAsType(source, R.id.btn_results, "field 'btnOpenTournament'", TextView.class);
    // The three name fields map to the first, second and third place ids in order. The adapter
    // fills them from top-3 list entries 0, 1 and 2.
    target.firstPlaceName = Utils.findRequiredViewAsType(source, R.id.first_place_name, "field 'firstPlaceName'", TextView.class);
    target.secondPlaceName = Utils.findRequiredViewAsType(source, R.id.second_place_name, "field 'secondPlaceName'", TextView.class);
    target.thirdPlaceName = Utils.findRequiredViewAsType(source, R.id.third_place_name, "field 'thirdPlaceName'", TextView.class);
    // The profit fields follow the same first-to-third order as the names, so entry i of the top-3
    // list lands in matching views.
    target.firstPlaceProfit = Utils.findRequiredViewAsType(source, R.id.first_place_profit, "field 'firstPlaceProfit'", TextView.class);
    target.secondPlaceProfit = Utils.findRequiredViewAsType(source, R.id.second_place_profit, "field 'secondPlaceProfit'", TextView.class);
    target.thirdPlaceProfit = Utils.findRequiredViewAsType(source, R.id.third_place_profit, "field 'thirdPlaceProfit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndedTournamentsAdapter.EndedTournamentsHolder target = this.target;
    // The check runs before the target is cleared, so the field resets below run only on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields set in the constructor are nulled, so the holder no longer references the
    // row's views.
    target.tournamentTitle = null;
    target.background = null;
    target.btnOpenTournament = null;
    target.firstPlaceName = null;
    target.secondPlaceName = null;
    target.thirdPlaceName = null;
    target.firstPlaceProfit = null;
    target.secondPlaceProfit = null;
    target.thirdPlaceProfit = null;
  }
}
