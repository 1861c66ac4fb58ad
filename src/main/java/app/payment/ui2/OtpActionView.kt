/*
 * Shows an OTP entry step for a payment action on top of the inherited BaseOtpView behaviour.
 * setupOtp starts the expiry and resend countdowns, seeds the attempt and resend counters, and
 * sizes the code input to the action's length. A complete code is kept in requestId and passed to
 * onContinue with a flag that is true when attemptCount is 0.
 */
package app.payment.ui2

import android.content.Context
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import app.enrollment3.PaymentActionOtp
import app.otp.view.BaseOtpView
import app.util.orDefault

internal class OtpActionView(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner?
) : BaseOtpView(context) {

    fun setupOtp(
        action: PaymentActionOtp,
        onContinue: (String, Boolean) -> Unit,
        resendOtp: () -> Unit,
        onExpire: () -> Unit,
        onClose: () -> Unit,
    ) =
        with(action) {
            otpAction = this

            startExpiryCountDown(action, onExpire)
            showAttemptsLeft(retries.orDefault())
            showOtpAction(this)
            startResendCountDown(this)

            resendCount = resend.orDefault()
            attemptCount = retries.orDefault()

            otpCodeView.setUpView(
                length,
                {
                    // Only a code of the full length is stored and triggers onRetry; any edit also
                    // hides a visible error.
                    if (it.length == length) {
                        requestId = it
                        onRetry()
                    }
                    if (otpErrorTextView.isVisible) {
                        otpErrorTextView.isVisible = false
                    }
                }
            )

            setListeners(
                onClose,
                onContinue,
                resendOtp,
            )
        }

    fun clearInput() {
        showOtpError()
    }

    override fun invokeContinue(onContinue: (String, Boolean) -> Unit) {
        requestId?.let {
            onContinue.invoke(it, attemptCount == 0)
        }
    }
}
