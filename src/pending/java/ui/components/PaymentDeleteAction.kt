/*
 * No-argument action that selects the model's country data. It stores that data in the selection
 * holder, loads the card form's required fields, marks the form not ready, and then asks
 * PaymentMethodListComponents to select the payment method. The view model held in state, the
 * context, true and the callback are all passed through.
 */
package ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import app.payment.unfolded.CardFormViewModel
import app.model3.defaultRequiredFields
import checkout.flow.PaymentMethod

internal class PaymentDeleteAction(
    private val model: PaymentMethod,
    private val viewModel: CardFormViewModel,
    private val context: Context,
    private val callback: Function2<Any?, Any?, Unit>,
    private val selection: MutableState<*>,
    private val state: MutableState<*>
) : Function0<Unit> {
    override fun invoke() {
        PaymentMethodsHelper.setSelectedCountry(selection, model.countryData)
        // When the country data carries no required fields, the list from defaultRequiredFields is
        // used instead.
        val requiredFields = model.countryData.requiredFields ?: defaultRequiredFields()
        viewModel.setRequiredFields(requiredFields)
        viewModel.setReady(false)
        PaymentMethodListComponents.selectPaymentMethod(
            model.countryData,
            PaymentMethodsHelper.getViewModel(state),
            context,
            true,
            callback
        )
    }
}
