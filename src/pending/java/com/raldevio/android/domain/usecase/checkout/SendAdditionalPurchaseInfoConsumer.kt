package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.PurchaseInfo
import app.search.CartStateStore
import app.functional.f_2

/**
 * Stores the purchase info produced after action results are handled.
 */
class SendAdditionalPurchaseInfoConsumer(private val checkoutRepository: CartStateStore) : f_2<PurchaseInfo> {
    override fun accept(value: PurchaseInfo) {
        checkoutRepository.setPurchaseInfo(value)
    }

}
