package account2

import android.os.Parcelable
import androidx.lifecycle.LiveData
import app.booking.ui.InfoBoxUiModel
import kotlinx.parcelize.Parcelize

/**
 * The dismissal callback is private, so only this class can invoke it; the other callbacks are
 * open to callers.
 */
class AccountDeletionState(
    val viewState: LiveData<ViewState>,
    val dialogState: LiveData<Parcelable>,
    val actionState: LiveData<ActionState>,
    val deleteAccount: () -> Unit,
    private val onAccountDeletionConfirmationDialogDismissed: () -> Unit,
    val onAnnotatedLinkClicked: (type: String) -> Unit
) {
    sealed interface ActionState : Parcelable {
        @Parcelize
        data class ShowEmailIntent(val email: String) : ActionState

        @Parcelize
        data class ShowWhatsAppIntent(val phoneNumber: String, val message: String?) : ActionState
    }

    sealed interface ViewState : Parcelable {
        @Parcelize
        data object AccountDeletionSuccess : ViewState

        @Parcelize
        data class Idle(val infobox: InfoBoxUiModel? = null) : ViewState

        @Parcelize
        data object Loading : ViewState
    }
}
