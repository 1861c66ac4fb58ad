/*
 * Wraps a cause with a fixed message about observing the checkout cart.
 */
package com.raldevio.android.app.features.checkout

class ChargesFlowableFailedException(throwable: Throwable): Throwable("Error observing cart on CheckoutChargesViewModel", throwable)
