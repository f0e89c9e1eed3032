/*
 * Final forecast-creation screen: it shows the forecast held by the CreateForecast host activity
 * and lets the user pick a fixed or percent stake with a radio group and a seek bar. It then sends
 * the forecast through FinalAddForecastPresenter. The stake listeners and both default setters
 * write the stake type and value straight into that shared Forecast. The create button adds the
 * description just before sending.
 */
package ru.lorlatia.ui.forecast.createforecast.finaladdforecast;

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
import android.widget.SeekBar.OnSeekBarChangeListener;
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

import ru.lorlatia.ModelsResponse.Response;
import ru.lorlatia.R;
import ru.lorlatia.Utils.rxloader.LifecycleHandler;
import ru.lorlatia.Utils.rxloader.LoaderLifecycleHandler;
import ru.lorlatia.ui.forecast.createforecast.CreateForecast;
import ru.lorlatia.ui.forecast.createforecast.Forecast;
import ru.lorlatia.view.DialogProgress;

public class FinalAddForecastFragment extends Fragment implements FinalAddForecastView {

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
  private Forecast forecast;

  Unbinder unbinder;
  private FinalAddForecastPresenter presenter;
  /**
   * The last computed stake, a percent or an amount depending on the mode, written to the forecast
   * through setValueBets.
   */
  private double bet;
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
  /**
   * The dialog is kept on the fragment instance and created only if absent, so one dialog serves
   * every view recreation.
   */
  private DialogProgress progress;

  /**
   * Total shown in summaBet: 100 in fix mode and bet * 30 in percent mode.
   */
  double betsValue;

  public static FinalAddForecastFragment newInstance() {
    Bundle bundle = new Bundle();
    FinalAddForecastFragment fragment = new FinalAddForecastFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }



  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.final_add_forecast,container,false);
    unbinder = ButterKnife.bind(this,view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    LifecycleHandler lifecycleHandler = LoaderLifecycleHandler.create(getContext(), getLoaderManager());
    presenter = new FinalAddForecastPresenter(lifecycleHandler, this);
    // setViewData needs the host activity to hold a forecast with at least one basket entry
    // already.
    setViewData(getForecast());
    // The group is checked before its listener is attached, so this check does not run the
    // listener.
    typeBets.check(R.id.typeFix);

    // Both listeners share this format: it has no decimals at first and one decimal after percent
    // mode is picked.
    DecimalFormat decimalFormat = new DecimalFormat("#");

    countBets.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int i = progress + 1;
        switch (typeBets.getCheckedRadioButtonId()){
          case R.id.typePercent:
            // Progress is zero-based and i = progress + 1, so bet = 5 / (10 / i) = i / 2. Progress
            // 5 gives 3% and a total of 90, and progress 9 gives 5% and 150.
            bet = 5 / (10/(double)i);
            betsValue = bet * 3 * 10;
            percentBet.setText(decimalFormat.format(bet) + "%");
            break;
          case R.id.typeFix:
            // bet = 100 / (4 / i) = 25 * i, so progress 0 to 3 gives 25, 50, 75 and 100 while the
            // total stays 100.
            bet = 100 / (4/(double)i);
            percentBet.setText(decimalFormat.format(bet) + " vrur");
            betsValue = 100;
        }

        // fromUser is not checked, so setProgress calls in the default setters also store a value
        // here.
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



    typeBets.setOnCheckedChangeListener((group, checkedId) -> {
      switch (typeBets.getCheckedRadioButtonId()){
        case R.id.typePercent:
          // The pattern changes first so that the seek bar listener, when setProgress fires it
          // inside the setter, already prints one decimal, for example 0.5%.
          decimalFormat.applyPattern("#.#");
          setSettingForPercentDefault();
          break;
        case R.id.typeFix:
          // setSettingForFixDefault does not store the stake, so it is stored here.
          setSettingForFixDefault();
          getForecast().setValueBets(bet);
      }
    });

    if (progress == null) {
      progress = DialogProgress.newInstance();
    }
    setSettingForFixDefault();
  }

  /**
   * Fix defaults are type 0, progress 3 of max 3, and stake and total of 100. setMax runs first so
   * that a percent-mode progress above 3 is clamped before setProgress.
   */
  private void setSettingForFixDefault() {
    getForecast().setTypeBets(0);
    countBets.setMax(3);
    countBets.setProgress(3);
    bet = 100;
    betsValue = 100;
    percentBet.setText("100 vrur");
  }

  /**
   * Percent defaults are type 1 and progress 5 of max 9, which the listener maps to 3% and 90. The
   * max is raised first so that setProgress(5) is not clamped to the fix-mode max of 3.
   */
  private void setSettingForPercentDefault() {
    countBets.setMax(9);
    countBets.setProgress(5);
    betsValue = 90;
    bet = 3;
    summaBet.setText("90");
    percentBet.setText("3%");
    getForecast().setTypeBets(1);
    getForecast().setValueBets(bet);
  }

  /**
   * Adds one table row per basket entry, in list order, showing the team name and the odds name
   * parsed as HTML.
   */
  private void addTeams() {
    for (int i = 0; i < getForecast().getBasketForecasts().size(); i++) {
      TableRow tableRow = new TableRow(getContext());
      View viewTableRow = LayoutInflater.from(getContext()).inflate(R.layout.row_final_add_forecast, tableRow, false);
      TextView teams = (TextView) viewTableRow.findViewById(R.id.teamsName);
      TextView bets = (TextView) viewTableRow.findViewById(R.id.betForecast);
      teams.setText(getForecast().getBasketForecasts().get(i).getTeams().getName());
      bets.setText(Html.fromHtml(getForecast().getBasketForecasts().get(i).getOdds().getOdds_name()));
      tableRow.addView(viewTableRow, 0);
      teamsAndBetsTable.addView(tableRow, i);
    }

  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void showResult(Response data) {
    // An OK status shows a dialog that finishes the host activity, and an error status shows the
    // response's error and message. Any other status gets a generic toast.
    if (data.getStatus().equals("OK")){
      showAllert("Создание прогноза","Прогноз успешно создан", false);
    }  else if (data.getStatus().equals("error")) {
      showAllert(data.getError(), data.getMessage(), true);
    } else {
      Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
    }
  }

  private void showAllert(String title, String message, boolean resultError) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (resultError){
          dialog.dismiss();
        }else {
          dialog.dismiss();
          getActivity().finish();
        }
      }
    });
    builder.show();
  }

  @Override
  public void showError(Throwable error) {
    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();

    error.printStackTrace();
  }

  @Override
  public void showLoading() {
    progress.show(getChildFragmentManager(), null);
  }

  @Override
  public void hideLoading() {
    progress.dismiss();
  }

  public void setViewData(Forecast forecast) {
    bkName.setText(forecast.getBk().getName());
    descriptionForecast.setText(forecast.getDescription());
    // One entry shows its sport and championship, while several hide those fields and their
    // titles. An empty list throws at get(0).
    if(forecast.getBasketForecasts().size() <= 1) {
      sportName.setText(forecast.getBasketForecasts().get(0).getSport().getName());
      chempionatName.setText(forecast.getBasketForecasts().get(0).getChampionship().getName());
    } else {
      sportName.setVisibility(View.GONE);
      chempionatName.setVisibility(View.GONE);
      sportTitle.setVisibility(View.GONE);
      chempionatTitle.setVisibility(View.GONE);
    }
    addTeams();
  }

  @Override
  public void onResume() {
    super.onResume();
    getActivity().setTitle("Создание ставки");

  }

  @OnClick(R.id.createForecast)
  public void onViewClicked() {
    // The description is read at send time, so edits made after setViewData are included.
    getForecast().setDescription(descriptionForecast.getText().toString());
    presenter.createForecast(getForecast(), getContext());
  }

  /**
   * Returns the host activity's forecast and caches it once found. It returns null when no
   * activity is attached, and the cast fails if the host is not CreateForecast.
   */
  private Forecast getForecast(){
    if (forecast == null) {
      CreateForecast activity = (CreateForecast) getActivity();
      if (activity != null) {
        forecast = activity.getForecast();
      }
    }
    return forecast;
  }
}
