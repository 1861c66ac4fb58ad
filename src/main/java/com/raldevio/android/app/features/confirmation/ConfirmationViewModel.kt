/*
 * Drives the purchase confirmation screen: loadCachedPurchase reads a purchase from the purchase
 * manager, publishes it as Loaded, then polls ticket status and publishes
 * UpdatedTicketStateToSuccess for each updated purchase. An error, or completion handled as a
 * cache miss, publishes Error instead. The view state lives in SavedStateHandle, so it is restored
 * after recreation, and a null state value marks a first display that triggers one view tracking
 * event. A subscription started in init keeps the login flag of the current state in step with
 * user status. Navigation leaves as single events, and currentPurchase, updated by load and poll,
 * supplies the trip details target.
 */
package com.raldevio.android.app.features.confirmation

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import usecase.ObserveUserStatusUseCase
import app.analytics.ClickHelpPage
import app.device.LocaleProvider
import app.di4.ResourceIds
import app.format.NameFormatter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer as ThrowingConsumer
import app.logging.Logger
import app.functions.Mapper
import app.prefs2.PreferencesStore
import app.resources3.ResourceProvider
import app.search.PurchaseManager
import app.search.PurchaseUrlFactory
import app.search.ResultsHolder
import app.search.UserSessionService
import app.state.SingleLiveEvent
import app.tracking2.TrackerDispatcher
import app.ui.base.BaseViewModel
import com.raldevio.android.app.features.trips.models.PurchaseUIModel
import com.raldevio.android.app.managers.PreferenceStore
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.CountryGeoData
import com.raldevio.android.domain.models.Purchase
import com.raldevio.android.domain.models.UserStatus
import com.raldevio.android.domain.usecase.trips.FetchPurchaseAndPollTicketStatusUseCase
import com.raldevio.android.tracking.trackables.checkout.ViewConfirmation
import java.util.NoSuchElementException
import kotlinx.parcelize.Parcelize

class ConfirmationViewModel(
    private val userPurchasesRepository: PurchaseManager,
    private val fetchPurchaseAndPollTicketStatusUseCase: FetchPurchaseAndPollTicketStatusUseCase,
    private val observeUserStatusUseCase: ObserveUserStatusUseCase,
    private val mapper: Mapper<Purchase, PurchaseUIModel>,
    private val accountRepository: UserSessionService,
    private val countriesRepository: ResultsHolder,
    private val appPreferences: PreferencesStore,
    private val surveyManager: PreferenceStore,
    private val pubwebRepository: PurchaseUrlFactory,
    private val tracker: TrackerDispatcher,
    private val localeProvider: LocaleProvider,
    private val resources: ResourceProvider,
    private val logger: Logger,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Null until a purchase is shown, so onTripDetailsClicked does nothing before then; afterwards
     * it holds the newest polled copy.
     */
    private var currentPurchase: Purchase? = null

    /**
     * Lazy, so the saved-state LiveData is created on first access and carries any restored value
     * that showError and showPurchase check.
     */
    val viewState: MutableLiveData<ViewState> by lazy { createViewState() }
    val navigationEvents: SingleLiveEvent<NavigationEvent> by lazy { createNavigationEvents() }

    init {
        // Emissions arriving while no state exists are dropped, so the login flag is first set by
        // showPurchase or showError from accountRepository.
        observeUserStatusUseCase.execute(ObserveUserStatusUseCase.RefreshParameters(true))
            .subscribe(ThrowingConsumer<UserStatus> { userStatus ->
                viewState.value?.let { currentViewState ->
                    val statusIsLoggedIn = userStatus is UserStatus.LoggedIn
                    // Only a changed flag writes. For example, Loaded with false plus a LoggedIn
                    // emission becomes a Loaded copy with true, while a second LoggedIn emission
                    // writes nothing.
                    if (statusIsLoggedIn != currentViewState.isUserLoggedIn) {
                        // Exhaustive over the three subclasses; UpdatedTicketStateToSuccess is
                        // replaced by Loaded with the same UI model rather than copied.
                        when (currentViewState) {
                            is ViewState.Loaded -> viewState.setValue(currentViewState.copy(isUserLoggedIn = statusIsLoggedIn))
                            is ViewState.Error -> viewState.setValue(currentViewState.copy(isUserLoggedIn = statusIsLoggedIn))
                            is ViewState.UpdatedTicketStateToSuccess -> viewState.setValue(ViewState.Loaded(currentViewState.purchaseUIModel, statusIsLoggedIn))
                        }
                    }
                }
            }).addToDisposables()
    }

    /**
     * The key ties the state to this SavedStateHandle entry; the generic type must match what is
     * stored there.
     */
    private fun createViewState() = savedStateHandle.getLiveData<ViewState>("state_confirmation")

    private fun createNavigationEvents() = SingleLiveEvent<NavigationEvent>()

    private fun showError(purchaserEmail: String?) {
        // A placeholder ViewConfirmation with zero amounts and empty ids is sent only on a first
        // display, not when a restored state exists.
        if (viewState.value == null) {
            // Did not have any cached data so let's track this view event
            tracker.dispatchTrack(ViewConfirmation(0L, "USD", null, "", "", 0, 0L, 0L, null))
        }
        viewState.setValue(ViewState.Error(isUserLoggedIn = accountRepository.isLoggedIn, purchaserEmail = purchaserEmail))
    }

    private fun showPurchase(purchase: Purchase) {
        currentPurchase = purchase
        // Must run before the setValue below, which makes the state non-null and would suppress
        // tracking.
        if (viewState.value == null) {
            // Did not have any cached data so let's track this view event
            trackPurchase(purchase)
        }
        // Loaded is shown right away; polling then replaces it with UpdatedTicketStateToSuccess on
        // each emission.
        viewState.setValue(ViewState.Loaded(mapper.map(purchase), accountRepository.isLoggedIn))
        fetchPurchaseAndPollTicketStatusUseCase.fetchPurchaseAndPoll(FetchPurchaseAndPollTicketStatusUseCase.PurchaseStatusParameters(purchase.id, purchase.uuid))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ThrowingConsumer<Purchase> { purchaseWithUpdatesTicketState ->
                viewState.setValue(ViewState.UpdatedTicketStateToSuccess(mapper.map(purchaseWithUpdatesTicketState), accountRepository.isLoggedIn))
                // Poll failures are only logged, so the screen keeps showing Loaded.
                setCurrentPurchase(purchaseWithUpdatesTicketState)
            }, ThrowingConsumer<Throwable> { throwable ->
                logger.logFailure("ConfirmationViewModel", "Failed when polling for purchase tickets state", throwable)
            }).addToDisposables()
    }

    private fun trackPurchase(purchase: Purchase) {
        val purchaseStats = purchase.trackingData
        // Without trackingData no event is sent and only an error is logged.
        if (purchaseStats != null) {
            // Failures in the country lookup or in building the event go to IgnoreErrorConsumer,
            // so tracking never changes the view state.
            countriesRepository.fetchResults().subscribe(ThrowingConsumer<List<CountryGeoData>> { countries ->
                val selection = NameFormatter.format(appPreferences, localeProvider.getLocale())
                // The formatted preference is matched against iso2 to report iso3; with no match
                // the country is sent as null.
                val userCountry = countries.firstOrNull { country -> country.iso2 == selection }?.iso3
                tracker.dispatchTrack(ViewConfirmation(
                    purchaseStats.revenue.amount,
                    purchaseStats.revenue.currency,
                    userCountry,
                    purchase.trips[0].trip.getOperatorForTrip(resources.getString(ResourceIds.defaultOperatorName)).displayName,
                    purchase.id.toString(),
                    purchase.tickets.size,
                    purchaseStats.revenueCad,
                    purchaseStats.gmvCad,
                    purchase.purchaserId
                ))
            }, IgnoreErrorConsumer).addToDisposables()
        } else {
            val error = NoPurchaseStatsException
            logger.error("ConfirmationViewModel", error, error.message!!)
        }
    }

    /**
     * Used when the source completes, which loadCachedPurchase treats as the purchase being absent
     * from cache.
     */
    private fun handleMissingCachedPurchase(purchaserEmail: String?) {
        val error = NoSuchElementException("Purchase not available on cache")
        logError(logger, "ConfirmationViewModel", error, error.message!!)
        showError(purchaserEmail)
    }

    fun loadCachedPurchase(purchaseId: Long, purchaserEmail: String?) {
        // Each emitted purchase goes through showPurchase, an error logs and shows Error, and
        // completion is routed to handleMissingCachedPurchase.
        userPurchasesRepository.getPurchaseUpdates(purchaseId).observeOn(AndroidSchedulers.mainThread()).subscribe(ThrowingConsumer<Purchase> { purchase ->
            showPurchase(purchase)
        }, ThrowingConsumer<Throwable> { throwable ->
            logError(logger, "ConfirmationViewModel", throwable, "Error fetching cached purchase: ${throwable.message}")
            showError(purchaserEmail)
        }, {
            handleMissingCachedPurchase(purchaserEmail)
        }).addToDisposables()
    }

    fun onFeedbackClicked(purchase: PurchaseUIModel) {
        // A null feedbackUrl saves nothing.
        purchase.feedbackUrl?.let { surveyManager.save(it) }
    }

    fun onHelpClicked() {
        tracker.dispatchTrack(ClickHelpPage(ClickHelpPage.ClickHelpPageLinkLocation.PURCHASE_CONFIRMATION))
        // Tracking is dispatched before the support URL event is emitted.
        navigationEvents.setValue(NavigationEvent.ShowUrl(pubwebRepository.getSupportUrl()))
    }

    fun setCurrentPurchase(purchase: Purchase) {
        currentPurchase = purchase
    }

    fun onTripDetailsClicked() {
        val purchase = currentPurchase
        if (purchase != null) {
            // The event carries only the id of the latest purchase, not the UI model.
            navigationEvents.setValue(NavigationEvent.NavigateToTripDetails(purchase.id))
        }
    }

    /**
     * Parcelable so SavedStateHandle can persist it; every variant carries isUserLoggedIn so the
     * init subscription can compare and update it.
     */
    sealed class ViewState : Parcelable {
        abstract val isUserLoggedIn: Boolean

        @Parcelize
        data class Loaded(
            val purchaseUIModel: PurchaseUIModel,
            override val isUserLoggedIn: Boolean,
        ) : ViewState()

        /**
         * Same fields as Loaded; the separate type lets observers tell a polled update apart from
         * the first load.
         */
        @Parcelize
        data class UpdatedTicketStateToSuccess(
            val purchaseUIModel: PurchaseUIModel,
            override val isUserLoggedIn: Boolean,
        ) : ViewState()

        @Parcelize
        data class Error(
            override val isUserLoggedIn: Boolean,
            val purchaserEmail: String?,
        ) : ViewState()
    }

    sealed class NavigationEvent : Parcelable {
        @Parcelize
        data class ShowUrl(val url: String) : NavigationEvent()

        @Parcelize
        data class NavigateToTripDetails(val purchaseId: Long) : NavigationEvent()
    }
}
