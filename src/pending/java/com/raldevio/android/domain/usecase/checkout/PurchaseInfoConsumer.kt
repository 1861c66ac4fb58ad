package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.PurchaseInfo
import app.search.CartStateStore
import app.functional.f_2

/**
 * Stores each purchase info emitted by the payment flow in the cart state store.
 */
class PurchaseInfoConsumer(private val checkoutRepository: CartStateStore) : f_2<PurchaseInfo> {
    override fun accept(value: PurchaseInfo) {
        checkoutRepository.setPurchaseInfo(value)
    }

}
