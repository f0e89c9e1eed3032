/*
 * Binds the holder's nameBet checkbox from the source view and nulls it on unbind. A second unbind
 * throws because target is already null.
 */
package ru.lorlatia.ui.forecast.createforecast.bets.betsfilter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class SectionBetsHolder_ViewBinding implements Unbinder {
  private SectionBetsHolder target;

  public SectionBetsHolder_ViewBinding(SectionBetsHolder target, View source) {
    this.target = target;

    target.nameBet = Utils.findRequiredViewAsType(source, R.id.nameBet, "field 'nameBet'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SectionBetsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameBet = null;
  }
}
