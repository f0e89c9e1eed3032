/*
 * Binds the fragment's four @BindView fields from the inflated view and clears them again on
 * unbind. Each lookup is required: a missing id or a view of the wrong class throws, and the
 * message names the field.
 */
package ru.lorlatia.ui.tournaments.bets;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;
import ru.lorlatia.view.EmptyRecyclerView;

public class BetsTournamentFragment_ViewBinding implements Unbinder {
  private BetsTournamentFragment target;

  public BetsTournamentFragment_ViewBinding(BetsTournamentFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spin_sports, "field 'spinner'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BetsTournamentFragment target = this.target;
    // A second call throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.spinner = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
