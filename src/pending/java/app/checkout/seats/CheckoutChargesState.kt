package app.checkout.seats

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.StateFlow

/**
 * Groups the charge streams with the discount, credit and installment callbacks; discount removal
 * accepts null.
 */
data class CheckoutChargesState(
    val chargesState: StateFlow<CheckoutChargesViewModel.CheckoutChargesState>,
    val isPaymentButtonEnabledState: StateFlow<Boolean>,
    val actions: LiveData<CheckoutChargesViewModel.CheckoutChargesActions>,
    val onApplyDiscountClicked: (PromoCodeModel) -> Unit,
    val onRemoveDiscountClicked: (PromoCodeModel?) -> Unit,
    val onRedeemCreditsClicked: () -> Unit,
    val onUnRedeemCreditsClicked: () -> Unit,
    val onInstallmentsOptionSelected: (InstallmentOption?) -> Unit
)
