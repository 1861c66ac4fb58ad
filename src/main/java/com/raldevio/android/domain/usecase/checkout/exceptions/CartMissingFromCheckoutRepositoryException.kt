/*
 * Error for a missing cart in the checkout store, with a default message.
 */
package com.raldevio.android.domain.usecase.checkout.exceptions

data class CartMissingFromCheckoutRepositoryException(
    override val message: String? = "Cart missing from checkout repository",
) : Throwable(message)
