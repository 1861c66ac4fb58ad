/*
 * Takes a payment id and forwards it, together with the context, to selectPaymentId on the view
 * model read from the state holder; invoke only delegates to selectPayment.
 */
package ui.components

import android.content.Context
import androidx.compose.runtime.MutableState

internal class PaymentIdSelectionLambda(
    private val context: Context,
    private val state: MutableState<*>
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        selectPayment(p1)
    }

    fun selectPayment(paymentId: String) {
        PaymentMethodsHelper.getViewModel(state).selectPaymentId(paymentId, context)
    }
}
