/*
 * Drives the settings screen by joining account status, country choices and cached saved
 * passengers into one stream, mapping the logged-in user and passengers through the view-state
 * mapper, and publishing the result on the main thread. User actions arrive through onAction and
 * become tracking calls, one-shot navigation events, dialog changes or background requests. Every
 * published state passes through postViewState, which overlays the resend-email banner from the
 * persisted resendEmailState, so that flag must be set before a refresh. currentUserInfo keeps the
 * last logged-in user and passengers and is reused whenever the state is rebuilt without a new
 * stream emission.
 */
package com.raldevio.android.app.features.settings

import app.account.usecase.LogoutUseCase
import app.account.usecase.RefreshAccountUseCase
import app.account.usecase.ResendVerificationUseCase
import app.account.usecase.UpdateUserFromServerUseCase
import com.raldevio.android.app.features.settings.ClickAccountDetails
import app.analytics.events.ClickEmailToggle
import app.analytics.events.ClickSignIn
import app.analytics.events.ClickSignUp
import analytics.Logout
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import application.ApplicationInterface
import com.raldevio.android.app.features.settings.SettingsViewModel2.DialogState
import com.raldevio.android.app.features.settings.SettingsViewModel2.NavigationEvent
import com.raldevio.android.app.features.settings.SettingsViewModel2.SettingsAction
import com.raldevio.android.app.features.settings.SettingsViewModel2.SettingsViewState
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.User
import com.raldevio.android.domain.models.UserStatus
import app.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import app.countries.CountryChoicesUseCase
import app.analytics.events2.ClickCurrencyPicker
import io.reactivex.rxjava3.disposables.Disposable
import errors.toErrorMessage
import io.reactivex.rxjava3.functions.Consumer as ThrowingConsumer
import app.functional.Transformer
import io.reactivex.rxjava3.functions.Function3 as TripleFunction
import kotlinx.parcelize.Parcelize
import app.state.SingleLiveEvent
import app.functions.Mapper
import account.SubscriptionUseCase
import app.passengers.usecase.GetEnrichedSavedPassengersStreamUseCase
import com.raldevio.android.app.features.settings.ClickSavedPassengers
import app.prefs2.PreferencesStore
import io.reactivex.rxjava3.core.Flowable
import app.di4.ResourceIds
import app.resources3.ResourceProvider
import app.core.savedStatePropertyWithDefault
import app.core.getValue
import app.core.setValue
import app.tracking2.TrackerDispatcher
import preferences.CountryOfResidence as CountryUiModel
import settings.UserAndPassengers as CurrentUserInfo
import com.raldevio.android.domain.models.SavedPassenger as EnrichedPassenger
import com.raldevio.android.domain.models.Choice as PersonalizationOnboardingCountry
import app.search.PurchaseUrlFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SettingsViewModel(
    observeUserStatusUseCase: RefreshAccountUseCase,
    observeCachedSavedPassengersUseCase: GetEnrichedSavedPassengersStreamUseCase,
    private val updateNewsletterSubscriptionUseCase: SubscriptionUseCase,
    private val updateUserFromServerUseCase: UpdateUserFromServerUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val requestEmailVerificationUseCase: ResendVerificationUseCase,
    private val pubWebRepository: PurchaseUrlFactory,
    private val settingsViewStateMapper: Mapper<CurrentUserInfo?, SettingsViewState>,
    private val resources: ResourceProvider,
    private val tracker: TrackerDispatcher,
    private val applicationScope: CoroutineScope,
    private val applicationInterface: ApplicationInterface,
    private val appPreferencesInterface: PreferencesStore,
    getCountriesChoicesUseCase: CountryChoicesUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(), SettingsViewModel2 {

    /**
     * Backed by the SavedStateHandle key "state_settings", so the last state survives process
     * recreation; its value stays null until something is posted, and several actions return early
     * in that case.
     */
    private val settingsState = savedStateHandle.getLiveData<SettingsViewState>("state_settings")
    override val viewState: LiveData<SettingsViewState> = settingsState

    private val loadingMutable: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = loadingMutable

    private val errorMessageMutable: MutableLiveData<String> = MutableLiveData()
    override val snackbarMessages: LiveData<String> = errorMessageMutable

    private val navigationMutable = MutableLiveData<DialogState>()
    override val dialogState: LiveData<DialogState> = navigationMutable

    /**
     * Navigation goes through a SingleLiveEvent, while dialogs and snackbars use plain
     * MutableLiveData; navigationEvents exposes this same instance.
     */
    val uiActions: SingleLiveEvent<NavigationEvent> by lazy { SingleLiveEvent() }
    override val navigationEvents: LiveData<NavigationEvent> get() = uiActions

    /**
     * Persisted under "state_resend_email" with None as default, so the "email sent" banner is
     * restored after recreation; postViewState reads it on every publish.
     */
    private var resendEmailState: ResendEmailState by savedStatePropertyWithDefault(
        savedStateHandle,
        key = "state_resend_email",
        default = ResendEmailState.None,
    )

    /**
     * Null while logged out or before the first combined emission; onCurrencySelected,
     * refreshViewState and resendVerificationEmail all rebuild from this cached value.
     */
    private var currentUserInfo: CurrentUserInfo? = null
    /**
     * Written as a side effect of the combine function below; it stays empty until the countries
     * source has emitted.
     */
    private var countries: List<PersonalizationOnboardingCountry> = emptyList()

    init {
        // A failure of the passengers stream is turned into an empty list, so it does not end the
        // combined stream below.
        val cachedSavedPassengers: Flowable<List<EnrichedPassenger>> = observeCachedSavedPassengersUseCase.execute(
            GetEnrichedSavedPassengersStreamUseCase.Parameters(false),
        ).onErrorReturn(ErrorToEmptyListMapper)

        // combineLatest emits only after all three sources have emitted at least once, then again
        // whenever any of them emits, reusing the latest values of the others.
        val disposable: Disposable = Flowable.combineLatest(
            observeUserStatusUseCase.execute(RefreshAccountUseCase.Parameters(true)),
            getCountriesChoicesUseCase.execute(null).toFlowable(),
            cachedSavedPassengers,
            object : TripleFunction<UserStatus, List<PersonalizationOnboardingCountry>, List<EnrichedPassenger>, Pair<UserStatus, List<EnrichedPassenger>>> {
                override fun apply(
                    userStatus: UserStatus,
                    countries: List<PersonalizationOnboardingCountry>,
                    savedPassengers: List<EnrichedPassenger>,
                ): Pair<UserStatus, List<EnrichedPassenger>> {
                    // Countries are not part of the returned pair; they are kept in the field so
                    // the country picker can be opened later.
                    this@SettingsViewModel.countries = countries
                    return Pair(userStatus, savedPassengers)
                }
            },
        )
.map(object : Transformer<Pair<UserStatus, List<EnrichedPassenger>>, SettingsViewState> {
                override fun apply(data: Pair<UserStatus, List<EnrichedPassenger>>): SettingsViewState {
                    val user = data.first
                    val savedPassengers = data.second
                    // Only a LoggedIn status yields user info; any other status clears it, so the
                    // mapper receives null and builds the logged-out state.
                    currentUserInfo = if (user is UserStatus.LoggedIn) {
                        CurrentUserInfo(
                            user.user,
                            savedPassengers,
                        )
                    } else {
                        null
                    }
                    return settingsViewStateMapper.map(currentUserInfo)
                }
            })
.observeOn(AndroidSchedulers.mainThread())
.subscribe(object : ThrowingConsumer<SettingsViewState> {
                override fun accept(viewState: SettingsViewState) {
                    // Goes through postViewState so a pending "email sent" banner is kept across
                    // new emissions.
                    postViewState(viewState)
                }
            })
        addDisposable(disposable)
    }

    override fun onAction(uiEvent: SettingsAction) {
        when (uiEvent) {
            SettingsAction.ClickAccountDetails -> {
                tracker.dispatchTrack(ClickAccountDetails)
                uiActions.value = NavigationEvent.ShowAccountDetails
            }
            SettingsAction.ClickCountryOfResidence -> {
                // With no state yet there is no current country to preselect, so the picker is not
                // opened.
                val viewState = viewState.value ?: return
                uiActions.value = NavigationEvent.ShowCountryOfResidencePicker(
                    countries,
                    viewState.currentCountryOfResidence?.code.orEmpty(),
                )
            }
            SettingsAction.ClickCreateAccount -> {
                tracker.dispatchTrack(ClickSignUp(ClickSignUp.SignUpLocation.SETTINGS))
                // The dialog flag is false here and true for ClickLogIn; that flag is what
                // separates sign-up from log-in.
                uiActions.value = NavigationEvent.ShowAuthenticationDialog(false)
            }
            SettingsAction.ClickCurrency -> {
                tracker.dispatchTrack(ClickCurrencyPicker(ClickCurrencyPicker.PickerLocation.SETTINGS))
                uiActions.value = NavigationEvent.ShowCurrencyPicker
            }
            SettingsAction.ClickLanguage -> {
                uiActions.value = NavigationEvent.ShowLanguagePicker
            }
            SettingsAction.ClickLogIn -> {
                tracker.dispatchTrack(ClickSignIn(ClickSignIn.SignInLocation.SETTINGS))
                uiActions.value = NavigationEvent.ShowAuthenticationDialog(true)
            }
            // Logout is not started here; it only sets the confirmation dialog, and ConfirmLogout
            // performs it.
            SettingsAction.ClickLogout -> navigationMutable.value = DialogState.LogoutConfirmation
            SettingsAction.ClickResendVerificationEmail -> this.resendVerificationEmail()
            SettingsAction.ClickSavedPassengers -> {
                tracker.dispatchTrack(ClickSavedPassengers(ClickSavedPassengers.Location.SETTINGS))
                uiActions.value = NavigationEvent.ShowSavedPassengers
            }
            is SettingsAction.ToggleDarkMode -> applicationInterface.onDarkModeToggleAction(uiEvent.isDarkMode)
            is SettingsAction.ToggleEmailOptIn -> updateNewsletterSubscription(uiEvent.isEmailOptIn)
            // Dismissal clears the snackbar by posting an empty string.
            SettingsAction.SnackbarDismissed -> errorMessageMutable.value = ""
            SettingsAction.ConfirmLogout -> {
                // The dialog is closed right away; it does not wait for the logout request to
                // finish.
                logout()
                navigationMutable.value = DialogState.None
            }
            SettingsAction.DismissLogout -> navigationMutable.value = DialogState.None
            SettingsAction.ClickPrivacySettings -> uiActions.value = NavigationEvent.ShowPrivacySettings
            SettingsAction.ClickPrivacyPolicy -> {
                val url = pubWebRepository.cancelUrl
                uiActions.value = NavigationEvent.ShowUrl(url)
            }
            SettingsAction.ClickTermsOfService -> {
                val url = pubWebRepository.confirmationUrl
                uiActions.value = NavigationEvent.ShowUrl(url)
            }
        }
    }

    /**
     * The selected currency is compared, not by the argument, but by rebuilding the state from
     * currentUserInfo and comparing its currency with the current one. For example, current "EUR"
     * and rebuilt "USD" posts the new state and starts a server refresh; equal currencies do
     * nothing.
     */
    fun onCurrencySelected(currency: BBCurrency) {
        val currentState = viewState.value ?: return
        val newState = settingsViewStateMapper.map(currentUserInfo)
        if (currentState.currentCurrency != newState.currentCurrency) {
            postViewState(newState)
            // Runs in applicationScope rather than a scope owned by this view model.
            updateUserFromServerUseCase.run(applicationScope)
        }
    }

    /**
     * Equality of the whole country model decides whether anything changes. The billing-country
     * preference is written first, so it is saved even when no view state exists yet to update.
     */
    fun onCountrySelected(countryUIModel: CountryUiModel) {
        if (viewState.value?.currentCountryOfResidence != countryUIModel) {
            appPreferencesInterface.billingCountry = countryUIModel.code
            viewState.value?.let {
                val viewState = it.copy(
                    currentCountryOfResidence = countryUIModel
                )
                postViewState(viewState)
            }
        }
    }

    private fun logout() {
        tracker.dispatchTrack(Logout)
        // Subscribed without success or error handlers; the disposable is kept so it is cleared
        // with the view model.
        val disposable: Disposable = logoutUseCase.execute().subscribe()
        addDisposable(disposable)
    }

    /**
     * Logged-out states pass through unchanged. SentWithSuccess replaces the pending-verification
     * title and description with the "sent" texts, both formatted with the user's email; None
     * keeps the mapper's texts.
     */
    private fun withResendEmailState(
        viewState: SettingsViewState,
        resendEmailState: ResendEmailState,
    ): SettingsViewState {
        if (viewState.loggedInUserInfo == null) {
            return viewState
        }
        return when (resendEmailState) {
            ResendEmailState.None -> viewState
            ResendEmailState.SentWithSuccess -> {
                val loggedInUserInfo = viewState.loggedInUserInfo
                val userInfo = viewState.copy(
                    loggedInUserInfo = loggedInUserInfo.copy(
                        pendingVerificationWarningTitle =
                        resources.getString(ResourceIds.verificationEmailSentTitle, loggedInUserInfo.email),
                        pendingVerificationWarningDescription =
                        resources.getString(ResourceIds.verificationEmailSentDescription, loggedInUserInfo.email),
                    ),
                )
                userInfo
            }
        }
    }

    /**
     * Rebuilds the state from the cached currentUserInfo without waiting for the combined stream.
     */
    fun refreshViewState() {
        postViewState(settingsViewStateMapper.map(currentUserInfo))
    }

    private fun postError(throwable: Throwable) {
        // The message is converted through the resource provider.
        errorMessageMutable.value = throwable.toErrorMessage(resources)
    }

    private fun postViewState(viewState: SettingsViewState) {
        // Every published state goes through this overlay, so resendEmailState must be updated
        // before calling refreshViewState.
        val settingsViewState = withResendEmailState(viewState, resendEmailState)
        settingsState.value = settingsViewState
    }

    private fun postResendSuccessMessage() {
        errorMessageMutable.value = resources.getString(ResourceIds.verificationEmailSentMessage)
    }

    private fun resendVerificationEmail() {
        // Nothing happens while logged out or when the cached user has no email.
        val email = currentUserInfo?.user?.email ?: return
        val disposable: Disposable = requestEmailVerificationUseCase
            .execute(ResendVerificationUseCase.Parameters(email))
            .doOnSubscribe(object : ThrowingConsumer<Disposable> {
                override fun accept(disposable: Disposable) {
                    // The banner is switched to "sent" as soon as the request is subscribed,
                    // before it completes; doOnSubscribe runs on the subscribing thread, here the
                    // caller of onAction.
                    resendEmailState = ResendEmailState.SentWithSuccess
                    refreshViewState()
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { postResendSuccessMessage() },
                object : ThrowingConsumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        // On failure the banner goes back to None, the state is rebuilt so the
                        // pending-verification texts return, and then the error is shown.
                        resendEmailState = ResendEmailState.None
                        refreshViewState()
                        postError(throwable)
                    }
                },
            )
        addDisposable(disposable)
    }

    private fun updateNewsletterSubscription(emailOptIn: Boolean) {
        // Loading is shown from subscription until either callback runs; both callbacks reset it.
        val disposable: Disposable = updateNewsletterSubscriptionUseCase.getSubscriptionTarget(SubscriptionUseCase.Parameters(emailOptIn))
            .doOnSubscribe(object : ThrowingConsumer<Disposable> {
                override fun accept(disposable: Disposable) {
                    loadingMutable.value = true
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : ThrowingConsumer<User> {
                    override fun accept(user: User) {
                        // A successful response only updates the cached user; the new user appears
                        // in the view state the next time it is rebuilt.
                        currentUserInfo = currentUserInfo?.copy(
                            user = user
                        )
                        loadingMutable.value = false
                        // The toggle is tracked only after the server accepted the change.
                        tracker.dispatchTrack(ClickEmailToggle(emailOptIn))
                    }
                },
                object : ThrowingConsumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        loadingMutable.value = false
                        // Rebuilding from the unchanged cached user restores the state the mapper
                        // gives for the previous subscription value.
                        refreshViewState()
                        postError(throwable)
                    }
                },
            )
        addDisposable(disposable)
    }

    /**
     * Parcelable so the value can be stored in the SavedStateHandle by the property delegate
     * above.
     */
    private sealed interface ResendEmailState : Parcelable {
        @Parcelize
        data object None : ResendEmailState

        @Parcelize
        data object SentWithSuccess : ResendEmailState
    }

    /**
     * Used with onErrorReturn on the saved passengers stream; every error maps to an empty list.
     */
    private object ErrorToEmptyListMapper : Transformer<Throwable, List<EnrichedPassenger>> {
        override fun apply(throwable: Throwable): List<EnrichedPassenger> {
            return emptyList()
        }
    }
}
