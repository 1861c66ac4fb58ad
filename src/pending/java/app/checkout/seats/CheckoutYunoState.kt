package app.checkout.seats

import com.raldevio.android.app.payment.DropInError
import androidx.lifecycle.LiveData

/**
 * Groups the payment state streams with the callbacks the screen invokes.
 */
data class CheckoutYunoState(
    val state: LiveData<YunoState>,
    val actions: LiveData<CheckoutYunoAction>,
    val processPayment: (Cart) -> Unit,
    val pollPurchaseStatus: (PurchaseEntity.PurchaseId, String) -> Unit,
    val dropInErrorToJson: (DropInError) -> String,
    val handleContinuePaymentResult: (String, Cart, String?, ((Either<Throwable, Unit>) -> Unit)?) -> Unit,
)
