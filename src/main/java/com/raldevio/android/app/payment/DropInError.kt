package com.raldevio.android.app.payment

/** A payment error handed from the drop-in to checkout: the text to show and its API error type (or code). */
data class DropInError(
    val title: String,
    val message: String,
    val errorCode: String,
) {
    /** What checkout tracks as the displayed error; empty (nothing tracked) when the error has no type. */
    val trackingMessage: String
        get() = errorCode
}
