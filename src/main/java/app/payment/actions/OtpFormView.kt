/*
 * Binds an OTP entry screen on top of BaseOtpView. bindOtpForm starts the expiry and resend
 * countdowns, seeds the inherited resend and attempt counters from the action, and treats a fully
 * typed code as a submission. The code is kept in requestId and handed to onContinue through
 * invokeContinue.
 */
package app.payment.actions

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.di.inject
import app.enrollment3.PaymentActionOtp
import app.model3.CheckoutModel
import app.otp.view.BaseOtpView
import app.util.orDefault

class OtpFormView(
    private val context: Context,
    private val owner: LifecycleOwner? = null,
    private val compactMode: Boolean = false
) : BaseOtpView(context) {

    private val checkoutModel = inject<CheckoutModel>(context)

    /**
     * The analytics event is reported as soon as the view is constructed, before bindOtpForm runs.
     */
    init {
        reportEvent("otpForm_viewed", checkoutSession = checkoutModel)
    }

    fun bindOtpForm(
        actionOtp: PaymentActionOtp,
        onContinue: (String, Boolean) -> Unit,
        onExpire: () -> Unit,
        onClose: () -> Unit
    ) {
        startExpiryCountDown(actionOtp, onExpire)
        showAttemptsLeft(actionOtp.retries.orDefault())
        showOtpAction(actionOtp)
        startResendCountDown(actionOtp)
        resendCount = actionOtp.resend.orDefault()
        attemptCount = actionOtp.retries.orDefault()

        // Input shorter than actionOtp.length is ignored. With a length of 6, for example, only
        // the sixth character stores the code and calls onRetry.
        otpCodeView.setUpView(actionOtp.length) { inputText ->
            if (inputText.length == actionOtp.length) {
                requestId = inputText
                onRetry()
            }
        }

        // Compact mode hides the secure label, the optional separator and the whole parent view of
        // the toolbar title.
        if (compactMode) {
            secureTextView.visibility = View.GONE
            separatorView?.visibility = View.GONE
            (toolbarTitleTextView.parent as? View)?.visibility = View.GONE
        }

        setListeners(onClose, onContinue)
    }

    override fun invokeContinue(onContinue: (String, Boolean) -> Unit) {
        // Nothing is sent until a full code has been stored; the Boolean tells the caller whether
        // attemptCount is zero.
        requestId?.let { onContinue(it, attemptCount == 0) }
    }
}
