/*
 * Three mutually exclusive header states; only Content carries text, a title with an optional
 * subtitle.
 */
package com.raldevio.android.app.features.checkout

/** Checkout header: hidden while no model is shown, absent when the model has none, else its texts. */
sealed interface CheckoutHeaderState {
    data object Hidden : CheckoutHeaderState
    data object NoHeader : CheckoutHeaderState
    data class Content(val title: String, val subtitle: String?) : CheckoutHeaderState
}
