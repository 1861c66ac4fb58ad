/*
 * Turns a payment type string into an EnrollmentModel. Only the exact, case-sensitive "PIX" gets
 * the Pix method, so "pix" or any other string falls back to the default method.
 */
package app.payment6

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.enrollment3.PaymentActionCode
import app.paymentmethods.DefaultPaymentMethod
import app.paymentmethods.PixPaymentMethod

object PaymentMethodFactory {
    fun createPaymentMethod(
        type: String,
        action: PaymentActionCode,
        hideCloseButton: Boolean,
        launcher: ActivityResultLauncher<IntentSenderRequest>?,
        onExpire: () -> Unit,
        onClose: () -> Unit,
        onPaymentStarted: () -> Unit,
    ): EnrollmentModel {
        // The default branch takes onClose before onExpire, the reverse of the Pix argument order,
        // and it gets no launcher or close-button flag.
        return when (type) {
            "PIX" -> PixPaymentMethod(
                action,
                hideCloseButton,
                launcher,
                onExpire,
                onClose
            )

            else -> DefaultPaymentMethod(
                action,
                onClose,
                onExpire
            )
        }
    }

}
