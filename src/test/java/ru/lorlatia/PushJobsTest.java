package ru.lorlatia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.lorlatia.Fragments.RobobetFragment;
import ru.lorlatia.Messages.chatWithUser.ChatActivity;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private static void open(String json) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = new JSONObject(json);
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        app.new OpenNotificationHandler().notificationOpened(result);
    }

    @After
    public void restoreDefaultSection() {
        MyApp.pageWhat = 3;
    }

    @Test
    public void tappedPushOpensRobobetOrTheChat() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        open("{\"url\":\"robobet\"}");
        TestServer.waitUntil(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.fragments_container) instanceof RobobetFragment);

        MyApp.chatOpen = false;
        open("{\"url\":\"chat\",\"uid\":\"2\",\"name\":\"maria\",\"foto\":\"\",\"maxdate\":\"0\",\"online\":\"1\"}");
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("userId"));
        assertEquals("maria", chat.getStringExtra("name"));
    }
}
