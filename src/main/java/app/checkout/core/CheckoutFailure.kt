/*
 * Wraps a CheckoutException and exposes its message, or an empty string when the message is null.
 */
package app.checkout.core

import com.adyen.checkout.core.exception.CheckoutException

class CheckoutFailure(
    val exception: CheckoutException
) {
    val errorMessage: String
        get() = exception.message.orEmpty()
}
