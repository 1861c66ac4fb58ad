/*
 * The fallback sheet content: it shows payment instructions for an action code and passes on close
 * and expiry.
 */
package app.paymentmethods

import android.app.Activity
import android.content.Context
import android.view.View
import app.enrollment3.PaymentActionCode
import app.payment.actions.PaymentInstructionsView
import dialogs.ExitDialog

/** Any other method: the payment instructions (code, expiry, installments). */
class DefaultPaymentMethod(
    private val action: PaymentActionCode,
    private val onClose: () -> Unit,
    private val onExpire: () -> Unit,
) : ExitDialog {
    /**
     * Builds a new instructions view on every attach; bind takes onExpire before onClose, the
     * reverse of the constructor's order.
     */
    override fun attach(context: Context, activity: Activity): View =
        PaymentInstructionsView(context).apply { bind(action, onExpire, onClose) }.view

    /** No wallet sheet opens from the instructions, so there is nothing to show again. */
    override fun show(context: Context, activity: Activity) = Unit
}
