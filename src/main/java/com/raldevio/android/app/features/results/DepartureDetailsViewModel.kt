/*
 * Backs a departure-details screen inside a multi-leg search flow. `loadDeparture` finds the trip
 * in the session store, loads its details through an RxJava use case and publishes `ViewState`
 * values to LiveData held in the `SavedStateHandle`. `onDepartureSelected` records the chosen fare
 * for the current leg and then moves on in one of four ways: class-and-fare selection, polling the
 * next leg, an external booking link or checkout. Each of these is sent through the
 * `ResultsListInjector` passed to `loadDeparture`. That handler, `searchedTrip` and
 * `isNotRoundtripSearch` are set during loading, so selection and sharing only fully work after
 * `loadDeparture` has run.
 */
package com.raldevio.android.app.features.results

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.ClickShare
import app.ui.base.BaseViewModel
import com.raldevio.android.app.features.results.models.TripDetailsUIModel
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.ClassSelection
import com.raldevio.android.domain.models.LegSelectedSearchedTrip
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.PriceGroup
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.SearchedTrip
import com.raldevio.android.domain.usecase.results.GetOperatorReviewsUseCase.Result as OperatorReviewsResult
import com.raldevio.android.domain.usecase.results.GetTripDetailsUseCase
import com.raldevio.android.tracking.trackables.results.ViewDepartureDetail
import common.R
import app.core.getValue
import app.core.savedStateProperty
import app.core.savedStatePropertyWithDefault
import app.core.setValue
import deeplink.DeeplinkUrlFactory
import app.tracking2.TrackerDispatcher
import events.DetailsExpanded
import app.analytics.events2.ExternalRedirect
import app.analytics.events2.ViewRatingsReviews as ReviewsViewed
import app.analytics.events2.SelectDeparture
import extensions.RequiredFields
import errors.toErrorMessage
import errors.trackError
import app.analytics.steps.FlowArea
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.logging.Logger
import app.functions.Mapper
import app.model2.NavigationEvent
import app.model2.OperatorReviewsUIModel
import app.resources3.ResourceProvider
import app.search.SearchSessionStore
import ai.prompt.AssistantSettings
import app.state.SingleLiveEvent
import app.tracking.leg.createLegTrackingInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The [DepartureDetailsViewModel] is responsible for exposing the data to the UI
 */
class DepartureDetailsViewModel(
	private val searchFlowRepository: SearchSessionStore,
	private val getDepartureDetailsUseCase: GetTripDetailsUseCase,
	private val detailsMapper: Mapper<Pair<SearchedTrip, Price?>, TripDetailsUIModel>,
	private val operatorReviewsMapper: Mapper<OperatorReviewsResult, OperatorReviewsUIModel?>,
	private val shareableLinkFactory: DeeplinkUrlFactory,
	private val appFeatures: AssistantSettings,
	private val logger: Logger,
	private val resources: ResourceProvider,
	private val tracker: TrackerDispatcher,
	private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

	/**
	 * The class that [injects actions][ResultsListInjector.inject] into the underlying implementation of the host search flow
	 */
	private var actionsHandler: ResultsListInjector? = null

	/**
	 * Saved under the key "trip" and assigned only when a details emission arrives, so it stays
	 * null until then; `onShareClicked` and `sendAutoSelectTrip` quietly do nothing while it is
	 * null.
	 */
	private var searchedTrip: SearchedTrip? by savedStateHandle.savedStateProperty("trip")

	/**
	 * True if the current departure details search is NOT a search for a roundtrip
	 */
	private var isNotRoundtripSearch: Boolean by savedStateHandle.savedStatePropertyWithDefault("not_roundtrip_search", false)

	/**
	 * The [MutableLiveData] of the departure details states, kept in the [SavedStateHandle]
	 */
	private val stateLiveData: MutableLiveData<ViewState> by lazy {
		// Backed by the `SavedStateHandle`, so the last `ViewState` survives recreation;
		// `loadDeparture` treats a non-null value here as "already loaded" and skips the backend
		// call.
		savedStateHandle.getLiveData("state_departure_detail")
	}

	/**
	 * Returns a [LiveData] which emits states for the current departure details
	 */
	val detailsLiveData: LiveData<ViewState> by lazy { stateLiveData }

	/**
	 * Actions triggered when the user clicks on the share button corresponding to the displayed departure
	 */
	val shareEvents: SingleLiveEvent<ShareEvent> by lazy {
		SingleLiveEvent()
	}

	/**
	 * Read once on first access and cached for the life of this view model; it is combined with
	 * `isNotRoundtripSearch` to decide whether the share menu is shown.
	 */
	private val featureEnabled by lazy {
		appFeatures.isTutorialShown
	}

	/**
	 * Asynchronously loads all the [details][TripDetailsUIModel] of a given trip based on the given [tripId].
	 *
	 * @param tripId The id of the trip whose details must be loaded.
	 */
	fun loadDeparture(
		tripId: String,
		legIndex: Int,
		isFinalLeg: Boolean,
		searchFlowActionsHandler: ResultsListInjector
	) {
		// The handler is stored before the cached-state check, so after a configuration change
		// navigation goes through the new handler even though no reload happens.
		actionsHandler = searchFlowActionsHandler
		val updatedTrip = searchFlowRepository.getLegTrips(legIndex)?.find { it.trip.id == tripId }
		// Only load trip details if LiveData has not been populated yet (Do not query again backend
		// if configuration has changed)
		if (detailsLiveData.value == null) {
			// Example: leg 0 that is also the final leg gives true (one-way); leg 0 that is not
			// final gives false; leg 1 always gives false.
			isNotRoundtripSearch = legIndex == 0 && isFinalLeg
			// A trip missing from the leg results leaves the screen in `Error`, asks the flow to
			// show the expired-results warning and logs; nothing is loaded.
			if (updatedTrip == null) {
				stateLiveData.value = ViewState.Error(resources.getString(R.string.expired_results_error))
				searchFlowActionsHandler.injectList(NavigationEvent.ShowExpiredResultsWarning)
				logger.logError("DepartureDetailsViewModel", TripNotFoundInCache, "Trip %s was not found in results cache", tripId)
				return
			} else {
				val legPrice = searchFlowRepository.getLegPrice(legIndex)
				// The last argument looks at the next leg's fare options: for legIndex 0 with two
				// options under key 1 it is true, and with a missing key the size falls back to 0,
				// giving false. It only feeds the initial `Loading` state; later states are
				// recomputed from the loaded trip.
				loadTripDetails(
					tripId,
					legIndex,
					legPrice,
					(updatedTrip.classFareOptionsPerLeg[legIndex + 1]?.size ?: 0) > 1
				)
				// Tracking runs after the load has been started; without search parameters the
				// view event is only logged, not sent.
				val searchParams = searchFlowRepository.selectedSearchParams
				if (searchParams != null) {
					trackViewDepartureDetail(searchParams, updatedTrip, legIndex)
				} else {
					logger.logError(
						"DepartureDetailsViewModel",
						NoSearchParametersFoundForTracking,
						NoSearchParametersFoundForTracking.message!!
					)
				}
			}
		}
	}

	private fun loadTripDetails(
		tripId: String,
		legIndex: Int,
		priceOverride: Price?,
		hasMultipleFares: Boolean
	) {
		val groupOptionsIds: Set<String>
		val ticketOptionsIds: Set<String>
		// For the second leg, the group and ticket option ids chosen on leg 0 are passed along so
		// the details match that earlier selection; every other leg sends empty sets.
		if (legIndex == 1) {
			val firstLegSelectedTrip = searchFlowRepository.getLegSelectedTrip(0)
			groupOptionsIds = firstLegSelectedTrip?.groupOptionsIds ?: setOf()
			ticketOptionsIds = firstLegSelectedTrip?.ticketOptionsIds ?: setOf()
		} else {
			groupOptionsIds = setOf()
			ticketOptionsIds = setOf()
		}
		val disposable = getDepartureDetailsUseCase.loadTripDetails(
			GetTripDetailsUseCase.Parameters(
				searchFlowRepository.getLegTrips(legIndex) ?: listOf(),
				tripId,
				groupOptionsIds,
				ticketOptionsIds
			)
		)
			.doOnSubscribe {
				// Runs during subscribe, on the thread calling `loadDeparture`, so a `Loading`
				// state with no details and no reviews is shown before any result arrives.
				stateLiveData.value = ViewState.Loading(tripDetails = null, operatorReviewsUIModel = emptyList(), showShareMenu = false, hasMultipleFares = hasMultipleFares)
			}
			.observeOn(AndroidSchedulers.mainThread()) // the API answers on its IO threads
			.subscribe(
				{ completableResult ->
					val trip = completableResult.value.first
					// Each emission overwrites the saved trip, so sharing and auto-select use the
					// most recent data.
					searchedTrip = trip
					// The displayed price always comes from the session store's leg price, not
					// from the loaded trip.
					val price = priceOverride
					// Review results that are not `Success` are dropped, and so are successes the
					// mapper turns into null.
					val operatorReviews = completableResult.value.second.mapNotNull {
						if (it is OperatorReviewsResult.Success) {
							operatorReviewsMapper.map(it)
						} else {
							null
						}
					}
					val showShareMenu = featureEnabled && isNotRoundtripSearch
					val nextLegHasMultipleFares = hasMultipleFares(trip, legIndex + 1)
					// Partial results keep the screen in `Loading` but already carry details and
					// reviews. Only a completed result becomes `Loaded`, and the reviews-viewed
					// event fires only then, and only if at least one review survived mapping.
					if (completableResult.isCompleted) {
						if (operatorReviews.isNotEmpty()) {
							tracker.dispatchTrack(ReviewsViewed)
						}
						stateLiveData.value = ViewState.Loaded(
							tripDetails = detailsMapper.map(trip to price),
							operatorReviewsUIModel = operatorReviews,
							showShareMenu = showShareMenu,
							hasMultipleFares = nextLegHasMultipleFares
						)
					} else {
						stateLiveData.value = ViewState.Loading(
							tripDetails = detailsMapper.map(trip to price),
							operatorReviewsUIModel = operatorReviews,
							showShareMenu = showShareMenu,
							hasMultipleFares = nextLegHasMultipleFares
						)
					}
				},
				{ throwable ->
					throwable.trackError(tracker, FlowArea.RESULTS)
					// Failures are tracked under the RESULTS flow area and shown as a mapped,
					// readable message.
					stateLiveData.value = ViewState.Error(throwable.toErrorMessage(resources))
				}
			)

		addDisposable(disposable)
	}

	private fun hasMultipleFares(
		trip: SearchedTrip,
		legIndex: Int
	): Boolean {
		// True when the leg's entry holds more than one fare option, e.g. 3 options gives true and
		// 1 gives false.
		return trip.classFareOptionsPerLeg[legIndex]!!.size > 1
	}

	/**
	 * Stores the fare selected for the [selectedDeparture] and injects the next action of the search flow
	 * based on the user's selection.
	 *
	 * @param selectedDeparture The [TripDetailsUIModel] selected by the user
	 */
	fun onDepartureSelected(selectedDeparture: TripDetailsUIModel, autoSelectTripId: String? = null) {
		// The selected trip is looked up in the search history rather than the per-leg results
		// used while loading.
		val trip = searchFlowRepository.searchHistory?.firstOrNull { it.trip.id == selectedDeparture.id }
		if (trip != null) {
			val pollUrl = trip.pollNextLegUrl
			val bookOnExternalLink = selectedDeparture.bookOnExternalLink
			// When the current leg has several fares and there is no external link, the user is
			// sent to class-and-fare selection instead, and no leg selection is stored.
			if (hasMultipleFares(trip, searchFlowRepository.selectedLegCount)) {
				if (bookOnExternalLink.isNullOrEmpty()) {
					sendAutoSelectTrip(autoSelectTripId)
					return
				}
			}
			// The first fare option of the current leg is taken as the default choice; its price
			// groups, ticket options and segment-to-class map form the stored selection.
			val firstLeg =
				trip.classFareOptionsPerLeg[searchFlowRepository.selectedLegCount]!!.first()
			val selectedPriceGroups = firstLeg.priceGroups.map(PriceGroup::id).toSet()
			val selectedClasses = firstLeg.classSelections.map(ClassSelection::ticketOptionId).toSet()
			val legSelectedSearchedTrip = LegSelectedSearchedTrip(
				trip,
				searchFlowRepository.selectedLegCount,
				firstLeg.fareId,
				firstLeg.classSelections.associate { it.segmentId to it.classId },
				selectedPriceGroups,
				selectedClasses
			)
			searchFlowRepository.setLegSelectedTrip(searchFlowRepository.passengerCount, legSelectedSearchedTrip)
			// The selection is stored before this point because loading leg 1 reads leg 0's
			// selection back from the store. Polling starts only when a poll URL exists and
			// `passengerCount` is 0, with the chosen price groups and classes added to the URL.
			if (pollUrl != null && searchFlowRepository.passengerCount == 0) {
				startPollingNextLeg(RequiredFields.withRequiredFields(pollUrl, selectedPriceGroups, selectedClasses))
				return
			}
			// External bookings navigate first, then track a referral; the operator name becomes
			// the localized "multiple operators" text when the first leg lists more than one
			// operator.
			if (!bookOnExternalLink.isNullOrEmpty()) {
				actionsHandler?.injectList(NavigationEvent.ShowExternalLink(bookOnExternalLink))
				val operator = selectedDeparture.legs[0].departureHeader
				val operatorId = operator.operators.first().id
				val operatorName = if (operator.operators.size == 1) {
					operator.operators.first().name
				} else {
					resources.getString(R.string.multiple_operators)
				}
				// The source comes from the trip loaded into this screen, not the history entry; a
				// null source means `ExternalRedirect` is logged instead of tracked.
				val source = searchedTrip?.sources?.firstOrNull()
				val routeNameForTracking = selectedDeparture.routeNameForTracking ?: "unknown"
				val vehicleType = operator.vehicleTypes.firstOrNull()?.value ?: "unknown"
				trackReferral(operatorId, operatorName, source, routeNameForTracking, vehicleType)
				return
			}
			// Reached only when there is no next-leg polling and no external link.
			launchSearchParametersLoad(selectedDeparture)
		} else {
			logger.logError(
				"DepartureDetailsViewModel",
				TripNotFoundInCache,
				"Trip with id %s not found in cache",
				selectedDeparture.id
			)
			actionsHandler?.injectList(NavigationEvent.ShowExpiredResultsWarning)
		}
	}

	private fun sendAutoSelectTrip(autoSelectTripId: String?) {
		// Uses the trip from loaded details, so nothing is sent if the details never arrived.
		val trip = searchedTrip
		if (trip != null) {
			actionsHandler?.injectList(
				NavigationEvent.ShowClassAndFares(
					trip.trip.id,
					searchFlowRepository.passengerCount,
					true,
					autoSelectTripId
				)
			)
		}
	}

	private fun startPollingNextLeg(pollUrl: String) {
		// The poll URL is kept in the store as the destination before the flow is told to show
		// results for leg index 1.
		searchFlowRepository.destination = pollUrl
		actionsHandler?.injectList(NavigationEvent.ShowLegResults(pollUrl, 1))
	}

	private fun launchSearchParametersLoad(
		model: TripDetailsUIModel
	) = viewModelScope.launch {
		// Without a handler only the selection event is tracked. Otherwise the grouped results are
		// awaited and checkout is opened; `requireNotNull` throws inside the coroutine if grouping
		// yields null. Tracking happens after navigation.
		val handler = actionsHandler
		if (handler == null) {
			trackDirectOperatorClick(model.legs[0].departureHeader.operators.first().name)
			return@launch
		}
		handler.injectList(
			NavigationEvent.NavigateToCheckout(
				requireNotNull(searchFlowRepository.groupResults(this).await())
			)
		)
		trackDirectOperatorClick(model.legs[0].departureHeader.operators.first().name)
	}

	fun onDetailsExpanded(isExpanded: Boolean) {
		if (isExpanded) {
			tracker.dispatchTrack(DetailsExpanded)
		}
	}

	private fun trackDirectOperatorClick(operatorName: String) {
		// `passengerCount` 0 maps to OUTBOUND and any other value to RETURN.
		val legTracking: SelectDeparture.Leg = if (searchFlowRepository.passengerCount == 0) {
			SelectDeparture.Leg.OUTBOUND
		} else {
			SelectDeparture.Leg.RETURN
		}
		tracker.dispatchTrack(
			SelectDeparture(
				bookingType = SelectDeparture.BookingType.DIRECT,
				leg = legTracking,
				location = SelectDeparture.Location2.BOTTOM,
				operatorName = operatorName
			)
		)
	}

	private fun trackReferral(
		operatorId: String?,
		operatorName: String?,
		source: String?,
		searchedRoute: String?,
		vehicleType: String?
	) {
		tracker.dispatchTrack(
			SelectDeparture(
				bookingType = SelectDeparture.BookingType.REFERRAL,
				operatorName = operatorName.orEmpty(),
				operatorId = operatorId
			)
		)
		// `ExternalRedirect` needs a known source; missing text fields are sent as empty strings.
		if (source != null) {
			tracker.dispatchTrack(
				ExternalRedirect(
					departureOperator = operatorName.orEmpty(),
					departureSource = source,
					searchedRoute = searchedRoute.orEmpty(),
					vehicleType = vehicleType.orEmpty()
				)
			)
		} else {
			logger.logError(
				"DepartureDetailsViewModel",
				ExternalRedirectNotTrackedException,
				ExternalRedirectNotTrackedException.message!!
			)
		}
	}

	private fun trackViewDepartureDetail(
		searchParams: SearchParameters,
		trip: SearchedTrip,
		legIndex: Int
	) {
		val leg = searchFlowRepository.selectedLegCount
		// The cheapest per-passenger price for the current leg is formatted for tracking; when
		// there is none, an empty string is sent.
		val formattedMinPrice = trip.getCheapestTripPricePerPassenger(leg)
			?.totalForDisplay(searchFlowRepository.isRoundTrip)?.format(0)
		tracker.dispatchTrack(
			ViewDepartureDetail(
				numberOfPassengers = searchParams.passengers.size,
				isRoundTripSearch = !isNotRoundtripSearch,
				currentLegIndex = legIndex,
				stepUrl = shareableLinkFactory.createUrl(trip, searchParams, withTracking = false),
				leg = createLegTrackingInfo(
					trip.trip.legs.firstOrNull { it.id == leg },
					searchParams, formattedMinPrice ?: ""
				)
			)
		)
	}

	/**
	 * Generates a shareable link of the current trip and dispatches a [ClickShare] event
	 */
	fun onShareClicked() {
		val searchParameters = searchFlowRepository.selectedSearchParams
		// All three conditions are needed, so round-trip searches or a screen whose details have
		// not loaded yet ignore the click without any event.
		if (searchParameters != null && searchedTrip != null && isNotRoundtripSearch) {
			val shareableLink =
				shareableLinkFactory.createUrl(
					searchedTrip!!,
					searchParameters,
					"search_results_trip_details_share"
				)
			if (shareableLink != null) {
				shareEvents.value = ShareEvent.ShareDeeplink(shareableLink)
				tracker.dispatchTrack(
					ClickShare(
						type = ClickShare.ClickShareType.DEPARTURE_DETAILS,
						ctaLocation = ClickShare.ClickShareCtaLocation.DEPARTURE_DETAILS
					)
				)
			} else {
				logger.logError(
					"DepartureDetailsViewModel",
					CouldNotCreateShareableLink,
					"Could not create shareable link for trip %s",
					searchedTrip!!.trip.id
				)
			}
		}
	}

	/**
	 * Parcelable so each state can be stored in the `SavedStateHandle` behind `stateLiveData`.
	 */
	interface ViewState : Parcelable {
		/**
		 * Indicates that the [tripDetails] is being loaded.
		 */
		@Parcelize
		data class Loading(
			val tripDetails: TripDetailsUIModel?,
			val operatorReviewsUIModel: List<OperatorReviewsUIModel>,
			val showShareMenu: Boolean,
			val hasMultipleFares: Boolean
		) : ViewState

		/**
		 * Indicates that the [tripDetails] is loaded.
		 */
		@Parcelize
		data class Loaded(
			val tripDetails: TripDetailsUIModel,
			val operatorReviewsUIModel: List<OperatorReviewsUIModel>,
			val showShareMenu: Boolean,
			val hasMultipleFares: Boolean
		) : ViewState

		/**
		 * Indicates that an error occurred when loading the results.
		 */
		@Parcelize
		data class Error(val message: String) : ViewState
	}

	/**
	 * Events to provide instructions to the Views triggered when the user clicks on the share button
	 */
	interface ShareEvent : Parcelable {

		@Parcelize
		data class ShareDeeplink(val url: String) : ShareEvent
	}

	/**
	 * Singleton throwables used as tags for `logError`; this class passes them to the logger but
	 * never throws them.
	 */
	object TripNotFoundInCache : Throwable("Trip was not found in the in-memory cache")

	object NoSearchParametersFoundForTracking : Throwable("No search parameters found for tracking of ViewDepartureDetail")

	object ExternalRedirectNotTrackedException : Throwable("ExternalRedirect was not tracked because source is null")

	/**
	 * Has no message; its log call supplies its own format string and trip id.
	 */
	object CouldNotCreateShareableLink : Throwable()
}
