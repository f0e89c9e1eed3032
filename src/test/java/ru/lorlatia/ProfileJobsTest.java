/*
 * Robolectric tests of the profile screens, run against the shared StubServer. They cover the
 * logged-in user's own profile (counters, both bank charts, editing the about text, a new avatar),
 * the top-players boards with their month picker, and another user's profile (rating, removing a
 * friend, subscribing, opening a chat). Each test builds real activities, clicks their views, and
 * polls with TestServer.waitUntil, which idles the main looper until the app's server calls show
 * up in the UI. Some checks read the server's Store directly to confirm that a change reached it.
 * Where a session is needed, logIn runs before any activity is built.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jjoe64.graphview.GraphView;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.lorlatia.Adapters.ForecastUserActivity;
import ru.lorlatia.Fragments.profileViewPager.ChartProfileFragment;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.Messages.chatWithUser.ChatActivity;
import ru.lorlatia.dialogs.profiledialogs.ProfileDeleteFriendFriendDialog;
import ru.lorlatia.dialogs.profiledialogs.ProfileSubscriptionForecastersDialog;
import ru.lorlatia.stubserver.Store;
import ru.lorlatia.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Shared server instance; its store holds the seeded users that the assertions compare
     * against.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // TestServer.get starts the server only on its first call in the JVM and returns that same
        // instance afterwards.
        server = TestServer.get();
    }

    /** Saves the account row that a login with the seeded user's password leaves. */
    private void logIn(String name) throws Exception {
        // Logs in over HTTP as a client would, sending the seeded user's stored password hash as
        // login_password, so the server's password check passes.
        String md5 = Store.str(server.store.findUser(name), "password_md5");
        URL url = new URL(server.baseUrl() + "?action=get_user_token&login_name=" + name + "&login_password=" + md5);
        JsonObject data;
        // The try-with-resources closes the stream; the answer's data object carries the
        // user_token and user_token_id pair that is saved below.
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            data = new Gson().fromJson(in, JsonObject.class).getAsJsonObject("data");
        }
        // Same three keys that TestServer.logIn writes into an account row.
        HashMap<String, String> row = new HashMap<>();
        row.put("name", name);
        row.put("token", data.get("user_token").getAsString());
        row.put("token_id", data.get("user_token_id").getAsString());
        new AccountsDataSource(RuntimeEnvironment.getApplication()).createAccount(row);
    }

    /**
     * Builds MainActivity through its full lifecycle and clicks the menu item whose id is looked
     * up by name at runtime. For example, n = 0 resolves R.id.formenu0, which the first test uses
     * to open the own profile.
     */
    private static MainActivity openSection(int n) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(main.getResources().getIdentifier("formenu" + n, "id", main.getPackageName())).performClick();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Item count of the list's adapter; throws if the view is absent or has no adapter yet, which
     * is why some callers check for the view first.
     */
    private static int rows(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /** Waits until both bank charts (30 days and all time) have drawn their line on a page with a height. */
    private static void waitForCharts(FragmentManager fm) {
        // Re-evaluated after each looper idle. A chart counts only when its view exists, its
        // GraphView holds at least one series and the view has a nonzero height; exactly two such
        // fragments must be found.
        TestServer.waitUntil(() -> {
            int drawn = 0;
            for (Fragment f : fm.getFragments()) {
                if (f instanceof ChartProfileFragment && f.getView() != null
                        && !((GraphView) f.getView().findViewById(R.id.chart)).getSeries().isEmpty()
                        && f.getView().getHeight() > 0) {
                    drawn++;
                }
            }
            return drawn == 2;
        });
    }

    @Test
    public void myProfileShowsCountersChartsAndTakesNewAvatar() throws Exception {
        // The session comes first so that the section opens as the logged-in user.
        logIn("tipster");
        MainActivity main = openSection(0);
        // The name arrives from the server asynchronously; the remaining fields are read only
        // after it appears.
        TestServer.waitUntil(() -> text(main, R.id.tv_user_name).equals("tipster"));
        assertEquals("Экспрессы на хоккей", text(main, R.id.tv_about_me));
        assertEquals("Прогнозист", text(main, R.id.tv_group_name));
        assertEquals("12750 VRUR", text(main, R.id.tv_money_count));
        // The chart fragments are children of the section fragment in fragments_container, so the
        // search uses that fragment's child manager, not the activity's.
        waitForCharts(main.getSupportFragmentManager().findFragmentById(R.id.fragments_container).getChildFragmentManager());

        main.findViewById(R.id.img_edt_about).performClick();
        // Idling the looper commits the dialog's fragment transaction so that findFragmentByTag
        // can return it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment about = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ProfileEdtAbout");
        ((EditText) about.getView().findViewById(R.id.edt_about_dialog)).setText("Только НХЛ");
        about.getView().findViewById(R.id.btn_save).performClick();
        // The save is confirmed on the server's stored info field, because the call completes
        // asynchronously.
        TestServer.waitUntil(() -> "Только НХЛ".equals(Store.str(server.store.findUser("tipster"), "info")));
        about.dismiss();
        // Leaving for section 3 and returning to section 0 shows the profile again; waiting for
        // the new text confirms that the edit is what is displayed afterwards.
        main.findViewById(R.id.formenu3).performClick();
        main.findViewById(R.id.formenu0).performClick();
        TestServer.waitUntil(() -> text(main, R.id.tv_about_me).equals("Только НХЛ"));

        main.findViewById(R.id.img_change_avatar).performClick();
        // The avatar click starts a picker for a result; its intent is reused below to deliver the
        // answer.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The content resolver is given four bytes for the chosen URI, so the app has an image
        // stream to read and upload.
        shadowOf(main.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // Only the prefix of the stored photo path is checked.
        TestServer.waitUntil(() -> Store.str(server.store.findUser("tipster"), "foto").startsWith("/img/user3_"));
    }

    @Test
    public void topPlayersBoardsMonthPickerInfoAndPlayersForecasts() {
        // Section 8 holds the top-players boards; this test runs without logIn.
        MainActivity main = openSection(8);
        // rv_info may not be inflated yet, so the view is checked for null before rows reads its
        // adapter.
        TestServer.waitUntil(() -> main.findViewById(R.id.rv_info) != null && rows(main, R.id.rv_info) > 0);
        RecyclerView board = main.findViewById(R.id.rv_info);
        // Robolectric does not lay views out by itself, so the list is measured and laid out by
        // hand to bind the first row's view holder.
        board.measure(0, 0);
        board.layout(0, 0, 1000, 2000);
        TextView name = board.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("alex", name.getText().toString());

        // The month picker in the toolbar: a year ago nobody played, this month alex did.
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_live_calendar).getActionView().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 11, 11);
        // The first pick empties the board; picking position 0 afterwards fills it again.
        TestServer.waitUntil(() -> rows(main, R.id.rv_info) == 0);
        toolbar.getMenu().findItem(R.id.action_live_calendar).getActionView().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestServer.waitUntil(() -> rows(main, R.id.rv_info) > 0);

        Spinner boards = main.findViewById(R.id.spin_sports);
        // Spinner positions 3 and 4 switch to boards shown in rv_winning_series and rv_popular;
        // each wait requires the matching list to have rows.
        boards.setSelection(3);
        TestServer.waitUntil(() -> rows(main, R.id.rv_winning_series) > 0);
        boards.setSelection(4);
        TestServer.waitUntil(() -> rows(main, R.id.rv_popular) > 0);

        // The floating button opens the dialog tagged info; the idle lets it be added before the
        // lookup.
        main.findViewById(R.id.fab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment info = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("info");
        assertTrue(info.getDialog().isShowing());

        // The name view was captured before the month and board switches; clicking it must still
        // start ForecastUserActivity.
        name.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ForecastUserActivity.class.getName(), open.getComponent().getClassName());
        // The started intent builds a real ForecastUserActivity, which must show the player's
        // header and load at least one forecast.
        ForecastUserActivity forecasts = Robolectric.buildActivity(ForecastUserActivity.class, open).setup().get();
        assertEquals("прогноз от alex", text(forecasts, R.id.tv_for_player));
        TestServer.waitUntil(() -> rows(forecasts, R.id.rv_forecast) > 0);
    }

    @Test
    public void userProfileShowsRatingChartsAndRemovesFriend() throws Exception {
        logIn("tipster");
        // userId 1 is the profile that is opened; the same id must come back in the chat intent at
        // the end.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProfileUserActivity.class).putExtra("userId", "1");
        ProfileUserActivity profile = Robolectric.buildActivity(ProfileUserActivity.class, open).setup().get();
        // Both the name and at least one rating row must be present before the other fields are
        // read.
        TestServer.waitUntil(() -> text(profile, R.id.tv_user_name).equals("alex") && rows(profile, R.id.rv_rating) > 0);
        assertEquals("Прогнозист", text(profile, R.id.tv_group_name));
        assertEquals("онлайн", text(profile, R.id.tv_online));
        // ProfileUserActivity holds the chart fragments in its own fragment manager.
        waitForCharts(profile.getSupportFragmentManager());

        // A visible rl_from_friends means the two users start out as friends.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rl_from_friends).getVisibility());
        profile.findViewById(R.id.rl_from_friends).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The confirmation dialog is registered under the tag ListNewsFilter and must be the
        // delete-friend dialog.
        DialogFragment ask = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("ListNewsFilter");
        assertTrue(ask instanceof ProfileDeleteFriendFriendDialog);
        ask.getView().findViewById(R.id.btn_ok).performClick();
        // After confirming, the add-friend control appears and the remove control is hidden.
        TestServer.waitUntil(() -> profile.findViewById(R.id.rl_to_friends).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.rl_from_friends).getVisibility());

        // The follow control puts a subscription dialog under the same tag, so the wait is for
        // that tag to be bound to the new dialog type.
        profile.findViewById(R.id.rl_follow).performClick();
        TestServer.waitUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("ListNewsFilter")
                instanceof ProfileSubscriptionForecastersDialog);

        // The message control starts ChatActivity, passing the profile's userId.
        profile.findViewById(R.id.rl_message).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("userId"));
    }
}
