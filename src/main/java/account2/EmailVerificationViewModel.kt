/*
 * Backs the email verification screen. start stores the address, optionally sends a verification
 * email, starts a 15-second delay that enables the resend button, and closes the dialog once the
 * auth state reports a logged-in, verified user. The email and the resend button state live in
 * SavedStateHandle, while the dialog event is plain LiveData that is not restored. The resend
 * button goes from Hidden to Enabled after the delay, to Loading while a resend runs, then to
 * Disabled on success or back to Enabled on failure.
 */
package account2

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import com.raldevio.android.domain.models.UserStatus
import app.analytics.events.OnboardingEventJ as ClickResendEmail
import errors.errorMessage
import kotlinx.parcelize.Parcelize
import io.reactivex.rxjava3.core.Single
import app.resources3.ResourceProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.search.UserSessionService
import io.reactivex.rxjava3.schedulers.Schedulers
import app.tracking2.TrackerDispatcher
import app.account.usecase.ResendVerificationUseCase
import app.account.usecase.ResendVerificationUseCase.Parameters as ResendParameters
import java.util.concurrent.TimeUnit

class EmailVerificationViewModel(
    private val accountRepository: UserSessionService,
    private val requestEmailVerificationUseCase: ResendVerificationUseCase,
    private val resources: ResourceProvider,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: TrackerDispatcher,
) : BaseViewModel() {

    /**
     * Has no default, so it stays null until start sets it.
     */
    private val emailState by lazy { savedStateHandle.getLiveData<String>(EMAIL) }
    val emailLiveData: LiveData<String> = emailState

    private val resendButtonState by lazy { savedStateHandle.getLiveData<ResendButtonState>(RESEND_BUTTON, ResendButtonState.Hidden) }
    val resendButtonLiveData: LiveData<ResendButtonState> = resendButtonState

    /**
     * Not saved, so after recreation it starts again at None.
     */
    private val dialogStateHolder by lazy { MutableLiveData<DialogEvent>(DialogEvent.None) }
    val dialogLiveData: LiveData<DialogEvent> = dialogStateHolder

    fun start(
        email: String,
        sendVerificationEmailOnInit: Boolean,
    ) {
        if (sendVerificationEmailOnInit) {
            sendVerificationEmail(email)
        }
        // A restored state other than Hidden skips the delay, so a second start does not reset a
        // button that is already Enabled, Loading or Disabled.
        if (resendButtonLiveData.value == ResendButtonState.Hidden) {
            observeResendCountdown()
        }
        emailState.value = email
        addDisposable(
            accountRepository.getAuthState().subscribe {
                if (it is UserStatus.LoggedIn && it.user.isVerified) {
                    dialogStateHolder.value = DialogEvent.DismissDialog
                }
            },
        )
    }

    fun dismissDialog() {
        dialogStateHolder.value = DialogEvent.None
    }

    fun resendVerificationEmail() {
        // Relies on start having set the email first; before that, the !! throws.
        val email = emailLiveData.value!!
        addDisposable(
            requestEmailVerificationUseCase.execute(ResendParameters(email)).doOnSubscribe {
                resendButtonState.value = ResendButtonState.Loading
                tracker.dispatchTrack(ClickResendEmail.instance)
            }.subscribe(
                { resendButtonState.value = ResendButtonState.Disabled },
                {
                    // On failure the error is shown and the button is re-enabled for another try;
                    // on success it stays Disabled, with no new delay.
                    dialogStateHolder.value = DialogEvent.ShowError(it.errorMessage(resources))
                    resendButtonState.value = ResendButtonState.Enabled
                },
            ),
        )
    }

    /**
     * On error this shows a dialog, but unlike the resend path it does not touch the button state
     * and tracks nothing.
     */
    private fun sendVerificationEmail(email: String) {
        addDisposable(
            requestEmailVerificationUseCase.execute(ResendParameters(email))
                .subscribe(
                    {},
                    { dialogStateHolder.value = DialogEvent.ShowError(it.errorMessage(resources)) },
                ),
        )
    }

    // Enables the resend button after a fixed delay.
    private fun observeResendCountdown() {
        // Emits Enabled after 15000 ms and delivers it on the main thread, where the LiveData
        // value is set.
        addDisposable(
            Single
                .just(ResendButtonState.Enabled)
                .delay(15000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    resendButtonState.value = it
                },
        )
    }

    companion object {
        const val EMAIL = "state_email"
        const val RESEND_BUTTON = "state_btn_resend"
    }

    /**
     * Parcelable so it can be stored in SavedStateHandle.
     */
    sealed interface ResendButtonState : Parcelable {
        @Parcelize
        data object Hidden : ResendButtonState

        @Parcelize
        data object Loading : ResendButtonState

        @Parcelize
        data object Enabled : ResendButtonState

        @Parcelize
        data object Disabled : ResendButtonState
    }

    /**
     * None is the idle value that dismissDialog restores; ShowError carries a message already
     * resolved through the resources.
     */
    sealed interface DialogEvent {
        data object None : DialogEvent

        data class ShowError(val message: String) : DialogEvent
        data object DismissDialog : DialogEvent
    }
}
