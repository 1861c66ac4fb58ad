/*
 * Shows one purchase on a trip details screen by loading it, keeping its ticket status fresh and
 * turning it into a UI model. A purchase comes either from saved state or from the purchase
 * manager's update stream, then goes through handlePurchase, the mapper and injectAncillaries into
 * tripDetailsState. For one-way purchases it also fetches hotel and activity links for the final
 * arrival city and places their state on the first leg of each trip. The purchase, the ancillary
 * state and the UI state all live in SavedStateHandle, while one-off navigation and error actions
 * go out through events.
 */
package com.raldevio.android.app.features.trips

import app.analytics.ClickHelpPage
import ancillaries.TripAncillaryEvent
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.schedulers.Schedulers as BackgroundSchedulers
import com.raldevio.android.app.features.results.models.TripDetailsUIModel
import com.raldevio.android.app.features.results.models.TripLegUIModel
import com.raldevio.android.app.features.trips.models.PurchaseUIModel
import com.raldevio.android.app.managers.PdfTicketConverter
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.City
import com.raldevio.android.domain.models.Purchase
import com.raldevio.android.domain.models.SupportContactMethod
import com.raldevio.android.domain.models.Ticket
import com.raldevio.android.domain.usecase.trips.FetchPurchaseAndPollTicketStatusUseCase
import com.raldevio.android.domain.usecase.trips.GetTripAncillariesUseCase
import errors.errorMessage
import ai.prompt.AssistantSettings
import java.io.File
import kotlinx.parcelize.Parcelize
import app.state.SingleLiveEvent
import app.logging.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import app.functions.Mapper
import app.resources3.ResourceProvider
import app.search.PurchaseManager
import app.search.PurchaseUrlFactory
import app.di4.ResourceIds
import app.core.getValue
import app.core.savedStatePropertyWithDefault
import app.core.setValue
import app.purchase.models.TicketUiModel
import app.tracking2.TrackerDispatcher
import app.model2.ResultsState
import app.ui.base.BaseViewModel

class TripDetailsViewModel(
    private val fetchPurchaseAndPollTicketStatusUseCase: FetchPurchaseAndPollTicketStatusUseCase,
    private val getTripAncillariesUseCase: GetTripAncillariesUseCase,
    private val userPurchasesRepository: PurchaseManager,
    private val ticketsFileManager: PdfTicketConverter,
    private val mapper: Mapper<Purchase, PurchaseUIModel>,
    private val resources: ResourceProvider,
    private val logger: Logger,
    private val tracker: TrackerDispatcher,
    private val pubWebRepository: PurchaseUrlFactory,
    private val appFeatures: AssistantSettings,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Backed by the SavedStateHandle live data under KEY_TRIP_DETAILS_STATE, so the last emitted
     * UiState is restored after recreation; it is created on first access.
     */
    val tripDetailsState: MutableLiveData<UiState> by lazy { createDetailsState() }
    val events: SingleLiveEvent<ViewEvent> by lazy { createEvents() }

    /**
     * Saved copy of the last handled purchase; null until handlePurchase runs once, and compared
     * against in emitPurchaseState to detect ticket status changes.
     */
    private var purchase: Purchase? by
        savedStatePropertyWithDefault(savedStateHandle, KEY_PURCHASE, default = null)
    /**
     * Null means no ancillary block: round trips, a failed load or nothing loaded yet;
     * injectAncillaries then leaves the UI model untouched.
     */
    private var ancillaryState: AncillaryState? by
        savedStatePropertyWithDefault(savedStateHandle, KEY_ANCILLARY_STATE, default = null)
    /**
     * Chosen once at construction: a "confirmation" source uses defaultSearch, and any other or
     * missing value uses currentSearch.
     */
    private val searchParams = when (savedStateHandle.get<String>("source")) {
        "confirmation" -> appFeatures.defaultSearch
        else -> appFeatures.currentSearch
    }

    private fun createEvents() = SingleLiveEvent<ViewEvent>()

    private fun createDetailsState() = savedStateHandle.getLiveData<UiState>(
        key = KEY_TRIP_DETAILS_STATE)

    /**
     * A saved purchase with the same id (as after process recreation) is reused and repolled
     * without subscribing to updates; otherwise every emission of the update stream is handled and
     * starts another poll.
     */
    fun loadPurchase(purchaseId: Long) {
        purchase?.let {
            if (it.id == purchaseId) {
                handlePurchase(it)
                pollTicketsState(it)
                return
            }
        }

        val subscription = userPurchasesRepository.getPurchaseUpdates(purchaseId)
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe({ purchaseModel ->
                handlePurchase(purchaseModel)
                pollTicketsState(purchaseModel)
            }, { throwable ->
                logger.error(LOGTAG, throwable, "Failed when fetching cached purchase with id %d", purchaseId)
            })

        addDisposable(subscription)
    }

    /**
     * Starts two streams: the use case run, whose results are ignored and whose errors are only
     * logged, and a single take(1) read of the purchase details, whose result is handled on the
     * main thread and whose failure is shown to the user.
     */
    private fun pollTicketsState(purchaseModel: Purchase) {
        val subscription = fetchPurchaseAndPollTicketStatusUseCase.fetchPurchaseAndPoll(FetchPurchaseAndPollTicketStatusUseCase.PurchaseStatusParameters(purchaseModel.id, purchaseModel.uuid))
            .subscribe({ }, { throwable ->
                logger.error(LOGTAG, throwable, "Failed when polling tickets state for purchase with id %d", purchaseModel.id)
            })
        addDisposable(subscription)

        val pollingSubscription = userPurchasesRepository.getPurchaseDetails(purchaseModel.id)
            .take(1)
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe({ polledPurchaseModel -> handlePurchase(polledPurchaseModel) },
                { throwable -> showError(throwable) })
        addDisposable(pollingSubscription)
    }

    /**
     * Order matters: ancillaries are set to Loading before emitting so the first leg shows a
     * loading state, and emitPurchaseState runs before setPurchase because it compares the
     * previous purchase's ticketsState with the new one.
     */
    private fun handlePurchase(purchaseModel: Purchase) {
        if (!purchaseModel.isRoundtrip) {
            setAncillaryState(AncillaryState.Loading)
            loadAncillaries(purchaseModel)
        }
        emitPurchaseState(purchaseModel)
        setPurchase(purchaseModel)
    }

    /**
     * Tracks where the help link was tapped, then opens WhatsApp or the support URL depending on
     * the configured contact method.
     */
    fun onSupportRequested(isFromCancellationInfoBox: Boolean) {
        val clickPage = if (isFromCancellationInfoBox)
            ClickHelpPage(ClickHelpPage.ClickHelpPageLinkLocation.TRIP_DETAILS_CANCELLATION_INFOBOX)
        else
            ClickHelpPage(ClickHelpPage.ClickHelpPageLinkLocation.TRIP_DETAILS)
        tracker.dispatchTrack(clickPage)

        when (val contactMethod = appFeatures.supportContactMethod) {
            is SupportContactMethod.WhatsApp -> {
                events.value = ViewEvent.ShowWhatsApp(contactMethod.phoneNumber)
            }
            is SupportContactMethod.Email -> {
                val supportUrl = pubWebRepository.supportUrl
                events.value = ViewEvent.ShowUrl(supportUrl)
            }
        }
    }

    /**
     * Does nothing until a purchase has been loaded.
     */
    fun onCancellationRequested() {
        purchase?.let {
            events.value = ViewEvent.InitCancellationFlow
        }
    }

    fun onTicketClicked(ticketModel: TicketUiModel) {
        val ticket = ticketModel.ticket
        // Reference and supplier email tickets are shown directly; PDF tickets are converted to a
        // file on the io scheduler first, and any other ticket type yields a generic error
        // message.
        if (ticket is Ticket.ReferenceTicket || ticket is Ticket.SupplierEmail) {
            events.value = ViewEvent.ShowReferenceTicket(listOf(ticketModel))
        } else if (ticket is Ticket.PdfTicket) {
            val subscription = ticketsFileManager.convert(ticket)
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe({ file -> showPdf(file) },
                    { throwable -> showError(throwable) })
            addDisposable(subscription)
        } else {
            events.value = ViewEvent.ShowError(resources.getString(ResourceIds.error))
        }
    }

    private fun showPdf(file: File) {
        events.value = ViewEvent.ShowPdfTicket(file)
    }

    fun onHotelsClicked() {
        // Only opens and tracks when ancillaries are Loaded and a hotels URL exists; Loading or
        // null state ignores the tap.
        if (ancillaryState is AncillaryState.Loaded) {
            val ancillary = ancillaryState as AncillaryState.Loaded
            ancillary.hotelsUrl?.let {
                tracker.dispatchTrack(TripAncillaryEvent(TripAncillaryEvent.Target.HOTELS, getPageSource()))
                events.value = ViewEvent.ShowUrl(it)
            }
        }
    }

    fun onActivitiesClicked() {
        // activitiesUrl is non-null, so any Loaded state opens it.
        if (ancillaryState is AncillaryState.Loaded) {
            val ancillary = ancillaryState as AncillaryState.Loaded
            tracker.dispatchTrack(TripAncillaryEvent(TripAncillaryEvent.Target.ACTIVITIES, getPageSource()))
            events.value = ViewEvent.ShowUrl(ancillary.activitiesUrl)
        }
    }

    /**
     * Uses the destination city and arrival date of the last segment of the last trip. An arrival
     * on day D asks for the range D to D plus seven days, and a null arrival leaves both dates
     * null. Without a city no request is made and the state stays Loading.
     */
    private fun loadAncillaries(purchaseModel: Purchase) {
        val city = purchaseModel.trips.last().trip.listOfAllSegments.last().destinationLocation.city
        val arrivalDate = purchaseModel.trips.last().trip.listOfAllSegments.last().arrivalDate
        if (city != null) {
            val cityId = city.id
            val startDate = arrivalDate?.toLocalDate()
            val endDate = arrivalDate?.toLocalDate()?.plusDays(7)
            val deviceId = tracker.getDeviceId() ?: ""
            val cityFullName = buildCityLabel(city)
            val subscription = getTripAncillariesUseCase.getTripAncillaries(GetTripAncillariesUseCase.TripAncillariesParameters(cityId, searchParams, startDate, endDate, deviceId, cityFullName))
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe({ model ->
                    setAncillaryState(AncillaryState.Loaded(model.hotelsUrl, model.activitiesUrl))
                    // Re-emits so the loaded links reach the first leg of each trip.
                    emitPurchaseState(purchaseModel)
                }, { throwable ->
                    setAncillaryState(null)
                    logError(logger, LOGTAG, FailedToGetTripAncillaries, "Failed to get trip ancillaries with exception " + throwable.localizedMessage)
                })
            addDisposable(subscription)
        }
    }

    /**
     * Appends the country when known, e.g. fullName "Porto" with countryName "Portugal" gives
     * "Porto, Portugal"; without a country only the full name is returned.
     */
    private fun buildCityLabel(city: City): String {
        var label = city.fullName
        val countryName = city.countryName
        if (countryName != null) {
            label = "$label, $countryName"
        }
        return label
    }

    private fun showError(throwable: Throwable) {
        events.value = ViewEvent.ShowError(throwable.errorMessage(resources))
    }

    fun onUrlClicked(url: String) {
        events.value = ViewEvent.ShowUrl(url)
    }

    /**
     * Emits TicketsStateUpdated only when an earlier purchase exists and its ticketsState differs
     * from the new one; the first load or an unchanged status gives Loaded.
     */
    private fun emitPurchaseState(purchaseModel: Purchase) {
        val uiModel = mapper.map(purchaseModel) as PurchaseUIModel
        val injectAncillaries = injectAncillaries(uiModel, ancillaryState)
        val current = this.purchase
        if (current != null && current.ticketsState != purchaseModel.ticketsState) {
            tripDetailsState.setValue(UiState.TicketsStateUpdated(injectAncillaries))
        } else {
            tripDetailsState.setValue(UiState.Loaded(injectAncillaries))
        }
    }

    @JvmName("setPurchaseModel")
    private fun setPurchase(purchaseModel: Purchase) {
        purchase = purchaseModel
    }

    @JvmName("setAncillaryStateValue")
    private fun setAncillaryState(state: AncillaryState?) {
        ancillaryState = state
    }

    /**
     * Copies the UI model with every trip rewritten by injectTripSchedule; a null state returns
     * the mapped model as is.
     */
    private fun injectAncillaries(purchaseUIModel: PurchaseUIModel, ancillaryState: AncillaryState?): PurchaseUIModel {
        if (ancillaryState == null) {
            return purchaseUIModel
        }
        val updatedTrips = purchaseUIModel.tripDetails.map {
            injectTripSchedule(it, ancillaryState)
        }
        return purchaseUIModel.copy(tripDetails = updatedTrips)
    }

    private fun injectTripSchedule(it: TripDetailsUIModel, ancillaryState: AncillaryState): TripDetailsUIModel {
        // Only the first leg of each trip carries the ancillary state
        val newLegs = it.legs.mapIndexed { index, leg ->
            if (index == 0) {
                injectAncillaryForLeg(leg, ancillaryState)
            } else {
                leg
            }
        }
        return it.copy(legs = newLegs)
    }

    /**
     * Replaces only the itinerary's ancillaryUIModel, keeping the rest of the leg unchanged.
     */
    private fun injectAncillaryForLeg(it: TripLegUIModel, ancillaryState: AncillaryState): TripLegUIModel {
        val itinerary = it.itinerary
        val schedule = itinerary.copy(ancillaryUIModel = ancillaryState.toAncillaryModel())
        return it.copy(itinerary = schedule)
    }

    /**
     * Loading maps to ResultsState.Loading; Loaded shows hotels only when hotelsUrl is present and
     * always shows activities.
     */
    private fun AncillaryState.toAncillaryModel(): ResultsState {
        return when (this) {
            is AncillaryState.Loading -> ResultsState.Loading
            is AncillaryState.Loaded -> ResultsState.Loaded(showHotels = hotelsUrl != null, showActivities = true)
        }
    }

    /**
     * Reads the same "source" key as searchParams, so the confirmation page and trip details are
     * tracked apart.
     */
    private fun getPageSource(): TripAncillaryEvent.PageSource {
        return if (savedStateHandle.get<String>("source") == "confirmation") {
            TripAncillaryEvent.PageSource.CONFIRMATION_PAGE
        } else TripAncillaryEvent.PageSource.TRIP_DETAILS
    }

    /**
     * One-off actions for the screen, sent through the single live event so each is delivered once
     * rather than restored like UiState.
     */
    sealed interface ViewEvent {
        data class ShowReferenceTicket(val tickets: List<TicketUiModel>) : ViewEvent
        data class ShowError(val errorMessage: String) : ViewEvent
        data class ShowPdfTicket(val pdfFile: File) : ViewEvent
        data class ShowUrl(val url: String) : ViewEvent
        data class ShowWhatsApp(val phoneNumber: String) : ViewEvent
        data object InitCancellationFlow : ViewEvent
    }

    /**
     * Parcelable so the current state can be stored in SavedStateHandle and restored with
     * tripDetailsState.
     */
    sealed interface UiState : Parcelable {

        @Parcelize
        data object Loading : UiState
        @Parcelize
        data class Loaded(val purchaseUIModel: PurchaseUIModel) : UiState
        @Parcelize
        data class TicketsStateUpdated(val purchaseUIModel: PurchaseUIModel) : UiState
    }

    /**
     * Parcelable so it can be kept under KEY_ANCILLARY_STATE across recreation.
     */
    private sealed class AncillaryState : Parcelable {

        @Parcelize
        data object Loading : AncillaryState()

        @Parcelize
        data class Loaded(
            val hotelsUrl: String?,
            val activitiesUrl: String,
        ) : AncillaryState()
    }

    /**
     * Passed to logError as the error when the ancillaries request fails, with the throwable's
     * message added to the log text.
     */
    object FailedToGetTripAncillaries : Throwable("Failed to get trip ancillaries")

    /**
     * LOGTAG tags log output; the three keys name the SavedStateHandle entries for the purchase,
     * the ancillary state and the UI state.
     */
    companion object {

        private const val LOGTAG = "TripDetailsViewModel"
        private const val KEY_PURCHASE = "state_purchase"
        private const val KEY_ANCILLARY_STATE = "state_ancillary"
        private const val KEY_TRIP_DETAILS_STATE = "state_trips_details"
    }
}
