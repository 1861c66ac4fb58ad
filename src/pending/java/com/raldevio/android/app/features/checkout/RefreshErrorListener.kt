/*
 * Ignores the refresh error itself and has the host clear and refresh its cart.
 */
package com.raldevio.android.app.features.checkout

import io.reactivex.rxjava3.functions.Consumer

private class RefreshErrorListener(
    private val host: CheckoutViewModel,
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        host.clearAndRefreshCart()
    }
}
