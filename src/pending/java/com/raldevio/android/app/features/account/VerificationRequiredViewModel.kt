/*
 * Drives a screen asking the user to verify their email address. The email and the resend-button
 * state live in the SavedStateHandle, so they are restored with it, while the dialog state is kept
 * only in memory. submitEmail stores the email, can request a verification email, starts the
 * resend timer while the button is still Hidden, and watches the user status so the dialog is
 * dismissed once the logged-in user is verified. resendVerificationEmail reads the stored email,
 * so it must be called after submitEmail.
 */
package com.raldevio.android.app.features.account

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import bi.b_2
import ci.t_2
import com.raldevio.android.domain.models.UserStatus
import fe.RequestEmailVerificationUseCase
import app.resources3.ResourceProvider
import kotlinx.parcelize.Parcelize
import app.ui.base.BaseViewModel
import errors.errorMessage
import app.tracking2.Tracker
import app.analytics.events.OnboardingEventJ as ResendVerificationEmailEvent
import unnamed.AccountRepository
import zi.a_2
import java.util.concurrent.TimeUnit

class VerificationRequiredViewModel(
    private val accountRepository: AccountRepository,
    private val requestEmailVerificationUseCase: RequestEmailVerificationUseCase,
    private val resources: ResourceProvider,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: Tracker,
) : BaseViewModel() {

    /**
     * Saved under "state_email"; it stays null until submitEmail sets it.
     */
    private val emailStateLiveData by lazy { savedStateHandle.getLiveData<String>("state_email") }

    /**
     * Starts as Hidden. The value is Parcelable so the handle can save it.
     */
    private val buttonStateLiveData by lazy {
        savedStateHandle.getLiveData<ResendButtonState>(
            "state_btn_resend",
            ResendButtonState.Hidden
        )
    }

    /**
     * Not backed by the handle, so a pending error or dismiss is lost when the state is recreated.
     */
    private val dialogStateLiveData by lazy { MutableLiveData<DialogEvent>(DialogEvent.NoDialog) }

    val dialogState: LiveData<DialogEvent> = dialogStateLiveData
    val buttonState: LiveData<ResendButtonState> = buttonStateLiveData
    val email: LiveData<String> = emailStateLiveData

    /**
     * @param requestVerification whether a verification email is requested right away.
     */
    fun submitEmail(
        email: String,
        requestVerification: Boolean,
    ) {
        if (requestVerification) requestVerificationEmail(email)
        // Only a Hidden button starts the timer. A repeated submit, or a restored non-Hidden
        // state, does not start a second timer.
        if (buttonState.value == ResendButtonState.Hidden) {
            startResendTimer()
        }
        emailStateLiveData.value = email

        accountRepository.userStatus
            .F { status: UserStatus ->
                if (status is UserStatus.LoggedIn && status.user.isVerified) {
                    // Set only for a logged-in user whose account is verified.
                    dialogStateLiveData.value = DialogEvent.DismissDialog
                }
            }
            .also { addDisposable(it) }
    }

    /**
     * Resetting to NoDialog keeps observers from acting on the same error or dismiss again.
     */
    fun hideDialog() {
        dialogStateLiveData.value = DialogEvent.NoDialog
    }

    fun resendVerificationEmail() {
        // Throws NullPointerException if submitEmail has not stored an email yet.
        val email = this.email.value!!
        requestEmailVerificationUseCase.execute(RequestEmailVerificationUseCase.Params(email))
            .r {
                buttonStateLiveData.value = ResendButtonState.Loading
                tracker.track(ResendVerificationEmailEvent.instance)
            }
            .G({ buttonStateLiveData.value = ResendButtonState.Disabled }) { throwable ->
                dialogStateLiveData.value = DialogEvent.ShowError(errorMessage(throwable, resources))
                // On error the button goes back to Enabled so the user can retry at once. The
                // other callback sets it to Disabled.
                buttonStateLiveData.value = ResendButtonState.Enabled
            }
            .also { addDisposable(it) }
    }

    // Enables the resend button after 15 seconds
    private fun startResendTimer() {
        // The emitted value, Enabled, is written into buttonStateLiveData.
        t_2.z(ResendButtonState.Enabled)
            .l(15000L, TimeUnit.MILLISECONDS)
            .L(a_2.a())
            .C(b_2.e())
            .I { buttonStateLiveData.value = it }
            .also { addDisposable(it) }
    }

    /**
     * Unlike a resend, this never changes the button state. A failure is shown only as an error
     * dialog.
     */
    private fun requestVerificationEmail(email: String) {
        requestEmailVerificationUseCase.execute(RequestEmailVerificationUseCase.Params(email))
            .G({ }) { throwable ->
                dialogStateLiveData.value = DialogEvent.ShowError(errorMessage(throwable, resources))
            }
            .also { addDisposable(it) }
    }

    sealed interface DialogEvent {
        data class ShowError(val message: String) : DialogEvent

        data object NoDialog : DialogEvent {
            /**
             * Prints as "None" instead of the object name.
             */
            override fun toString(): String {
                return "None"
            }
        }

        data object DismissDialog : DialogEvent
    }

    sealed interface ResendButtonState : Parcelable {
        @Parcelize
        data object Disabled : ResendButtonState

        @Parcelize
        data object Enabled : ResendButtonState

        @Parcelize
        data object Hidden : ResendButtonState

        @Parcelize
        data object Loading : ResendButtonState
    }
}
