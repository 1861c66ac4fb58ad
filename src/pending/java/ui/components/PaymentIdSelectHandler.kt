/*
 * Runs as a one-argument callback that sends each received payment id, with the stored context, to
 * selectPaymentMethod on the view model taken from viewModelState.
 */
package ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import app.payment.unfolded.CardFormViewModel

internal class PaymentIdSelectHandler(private val context: Context, private val viewModelState: MutableState<CardFormViewModel?>) : Function1<String, Unit> {
    private fun onPaymentIdSelected(paymentId: String) {
        // The view model is read from the state on every call, not captured once.
        getViewModel(viewModelState).selectPaymentMethod(paymentId, context)
    }

    override fun invoke(paymentId: String) {
        onPaymentIdSelected(paymentId)
    }
}
