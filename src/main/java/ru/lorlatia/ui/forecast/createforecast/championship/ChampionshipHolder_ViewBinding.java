/*
 * Fills ChampionshipHolder's nameBK and rootBkLayout from the row view when the holder is bound,
 * throwing if either id is missing or of the wrong type. unbind nulls both fields.
 */
package ru.lorlatia.ui.forecast.createforecast.championship;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class ChampionshipHolder_ViewBinding implements Unbinder {
  private ChampionshipHolder target;

  public ChampionshipHolder_ViewBinding(ChampionshipHolder target, View source) {
    this.target = target;

    target.nameBK = Utils.findRequiredViewAsType(source, R.id.nameBK, "field 'nameBK'", TextView.class);
    target.rootBkLayout = Utils.findRequiredViewAsType(source, R.id.rootBkLayout, "field 'rootBkLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChampionshipHolder target = this.target;
    // Only one unbind is allowed: the target is dropped here, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameBK = null;
    target.rootBkLayout = null;
  }
}
