/*
 * Assigns SportFragment's emptyList and emptyText from the inflated root view and clears them
 * again on unbind. ButterKnife.bind returns this object as the Unbinder that onDestroyView calls.
 */
package ru.lorlatia.ui.forecast.createforecast.sport;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class SportFragment_ViewBinding implements Unbinder {
  private SportFragment target;

  public SportFragment_ViewBinding(SportFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", EmptyRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    // The target is nulled after the check, so a second unbind() call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyList = null;
    target.emptyText = null;
  }
}
