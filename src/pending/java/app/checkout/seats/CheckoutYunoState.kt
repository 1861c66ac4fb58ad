package app.checkout.seats

import androidx.lifecycle.C_2

/**
 * Groups the payment state streams with the callbacks the screen invokes.
 */
data class CheckoutYunoState(
    val state: C_2<YunoState>,
    val actions: C_2<CheckoutYunoAction>,
    val processPayment: (Cart) -> Unit,
    val pollPurchaseStatus: (PurchaseEntity.PurchaseId, String) -> Unit,
    val dropInErrorToJson: (DropInError) -> String,
    val handleContinuePaymentResult: (String, Cart, String?, ((Either<Throwable, Unit>) -> Unit)?) -> Unit,
)
