/*
 * Saves each successfully polled PurchaseInfo into the checkout store as the doOnSuccess step of
 * ProcessPaymentUseCase.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.PurchaseInfo
import app.search.CartStateStore
import io.reactivex.rxjava3.functions.Consumer

class PurchaseInfoConsumer(private val checkoutRepository: CartStateStore) : Consumer<PurchaseInfo> {
    override fun accept(value: PurchaseInfo) {
        checkoutRepository.setPurchaseInfo(value)
    }

}
