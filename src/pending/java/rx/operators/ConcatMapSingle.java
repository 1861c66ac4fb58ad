/*
 * Maps each upstream value to a SingleSource and runs those singles one at a time in arrival
 * order, emitting each success only while emitted differs from requested. Values wait in the
 * inherited queue until the previous single finishes; one InnerObserver, reused for every single,
 * reports back through innerSuccess and innerError, which set state and call drain. The inherited
 * atomic counter lets only one thread at a time run drain's loop. ErrorMode sets when drain stops
 * on a recorded error: IMMEDIATE at once, BOUNDARY only with no single active, END only once the
 * upstream is done and the queue empty.
 */
package rx.operators;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.internal.util.ErrorMode;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;
import uj.s_2;

import io.reactivex.rxjava3.functions.Function;

public final class ConcatMapSingle extends Observable {
    final ErrorMode errorMode;
    final Function mapper;
    final int prefetch;
    final Observable source;

    static final class ConcatMapSingleSubscriber extends QueueDrainSubscriber implements org.reactivestreams.Subscription {
        /**
         * Values polled since upstream.d was last given limit; drain resets it to 0 on reaching
         * limit.
         */
        int consumed;
        final org.reactivestreams.Subscriber downstream;
        /**
         * Number of results emitted; read and written only inside drain, where it is compared with
         * requested.
         */
        long emitted;
        final InnerObserver inner;
        /**
         * Result of the current single; innerSuccess writes it before the volatile state write, so
         * a drain that sees state 2 also sees this value.
         */
        Object item;
        final Function mapper;
        /**
         * Demand total fed in through d and read by drain.
         */
        final AtomicLong requested;
        /**
         * Volatile because innerSuccess and innerError may run on the single's thread while drain
         * reads it on another.
         */
        volatile int state;

        /**
         * Reused as the observer for every mapped SingleSource, so each subscriber holds exactly
         * one; it forwards outcomes to the parent and is disposed through cancelInner.
         */
        static final class InnerObserver extends AtomicReference implements s_2 {
            final ConcatMapSingleSubscriber parent;

            InnerObserver(ConcatMapSingleSubscriber parent) {
                this.parent = parent;
            }

            void disposeInner() {
                io.reactivex.rxjava3.internal.disposables.DisposableHelper.a(this);
            }

            @Override
            public void b(io.reactivex.rxjava3.disposables.Disposable d) {
                io.reactivex.rxjava3.internal.disposables.DisposableHelper.d(this,d);
            }

            @Override
            public void onError(Throwable e) {
                this.parent.innerError(e);
            }

            @Override
            public void onSuccess(Object value) {
                this.parent.innerSuccess(value);
            }
        }

        /**
         * prefetch and errorMode go to QueueDrainSubscriber; requested starts at zero, so nothing
         * is emitted before d is called.
         */
        ConcatMapSingleSubscriber(org.reactivestreams.Subscriber downstream, Function mapper , int prefetch, ErrorMode errorMode) {
            super(prefetch, errorMode);
            this.downstream = downstream;
            this.mapper = mapper;
            this.requested = new AtomicLong();
            this.inner = new InnerObserver(this);
        }

        @Override
        void clearItem() {
            this.item = null;
        }

        @Override
        void cancelInner() {
            this.inner.disposeInner();
        }

        @Override
        public void cancel() {
            cancelAndDrain();
        }

        /**
         * Passes requested and n to BackpressureHelper.a, then drains so a result parked in state
         * 2 can go out.
         */
        @Override
        public void d(long n) {
            BackpressureHelper.a(this.requested, n);
            drain();
        }

        // states: 0 = no inner source active, 1 = waiting for the inner result, 2 = result ready to emit
        @Override
        void drain() {
            // Only the caller that moves the counter from 0 runs the loop; others just raise it,
            // and the loop repeats until addAndGet below brings it back to 0.
            if (getAndIncrement() == 0) {
                org.reactivestreams.Subscriber actual = this.downstream;
                ErrorMode errorMode = this.errorMode;
                Mj.g_2 queue = this.queue;
                AtomicThrowable errors = this.errors;
                AtomicLong requested = this.requested;
                int prefetch = this.prefetch;
                // Replenish batch is prefetch minus half of it rounded down: prefetch 16 gives 8,
                // prefetch 5 gives 5 - 2 = 3.
                int limit = prefetch - (prefetch >> 1);
                // outputFixed is true only when the upstream's h(7) returned 1; then this loop
                // never hands a count to upstream.d.
                boolean omitReplenish = this.outputFixed;
                int missed = 1;
                while (true) {
                    // After cancel, each pass drops queued values and any held result instead of
                    // emitting them.
                    if (this.cancelled) {
                        queue.clear();
                        this.item = null;
                    } else {
                        int st = this.state;
                        // IMMEDIATE stops on any recorded error; BOUNDARY waits until state is 0,
                        // so a single already running finishes first; END never stops here.
                        if (errors.get() != null && (errorMode == ErrorMode.IMMEDIATE || (errorMode == ErrorMode.BOUNDARY && st == 0))) {
                            queue.clear();
                            this.item = null;
                            errors.f(actual);
                            return;
                        } else if (st == 0) {
                            // done is read before polling: onComplete sets it after the last value
                            // arrives, so done true followed by an empty poll means nothing is
                            // left.
                            boolean d = this.done;
                            Object v;
                            try {
                                v = queue.poll();
                            } catch (Throwable ex2) {
                                Exceptions.b(ex2);
                                this.upstream.cancel();
                                errors.c(ex2);
                                errors.f(actual);
                                return;
                            }
                            boolean empty = v == null;
                            // With the upstream done and nothing queued, drain leaves through the
                            // same errors.f call as the error paths.
                            if (d && empty) {
                                errors.f(actual);
                                return;
                            } else if (!empty) {
                                if (!omitReplenish) {
                                    // Every limit-th consumed value resets consumed and hands
                                    // limit to upstream.d: with limit 8, values 1 to 7 raise
                                    // consumed, and value 8 resets it to 0.
                                    int p = this.consumed + 1;
                                    if (p == limit) {
                                        this.consumed = 0;
                                        this.upstream.d((long) limit);
                                    } else {
                                        this.consumed = p;
                                    }
                                }
                                io.reactivex.rxjava3.core.SingleSource r;
                                try {
                                    r = (io.reactivex.rxjava3.core.SingleSource) this.mapper.apply(v);
                                    // A null SingleSource becomes a NullPointerException and takes
                                    // the same exit as a throwing mapper: cancel the upstream,
                                    // clear the queue, record the error, leave.
                                    Objects.requireNonNull(r, "The mapper returned a null SingleSource");
                                } catch (Throwable ex) {
                                    Exceptions.b(ex);
                                    this.upstream.cancel();
                                    queue.clear();
                                    errors.c(ex);
                                    errors.f(actual);
                                    return;
                                }
                                // state becomes 1 before subscribing: if the single answers
                                // synchronously, innerSuccess sets 2 and its drain call only bumps
                                // the counter, so this loop sees the result on its next pass;
                                // writing 1 afterwards would overwrite it.
                                this.state = 1;
                                r.a(this.inner);
                            }
                        } else if (st == 2) {
                            long e = this.emitted;
                            // With no outstanding demand the result stays in item and state stays
                            // 2 until d calls drain again.
                            if (e != requested.get()) {
                                Object v2 = this.item;
                                this.item = null;
                                actual.e(v2);
                                this.emitted = e + 1;
                                this.state = 0;
                                // continue skips the missed check so the next queued value is
                                // mapped in the same pass.
                                continue;
                            }
                        }
                    }
                    // Subtracts the calls this pass covered; a nonzero result means more drain
                    // calls arrived meanwhile, so the loop runs again.
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                }
            }
        }

        @Override
        void onStart() {
            // Hands this subscriber, which is also the Subscription, to downstream.a; the base
            // calls this before upstream.d receives prefetch.
            this.downstream.a(this);
        }

        /**
         * Acts only when errors.c accepts ex. Outside END mode the upstream is cancelled; state 0
         * then lets drain stop on the error under IMMEDIATE or BOUNDARY, or move on to the next
         * queued value under END.
         */
        void innerError(Throwable ex) {
            if (this.errors.c(ex)) {
                if (this.errorMode != ErrorMode.END) {
                    this.upstream.cancel();
                }
                this.state = 0;
                drain();
            }
        }

        /**
         * item is written before state becomes 2, and the drain call emits it if demand allows.
         */
        void innerSuccess(Object item) {
            this.item = item;
            this.state = 2;
            drain();
        }
    }

    public ConcatMapSingle(Observable source, Function mapper, ErrorMode errorMode, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    protected void f0(org.reactivestreams.Subscriber s) {
        // Each downstream subscriber gets its own ConcatMapSingleSubscriber, which is passed to
        // source.e0.
        this.source.e0(new ConcatMapSingleSubscriber(s, this.mapper, this.prefetch, this.errorMode));
    }
}
