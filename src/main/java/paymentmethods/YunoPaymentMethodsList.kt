/*
 * Creates a payment-methods view model for the composition, loads the session's methods once and
 * draws each as a selectable row. The selection is held locally for highlighting and is also sent
 * to the view model and the host.
 */
package paymentmethods

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.model3.PaymentMethodModel
import checkout.flow.PaymentMethod
import checkout.flow.PaymentMethodsState
import checkout.flow.PaymentMethodsViewModel
import ui.components.PaymentMethodItemViewCompose
import ui.components.PaymentSelected
import injection.injectOrNull
import injection.inject

/**
 * The checkout session's payment methods as the payments SDK lists them. Tapping one selects it for the
 * payment (stored on the checkout model) and reports (selected, its type) to the host screen.
 */
@Composable
fun YunoPaymentMethodsList(activity: ComponentActivity, onSelectionChanged: (Boolean, String?) -> Unit) {
    // remember keeps one instance across recompositions, but it is not a ViewModelProvider
    // instance, so it lives only while this composable stays in composition.
    val viewModel = remember {
        PaymentMethodsViewModel(
            activity.inject(), activity.inject(), activity.injectOrNull(),
            activity.inject(), activity.injectOrNull()
        )
    }
    // Keyed on the remembered view model, so loading runs once per instance and not on every
    // recomposition.
    LaunchedEffect(viewModel) { viewModel.loadPaymentMethods(activity) }
    val state by viewModel.uiStateFlow.collectAsState()
    var selected by remember { mutableStateOf<PaymentMethodModel?>(null) }
    // Any state other than Success yields an empty list, so nothing is drawn; only the
    // PaymentMethod entries of a success list become rows.
    val methods = (state as? PaymentMethodsState.Success)?.methods?.filterIsInstance<PaymentMethod>().orEmpty()
    Column {
        // A tap updates the local highlight first, then the view model's selection, then reports
        // true and the type to the host; this list never reports false.
        methods.forEachIndexed { index, method ->
            PaymentMethodItemViewCompose(
                paymentMethod = method.model,
                isSelected = selected == method.model,
                index = index,
                count = methods.size,
                // Not in edit mode: a tap selects the method (in edit mode it opens the delete menu).
                isEnabled = false,
                isLocked = false,
                onCheckChanged = {
                    selected = method.model
                    viewModel.selectPaymentMethod(PaymentSelected(method.model.type, method.model.id), method.model, false, activity)
                    onSelectionChanged(true, method.model.type)
                },
                onDeleteClicked = { id -> viewModel.unEnrollPaymentMethod(id, activity) },
            )
        }
    }
}
