/*
 * A no-argument click callback that acts only while the item is not expanded. It stores the
 * method's country data first, then selects it as an unsaved method through the current view
 * model.
 */
package ui.components

import android.content.Context
import androidx.compose.runtime.MutableState
import app.payment.unfolded.CardFormViewModel
import checkout.flow.PaymentMethod

internal class ConditionalSelectAction(private val paymentMethod: PaymentMethod, private val context: Context, private val onSelected: Function2<String, Boolean, Unit>?, private val expandedState: MutableState<Boolean>, private val countryDataState: MutableState<String?>, private val viewModelState: MutableState<CardFormViewModel?>) : Function0<Unit> {
    override fun invoke() {
        // When isExpanded reports true for expandedState, the call does nothing.
        if (!isExpanded(expandedState)) {
            setCountryData(countryDataState, paymentMethod.countryData)
            selectPaymentMethod(paymentMethod.countryData, getViewModel(viewModelState), context, isSaved = false, onSelected = onSelected)
        }
    }
}
