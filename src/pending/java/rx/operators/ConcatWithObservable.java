package rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import uj.d_2;
import uj.f_2;
import uj.m_2;
import uj.n_2;
import uj.o_2;

public final class ConcatWithObservable extends m_2 {
    final f_2 source;
    final n_2 next;

    /**
     * The held reference is the current upstream disposable; one observer serves the source first
     * and then the follow-up.
     */
    static final class ConcatWithObserver extends AtomicReference implements o_2, d_2, vj.b_2 {
        n_2 next;
        final o_2 downstream;

        ConcatWithObserver(o_2 downstream,n_2 next) {
            this.next = next;
            this.downstream = downstream;
        }

        @Override
        public void b(vj.b_2 d) {
            xj.b_2.d(this,d);
        }

        @Override
        public boolean c() {
            return xj.b_2.b((vj.b_2)get());
        }

        @Override
        public void dispose() {
            xj.b_2.a(this);
        }

        @Override
        public void e(Object t) {
            this.downstream.e(t);
        }

        @Override
        public void onComplete() {
            // Clearing next before subscribing makes the follow-up's own onComplete go downstream
            // instead of subscribing again.
            n_2 m = this.next;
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

    public ConcatWithObservable(f_2 source, n_2 next) {
        this.source = source;
        this.next = next;
    }

    @Override
    protected void K(o_2 downstream) {
        ConcatWithObserver parent = new ConcatWithObserver(downstream, this.next);
        // Downstream receives the observer before the source subscribes, so it can dispose before
        // any signal arrives.
        downstream.b(parent);
        this.source.a(parent);
    }
}
