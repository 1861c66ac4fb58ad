/*
 * Four one-row Compose adapters for the booking confirmation list; each wraps a single value that
 * its ItemComposable draws and its isValidItem judges. The card's first state is derived from the
 * purchase. With no purchase, the status is unresolved and the booking is neither confirmed nor
 * generating. PENDING tickets start it as generating, and SUCCESS starts it as confirmed.
 */
package listitems

import adapters.SingleItemComposeRecyclerViewAdapter
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.app.features.trips.models.PurchaseUIModel
import common.NotificationsBanner
import confirmation.compose.ConfirmationBookingInfoItem
import confirmation.model.ConfirmationBookingState
import design.composables.ThemedElevatedButton
import localization.R

/** The confirmation list's booking card; [setLoading] shows or ends the ticket generation state. */
class PurchaseCardItem(
    purchase: PurchaseUIModel?,
    purchaserEmail: String?,
    private val onTripDetailsClicked: () -> Unit,
) : SingleItemComposeRecyclerViewAdapter<ConfirmationBookingState>(
    ConfirmationBookingState(
        bookingReference = purchase?.purchaseId,
        isStatusResolved = purchase != null,
        isConfirmed = purchase?.ticketsState == TicketsState.SUCCESS,
        isGeneratingTickets = purchase?.ticketsState == TicketsState.PENDING,
    ),
) {
    /**
     * Copies the state with only the two flags changed: true gives isConfirmed false and
     * isGeneratingTickets true, and false gives the reverse; the reference and the status
     * resolution stay as they were.
     */
    fun setLoading(loading: Boolean) = setItem(getItem().copy(isConfirmed = !loading, isGeneratingTickets = loading))

    /**
     * Any state counts as valid, including one built from a null purchase.
     */
    override fun isValidItem(item: ConfirmationBookingState) = true

    @Composable
    override fun ItemComposable(item: ConfirmationBookingState) = ConfirmationBookingInfoItem(item, onTripDetailsClicked)
}

/** The notifications banner row, shown while its visibility is true. */
class NotificationBanner(
    isVisible: Boolean,
    private val onNotificationToggled: () -> Unit,
    private val onClickedClose: () -> Unit,
) : SingleItemComposeRecyclerViewAdapter<Boolean>(isVisible) {
    fun updateVisibility(isVisible: Boolean) = setItem(isVisible)

    /**
     * The flag itself is the test, so false counts as an invalid item.
     */
    override fun isValidItem(item: Boolean) = item

    /**
     * rememberUpdatedState gives the banner a State that always holds the latest flag across
     * recompositions.
     */
    @Composable
    override fun ItemComposable(item: Boolean) =
        NotificationsBanner(rememberUpdatedState(item), onNotificationToggled, onClickedClose)
}

/** The feedback form card. */
class FeedbackItem(onFeedbackClicked: () -> Unit) : SingleItemComposeRecyclerViewAdapter<() -> Unit>(onFeedbackClicked) {
    override fun isValidItem(item: () -> Unit) = true

    /**
     * The name is fully qualified because this class is also called FeedbackItem; the short name
     * would resolve to the adapter's own constructor.
     */
    @Composable
    override fun ItemComposable(item: () -> Unit) = confirmation.compose.FeedbackItem(item)
}

/** The sign-in button shown to a guest. */
class SignInItem(onSignInClicked: () -> Unit) : SingleItemComposeRecyclerViewAdapter<() -> Unit>(onSignInClicked) {
    override fun isValidItem(item: () -> Unit) = true

    /**
     * The item is the click callback itself, and the button fills the row's width.
     */
    @Composable
    override fun ItemComposable(item: () -> Unit) =
        ThemedElevatedButton(onClick = item, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.trips_sign_in)) }
}
