/*
 * Observer for a Maybe or Single source that turns errors accepted by a predicate into an empty
 * completion for a MaybeObserver downstream. Successes and completions pass straight through; each
 * error is tested once and then either completes the downstream or is forwarded. The downstream
 * must be a MaybeObserver even for a Single source, because a swallowed error leaves no value and
 * only a Maybe can end empty.
 */
package app.rx2;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;

import rxcore.MaybeObserver;
import rxcore.SingleObserver;
import rxdisposables.Disposable;
import app.functional.ValuePredicate;
import rxhelpers.DisposableHelper;

public final class ErrorPredicateObserver implements MaybeObserver, SingleObserver, Disposable {
    final MaybeObserver downstream;
    final ValuePredicate predicate;
    Disposable upstream;

    public ErrorPredicateObserver(MaybeObserver downstream, ValuePredicate predicate) {
        this.downstream = downstream;
        this.predicate = predicate;
    }

    @Override // rxcore.MaybeObserver, rxcore.SingleObserver
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(this.upstream, d)) {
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
        this.upstream.dispose();
    }

    @Override // rxcore.MaybeObserver
    public void onComplete() {
        this.downstream.onComplete();
    }

    @Override // rxcore.MaybeObserver
    public void onError(Throwable e) {
        boolean b;
        try {
            b = this.predicate.test(e);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // If the predicate throws ex while testing e, the downstream gets
            // CompositeException(e, ex) rather than either throwable alone.
            this.downstream.onError(new CompositeException(e, ex));
            return;
        }
        if (b) {
            this.downstream.onComplete();
        } else {
            this.downstream.onError(e);
        }
    }

    @Override // rxcore.MaybeObserver, rxcore.SingleObserver
    public void onSuccess(Object t) {
        this.downstream.onSuccess(t);
    }
}
