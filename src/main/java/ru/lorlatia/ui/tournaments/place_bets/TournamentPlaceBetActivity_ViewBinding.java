/*
 * Binds the activity's toolbar and clickable layout fields to views found by id and clears them
 * again on unbind. By default the lookup starts from the window's decor view, so the content view
 * must already be set.
 */
package ru.lorlatia.ui.tournaments.place_bets;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class TournamentPlaceBetActivity_ViewBinding implements Unbinder {
  private TournamentPlaceBetActivity target;

  public TournamentPlaceBetActivity_ViewBinding(TournamentPlaceBetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TournamentPlaceBetActivity_ViewBinding(TournamentPlaceBetActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlClick = Utils.findRequiredViewAsType(source, R.id.rl_click, "field 'rlClick'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TournamentPlaceBetActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlClick = null;
  }
}
