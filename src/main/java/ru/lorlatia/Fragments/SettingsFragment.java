/*
 * Shows and edits a user's four push-notification preferences, each stored as a 0/1 int, and keeps
 * them in sync with the server through Retrofit calls. onCreateView reads the local account, calls
 * checkPush to fetch the current flags, and wires the four switches. A user toggle goes through
 * onCheckedChanged, which updates one flag and sends all four with setPush. The "clear" card asks
 * for confirmation, gets the OneSignal user id and calls resetPush, which re-reads the server
 * state on success. Every request is authenticated with the account's token id and token plus the
 * device ANDROID_ID.
 */
package ru.lorlatia.Fragments;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.MainActivity;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.OneSignalSettingsResponse;
import ru.lorlatia.ModelsResponse.ValidateResponse;
import ru.lorlatia.R;

public class SettingsFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener{

    private CardView cardExit;
    private CardView cardClear;
    private SwitchCompat switchGlobal;
    private SwitchCompat switchMsg;
    private SwitchCompat switchRobo;
    private SwitchCompat switchShop;
    private View view;
    /**
     * Opened in onCreateView and used only there, to read the stored account.
     */
    private AccountsDataSource datasource;
    /**
     * Holds the token id and token sent with every settings request, so it must be loaded before
     * checkPush, setPush or resetPush run.
     */
    private Account account;

    /**
     * Rebuilt in the same order as valuesId on each send; the requests themselves carry only the
     * valuesId string.
     */
    private List<Integer> values;
    /**
     * Bracketed list of the four flags in the order global, robo, msg, shop, for example
     * "[1,0,1,0]".
     */
    private String valuesId = "";

    /**
     * The four preference flags hold 0 or 1 and are the single source sent to the server; the
     * switches only reflect them.
     */
    private int global;
    private int msg;
    private int robo;
    private int shop = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings, container, false);

        switchGlobal = (SwitchCompat) view.findViewById(R.id.switch_rss);
        switchMsg = (SwitchCompat) view.findViewById(R.id.switch_message);
        switchRobo = (SwitchCompat) view.findViewById(R.id.switch_robo);
        switchShop = (SwitchCompat) view.findViewById(R.id.switch_shop);

        cardExit = (CardView) view.findViewById(R.id.card2);
        cardExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // application closes
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });

        cardClear = (CardView) view.findViewById(R.id.card1_5);
        cardClear.setOnClickListener(v -> showAlert());

        // Must exist before any switch listener can fire, because setPush clears and refills it.
        values = new ArrayList<>();

        datasource = new AccountsDataSource(getActivity());
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // checkPush below dereferences this account, so it has to be read first.
        account = datasource.getAccount();

        // checkPush is asynchronous, so its response arrives after the listeners below are
        // attached. switchShop gets its listener here too, like the other switches.
        checkPush();

        switchGlobal.setOnCheckedChangeListener(this);
        switchMsg.setOnCheckedChangeListener(this);
        switchRobo.setOnCheckedChangeListener(this);
        switchShop.setOnCheckedChangeListener(this);

        return view;
    }

    /**
     * Fetches the stored flags for this device and account and copies each into its field and its
     * switch. Each switch's listener is detached around setChecked so that this programmatic
     * update does not reach onCheckedChanged and send the same values back through setPush. Any
     * value other than 1 is treated as off. A non-"OK" status or an empty body leaves the switches
     * unchanged.
     */
    private void checkPush(){

        String androidId = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        Call<OneSignalSettingsResponse> call1 = mApiService.getSettingsPush(androidId, account.getToken_id(), account.getToken());
        // The response may arrive after the view has been torn down. The success path touches only
        // the switch fields, while the failure path checks getContext before showing a toast.
        call1.enqueue(new Callback<OneSignalSettingsResponse>() {
            @Override
            public void onResponse(@NonNull Call<OneSignalSettingsResponse> call, @NonNull Response<OneSignalSettingsResponse> response) {
                if (response.body() != null) {
                    if(response.body().getStatus().equals("OK")) {

                        if(response.body().getData().getGlobal() == 1){
                            global = 1;
                            switchGlobal.setOnCheckedChangeListener(null);
                            switchGlobal.setChecked(true);
                            switchGlobal.setOnCheckedChangeListener(SettingsFragment.this);
                        }else{
                            global = 0;
                            switchGlobal.setOnCheckedChangeListener(null);
                            switchGlobal.setChecked(false);
                            switchGlobal.setOnCheckedChangeListener(SettingsFragment.this);
                        }
                        if(response.body().getData().getMessage() == 1){
                            msg = 1;
                            switchMsg.setOnCheckedChangeListener(null);
                            switchMsg.setChecked(true);
                            switchMsg.setOnCheckedChangeListener(SettingsFragment.this);
                        }else{
                            msg = 0;
                            switchMsg.setOnCheckedChangeListener(null);
                            switchMsg.setChecked(false);
                            switchMsg.setOnCheckedChangeListener(SettingsFragment.this);
                        }
                        if(response.body().getData().getRobobet() == 1){
                            robo = 1;
                            switchRobo.setOnCheckedChangeListener(null);
                            switchRobo.setChecked(true);
                            switchRobo.setOnCheckedChangeListener(SettingsFragment.this);
                        }else{
                            robo = 0;
                            switchRobo.setOnCheckedChangeListener(null);
                            switchRobo.setChecked(false);
                            switchRobo.setOnCheckedChangeListener(SettingsFragment.this);
                        }

                        if(response.body().getData().getShop() == 1){
                            shop = 1;
                            switchShop.setOnCheckedChangeListener(null);
                            switchShop.setChecked(true);
                            switchShop.setOnCheckedChangeListener(SettingsFragment.this);
                        }else{
                            shop = 0;
                            switchShop.setOnCheckedChangeListener(null);
                            switchShop.setChecked(false);
                            switchShop.setOnCheckedChangeListener(SettingsFragment.this);
                        }

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<OneSignalSettingsResponse> call, @NonNull Throwable t) {
                // The fragment may already be detached when the callback runs, and a toast needs a
                // context.
                if(getContext() == null) {
                    return;
                }
                // Retrofit reports network problems as IOException, so these get the no-internet
                // message and everything else gets the generic one.
                if(t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        actionBar.setTitle("Настройки");
    }

    /**
     * Sends all four current flags, not just the one that changed, so the server always receives
     * the complete set. With global on, robo off, msg on and shop off, the string sent is
     * "[1,0,1,0]". The order differs from the field order read in checkPush, so the two methods
     * must stay consistent with the server's expectations.
     */
    private void setPush(){
        values.clear();
        values.add(global);
        values.add(robo);
        values.add(msg);
        values.add(shop);

        valuesId = "["+global+","+robo+","+msg+","+shop+"]";

        String androidId = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call1 = mApiService.setPushSettings(androidId, valuesId, account.getToken_id(), account.getToken());
        call1.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(@NonNull Call<ValidateResponse> call, @NonNull Response<ValidateResponse> response) {
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    // On "OK" nothing is needed, because the switch already shows the new state.
                    if(status.equals("OK")){

                    }else if(status.equals("Error")){
                        if(getContext() != null) {
                            Toast.makeText(getContext(), "Ошибка!", Toast.LENGTH_SHORT).show();
                            // Re-reading the server state after an error puts the switches back to
                            // what is actually stored.
                            checkPush();
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ValidateResponse> call, @NonNull Throwable t) {
                if(getContext() == null) {
                    return;
                }
                if(t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Sends the current flags together with the OneSignal user id to the clear endpoint, then on
     * "OK" calls checkPush so the switches show whatever the server now holds. It is reached from
     * showAlert after the user confirms.
     */
    final void resetPush(String oneSignalId){
        values.clear();
        values.add(global);
        values.add(robo);
        values.add(msg);
        values.add(shop);

        valuesId = "["+global+","+robo+","+msg+","+shop+"]";

        String androidId = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call1 = mApiService.clearPushSettings(androidId, valuesId, oneSignalId, account.getToken_id(), account.getToken());
        call1.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(@NonNull Call<ValidateResponse> call, @NonNull Response<ValidateResponse> response) {
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    if(status.equals("OK")){
                        checkPush();
                    }else if(status.equals("Error")){
                        Toast.makeText(getActivity(), "Ошибка!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ValidateResponse> call, @NonNull Throwable t) {
                if(getContext() == null) {
                    return;
                }
                if(t instanceof IOException) {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Asks for confirmation before resetting the settings on all active devices. "Yes" requests
     * the OneSignal ids asynchronously and passes the returned user id to resetPush; "No" only
     * dismisses.
     */
    private void showAlert(){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setMessage("Вы хотите сбросить настройки на всех активных устройствах?");

        alertDialog.setPositiveButton("Да", (di, i) -> {
            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String userId, String registrationId) {
                    Log.d("debug", "User:" + userId);
                    resetPush(userId);
                }
            });
        });

        alertDialog.setNegativeButton("Нет", (di, i) -> di.dismiss());

        alertDialog.show();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(buttonView.getId()) {
            case R.id.switch_message:
                if(isChecked) {
                    msg = 1;
                    setPush();
                    switchMsg.setChecked(true);
                }else {
                    msg = 0;
                    setPush();
                    switchMsg.setChecked(false);
                }
                break;
            case R.id.switch_robo:
                if(isChecked) {
                    robo = 1;
                    setPush();
                    switchRobo.setChecked(true);
                }else {
                    robo = 0;
                    setPush();
                    switchRobo.setChecked(false);
                }
                break;
            case R.id.switch_rss:
                if(isChecked) {
                    global = 1;
                    setPush();
                    switchGlobal.setChecked(true);
                }else {
                    global = 0;
                    setPush();
                    switchGlobal.setChecked(false);
                }
                break;
            case R.id.switch_shop:
                if(isChecked) {
                    shop = 1;
                    setPush();
                    switchShop.setChecked(true);
                }else {
                    shop = 0;
                    setPush();
                    switchShop.setChecked(false);
                }
                break;
        }
    }

}
