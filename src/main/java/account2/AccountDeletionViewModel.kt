/*
 * Drives the account deletion screen. It exposes saved-state LiveData for the deletion status and
 * for the confirmation dialog, plus one-shot effects, all bundled into an AccountDeletionState
 * whose callbacks point back at private methods here. On creation it watches the user's purchases.
 * When any purchase is still active, it replaces the initial Processing status with an error info
 * box and remembers the configured support contact, so a link in that box can open email or
 * WhatsApp. Deleting takes two calls of deleteAccount: the first shows the confirmation, and the
 * second clears it and starts the sign-out use case.
 */
package account2

import account2.AccountDeletionState.Effect
import account2.AccountDeletionState.DeletionStatus
import app.analytics.ClickWhatsAppSupport
import app.analytics.ClickWhatsAppSupport.ClickWhatsAppSupportLinkLocation
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import com.raldevio.android.domain.models.SupportContactMethod
import ai.prompt.AssistantSettings
import app.booking.ui.InfoBoxUiModel
import app.purchases.FetchPurchaseUseCase
import app.resources3.ResourceProvider
import app.core.getValue
import app.core.savedStateProperty
import app.core.setValue
import app.snackbar.SnackbarStyle
import app.state.SingleLiveEvent
import app.di4.ResourceIds
import app.time.DateTimeService
import app.tracking2.TrackerDispatcher
import com.raldevio.android.api.network.models.enums.PurchaseState
import com.raldevio.android.domain.models.Purchase
import com.raldevio.android.domain.models.extensions.isUpcomingTrip
import app.account.usecase.SignOutUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class AccountDeletionViewModel(
    private val deleteUserUseCase: SignOutUseCase,
    observeTripsUseCase: FetchPurchaseUseCase,
    private val appFeatures: AssistantSettings,
    private val resources: ResourceProvider,
    private val savedStateHandle: SavedStateHandle,
    private val dateTimeService: DateTimeService,
    private val tracker: TrackerDispatcher,
) : BaseViewModel() {

    /**
     * Kept in SavedStateHandle under ACCOUNT_DELETION_VIEW_STATE, so the status survives process
     * recreation; it starts as a Processing built with no arguments.
     */
    private val accountDeletionViewState by lazy {
        savedStateHandle.getLiveData<AccountDeletionState.DeletionStatus>(ACCOUNT_DELETION_VIEW_STATE, DeletionStatus.Processing())
    }

    /**
     * Also saved, so an open confirmation dialog reappears after recreation; deleteAccount treats
     * None as no dialog shown.
     */
    private val dialogState by lazy {
        savedStateHandle.getLiveData<Parcelable>(DIALOG_STATE, None)
    }

    /**
     * One-shot effects for the screen; unlike the two values above, this one is not backed by
     * SavedStateHandle.
     */
    private val actionEvents = SingleLiveEvent<Effect>()

    /**
     * Null until the purchase check finds an active purchase; while it is null, support link
     * clicks do nothing.
     */
    private var supportContactMethod: SupportContactMethod? by savedStateProperty(savedStateHandle, SUPPORT_CONTACT_METHOD)

    val state = AccountDeletionState(
        deletionStatus = accountDeletionViewState,
        confirmationRequest = dialogState,
        actionEvents = actionEvents,
        onDeleteAccount = ::deleteAccount,
        onAccountDeletionConfirmationDialogDismissed = ::accountDeletionConfirmationDialogDismissed,
        onInfoBoxCtaClick = ::onAnnotatedLinkClicked,
    )

    init {
        addDisposable(
            observeTripsUseCase
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { trips ->
                        val purchases = trips.data?.data?.purchases
                        // Example: purchases [FAILED, upcoming non-failed] give true because the
                        // second one counts; a null or empty list gives false and leaves the state
                        // untouched.
                        if (hasActivePurchases(purchases, dateTimeService)) {
                            supportContactMethod = appFeatures.supportContactMethod
                            // Only a status that is still Processing is replaced, so a later
                            // emission cannot overwrite a Success or Failure set by a deletion.
                            if (accountDeletionViewState.value is DeletionStatus.Processing) {
                                accountDeletionViewState.value = DeletionStatus.Processing(
                                    InfoBoxUiModel(
                                        resources.getString(ResourceIds.user_deletion_feedback_ongoing_err_title),
                                        description = resources.getText2(ResourceIds.user_deletion_feedback_ongoing_err_desc),
                                        severity = SnackbarStyle.ERROR,
                                    ),
                                )
                            }
                        }
                    },
                    {},
                ),
        )
    }

    private fun accountDeletionConfirmationDialogDismissed() {
        dialogState.value = None
    }

    // The first click asks for confirmation, any further click closes the dialog and deletes the account.
    private fun deleteAccount() {
        if (dialogState.value is None) {
            dialogState.value = ShowAccountDeletionConfirmation
            return
        }
        // Clearing the dialog before the request means a further call during deletion asks for
        // confirmation again instead of starting a second request right away.
        dialogState.value = None
        performAccountDeletion()
    }

    private fun onAnnotatedLinkClicked(annotationTag: String) {
        // Only the support_contact tag triggers anything; all other tags are ignored.
        when (annotationTag) {
            "support_contact" -> {
                // Copied into a local val so the smart casts below work, which a delegated
                // property would not allow.
                when (val supportContactMethod = supportContactMethod) {
                    is SupportContactMethod.Email -> {
                        actionEvents.value = Effect.SendEmail(supportContactMethod.address)
                    }
                    is SupportContactMethod.WhatsApp -> {
                        // Only the WhatsApp path is tracked; the email path emits its effect
                        // without an analytics event.
                        tracker.dispatchTrack(ClickWhatsAppSupport(ClickWhatsAppSupportLinkLocation.ACCOUNT_DELETION))
                        actionEvents.value = Effect.OpenWhatsApp(
                            phoneNumber = supportContactMethod.phoneNumber,
                            message = supportContactMethod.message,
                        )
                    }
                    null ->
                        Unit
                }
            }
            else -> Unit
        }
    }

    /**
     * On success the status becomes Success. On any error it returns to Processing with an error
     * info box whose description is empty, and because the dialog is already None, the next
     * deleteAccount call asks for confirmation again.
     */
    private fun performAccountDeletion() {
        addDisposable(
            deleteUserUseCase.execute().observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                accountDeletionViewState.value = DeletionStatus.Failure
            }.subscribe(
                {
                    accountDeletionViewState.value = DeletionStatus.Success
                },
                { _ ->
                    accountDeletionViewState.value = DeletionStatus.Processing(
                        InfoBoxUiModel(
                            resources.getString(ResourceIds.account_profile_delete_error_title),
                            description = "",
                            severity = SnackbarStyle.ERROR,
                        ),
                    )
                },
            ),
        )
    }

    companion object {
        /**
         * SavedStateHandle keys; renaming one loses any value saved under the old key.
         */
        private const val ACCOUNT_DELETION_VIEW_STATE = "accountDeletionViewState"
        private const val DIALOG_STATE = "dialogState"
        private const val SUPPORT_CONTACT_METHOD = "supportContactMethod"
    }
}

/** A purchase still counts as active while it is not failed and its trip has not departed yet. */
private fun hasActivePurchases(purchases: List<Purchase>?, dateTimeService: DateTimeService): Boolean =
    purchases.orEmpty().any { it.state != PurchaseState.FAILED && it.isUpcomingTrip(dateTimeService) }
