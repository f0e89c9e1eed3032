/*
 * Fills the eight view fields of one rating row holder from its inflated row view and nulls them
 * again on unbind; the adapter's holder constructor triggers this through ButterKnife.bind.
 */
package ru.lorlatia.ui.tournaments.rating;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class TournamentRatingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TournamentRatingAdapter.ViewHolder target;

  /**
   * Looks up each id under the row view and casts it to the field's type; a missing id or a wrong
   * type throws, and the quoted field name appears in the message.
   */
  public TournamentRatingAdapter$ViewHolder_ViewBinding(TournamentRatingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.tvAllBet = Utils.findRequiredViewAsType(source, R.id.tv_all_bet, "field 'tvAllBet'", TextView.class);
    target.tvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'tvWin'", TextView.class);
    target.tvLose = Utils.findRequiredViewAsType(source, R.id.tv_lose, "field 'tvLose'", TextView.class);
    target.tvDraw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'tvDraw'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootView'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    TournamentRatingAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tvProfit = null;
    target.tvAllBet = null;
    target.tvWin = null;
    target.tvLose = null;
    target.tvDraw = null;
    target.rootView = null;
    target.tvName = null;
    target.tvNumber = null;
  }
}
