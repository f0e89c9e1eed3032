/*
 * Binds BetsHolder's title text view by id, fails at construction if it is absent, and nulls it on
 * unbind.
 */
package ru.lorlatia.ui.forecast.createforecast.bets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class BetsHolder_ViewBinding implements Unbinder {
  private BetsHolder target;

  public BetsHolder_ViewBinding(BetsHolder target, View source) {
    this.target = target;

    target.titleBets = Utils.findRequiredViewAsType(source, R.id.titleBets, "field 'titleBets'", TextView.class);
  }

  @Override
  public void unbind() {
    BetsHolder target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBets = null;
  }
}
