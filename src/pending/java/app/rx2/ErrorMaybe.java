/*
 * Maybe that fails each subscriber at once with the stored error, after first giving it an
 * already-disposed Disposable, since nothing remains to cancel.
 */
package app.rx2;

import rxcore.AbstractMaybe;
import rxcore.MaybeObserver;
import rxdisposables.Disposable;

public final class ErrorMaybe extends AbstractMaybe {
    final Throwable error;

    public ErrorMaybe(Throwable error) {
        this.error = error;
    }

    @Override
    protected void subscribeActual(MaybeObserver observer) {
        observer.onSubscribe(Disposable.disposed());
        observer.onError(error);
    }
}
