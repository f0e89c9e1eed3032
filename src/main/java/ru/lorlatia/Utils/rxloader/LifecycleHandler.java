package ru.lorlatia.Utils.rxloader;

import rx.Observable;

/**
 * Keeps the results of requests across configuration changes, one per loader id.
 */
public interface LifecycleHandler {

    /**
     * Subscribes the source once per id; a later load of the same id replays its result.
     */
    <T> Observable.Transformer<T, T> load(int loaderId);

    /**
     * Drops what is kept for the id and subscribes the source again.
     */
    <T> Observable.Transformer<T, T> reload(int loaderId);
}
