/*
 * A no-argument click callback that prepares the saved view model and then selects the method as a
 * saved one. It runs every time it is invoked, with no expansion check.
 */
package ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import checkout.flow.PaymentMethod
import app.payment.unfolded.CardFormViewModel

internal class ShowSelectedMethodAction(private val paymentMethod: PaymentMethod, private val savedViewModel: CardFormViewModel, private val context: Context, private val onSelected: Function2<String, Boolean, Unit>?, private val countryDataState: MutableState<String?>, private val viewModelState: MutableState<CardFormViewModel?>) : Function0<Unit> {
    override fun invoke() {
        setCountryData(countryDataState, paymentMethod.countryData)
        // Required fields and the ready flag are set before selection, so the view model is
        // prepared when selectPaymentMethod runs. Missing required fields fall back to an empty
        // default.
        savedViewModel.setRequiredFields(paymentMethod.countryData.requiredFields ?: RequiredFieldsDefaults.empty())
        savedViewModel.setReady(true)
        selectPaymentMethod(paymentMethod.countryData, getViewModel(viewModelState), context, isSaved = true, onSelected = onSelected)
    }
}
