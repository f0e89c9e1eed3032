/*
 * Binds the holder's nameBK text view and rootBkLayout layout from the source view when
 * constructed, and nulls both fields on unbind. findRequiredViewAsType throws if an id is absent
 * from the source view or is bound to a view of another type.
 */
package ru.lorlatia.ui.forecast.createforecast.bets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class BetsItemHolder_ViewBinding implements Unbinder {
  private BetsItemHolder target;

  public BetsItemHolder_ViewBinding(BetsItemHolder target, View source) {
    this.target = target;

    target.nameBK = Utils.findRequiredViewAsType(source, R.id.nameBK, "field 'nameBK'", TextView.class);
    target.rootBkLayout = Utils.findRequiredViewAsType(source, R.id.rootBkLayout, "field 'rootBkLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BetsItemHolder target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameBK = null;
    target.rootBkLayout = null;
  }
}
