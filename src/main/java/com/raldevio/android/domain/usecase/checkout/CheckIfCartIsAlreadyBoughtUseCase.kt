/*
 * Finds out whether a cart has already been bought by requesting its summary, and turns the
 * outcome into a result. If the summary loads, the cart counts as not bought. If the request fails
 * with the specific already-bought API error, the result is Bought, with purchase info parsed from
 * that error. Other errors are logged and also become NotBought, so callers get a result rather
 * than an error in these cases. Debug lines are logged when the check is subscribed to and when it
 * succeeds.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.PurchaseInfo
import com.raldevio.android.domain.models.extensions.NoPurchaseIdInfoException
import com.raldevio.android.domain.models.extensions.parseCartIsAlreadyBoughtPurchaseInfo
import app.device.LocaleProvider
import app.logging.Logger
import app.search.CartTripApi
import usecase.SingleUseCase

class CheckIfCartIsAlreadyBoughtUseCase(
    private val cartRepository: CartTripApi,
    private val localeProvider: LocaleProvider,
    private val logger: Logger
) :
    SingleUseCase<CheckIfCartIsAlreadyBoughtUseCase.Parameters, CheckIfCartIsAlreadyBoughtUseCase.CheckResult>() {
    override fun execute(parameters: Parameters?) =
        checkIfAlreadyBought(parameters!!)

    fun checkIfAlreadyBought(parameters: Parameters): io.reactivex.rxjava3.core.Single<CheckResult> =
        cartRepository.fetchCartSummary(parameters.cartId, localeProvider.locale)
            .doOnSubscribe {
                logger.debug(
                    CheckIfCartIsAlreadyBoughtUseCase::class.java.simpleName,
                    "Checking if cart is already bought"
                )
            }
            .map(CartToNotBoughtMapper)
            .onErrorReturn { it.toCheckResult() }
            .doOnSuccess {
                logger.debug(
                    CheckIfCartIsAlreadyBoughtUseCase::class.java.simpleName,
                    "Cart is already bought? ${it is CheckResult.Bought}"
                )
            }

    /**
     * Only a RaldevioError whose type is "CartAlreadyBought" counts as bought; if its purchase id
     * cannot be parsed, the result falls back to NotBought.
     */
    private fun Throwable.toCheckResult(): CheckResult =
        when {
            (this as? ApiException.RaldevioError)?.error?.type == "CartAlreadyBought" ->
                try {
                    // The when condition has already confirmed the type, so this cast succeeds.
                    // Parsing reads the purchase info out of the error payload.
                    CheckResult.Bought((this as ApiException.RaldevioError).parseCartIsAlreadyBoughtPurchaseInfo(logger))
                } catch (ignore: NoPurchaseIdInfoException) {
                    CheckResult.NotBought
                }
            else -> {
                // The original error is wrapped as the cause, so the log keeps the underlying
                // failure while using a fixed message.
                logger.logError(
                    CheckIfCartIsAlreadyBoughtUseCase::class.java.simpleName,
                    ErrorWhileCheckingIfCartIsAlreadyBoughtException(
                        this
                    ),
                    "Error while checking if cart is already bought"
                )
                CheckResult.NotBought
            }
        }

    /**
     * A stateless singleton used as the map function. It returns the same result for every cart.
     */
    private object CartToNotBoughtMapper :
        io.reactivex.rxjava3.functions.Function<Cart, CheckResult> {
        override fun apply(source: Cart): CheckResult = CheckResult.NotBought
    }

    private class ErrorWhileCheckingIfCartIsAlreadyBoughtException(cause: Throwable) :
        Exception("Error while checking if cart is already bought", cause)

    data class Parameters(val cartId: String)

    /**
     * Bought carries the parsed purchase info, and NotBought carries nothing.
     */
    sealed interface CheckResult {
        data class Bought(val purchaseInfo: PurchaseInfo) : CheckResult
        data object NotBought : CheckResult
    }
}
