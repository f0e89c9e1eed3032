/*
 * Binds FinalAddForecastFragment's fourteen view fields to the inflated layout and routes taps on
 * the create button to onViewClicked. unbind nulls every field and detaches that click listener.
 * Each lookup throws if its id is absent or the view has another type.
 */
package ru.lorlatia.ui.forecast.createforecast.finaladdforecast;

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

public class FinalAddForecastFragment_ViewBinding implements Unbinder {
  private FinalAddForecastFragment target;

  /**
   * Keeps the create button so that unbind can remove the listener set on it.
   */
  private View view2131296462;

  /**
   * ButterKnife.bind(this, view) in the fragment's onCreateView reaches this constructor, after
   * the layout has been inflated.
   */
  public FinalAddForecastFragment_ViewBinding(final FinalAddForecastFragment target, View source) {
    this.target = target;

    target.bkName = Utils.findRequiredViewAsType(source, R.id.bkName, "field 'bkName'", TextView.class);
    target.sportName = Utils.findRequiredViewAsType(source, R.id.sportName, "field 'sportName'", TextView.class);
    target.chempionatName = Utils.findRequiredViewAsType(source, R.id.chempionatName, "field 'chempionatName'", TextView.class);
    target.typeFix = Utils.findRequiredViewAsType(source, R.id.typeFix, "field 'typeFix'", RadioButton.class);
    target.typePercent = Utils.findRequiredViewAsType(source, R.id.typePercent, "field 'typePercent'", RadioButton.class);
    target.typeBets = Utils.findRequiredViewAsType(source, R.id.typeBets, "field 'typeBets'", RadioGroup.class);
    target.countBets = Utils.findRequiredViewAsType(source, R.id.countBets, "field 'countBets'", SeekBar.class);
    target.descriptionForecast = Utils.findRequiredViewAsType(source, R.id.descriptionForecast, "field 'descriptionForecast'", EditText.class);
    // The button is looked up once and used both for the createForecast field and for the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.createForecast, "field 'createForecast' and method 'onViewClicked'");
    target.createForecast = Utils.castView(view, R.id.createForecast, "field 'createForecast'", Button.class);
    view2131296462 = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a rapid double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.summaBet = Utils.findRequiredViewAsType(source, R.id.summaBet, "field 'summaBet'", TextView.class);
    target.percentBet = Utils.findRequiredViewAsType(source, R.id.percentBet, "field 'percentBet'", TextView.class);
    target.teamsAndBetsTable = Utils.findRequiredViewAsType(source, R.id.teamsAndBetsTable, "field 'teamsAndBetsTable'", TableLayout.class);
    target.sportTitle = Utils.findRequiredViewAsType(source, R.id.sportTitle, "field 'sportTitle'", TextView.class);
    target.chempionatTitle = Utils.findRequiredViewAsType(source, R.id.chempionatTitle, "field 'chempionatTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FinalAddForecastFragment target = this.target;
    // Only one unbind is allowed: the target is dropped here, so a second call throws.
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

    // The listener is removed as well, so the button no longer holds a reference back to the
    // fragment it captured.
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
  }
}
