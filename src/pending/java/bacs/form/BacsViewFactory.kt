/*
 * Builds a new view bound to the given context for a requested view type. BacsViewType.INPUT gives
 * the input form and BacsViewType.CONFIRMATION gives the confirmation screen. Any other
 * PaymentUiHost throws IllegalArgumentException.
 */
package bacs.form

import android.content.Context
import app.payment5.PaymentUiHost
import app.payment5.PaymentView
import app.payment5.ViewFactory
import com.adyen.checkout.bacs.internal.ui.view.BacsDirectDebitConfirmationView
import com.adyen.checkout.bacs.internal.ui.view.BacsDirectDebitInputView

internal object BacsViewFactory : ViewFactory {

    override fun createView(viewType: PaymentUiHost, context: Context): PaymentView<*> {
        return when (viewType) {
            BacsViewType.INPUT -> BacsDirectDebitInputView(context)
            BacsViewType.CONFIRMATION -> BacsDirectDebitConfirmationView(context)
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }
}
