package com.raldevio.android.app.features.checkout

import app.functional.f_2
import com.raldevio.android.domain.models.Cart

private class RefreshedCartListener(
    private val host: CheckoutViewModel,
    private val currency: String,
    private val language: String,
) : f_2<Cart> {
    override fun accept(refreshedCart: Cart) {
        // Clears the host's pending subscriptions before showing the price change, so nothing else
        // updates the screen afterwards.
        host.disposables.clear()
        host.showPriceChange(host.buildPriceChange(refreshedCart, currency, language))
    }
}
