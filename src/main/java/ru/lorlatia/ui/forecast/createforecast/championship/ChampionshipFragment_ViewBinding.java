/*
 * Connects ChampionshipFragment's two view fields to the inflated layout when ButterKnife.bind
 * runs and clears them on unbind. Each lookup throws if its id is missing or the view has another
 * type.
 */
package ru.lorlatia.ui.forecast.createforecast.championship;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class ChampionshipFragment_ViewBinding implements Unbinder {
  private ChampionshipFragment target;

  public ChampionshipFragment_ViewBinding(ChampionshipFragment target, View source) {
    this.target = target;

    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", EmptyRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    ChampionshipFragment target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyList = null;
    target.emptyText = null;
  }
}
