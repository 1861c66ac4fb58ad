/*
 * Maybe operator that transforms a success value with a Transformer and forwards completions and
 * errors unchanged. Each subscriber gets its own MapMaybeObserver, which sits between the source
 * and the downstream and passes itself down as the Disposable.
 */
package app.rx2;

import java.util.Objects;

import io.reactivex.rxjava3.exceptions.Exceptions;

import rxcore.MaybeObserver;
import rxcore.MaybeSource;
import rxdisposables.Disposable;
import app.functional.Transformer;
import rxhelpers.DisposableHelper;

public final class MapMaybe extends AbstractMaybeSource {
    final Transformer mapper;

    public MapMaybe(MaybeSource source, Transformer mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(MaybeObserver observer) {
        this.source.subscribe(new MapMaybeObserver(observer, this.mapper));
    }

    static final class MapMaybeObserver implements MaybeObserver, Disposable {
        final MaybeObserver downstream;
        final Transformer mapper;
        Disposable upstream;

        MapMaybeObserver(MaybeObserver actual, Transformer mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override // rxcore.MaybeObserver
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
            // The field is switched to DISPOSED before the saved upstream is disposed, so it
            // already reads as disposed while that dispose call runs.
            Disposable up = this.upstream;
            this.upstream = DisposableHelper.DISPOSED;
            up.dispose();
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
            Object v;
            try {
                // For example, a mapper that returns a string's length turns onSuccess("abc") into
                // onSuccess(3). A null result is replaced by a NullPointerException, which, like
                // any other mapper failure, is sent as onError instead of a value.
                v = this.mapper.apply(t);
                Objects.requireNonNull(v, "The mapper returned a null item");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                this.downstream.onError(ex);
                return;
            }
            this.downstream.onSuccess(v);
        }
    }
}
