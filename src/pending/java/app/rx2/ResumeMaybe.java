/*
 * Maybe operator that, when its source fails, asks resumeFunction for a fallback MaybeSource built
 * from the error and continues with that fallback. ResumeMaybeObserver is an AtomicReference
 * holding whichever upstream Disposable is active, first the source's and then the fallback's, so
 * one dispose from the downstream cancels the current source. Successes and completions from
 * either source go straight downstream; the fallback's signals arrive through InnerMaybeObserver.
 */
package app.rx2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;

import rxcore.MaybeObserver;
import rxcore.MaybeSource;
import rxdisposables.Disposable;
import app.functional.Transformer;
import rxhelpers.DisposableHelper;

public final class ResumeMaybe extends AbstractMaybeSource {
    final Transformer resumeFunction;

    public ResumeMaybe(MaybeSource source, Transformer resumeFunction) {
        super(source);
        this.resumeFunction = resumeFunction;
    }

    @Override
    protected void subscribeActual(MaybeObserver observer) {
        this.source.subscribe(new ResumeMaybeObserver(observer, this.resumeFunction));
    }

    static final class ResumeMaybeObserver extends AtomicReference implements MaybeObserver, Disposable {
        final MaybeObserver downstream;
        final Transformer resumeFunction;

        ResumeMaybeObserver(MaybeObserver actual, Transformer resumeFunction) {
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
            this.downstream.onComplete();
        }

        @Override // rxcore.MaybeObserver
        public void onError(Throwable e) {
            MaybeSource ms;
            try {
                Object apply = this.resumeFunction.apply(e);
                // A null fallback becomes a NullPointerException, and a result that is not a
                // MaybeSource fails the cast. Both land in the catch, and the downstream gets
                // CompositeException(e, ex).
                Objects.requireNonNull(apply, "The resumeFunction returned a null MaybeSource");
                ms = (MaybeSource) apply;
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                this.downstream.onError(new CompositeException(e, ex));
                return;
            }
            // The slot is emptied without disposing the finished source, so that
            // InnerMaybeObserver's setOnce can store the fallback's Disposable in it. This must
            // happen before subscribing to the fallback.
            DisposableHelper.replace(this, null);
            ms.subscribe(new InnerMaybeObserver(this.downstream, this));
        }

        @Override // rxcore.MaybeObserver
        public void onSuccess(Object t) {
            this.downstream.onSuccess(t);
        }

        static final class InnerMaybeObserver implements MaybeObserver {
            final MaybeObserver downstream;
            final AtomicReference parent;

            InnerMaybeObserver(MaybeObserver actual, AtomicReference parent) {
                this.downstream = actual;
                this.parent = parent;
            }

            @Override // rxcore.MaybeObserver
            public void onSubscribe(Disposable d) {
                // The fallback's Disposable goes into the parent reference rather than to the
                // downstream, because the downstream already received the parent as its Disposable
                // in the first onSubscribe.
                DisposableHelper.setOnce(this.parent, d);
            }

            @Override // rxcore.MaybeObserver
            public void onComplete() {
                this.downstream.onComplete();
            }

            @Override // rxcore.MaybeObserver
            public void onError(Throwable e) {
                this.downstream.onError(e);
            }

            @Override // rxcore.MaybeObserver
            public void onSuccess(Object t) {
                this.downstream.onSuccess(t);
            }
        }
    }
}
