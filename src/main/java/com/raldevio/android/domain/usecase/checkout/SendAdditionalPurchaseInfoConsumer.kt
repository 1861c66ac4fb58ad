/*
 * Saves each PurchaseInfo that SendAdditionalActionResultsUseCase gets from polling into the
 * checkout store, just as PurchaseInfoConsumer does.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.PurchaseInfo
import app.search.CartStateStore
import io.reactivex.rxjava3.functions.Consumer

class SendAdditionalPurchaseInfoConsumer(private val checkoutRepository: CartStateStore) : Consumer<PurchaseInfo> {
    override fun accept(value: PurchaseInfo) {
        checkoutRepository.setPurchaseInfo(value)
    }

}
