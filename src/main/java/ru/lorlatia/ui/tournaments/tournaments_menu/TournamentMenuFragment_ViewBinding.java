/*
 * Connects TournamentMenuFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to its field's type and assigns it to the fragment, and gives the five menu
 * views a debouncing click listener that forwards to the fragment's onClick. Each clickable view
 * is also kept in a field of its own so unbind can detach its listener later. unbind clears the
 * fragment's view fields and these listeners, and it works once only, because a second call throws
 * IllegalStateException.
 */
package ru.lorlatia.ui.tournaments.tournaments_menu;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class TournamentMenuFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null here marks the bindings as already
   * released.
   */
  private TournamentMenuFragment target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View view7f09027e;

  private View view7f0902b1;

  private View view7f0902c0;

  private View view7f0900cf;

  private View view7f0903cf;

  public TournamentMenuFragment_ViewBinding(TournamentMenuFragment target, View source) {
    this.target = target;

    View view;
    // my_bets is both a bound field and a click target, so the one view that is looked up is cast
    // into cvMyBets and also given a listener, and findRequiredView throws if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.my_bets, "field 'cvMyBets' and method 'onClick'");
    target.cvMyBets = Utils.castView(view, R.id.my_bets, "field 'cvMyBets'", CardView.class);
    view7f09027e = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.myPositionInRating = Utils.findRequiredViewAsType(source, R.id.my_position_in_rating, "field 'myPositionInRating'", TextView.class);
    target.myProfit = Utils.findRequiredViewAsType(source, R.id.my_profit, "field 'myProfit'", TextView.class);
    target.numOfBets = Utils.findRequiredViewAsType(source, R.id.num_of_bets, "field 'numOfBets'", TextView.class);
    // The remaining four views are only click targets, so they are looked up without a cast and
    // are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.place_a_bet, "method 'onClick'");
    view7f0902b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rating, "method 'onClick'");
    view7f0902c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_bets, "method 'onClick'");
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tournament_conditions, "method 'onClick'");
    view7f0903cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TournamentMenuFragment target = this.target;
    // The null check on the local copy makes a second unbind fail before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvMyBets = null;
    target.progressBar = null;
    target.myPositionInRating = null;
    target.myProfit = null;
    target.numOfBets = null;

    // Removing the listeners stops these views from holding references to the listeners and,
    // through them, to the fragment.
    view7f09027e.setOnClickListener(null);
    view7f09027e = null;
    view7f0902b1.setOnClickListener(null);
    view7f0902b1 = null;
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
  }
}
