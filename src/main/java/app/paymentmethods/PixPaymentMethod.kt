/*
 * Shows the Pix QR screen in the sheet and keeps its root view, so the wallet button can be
 * brought back later.
 */
package app.paymentmethods

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.view.isVisible
import app.enrollment3.PaymentActionCode
import app.payment.actions.PixPaymentScreen
import app.resources2.ViewIds
import dialogs.ExitDialog

/** Pix: the QR code screen, with its Google Pay button. */
class PixPaymentMethod(
    private val action: PaymentActionCode,
    private val hideCloseButton: Boolean,
    private val launcher: ActivityResultLauncher<IntentSenderRequest>?,
    private val onExpire: () -> Unit,
    private val onClose: () -> Unit,
) : ExitDialog {
    /**
     * Null until attach runs, so show before attach does nothing.
     */
    private var view: View? = null

    /**
     * Each attach builds a new screen and replaces the kept view; launcher may be null and is
     * passed on as it is.
     */
    override fun attach(context: Context, activity: Activity): View =
        PixPaymentScreen(context, launcher, hideCloseButton, activity).apply { bind(action, onExpire, onClose) }
            .getView().also { view = it }

    /** The screen hides its Google Pay button when the wallet sheet opens; closing that sheet shows it again. */
    override fun show(context: Context, activity: Activity) {
        // With no view yet, or no child with that id, nothing happens.
        view?.findViewById<View>(ViewIds.googlePayContainer)?.isVisible = true
    }
}
