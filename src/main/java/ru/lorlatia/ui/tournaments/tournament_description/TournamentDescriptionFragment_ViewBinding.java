/*
 * Binds each view field of TournamentDescriptionFragment to its view in the inflated layout, and
 * clears those fields again on unbind. The constructor looks up every id in the source view and
 * casts it to the field's type. The required lookup fails with an exception naming the field if an
 * id is absent or has another type. unbind then nulls the same fields, so the fragment holds no
 * view references after its view is destroyed.
 */
package ru.lorlatia.ui.tournaments.tournament_description;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorlatia.R;

public class TournamentDescriptionFragment_ViewBinding implements Unbinder {
  private TournamentDescriptionFragment target;

  /**
   * The source view is the root inflated in onCreateView; each id must be present in
   * fragment_tournament_description.
   */
  public TournamentDescriptionFragment_ViewBinding(TournamentDescriptionFragment target,
      View source) {
    this.target = target;

    target.tvShortDescription = Utils.findRequiredViewAsType(source, R.id.short_description, "field 'tvShortDescription'", WebView.class);
    target.tvStartEnd = Utils.findRequiredViewAsType(source, R.id.start_end, "field 'tvStartEnd'", TextView.class);
    target.tvDeadlineRequest = Utils.findRequiredViewAsType(source, R.id.deadline_request, "field 'tvDeadlineRequest'", TextView.class);
    target.tvChallengeType = Utils.findRequiredViewAsType(source, R.id.challenge_type, "field 'tvChallengeType'", TextView.class);
    target.tvParticipationPrice = Utils.findRequiredViewAsType(source, R.id.participation_price, "field 'tvParticipationPrice'", TextView.class);
    target.tvMinAndMaxCoef = Utils.findRequiredViewAsType(source, R.id.min_and_max_coef, "field 'tvMinAndMaxCoef'", TextView.class);
    target.tvMaxBetsPerDay = Utils.findRequiredViewAsType(source, R.id.max_bets_per_day, "field 'tvMaxBetsPerDay'", TextView.class);
    target.tvMaxBetsPerEvent = Utils.findRequiredViewAsType(source, R.id.max_bets_per_event, "field 'tvMaxBetsPerEvent'", TextView.class);
    target.tvMaxMembersCount = Utils.findRequiredViewAsType(source, R.id.max_members_count, "field 'tvMaxMembersCount'", TextView.class);
    target.tvInitialBank = Utils.findRequiredViewAsType(source, R.id.initial_bank, "field 'tvInitialBank'", TextView.class);
    target.tvMinAndMaxBet = Utils.findRequiredViewAsType(source, R.id.min_and_max_bet, "field 'tvMinAndMaxBet'", TextView.class);
    target.tvLoginBk = Utils.findRequiredViewAsType(source, R.id.login_bk, "field 'tvLoginBk'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TournamentDescriptionFragment target = this.target;
    // A second unbind call throws, because the first one cleared target; the fragment calls unbind
    // once per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShortDescription = null;
    target.tvStartEnd = null;
    target.tvDeadlineRequest = null;
    target.tvChallengeType = null;
    target.tvParticipationPrice = null;
    target.tvMinAndMaxCoef = null;
    target.tvMaxBetsPerDay = null;
    target.tvMaxBetsPerEvent = null;
    target.tvMaxMembersCount = null;
    target.tvInitialBank = null;
    target.tvMinAndMaxBet = null;
    target.tvLoginBk = null;
    target.progressBar = null;
  }
}
