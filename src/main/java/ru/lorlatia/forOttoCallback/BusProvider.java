package ru.lorlatia.forOttoCallback;

import com.squareup.otto.Bus;

/**
 * The one Otto bus of the process; posts and registrations must happen on the main thread.
 */
public final class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
