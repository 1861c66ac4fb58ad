/*
 * Adapts a MaybeSource into a Completable that discards any success value. Each subscriber gets
 * its own MaybeEmitter, which subscribes to the source, turns both onSuccess and onComplete into a
 * downstream onComplete, and passes onError through. The emitter hands itself to the downstream as
 * its Disposable, so cancelling goes through it to the source.
 */
package app.rx2;

import rxcore.Completable;
import rxcore.CompletableObserver;
import rxcore.MaybeObserver;
import rxcore.MaybeSource;
import rxdisposables.Disposable;
import rxhelpers.DisposableHelper;

public final class CreateMaybe extends Completable {
    final MaybeSource source;

    public CreateMaybe(MaybeSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver completableObserver) {
        MaybeSource maybeSource = this.source;
        MaybeEmitter maybeEmitter = new MaybeEmitter(completableObserver);
        maybeSource.subscribe(maybeEmitter);
    }

    static final class MaybeEmitter implements MaybeObserver, Disposable {
        final CompletableObserver downstream;
        Disposable upstream;

        MaybeEmitter(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The upstream is stored, and the downstream told of the subscription, only when
            // validate accepts d.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            // The value is dropped because a Completable can only report that the source finished,
            // so a success of 5 and an empty completion look the same downstream.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
        }

        @Override
        public void onComplete() {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(e);
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void dispose() {
            // Disposing forwards to the source's Disposable and then leaves the field on DISPOSED.
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }
    }
}
