package com.raldevio.android.app.payment

/**
 * An error shown to the user after a failed payment; a non-empty error code is also tracked.
 */
data class DropInError(
    val title: String,
    val message: String,
    val errorCode: String,
) {
    val trackingMessage: String get() = errorCode
}
