/*
 * Holds everything PurchaseDetailsView needs for one purchase-details item: screen flags, the
 * optional reward and purchase model, and the click callbacks. Being a data class, it lets the
 * adapter swap one field through copy. The callbacks may be null, except onLinkClicked, which
 * defaults to a no-op.
 */
package Fa

import com.raldevio.android.app.features.trips.models.PurchaseUIModel
import com.raldevio.android.domain.models.CreditsReward
import app.purchase.models.PurchaseDetailsUIModel

data class PurchaseDetailsComposeAdapterState(
    val isTripDetails: Boolean,
    val isUserLoggedIn: Boolean,
    val rewardAtCart: CreditsReward?,
    val purchaseDetailsUIModel: PurchaseDetailsUIModel?,
    val isGooglePayPassesAvailable: Boolean = false,
    val isViewTicketsLoading: Boolean = false,
    val onContactSupportClicked: (() -> Unit)? = null,
    val onTermsAndConditionsClicked: (() -> Unit)? = null,
    val onCancelTripClicked: (() -> Unit)? = null,
    val onLinkClicked: (String) -> Unit = {},
    val onSignupClicked: (() -> Unit)? = null,
    val onViewTicketsClicked: (() -> Unit)? = null,
    val onAddToWalletClicked: (() -> Unit)? = null,
)
