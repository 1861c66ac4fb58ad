/*
 * Maybe that delivers the stored value to each subscriber synchronously during subscribe, after an
 * already-disposed Disposable, since there is nothing to cancel; get returns the same value
 * without subscribing.
 */
package app.rx2;

import rxfuseable.ScalarSupplier;
import rxcore.AbstractMaybe;
import rxcore.MaybeObserver;
import rxdisposables.Disposable;

public final class JustMaybe extends AbstractMaybe implements ScalarSupplier {
    final Object value;

    public JustMaybe(Object value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(MaybeObserver observer) {
        observer.onSubscribe(Disposable.disposed());
        observer.onSuccess(this.value);
    }

    @Override
    public Object get() {
        return this.value;
    }
}
