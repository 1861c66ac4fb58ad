package app.checkout.seats

import androidx.lifecycle.C_2
import Nl.N_2

/**
 * Groups the charge streams with the discount, credit and installment callbacks; discount removal
 * accepts null.
 */
data class CheckoutChargesState(
    val chargesState: N_2<CheckoutChargesViewModel.CheckoutChargesState>,
    val isPaymentButtonEnabledState: N_2<Boolean>,
    val actions: C_2<CheckoutChargesViewModel.CheckoutChargesActions>,
    val onApplyDiscountClicked: (PromoCodeModel) -> Unit,
    val onRemoveDiscountClicked: (PromoCodeModel?) -> Unit,
    val onRedeemCreditsClicked: () -> Unit,
    val onUnRedeemCreditsClicked: () -> Unit,
    val onInstallmentsOptionSelected: (InstallmentOption?) -> Unit
)
