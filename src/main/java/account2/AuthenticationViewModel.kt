/*
 * Runs the sign-in and sign-up screen logic. It checks email and password input, runs the email or
 * Google-token login and sign-up use cases, refreshes saved passengers after a successful result,
 * and publishes the outcome as LiveData. The chosen auth option and the account state live in
 * SavedStateHandle, so they survive recreation, while one-shot effects and messages travel through
 * SingleLiveEvent streams. Each request posts Loading when it is subscribed, then ends in
 * UserLoggedIn or in UserLoggedOut carrying an AuthError. The UI reaches behaviour only through
 * the function references bundled into viewState, and Rx chains are registered with addDisposable.
 */
package account2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.account.usecase.LoginUseCase
import app.account.usecase.SignUpUseCase
import app.analytics.events.ConfirmSignIn
import app.analytics.events.ConfirmSignUp
import app.analytics.events.ForgotPasswordClicked
import app.ui.base.BaseViewModel
import app.core.EmailPatternProvider
import app.device.CoroutineDispatcherProvider
import app.di4.ResourceIds
import app.logging.Logger
import app.resources3.ResourceProvider
import app.search.PurchaseUrlFactory
import app.search.UserSessionService
import app.state.SingleLiveEvent
import app.tracking2.TrackerDispatcher
import errors.toErrorMessage
import app.account.result.AuthError
import auth.AuthOption
import auth.AuthSource
import com.raldevio.android.app.managers.AuthResult
import com.raldevio.android.app.managers.CoroutineDownloader
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.usecase.passengers.GetSavedPassengersUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider
import kotlinx.coroutines.launch

/**
 * Most collaborators are injected as Provider so that each is created only when a flow first needs
 * it; the dispatcher provider, resources and savedStateHandle are used directly.
 */
class AuthenticationViewModel(
    private val _loginUseCase: Provider<LoginUseCase>,
    private val _signUpUseCase: Provider<SignUpUseCase>,
    private val _getSavedPassengersUseCase: Provider<GetSavedPassengersUseCase>,
    private val _accountRepository: Provider<UserSessionService>,
    private val _pubWebRepository: Provider<PurchaseUrlFactory>,
    private val _googleServicesManager: Provider<CoroutineDownloader>,
    private val coroutinesDispatchers: CoroutineDispatcherProvider,
    private val resources: ResourceProvider,
    private val _logger: Provider<Logger>,
    private val savedStateHandle: SavedStateHandle,
    private val _tracker: Provider<TrackerDispatcher>,
) : BaseViewModel() {

    /**
     * Each lazy resolves its Provider at most once, so every later access through the getters
     * below reuses the same instance.
     */
    private val loginUseCaseLazy = lazy { _loginUseCase.get() }
    private val signUpUseCaseLazy = lazy { _signUpUseCase.get() }
    private val savedPassengersUseCaseLazy = lazy { _getSavedPassengersUseCase.get() }
    private val accountRepositoryLazy = lazy { _accountRepository.get() }
    private val pubWebRepositoryLazy = lazy { _pubWebRepository.get() }
    private val googleServicesManagerLazy = lazy { _googleServicesManager.get() }
    private val loggerLazy = lazy { _logger.get() }
    private val trackerLazy = lazy { _tracker.get() }
    /**
     * Availability is queried on first access and then cached, so every Loading and UserLoggedOut
     * state built later carries that first answer.
     */
    private val googleServicesReady = lazy { googleServicesManagerLazy.value.isAvailable() }

    /**
     * Because the value is backed by a saved-state key, a restored screen keeps the option the
     * user picked; SIGN_UP applies only when nothing was stored.
     */
    private val authOptionState: MutableLiveData<AuthOption> by lazy {
        savedStateHandle.getLiveData(
            "state_auth_option",
            AuthOption.SIGN_UP
        )
    }
    /**
     * The supplied initial value is used only when the key holds nothing: a current user maps to
     * UserLoggedIn with its verification flag, and no user maps to UserLoggedOut with the cached
     * Google availability.
     */
    private val authState: MutableLiveData<AuthViewState.AuthState> by lazy {
        savedStateHandle.getLiveData(
            "state_account",
            accountRepositoryImpl.getCurrentUser()?.let {
                AuthViewState.AuthState.UserLoggedIn(it.isVerified)
            } ?: AuthViewState.AuthState.UserLoggedOut(googleServicesReady.value)
        )
    }

    /**
     * events carries navigation and page effects; errors receives failures from login requests and
     * authErrors receives failures from sign-up requests, so the two kinds of message stay
     * separate.
     */
    private val events by lazy { SingleLiveEvent<AuthViewState.AuthEffect?>() }
    private val errors by lazy { SingleLiveEvent<AuthViewState.AuthMessage>() }
    private val authErrors by lazy { SingleLiveEvent<AuthViewState.AuthMessage>() }

    private val loginUseCaseImpl get() = loginUseCaseLazy.value
    private val signUpUseCaseImpl get() = signUpUseCaseLazy.value
    private val savedPassengersUseCaseImpl get() = savedPassengersUseCaseLazy.value
    private val accountRepositoryImpl get() = accountRepositoryLazy.value
    private val pubWebRepositoryImpl get() = pubWebRepositoryLazy.value
    private val googleServicesManagerImpl get() = googleServicesManagerLazy.value
    private val loggerImpl get() = loggerLazy.value
    private val trackerImpl get() = trackerLazy.value
    private val isGoogleServicesReady get() = googleServicesReady.value

    /**
     * viewState is built during construction, before init, so reading these properties forces
     * their lazy initialization, including the getCurrentUser lookup for authState.
     */
    val viewState: AuthViewState = AuthViewState(
        authOptionState = authOptionState,
        accountState = authState,
        actions = events,
        authenticationStartErrors = errors,
        signupWithEmailErrors = authErrors,
        setAuthOption = ::setAuthOption,
        doLogin = ::doLogin,
        createAccount = ::createAccount,
        authenticateWithGoogle = ::authenticateWithGoogle,
        forgotPasswordClicked = ::forgotPasswordClicked,
        termsOfUseClicked = ::termsOfUseClicked,
        privacyPolicyClicked = ::privacyPolicyClicked,
        clearAuthenticationErrors = ::clearAuthenticationErrors,
        snackBarDismissed = ::snackBarDismissed
    )

    init {
        // A state restored while a request was still running is recomputed from the current user
        if (authState.value is AuthViewState.AuthState.Loading) {
            // A request that was in flight belonged to the earlier instance and will never replace
            // Loading, so the state is rebuilt from the current user instead.
            refreshAuthState()
        }
    }

    /**
     * This uses setValue rather than postValue, so it must be called on the main thread.
     */
    fun refreshAuthState() {
        authState.value =
            accountRepositoryImpl.getCurrentUser()
                ?.let { AuthViewState.AuthState.UserLoggedIn(it.isVerified) }
                ?: AuthViewState.AuthState.UserLoggedOut(googleServicesReady.value)
    }

    private fun authenticateWithGoogle(activity: Context) {
        // Loading is posted before the coroutine starts so the UI shows progress while prepare
        // runs on the io dispatcher.
        authState.postValue(AuthViewState.AuthState.Loading(AuthSource.GOOGLE, isGoogleServicesReady))

        viewModelScope.launch(coroutinesDispatchers.io) {
            // Only Success carries the idToken and photoUrl that the login use case needs. Any
            // other result ends as UserLoggedOut with its mapped error, or AuthError.Unknown when
            // toUiState gives null.
            when (val result = googleServicesManagerImpl.prepare(activity)) {
                is AuthResult.Success -> {
                    authenticateWithGoogleToken(
                        googleIdToken = result.idToken,
                        photoUrl = result.photoUrl
                    )
                }

                else -> {
                    postAuthenticationError(
                        result.toUiState() ?: AuthError.Unknown
                    )
                    loggerImpl.warning(
                        "AuthenticationViewModel",
                        "Google Services result Pair is null"
                    )
                }
            }
        }
    }

    private fun authenticateWithGoogleToken(googleIdToken: String, photoUrl: String?) {
        // Chain: the Google login runs, passengers are refreshed only on a successful outcome, and
        // the original outcome then reaches applyLoginResult. No email is passed here, so a
        // VerificationRequiredError yields ShowVerificationRequired with the default email
        // argument.
        addDisposable(
            loginUseCaseImpl.execute(
                LoginUseCase.Parameters(
                    LoginUseCase.LoginType.Google(
                        googleIdToken,
                        photoUrl
                    )
                )
            ).doOnSubscribe {
                authState.postValue(AuthViewState.AuthState.Loading(AuthSource.GOOGLE, isGoogleServicesReady))
            }.flatMap(::fetchSavedPassengersIfSuccessful)
                .subscribe({
                    applyLoginResult(it)
                }, {
                    this@AuthenticationViewModel.loggerImpl.logError(
                        tag = "AuthenticationViewModel",
                        throwable = it,
                        message = it.message ?: "doLoginWithGoogleToken failed"
                    )

                    // The state is reset to UserLoggedOut with no AuthError first, so the spinner
                    // stops; the failure text then goes out on the errors stream.
                    postAuthenticationError()
                    postErrorState(it)
                })
        )
    }

    private fun createAccount(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        confirmPassword: String,
        emailOptIn: Boolean
    ) {
        // Tracking happens before validation, so the event is recorded even when the input is
        // rejected locally.
        trackerImpl.track(
            ConfirmSignUp(
                ConfirmSignUp.SignUpMethod.EMAIL,
                emailOptIn
            )
        )

        // All three checks run regardless, so every bad field gets its own message at once.
        // Example: a valid email, password "abc1234" (7 chars) and confirmation "abc12345" give a
        // passwordError and a confirmPasswordError, with emailError null.
        val isValidEmail = isValidEmail(email)
        val isValidPassword = isValidPassword(password)
        val isMatchingPasswords = passwordsMatch(password, confirmPassword)

        if (isValidEmail && isValidPassword && isMatchingPasswords) {
            addDisposable(
                signUpUseCaseImpl.execute(
                    SignUpUseCase.Parameters(
                        firstName = firstName,
                        lastName = lastName,
                        emailAddress = email,
                        password = password,
                        emailOptIn = emailOptIn
                    )
                ).doOnSubscribe {
                    authState.postValue(AuthViewState.AuthState.Loading(AuthSource.EMAIL, isGoogleServicesReady))
                }.flatMap { signUpResult ->
                    if (signUpResult is SignUpUseCase.SignUpResult.Success) {
                        // The passenger refresh is a Completable, so toSingleDefault re-emits the
                        // same Success afterwards and applySignUpResult still receives it.
                        fetchSavedPassengers()
                            .toSingleDefault<SignUpUseCase.SignUpResult>(signUpResult)
                    } else {
                        Single.just(signUpResult)
                    }
                }.subscribe({
                    applySignUpResult(it, email)
                }, {
                    // Sign-up failures go to authErrors, whereas the login flows report to errors.
                    postAuthenticationError()
                    postAuthErrorState(it)
                })
            )
        } else {
            postAuthenticationError(
                AuthError.InputError(
                    emailError = if (isValidEmail) null else resources.getString(ResourceIds.invalidEmailError),
                    passwordError = if (isValidPassword) null else resources.getString(ResourceIds.invalidPasswordError),
                    confirmPasswordError = if (isMatchingPasswords) null else resources.getString(
                        ResourceIds.passwordMismatchError
                    )
                )
            )
        }
    }

    /**
     * A successful outcome waits for the passenger refresh and is then re-emitted unchanged; any
     * other outcome passes straight through.
     */
    private fun fetchSavedPassengersIfSuccessful(
        loginResult: LoginUseCase.LoginOutcome
    ): Single<LoginUseCase.LoginOutcome> = if (loginResult.isSuccess) {
        fetchSavedPassengers().toSingleDefault(loginResult)
    } else {
        Single.just(loginResult)
    }

    /**
     * Any load error is logged and replaced with an empty list, so this Completable never errors
     * and cannot fail the surrounding login or sign-up chain. The loaded list is discarded, since
     * only completion matters.
     */
    private fun fetchSavedPassengers(): Completable = savedPassengersUseCaseImpl.loadSavedPassengers(
        strategy = GetSavedPassengersUseCase.LoadStrategy.LoadFromNetwork
    ).onErrorResumeNext {
        this@AuthenticationViewModel.loggerImpl.error(
            "AuthenticationViewModel",
            it, message = "Error fetching saved passengers"
        )
        Single.just(emptyList<Any?>())
    }.flatMapCompletable { Completable.complete() }

    private fun forgotPasswordClicked() {
        // Only the forgot-password link is tracked; the privacy and terms links below post their
        // effect without tracking.
        trackerImpl.track(ForgotPasswordClicked)

        events.postValue(
            AuthViewState.AuthEffect.ShowPubWebPage(
                pubWebRepositoryImpl.getHelpUrl()
            )
        )
    }

    private fun privacyPolicyClicked() {
        events.postValue(
            AuthViewState.AuthEffect.ShowPubWebPage(
                pubWebRepositoryImpl.getPrivacyUrl()
            )
        )
    }

    private fun termsOfUseClicked() {
        events.postValue(
            AuthViewState.AuthEffect.ShowPubWebPage(
                pubWebRepositoryImpl.getTermsUrl()
            )
        )
    }

    private fun snackBarDismissed() {
        // None is posted to both streams, so neither a login message nor a sign-up message is
        // shown again after dismissal.
        errors.postValue(AuthViewState.AuthMessage.None)
        authErrors.postValue(AuthViewState.AuthMessage.None)
    }

    private fun clearAuthenticationErrors() {
        // Only a logged-out state is reset to AuthError.None. Loading and UserLoggedIn are left
        // untouched, so clearing errors cannot end a running request's spinner or sign the user
        // out in the UI.
        if (authState.value is AuthViewState.AuthState.UserLoggedOut) {
            postAuthenticationError()
        }
    }

    private fun doLogin(email: String, password: String) {
        // Login checks only the email format. The password is sent unchecked, and tracking happens
        // only once the email passes, unlike createAccount.
        if (isValidEmail(email)) {
            trackerImpl.track(ConfirmSignIn(ConfirmSignIn.SignInMethod.EMAIL))

            addDisposable(
                loginUseCaseImpl.execute(
                    parameters = LoginUseCase.Parameters(
                        LoginUseCase.LoginType.Email(
                            email,
                            password
                        )
                    )
                ).doOnSubscribe {
                    authState.postValue(AuthViewState.AuthState.Loading(AuthSource.EMAIL, isGoogleServicesReady))
                }.flatMap(::fetchSavedPassengersIfSuccessful)
                    .subscribe({
                        // The email is passed so that a VerificationRequiredError can name the
                        // address in its effect.
                        applyLoginResult(it, email)
                    }, {
                        postAuthenticationError()
                        postErrorState(it)
                    })
            )
        } else {
            postAuthenticationError(
                AuthError.InputError(
                    emailError = resources.getString(ResourceIds.invalidEmailError)
                )
            )
        }
    }

    private fun setAuthOption(authOption: AuthOption) {
        // The guard avoids notifying observers with an option they already hold; setValue also
        // requires the main thread.
        if (authOptionState.value != authOption) {
            authOptionState.value = authOption
        }
    }

    private fun postErrorState(throwable: Throwable) {
        // toErrorMessage turns the throwable into display text using resources.
        errors.postValue(AuthViewState.AuthMessage.ShowError(throwable.toErrorMessage(resources)))
    }

    private fun postAuthErrorState(throwable: Throwable) {
        authErrors.postValue(AuthViewState.AuthMessage.ShowError(throwable.toErrorMessage(resources)))
    }

    /**
     * Every failure path ends here: the state returns to UserLoggedOut with the cached Google
     * availability, and the default None clears any earlier error.
     */
    private fun postAuthenticationError(authenticationError: AuthError = AuthError.None) {
        authState.postValue(
            AuthViewState.AuthState.UserLoggedOut(
                isGoogleServicesReady,
                authenticationError
            )
        )
    }

    /**
     * The email defaults to the one passed by doLogin; the Google flow omits it. Outcomes that
     * point to another auth option post NavigateToAuthOption before the error state; for example,
     * AccountDoesNotExistError switches to SIGN_UP and shows AccountDoesNotExist.
     */
    private fun applyLoginResult(loginResult: LoginUseCase.LoginOutcome, email: String = "") {
        when (loginResult) {
            is LoginUseCase.LoginOutcome.Success ->
                authState.postValue(AuthViewState.AuthState.UserLoggedIn(true))

            is LoginUseCase.LoginOutcome.SuccessAndVerificationPending ->
                authState.postValue(AuthViewState.AuthState.UserLoggedIn(false))

            is LoginUseCase.LoginOutcome.VerificationRequiredError -> {
                // Here the state is reset before the effect and the verification email is
                // requested immediately. The sign-up path below posts its effect first and passes
                // false.
                postAuthenticationError()
                events.postValue(
                    AuthViewState.AuthEffect.ShowVerificationRequired(
                        email,
                        sendVerificationEmailImmediately = true
                    )
                )
            }

            LoginUseCase.LoginOutcome.FacebookUserExistsError -> {
                events.postValue(AuthViewState.AuthEffect.NavigateToAuthOption(AuthOption.LOG_IN))
                postAuthenticationError(AuthError.FacebookUserExists)
            }

            LoginUseCase.LoginOutcome.GoogleLoginCantBeUsedError -> {
                events.postValue(AuthViewState.AuthEffect.NavigateToAuthOption(AuthOption.SIGN_UP))
                postAuthenticationError(AuthError.GoogleLoginCantBeUsed)
            }

            LoginUseCase.LoginOutcome.GoogleUserExistsError -> {
                events.postValue(AuthViewState.AuthEffect.NavigateToAuthOption(AuthOption.LOG_IN))
                postAuthenticationError(AuthError.GoogleUserExists)
            }

            LoginUseCase.LoginOutcome.AccountDoesNotExistError -> {
                events.postValue(AuthViewState.AuthEffect.NavigateToAuthOption(AuthOption.SIGN_UP))
                postAuthenticationError(AuthError.AccountDoesNotExist)
            }

            LoginUseCase.LoginOutcome.PasswordInvalidError -> {
                // A wrong password is reported through emailError with isLoginAttempt set, so the
                // message appears against the email field.
                postAuthenticationError(
                    AuthError.InputError(
                        emailError = resources.getString(ResourceIds.invalidLoginError),
                        isLoginAttempt = true
                    )
                )
            }
        }
    }

    /**
     * Success maps to a verified UserLoggedIn. Each "user exists" error moves the UI to LOG_IN
     * together with its matching AuthError.
     */
    private fun applySignUpResult(result: SignUpUseCase.SignUpResult, email: String) {
        when (result) {
            is SignUpUseCase.SignUpResult.Success ->
                authState.postValue(AuthViewState.AuthState.UserLoggedIn(true))

            is SignUpUseCase.SignUpResult.VerificationRequired -> {
                events.postValue(AuthViewState.AuthEffect.ShowVerificationRequired(email, sendVerificationEmailImmediately = false))
                postAuthenticationError()
            }

            SignUpUseCase.SignUpResult.EmailUserExistsError -> {
                // Only this case carries the entered email along with the switch to LOG_IN.
                events.postValue(AuthViewState.AuthEffect.NavigateToAuthOption(AuthOption.LOG_IN, email))
                postAuthenticationError(AuthError.EmailUserExists)
            }

            SignUpUseCase.SignUpResult.FacebookUserExistsError -> {
                events.postValue(AuthViewState.AuthEffect.NavigateToAuthOption(AuthOption.LOG_IN))
                postAuthenticationError(AuthError.FacebookUserExists)
            }

            SignUpUseCase.SignUpResult.GoogleUserExistsError -> {
                events.postValue(AuthViewState.AuthEffect.NavigateToAuthOption(AuthOption.LOG_IN))
                postAuthenticationError(AuthError.GoogleUserExists)
            }

            SignUpUseCase.SignUpResult.AppleUserExistsError -> {
                events.postValue(AuthViewState.AuthEffect.NavigateToAuthOption(AuthOption.LOG_IN))
                postAuthenticationError(AuthError.AppleUserExists)
            }
        }
    }

    private fun passwordsMatch(password: String, confirmPassword: String): Boolean {
        // The comparison is exact: case-sensitive, with no trimming.
        return password == confirmPassword
    }

    private fun isValidEmail(email: String): Boolean {
        // Matcher.matches requires the whole string to fit the pattern, not just a substring of
        // it.
        return EmailPatternProvider.getEmailPattern().matcher(email).matches()
    }

    private fun isValidPassword(password: String): Boolean {
        // Only length is checked, counted in UTF-16 chars: "1234567" fails and "12345678" passes.
        return password.length >= 8
    }

    fun closeScreen() {
        // Only the Rx chains registered with addDisposable go through clearDisposables; the Google
        // prepare step was launched in viewModelScope instead.
        clearDisposables()
    }
}
