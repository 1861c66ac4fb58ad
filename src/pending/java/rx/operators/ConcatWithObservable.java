/*
 * Chains the CompletableSource source with the ObservableSource next through one
 * ConcatWithObserver: source.a receives it first, values and errors pass straight to the
 * downstream Observer, and the first onComplete hands the same observer to next through c.
 * Downstream completes only on an onComplete that finds next already cleared.
 */
package rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import uj.d_2;
import io.reactivex.rxjava3.core.CompletableSource;
import uj.m_2;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

public final class ConcatWithObservable extends m_2 {
    final CompletableSource source;
    final ObservableSource next;

    static final class ConcatWithObserver extends AtomicReference implements Observer, d_2, io.reactivex.rxjava3.disposables.Disposable {
        /**
         * Cleared on the first onComplete; null afterwards marks that the second phase is running.
         */
        ObservableSource next;
        final Observer downstream;

        ConcatWithObserver(Observer downstream,ObservableSource next) {
            this.next = next;
            this.downstream = downstream;
        }

        @Override
        public void b(io.reactivex.rxjava3.disposables.Disposable d) {
            io.reactivex.rxjava3.internal.disposables.DisposableHelper.d(this,d);
        }

        @Override
        public boolean c() {
            return io.reactivex.rxjava3.internal.disposables.DisposableHelper.b((io.reactivex.rxjava3.disposables.Disposable)get());
        }

        @Override
        public void dispose() {
            io.reactivex.rxjava3.internal.disposables.DisposableHelper.a(this);
        }

        @Override
        public void e(Object t) {
            this.downstream.e(t);
        }

        @Override
        public void onComplete() {
            // next is nulled before m.c, so the second source's onComplete reaches downstream
            // instead of subscribing again; a null next from the start completes downstream
            // directly.
            ObservableSource m = this.next;
            if (m == null) {
                this.downstream.onComplete();
            } else {
                // the source is done; subscribe to the completable that follows it
                this.next = null;
                m.c(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }
    }

    public ConcatWithObservable(CompletableSource source, ObservableSource next) {
        this.source = source;
        this.next = next;
    }

    @Override
    protected void K(Observer downstream) {
        // parent starts with this operator's next, so each subscription gets its own one-shot
        // switch.
        ConcatWithObserver parent = new ConcatWithObserver(downstream, this.next);
        // downstream.b receives parent before source.a is called, so downstream holds it before
        // the source can call back.
        downstream.b(parent);
        this.source.a(parent);
    }
}
