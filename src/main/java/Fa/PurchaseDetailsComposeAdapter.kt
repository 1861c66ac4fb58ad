/*
 * Shows one purchase-details item in a RecyclerView by rendering PurchaseDetailsView from a single
 * state object built in the constructor. Google Pay availability and the view-tickets loading flag
 * live in separate Compose state fields outside that object, so their update methods change them
 * and re-bind position 0 without rebuilding it. New purchase data goes in as a copy of the current
 * item.
 */
package Fa

import adapters.SingleItemComposeRecyclerViewAdapter
import confirmation.compose.PurchaseDetailsView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.raldevio.android.app.features.trips.models.PurchaseUIModel
import com.raldevio.android.domain.models.CreditsReward
import app.purchase.models.toPurchaseDetails

class PurchaseDetailsComposeAdapter(
    isTripDetails: Boolean,
    isUserLoggedIn: Boolean,
    rewardAtCart: CreditsReward?,
    purchaseUIModel: PurchaseUIModel?,
    isGooglePayPassesAvailable: Boolean = false,
    onContactSupportClicked: (() -> Unit)? = null,
    onTermsAndConditionsClicked: (() -> Unit)? = null,
    onCancelTripClicked: (() -> Unit)? = null,
    onLinkClicked: (String) -> Unit = {},
    onSignupClicked: ((PurchaseUIModel) -> Unit)? = null,
    onViewTicketsClicked: (() -> Unit)? = null,
    onAddToWalletClicked: (() -> Unit)? = null,
) : SingleItemComposeRecyclerViewAdapter<PurchaseDetailsComposeAdapterState>(
    PurchaseDetailsComposeAdapterState(
        isTripDetails = isTripDetails,
        isUserLoggedIn = isUserLoggedIn,
        rewardAtCart = rewardAtCart,
        purchaseDetailsUIModel = purchaseUIModel?.toPurchaseDetails(),
        isGooglePayPassesAvailable = isGooglePayPassesAvailable,
        onContactSupportClicked = onContactSupportClicked,
        onTermsAndConditionsClicked = onTermsAndConditionsClicked,
        onCancelTripClicked = onCancelTripClicked,
        onLinkClicked = onLinkClicked ?: {},
        isViewTicketsLoading = false,
        onSignupClicked = {
            if (purchaseUIModel != null && onSignupClicked != null) {
                // The signup callback becomes a no-argument lambda that captures the constructor's
                // model. It does nothing if that model or the callback is null, and
                // updatePurchaseDetails never changes which model it passes.
                onSignupClicked.invoke(purchaseUIModel)
            }
        },
        onViewTicketsClicked = onViewTicketsClicked,
        onAddToWalletClicked = onAddToWalletClicked,
    ),
) {

    // Kept as Compose state so ItemComposable reads the current value; it starts from the same
    // flag copied into the item.
    private var googlePayAvailable by mutableStateOf(isGooglePayPassesAvailable)
    private var viewTicketsLoading by mutableStateOf(false)

    override fun isValidItem(item: PurchaseDetailsComposeAdapterState): Boolean {
        return true
    }

    @Composable
    override fun ItemComposable(item: PurchaseDetailsComposeAdapterState) {
        PurchaseDetailsView(
            item,
            googlePayAvailable,
            viewTicketsLoading,
        )
    }

    fun updateGooglePayAvailable(available: Boolean) {
        // The equality check skips re-binding when nothing changed: calling with true twice
        // notifies only once.
        if (googlePayAvailable != available) {
            googlePayAvailable = available
            notifyItemChanged(0)
        }
    }

    fun updateViewTicketsLoading(loading: Boolean) {
        if (viewTicketsLoading != loading) {
            viewTicketsLoading = loading
            notifyItemChanged(0)
        }
    }

    fun updatePurchaseDetails(purchaseUIModel: PurchaseUIModel) {
        // Only the purchase model is replaced; the flags and callbacks carry over through copy.
        setItem(item = getItem().copy(purchaseDetailsUIModel = purchaseUIModel.toPurchaseDetails()))
    }
}
