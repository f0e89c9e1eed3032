/*
 * Binds BetsFragment's list and empty-text fields by id when constructed and nulls them on unbind.
 */
package ru.lorlatia.ui.forecast.createforecast.bets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class BetsFragment_ViewBinding implements Unbinder {
  private BetsFragment target;

  public BetsFragment_ViewBinding(BetsFragment target, View source) {
    this.target = target;

    // Required lookups throw at once if a view is missing or not of the expected type.
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", EmptyRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    BetsFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyList = null;
    target.emptyText = null;
  }
}
