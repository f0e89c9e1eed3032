/*
 * Fills ChooseSportFragment's emptyList and emptyText fields from an inflated view and clears them
 * later. The constructor finds each id in source and casts it to the field's type, and fails if
 * either view is missing.
 */
package ru.lorlatia.ui.tournaments.place_bets.sport;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class ChooseSportFragment_ViewBinding implements Unbinder {
  private ChooseSportFragment target;

  public ChooseSportFragment_ViewBinding(ChooseSportFragment target, View source) {
    this.target = target;

    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", EmptyRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseSportFragment target = this.target;
    // Nulling target makes unbind one-shot, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyList = null;
    target.emptyText = null;
  }
}
