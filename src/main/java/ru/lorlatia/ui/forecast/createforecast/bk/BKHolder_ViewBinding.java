/*
 * Binds the holder's name text, under the field textView1 but the id nameBK, and its logo image
 * from the source view. unbind nulls both fields and throws if called twice.
 */
package ru.lorlatia.ui.forecast.createforecast.bk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class BKHolder_ViewBinding implements Unbinder {
  private BKHolder target;

  public BKHolder_ViewBinding(BKHolder target, View source) {
    this.target = target;

    target.textView1 = Utils.findRequiredViewAsType(source, R.id.nameBK, "field 'textView1'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logoBk, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    BKHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView1 = null;
    target.logo = null;
  }
}
