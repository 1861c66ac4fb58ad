/*
 * Maps the checkout view model's UiState to one loading step and draws it inside the app theme.
 */
package app.checkout.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData
import com.raldevio.android.app.features.checkout.CheckoutViewModel.UiState
import theme.AppTheme

/** The checkout's full-screen loading steps over its state: loading, processing, or opening a payment gateway. */
@Composable
fun CheckoutLoadingView(uiState: LiveData<UiState>) {
    val state by uiState.observeAsState()
    // Any other state, or no value yet from the LiveData, gives null and returns early, so nothing
    // is composed outside these three groups.
    val step = when (state) {
        is UiState.Loading -> CheckoutLoadingState.CHECKOUT_LOADING
        is UiState.ProcessingPayment, is UiState.LoadingPurchaseDetails -> CheckoutLoadingState.CHECKOUT_PROCESSING_PAYMENT
        is UiState.AdyenPayment, is UiState.SpreedlyPayment, is UiState.YunoPayment -> CheckoutLoadingState.CHECKOUT_CONNECTING_GATEWAY
        else -> null
    } ?: return
    AppTheme { CheckoutLoadingStep(step) }
}
