/*
 * Connects TeamsFragment's two annotated view fields to views in its inflated layout and nulls
 * them again on unbind. The held target makes unbind work only once; a second call throws.
 */
package ru.lorlatia.ui.forecast.createforecast.teams;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class TeamsFragment_ViewBinding implements Unbinder {
  private TeamsFragment target;

  @UiThread
  public TeamsFragment_ViewBinding(TeamsFragment target, View source) {
    this.target = target;

    // Both ids must exist in the layout with these view types. Otherwise the lookup fails, and the
    // quoted field name identifies the field in the error.
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", EmptyRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyList = null;
    target.emptyText = null;
  }
}
