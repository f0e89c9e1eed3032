/*
 * Sets the fragment's two lists, two progress bars and two empty-state texts from views found by
 * id under the given root. Each lookup throws if the id is missing or the view has another type.
 * unbind clears the target and then all six fields, so a second call throws rather than repeating
 * the work.
 */
package ru.lorlatia.ui.tournaments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class TournamentsFragment_ViewBinding implements Unbinder {
  private TournamentsFragment target;

  /**
   * The source here is the root inflated in onCreateView and passed to ButterKnife.bind.
   */
  public TournamentsFragment_ViewBinding(TournamentsFragment target, View source) {
    this.target = target;

    target.rvCurrentTournaments = Utils.findRequiredViewAsType(source, R.id.rv_current_tournaments, "field 'rvCurrentTournaments'", EmptyRecyclerView.class);
    target.rvEndedTournaments = Utils.findRequiredViewAsType(source, R.id.rv_ended_tournaments, "field 'rvEndedTournaments'", EmptyRecyclerView.class);
    target.pbCurrentTournaments = Utils.findRequiredViewAsType(source, R.id.pb_current_tournaments, "field 'pbCurrentTournaments'", ProgressBar.class);
    target.pbEndedTournaments = Utils.findRequiredViewAsType(source, R.id.pb_ended_tournaments, "field 'pbEndedTournaments'", ProgressBar.class);
    target.tvNoCurrentTournaments = Utils.findRequiredViewAsType(source, R.id.emptyCurrentTournamentText, "field 'tvNoCurrentTournaments'", TextView.class);
    target.tvNoEndedTournaments = Utils.findRequiredViewAsType(source, R.id.emptyEndedTournamentText, "field 'tvNoEndedTournaments'", TextView.class);
  }

  @Override
  public void unbind() {
    TournamentsFragment target = this.target;
    // The target is cleared before the fields, so later calls see the bindings as already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this runs, load-view callbacks that touch these fields, such as showLoading or
    // showResult, would dereference null, so they must not arrive after onDestroyView.
    target.rvCurrentTournaments = null;
    target.rvEndedTournaments = null;
    target.pbCurrentTournaments = null;
    target.pbEndedTournaments = null;
    target.tvNoCurrentTournaments = null;
    target.tvNoEndedTournaments = null;
  }
}
