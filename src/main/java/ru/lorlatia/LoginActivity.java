/*
 * Lets the user sign in with a login and password, with VK, or with Google, continue as a guest,
 * or open registration. Every sign-in path ends in a server call that returns an AuthResponse. On
 * status "OK", saveAuthData stores the user token and token id in the local accounts table under
 * the lowercased login. It then calls checkPush, which asks the server whether this device's push
 * id is known and registers the OneSignal user id through setPush when it is not. The fields
 * login, userToken, userTokenId and deviceId carry state across these asynchronous callbacks, so
 * login has to be set before saveAuthData runs. The successful paths open MainActivity through
 * openActivityAndFinishAll.
 */
package ru.lorlatia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.stetho.common.LogUtil;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.onesignal.OneSignal;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.api.VKError;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.ModelsResponse.AuthResponse;
import ru.lorlatia.ModelsResponse.OneSignalCheckResponse;
import ru.lorlatia.ModelsResponse.ValidateResponse;

/**
 * Экран входа или регистрации.
 */

public class LoginActivity extends BaseActivity {

    /**
     * OAuth scope passed to GoogleAuthUtil.getToken when the Google access token is fetched in
     * getToken.
     */
    private static final String USERINFO_SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile";
    private ImageView googleSignIn;

    /**
     * Request code for the Google sign-in intent, matched in onActivityResult to route the result
     * to getToken.
     */
    private static final int RC_SIGN_IN = 9001;

    private static final String SCOPES = "oauth2:https://www.googleapis.com/auth/userinfo.profile";

    // UI references.
    private EditText mLoginView;
    private EditText mPasswordView;

    private ImageView vkSignIn;

    /**
     * Account key used by saveAuthData in lowercase: taken from the login field in attemptLogin,
     * from the VK email or else the VK user id in loginBySocial, and from the Google email in
     * handleSignInResult.
     */
    String login;
    private String userToken;
    private String userTokenId;

    private AccountsDataSource datasource;

    private ProgressDialog progress;
    /**
     * ANDROID_ID read in onCreate; checkPush and setPush send it to the server to identify this
     * device.
     */
    private String deviceId = "";
    private String userIdOneSignal;
    private String registrationIdOneSignal;

    private GoogleSignInClient mGoogleSignInClient;

    public Cursor c;

    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_login);

        AppCompatButton signIn = findViewById(R.id.btn_sign_in);
        AppCompatButton signReg = findViewById(R.id.btn_reg);
        AppCompatButton signNo = findViewById(R.id.btn_sign_no);

        vkSignIn = findViewById(R.id.vk_login);
        googleSignIn = findViewById(R.id.btn_sign_in_ulogin);

        mLoginView = findViewById(R.id.login);
        mPasswordView = findViewById(R.id.password);

        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        datasource = new AccountsDataSource(this);
        //Открываем подключение к БД
        try {
            // A failure to open is only printed; the activity still wires its buttons and can
            // reach datasource later.
            datasource.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts VK authorization by launching VKServiceActivity with the extras the SDK reads and
        // the offline and email scopes. The SDK's Authorization request code lets
        // VKSdk.onActivityResult recognise the reply.
        vkSignIn.setOnClickListener(view -> {
            Intent intent = new Intent(LoginActivity.this, VKServiceActivity.class);
            intent.putExtra("arg1", "Authorization");
            ArrayList<String> scope = new ArrayList<>();
            scope.add("offline");
            scope.add("email");
            intent.putStringArrayListExtra("arg2", scope);
            intent.putExtra("arg4", VKSdk.isCustomInitialize());
            startActivityForResult(intent, VKServiceActivity.VKServiceType.Authorization.getOuterCode());

        });

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        signReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(RegistrationActivity.class);
            }
        });

        signNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guest account is created only when none exists, so repeated taps do not add
                // duplicates.
                if(!datasource.isGuestAccount()){
                    datasource.createGuestAccount();
                }
                openActivityAndFinishAll(MainActivity.class);
            }
        });

        googleSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });

        // The same client id string resource is used for both the server auth code and the id
        // token. Requesting email makes getEmail available to handleSignInResult, which uses it as
        // the login.
        String webKey = getString(R.string.clientServerIdv1);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(webKey)
                .requestIdToken(webKey)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // VKSdk.onActivityResult handles a VK result through the callback below and returns true;
        // for other requests it returns false and the superclass gets the result.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                LogUtil.d("res.accessToken received");
                // Пользователь успешно авторизовался
                loginBySocial(res.userId, res.accessToken, res.email);
            }

            @Override
            public void onError(VKError error) {
                // Произошла ошибка авторизации (например, пользователь запретил авторизацию)
                Toast.makeText(LoginActivity.this, "vk error", Toast.LENGTH_LONG).show();
            }
        })) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // This check runs independently of the VK branch and forwards the Google sign-in result to
        // getToken.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            getToken(task);
        }
    }

    /**
     * Exchanges a VK user id, access token and email for an app session. On "OK" the login becomes
     * the email, or the VK user id when the email is null, before saveAuthData. On "Error" the
     * server's message is shown, or a generic one when it is absent. Any other status shows
     * nothing, and a null body shows error1.
     */
    private void loginBySocial(String id, String token, final String email) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<AuthResponse> call = apiService.getVkAuth(id, token, email);
        call.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                if (response.body() != null) {
                    String stat = response.body().getStatus();
                    if (stat.equals("OK")) {
                        login = email != null ? email : id;
                        saveAuthData(response);
                    } else if (stat.equals("Error")) {
                        hideProgress();
                        if (response.body().getErrormessage() != null) {
                            showMessage(response.body().getErrormessage());
                        }else showMessage(R.string.error);
                    }
                } else showMessage(R.string.error1);
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                // Only the network-failure branch calls hideProgress; other failures just show the
                // generic message.
                if (t instanceof IOException) {
                    hideProgress();
                    showMessage(R.string.no_internet);
                } else showMessage(R.string.unknown_error);
            }
        });
    }

    /**
     * Fetches an OAuth access token for the signed-in Google account. GoogleAuthUtil.getToken
     * blocks, so it runs in an AsyncTask background thread. Any exception, including a recoverable
     * auth exception, yields a null token. onPostExecute still passes that token on to
     * handleSignInResult. An unsuccessful sign-in task shows error1 and goes no further.
     */
    private void getToken(final Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            final GoogleSignInAccount account = task.getResult();

            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    try {
                        return GoogleAuthUtil.getToken(LoginActivity.this, account.getAccount(), USERINFO_SCOPE);
                    } catch (UserRecoverableAuthException e) {
                        // ignored: no token is returned
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String token) {
                    // Runs on the main thread after the background work and is reached even when
                    // the token is null.
                    handleSignInResult(account, token);
                    super.onPostExecute(token);
                }
            }.execute();
        } else {
            hideProgress();
            showMessage(R.string.error1);
        }
    }

    /**
     * Sends the Google token with the account's id, email and display name to the server, and
     * follows the same status handling as loginBySocial, except that a null body shows the plain
     * error text.
     */
    private void handleSignInResult(final GoogleSignInAccount account, String token) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<AuthResponse> call = apiService.getGoogleAuth(token, account.getId(), account.getEmail(), account.getDisplayName());
        call.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, final Response<AuthResponse> response) {
                if (response.body() != null) {
                    String stat = response.body().getStatus();
                    if (stat.equals("OK")) {
                        login = account.getEmail();
                        saveAuthData(response);
                    } else if (stat.equals("Error")) {
                        hideProgress();
                        if (response.body().getErrormessage() != null) {
                            showMessage(response.body().getErrormessage());
                        }else showMessage(R.string.error);
                    }
                } else {
                    showMessage(R.string.error);
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    hideProgress();
                    showMessage(R.string.no_internet);
                } else showMessage(R.string.unknown_error);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Dismisses the dialog only when it exists and is showing, so it is harmless to call on paths
     * where no dialog was created.
     */
    private void hideProgress() {
        if (progress != null && progress.isShowing()) progress.dismiss();
    }

    /**
     * Validates the form in order: empty login, then empty password, then password length. Only
     * the first failing check is flagged and focused. When all pass, the password is sent as an
     * MD5 hex string. Here every non-"OK" status shows the server message or a generic error,
     * unlike the social paths, which branch on "Error" only.
     */
    private void attemptLogin() {
        String passwordHash;

        // Reset errors.
        mLoginView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        login = mLoginView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid login and password.
        if (TextUtils.isEmpty(login)) {
            mLoginView.setError(getString(R.string.error_field_required));
            focusView = mLoginView;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        } else if (!isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // md5 returns null only when the MD5 algorithm is unavailable.
            passwordHash = md5(password);

            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<AuthResponse> call = apiService.getAuth(login, passwordHash);
            call.enqueue(new Callback<AuthResponse>() {
                @Override
                public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                    if (response.body() == null) {
                        showMessage(R.string.error);
                        return;
                    }
                    String stat = response.body().getStatus();
                    if (stat.equals("OK")) {
                        saveAuthData(response);
                    } else if (response.body().getErrormessage() != null) {
                        showMessage(response.body().getErrormessage());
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
    }

    /**
     * Requires a non-null body with non-null data; each caller reaches this only after checking
     * the body and an "OK" status. Accounts are matched case-insensitively by lowercasing the
     * login: "Login1" and "login1" both update the same row. A new login creates a row with name,
     * token and token_id.
     */
    private void saveAuthData(Response<AuthResponse> response) {//сохраняем авторизацию в бд
        userToken = response.body().getData().getUser_token();
        userTokenId = response.body().getData().getUser_token_id();

        if (datasource.isAccount(login.toLowerCase())) {
            HashMap<String, String> vars = new HashMap<>();
            vars.put("token", userToken);
            vars.put("token_id", userTokenId);
            datasource.updateAccountByLogin(login.toLowerCase(), vars);
        } else {
            HashMap<String, String> vars = new HashMap<>();
            vars.put("name", login.toLowerCase());
            vars.put("token", userToken);
            vars.put("token_id", userTokenId);
            datasource.createAccount(vars);
        }
        hideProgress();
        // Runs after the tokens are stored, because checkPush sends userTokenId and userToken.
        checkPush();
    }

    /**
     * Asks the server about this device's push registration. On "OK", a true flag from
     * getUp_onesignal_id opens MainActivity directly. A false flag first waits for the OneSignal
     * ids and then calls setPush. Any other status also opens MainActivity, while a null body or a
     * failed call shows a message and stays on this screen.
     */
    private void checkPush() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<OneSignalCheckResponse> call = apiService.checkPush(deviceId, userTokenId, userToken);
        call.enqueue(new Callback<OneSignalCheckResponse>() {
            @Override
            public void onResponse(Call<OneSignalCheckResponse> call, Response<OneSignalCheckResponse> response) {
                if (response.body() == null) {
                    showMessage(R.string.error);
                    return;
                }
                String stat = response.body().getStatus();
                if (stat.equals("OK")) {
                    boolean up_onesignal_id = response.body().getData().getUp_onesignal_id();
                    if (up_onesignal_id) {
                        openActivityAndFinishAll(MainActivity.class);
                    } else {
                        //получение одно сигнала id
                        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                            @Override
                            public void idsAvailable(String userId, String registrationId) {
                                Log.d("debug", "User:" + userId);
                                userIdOneSignal = userId;
                                registrationIdOneSignal = registrationId;
                                if (registrationId != null)
                                    Log.d("debug", "registrationId:" + registrationId);
                                setPush(deviceId, userIdOneSignal);
                            }
                        });
                    }
                } else {
                    openActivityAndFinishAll(MainActivity.class);
                }
            }

            @Override
            public void onFailure(Call<OneSignalCheckResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    showMessage(R.string.no_internet);
                } else showMessage(R.string.unknown_error);
            }
        });
    }

    /**
     * Registers the OneSignal user id for this device. userTokenId must be a decimal integer
     * string, because Integer.valueOf throws NumberFormatException otherwise. Both "OK" and
     * "Error" continue to MainActivity, while any other status leaves the user here.
     */
    private void setPush(String deviceId, final String onesignalId) {//записываем на сервер пуш
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateResponse> call = apiService.setPush(deviceId, onesignalId, Integer.valueOf(userTokenId), userToken);
        call.enqueue(new Callback<ValidateResponse>() {
            @Override
            public void onResponse(Call<ValidateResponse> call, final Response<ValidateResponse> response) {
                if (response.body() == null) {
                    showMessage(R.string.error);
                    return;
                }
                String stat = response.body().getStatus();
                if (stat.equals("OK")) {
                    openActivityAndFinishAll(MainActivity.class);
                } else if (stat.equals("Error")) {
                    openActivityAndFinishAll(MainActivity.class);
                }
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
     * Requires more than five characters: "12345" is rejected and "123456" is accepted.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 5;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns lowercase hex, two
     * characters per byte, 32 in all. Masking with 0xFF stops sign extension, so byte -1 becomes
     * "ff" rather than "ffffffff". Padding turns a value like 0x0A from "a" into "0a". Returns
     * null if the MD5 algorithm is unavailable.
     */
    static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            digest.reset();
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the accounts source opened in onCreate; any callback that reaches saveAuthData
        // after this would hit a closed source.
        datasource.close();
    }
}
