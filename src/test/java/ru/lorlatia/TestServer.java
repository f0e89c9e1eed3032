package ru.lorlatia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;

import ru.lorlatia.Api.ApiClient;

import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.stubserver.StubServer;

/** The stand-in server, started once per test JVM on the port that surefire's lorlatia.api names. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(URI.create(System.getProperty("lorlatia.api")).getPort());
        }
        return server;
    }

    /** Logs a seeded user in as the login screen does: a session on the server, the account row here. */
    @SuppressWarnings("unchecked")
    public static void logIn(String name) throws Exception {
        Map<String, String> data = (Map<String, String>) get().store.login(get().store.findUser(name)).get("data");
        HashMap<String, String> row = new HashMap<>();
        row.put("name", name);
        row.put("token", data.get("user_token"));
        row.put("token_id", data.get("user_token_id"));
        AccountsDataSource accounts = new AccountsDataSource(RuntimeEnvironment.getApplication());
        accounts.open();
        accounts.createAccount(row);
    }

    /** Waits until the app's calls sent so far are answered and their callbacks have run. */
    public static void answered() {
        OkHttpClient http = (OkHttpClient) ApiClient.getClient().callFactory();
        waitUntil(() -> http.dispatcher().runningCallsCount() == 0 && http.dispatcher().queuedCallsCount() == 0);
    }

    /** The shown TextView with this text under root, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Stops the server, for tests of what the app shows while no server answers. */
    static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds, while the app's calls go to the server. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
