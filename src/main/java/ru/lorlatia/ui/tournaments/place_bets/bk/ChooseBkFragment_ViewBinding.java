/*
 * Binds ChooseBkFragment's list and empty-text views from the inflated layout and later clears
 * them. ButterKnife.bind in the fragment returns an instance of this class, which serves as the
 * fragment's Unbinder.
 */
package ru.lorlatia.ui.tournaments.place_bets.bk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class ChooseBkFragment_ViewBinding implements Unbinder {
  private ChooseBkFragment target;

  @UiThread
  public ChooseBkFragment_ViewBinding(ChooseBkFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong view type, so
    // custom_list must contain both views.
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", EmptyRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBkFragment target = this.target;
    // Unbinding works only once; a second call throws, so the fragment must call it exactly once
    // per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyList = null;
    target.emptyText = null;
  }
}
