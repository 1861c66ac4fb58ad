/*
 * Shared base for queue-draining subscribers such as ConcatMapSingleSubscriber: it sets up a queue
 * when the upstream arrives, stores incoming values, and records completion and errors, leaving
 * each step's work to the subclass's drain. It extends AtomicInteger so the counter doubles as
 * drain's entry guard, and cancelled, done and errors are shared with the subclass loop.
 * Subclasses supply drain, onStart, cancelInner and clearItem.
 */
package rx.operators;

import Mj.d_2;
import Mj.g_2;

import io.reactivex.rxjava3.exceptions.QueueOverflowException;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.ErrorMode;

import java.util.concurrent.atomic.AtomicInteger;

import uj.h_2;

public abstract class QueueDrainSubscriber extends AtomicInteger implements h_2 {
    final ErrorMode errorMode;
    final AtomicThrowable errors;
    g_2 queue;
    final int prefetch;
    volatile boolean cancelled;
    volatile boolean done;
    boolean outputFixed;
    org.reactivestreams.Subscription upstream;

    public QueueDrainSubscriber(int prefetch, ErrorMode errorMode) {
        this.errorMode = errorMode;
        this.errors = new AtomicThrowable();
        this.prefetch = prefetch;
    }

    @Override
    public final void a(org.reactivestreams.Subscription s) {
        // Setup runs only when Kj.g_2.k returns true for the current and new subscription;
        // otherwise nothing is done with s.
        if (Kj.g_2.k(this.upstream,s)) {
            this.upstream = s;
            if (s instanceof d_2) {
                d_2 queueSubscription = (d_2)s;
                int m = queueSubscription.h(7);
                // 1: synchronous fusion, 2: asynchronous fusion
                if (m == 1) {
                    this.queue = queueSubscription;
                    // done is set at once, so drain treats an empty poll as the end, and
                    // outputFixed keeps drain from handing counts to upstream.d.
                    this.outputFixed = true;
                    this.done = true;
                    onStart();
                    drain();
                    return;
                }
                if (m == 2) {
                    this.queue = queueSubscription;
                    onStart();
                    this.upstream.d(this.prefetch);
                    return;
                }
            }
            // When s is not a d_2, or h(7) returns neither 1 nor 2, a new Mj.h_2 built from
            // prefetch becomes the queue, and onStart runs before upstream.d receives prefetch.
            this.queue = new Mj.h_2(this.prefetch);
            onStart();
            this.upstream.d(this.prefetch);
        }
    }

    @Override
    public final void e(Object t) {
        if (t != null) {
            // A failed offer cancels the upstream and reports QueueOverflowException through
            // onError; a null t skips the offer yet still drains.
            if (!this.queue.offer(t)) {
                this.upstream.cancel();
                onError(new QueueOverflowException());
                return;
            }
        }
        drain();
    }

    final void cancelAndDrain() {
        // cancelled is set first, so a running drain loop clears state on its next pass; if no
        // drain was running, this call takes the counter and clears the queue and item itself.
        this.cancelled = true;
        this.upstream.cancel();
        cancelInner();
        this.errors.d();
        if (getAndIncrement() == 0) {
            this.queue.clear();
            clearItem();
        }
    }

    @Override
    public final void onComplete() {
        this.done = true;
        drain();
    }

    @Override
    public final void onError(Throwable t) {
        // Acts only when errors.c accepts t; IMMEDIATE also drops the active inner source, and
        // done lets drain wind down according to ErrorMode.
        if (this.errors.c(t)) {
            if (this.errorMode == ErrorMode.IMMEDIATE) {
                cancelInner();
            }
            this.done = true;
            drain();
        }
    }

    abstract void cancelInner();

    abstract void clearItem();

    abstract void drain();

    abstract void onStart();
}
