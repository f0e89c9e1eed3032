/*
 * Connects TeamsHolder's five annotated fields to views in a row layout and clears them again on
 * unbind. Each lookup requires its id to be present with the given type. The stored target makes
 * unbind throw IllegalStateException if called twice.
 */
package ru.lorlatia.ui.forecast.createforecast.teams;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class TeamsHolder_ViewBinding implements Unbinder {
  private TeamsHolder target;

  @UiThread
  public TeamsHolder_ViewBinding(TeamsHolder target, View source) {
    this.target = target;

    // Every id in this constructor must exist in the row layout passed as source. A missing or
    // mistyped view makes the lookup fail, and the quoted field name tells which field it was.
    target.nameTeam = Utils.findRequiredViewAsType(source, R.id.nameTeam, "field 'nameTeam'", TextView.class);
    target.dateTeam = Utils.findRequiredViewAsType(source, R.id.dateTeam, "field 'dateTeam'", TextView.class);
    target.nameBet = Utils.findRequiredViewAsType(source, R.id.nameBet, "field 'nameBet'", TextView.class);
    // Looked up as an ImageButton; the layout's view under removeBet must be of that type or a
    // subclass.
    target.removeBet = Utils.findRequiredViewAsType(source, R.id.removeBet, "field 'removeBet'", ImageButton.class);
    target.rootTeamLayout = Utils.findRequiredViewAsType(source, R.id.rootTeamLayout, "field 'rootTeamLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsHolder target = this.target;
    // The target is nulled right after this check, so a second unbind fails here instead of
    // touching a detached holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are cleared so the holder no longer holds the row's views.
    target.nameTeam = null;
    target.dateTeam = null;
    target.nameBet = null;
    target.removeBet = null;
    target.rootTeamLayout = null;
  }
}
