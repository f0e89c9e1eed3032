/*
 * Tests how LoaderLifecycleHandler keeps results per loader id. load with an id that already holds
 * a result replays that result and never subscribes the new source, while reload subscribes the
 * new source and delivers its value. request counts subscriptions in a field, and result
 * subscribes and then polls, since values arrive asynchronously on the main thread.
 */
package ru.lorlatia.Utils.rxloader;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorlatia.R;
import ru.lorlatia.TestServer;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class LoaderLifecycleHandlerTest {
    /**
     * An app resource id, used here only as the loader id.
     */
    private static final int ID = R.id.getChampionshipForCreateForecast;
    private final AtomicInteger subscribed = new AtomicInteger();
    private LifecycleHandler handler;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        handler = LoaderLifecycleHandler.create(activity, LoaderManager.getInstance(activity));
    }

    /** A request as the presenters build it: work on io, results on the main thread. */
    private Observable<String> request(String result) {
        return Observable.fromCallable(() -> {
            subscribed.incrementAndGet();
            return result;
        }).compose(RxUtils.async());
    }

    private static String result(Observable<String> observable) {
        AtomicReference<String> got = new AtomicReference<>();
        observable.subscribe(got::set);
        TestServer.waitUntil(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void secondLoadOfSameIdReplaysCachedResultWithoutResubscribing() {
        assertEquals("first", result(request("first").compose(handler.load(ID))));
        assertEquals("first", result(request("second").compose(handler.load(ID))));
        // The count of 1 proves that the second source was never subscribed, not just that its
        // value was dropped.
        assertEquals(1, subscribed.get());
    }

    @Test
    public void reloadSubscribesSourceAgain() {
        assertEquals("first", result(request("first").compose(handler.load(ID))));
        assertEquals("second", result(request("second").compose(handler.reload(ID))));
        // Both sources ran, one for each call.
        assertEquals(2, subscribed.get());
    }
}
