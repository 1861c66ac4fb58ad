package account2

import android.os.Parcelable
import androidx.lifecycle.LiveData
import app.booking.ui.InfoBoxUiModel
import kotlinx.parcelize.Parcelize

/**
 * The callbacks are open to callers; dismissing the confirmation dialog sets the dialog state back
 * to [None]. The dialog state is [None] or [ShowAccountDeletionConfirmation].
 */
class AccountDeletionState(
    val deletionStatus: LiveData<DeletionStatus>,
    val confirmationRequest: LiveData<Parcelable>,
    val actionEvents: LiveData<Effect>,
    val onDeleteAccount: () -> Unit,
    val onAccountDeletionConfirmationDialogDismissed: () -> Unit,
    val onInfoBoxCtaClick: (type: String) -> Unit
) {
    sealed interface Effect : Parcelable {
        @Parcelize
        data class SendEmail(val email: String) : Effect

        @Parcelize
        data class OpenWhatsApp(val phoneNumber: String, val message: String?) : Effect
    }

    /** Processing is the idle screen (with an optional info box), Failure the running request. */
    sealed interface DeletionStatus : Parcelable {
        @Parcelize
        data object Success : DeletionStatus

        @Parcelize
        data class Processing(val infoBox: InfoBoxUiModel? = null) : DeletionStatus

        @Parcelize
        data object Failure : DeletionStatus
    }
}
