/*
 * Swallows every Throwable passed to it, so failed subscriptions stay silent.
 */
package com.raldevio.android.app.features.confirmation

import io.reactivex.rxjava3.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Ignore the exception
    }
}
