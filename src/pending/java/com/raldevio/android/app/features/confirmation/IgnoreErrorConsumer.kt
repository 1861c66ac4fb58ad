package com.raldevio.android.app.features.confirmation

import app.functional.ThrowingConsumer

/**
 * Used where a failure should have no effect on the user.
 */
internal object IgnoreErrorConsumer : ThrowingConsumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Ignore the exception
    }
}
