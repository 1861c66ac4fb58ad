/*
 * Terminal Maybe observer that runs one of three caller-supplied callbacks: one for a success
 * value, one for an error and one for an empty completion. It extends AtomicReference so that it
 * holds the upstream Disposable itself; onSubscribe fills that slot, and dispose and isDisposed
 * act on it through DisposableHelper.
 */
package app.rx2;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import rxcore.MaybeObserver;
import rxdisposables.Disposable;
import app.functional.ThrowingConsumer;
import app.functional.ThrowingRunnable;
import rxhelpers.DisposableHelper;
import rxplugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackMaybeObserver extends AtomicReference implements MaybeObserver, Disposable {
    final ThrowingConsumer onSuccessAction;
    final ThrowingConsumer onErrorAction;
    final ThrowingRunnable onCompleteAction;

    /**
     * The first argument is the success callback and is stored as onSuccessAction.
     */
    public CallbackMaybeObserver(ThrowingConsumer onNext, ThrowingConsumer onError, ThrowingRunnable onComplete) {
        this.onSuccessAction = onNext;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
    }

    @Override // rxcore.MaybeObserver
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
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
        // The reference is set to DISPOSED before the callback runs, so the observer drops its
        // upstream and counts as finished even if the callback throws. onError and onSuccess open
        // with the same step.
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onCompleteAction.run();
        } catch (Throwable ex) {
            // Fatal errors are rethrown. Any other callback failure goes to RxJavaPlugins.onError,
            // because the stream has already ended and nothing downstream can receive it.
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }

    @Override // rxcore.MaybeObserver
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onErrorAction.accept(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // The original error e and the callback's failure ex are wrapped together, so neither
            // is lost.
            RxJavaPlugins.onError(new CompositeException(e, ex));
        }
    }

    @Override // rxcore.MaybeObserver
    public void onSuccess(Object t) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onSuccessAction.accept(t);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }
}
