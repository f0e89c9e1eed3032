/*
 * Binds the activity's toolbar and clickable layout fields to views found by id, and clears them
 * again on unbind; each view is required, so a missing id fails at bind time.
 */
package ru.lorlatia.ui.tournaments.rating;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class TournamentRatingActivity_ViewBinding implements Unbinder {
  private TournamentRatingActivity target;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set before this runs.
   */
  public TournamentRatingActivity_ViewBinding(TournamentRatingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TournamentRatingActivity_ViewBinding(TournamentRatingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlClick = Utils.findRequiredViewAsType(source, R.id.rl_click, "field 'rlClick'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TournamentRatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlClick = null;
  }
}
