/*
 * Runs an RxJava load and keeps its result replayable across view detach and reattach. The stream
 * is wrapped with cache(), subscribed through the subclass's subscribe hook, and subscribed again
 * on each resume while it is held. Stop cancels the subscription but keeps the stream; completion
 * or error drops it only when a view is attached, and reset drops it outright.
 */
package com.raldevio.android.core.activity.presenter;

import com.raldevio.android.core.activity.BBActivity;

import rx.Observable;
import rx.Subscription;

import unnamed.Presenter;

public abstract class RxCachedPresenter<V, T extends BBActivity> extends Presenter<T> {

    private Observable<V> cachedObservable;
    private Subscription subscription;
    /**
     * Passed back to subscribe with the stream; it is -1 when load is used instead of
     * loadAndCache.
     */
    private int cacheKey;

    public RxCachedPresenter() {
        super();
        cackeInit();
    }

    private void cackeInit() {
        cachedObservable = null;
        subscription = null;
        cacheKey = -1;
    }

    @Override
    protected void resume() {
        super.resume();

        if(cachedObservable != null) {
            // cache() replays to late subscribers, so a load that ran or finished while the view
            // was away delivers to the new view.
            subscription = subscribe(cachedObservable, cacheKey);
        }
    }

    protected void load(Observable<V> observable) {
        loadAndCache(observable, -1);
    }

    protected void loadAndCache(Observable<V> observable, int key) {
        cacheKey = key;
        // The completion and error hooks sit before cache(), so they run once per source run, not
        // once per subscriber.
        cachedObservable = observable
                .doOnCompleted(() -> clearCache())
                .doOnError(throwable -> onLoadError(throwable))
                .cache();
        // The earlier subscription is cancelled first, so only the latest load reaches the
        // subscriber.
        if(subscription != null) {
            subscription.unsubscribe();
        }
        subscription = subscribe(cachedObservable, cacheKey);
    }

    private void clearCache() {
        final T v = getView();
        // With no view attached the finished stream is kept for the next resume to replay; with a
        // view it is dropped.
        if(v != null) {
            cachedObservable = null;
        }
    }

    private void onLoadError(Throwable throwable) {
        final T v = getView();
        if(v != null) {
            cachedObservable = null;
        }
    }

    @Override
    protected void stop() {
        super.stop();
        // The cached stream stays in place here, which resume relies on.
        unsubscribe();
    }

    protected void unsubscribe() {
        if(subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    protected boolean hasCache() {
        return cachedObservable != null;
    }

    @Override
    protected void reset() {
        cachedObservable = null;
    }

    /**
     * Subclasses wire the stream to the view here and return the subscription so it can be
     * cancelled later; indexKey is the loadAndCache key or -1.
     */
    protected abstract Subscription subscribe(Observable<V> observable, int indexKey);
}
