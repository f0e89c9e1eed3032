/*
 * Robolectric tests drive the login, registration, logout and password recovery screens against a
 * stub server. They check which activity starts next, whether an account is stored, and that no
 * request URL carries a password. Sign-in tests hand the login screen a push id through a private
 * OneSignal field. Server replies arrive asynchronously, so checks poll with TestServer.waitUntil.
 * Handlers swapped on the server for recording are put back after each test.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.onesignal.OneSignal;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKServiceActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private StubServer server;
    /**
     * A thread-safe list, because the wrapping handlers add to it while the test thread reads it.
     */
    private final List<String> urlQueries = new CopyOnWriteArrayList<>();
    /**
     * The original handler for each action key, restored in restoreHandlers.
     */
    private final Map<String, StubServer.Handler> replaced = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Clearing the static push handler makes pushServiceGivesId wait for the one this test's
        // login screen registers, not one left by an earlier test.
        pushHandler().set(null, null);
    }

    @After
    public void restoreHandlers() {
        // Each recorded key gets its original handler back, since server.on replaces the handler
        // for a key.
        replaced.forEach(server::on);
    }

    /** Records the URL query of each call to these actions (the handlers are put back after the test). */
    private void recordUrlQueries(String... keys) {
        for (String key : keys) {
            // A one-slot array lets the lambda reach the previous handler, which server.on returns
            // only after the lambda is built.
            StubServer.Handler[] old = new StubServer.Handler[1];
            old[0] = server.on(key, r -> {
                urlQueries.add(r.query);
                // Delegating keeps the server's answers unchanged; only the query is noted.
                return old[0].handle(r);
            });
            replaced.put(key, old[0]);
        }
    }

    /** The recorded calls, each without a password in its URL. */
    private void assertNoPasswordInUrls(int calls) {
        // The count is checked first, with the recorded queries as the message, so a missing or
        // extra call fails before the content checks.
        assertEquals(urlQueries.toString(), calls, urlQueries.size());
        for (String query : urlQueries) assertFalse(query, query.contains("password"));
    }

    private static Intent nextStarted(Activity activity) {
        // Activities start after server replies, so this waits until one is queued and then takes
        // it off the queue.
        TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean loggedIn() throws Exception {
        AccountsDataSource accounts = new AccountsDataSource(RuntimeEnvironment.getApplication());
        // Opened on every call; it reports whether a logged-in account is stored.
        accounts.open();
        return accounts.isAccountLogin();
    }

    private static Field pushHandler() throws Exception {
        // A private static field of the push SDK, so the tests read and set it with a null target.
        Field field = OneSignal.class.getDeclaredField("idsAvailableHandler");
        field.setAccessible(true);
        return field;
    }

    /** The push service gives its id to the handler that the login screen registered. */
    private static void pushServiceGivesId(String id) throws Exception {
        Field field = pushHandler();
        // Waits for the login screen to register its handler, then calls idsAvailable(id, null) as
        // the SDK would, with no registration id.
        TestServer.waitUntil(() -> {
            try {
                return field.get(null) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked exception, so it is wrapped.
                throw new AssertionError(e);
            }
        });
        ((OneSignal.IdsAvailableHandler) field.get(null)).idsAvailable(id, null);
    }

    @Test
    public void logInWithPasswordSavesAccountSetsPushAndOpensMain() throws Exception {
        // One token request is expected; its URL is checked after the main screen opens.
        recordUrlQueries("get_user_token");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login, "alex");
        type(login, R.id.password, "qwerty1");
        login.findViewById(R.id.btn_sign_in).performClick();

        pushServiceGivesId("player-1");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(loggedIn());
        // The password goes in the request body, not in the URL.
        assertNoPasswordInUrls(1);
    }

    @Test
    public void vkSignInResultLogsInWithItsToken() throws Exception {
        vkSignIn("access_token=vk-token&user_id=7007&email=vkuser@mail.example", "player-3");
    }

    @Test
    public void vkSignInWithoutEmailLogsIn() throws Exception {
        vkSignIn("access_token=vk-token&user_id=7008", "player-5");
    }

    /**
     * Shared by the two VK tests; token is a VK URL-style token string, with or without an email.
     */
    private void vkSignIn(String token, String pushId) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.vk_login).performClick();
        // The click must launch VKServiceActivity directly, with no wait.
        Intent vk = shadowOf(login).getNextStartedActivity();
        assertEquals(VKServiceActivity.class.getName(), vk.getComponent().getClassName());

        // The VK sign-in service makes the token it got the current one, then answers RESULT_OK.
        Method replaceToken = VKAccessToken.class.getDeclaredMethod("replaceToken", Context.class, VKAccessToken.class);
        // replaceToken is private and static, so it is invoked by reflection.
        replaceToken.setAccessible(true);
        replaceToken.invoke(null, login, VKAccessToken.tokenFromUrlString(token));
        shadowOf(login).receiveResult(vk, Activity.RESULT_OK, new Intent());

        pushServiceGivesId(pushId);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(loggedIn());
    }

    @Test
    public void googleSignInResultLogsInWithItsToken() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_sign_in_ulogin).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();

        // The Google sign-in screen answers with the signed-in account.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", "g-42")
                .put("email", "gamer@mail.example").put("displayName", "Gamer").put("expirationTime", Long.MAX_VALUE / 1000)
                .put("obfuscatedIdentifier", "g-42").put("grantedScopes", new JSONArray()).toString());
        // Extras under these keys carry the account and a success Status back to the screen.
        Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, result);

        pushServiceGivesId("player-4");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(loggedIn());
    }

    @Test
    public void wrongPasswordShowsServerError() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login, "alex");
        type(login, R.id.password, "wrong-pass");
        login.findViewById(R.id.btn_sign_in).performClick();

        // The toast appears once the server's rejection arrives; its text must match exactly and
        // no account may be stored.
        TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Неверный логин или пароль", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
    }

    @Test
    public void registerAndConfirmWithCodeLogsIn() throws Exception {
        // Two actions are recorded: the registration check and the sign-in that follows the code.
        recordUrlQueries("user_register/check", "get_user_token");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_reg).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class, open).setup().get();

        type(reg, R.id.name, "newbie");
        type(reg, R.id.email, "newbie@mail.example");
        type(reg, R.id.password, "secret77");
        type(reg, R.id.password2, "secret77");
        reg.findViewById(R.id.btn_reg).performClick();
        // Waits until the stub server has issued a code for this user and the confirmation block
        // is on screen.
        TestServer.waitUntil(() -> server.lastConfirmationCode("newbie") != null
                && reg.findViewById(R.id.ll_confirm).isShown());

        // The typed code is the one the stub server last issued for newbie.
        type(reg, R.id.code, server.lastConfirmationCode("newbie"));
        reg.findViewById(R.id.btn_accept).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        assertTrue(loggedIn());
        // Neither the registration nor the sign-in after it puts the password in the URL.
        assertNoPasswordInUrls(2);
    }

    @Test
    public void logOutFromDrawerDeletesAccountAndOpensLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login, "maria");
        type(login, R.id.password, "secret22");
        login.findViewById(R.id.btn_sign_in).performClick();
        pushServiceGivesId("player-2");
        // The intent that login started is reused to build the main screen.
        Intent open = nextStarted(login);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // Clicking formenu13 must start LoginActivity and leave no stored account.
        main.findViewById(R.id.formenu13).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertFalse(loggedIn());
    }

    @Test
    public void passwordRecoveryValidatesTheEmail() {
        ForgotPassActivity forgot = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
        EditText email = forgot.findViewById(R.id.email);
        // An empty field gives the required-field error; a malformed address gives the
        // invalid-email error.
        forgot.findViewById(R.id.btn_recovery).performClick();
        assertEquals(forgot.getString(R.string.error_field_required), email.getError().toString());

        email.setText("not-an-email");
        forgot.findViewById(R.id.btn_recovery).performClick();
        assertEquals(forgot.getString(R.string.error_invalid_email), email.getError().toString());
    }
}
