/*
 * Checks the error handler applied to an extra payment step's call. Code 224 turns into a
 * completion so the flow goes on, and any other code is passed on as the same error object.
 */
package com.raldevio.android.domain.usecase.checkout;

import com.raldevio.android.api.network.models.ApiException;
import com.raldevio.android.api.network.models.RaldevioErrorDetails;
import io.reactivex.rxjava3.core.Completable;
import org.junit.Test;

/** A payment's extra step (3DS) results: the server's "already received" error (224) still goes on to the status poll. */
public class ActionResultsErrorHandlerTest {
    private static Completable handle(Throwable t) {
        // wrap turns the handler's CompletableSource into a Completable so test() is available.
        return Completable.wrap(ActionResultsErrorHandler.INSTANCE.apply(t));
    }

    private static ApiException error(int code) {
        return new ApiException.RaldevioError(new RaldevioErrorDetails("action", code, false, null, null, null, null), null);
    }

    @Test
    public void onlyCode224GoesOn() {
        handle(error(224)).test().assertComplete();
        ApiException other = error(225);
        // assertError with the instance expects that very exception to come out, not just one of
        // its type.
        handle(other).test().assertError(other);
    }
}
