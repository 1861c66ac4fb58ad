/*
 * Exception for Adyen Drop-In failures that carries a reason in its message.
 */
package com.raldevio.android.app.features.checkout.exceptions

class AdyenDropInException(private val reason: String) : Exception("Adyen Drop In Error with reason: $reason") {
    /**
     * Replaces the real call trace with one frame that names the reason.
     */
    override fun getStackTrace(): Array<StackTraceElement> {
        return arrayOf(
            StackTraceElement("Adyen Drop-In Error - $reason", "", "Adyen Drop-In Error - $reason", -1)
        )
    }
}
