package com.raldevio.android.app.features.checkout

import app.functional.f_2

private class RefreshErrorListener(
    private val host: CheckoutViewModel,
) : f_2<Throwable> {
    override fun accept(it: Throwable) {
        // Any refresh error is handled the same way: clear the cart and refresh it again.
        host.clearAndRefreshCart()
    }
}
