/*
 * Intercepts each incoming OneSignal push before display and takes one of two paths depending on
 * the static MyApp.chatOpen flag. When the chat is open, it turns sound and vibration off, builds
 * a NewMessageEvent from the payload's "jsondata" and "uid" extras, posts it on EventBus, and
 * displays the notification unchanged. Otherwise it turns sound and vibration back on and sets the
 * small icon. In both cases it displays the notification itself and returns true.
 */
package ru.lorlatia.forPush;

import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorlatia.Messages.chatWithUser.NewMessageEvent;
import ru.lorlatia.ModelsResponse.MessageResponce.MessageData;
import ru.lorlatia.MyApp;
import ru.lorlatia.R;

public class NotificationExtenderExample extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        // The flag is read when the push arrives, not when it was sent.
        if (MyApp.chatOpen){

            // These are global OneSignal settings, so they stay off until a push arrives while the
            // chat is closed.
            OneSignal.enableSound(false);
            OneSignal.enableVibrate(false);

            NewMessageEvent newMessageEvent = new NewMessageEvent();

            // If "jsondata" or "uid" is missing or malformed, the exception is printed and the
            // event is still posted with only the fields set before the failure.
            try {
                JSONObject jsonObject = new JSONObject(receivedResult.payload.additionalData.getString("jsondata"));
                newMessageEvent.setMessageData(getData(jsonObject));
                newMessageEvent.setUid(receivedResult.payload.additionalData.getString("uid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Subscribers registered at this moment receive the event. Removing it right away
            // keeps it from reaching subscribers that register later.
            EventBus.getDefault().postSticky(newMessageEvent);
            EventBus.getDefault().removeStickyEvent(newMessageEvent);

            // An identity extender leaves the builder exactly as OneSignal built it.
            overrideSettings.extender = new NotificationCompat.Extender() {
                @Override
                public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                    return builder;
                }
            };
        } else {

            OneSignal.enableSound(true);
            OneSignal.enableVibrate(true);

            overrideSettings.extender = new NotificationCompat.Extender() {
                @Override
                public NotificationCompat.Builder extend(NotificationCompat.Builder diplay) {
                    return diplay.setSmallIcon(R.drawable.app_icon_push_white);
                }
            };
        }

        // Shows the notification with the chosen extender applied; the resulting Android id is
        // logged below.
        OSNotificationDisplayedResult displayedResult = displayNotification(overrideSettings);

        Log.d("OneSignalExample", "Notification displayed with id: " + displayedResult.androidNotificationId);

        // The notification was displayed above; returning true keeps OneSignal from displaying it again.
        return true;
    }

    /**
     * Copies eight string fields in order and stops at the first missing key. For example, without
     * "message", only author, date and linkauthor are set, and the rest keep their defaults.
     */
    private MessageData getData(JSONObject jsonObject){

        MessageData messageData = new MessageData();

        try {
            messageData.setAuthor(jsonObject.getString("author"));
            messageData.setDate(jsonObject.getString("date"));
            messageData.setLinkauthor(jsonObject.getString("linkauthor"));
            messageData.setMessage(jsonObject.getString("message"));
            messageData.setMy(jsonObject.getString("my"));
            messageData.setPid(jsonObject.getString("pid"));
            messageData.setState(jsonObject.getString("state"));
            messageData.setStatetitle(jsonObject.getString("statetitle"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return messageData;
    }

}
