package com.raldevio.android.app.features.onboarding

import androidx.activity.OnBackPressedCallback

/**
 * Enabled from construction, so it consumes every back press it receives.
 */
class BackPressCallback : OnBackPressedCallback(true) {
    // Swallows back presses while the page is shown
    @Suppress("EmptyFunctionBlock")
    override fun handleOnBackPressed() {
    }
}
