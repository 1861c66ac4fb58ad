package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.api.network.models.ApiException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Completes without error when the action results endpoint fails with error code 224;
 * any other error is passed on.
 */
internal object ActionResultsErrorHandler : Function<Throwable, CompletableSource> {
    /**
     * Code 224 completes normally so the caller still goes on to poll; every other error ends the
     * chain.
     */
    override fun apply(throwable: Throwable): CompletableSource {
        if (throwable is ApiException.RaldevioError && throwable.error.code == 224) return Completable.complete() else return Completable.error(
            throwable
        )
    }

}
