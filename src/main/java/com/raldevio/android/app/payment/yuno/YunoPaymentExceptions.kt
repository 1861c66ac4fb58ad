/*
 * Exception types that label each failure or odd ending of the payment flow, visible only inside
 * this module. Those taking a cause keep the underlying throwable attached; the rest carry only a
 * fixed message.
 */
package com.raldevio.android.app.payment.yuno

/** What the Yuno payment flow logs as errors; each carries the message the logger records. */
internal class YunoErrorProcessingPayment(cause: Throwable) : Exception("Error processing the Yuno payment", cause)

internal class YunoUnnecessaryDelayClosingPixScreen : Exception("Pix screen closed while the purchase still waited for an action")

internal class YunoPaymentErrorAfterClosingPixScreen(cause: Throwable) : Exception("Yuno payment failed after the Pix screen closed", cause)

internal class YunoPaymentSuccessAfterClosingPixScreen : Exception("Yuno payment still processing after the Pix screen closed")

internal class YunoInternalErrorException : Exception("Yuno payment ended with INTERNAL_ERROR")

internal class YunoRedirectCancelledWithoutReturn : Exception("Redirect payment cancelled without return URL")

/**
 * Separate from the next type: this one marks a failed restore of saved state, the next marks the
 * recreation itself.
 */
internal class YunoPaymentStateRestorationFailed : Exception("Could not restore payment state after activity recreation")

internal class YunoPaymentActivityRestorationException : Exception("Yuno payment activity recreated during a payment")
