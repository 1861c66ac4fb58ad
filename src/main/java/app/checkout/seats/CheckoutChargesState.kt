package app.checkout.seats

import androidx.lifecycle.LiveData
import app.checkout.model.CheckoutChargesUIModel
import com.raldevio.android.app.features.checkout.CheckoutChargesViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Groups the charge streams and one-off actions with the discount, credit and installment callbacks.
 */
data class CheckoutChargesState(
    val chargesState: StateFlow<CheckoutChargesUIModel?>,
    val isPaymentButtonEnabledState: StateFlow<Boolean>,
    val actions: LiveData<CheckoutChargesViewModel.CheckoutChargesActions>,
    val onApplyDiscountClicked: (String) -> Unit,
    val onRemoveDiscountClicked: (String) -> Unit,
    val onRedeemCreditsClicked: () -> Unit,
    val onUnRedeemCreditsClicked: () -> Unit,
    val onInstallmentsOptionSelected: (String) -> Unit
)
