package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.api.network.models.ApiException
import uj.b_2
import uj.f_2
import app.functional.h_2

/**
 * Completes without error when the action results endpoint fails with error code 224;
 * any other error is passed on.
 */
internal object ActionResultsErrorHandler : h_2<Throwable, f_2> {
    /**
     * Code 224 completes normally so the caller still goes on to poll; every other error ends the
     * chain.
     */
    override fun apply(throwable: Throwable): f_2 {
        if (throwable is ApiException.RaldevioError && throwable.error.code == 224) return b_2.i() else return b_2.t(
            throwable
        )
    }

}
