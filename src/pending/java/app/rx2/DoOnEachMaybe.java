/*
 * Maybe operator that runs side-effect callbacks around each signal of its source and passes the
 * signals on to the downstream. Each subscriber is wrapped in a DoOnEachObserver that reads all
 * six callbacks from its parent. Each callback runs before the matching downstream signal, and
 * onAfterTerminate runs after a success, error or completion has been delivered. The upstream
 * field also marks termination: once it holds DISPOSED, later successes and completions are
 * dropped and later errors go to RxJavaPlugins.
 */
package app.rx2;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;

import rxcore.MaybeObserver;
import rxcore.MaybeSource;
import rxdisposables.Disposable;
import app.functional.ThrowingConsumer;
import app.functional.ThrowingRunnable;
import rxhelpers.DisposableHelper;
import rxhelpers.EmptyDisposable;
import rxplugins.RxJavaPlugins;

public final class DoOnEachMaybe extends AbstractMaybeSource {
    final ThrowingRunnable onAfterTerminate;
    final ThrowingRunnable onComplete;
    final ThrowingConsumer onSuccess;
    final ThrowingConsumer onError;
    final ThrowingRunnable onDispose;
    final ThrowingConsumer onSubscribe;

    public DoOnEachMaybe(MaybeSource source, ThrowingConsumer onSubscribe, ThrowingConsumer onSuccess, ThrowingConsumer onError, ThrowingRunnable onComplete, ThrowingRunnable onAfterTerminate, ThrowingRunnable onDispose) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    protected void subscribeActual(MaybeObserver observer) {
        source.subscribe(new DoOnEachObserver(observer, this));
    }

    static final class DoOnEachObserver implements MaybeObserver, Disposable {
        final MaybeObserver downstream;
        final DoOnEachMaybe parent;
        Disposable upstream;

        DoOnEachObserver(MaybeObserver actual, DoOnEachMaybe parent) {
            this.downstream = actual;
            this.parent = parent;
        }

        @Override // rxcore.MaybeObserver
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                try {
                    this.parent.onSubscribe.accept(d);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // If the onSubscribe callback throws, the new upstream is cancelled, marked
                    // DISPOSED, and the failure is reported through EmptyDisposable.error, so the
                    // downstream never receives this observer as its Disposable.
                    d.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    EmptyDisposable.error(ex, this.downstream);
                    return;
                }
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void dispose() {
            // onDispose runs before the upstream is cancelled. Its failure cannot reach the
            // downstream, which has asked to stop, so it goes to RxJavaPlugins and the upstream is
            // still disposed.
            try {
                this.parent.onDispose.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override // rxcore.MaybeObserver
        public void onComplete() {
            if (this.upstream == DisposableHelper.DISPOSED) {
                return;
            }
            try {
                this.parent.onComplete.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A failing onComplete callback turns the completion into an error: the onError
                // callback and the downstream onError both receive ex instead of a completion.
                onErrorInternal(ex);
                return;
            }
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
            runAfterTerminate();
        }

        @Override // rxcore.MaybeObserver
        public void onError(Throwable e) {
            if (this.upstream == DisposableHelper.DISPOSED) {
                // An error that arrives after termination or disposal has no downstream left to
                // receive it, so it is reported to RxJavaPlugins rather than dropped.
                RxJavaPlugins.onError(e);
            } else {
                onErrorInternal(e);
            }
        }

        void onErrorInternal(Throwable e) {
            try {
                this.parent.onError.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // If the onError callback itself throws, the downstream gets both throwables: for
                // source error E and callback failure F it receives CompositeException(E, F).
                e = new CompositeException(e, ex);
            }
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(e);
            runAfterTerminate();
        }

        @Override // rxcore.MaybeObserver
        public void onSuccess(Object t) {
            if (this.upstream == DisposableHelper.DISPOSED) {
                return;
            }
            try {
                this.parent.onSuccess.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // For example, when the onSuccess callback throws F for value v, the downstream
                // never gets v. It gets onError(F) after the onError callback has seen F, and then
                // onAfterTerminate runs.
                onErrorInternal(ex);
                return;
            }
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(t);
            runAfterTerminate();
        }

        void runAfterTerminate() {
            try {
                this.parent.onAfterTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The downstream has already terminated here, so a failure in onAfterTerminate can
                // only go to RxJavaPlugins.
                RxJavaPlugins.onError(ex);
            }
        }
    }
}
