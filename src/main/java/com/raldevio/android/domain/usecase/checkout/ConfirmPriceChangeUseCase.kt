/*
 * Retries payment for the purchase already pending in the cart state store after a price change.
 * It reads the stored purchase response, pays again using that response's purchase id and uuid,
 * and on success replaces the stored response with the new one. An earlier purchase attempt must
 * therefore have saved a response before this is called.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.api.network.models.CartPurchaseResponse
import com.raldevio.android.api.network.models.udm.PurchaseCartPaymentRequestData
import app.search.CartPurchaseApi
import app.search.CartStateStore
import usecase.SingleUseCase

/**
 * Performs the post-price-change re-attempt of a cart purchase.
 */
class ConfirmPriceChangeUseCase(
    private val checkoutRepository: CartStateStore,
    private val purchasesRepository: CartPurchaseApi
) : SingleUseCase<ConfirmPriceChangeUseCase.Parameters?, CartPurchaseResponse>() {

        override fun execute(parameters: Parameters?) = confirmPriceChange(parameters)

    fun confirmPriceChange(parameters: Parameters?): io.reactivex.rxjava3.core.Single<CartPurchaseResponse> {
        // If no response is stored, the returned Single fails with NoPendingPurchaseException and
        // no payment call is made.
        val cartPurchaseResponse = checkoutRepository.purchaseResponse
            ?: return io.reactivex.rxjava3.core.Single.error(NoPendingPurchaseException)
        return purchasesRepository.payForCart(
            cartPurchaseResponse.purchaseId,
            cartPurchaseResponse.purchaseUuid,
            parameters?.payment
        )
            .doOnSuccess {
                // Storing the new response means a later confirmation uses the latest purchase id
                // and uuid.
                checkoutRepository.purchaseResponse = it
            }
    }

    object NoPendingPurchaseException : Throwable("No pending purchase found. Cannot accept price change.")

    data class Parameters(val payment: PurchaseCartPaymentRequestData?)
}
