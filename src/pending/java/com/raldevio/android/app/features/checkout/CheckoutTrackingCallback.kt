/*
 * When invoked, this callback has the view model's tracker track with FacebookManager.
 */
package com.raldevio.android.app.features.checkout

import facebook.FacebookManager

internal class CheckoutTrackingCallback(private val model: CheckoutViewModel) : () -> Unit {
    override fun invoke() {
        model.tracker.track(FacebookManager)
    }
}
