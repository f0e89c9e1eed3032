/*
 * Binds the fragment's recycler list and empty-state text to views found by id under the given
 * source view, and clears both fields on unbind. A second unbind throws IllegalStateException,
 * because the stored target is already null.
 */
package ru.lorlatia.ui.tournaments.place_bets.bets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class ChooseBetsFragment_ViewBinding implements Unbinder {
  private ChooseBetsFragment target;

  public ChooseBetsFragment_ViewBinding(ChooseBetsFragment target, View source) {
    this.target = target;

    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", EmptyRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseBetsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyList = null;
    target.emptyText = null;
  }
}
