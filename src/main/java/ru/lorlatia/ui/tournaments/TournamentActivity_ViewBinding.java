/*
 * Sets the activity's toolbar and clickable layout fields from views found by id, and clears them
 * on unbind. The one-argument constructor searches the window's decor view. Each lookup throws if
 * the id is missing or the view has a different type.
 */
package ru.lorlatia.ui.tournaments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class TournamentActivity_ViewBinding implements Unbinder {
  private TournamentActivity target;

  public TournamentActivity_ViewBinding(TournamentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TournamentActivity_ViewBinding(TournamentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlClick = Utils.findRequiredViewAsType(source, R.id.rl_click, "field 'rlClick'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TournamentActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlClick = null;
  }
}
