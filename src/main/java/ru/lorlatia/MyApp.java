/*
 * Sets up the application-wide singleton. On creation it stores itself, then initializes local
 * storage, the VK SDK, Crashlytics crash reporting, OneSignal push and Google Analytics. Static
 * fields hold which screen or chat is open and which page to show. The notification-opened handler
 * reads these fields, updates pageWhat, and posts EventBus events to the main or chat activity.
 * getDefaultTracker depends on sanalytics, which is set in onCreate, so it must be called after
 * onCreate.
 */
package ru.lorlatia;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.vk.sdk.VKSdk;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import ru.lorlatia.EventBus.EventToChatActivity;
import ru.lorlatia.EventBus.EventToMainActivity;
import ru.lorlatia.storage.VprognozeStorage;

public class MyApp extends Application {
    /**
     * Null until onCreate assigns it, so getInstance returns null if called earlier.
     */
    private static MyApp _instance;

    public static GoogleAnalytics sanalytics; // analytics object
    public static Tracker stracker; // 	Tracker — object for tracking and sending hits to Google Analytics

    public static boolean mainOpen;
    public static boolean chatOpen;
    public static String chatIdOpened = "";

    /**
     * Default page index; the open handler overwrites it with 2 for "robobet" and 11 for "rss".
     */
    public static int pageWhat = 3;

    public MyApp() {
        Log.d("MyApp ", "application object has been created");
    }

    public static MyApp getInstance() {
        return _instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so secondary dex classes can be loaded before onCreate starts
        // any SDK.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls so code reached from them through getInstance gets a
        // non-null instance.
        _instance = this;

        VprognozeStorage.init(_instance);

        VKSdk.initialize(getApplicationContext());

        Fabric.with(this, new Crashlytics());

        // The Notification option shows pushes as system notifications even while the app is in
        // the foreground.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationOpenedHandler(new OpenNotificationHandler())
                .init();

        sanalytics = GoogleAnalytics.getInstance(this);
        // The period is in seconds, so hits are batched and sent every 30 minutes.
        sanalytics.setLocalDispatchPeriod(1800);

    }

    /**
     * Each call builds a fresh tracker and overwrites stracker; the method is synchronized, so
     * concurrent callers configure the shared field one at a time.
     */
    synchronized public Tracker getDefaultTracker() {
        stracker = sanalytics.newTracker("UA-00000000-0");
        stracker.enableExceptionReporting(true);
        stracker.enableAdvertisingIdCollection(true);
        stracker.enableAutoActivityTracking(true);
        return stracker;
    }

    class ReceivedNotificationHandler implements OneSignal.NotificationReceivedHandler {
        @Override
        public void notificationReceived(OSNotification osNotification) {

        }
    }

    class OpenNotificationHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult osNotificationOpenResult) {
            OSNotificationAction.ActionType actionType = osNotificationOpenResult.action.type;
           final JSONObject data = osNotificationOpenResult.notification.payload.additionalData;
            if (null != data) {
                // optString returns an empty string for a missing key, so no branch matches and
                // nothing is posted.
                String what = data.optString("url");
                if (what.equals("robobet")) {
                    MyApp.pageWhat = 2;
                    EventBus.getDefault().post(new EventToMainActivity("robobet"));
                } else if (what.equals("rss")) {
                    MyApp.pageWhat = 11;
                    EventBus.getDefault().post(new EventToMainActivity("rss"));
                } else if (what.equals("chat")) {
                    // No event for the chat that is open.
                    if (!MyApp.chatOpen || !data.optString("uid").equals(MyApp.chatIdOpened)) {
                        // Posted unless that exact chat is open: with chatOpen true, chatIdOpened
                        // "42" and uid "42" it is skipped, but uid "7" is posted.
                        EventBus.getDefault().post(new EventToChatActivity(
                                data.optString("uid"),
                                data.optString("foto"),
                                data.optString("maxdate"),
                                data.optString("url"),
                                data.optString("online"),
                                data.optString("name")));
                    }
                } else if (what.equals("shop")) {
                    // The "shop" and "global" branches forward the payload's "link" string
                    // unchanged and leave pageWhat as it was.
                    String myNotification = data.optString("link");
                    EventBus.getDefault().post(new EventToMainActivity(myNotification));
                } else if (what.equals("global")) {
                    String myNotification = data.optString("link");
                    EventBus.getDefault().post(new EventToMainActivity(myNotification));
                }
            }
            // Runs whether or not the payload had data; actionID identifies the pressed button.
            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + osNotificationOpenResult.action.actionID);
        }
    }
}
