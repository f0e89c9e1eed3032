/*
 * Runs a two-step sign-up screen: a form panel collects name, e-mail and two passwords, then a
 * confirm panel takes the mailed code. Fields carry state between steps: email and password saved
 * by attemptRegistration are reused by login, and codeId from the registration reply is sent back
 * with the code. Each network step starts only from the previous step's success inside a Retrofit
 * callback, and the accounts data source opened in onCreate is closed in onDestroy.
 */
package ru.lorlatia;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsResponse.AuthResponse;
import ru.lorlatia.ModelsResponse.RegResponse;
import ru.lorlatia.ModelsResponse.ValidateResponse;

/**
 * Registration by e-mail: the form is sent with getRegistration, the code mailed to the user is
 * confirmed with acceptAccount, then the new account logs in and is saved as on the login screen.
 */
public class RegistrationActivity extends BaseActivity {

    private EditText nameView, emailView, passwordView, password2View, codeView;
    private LinearLayout llForm, llConfirm;
    /**
     * Filled from the registration reply just before the confirm panel is shown, then sent with
     * the code in acceptAccount.
     */
    private String codeId;
    /**
     * Kept from the form so login can sign in with the same credentials after confirmation; both
     * are overwritten on each attempt, even one that then fails validation.
     */
    private String email, password;
    private AccountsDataSource datasource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        // The manifest gives this screen the window's own action bar, as on the login screen.
        getSupportActionBar().setTitle("Регистрация");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameView = findViewById(R.id.name);
        emailView = findViewById(R.id.email);
        passwordView = findViewById(R.id.password);
        password2View = findViewById(R.id.password2);
        codeView = findViewById(R.id.code);
        llForm = findViewById(R.id.ll_form);
        llConfirm = findViewById(R.id.ll_confirm);
        AppCompatButton btnReg = findViewById(R.id.btn_reg);
        AppCompatButton btnAccept = findViewById(R.id.btn_accept);

        // Opened here and closed in onDestroy; an exception from open is printed and the screen
        // carries on.
        datasource = new AccountsDataSource(this);
        try {
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptRegistration();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code never reaches the server; the field shows the required-field error
                // instead.
                if (TextUtils.isEmpty(codeView.getText().toString())) {
                    codeView.setError(getString(R.string.error_field_required));
                } else acceptAccount(codeView.getText().toString());
            }
        });
    }

    private void attemptRegistration() {
        // Old errors are cleared first so only the current problem stays marked.
        nameView.setError(null);
        emailView.setError(null);
        passwordView.setError(null);
        password2View.setError(null);

        String name = nameView.getText().toString();
        email = emailView.getText().toString();
        password = passwordView.getText().toString();
        String password2 = password2View.getText().toString();

        // The checks run in order and stop at the first failure, so one field is marked per try:
        // an empty name hides a bad e-mail.
        EditText errorView = null;
        if (TextUtils.isEmpty(name)) {
            nameView.setError(getString(R.string.error_field_required));
            errorView = nameView;
        } else if (TextUtils.isEmpty(email)) {
            emailView.setError(getString(R.string.error_field_required));
            errorView = emailView;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailView.setError(getString(R.string.error_invalid_email));
            errorView = emailView;
        } else if (password.length() < 6) {
            passwordView.setError(getString(R.string.error_invalid_password));
            errorView = passwordView;
        } else if (!password.equals(password2)) {
            password2View.setError("Пароли не совпадают");
            errorView = password2View;
        }

        // Focus goes to the one failing field and no request is sent.
        if (errorView != null) {
            errorView.requestFocus();
            return;
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Sends both password fields, already checked equal, with the name and e-mail.
        Call<RegResponse> call = apiService.getRegistration(password, password2, name, email);
        call.enqueue(new Callback<RegResponse>() {
            @Override
            public void onResponse(Call<RegResponse> call, Response<RegResponse> response) {
                // A null body, as Retrofit gives for an error HTTP status, counts as an unknown
                // error.
                if (response.body() == null) {
                    showMessage(R.string.unknown_error);
                } else if (response.body().getStatus().equals("OK")) {
                    codeId = response.body().getData().getCode_id();
                    llForm.setVisibility(View.GONE);
                    llConfirm.setVisibility(View.VISIBLE);
                } else if (response.body().getErrormessage() != null) {
                    showMessage(response.body().getErrormessage());
                } else showMessage(R.string.unknown_error);
            }

            @Override
            public void onFailure(Call<RegResponse> call, Throwable t) {
                // An IOException from the network layer shows the no-internet message; any other
                // Throwable shows the generic one.
                if (t instanceof IOException) {
                    showMessage(R.string.no_internet);
                } else showMessage(R.string.unknown_error);
            }
        });
    }

    private void acceptAccount(String code) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // codeId pairs this code with the registration that produced it.
        Call<ValidateResponse> call = apiService.acceptAccount(code, codeId);
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, Response<ValidateResponse> response) {
                // Only an OK status logs in; a null body or any other status marks the code field
                // as wrong.
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    login();
                } else codeView.setError("Неверный код");
            }

            @Override
            public void onFailure(Call<ValidateResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    showMessage(R.string.no_internet);
                } else showMessage(R.string.unknown_error);
            }
        });
    }

    /**
     * Logs the confirmed account in and saves its token pair the way LoginActivity does.
     */
    private void login() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The password is hashed with LoginActivity.md5 for this request, while registration sent
        // the form value as typed.
        Call<AuthResponse> call = apiService.getAuth(email, LoginActivity.md5(password));
        call.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                if (response.body() != null && response.body().getStatus().equals("OK")) {
                    HashMap<String, String> vars = new HashMap<>();
                    vars.put("token", response.body().getData().getUser_token());
                    vars.put("token_id", response.body().getData().getUser_token_id());
                    // Accounts are keyed by the lower-cased e-mail, so e-mails differing only in
                    // letter case update one row instead of adding a second.
                    if (datasource.isAccount(email.toLowerCase())) {
                        datasource.updateAccountByLogin(email.toLowerCase(), vars);
                    } else {
                        // A new row also gets the login name; an existing row only has its two
                        // tokens replaced.
                        vars.put("name", email.toLowerCase());
                        datasource.createAccount(vars);
                    }
                    openActivityAndFinishAll(MainActivity.class);
                } else showMessage(R.string.error);
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    showMessage(R.string.no_internet);
                } else showMessage(R.string.unknown_error);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the open in onCreate, so the data source lives exactly as long as the screen.
        datasource.close();
    }
}
