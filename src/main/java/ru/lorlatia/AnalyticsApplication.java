/*
 * Sets up the shared GoogleAnalytics instance when the app starts, with a local dispatch period of
 * 1800 seconds.
 */
package ru.lorlatia;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application{

    public static GoogleAnalytics sanalytics;
    public static Tracker stracker;

    @Override
    public void onCreate(){
        super.onCreate();

        sanalytics = GoogleAnalytics.getInstance(this);
        sanalytics.setLocalDispatchPeriod(1800);
    }


    /**
     * Each call builds a new tracker and replaces stracker; synchronized keeps concurrent callers
     * from interleaving this.
     */
    synchronized public Tracker getDefaultTracker() {

        stracker = sanalytics.newTracker("UA-00000000-0"); // replace with valid UA
        stracker.enableExceptionReporting(true);
        stracker.enableAdvertisingIdCollection(true);
        stracker.enableAutoActivityTracking(true);
        return stracker;
    }
}
