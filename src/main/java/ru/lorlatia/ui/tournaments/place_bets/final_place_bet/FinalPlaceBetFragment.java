/*
 * Final step of placing a tournament bet: it shows the bet slip held by the host activity, loads
 * the allowed bet amounts for a stage and lets the user pick one with a slider, then sends the
 * bet. The fragment reads and writes a Forecast owned by the activity, so the amount, type and
 * stage id set here are what the presenter later posts. onViewCreated fills the slip and asks the
 * presenter for values. The presenter calls back getValuesList, which sets up the slider. The
 * create button hands the Forecast and the stored account to the presenter, whose reply arrives in
 * showResult.
 */
package ru.lorlatia.ui.tournaments.place_bets.final_place_bet;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.text.DecimalFormat;
import java.util.List;

import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.MyApp;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.forecast.createforecast.Forecast;
import ru.lorlatia.ui.tournaments.ToolbarTitleChanger;
import ru.lorlatia.ui.tournaments.place_bets.TournamentPlaceBetActivity;
import ru.lorlatia.view.DialogProgress;

/**
 * Acts as the FinalPlaceBetView for its presenter and reads the slip from the hosting
 * TournamentPlaceBetActivity.
 */
public class FinalPlaceBetFragment extends Fragment implements FinalPlaceBetView {

    private ToolbarTitleChanger toolbarTitleChanger;

    @BindView(R.id.bkName)
    TextView bkName;
    @BindView(R.id.sportName)
    TextView sportName;
    @BindView(R.id.chempionatName)
    TextView chempionatName;
    @BindView(R.id.typeFix)
    RadioButton typeFix;
    @BindView(R.id.typePercent)
    RadioButton typePercent;
    @BindView(R.id.typeBets)
    RadioGroup typeBets;
    @BindView(R.id.countBets)
    SeekBar countBets;
    @BindView(R.id.descriptionForecast)
    EditText descriptionForecast;
    @BindView(R.id.createForecast)
    Button createForecast;
    @BindView(R.id.summaBet)
    TextView summaBet;
    @BindView(R.id.percentBet)
    TextView percentBet;
    @BindView(R.id.teamsAndBetsTable)
    TableLayout teamsAndBetsTable;
    @BindView(R.id.sportTitle)
    TextView sportTitle;
    @BindView(R.id.chempionatTitle)
    TextView chempionatTitle;
    @BindView(R.id.textView10)
    TextView betsTypeTitle;
    Unbinder unbinder;

    private DialogProgress progress;
    private FinalPlaceBetPresenter presenter;
    private Forecast forecast;
    /**
     * Argument key under which newInstance stores the stage id and onViewCreated reads it back.
     */
    private static final String STAGE_ID = "stageid";
    private String idStage;
    /**
     * Amount at the slider's current position; only the slider listener updates it.
     */
    private double bet;
    /**
     * Last entry of the value list, shown as the sum and used as the starting amount.
     */
    double betsValue;

    /**
     * The stage id goes into the arguments bundle rather than a field, so it is restored when the
     * system recreates the fragment.
     */
    public static FinalPlaceBetFragment newInstance(String idStage){
        Bundle bundle = new Bundle();
        FinalPlaceBetFragment fullForecastFragment = new FinalPlaceBetFragment();
        bundle.putString(STAGE_ID, idStage);
        fullForecastFragment.setArguments(bundle);
        return fullForecastFragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.final_add_forecast, container, false);
        // The returned Unbinder must be released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Only the fixed-sum mode is offered here, so the type selector, its title and the
        // description field stay hidden.
        typeBets.setVisibility(View.GONE);
        betsTypeTitle.setVisibility(View.GONE);
        descriptionForecast.setVisibility(View.GONE);

        // The presenter must exist before getValues is called below, and it receives this fragment
        // as its view.
        LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
        presenter = new FinalPlaceBetPresenter(lifecycleHandler, this);

        // Pre-selects the fixed type to match setTypeBets(0) in setSettingForFixDefault.
        typeBets.check(R.id.typeFix);
        bkName.setText(getForecast().getBk().getName());
        // Entry 0 is read in this branch, so the basket must hold at least one entry.
        if (getForecast().getBasketForecasts().size() <= 1){
            sportName.setText(getForecast().getBasketForecasts().get(0).getSport().getName());
            chempionatName.setText(getForecast().getBasketForecasts().get(0).getChampionship().getName());
        }
        else {
            sportName.setVisibility(View.GONE);
            chempionatName.setVisibility(View.GONE);
            sportTitle.setVisibility(View.GONE);
            chempionatTitle.setVisibility(View.GONE);
        }
        addTeams();
        // One dialog instance is created and then reused by showLoading and hideLoading.
        if (progress == null)
            progress = DialogProgress.newInstance();

        // Without arguments no values are requested, so the slider keeps its layout defaults.
        if (getArguments() != null){
            idStage = getArguments().getString(STAGE_ID);
            presenter.getValues(idStage);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails with a ClassCastException if the host does not implement ToolbarTitleChanger.
        toolbarTitleChanger = (ToolbarTitleChanger) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the title is set again whenever the fragment returns to the
        // foreground.
        toolbarTitleChanger.setToolbarTitle("Создание ставки");
    }

    /**
     * Sets up the slider over the server's list of allowed amounts, one position per entry, and
     * starts it at the last entry. The list must not be empty. The max is size minus one, so [100,
     * 200, 350] gives positions 0 to 2.
     */
    private void setSettingForFixDefault(final List<Integer> bets){

        // The "#" pattern drops the fraction, so 350.0 is shown as 350.
        final DecimalFormat decimalFormat = new DecimalFormat("#");
        countBets.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A single value is used as is.
                if (bets.size() != 1) {
                    // Each slider position picks the list entry at that index. Example: [100,
                    // 200, 350] gives 100, 200, 350 at positions 0, 1, 2.
                    bet = bets.get(progress);
                }
                else {
                    bet = bets.get(0);
                }
                percentBet.setText(decimalFormat.format(bet) + " vrur");
                // The sum label always shows the last entry, whatever the slider position.
                betsValue = bets.get(bets.size()-1);
                getForecast().setValueBets(bet);
                summaBet.setText(decimalFormat.format(betsValue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Type 0 makes the presenter send the amount as "sum" rather than "percent".
        getForecast().setTypeBets(0);
        // The listener is attached before these calls, so moving the progress away from 0 here
        // triggers onProgressChanged with fromUser false, which fills bet and the sum label.
        countBets.setMax(bets.size() - 1);
        countBets.setProgress(bets.size() - 1);
        // The starting amount is set here directly, so the forecast holds the last entry even when
        // a single-entry list leaves the progress at 0 and the listener does not run.
        betsValue = bets.get(bets.size() - 1);
        getForecast().setValueBets(betsValue);
        percentBet.setText(String.valueOf(bets.get(bets.size() - 1)) + " vrur");
    }

    /**
     * Adds one table row per basket entry with the team name and the odds label. Each row is
     * inserted at index i, which keeps basket order.
     */
    private void addTeams(){
        for (int i = 0; i < getForecast().getBasketForecasts().size(); i++) {

            TableRow row = new TableRow(getContext());

            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.row_final_add_forecast, row, false);

            TextView teamsName = (TextView) view.findViewById(R.id.teamsName);
            TextView betForecast = (TextView) view.findViewById(R.id.betForecast);

            teamsName.setText(getForecast().getBasketForecasts().get(i).getTeams().getName());
            // The odds name is rendered as HTML markup, not as plain text.
            betForecast.setText(Html.fromHtml(getForecast().getBasketForecasts().get(i).getOdds().getOdds_name()));
            row.addView(view, 0);

            teamsAndBetsTable.addView(row, i);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which stay null until the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Status "OK" shows a success dialog whose button closes the activity. "error" shows the
     * server's error and message and keeps the screen open. Any other status only shows a toast.
     */
    @Override
    public void showResult(Response response) {
        if (response.getStatus().equals("OK")){
            showAllert("Создание прогноза", "Прогноз успешно создан", false);
        }
        else if (response.getStatus().equals("error")){
            showAllert(response.getError(), response.getMessage(), true);
        }
        else {
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When resultError is false, pressing OK also finishes the host activity. When it is true, OK
     * only closes the dialog.
     */
    private void showAllert(String title, String message, boolean resultError){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!resultError) {
                    dialog.dismiss();
                    getActivity().finish();
                }
                else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void showError(Throwable e) {
        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }

    @Override
    public void showLoading() {
        // Shown as a child fragment dialog with no tag.
        progress.show(getChildFragmentManager(), null);
    }

    @Override
    public void hideLoading() {
        progress.dismiss();
    }

    @Override
    public void getValuesList(List<Integer> list) {
        // Called by the presenter with the amounts loaded for the stage.
        setSettingForFixDefault(list);
    }

    @OnClick(R.id.createForecast)
    public void onViewClicked() {
        // The stage id is copied into the shared Forecast just before sending, because the
        // presenter reads it from there.
        getForecast().setIdStage(idStage);
        AccountsDataSource accountsDataSource = new AccountsDataSource(getContext());
        // A failure to open the account database is only logged, and getAccount is still called
        // afterwards.
        try {
            accountsDataSource.open();
        }catch (Exception e){
            e.printStackTrace();
        }
        MyApp.mainOpen = true;
        Account account = accountsDataSource.getAccount();
        // The database is closed before the network call, which needs only the account object.
        accountsDataSource.close();
        presenter.createForecast(getForecast(), account);
    }

    /**
     * Fetches the Forecast from the host activity once and caches it. With nothing cached and no
     * activity attached, it returns null.
     */
    private Forecast getForecast(){
        if (forecast == null) {
            TournamentPlaceBetActivity activity = (TournamentPlaceBetActivity) getActivity();
            if (activity != null) {
                forecast = activity.getForecast();
            }
        }
        return forecast;
    }
}
