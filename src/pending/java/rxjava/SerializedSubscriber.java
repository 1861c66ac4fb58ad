/*
 * Wraps a Subscriber so that onNext, onError and onComplete reach it one at a time, even when they
 * are called from several threads. The caller that takes the emitting flag delivers its signal
 * directly. Callers that arrive meanwhile append theirs to an AppendOnlyLinkedArrayList, which the
 * emitter drains after an onNext. Once a terminal signal is accepted, done is set; after that
 * onNext and onComplete are dropped and onError goes to RxJavaPlugins. request and cancel pass
 * straight through to the upstream subscription.
 */
package rxjava;

import core.FlowableSubscriber;

import io.reactivex.rxjava3.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import plugins.RxJavaPlugins;

import reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import subscriptions.SubscriptionHelper;

public final class SerializedSubscriber implements FlowableSubscriber, Subscription {
    final Subscriber downstream;
    /**
     * When true, a queued error waits behind the signals already queued; when false, it overwrites
     * the first queued slot, so the drain delivers the error first and stops there.
     */
    final boolean delayError;

    Subscription upstream;

    /**
     * Guarded by this; true while one thread is delivering to downstream, which makes other
     * callers queue their signals instead.
     */
    boolean emitting;

    /**
     * Null when nothing is pending; created on demand with links of four slots each.
     */
    AppendOnlyLinkedArrayList queue;

    /**
     * Read without the lock for a fast exit and read again inside the lock before acting.
     */
    volatile boolean done;
    public SerializedSubscriber(Subscriber downstream) {
        this(downstream, false);
    }

    public SerializedSubscriber(Subscriber downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(upstream, subscription)) {
            this.upstream = subscription;
            // downstream receives this wrapper, so its request and cancel calls go through the
            // methods below.
            downstream.onSubscribe(this);
        }
    }

    /**
     * Takes the whole queue under the lock and replays it outside the lock. It clears emitting and
     * returns when a pass finds no queue. accept returns true on reaching a terminal notification,
     * which ends the loop with emitting still set, so nothing further is delivered.
     */
    void drainQueue() {
        AppendOnlyLinkedArrayList q;
        for (;;) {
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            if (q.accept(downstream)) {
                break;
            }
        }
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void onNext(Object t) {

        if (done) {
            return;
        }

        // A null item cancels upstream and is turned into a NullPointerException error.
        if (t == null) {
            upstream.cancel();
            onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }
            // Example: while thread A is inside downstream.onNext, thread B's item lands here, and
            // A delivers it in drainQueue.
            if (emitting) {
                AppendOnlyLinkedArrayList q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList(4);
                    queue = q;
                }
                q.add(io.reactivex.rxjava3.internal.util.NotificationLite.next(t));
                return;
            }
            emitting = true;
        }

        // Called outside the lock, so slow downstream work does not block callers that only need
        // to queue.
        downstream.onNext(t);

        drainQueue();
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Queued behind pending items; done stays false until the drain reaches this complete
            // signal.
            if (emitting) {
                AppendOnlyLinkedArrayList q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList(4);
                    queue = q;
                }
                q.add(io.reactivex.rxjava3.internal.util.NotificationLite.complete());
                return;
            }
            // Setting emitting as well as done keeps every later signal away from downstream.
            done = true;
            emitting = true;
        }
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // An error after termination is reported globally rather than lost.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean report = false;
        synchronized (this) {
            if (done) {
                report = true;
            } else {
                if (emitting) {
                    // done is set at once even though the error is only queued, so later onNext
                    // and onComplete calls are ignored.
                    done = true;
                    AppendOnlyLinkedArrayList q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList(4);
                        queue = q;
                    }

                    Object err = io.reactivex.rxjava3.internal.util.NotificationLite.error(t);

                    if (delayError) {
                        q.add(err);
                    } else {
                        q.setFirst(err);
                    }

                    return;
                }

                done = true;
                emitting = true;
            }
        }

        if (report) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }
}
