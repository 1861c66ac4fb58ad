/*
 * On a refreshed cart, clears the host's disposables, then shows the price change the host builds
 * from that cart with the stored currency and language.
 */
package com.raldevio.android.app.features.checkout

import io.reactivex.rxjava3.functions.Consumer
import com.raldevio.android.domain.models.Cart

private class RefreshedCartListener(
    private val host: CheckoutViewModel,
    private val currency: String,
    private val language: String,
) : Consumer<Cart> {
    override fun accept(refreshedCart: Cart) {
        host.disposables.clear()
        host.showPriceChange(host.buildPriceChange(refreshedCart, currency, language))
    }
}
