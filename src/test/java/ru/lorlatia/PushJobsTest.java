/*
 * Robolectric tests of what the app does with pushes: opening one that leads to Robobet or to a
 * chat, and passing a chat push to a chat that is already open through EventBus. open builds a
 * notification-opened result by hand, with a JSON additionalData, and gives it to MyApp's
 * OpenNotificationHandler, so the routing runs without a device. The tests change MyApp's static
 * fields pageWhat, chatOpen and chatIdOpened, and the @After method resets them for the tests that
 * follow.
 */
package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.lorlatia.Fragments.RobobetFragment;
import ru.lorlatia.Messages.chatWithUser.ChatActivity;
import ru.lorlatia.Messages.chatWithUser.NewMessageEvent;
import ru.lorlatia.forPush.NotificationExtenderExample;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Only the action type and the payload's additionalData are filled in; everything else in the
     * result stays at its defaults.
     */
    private static void open(String json) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = new JSONObject(json);
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // OpenNotificationHandler is an inner class, so it is created on the running MyApp
        // instance.
        app.new OpenNotificationHandler().notificationOpened(result);
    }

    @After
    public void restoreDefaultSectionAndChat() {
        // Static state outlives a test, so it is reset to section 3, no open chat and an empty
        // chat id.
        MyApp.pageWhat = 3;
        MyApp.chatOpen = false;
        MyApp.chatIdOpened = "";
    }

    @Test
    public void tappedPushOpensRobobetOrTheChat() throws Exception {
        // The controller is kept so the activity can later be paused, stopped and destroyed.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = first.get();

        open("{\"url\":\"robobet\"}");
        // While MainActivity is in the foreground, the push replaces the container's content with
        // RobobetFragment.
        TestServer.waitUntil(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.fragments_container) instanceof RobobetFragment);

        // With the app in the background, a Robobet push starts MainActivity afresh in place of the first.
        first.pause().stop();
        open("{\"url\":\"robobet\"}");
        // The push started a new MainActivity; its intent builds the next one once the first is
        // destroyed.
        Intent again = shadowOf(main).getNextStartedActivity();
        first.destroy();
        MainActivity next = Robolectric.buildActivity(MainActivity.class, again).setup().get();

        // With tipster's chat open, a push for maria's chat opens hers, and one for tipster's opens none.
        MyApp.chatOpen = true;
        // With chatOpen set and id 3, the app treats that chat as the one on screen.
        MyApp.chatIdOpened = "3";
        // A push for uid 2, a different chat, must start ChatActivity carrying that user's id and
        // name.
        open("{\"url\":\"chat\",\"uid\":\"2\",\"name\":\"maria\",\"foto\":\"\",\"maxdate\":\"0\",\"online\":\"1\"}");
        Intent chat = shadowOf(next).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("userId"));
        assertEquals("maria", chat.getStringExtra("name"));
        open("{\"url\":\"chat\",\"uid\":\"3\",\"name\":\"tipster\"}");
        // A push for the chat that is already open starts nothing.
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    /**
     * Collects every NewMessageEvent posted on the default EventBus while it is registered.
     */
    public static class ChatListener {
        final List<NewMessageEvent> got = new ArrayList<>();

        @Subscribe
        public void onNewMessage(NewMessageEvent event) {
            got.add(event);
        }
    }

    @Test
    public void pushForTheOpenChatIsHandedToTheChat() throws Exception {
        // The extender service is created through Robolectric so that it has the test application
        // as its context.
        NotificationExtenderExample extender = Robolectric.buildService(NotificationExtenderExample.class).create().get();
        ChatListener chat = new ChatListener();
        EventBus.getDefault().register(chat);
        // TestServer.logIn opens a session in the server's store directly and saves the account
        // row.
        TestServer.logIn("alex");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", "2").putExtra("photo", TestServer.get().baseUrl() + "img/user2.png").putExtra("name", "maria")
                .putExtra("online", "on");
        // The chat with maria is open, again after its user's profile was opened from it and closed.
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // Pauses, stops, restarts and resumes the chat, the cycle of returning from another
        // screen; the push must still reach it afterwards.
        screen.pause().stop().restart().resume();
        try {
            // The message is a JSON string inside data, which sits under custom.a next to the
            // notification id custom.i, as OneSignal payloads carry custom data.
            JSONObject message = new JSONObject().put("author", "maria").put("date", "17.12.2026").put("linkauthor", "")
                    .put("message", "Ты тут?").put("my", "0").put("pid", "7").put("state", "1").put("statetitle", "");
            JSONObject data = new JSONObject().put("uid", "2").put("jsondata", message.toString());
            JSONObject payload = new JSONObject().put("alert", "Ты тут?")
                    .put("custom", new JSONObject().put("i", "push-1").put("a", data).toString());
            // onHandleWork is not public, so reflection makes it accessible, and it is called with
            // the payload under json_payload.
            Method work = NotificationExtenderService.class.getDeclaredMethod("onHandleWork", Intent.class);
            work.setAccessible(true);
            work.invoke(extender, new Intent().putExtra("json_payload", payload.toString()));
        } finally {
            // Tears the chat down and unregisters the listener even if the call throws, so a
            // failure does not leave a subscriber on the shared bus.
            screen.pause().stop().destroy();
            EventBus.getDefault().unregister(chat);
        }
        // Exactly one event, for uid 2 and carrying the message text, shows that the push went to
        // the open chat.
        assertEquals(1, chat.got.size());
        assertEquals("2", chat.got.get(0).getUid());
        assertEquals("Ты тут?", chat.got.get(0).getMessageData().getMessage());
    }
}
