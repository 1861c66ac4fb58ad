/*
 * Shared stateless Maybe that completes each subscriber at once with no item.
 * EmptyDisposable.complete does the signalling, and get returns null because there is no value.
 */
package app.rx2;

import rxfuseable.ScalarSupplier;
import rxcore.AbstractMaybe;
import rxcore.MaybeObserver;
import rxhelpers.EmptyDisposable;

public final class EmptyMaybe extends AbstractMaybe implements ScalarSupplier {
    public static final EmptyMaybe INSTANCE = new EmptyMaybe();

    @Override
    public Object get() {
        return null;
    }

    @Override
    protected void subscribeActual(MaybeObserver observer) {
        EmptyDisposable.complete(observer);
    }
}
