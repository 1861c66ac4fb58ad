/*
 * Runs as a one-argument callback that passes each payment id and the stored context to
 * selectPaymentMethod on the view model from viewModelState.
 */
package ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import app.payment.unfolded.CardFormViewModel

internal class PaymentIdSelectHandlerAlt(private val context: Context, private val viewModelState: MutableState<CardFormViewModel?>) : Function1<String, Unit> {
    private fun onPaymentIdSelected(paymentId: String) {
        // getViewModel is called on every invocation, so it always uses the state's current value.
        getViewModel(viewModelState).selectPaymentMethod(paymentId, context)
    }

    override fun invoke(paymentId: String) {
        onPaymentIdSelected(paymentId)
    }
}
