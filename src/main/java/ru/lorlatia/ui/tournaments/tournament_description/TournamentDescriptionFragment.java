/*
 * Shows a tournament's conditions and lets a logged-in user view and save a per-tournament login
 * BK string. onAttach opens the account store and reads the account. onViewCreated then builds the
 * presenter and asks it either for the conditions alone or for the conditions combined with the
 * saved login; which one depends on whether that account is logged in with a nonzero token id. The
 * presenter answers through the DescriptionView methods: showResult fills the bound views, and
 * tapping the login row opens a dialog whose entry goes to presenter.setLoginBk, answered by
 * setLoginBk or showLoginError. The loginBk field carries the current value from the load into the
 * dialog.
 */
package ru.lorlatia.ui.tournaments.tournament_description;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.lorlatia.AdComponent;
import ru.lorlatia.Fragments.BaseFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.TournamentsResponse.TournamentDescription;
import ru.lorlatia.R;
import ru.lorlatia.Utils.CalendarUtils;
import ru.lorlatia.Utils.TextUtils;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.tournaments.TournamentActivity;

public class TournamentDescriptionFragment extends BaseFragment implements DescriptionView, TextUtils.OnUrlClickListener {

    /**
     * Argument key shared by newInstance, which writes the tournament id, and onViewCreated, which
     * reads it back as stageId.
     */
    private static final String TOURNAMENT_EXTRA = "tournament_extra";

    @BindView(R.id.short_description)
    WebView tvShortDescription;
    @BindView(R.id.start_end)
    TextView tvStartEnd;
    @BindView(R.id.deadline_request)
    TextView tvDeadlineRequest;
    @BindView(R.id.challenge_type)
    TextView tvChallengeType;
    @BindView(R.id.participation_price)
    TextView tvParticipationPrice;
    @BindView(R.id.min_and_max_coef)
    TextView tvMinAndMaxCoef;
    @BindView(R.id.max_bets_per_day)
    TextView tvMaxBetsPerDay;
    @BindView(R.id.max_bets_per_event)
    TextView tvMaxBetsPerEvent;
    @BindView(R.id.max_members_count)
    TextView tvMaxMembersCount;
    @BindView(R.id.initial_bank)
    TextView tvInitialBank;
    @BindView(R.id.min_and_max_bet)
    TextView tvMinAndMaxBet;
    @BindView(R.id.login_bk)
    TextView tvLoginBk;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Returned by ButterKnife.bind in onCreateView; releasing it in onDestroyView nulls every
     * bound view field.
     */
    Unbinder unbinder;
    /**
     * Current login value, set by showResult from the server or by setLoginBk after a save; it
     * prefills the dialog's text box and is null until one of these runs.
     */
    private String loginBk;
    private String stageId;

    private AccountsDataSource datasource;
    private Account account;

    TournamentDescriptionPresenter presenter;


    /**
     * Builds the fragment with the tournament id in its arguments, so the id is restored with the
     * fragment's state instead of being passed through a constructor.
     */
    public static TournamentDescriptionFragment newInstance(String tournamentId) {

        Bundle args = new Bundle();

        args.putString(TOURNAMENT_EXTRA, tournamentId);
        TournamentDescriptionFragment fragment = new TournamentDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The account store opened here is reused by onViewCreated and the click handler, and is
        // closed in onDestroyView.
        datasource = new AccountsDataSource(context);
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        account = datasource.getAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tournament_description, container, false);
        // Must run before any bound view field is touched; showResult and the loading callbacks
        // rely on these fields being set.
        unbinder = ButterKnife.bind(this, root);


        AdComponent adComponent = new AdComponent(root.findViewById(R.id.adTournament));
        // Requests a banner into the ad container of the inflated layout.
        adComponent.getBanner("turnir");

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        stageId = getArguments().getString(TOURNAMENT_EXTRA);
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        // The presenter is created after the views are bound, because it calls back into this
        // fragment's view methods as soon as a request starts.
        presenter = new TournamentDescriptionPresenter(this, lifecycleHandler);




        // A logged-in account with a nonzero token id gets the combined request, which also
        // fetches the saved login; any other case loads the conditions only, so no login data is
        // attached.
        if (datasource.isAccountLogin() && account.getToken_id() != 0) {
            presenter.getTournamentConditionsWithLoginBk(stageId, account.getToken(), account.getToken_id());
        } else {
            presenter.getTournamentConditions(stageId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so any presenter callback that arrives after this point
        // has no views to update.
        unbinder.unbind();

        datasource.close();
    }

    @Override
    public void showResult(TournamentDescription response) {

        // Removes every backslash-quote pair (the two characters \ and ") from the HTML before the
        // WebView loads it.
        String text = response.getFullDescription().replace("\\\"", "");
        // Renders the description at 90% of the default text size.
        tvShortDescription.getSettings().setTextZoom(90);
        tvShortDescription.loadData(text, "text/html; charset=utf-8", "utf-8");

        // Appending "000" to the seconds value turns it into milliseconds for CalendarUtils; for
        // example, a start of 1500000000 becomes "1500000000000".
        tvStartEnd.setText(String.format("%s - %s",
                CalendarUtils.ConvertMilliSecondsToTournamentReverseDate(response.getDateStart() + "000"),
                CalendarUtils.ConvertMilliSecondsToTournamentReverseDate(response.getDateStop() + "000")));

        tvDeadlineRequest.setText(CalendarUtils.ConvertMilliSecondsToTournamentReverseDate(response.getDateEndrequest() + "000"));
        tvChallengeType.setText(response.getTypeTurnir());
        tvParticipationPrice.setText("****no api****");
        tvMinAndMaxCoef.setText(response.getKfMin() + " | " + response.getKfMax());
        tvMaxBetsPerDay.setText(response.getMaxOdds());
        tvMaxBetsPerEvent.setText(response.getMaxOddsEvent());
        // Shows the member limit followed by the current count in parentheses; for example, a
        // limit of 100 with 37 members gives "100 (уже участвует: 37)".
        tvMaxMembersCount.setText(String.format("%s (уже участвует: %s)", response.getMaxCountMember(), response.getCountMember()));
        tvInitialBank.setText(response.getBankBegin());
        tvMinAndMaxBet.setText(response.getMinSumStake() + " | " + response.getMaxSumStake());

        // The login row is updated only when the server returned a non-empty value; otherwise it
        // keeps the text from the layout.
        if (response.getLoginBkResponse() != null && !response.getLoginBkResponse().getValue().isEmpty()) {
            loginBk = response.getLoginBkResponse().getValue();
            showLoginBk();
        }
        // Login status is checked again when the row is tapped rather than reused from load time;
        // users who are not logged in get a hint toast instead of the dialog.
        tvLoginBk.setOnClickListener((v) -> {
            if (datasource.isAccountLogin() && account.getToken_id() != 0) {
                createDialog(response);
            } else {
                Toast.makeText(getActivity(), R.string.register_hint_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void createDialog(TournamentDescription response) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());


        // The text box is prefilled with the last known login, so the user edits the existing
        // value rather than retyping it.
        EditText edittext = new EditText(getActivity());
        edittext.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        builder1.setView(edittext);
        edittext.setText(loginBk);

        // The dialog needs the login metadata for its message; the presenter attaches that
        // metadata only in the combined request, so after a plain load this branch shows the toast
        // instead.
        if (response != null && response.getLoginBkResponse() != null) {
            String title = "Впишите свой логин для турнира";

            title = title + "(" + response.getName() + ")";
            String message = "Если вы хотите получить призовые, то Вы должны вписать (" + response.getLoginBkResponse().getNameValue() + ")";

            builder1.setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton("Отмена", (dialog, id) -> dialog.dismiss())
                    .setPositiveButton("Вписать логин",
                            (dialog, id) -> {
                                // Sends the typed text to the presenter; the reply arrives later
                                // through setLoginBk on success or showLoginError on a rejected
                                // status.
                                presenter.setLoginBk(stageId, account.getToken(), account.getToken_id(), edittext.getText().toString());
                                dialog.dismiss();
                            });
            AlertDialog alert = builder1.create();
            alert.show();
        } else {
            Toast.makeText(getActivity(), "Не удалось получить данные о букмекере. Попробуйте позже.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showError(Throwable e) {
        // Failures are only printed; the screen keeps whatever it showed before, and the progress
        // bar is hidden by the presenter's terminate hook.
        e.printStackTrace();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onUrlClick(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((TournamentActivity) getActivity()).getSupportActionBar().setTitle("УСЛОВИЯ ТУРНИРА");
    }


    @Override
    public void setLoginBk(String loginBk) {
        this.loginBk = loginBk;
        showLoginBk();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Ваш логин успешно сохранен")
                .setCancelable(false)
                .setPositiveButton("Ок", (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showLoginError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Не удалось сохранить ваш логин")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ок", (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Callers always set loginBk to a non-null value first, because the span is built from its
     * length. Only the login part is colored black; the "Ваш логин БК: " prefix keeps the
     * TextView's own color.
     */
    private void showLoginBk() {
        Spannable wordToSpan = new SpannableString(loginBk);
        wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.black)), 0, loginBk.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginBk.setText(new SpannableStringBuilder("Ваш логин БК: ").append(wordToSpan));
    }
}
