/*
 * Binds the fragment's emptyList recycler view and emptyText text view from the inflated layout,
 * and nulls both on unbind. A missing id or a view of the wrong type makes findRequiredViewAsType
 * throw.
 */
package ru.lorlatia.ui.forecast.createforecast.bk;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class SelectionBKFragment_ViewBinding implements Unbinder {
  private SelectionBKFragment target;

  public SelectionBKFragment_ViewBinding(SelectionBKFragment target, View source) {
    this.target = target;

    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", EmptyRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectionBKFragment target = this.target;
    // The first unbind nulls target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyList = null;
    target.emptyText = null;
  }
}
