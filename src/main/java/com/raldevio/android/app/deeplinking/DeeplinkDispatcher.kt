/*
 * Turns an incoming deeplink URI into an activity launch. dispatch rewrites custom-scheme links
 * into https form, and resolveResult records UTM tracking, picks a route from the path with
 * resolveRoute and asks the matching builder for a DeeplinkResult. startResult then launches that
 * result either as a single intent or as a task stack. The search routes go through
 * parseSearchParameters and finishSearchParameters, which reject bad input with
 * IllegalArgumentException; resolveResult catches it and falls back to the search-or-home result.
 * A null result, which the home and checkout builders can return, means nothing is started.
 */
package com.raldevio.android.app.deeplinking

import app.analytics.events.OnboardingEventTwo
import app.core.DeeplinkUtmTracker
import com.raldevio.android.R
import app.logging.Logger
import app.time.DateTimeParser
import app.time.DateTimeService
import app.tracking2.TrackerDispatcher
import app.util2.isShortId
import app.util2.isUuid
import android.app.TaskStackBuilder
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.checkout.CheckoutDeeplinkDriverActivity
import com.raldevio.android.app.features.deeplink.DeeplinkDriverActivity
import com.raldevio.android.app.features.onboarding.VerifyingUserActivity
import com.raldevio.android.app.features.results.SearchResultsActivity
import com.raldevio.android.app.features.results.models.SearchResultsDeeplinkData
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import java.time.ZonedDateTime

/**
 * Holds no mutable state; the collaborators parse dates, supply the current time, send analytics
 * events and log.
 */
class DeeplinkDispatcher(
	private val dateParser: DateTimeParser,
	private val dateTimeService: DateTimeService,
	private val tracker: TrackerDispatcher,
	private val logger: Logger
) {
	/**
	 * Tracking runs before routing, so every non-empty link is tracked even when it later fails to
	 * parse. Any IllegalArgumentException from a builder ends in the outer catch and falls back to
	 * the search-or-home result, including the passenger error converted in
	 * finishSearchParameters. Can return null when that fallback or the checkout builder yields
	 * nothing.
	 */
	private fun resolveResult(context: Context, uri: Uri): DeeplinkResult? {
		return try {
			trackDeeplink(uri)

			when (resolveRoute(uri)) {
				// Home and unmatched links still try the old query-based search format. If they
				// carry enough data the search driver opens; otherwise the inner catch drops to
				// the plain home result without logging.
				DeeplinkRoute.Home, DeeplinkRoute.Unsupported -> try {
					buildSearchOrHomeResult(context, parameters = parseSearchParameters(uri, false))
				} catch (e: IllegalArgumentException) {
					buildSearchOrHomeResult(context)
				}
				DeeplinkRoute.SearchResults -> buildSearchResultsResult(context, uri)
				// The onboarding event is sent after the result is built, whether or not the link
				// had both email and token.
				DeeplinkRoute.AccountVerification -> {
					val result = buildVerificationResult(context, uri)
					tracker.dispatchTrack(OnboardingEventTwo.instance)
					result
				}
				DeeplinkRoute.UserProfile -> buildUserProfileResult(context, uri)
				DeeplinkRoute.UserTrips -> buildUserTripsResult(context, uri)
				DeeplinkRoute.Checkout -> buildCartResult(context, uri)
			}
		} catch (e: IllegalArgumentException) {
			logger.logError(
					TAG,
					e,
					"Could not parse deeplink %s",
					uri
			)

			buildSearchOrHomeResult(context)
		}
	}

	/**
	 * With useNewFormat, origin and destination come from the two path segments after
	 * bus-schedules-results, so /bus-schedules-results/abc/def gives abc and def. A short id goes
	 * into the new* slot, a UUID into the old* slot, and anything else throws. Otherwise both come
	 * from the query geohash extensions and the old* slots stay null.
	 */
	private fun parseSearchParameters(uri: Uri, useNewFormat: Boolean): SearchParameters {
		var oldOrigin: String? = null
		val newOrigin: String?
		var oldDestination: String? = null
		val newDestination: String?

		if (useNewFormat) {
			val newFormatIndex = uri.pathSegments.indexOf("bus-schedules-results")
			// Needs at least two segments after the marker: with the marker at index 0 the path
			// must have three or more segments.
			if (newFormatIndex == -1 || uri.pathSegments.size < newFormatIndex + 3) {
				val throwable = IllegalArgumentException("No information about origin/destination")
				logger.logError(TAG, throwable, throwable.message!!)
				throw throwable
			}
			val rawNewOrigin = uri.pathSegments[newFormatIndex + 1]
			val rawNewDestination = uri.pathSegments[newFormatIndex + 2]

			if (rawNewOrigin.isShortId()) {
				newOrigin = rawNewOrigin
			} else if (rawNewOrigin.isUuid()) {
				oldOrigin = rawNewOrigin
				newOrigin = null
			} else {
				throw IllegalArgumentException("No valid origin information")
			}

			if (rawNewDestination.isShortId()) {
				newDestination = rawNewDestination
			} else if (rawNewDestination.isUuid()) {
				oldDestination = rawNewDestination
				newDestination = null
			} else {
				throw IllegalArgumentException("No valid destination information")
			}
		} else {
			newOrigin = uri.originGeohash
			newDestination = uri.destinationGeohash
		}

		val today = dateTimeService.now()
		// A missing or unparsable outbound date falls back to today, and only the new format logs
		// it.
		val outboundDate = try {
			uri.getOutboundDate(dateParser)
		} catch (e: IllegalArgumentException) {
			if (useNewFormat) {
				logger.logError(TAG, e, "No outbound date - falling back to today")
			}

			return finishSearchParameters(uri, today, today, newOrigin, oldOrigin, newDestination, oldDestination)
		}
		return finishSearchParameters(uri, today, outboundDate, newOrigin, oldOrigin, newDestination, oldDestination)
	}

	/**
	 * Merges the parsed ids with the URI's own location fields and returns SearchParameters.
	 * Throws IllegalArgumentException when the origin or the destination is found in no source.
	 */
	private fun finishSearchParameters(
		uri: Uri,
		today: ZonedDateTime,
		outboundDate: ZonedDateTime,
		newOrigin: String?,
		oldOrigin: String?,
		newDestination: String?,
		oldDestination: String?
	): SearchParameters {
		val requestedReturnDate = uri.getReturnDate(dateParser)

		// A NumberFormatException is turned into IllegalArgumentException so that resolveResult's
		// catch handles it like any other bad link.
		val passengers = try {
			uri.passengers.toMutableList()
		} catch (e: NumberFormatException) {
			logger.logError(
					TAG,
					e,
					"Received non-integer in an expected integer field"
			)
			throw IllegalArgumentException("Could not parse the passengers information")
		}

		// A link with no passengers searches for one adult.
		if (passengers.isEmpty()) {
			passengers.add(Passenger(PassengerCategory.ADULT))
		}

		// Locations given directly in the URI take precedence over the ids parsed from the path or
		// geohash.
		var origin: SearchLocation? = uri.originLocation
		var destination: SearchLocation? = uri.destinationLocation

		if (origin == null && newOrigin == null && oldOrigin == null) {
			throw IllegalArgumentException("No origin information")
		} else if (destination == null && newDestination == null && oldDestination == null) {
			throw IllegalArgumentException("No destination information")
		}

		// The check above means oldOrigin is non-null whenever newOrigin is null here, so the !!
		// holds; the same reasoning covers the destination below.
		if (origin == null) {
			origin = if (newOrigin != null) {
				SearchLocation.GeoHashLocation(newOrigin)
			} else {
				null
			} ?: SearchLocation.IdAndTypeLocation(oldOrigin!!, PlaceType.UNKNOWN.value)
		}

		if (destination == null) {
			val geoHashDestination = if (newDestination != null) {
				SearchLocation.GeoHashLocation(newDestination)
			} else {
				null
			}

			destination = geoHashDestination
					?: SearchLocation.IdAndTypeLocation(oldDestination!!, PlaceType.UNKNOWN.value)
		}

		// Dates in the past are clamped to today. With today the 10th, an outbound date of the 8th
		// becomes the 10th and a return date of the 9th also becomes the 10th; a missing return
		// date stays null.
		@Suppress("NAME_SHADOWING")
		val outboundDate = if (outboundDate.isBefore(today)) {
			today
		} else {
			outboundDate
		}

		@Suppress("NAME_SHADOWING")
		val returnDate = if (requestedReturnDate != null && requestedReturnDate.isBefore(today)) {
			today
		} else {
			requestedReturnDate
		}

		return SearchParameters(origin, destination, outboundDate, returnDate, passengers)
	}

	/**
	 * An IntentResult is started from the given context; if no activity handles it, the failure is
	 * logged and the plain home result is started instead. That retry never builds an
	 * IntentResult, so the recursion stops after one level. A null result does nothing.
	 */
	private fun startResult(result: DeeplinkResult?, context: Context, uri: Uri) {
		if (result is DeeplinkResult.IntentResult) {
			try {
				context.startActivity(result.intent)
			} catch (e: ActivityNotFoundException) {
				logger.logError(
						TAG,
						e,
						"Could not start activity for deeplink %s",
						uri
				)
				startResult(buildSearchOrHomeResult(context), context, uri)
			}
		} else if (result is DeeplinkResult.TaskStackBuilderResult) {
			result.taskStackBuilder.startActivities()
		}
	}

	fun dispatch(context: Context, requestUri: Uri) {
		// Custom-scheme links are rewritten to https before routing, but the original URI is what
		// startResult logs.
		val uri = requestUri.normalizeUri()
		logger.debug(TAG, "Request Uri: %s (normalized: %s)", requestUri, uri)

		// An empty URI skips tracking and routing and goes straight to the home fallback.
		val result = if (uri != Uri.EMPTY) resolveResult(context, uri) else {
			logger.logError(
					TAG,
					EmptyDeeplinkUri,
					"An empty deeplink URI was passed to DeeplinkDispatcher"
			)

			buildSearchOrHomeResult(context)
		}

		if (result != null) {
			startResult(result, context, requestUri)
		}
	}

	/**
	 * Both the email and token query parameters are required; if either is missing the main screen
	 * opens instead.
	 */
	fun buildVerificationResult(context: Context, requestUri: Uri): DeeplinkResult {
		val email = requestUri.getQueryParameter("email")
		val authToken = requestUri.getQueryParameter("token")

		if (email != null && authToken != null) {
			return DeeplinkResult.TaskStackBuilderResult(TaskStackBuilder.create(context)
					.addNextIntent(VerifyingUserActivity.createIntent(context, email, authToken)))
		}
		return defaultResult(context)
	}

	/**
	 * Inside MainActivity the intent is started directly from it; from any other context a new
	 * task stack is built.
	 */
	fun buildUserTripsResult(context: Context, requestUri: Uri): DeeplinkResult {
		val email = requestUri.email
		val intent = MainActivity.createAuthenticationIntent(context, email)

		return if (context is MainActivity) {
			DeeplinkResult.IntentResult(intent)
		} else {
			DeeplinkResult.TaskStackBuilderResult(TaskStackBuilder.create(context)
					.addNextIntent(intent))
		}
	}

	/**
	 * Opens the search for [parameters] when they are given. Otherwise opens the main screen
	 * on [requestCode], or returns null when the main screen is already showing.
	 */
	private fun buildSearchOrHomeResult(context: Context, requestCode: Int = R.id.fragment_home_tab, parameters: SearchParameters? = null): DeeplinkResult? {
		return if (parameters != null) {
			val taskStackBuilder = TaskStackBuilder.create(context)
					.addNextIntent(DeeplinkDriverActivity.createIntent(context, parameters))
			DeeplinkResult.TaskStackBuilderResult(taskStackBuilder)
		} else if (context is MainActivity) {
			null
		} else {
			val taskStackBuilder = TaskStackBuilder.create(context)
					.addNextIntent(MainActivity.createIntent(context, requestCode))
			DeeplinkResult.TaskStackBuilderResult(taskStackBuilder)
		}
	}

	/**
	 * Uses the same MainActivity split as the trips link, opening the profile tab with the loyalty
	 * level-up value read from the URI.
	 */
	private fun buildUserProfileResult(context: Context, requestUri: Uri): DeeplinkResult {
		val levelUp = requestUri.getLoyaltyLevelUp(logger)
		val intent = MainActivity.createIntent(context, R.id.navigation_profile, levelUp)

		return if (context is MainActivity) {
			DeeplinkResult.IntentResult(intent)
		} else {
			DeeplinkResult.TaskStackBuilderResult(TaskStackBuilder.create(context)
					.addNextIntent(intent))
		}
	}

	private fun buildSearchResultsResult(context: Context, requestUri: Uri): DeeplinkResult {
		// Origin and destination are read from the path segments following "bus-schedules-results".
		val parameters = parseSearchParameters(requestUri, true)

		// The leg card id is decoded until it no longer changes.
		val legCardId = requestUri.getQueryParameter("leg_card_id")?.decodeFully()

		val outboundId = requestUri.getQueryParameter("outbound_id")

		// The main screen is placed below the search results in the back stack, so Back from the
		// results lands on it.
		val taskStackBuilder = TaskStackBuilder.create(context)
				.addNextIntent(MainActivity.createIntent(context))
				.addParentStack(MainActivity::class.java)
				.addNextIntent(SearchResultsActivity.createDeeplinkIntent(context, parameters, SearchResultsDeeplinkData(legCardId, outboundId)))

		return DeeplinkResult.TaskStackBuilderResult(taskStackBuilder)
	}

	/**
	 * A checkout link without the cart id yields null, so dispatch starts nothing for it.
	 */
	private fun buildCartResult(context: Context, requestUri: Uri): DeeplinkResult? {
		val cartId = requestUri.getQueryParameter(DeeplinkParam.CART_ID.key)
		return if (cartId != null) {
			val taskStackBuilder = TaskStackBuilder.create(context)
					.addNextIntent(CheckoutDeeplinkDriverActivity.createIntent(context, cartId))

			DeeplinkResult.TaskStackBuilderResult(taskStackBuilder)
		} else {
			null
		}
	}

	/**
	 * Any recognised route counts as supported, Home included. The same normalization as dispatch
	 * is applied, so custom-scheme links are judged by their host.
	 */
	fun isSupported(requestUri: Uri): Boolean {
		val uri = requestUri.normalizeUri()
		return resolveRoute(uri) != DeeplinkRoute.Unsupported
	}

	/** Private methods */
	private fun Uri.normalizeUri(): Uri {
		// Links with no scheme, http or https links, and links without a host are returned
		// unchanged.
		if (scheme == null || scheme == "https" || scheme == "http" || host == null) return this

		// Convert a custom-scheme deeplink to an https one, keeping the host as the first path segment
		return run {
			val pathAndQuery = buildString {
				append("/$host")
				path?.let { append(it) }
				query?.let { append("?$it") }
			}
			Uri.parse("https://app-scheme-deeplink$pathAndQuery")
		}
	}

	/**
	 * Matches only the URI path and tests the patterns in a fixed order, so the first match wins:
	 * /x/bus-schedules-results/home is Home, not SearchResults. A null path matches nothing and
	 * gives Unsupported.
	 */
	private fun resolveRoute(uri: Uri): DeeplinkRoute {
		// capture 'home' with or without query parameters.
		val homePattern = Regex("^.*/home(\\?.*)?$")
		// capture any path given after "/bus-schedules-results/"
		val searchResultsPattern = Regex("^.*/bus-schedules-results/.*")
		// capture 'account/verification' paths.
		val verificationPattern = Regex("^.*/account/verification?.*")
		// capture 'trips' with query parameter (or not).
		val userTripsPattern = Regex("^(.*/account/trips)(\\?.*)?$")
		// capture 'profile' with query parameter (or not).
		val userProfilePattern = Regex("^(.*/account/profile)(\\?.*)?$")
		// capture 'checkout' paths.
		val checkoutPattern = Regex("^.*/checkout?.*")

		val isHome = uri.path?.let { homePattern.matches(it) } ?: false
		val isSearchResults = uri.path?.let { searchResultsPattern.matches(it) } ?: false
		val isVerification = uri.path?.let { verificationPattern.matches(it) } ?: false
		val isUserTrips = uri.path?.let { userTripsPattern.matches(it) } ?: false
		val isUserProfile = uri.path?.let { userProfilePattern.matches(it) } ?: false
		val isCheckout = uri.path?.let { checkoutPattern.matches(it) } ?: false

		return when {
			isHome -> DeeplinkRoute.Home
			isSearchResults -> DeeplinkRoute.SearchResults
			isVerification -> DeeplinkRoute.AccountVerification
			isUserTrips -> DeeplinkRoute.UserTrips
			isUserProfile -> DeeplinkRoute.UserProfile
			isCheckout -> DeeplinkRoute.Checkout
			else -> DeeplinkRoute.Unsupported
		}
	}

	// Repeatedly decode the string until decoding no longer changes it
	private fun String.decodeFully(): String {
		var lastDecoded = this
		var decoded = Uri.decode(this)

		// For example, %252F decodes to %2F, then to /, and the next pass leaves / unchanged,
		// which ends the loop.
		while (decoded != lastDecoded) {
			lastDecoded = decoded
			decoded = Uri.decode(lastDecoded)
		}

		return decoded
	}

	/**
	 * Opens the plain main screen in a fresh task stack; it is used when a verification link lacks
	 * its parameters.
	 */
	private fun defaultResult(context: Context): DeeplinkResult {
		val taskStackBuilder = TaskStackBuilder.create(context)
				.addNextIntent(MainActivity.createIntent(context))
		return DeeplinkResult.TaskStackBuilderResult(taskStackBuilder)
	}

	private fun trackDeeplink(uri: Uri) {
		DeeplinkUtmTracker.trackDeeplinkUri(uri, tracker)
	}

	/**
	 * One value for each path pattern in resolveRoute, plus Unsupported for paths that no pattern
	 * matches.
	 */
	private sealed class DeeplinkRoute {
		data object Home : DeeplinkRoute()
		data object SearchResults : DeeplinkRoute()
		data object AccountVerification : DeeplinkRoute()
		data object UserTrips : DeeplinkRoute()
		data object UserProfile : DeeplinkRoute()
		data object Checkout : DeeplinkRoute()
		data object Unsupported : DeeplinkRoute()
	}

	/**
	 * The two launch forms startResult handles: an intent started from the current context, or a
	 * prebuilt task stack.
	 */
	sealed interface DeeplinkResult {
		data class TaskStackBuilderResult(val taskStackBuilder: TaskStackBuilder) : DeeplinkResult
		data class IntentResult(val intent: Intent) : DeeplinkResult
	}

	/**
	 * Only passed to the logger as the error for an empty URI; it is not thrown here.
	 */
	object EmptyDeeplinkUri : Throwable("An empty deeplink URI was passed to DeeplinkDispatcher")

	companion object {
		private const val TAG = "DeeplinkDispatcher"
	}
}
