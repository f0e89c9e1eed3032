/*
 * Looks up the four row views of a BasketHolder by id into its fields and fails at construction if
 * any is missing or of the wrong type; unbind nulls them.
 */
package ru.lorlatia.ui.forecast.createforecast.basket;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class BasketHolder_ViewBinding implements Unbinder {
  private BasketHolder target;

  public BasketHolder_ViewBinding(BasketHolder target, View source) {
    this.target = target;

    target.nameTeam = Utils.findRequiredViewAsType(source, R.id.nameTeam, "field 'nameTeam'", TextView.class);
    target.dateTeam = Utils.findRequiredViewAsType(source, R.id.dateTeam, "field 'dateTeam'", TextView.class);
    target.nameBet = Utils.findRequiredViewAsType(source, R.id.nameBet, "field 'nameBet'", TextView.class);
    target.removeBet = Utils.findRequiredViewAsType(source, R.id.removeBet, "field 'removeBet'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BasketHolder target = this.target;
    // Clearing target first makes a second unbind call throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.nameTeam = null;
    target.dateTeam = null;
    target.nameBet = null;
    target.removeBet = null;
  }
}
