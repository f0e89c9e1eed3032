/*
 * Connects the activity's toolbar, layout, counter and floating button to its fields, routes
 * clicks on the button to onClick, and undoes both on unbind. The one-argument constructor uses
 * the window's decor view as the root for the lookups.
 */
package ru.lorlatia.ui.forecast.createforecast;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.lorlatia.R;

public class CreateForecast_ViewBinding implements Unbinder {
  private CreateForecast target;

  private View view2131296917;

  public CreateForecast_ViewBinding(CreateForecast target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateForecast_ViewBinding(final CreateForecast target, View source) {
    this.target = target;

    View view;
    target.rlClick = Utils.findRequiredViewAsType(source, R.id.rl_click, "field 'rlClick'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.countBets = Utils.findRequiredViewAsType(source, R.id.count_bets, "field 'countBets'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_bets, "field 'openBets' and method 'onClick'");
    target.openBets = Utils.castView(view, R.id.open_bets, "field 'openBets'", FloatingActionButton.class);
    // The button is kept here so unbind can still detach its listener after the activity's field
    // has been cleared.
    view2131296917 = view;
    // ButterKnife's debouncing listener forwards a click to onClick and ignores further clicks
    // that follow too closely on one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreateForecast target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlClick = null;
    target.toolbar = null;
    target.countBets = null;
    target.openBets = null;

    // Removing the listener keeps the view from calling back into a released activity.
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
  }
}
