/*
 * Assigns SportHolder's nameBK and rootBkLayout from the row's item view when the holder is
 * constructed. It also clears them when unbind is called.
 */
package ru.lorlatia.ui.forecast.createforecast.sport;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class SportHolder_ViewBinding implements Unbinder {
  private SportHolder target;

  public SportHolder_ViewBinding(SportHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different
    // type.
    target.nameBK = Utils.findRequiredViewAsType(source, R.id.nameBK, "field 'nameBK'", TextView.class);
    target.rootBkLayout = Utils.findRequiredViewAsType(source, R.id.rootBkLayout, "field 'rootBkLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SportHolder target = this.target;
    // A second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameBK = null;
    target.rootBkLayout = null;
  }
}
