/*
 * Binds ChooseChampionshipFragment's list and empty-text views from the inflated layout and clears
 * them on unbind. ButterKnife.bind in the fragment returns an instance of this class as its
 * Unbinder.
 */
package ru.lorlatia.ui.tournaments.place_bets.championship;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class ChooseChampionshipFragment_ViewBinding implements Unbinder {
  private ChooseChampionshipFragment target;

  @UiThread
  public ChooseChampionshipFragment_ViewBinding(ChooseChampionshipFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from the layout or has another view
    // type.
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", EmptyRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseChampionshipFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyList = null;
    target.emptyText = null;
  }
}
