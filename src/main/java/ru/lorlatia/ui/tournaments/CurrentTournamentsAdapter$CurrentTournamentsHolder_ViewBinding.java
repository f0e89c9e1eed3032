/*
 * Connects the ten annotated fields of a current-tournament row holder to views in its inflated
 * item layout and clears them on unbind. Lookups are required: a missing id or a wrong view type
 * fails while the holder is being built. The stored target guards against a second unbind, which
 * throws IllegalStateException.
 */
package ru.lorlatia.ui.tournaments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class CurrentTournamentsAdapter$CurrentTournamentsHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on the first unbind; null afterwards marks the bindings as
   * released.
   */
  private CurrentTournamentsAdapter.CurrentTournamentsHolder target;

  @UiThread
  public CurrentTournamentsAdapter$CurrentTournamentsHolder_ViewBinding(CurrentTournamentsAdapter.CurrentTournamentsHolder target,
      View source) {
    this.target = target;

    // The field name and the layout id differ here (tournamentTitle against tournament_title). The
    // quoted string names the Java field for the error message.
    target.tournamentTitle = Utils.findRequiredViewAsType(source, R.id.tournament_title, "field 'tournamentTitle'", TextView.class);
    // background is bound to item_background; the adapter loads the tournament's image into it.
    target.background = Utils.findRequiredViewAsType(source, R.id.item_background, "field 'background'", ImageView.class);
    target.kindOfSport = Utils.findRequiredViewAsType(source, R.id.kind_of_sport, "field 'kindOfSport'", TextView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.dates, "field 'dates'", TextView.class);
    target.competitionStatus = Utils.findRequiredViewAsType(source, R.id.competition_status, "field 'competitionStatus'", TextView.class);
    target.prizePool = Utils.findRequiredViewAsType(source, R.id.prize_pool, "field 'prizePool'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.members_count, "field 'memberCount'", TextView.class);
    // The open and place-bet buttons are looked up as TextView, so the layout views must be
    // TextView or a subclass.
    target.btnOpenTournament = Utils.findRequiredViewAsType(source, R.id.btn_open_tournament, "field 'btnOpenTournament'", TextView.class);
    // Bound to the place_a_bet id; the adapter attaches its place-bet click handler to this view.
    target.btnPlaceBet = Utils.findRequiredViewAsType(source, R.id.place_a_bet, "field 'btnPlaceBet'", TextView.class);
    // The members area is bound as a ConstraintLayout and clicked as a whole in the adapter.
    target.membersLayout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'membersLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentTournamentsAdapter.CurrentTournamentsHolder target = this.target;
    // The target is checked before it is cleared, so only the first unbind call reaches the field
    // resets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder drops its references to the
    // row's views.
    target.tournamentTitle = null;
    target.background = null;
    target.kindOfSport = null;
    target.dates = null;
    target.competitionStatus = null;
    target.prizePool = null;
    target.memberCount = null;
    target.btnOpenTournament = null;
    target.btnPlaceBet = null;
    target.membersLayout = null;
  }
}
