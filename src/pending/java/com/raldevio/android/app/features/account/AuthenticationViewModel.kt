/*
 * Runs the sign-in screen's email/password login and sign-up, plus Google and Facebook login, and
 * exposes the outcome as an authentication state and a stream of one-shot navigation events. The
 * state and the selected log-in/sign-up tab live in SavedStateHandle, so they survive recreation;
 * the skip-verification flag is stored there too. Each flow sets Loading first, then runs the auth
 * call, then the saved-passengers fetch, and finally maps the use-case result to an Idle or
 * Verified state plus an event. For Google, signInWithGoogle must run first; the result then comes
 * back through onActivityResult into handleGoogleResult and loginWithGoogle.
 */
package com.raldevio.android.app.features.account

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import auth.AuthEffect
import auth.AuthOption
import auth.AuthProvider
import app.account.usecase.LoginUseCase
import app.account.usecase.SignUpUseCase
import app.ui.base.BaseViewModel
import common.ActionSubject
import common.Patterns
import app.core.getValue
import common.savedState
import app.core.setValue
import errors.toErrorMessage
import failures.FacebookLoginError
import app.logging.Logger
import com.raldevio.android.domain.usecase.passengers.GetSavedPassengersUseCase
import app.resources3.ResourceProvider
import social.FacebookManager
import com.raldevio.android.app.managers.GoogleServicesManager
import strings.CommonStrings
import unnamed.Repositories.AccountRepository
import unnamed.Repositories.PubWebRepository
import usecases.execute

class AuthenticationViewModel(
    private val loginUseCase: LoginUseCase,
    private val signUpUseCase: SignUpUseCase,
    private val getSavedPassengersUseCase: GetSavedPassengersUseCase,
    private val accountRepository: AccountRepository,
    private val pubWebRepository: PubWebRepository,
    private val googleServicesManager: GoogleServicesManager,
    private val facebookManager: FacebookManager,
    private val resources: ResourceProvider,
    private val logger: Logger,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel(), ActivityResultCallback<ActivityResult>, AuthenticationNavigator {

    /**
     * Computed once on first use, then copied into every Idle and Loading state built here.
     */
    private val isGoogleAvailable: Boolean by lazy {
        googleServicesManager.isAvailable()
    }

    private val selectedAuthOption: MutableLiveData<AuthOption> by lazy {
        savedStateHandle.getLiveData("state_auth_option", AuthOption.LOG_IN)
    }

    override val authOption: LiveData<AuthOption> = selectedAuthOption

    private var skipAccountVerification: Boolean by savedStateHandle.savedState("state_skip_account_verification", false)

    /**
     * The initial value applies only when the saved state has no "state_account" entry: Verified
     * carrying the current user's isVerified flag if a user is signed in, otherwise Idle.
     */
    override val authState: MutableLiveData<AuthenticationNavigator.AuthState> by lazy {
        val account = accountRepository.getCurrentUser()
        savedStateHandle.getLiveData(
            "state_account",
            account?.let { AuthenticationNavigator.AuthState.Verified(account.isVerified) }
                ?: AuthenticationNavigator.AuthState.Idle(isGoogleAvailable)
        )
    }

    /**
     * Kotlin runs initializers in declaration order, so this block may use authState and
     * isGoogleAvailable (declared above) but not events, whose delegate is not yet assigned here.
     * In a freshly created instance no flow has started, so nothing else would move a restored
     * Loading state on.
     */
    init {
        // A restored loading state is replaced by the state of the current account.
        if (authState.value is AuthenticationNavigator.AuthState.Loading) {
            accountRepository.getCurrentUser()?.let { authState.n(AuthenticationNavigator.AuthState.Verified(it.isVerified)) }
                ?: authState.n(AuthenticationNavigator.AuthState.Idle(isGoogleAvailable))
        }
    }

    /**
     * Carries one-shot actions such as navigation, error messages and the verification prompt,
     * kept apart from the persisted authState.
     */
    val events: ActionSubject<AuthenticationNavigator.Event> by lazy { ActionSubject() }

    override fun onActivityResult(result: ActivityResult) {
        handleGoogleResult(result)
    }

    /**
     * Unchanged selections are ignored, so observers of authOption see no repeat of the same tab.
     */
    override fun selectAuthOption(authOption: AuthOption) {
        if (authOption != this.authOption.value) {
            selectedAuthOption.q(authOption)
        }
    }

    fun onHelpClicked() {
        events.n(AuthenticationNavigator.Event.Navigate(url = pubWebRepository.getHelpUrl()))
    }

    override fun onTermsClicked() {
        events.n(AuthenticationNavigator.Event.Navigate(url = pubWebRepository.getTermsUrl()))
    }

    override fun onPrivacyClicked() {
        events.n(AuthenticationNavigator.Event.Navigate(url = pubWebRepository.getPrivacyUrl()))
    }

    /**
     * A failed token lookup returns the screen to Idle with no effect and shows the error as a
     * message.
     */
    fun handleGoogleResult(result: ActivityResult) {
        googleServicesManager
            .getIdToken(result)
            .J(
                { idToken -> loginWithGoogle(idToken) },
                {
                    postStateWithEffect()
                    events.n(AuthenticationNavigator.Event.ShowErrorMessage(it.toErrorMessage(resources)))
                }
            ).addTo()
    }

    /**
     * Saved in state, so the choice outlasts recreation; it only suppresses the Unverified
     * prompts, not the one for VerificationSent.
     */
    fun skipAccountVerification() {
        skipAccountVerification = true
    }

    /**
     * Loading is set in the block given to p, before the handlers in J run. Either handler leaves
     * the state out of Loading: the success path maps the result, the error path posts Idle and
     * shows the message.
     */
    private fun loginWithGoogle(idToken: String) {
        loginUseCase
            .login(LoginUseCase.Request(LoginUseCase.Credentials.GoogleToken(idToken)))
            .p {
                authState.n(AuthenticationNavigator.AuthState.Loading(AuthProvider.GOOGLE, isGoogleAvailable))
            }
            .u { loginResult -> buildSavedPassengersCompletable().N(loginResult) }
            .J(
                { result -> handleLoginResult(result) },
                {
                    postStateWithEffect()
                    showError(it)
                }
            )
            .addTo()
    }

    /**
     * A failure to load saved passengers is logged and replaced by an empty list, so it does not
     * reach the login or sign-up error handlers. The callers chain their auth result after this,
     * so passengers are fetched before the result is handled.
     */
    private fun buildSavedPassengersCompletable(): ci.b_2 = getSavedPassengersUseCase
        .execute()
        .F {
            logger.error("AuthenticationViewModel", it, "Error fetching saved passengers")
            ci.t_2.z(emptyList())
        }
        .v { ci.b_2.j() }

    /**
     * Only an Idle state is reset, to clear its effect; Loading and Verified are left alone.
     */
    fun dismissError() {
        if (authState.value is AuthenticationNavigator.AuthState.Idle) postStateWithEffect()
    }

    fun signUp(
        firstName: String,
        lastName: String,
        emailAddress: String,
        password: String,
        confirmPassword: String,
        receiveUpdates: Boolean
    ) {
        // All three checks run before any return, so each failing field gets its message at once.
        // Example: a password "abcdefgh" (8 characters) with confirmation "abcdefgX" and an email
        // matching the pattern gives only isPasswordMismatch a message; the other two stay null.
        val isEmailInvalid = !emailAddress.isValidEmail()
        val isPasswordInvalid = !password.isValidPassword()
        val isPasswordMismatch: Boolean = !password.passwordsMatch(confirmPassword)

        if (isEmailInvalid || isPasswordInvalid || isPasswordMismatch) {
            postStateWithEffect(
                AuthEffect.ValidationError(
                    isEmailInvalid = if (isEmailInvalid) resources.getString(CommonStrings.invalid_email) else null,
                    isPasswordInvalid = if (isPasswordInvalid) resources.getString(CommonStrings.invalid_password) else null,
                    isPasswordMismatch = if (isPasswordMismatch) resources.getString(CommonStrings.password_mismatch) else null
                )
            )
            return
        }

        val request = SignUpUseCase.Request(
            firstName = firstName,
            lastName = lastName,
            emailAddress = emailAddress,
            password = password,
            receiveUpdates = receiveUpdates
        )

        signUpUseCase
            .signUp(request)
            .p {
                authState.n(AuthenticationNavigator.AuthState.Loading(AuthProvider.EMAIL, isGoogleAvailable))
            }
            .u { user -> buildSavedPassengersCompletable().N(user) }
            .J(
                { result -> handleSignUpResult(result, emailAddress) },
                {
                    postStateWithEffect()
                    showError(it)
                }
            ).addTo()
    }

    /**
     * Only the email format is checked here; password length is not.
     */
    fun loginWithEmail(email: String, password: String) {
        if (!email.isValidEmail()) {
            postStateWithEffect(
                AuthEffect.ValidationError(
                    isEmailInvalid = resources.getString(CommonStrings.invalid_email)
                )
            )
            return
        }

        loginUseCase
            .login(LoginUseCase.Request(LoginUseCase.Credentials.EmailPassword(email, password)))
            .p { authState.n(AuthenticationNavigator.AuthState.Loading(AuthProvider.EMAIL, isGoogleAvailable)) }
            .u { loginResult -> buildSavedPassengersCompletable().N(loginResult) }
            .J(
                { result -> handleLoginResult(result, email) },
                {
                    postStateWithEffect()
                    showError(it)
                }
            ).addTo()
    }

    fun loginWithFacebook(fragment: Fragment) {
        facebookManager
            .login(fragment)
            .p {
                authState.n(AuthenticationNavigator.AuthState.Loading(AuthProvider.FACEBOOK, isGoogleAvailable))
            }
            .L(zi.a_2.d())
            .u { loginUseCase.login(LoginUseCase.Request(LoginUseCase.Credentials.FacebookToken(it.token()))) }
            .u { loginResult -> buildSavedPassengersCompletable().N(loginResult) }
            .J(
                { result -> handleLoginResult(result) },
                {
                    // A user-cancelled Facebook login returns to the option screen with the
                    // FacebookCancelled effect instead of showing an error message.
                    if (it == FacebookLoginError.Cancelled) {
                        events.n(AuthenticationNavigator.Event.ShowAuthOption())
                        postStateWithEffect(AuthEffect.FacebookCancelled)
                    } else {
                        postStateWithEffect()
                        showError(it)
                    }
                }
            ).addTo()
    }

    /**
     * Loading is set before the sign-in UI launches. The outcome arrives later in
     * onActivityResult, which this class implements.
     */
    fun signInWithGoogle(activityResultLauncher: ActivityResultLauncher<*>) {
        authState.n(AuthenticationNavigator.AuthState.Loading(AuthProvider.GOOGLE, isGoogleAvailable))
        googleServicesManager.launchSignIn(activityResultLauncher)
    }

    /**
     * The Google and Facebook paths omit accountEmail, so their verification events carry an empty
     * string. Each prompt branch emits a ShowAuthOption event naming the tab and posts Idle with a
     * matching effect.
     */
    private fun handleLoginResult(result: LoginUseCase.Result, accountEmail: String = "") {
        when (result) {
            is LoginUseCase.Result.Success -> authState.n(AuthenticationNavigator.AuthState.Verified(true))

            is LoginUseCase.Result.Unverified -> {
                // The account is still reported as Verified(false) when the prompt is skipped, so
                // the state leaves Loading either way.
                if (!skipAccountVerification) {
                    events.n(AuthenticationNavigator.Event.ShowVerification(accountEmail, true))
                }
                authState.n(AuthenticationNavigator.AuthState.Verified(false))
            }

            is LoginUseCase.Result.VerificationSent -> {
                postStateWithEffect()
                // The second argument is true on the login paths and false on the sign-up paths.
                events.n(AuthenticationNavigator.Event.ShowVerification(accountEmail, true))
            }

            LoginUseCase.Result.SignUpRequired -> {
                events.n(AuthenticationNavigator.Event.ShowAuthOption(AuthOption.SIGN_UP))
                postStateWithEffect(AuthEffect.SignUpPrompt)
            }

            LoginUseCase.Result.LogInRequired -> {
                events.n(AuthenticationNavigator.Event.ShowAuthOption(AuthOption.LOG_IN))
                postStateWithEffect(AuthEffect.LogInPrompt)
            }

            LoginUseCase.Result.SignUpDetails -> {
                events.n(AuthenticationNavigator.Event.ShowAuthOption(AuthOption.SIGN_UP))
                postStateWithEffect(AuthEffect.SignUpDetails)
            }

            LoginUseCase.Result.LogInDetails -> {
                events.n(AuthenticationNavigator.Event.ShowAuthOption(AuthOption.LOG_IN))
                postStateWithEffect(AuthEffect.LogInDetails)
            }

            LoginUseCase.Result.SignUpAccepted -> {
                events.n(AuthenticationNavigator.Event.ShowAuthOption(AuthOption.SIGN_UP))
                postStateWithEffect(AuthEffect.SignUpSuccess)
            }

            // The login_failed text goes in the isEmailInvalid slot, with isGeneralError set to
            // true.
            LoginUseCase.Result.Failure -> {
                postStateWithEffect(
                    AuthEffect.ValidationError(
                        isEmailInvalid = resources.getString(CommonStrings.login_failed),
                        isGeneralError = true
                    )
                )
            }
        }
    }

    /**
     * The cases mirror handleLoginResult: Unverified respects the skip flag, while
     * VerificationSent always prompts.
     */
    private fun handleSignUpResult(result: SignUpUseCase.Result, accountEmail: String) {
        when (result) {
            is SignUpUseCase.Result.Unverified -> {
                if (!skipAccountVerification) {
                    events.n(AuthenticationNavigator.Event.ShowVerification(accountEmail, false))
                }
                authState.n(AuthenticationNavigator.AuthState.Verified(false))
            }
            is SignUpUseCase.Result.VerificationSent -> {
                events.n(AuthenticationNavigator.Event.ShowVerification(accountEmail, false))
                postStateWithEffect()
            }
            // The entered email goes with ShowEmailExists, alongside the EmailExists effect.
            SignUpUseCase.Result.EmailExists -> {
                events.n(AuthenticationNavigator.Event.ShowEmailExists(accountEmail))
                postStateWithEffect(AuthEffect.EmailExists)
            }
            SignUpUseCase.Result.Existing -> {
                events.n(AuthenticationNavigator.Event.ShowAuthOption(AuthOption.LOG_IN))
                postStateWithEffect(AuthEffect.LogInPrompt)
            }
            SignUpUseCase.Result.ExistingDetails -> {
                events.n(AuthenticationNavigator.Event.ShowAuthOption(AuthOption.LOG_IN))
                postStateWithEffect(AuthEffect.LogInDetails)
            }
        }
    }

    private fun String.isValidEmail(): Boolean = Patterns.EMAIL_PATTERN.matcher(this).matches()

    private fun String.passwordsMatch(confirmPassword: String): Boolean = this == confirmPassword

    /**
     * Length is the only rule: "abcdefg" (7 characters) fails and "abcdefgh" (8) passes.
     */
    private fun String.isValidPassword(): Boolean = this.length >= MIN_PASSWORD_LENGTH

    private fun showError(e: Throwable) {
        events.n(AuthenticationNavigator.Event.ShowErrorMessage(e.toErrorMessage(resources)))
    }

    /**
     * The default None replaces any earlier effect, which is how error-state effects are cleared.
     */
    private fun postStateWithEffect(effect: AuthEffect = AuthEffect.None) {
        authState.n(AuthenticationNavigator.AuthState.Idle(isGoogleAvailable, effect))
    }

    companion object {

        private const val MIN_PASSWORD_LENGTH = 8
    }
}
