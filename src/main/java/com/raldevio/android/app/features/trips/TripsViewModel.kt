/*
 * Backs a trips screen with purchase lists, paging, sign-in prompts and support navigation.
 * handleDeeplink starts a purchase stream. Each emission caches the raw purchases, resolves any
 * trip click that was waiting for data, and then either publishes sorted upcoming and past lists
 * to tripsState or marks the user logged out. The UI reaches the private handlers only through the
 * callbacks bundled in uiState, and one-shot navigation goes out through purchasesHolder. The page
 * number, locale, new-trips flag and load-more visibility live in the SavedStateHandle, so they
 * survive process recreation.
 */
package com.raldevio.android.app.features.trips

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.analytics.ClickHelpPage
import app.ui.base.BaseViewModel
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.app.features.trips.models.PurchaseListItemUIModel
import com.raldevio.android.domain.models.PagedPurchases
import com.raldevio.android.domain.models.Purchase
import com.raldevio.android.domain.models.SupportContactMethod
import com.raldevio.android.domain.models.UserAwareData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import ai.prompt.AssistantSettings
import app.core.getValue
import app.core.savedStatePropertyWithDefault
import app.core.setValue
import app.analytics.events.ClickTripCard
import errors.toErrorMessage
import java.util.NoSuchElementException
import kotlinx.parcelize.Parcelize
import app.device.LocaleProvider
import app.logging.Logger
import app.functions.Mapper
import app.resources3.ResourceProvider
import app.search.PurchaseUrlFactory
import app.search.UserSessionService
import state.LCE
import app.state.SingleLiveEvent
import app.tracking2.TrackerDispatcher
import app.purchases.FetchPurchaseUseCase
import app.purchases.HasNewPurchasesUseCase
import app.purchases.LoadPurchasesPageUseCase
import app.purchases.TicketStatusUseCase

class TripsViewModel(
    private val observeTripsUseCase: FetchPurchaseUseCase,
    private val updateNewPurchasesStatusUseCase: TicketStatusUseCase,
    private val observeNewPurchasesStatusUseCase: HasNewPurchasesUseCase,
    private val getExtraPurchasesUseCase: LoadPurchasesPageUseCase,
    private val pubWebRepository: PurchaseUrlFactory,
    private val purchaseListItemUIModelMapper: Mapper<Purchase, PurchaseListItemUIModel>,
    private val accountRepository: dagger.Lazy<UserSessionService>,
    private val appFeatures: AssistantSettings,
    private val resources: ResourceProvider,
    private val tracker: TrackerDispatcher,
    private val logger: Logger,
    private val localeProvider: LocaleProvider,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Holds the last page loaded successfully. It is reset to 0 when a stream starts, and
     * loadNextPage stores a new value only after success, so a failed request retries the same
     * page.
     */
    private var currentTripsPage: Int by savedStatePropertyWithDefault(savedStateHandle, STATE_TRIPS_PAGE, 0)
    /**
     * Holds the language tag seen when the ViewModel was first created. checkLocaleChange compares
     * against it to decide whether the loaded purchases are stale.
     */
    private var currentLocale: String by savedStatePropertyWithDefault(
        savedStateHandle,
        STATE_LOCALE,
        localeProvider.getLocale().toLanguageTag()
    )
    /**
     * While this is non-null and not disposed, loadPurchases treats the stream as running and does
     * not subscribe again. reloadPurchases clears it to force a new subscription.
     */
    private var currentDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Holds a trip id clicked before its purchase was in the cache. The next stream emission
     * consumes it and clears it, even when that emission does not contain the id.
     */
    private var pendingPurchaseId: Long? = null

    private val tripsState: MutableLiveData<TripsViewState> = MutableLiveData()
    /**
     * Backed by the SavedStateHandle with no default, so observers see null until the first status
     * emission.
     */
    private val newTripsLiveData: MutableLiveData<Boolean> by lazy { savedStateHandle.getLiveData(STATE_NEW_TRIPS) }
    private val loadMoreLiveData: MutableLiveData<VisibilityState> by lazy { savedStateHandle.getLiveData(STATE_SHOW_LOAD_MORE, VisibilityState.Hidden) }
    /**
     * Carries one-shot navigation and dialog events, so a re-subscribing observer does not replay
     * an old navigation.
     */
    private val purchasesHolder: SingleLiveEvent<TripsEvent> by lazy { SingleLiveEvent() }
    /**
     * An empty string means no error is shown; clearErrorMessage posts it after the snackbar is
     * dismissed.
     */
    private val errorMessageLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Uses setValue rather than postValue so observers read None immediately instead of null.
     */
    private val deeplinkLiveData: MutableLiveData<DeeplinkArgs> = MutableLiveData<DeeplinkArgs>().apply { setValue(DeeplinkArgs.None) }

    /**
     * Holds the domain purchases from the latest emission; onTripClicked looks up clicked ids
     * here, not in the UI models.
     */
    private var purchases = emptyList<Purchase>()

    /**
     * Exposes the UI state LiveData and event handlers as a single object
     */
    val uiState = MyTripsState(
        tripsState,
        loadMoreLiveData,
        purchasesHolder,
        errorMessageLiveData,
        deeplinkLiveData,
        ::onCreateAccountClicked,
        ::onSignInClicked,
        ::onTripClicked,
        ::onSnackbarDismissed,
        ::onBookYourNextTripClicked,
        ::onHelpCenterClicked,
        ::onContactUsClicked,
        ::refreshData,
        ::onLoadMoreTripsClicked
    )

    fun getNewTrips() = newTripsLiveData

    /**
     * A null deeplink, or any deeplink for a logged-in user, is dropped. For a logged-out user the
     * deeplink is posted, and sign-up opens unless it is None. Purchases load either way, but
     * loadPurchases returns early if a stream is already active.
     */
    fun handleDeeplink(deeplinkArgs: DeeplinkArgs?) {
        if (deeplinkArgs != null) {
            if (!accountRepository.get().isLoggedIn()) {
                deeplinkLiveData.postValue(deeplinkArgs)
                if (deeplinkArgs != DeeplinkArgs.None) {
                    showSignUp()
                }
            }
        }

        loadPurchases()

        // No scheduler is set here; postValue makes delivery from any thread acceptable.
        addDisposable(observeNewPurchasesStatusUseCase.execute(null)
            .subscribe({ getNewTrips().postValue(it) },
                { logger.error("TripsViewModel", it, "Error observing new Purchases") })
        )

    }

    /**
     * Publishes data only when the user is logged in and data is present; every other emission
     * switches the screen to UserLoggedOut.
     */
    private fun handleUserAwareData(isRefreshOrNewPageRequest: Boolean, dataLce: UserAwareData<LCE<PagedPurchases>>) {
        if (dataLce.isUserLoggedIn() && dataLce.data != null) {
            // Seeing UserLoggedOut followed by logged-in data means the user has just signed in.
            // The stream is restarted with isRefresh set, so connection errors will surface from
            // then on.
            if (tripsState.value is TripsViewState.UserLoggedOut) {
                //called just after a user is logged in, reload purchases to display the tickets
                reloadPurchases()
            }
            publishPurchases(isRefreshOrNewPageRequest, dataLce.data!!)
            loadMoreLiveData.postValue(
                dataLce.data?.resolve().let {
                    // The button is hidden both when resolve() gives null and when isLastPage is
                    // true; only an explicit false makes it Visible.
                    if (it?.isLastPage != false) {
                        VisibilityState.Hidden
                    } else {
                        VisibilityState.Visible
                    }
                }
            )
        } else {
            tripsState.postValue(TripsViewState.UserLoggedOut)
        }
    }

    /**
     * On the initial load a ConnectionError shows no message, for example when the app opens
     * offline. On a refresh or a page request it is shown. Every other error type is always shown.
     */
    private fun handleError(isRefreshOrNewPageRequest: Boolean, throwable: Throwable) {
        if (throwable is ApiException.ConnectionError) {
            if (isRefreshOrNewPageRequest) {
                errorMessageLiveData.postValue(throwable.toErrorMessage(resources))
            }
        } else {
            errorMessageLiveData.postValue(throwable.toErrorMessage(resources))
        }
    }

    /**
     * When a stream is already running, a repeated call only checks for a locale change; otherwise
     * the page is reset to 0 and a new subscription starts.
     */
    private fun loadPurchases(isRefresh: Boolean = false) {
        if (currentDisposable?.isDisposed == false) {
            checkLocaleChange()
            return
        }

        saveCurrentTripsPage(0)

        currentDisposable = observeTripsUseCase.execute()
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext({ userAwareData ->
                purchases = when (val data = userAwareData.data) {
                    is LCE.Content -> data.data.purchases
                    is LCE.Loading -> data.data?.purchases ?: emptyList()
                    is LCE.Error -> data.data?.purchases ?: emptyList()
                    else -> emptyList()
                }

                // Check if there's a pending purchase ID to navigate to
                pendingPurchaseId?.let { purchaseId ->
                    pendingPurchaseId = null
                    // Navigates only if the pending id appears in this emission's list; otherwise
                    // the id is dropped.
                    purchases.firstOrNull { it.id == purchaseId }?.let { purchase ->
                        val tripDetailsEvent = TripsEvent.NavigateToTripDetails(purchase.id)
                        purchasesHolder.postValue(tripDetailsEvent)
                    }
                }
            })
            .subscribe({ handleUserAwareData(isRefresh, it) },
                { handleError(isRefresh, it) })
        // Registering the subscription with the base class ties its disposal to the ViewModel's
        // own cleanup.
        addDisposable(currentDisposable!!)
    }

    /**
     * Marks the new-purchases flag as seen by sending lastKnownHasNewPurchase = false.
     */
    fun updateNewPurchasesStatus() {
        addDisposable(
            updateNewPurchasesStatusUseCase
                .update(TicketStatusUseCase.Params(lastKnownHasNewPurchase = false))
                .subscribe()
        )
    }

    /**
     * groupBy keeps the input order inside each year, and the keys follow the order in which each
     * year first appears.
     */
    private fun groupPurchasesByYear(purchases: List<PurchaseListItemUIModel>): Map<Short, List<PurchaseListItemUIModel>> {
        return purchases.groupBy { purchase -> purchase.year }
    }

    private fun showSignIn() {
        purchasesHolder.postValue(TripsEvent.ShowAuthentication(isSignIn = true))
    }

    private fun showSignUp() {
        purchasesHolder.postValue(TripsEvent.ShowAuthentication(isSignIn = false))
    }

    /**
     * Posts an event only for the WhatsApp and Email contact methods.
     */
    private fun contactSupport() {
        when (val contactMethod = appFeatures.supportContactMethod) {
            is SupportContactMethod.WhatsApp -> {
                purchasesHolder.postValue(TripsEvent.ShowWhatsApp(contactMethod.phoneNumber))
            }
            is SupportContactMethod.Email -> {
                purchasesHolder.postValue(TripsEvent.ShowEmailComposer(contactMethod.address))
            }
        }
    }

    private fun navigateToSearch() {
        purchasesHolder.postValue(TripsEvent.NavigateToSearch)
    }

    private fun openHelpCenter() {
        tracker.dispatchTrack(ClickHelpPage(ClickHelpPage.ClickHelpPageLinkLocation.TRIPS_TAB))

        purchasesHolder.postValue(TripsEvent.ShowUrl(pubWebRepository.getSupportUrl()))
    }

    /**
     * Example: with currentTripsPage at 0 this requests page 1 and stores 1 on success, so the
     * next click requests page 2. This method updates only the counter and the load-more state; it
     * does not pass the returned purchases to tripsState.
     */
    private fun loadNextPage() {
        val params = LoadPurchasesPageUseCase.Params(currentTripsPage + 1)
        // The state is captured before doOnSubscribe switches it to Loading, so a failure can
        // restore the button as it was.
        val previousState = loadMoreLiveData.value ?: VisibilityState.Hidden

        addDisposable(
            getExtraPurchasesUseCase.execute(params)
                .doOnSubscribe { loadMoreLiveData.postValue(VisibilityState.Loading) }
                .subscribe({ result ->
                    saveCurrentTripsPage(params.page)

                    if (result.isLastPage) {
                        loadMoreLiveData.postValue(VisibilityState.Hidden)
                    } else {
                        loadMoreLiveData.postValue(VisibilityState.Visible)
                    }
                },
                    { throwable ->
                        loadMoreLiveData.postValue(previousState)
                        // Passes true so that connection errors during paging always reach the
                        // user.
                        handleError(true, throwable)
                    })
        )
    }

    private fun clearErrorMessage() {
        errorMessageLiveData.postValue("")
    }

    private fun saveCurrentTripsPage(pageNumber: Int) {
        currentTripsPage = pageNumber
    }

    /**
     * Disposing and nulling the handle lets loadPurchases pass its active-stream guard.
     */
    private fun reloadPurchases() {
        currentDisposable?.dispose()
        currentDisposable = null
        loadPurchases(isRefresh = true)
    }

    /**
     * Runs only while a stream is active; a new language tag is saved and then triggers a full
     * reload.
     */
    private fun checkLocaleChange() {
        val locale = localeProvider.getLocale().toLanguageTag()
        if (currentLocale != locale) {
            currentLocale = locale
            reloadPurchases()
        }
    }

    /**
     * Loading and Error states still publish whatever cached data they carry, and isLoading tells
     * the UI whether a fetch is still running.
     */
    private fun publishPurchases(isRefreshOrNewPageRequest: Boolean, purchasesLCE: LCE<PagedPurchases>) {
        val isLoading = purchasesLCE is LCE.Loading

        val purchasesList = when (purchasesLCE) {
            is LCE.Loading -> purchasesLCE.data?.purchases
            is LCE.Error -> {
                // The error is reported, and the stale list it carries is still shown.
                handleError(isRefreshOrNewPageRequest, purchasesLCE.throwable)
                purchasesLCE.data?.purchases
            }
            is LCE.Content<*> -> {
                (purchasesLCE.data as PagedPurchases).purchases
            }
        }

        // partition puts matching items first, so the inner pair is (upcoming, past), and the
        // outer Pair is then destructured as (past, upcoming). Upcoming means not cancelled, or
        // delayed even if cancelled. A NoSuchElementException anywhere in this chain leaves both
        // lists empty.
        val (pastTrips, upcomingTrips) = try {
            // Sorting is by first-leg departure, latest first, so past trips come out newest first
            // within each year.
            val (upcomingTrips, pastTrips) = purchasesList?.sortedWith(DepartureTimeComparator())
                ?.map { purchaseListItemUIModelMapper.map(it) }
                ?.partition { (it.isUpcoming && !it.isCancelled) || it.isDelayed }
                ?: Pair(emptyList(), emptyList())
            val groupedTrips = groupPurchasesByYear(pastTrips)
            // Reversing gives upcoming trips in earliest-first order: departures 20 and 10 become
            // 10, 20.
            Pair(groupedTrips, upcomingTrips.reversed())
        } catch (e: NoSuchElementException) {
            Pair(emptyMap<Short, List<PurchaseListItemUIModel>>(), emptyList())
        }

        // A null purchase list still produces this state, with both collections empty.
        tripsState.postValue(TripsViewState.UserTripsData(
            pastTrips = pastTrips, upcomingTrips = upcomingTrips, isLoading = isLoading
        ))
    }

    fun onTripClicked(purchaseUiModel: PurchaseListItemUIModel) {
        val tripStatus = when {
            // Cancelled is checked first, so a cancelled upcoming trip is tracked as CANCELLED.
            purchaseUiModel.isCancelled -> ClickTripCard.TripStatus.CANCELLED
            purchaseUiModel.isUpcoming -> ClickTripCard.TripStatus.UPCOMING
            else -> ClickTripCard.TripStatus.PAST
        }
        tracker.dispatchTrack(ClickTripCard(tripStatus))

        // The UI model stores the id as a String, so it is parsed to match Purchase.id.
        val purchaseId = java.lang.Long.parseLong(purchaseUiModel.purchaseId)
        val purchase = purchases.firstOrNull { it.id == purchaseId }

        // If the purchase is not cached yet, navigation waits for the next stream emission.
        if (purchase != null) {
            val tripDetailsEvent = TripsEvent.NavigateToTripDetails(purchase.id)
            purchasesHolder.postValue(tripDetailsEvent)
        } else {
            // Store the purchase ID to navigate to it when purchases are loaded
            pendingPurchaseId = purchaseId
        }
    }

    private fun onCreateAccountClicked() = showSignUp()

    private fun onSignInClicked() = showSignIn()

    private fun onSnackbarDismissed() = clearErrorMessage()

    private fun onBookYourNextTripClicked() = navigateToSearch()

    private fun onHelpCenterClicked() = openHelpCenter()

    private fun onContactUsClicked() = contactSupport()

    private fun refreshData() = reloadPurchases()

    private fun onLoadMoreTripsClicked() = loadNextPage()

    /**
     * These are one-shot events delivered through purchasesHolder.
     */
    sealed interface TripsEvent {
        data class ShowUrl(val url: String) : TripsEvent
        data class ShowEmailComposer(val email: String) : TripsEvent
        data class ShowWhatsApp(val phoneNumber: String) : TripsEvent
        data object NavigateToSearch : TripsEvent
        data class NavigateToTripDetails(val purchaseId: Long) : TripsEvent
        data class ShowAuthentication(val isSignIn: Boolean) : TripsEvent
    }

    /**
     * Parcelable so deeplink arguments can pass through Android bundles.
     */
    sealed interface DeeplinkArgs : Parcelable {
        @Parcelize
        data class ShowAuthenticationEmailDescription(val email: String?) : DeeplinkArgs

        @Parcelize
        data object None : DeeplinkArgs {
            /**
             * Overridden so logs print the plain name.
             */
            override fun toString(): String {
                return "None"
            }
        }
    }

    /** What the logged-out screen knows of the user: nothing, or a previous user's name. */
    sealed interface LoggedOutState {
        data object Default : LoggedOutState
        data class PreviousUser(val userName: String?) : LoggedOutState
    }

    /**
     * Parcelable so the view state can be stored in saved state or in bundles.
     */
    sealed interface TripsViewState : Parcelable {
        @Parcelize
        data class UserTripsData(
            val pastTrips: Map<Short, List<PurchaseListItemUIModel>>,
            val upcomingTrips: List<PurchaseListItemUIModel>,
            val isLoading: Boolean
        ) : TripsViewState

        @Parcelize
        data object UserLoggedOut : TripsViewState {
            override fun toString(): String {
                return "UserLoggedOut"
            }
        }
    }

    /**
     * These are the SavedStateHandle keys; each one must stay distinct, or restored values would
     * collide.
     */
    private companion object {
        const val STATE_SHOW_LOAD_MORE = "state_show_load_more"
        const val STATE_NEW_TRIPS = "state_new_trips"
        const val STATE_LOCALE = "state_locale"
        const val STATE_TRIPS_PAGE = "state_trips_page"
    }

}
