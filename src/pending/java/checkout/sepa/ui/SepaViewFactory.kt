/*
 * Creates the SEPA payment view for a payment host. CheckoutSheet is the only host accepted, and
 * any other throws IllegalArgumentException.
 */
package checkout.sepa.ui

import android.content.Context
import com.adyen.checkout.sepa.internal.ui.view.SepaView
import app.payment5.PaymentUiHost
import app.payment5.PaymentView
import app.payment5.ViewFactory

object SepaViewFactory : ViewFactory {

    override fun createView(
        viewType: PaymentUiHost,
        context: Context,
    ): PaymentView =
        when (viewType) {
            CheckoutSheet -> SepaView(context)
            else -> throw IllegalArgumentException("Unsupported view type")
        }
}
