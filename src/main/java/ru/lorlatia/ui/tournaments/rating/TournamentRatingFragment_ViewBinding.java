/*
 * Binds the fragment's list, spinner and progress bar fields to views under the inflated layout
 * and clears them on unbind; the fragment keeps the returned Unbinder and calls it in
 * onDestroyView.
 */
package ru.lorlatia.ui.tournaments.rating;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class TournamentRatingFragment_ViewBinding implements Unbinder {
  private TournamentRatingFragment target;

  public TournamentRatingFragment_ViewBinding(TournamentRatingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'recyclerView'", RecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spin_sports, "field 'spinner'", Spinner.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TournamentRatingFragment target = this.target;
    // Unbinding twice throws, so unbind must run once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the three fields stay null until the view is bound again.
    target.recyclerView = null;
    target.spinner = null;
    target.progressBar = null;
  }
}
