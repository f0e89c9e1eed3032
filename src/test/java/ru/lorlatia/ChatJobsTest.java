/*
 * Robolectric tests of the chat screen, the chats section and the contact lists, run as seeded
 * users of the test server. Sessions come from the app's own Retrofit API. logIn can also store a
 * session as an account row for the app, while unsaved sessions let the tests call the API as
 * another user, for example to send messages. Tests grow the server's seed JSON with users,
 * contacts or messages and put deep copies back in finally blocks, so later tests see the seed as
 * it was. The helpers rows and text read what the lists show, and the waits cover asynchronous
 * loading.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ru.lorlatia.Api.ApiClient;
import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.HelpersDB.AccountsDataSource;
import ru.lorlatia.Messages.AllContactsActivity;
import ru.lorlatia.Messages.BlackListActivity;
import ru.lorlatia.Messages.FavoriteListActivity;
import ru.lorlatia.Messages.NoReadActivity;
import ru.lorlatia.Messages.OnlineActivity;
import ru.lorlatia.Messages.RequestListActivity;
import ru.lorlatia.Messages.TopCommunicableUsersActivity;
import ru.lorlatia.Messages.chatWithUser.ChatActivity;
import ru.lorlatia.ModelsResponse.AuthResponse;
import ru.lorlatia.stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * One Retrofit proxy from the app's ApiClient, so the tests call the same endpoints as the
     * app. It is static and shared by all tests.
     */
    private static final ApiInterface API = ApiClient.getClient().create(ApiInterface.class);

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** Opens a session on the server; with save, also the app's account row for it. */
    private static AuthResponse.Data logIn(String name, String password, boolean save) throws Exception {
        // The password is sent as its MD5 from the stub store's helper. Retrofit gives a null body
        // for an error response, so a failed login throws NullPointerException here.
        AuthResponse.Data data = API.getAuth(name, Store.md5(password)).execute().body().getData();
        // Only a saved session becomes an account row in the app. Unsaved sessions are used by the
        // tests alone, to call the API as that user.
        if (save) {
            HashMap<String, String> row = new HashMap<>();
            row.put("name", name);
            row.put("token", data.getUser_token());
            row.put("token_id", data.getUser_token_id());
            new AccountsDataSource(RuntimeEnvironment.getApplication()).createAccount(row);
        }
        return data;
    }

    /** The texts of the view textId in each shown row of the list, once it has count rows. */
    private static List<String> rows(Activity activity, int listId, int textId, int count) {
        // Both the adapter's count and the laid-out children must equal count, so getChildAt(i)
        // below is valid for every i below count. The match must be exact, so even one extra row
        // keeps the wait going.
        TestServer.waitUntil(() -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Children come in layout order, so callers look names up with contains or indexOf
            // rather than trusting the server's order.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Builds and sets up an activity with a plain Intent and no extras.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void chatsSectionListsConversationsAndMenuOpensOnlineContacts() throws Exception {
        logIn("maria", "secret22", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // formenu6 opens the chats section, and rows then waits for exactly two conversations.
        main.findViewById(R.id.formenu6).performClick();

        List<String> names = rows(main, R.id.rv_top_communicative, R.id.tv_name, 2);
        assertTrue(names.contains("alex") && names.contains("tipster"));
        RecyclerView list = main.findViewById(R.id.rv_top_communicative);
        View alex = list.getChildAt(names.indexOf("alex"));
        assertEquals("Ты тут?", ((TextView) alex.findViewById(R.id.tv_message)).getText().toString());

        // rl_click opens a popup window. Robolectric keeps the latest PopupWindow on the
        // application's shadow, which is how the menu's ListView is reached.
        main.findViewById(R.id.rl_click).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_message);
        // getView with a null convertView inflates a new row for position 1. The click goes to
        // that row's own listener and not to a laid-out child.
        View online = menu.getAdapter().getView(1, null, menu);
        assertEquals("Онлайн", ((TextView) online.findViewById(R.id.tv_name)).getText().toString());
        online.findViewById(R.id.rl_for_click).performClick();
        assertEquals(OnlineActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 21 more contacts make 23 chats: a first page of 20 and 3 more on scrolling down.
        JsonObject seed = TestServer.get().store.seed;
        // Deep copies are taken before the arrays are edited, so finally can restore them exactly.
        // The loop adds users 201 to 221, each as a contact of owner 2 with an empty status.
        JsonArray users = seed.getAsJsonArray("users").deepCopy(), contacts = seed.getAsJsonArray("contacts").deepCopy();
        for (int id = 201; id <= 221; id++) {
            JsonObject user = new JsonObject(), contact = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("name", "user" + id);
            user.addProperty("foto", "/img/user1.png");
            contact.addProperty("owner", 2);
            contact.addProperty("user", id);
            contact.addProperty("status", "");
            seed.getAsJsonArray("users").add(user);
            seed.getAsJsonArray("contacts").add(contact);
        }
        try {
            // pause and resume make the section load again, now from the larger seed, starting
            // with a first page of 20.
            controller.pause().resume();
            TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
            // A huge scroll distance reaches the end of the list, which loads the next page: 20 +
            // 3 = 23.
            list.scrollBy(0, 100000);
            TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 23);
            // Leaving the chats for a chat and coming back reloads them from the first page, and a
            // drag down to the end brings the other 3 again, once.
            controller.pause().resume();
            // The reload's answer is awaited and the main looper drained, so the count is read
            // after the list went back to its first page.
            TestServer.answered();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(20, list.getAdapter().getItemCount());
            // A down at y 300 followed by a move to y 100 is an upward finger drag, which scrolls
            // the content toward its end; scrollBy then reaches the end. Asserting 23 rather than
            // 26 checks that the second page is added only once.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
            list.scrollBy(0, 100000);
            TestServer.answered();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(23, list.getAdapter().getItemCount());
        } finally {
            // JsonObject.add with an existing key replaces that member, so the copies take the
            // place of the grown arrays.
            seed.add("users", users);
            seed.add("contacts", contacts);
        }
    }

    @Test
    public void chatShowsHistorySendsAndReceivesLive() throws Exception {
        // maria is saved as the app's account. tipster's session is used only to send messages to
        // user 2 as tipster.
        AuthResponse.Data maria = logIn("maria", "secret22", true);
        AuthResponse.Data tipster = logIn("tipster", "passw0rd", false);
        // Messages sent below are stored by the server, so the seed's messages are copied first
        // and put back in finally.
        JsonArray stored = TestServer.get().store.seed.getAsJsonArray("messages").deepCopy();
        try {
            // 18 more make 20 stored messages, all shown.
            for (int i = 1; i <= 18; i++) {
                // Each send runs synchronously with execute, so all 18 are stored before the chat
                // opens.
                API.sendMessage("2", "Сообщение " + i, Integer.parseInt(tipster.getUser_token_id()), tipster.getUser_token()).execute();
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                    .putExtra("userId", "3").putExtra("photo", TestServer.get().baseUrl() + "img/user3.png").putExtra("name", "tipster")
                    .putExtra("online", "on").putExtra("maxdate", (String) null);
            ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
            ChatActivity chat = controller.get();
            ListView messages = chat.findViewById(R.id.msgview);
            // The count comes from the adapter, and index 0 must be the oldest seeded message.
            TestServer.waitUntil(() -> messages.getAdapter().getCount() == 20);
            assertEquals("Маша, видела линию на хоккей?", text(messages, 0));

            ((TextView) chat.findViewById(R.id.edt_msg)).setText("Тотал больше 5");
            chat.findViewById(R.id.img_send).performClick();
            // text builds the row through the adapter, so the last row can be read even if it is
            // not laid out.
            TestServer.waitUntil(() -> text(messages, messages.getAdapter().getCount() - 1).equals("Тотал больше 5"));

            // The channel token is fetched for maria. The wait makes sure the stub WAMP side sees
            // her subscription before tipster sends, so this message can only arrive live.
            String channel = API.getChannelToken(Integer.parseInt(maria.getUser_token_id()), maria.getUser_token())
                    .execute().body().getData().getToken();
            TestServer.waitUntil(() -> TestServer.get().wamp().isSubscribed(channel));
            API.sendMessage("2", "Ставлю тоже", Integer.parseInt(tipster.getUser_token_id()), tipster.getUser_token()).execute();
            TestServer.waitUntil(() -> text(messages, messages.getAdapter().getCount() - 1).equals("Ставлю тоже"));

            // Swiping down with every older message shown adds none, shows none twice, and stops the spinner.
            Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
            refresh.setAccessible(true);
            SwipeRefreshLayout swipe = chat.findViewById(R.id.swipe_refresh);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) refresh.get(swipe)).onRefresh();
            TestServer.answered();
            shadowOf(Looper.getMainLooper()).idle();
            // 20 + 1 sent + 1 received = 22. Every older message was already shown, so the refresh
            // must add none.
            assertEquals(22, messages.getAdapter().getCount());
            assertFalse(swipe.isRefreshing());

            // Opening the user's profile from the header and coming back shows what came meanwhile and
            // leaves the chat live.
            chat.findViewById(R.id.rl_open_profile).performClick();
            assertEquals(ProfileUserActivity.class.getName(),
                    shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
            // Stopping the chat must drop the channel subscription. The message sent while the
            // chat is stopped can then reach it only through a reload on restart.
            controller.pause().stop();
            TestServer.waitUntil(() -> !TestServer.get().wamp().isSubscribed(channel));
            API.sendMessage("2", "Пока тебя не было", Integer.parseInt(tipster.getUser_token_id()), tipster.getUser_token()).execute();
            controller.restart().resume();
            TestServer.waitUntil(() -> TestServer.get().wamp().isSubscribed(channel));
            API.sendMessage("2", "Ещё одна", Integer.parseInt(tipster.getUser_token_id()), tipster.getUser_token()).execute();
            TestServer.waitUntil(() -> text(messages, messages.getAdapter().getCount() - 1).equals("Ещё одна"));
            // The message sent while the chat was away must sit just before the live one.
            assertEquals("Пока тебя не было", text(messages, messages.getAdapter().getCount() - 2));

            // Swiping down again brings the older messages once each: all 24 stored, the oldest first.
            ((SwipeRefreshLayout.OnRefreshListener) refresh.get(swipe)).onRefresh();
            TestServer.answered();
            shadowOf(Looper.getMainLooper()).idle();
            // 20 + 4 sent since = 24 stored, so the second refresh must not duplicate anything
            // already on screen.
            assertEquals(24, messages.getAdapter().getCount());
            assertEquals("Маша, видела линию на хоккей?", text(messages, 0));

            // The settings menu's content view is itself the ListView. Position 0 is checked
            // through the favourites toast and position 2 through the history toast.
            shadowOf(chat).clickMenuItem(R.id.action_open_window_settings);
            ListView actions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            actions.performItemClick(null, 0, 0);
            TestServer.waitUntil(() -> "Пользователь добавлен в избранное".equals(ShadowToast.getTextOfLatestToast()));

            // Clearing the history after those swipes leaves no messages on screen.
            shadowOf(chat).clickMenuItem(R.id.action_open_window_settings);
            actions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            actions.performItemClick(null, 2, 2);
            TestServer.waitUntil(() -> "История сообщений удалена".equals(ShadowToast.getTextOfLatestToast()));
            // After the toast, the pending answer is awaited and the looper drained before the
            // adapter is checked for emptiness.
            TestServer.answered();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, messages.getAdapter().getCount());
            // The activity is taken down before finally restores the seed.
            controller.pause().stop().destroy();
        } finally {
            TestServer.get().store.seed.add("messages", stored);
        }
    }

    @Test
    public void chatOpensWhenTheServerFailsOnItsMessages() throws Exception {
        logIn("maria", "secret22", true);
        JsonArray stored = TestServer.get().store.seed.getAsJsonArray("messages").deepCopy();
        // A stored message the server cannot read makes it answer the chat's messages with an HTTP error.
        JsonObject broken = new JsonObject();
        broken.addProperty("id", 900);
        broken.addProperty("from", 2);
        broken.addProperty("to", 3);
        broken.addProperty("date_min", 0);
        TestServer.get().store.seed.getAsJsonArray("messages").add(broken);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                    .putExtra("userId", "3").putExtra("name", "tipster").putExtra("online", "on");
            ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
            // Only the progress bar is checked. pb_message_load must become GONE after the failed
            // answer, and the activity must then be torn down without an exception.
            TestServer.waitUntil(() -> controller.get().findViewById(R.id.pb_message_load).getVisibility() == View.GONE);
            controller.pause().stop().destroy();
        } finally {
            TestServer.get().store.seed.add("messages", stored);
        }
    }

    /**
     * Builds the row at position through the adapter rather than reading laid-out children, so any
     * position can be read. The message text is in the row's msgr TextView.
     */
    private static String text(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.msgr)).getText().toString();
    }

    @Test
    public void contactListsShowFavouritesBlacklistTopSearchOnlineUnreadAndAll() throws Exception {
        // alex is saved, so the lists are alex's. maria's session is opened without saving, and
        // the online and unread lists below expect her in them.
        logIn("alex", "qwerty1", true);
        logIn("maria", "secret22", false);

        assertEquals("[maria]", rows(open(FavoriteListActivity.class), R.id.rv_top_communicative, R.id.tv_name, 1).toString());
        assertEquals("[tipster]", rows(open(BlackListActivity.class), R.id.rv_top_communicative, R.id.tv_name, 1).toString());
        assertTrue(rows(open(OnlineActivity.class), R.id.rv_top_communicative, R.id.tv_name, 1).contains("maria"));
        assertEquals("[maria]", rows(open(NoReadActivity.class), R.id.rv_top_communicative, R.id.tv_name, 1).toString());

        TopCommunicableUsersActivity top = open(TopCommunicableUsersActivity.class);
        List<String> talkative = rows(top, R.id.rv_top_communicative, R.id.tv_name, 2);
        RecyclerView list = top.findViewById(R.id.rv_top_communicative);
        // tipster's add button is found by name, because the two rows' layout order is not fixed.
        list.getChildAt(talkative.indexOf("tipster")).findViewById(R.id.img_add_to_friend).performClick();
        TestServer.waitUntil(() -> "Пользователь добавлен в чат".equals(ShadowToast.getTextOfLatestToast()));
        List<String> all = rows(open(AllContactsActivity.class), R.id.rv_friends, R.id.tv_name, 2);
        assertTrue(all.contains("maria") && all.contains("tipster"));

        RequestListActivity search = open(RequestListActivity.class);
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("tip", true);
        assertEquals("[tipster]", rows(search, R.id.rv_friends, R.id.tv_name, 1).toString());
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("mar", true);
        // Both queries give one row, so the second answer is awaited first. Without this, rows
        // could accept the stale tipster result.
        TestServer.answered();
        assertEquals("[maria]", rows(search, R.id.rv_friends, R.id.tv_name, 1).toString());

        // A favourite whose user is gone makes the server answer the favourites with an HTTP error.
        JsonArray contacts = TestServer.get().store.seed.getAsJsonArray("contacts").deepCopy();
        // A favourite contact of owner 1 pointing at user 999. The finally block removes it again
        // by restoring the copy.
        JsonObject gone = new JsonObject();
        gone.addProperty("owner", 1);
        gone.addProperty("user", 999);
        gone.addProperty("status", "favorite");
        TestServer.get().store.seed.getAsJsonArray("contacts").add(gone);
        try {
            FavoriteListActivity favourites = open(FavoriteListActivity.class);
            // tv_info becoming visible is the screen's sign of the failed load, and that is the
            // only thing checked.
            TestServer.waitUntil(() -> favourites.findViewById(R.id.tv_info).getVisibility() == View.VISIBLE);
        } finally {
            TestServer.get().store.seed.add("contacts", contacts);
        }
    }
}
