/*
 * Lets a screen that is rebuilt after a configuration change get back the same running or finished
 * request instead of starting it again. Each id's androidx Loader holds a replaying copy of the
 * source, and the LoaderManager keeps that loader alive.
 */
package ru.lorlatia.Utils.rxloader;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import rx.Observable;

/**
 * LifecycleHandler on a LoaderManager: each id's loader holds the cached source, and loaders
 * outlive configuration changes. Must be used on the main thread.
 */
public class LoaderLifecycleHandler implements LifecycleHandler {

    private final Context context;
    private final LoaderManager loaderManager;

    private LoaderLifecycleHandler(Context context, LoaderManager loaderManager) {
        this.context = context;
        this.loaderManager = loaderManager;
    }

    public static LifecycleHandler create(Context context, LoaderManager loaderManager) {
        return new LoaderLifecycleHandler(context, loaderManager);
    }

    @Override
    public <T> Observable.Transformer<T, T> load(int loaderId) {
        // initLoader builds a loader only when the id has none; otherwise the passed observable is
        // dropped and the earlier cached one is returned. The cast requires that only this handler
        // uses these ids.
        return observable -> ((RxLoader<T>) loaderManager.initLoader(loaderId, null, callbacks(observable))).cached;
    }

    @Override
    public <T> Observable.Transformer<T, T> reload(int loaderId) {
        // restartLoader always calls onCreateLoader, so the new source replaces the kept one.
        return observable -> ((RxLoader<T>) loaderManager.restartLoader(loaderId, null, callbacks(observable))).cached;
    }

    private <T> LoaderManager.LoaderCallbacks<T> callbacks(Observable<T> observable) {
        return new LoaderManager.LoaderCallbacks<T>() {
            @Override
            public Loader<T> onCreateLoader(int id, Bundle args) {
                return new RxLoader<>(context, observable);
            }

            // Results reach callers through the cached Observable, so the loader callbacks do
            // nothing.
            @Override
            public void onLoadFinished(Loader<T> loader, T data) {
            }

            @Override
            public void onLoaderReset(Loader<T> loader) {
            }
        };
    }

    private static class RxLoader<T> extends Loader<T> {
        final Observable<T> cached;

        RxLoader(Context context, Observable<T> source) {
            super(context);
            cached = source.cache();
        }
    }
}
