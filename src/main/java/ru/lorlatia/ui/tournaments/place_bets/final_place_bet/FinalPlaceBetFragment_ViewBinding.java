/*
 * Connects FinalPlaceBetFragment to its inflated layout. The constructor looks up each view by id,
 * casts it and stores it in the matching fragment field, then attaches the create button's click
 * handler. unbind reverses this by nulling every field and removing the listener, and it may run
 * only once per instance.
 */
package ru.lorlatia.ui.tournaments.place_bets.final_place_bet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class FinalPlaceBetFragment_ViewBinding implements Unbinder {
  private FinalPlaceBetFragment target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View view7f0900ce;

  public FinalPlaceBetFragment_ViewBinding(final FinalPlaceBetFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that message.
    target.bkName = Utils.findRequiredViewAsType(source, R.id.bkName, "field 'bkName'", TextView.class);
    target.sportName = Utils.findRequiredViewAsType(source, R.id.sportName, "field 'sportName'", TextView.class);
    target.chempionatName = Utils.findRequiredViewAsType(source, R.id.chempionatName, "field 'chempionatName'", TextView.class);
    target.typeFix = Utils.findRequiredViewAsType(source, R.id.typeFix, "field 'typeFix'", RadioButton.class);
    target.typePercent = Utils.findRequiredViewAsType(source, R.id.typePercent, "field 'typePercent'", RadioButton.class);
    target.typeBets = Utils.findRequiredViewAsType(source, R.id.typeBets, "field 'typeBets'", RadioGroup.class);
    target.countBets = Utils.findRequiredViewAsType(source, R.id.countBets, "field 'countBets'", SeekBar.class);
    target.descriptionForecast = Utils.findRequiredViewAsType(source, R.id.descriptionForecast, "field 'descriptionForecast'", EditText.class);
    // The button is looked up once and serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.createForecast, "field 'createForecast' and method 'onViewClicked'");
    target.createForecast = Utils.castView(view, R.id.createForecast, "field 'createForecast'", Button.class);
    view7f0900ce = view;
    // The debouncing listener ignores repeat clicks that come before the next main-thread cycle,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.summaBet = Utils.findRequiredViewAsType(source, R.id.summaBet, "field 'summaBet'", TextView.class);
    target.percentBet = Utils.findRequiredViewAsType(source, R.id.percentBet, "field 'percentBet'", TextView.class);
    target.teamsAndBetsTable = Utils.findRequiredViewAsType(source, R.id.teamsAndBetsTable, "field 'teamsAndBetsTable'", TableLayout.class);
    target.sportTitle = Utils.findRequiredViewAsType(source, R.id.sportTitle, "field 'sportTitle'", TextView.class);
    target.chempionatTitle = Utils.findRequiredViewAsType(source, R.id.chempionatTitle, "field 'chempionatTitle'", TextView.class);
    // The layout id textView10 backs the betsTypeTitle field.
    target.betsTypeTitle = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'betsTypeTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FinalPlaceBetFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bkName = null;
    target.sportName = null;
    target.chempionatName = null;
    target.typeFix = null;
    target.typePercent = null;
    target.typeBets = null;
    target.countBets = null;
    target.descriptionForecast = null;
    target.createForecast = null;
    target.summaBet = null;
    target.percentBet = null;
    target.teamsAndBetsTable = null;
    target.sportTitle = null;
    target.chempionatTitle = null;
    target.betsTypeTitle = null;

    // Removing the listener drops the button's reference to the fragment.
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
  }
}
