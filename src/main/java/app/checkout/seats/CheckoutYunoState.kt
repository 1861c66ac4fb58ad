/*
 * Bundles the payment view state and payment outcome streams with the callbacks the checkout
 * screen calls to hand over a token, start polling or continue a purchase.
 */
package app.checkout.seats

import com.raldevio.android.app.payment.DropInError
import androidx.lifecycle.LiveData
import com.raldevio.android.app.payment.yuno.YunoPaymentViewModel.PaymentState
import com.raldevio.android.app.payment.yuno.YunoPaymentViewModel.ViewState
import com.valrenix.payments.features.payment.models.OneTimeTokenModel

/**
 * Holds only references, so each callback does whatever the function passed in at construction
 * does.
 */
data class CheckoutYunoState(
    val state: LiveData<ViewState>,
    val actionLiveData: LiveData<PaymentState>,
    val onTokenObtained: (OneTimeTokenModel) -> Unit,
    val startPolling: (Long, String) -> Unit,
    val toDropInJson: (DropInError) -> String,
    val handleContinuePurchase: (String?, String?, Long, String) -> Unit,
)
