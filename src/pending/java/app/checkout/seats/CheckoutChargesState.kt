package app.checkout.seats

import androidx.lifecycle.C_2
import kotlinx.coroutines.flow.StateFlow

/**
 * Groups the charge streams with the discount, credit and installment callbacks; discount removal
 * accepts null.
 */
data class CheckoutChargesState(
    val chargesState: StateFlow<CheckoutChargesViewModel.CheckoutChargesState>,
    val isPaymentButtonEnabledState: StateFlow<Boolean>,
    val actions: C_2<CheckoutChargesViewModel.CheckoutChargesActions>,
    val onApplyDiscountClicked: (PromoCodeModel) -> Unit,
    val onRemoveDiscountClicked: (PromoCodeModel?) -> Unit,
    val onRedeemCreditsClicked: () -> Unit,
    val onUnRedeemCreditsClicked: () -> Unit,
    val onInstallmentsOptionSelected: (InstallmentOption?) -> Unit
)
