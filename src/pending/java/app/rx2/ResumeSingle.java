/*
 * Turns a MaybeSource into a Single. A success value or an error passes straight through, while an
 * empty completion switches the subscriber to the fallback SingleSource stored as resumeFunction.
 * ResumeSingleObserver extends AtomicReference to hold the active upstream Disposable, first the
 * Maybe's and then the fallback's, so a downstream dispose reaches whichever one is running.
 */
package app.rx2;

import java.util.concurrent.atomic.AtomicReference;

import rxcore.MaybeObserver;
import rxcore.MaybeSource;
import rxcore.Single;
import rxcore.SingleObserver;
import rxcore.SingleSource;
import rxdisposables.Disposable;
import rxhelpers.DisposableHelper;

public final class ResumeSingle extends Single {
    final SingleSource resumeFunction;
    final MaybeSource source;

    public ResumeSingle(MaybeSource source, SingleSource resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        MaybeSource maybeSource = this.source;
        ResumeSingleObserver resumeSingleObserver = new ResumeSingleObserver(observer, this.resumeFunction);
        maybeSource.subscribe(resumeSingleObserver);
    }

    static final class ResumeSingleObserver extends AtomicReference implements MaybeObserver, Disposable {
        final SingleObserver downstream;
        final SingleSource resumeFunction;

        ResumeSingleObserver(SingleObserver actual, SingleSource resumeFunction) {
            this.downstream = actual;
            this.resumeFunction = resumeFunction;
        }

        @Override // rxcore.MaybeObserver
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override // rxcore.MaybeObserver
        public void onComplete() {
            Disposable d = (Disposable) get();
            // The fallback is subscribed only if d is not DISPOSED and the compare-and-set from d
            // to null succeeds. If the reference no longer holds d, the set fails and no fallback
            // starts. The null left behind gives InnerSingleObserver's setOnce an empty slot to
            // fill.
            if (d != DisposableHelper.DISPOSED && compareAndSet(d, null)) {
                this.resumeFunction.subscribe(new InnerSingleObserver(this.downstream, this));
            }
        }

        @Override // rxcore.MaybeObserver
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override // rxcore.MaybeObserver
        public void onSuccess(Object t) {
            this.downstream.onSuccess(t);
        }

        static final class InnerSingleObserver implements SingleObserver {
            final SingleObserver downstream;
            final AtomicReference parent;

            InnerSingleObserver(SingleObserver downstream, AtomicReference parent) {
                this.downstream = downstream;
                this.parent = parent;
            }

            @Override // rxcore.SingleObserver
            public void onSubscribe(Disposable d) {
                // The fallback's Disposable is stored only in the parent reference. The downstream
                // already holds the parent as its Disposable, so it is not told of a second
                // subscription.
                DisposableHelper.setOnce(this.parent, d);
            }

            @Override // rxcore.SingleObserver
            public void onError(Throwable e) {
                this.downstream.onError(e);
            }

            @Override // rxcore.SingleObserver
            public void onSuccess(Object t) {
                this.downstream.onSuccess(t);
            }
        }
    }
}
