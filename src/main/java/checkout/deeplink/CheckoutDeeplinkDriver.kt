/*
 * Fetches a cart by id in the current locale and derives search parameters from it. Parameters
 * built from geohashes are tried first and passed through the validation use case. Parameters
 * built from full locations serve as the fallback. Only a successful result is stored in the
 * search session store, and a fetch failure leaves the Single failed.
 */
package checkout.deeplink

import app.device.LocaleProvider
import app.logging.Logger
import app.search.CartTripApi
import app.search.SearchSessionStore
import com.raldevio.android.app.features.checkout.driver.NoGeohashesAvailableException
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.usecase.results.ValidateAndEnhanceSearchParamsUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Builds a [SearchParameters] instance for the [Cart] with the given id and stores it
 * in the [SearchSessionStore].
 */
class CheckoutDeeplinkDriver(
    private val cartRepository: CartTripApi,
    private val validateAndEnhanceSearchParamsUseCase: ValidateAndEnhanceSearchParamsUseCase,
    private val localeProvider: LocaleProvider,
    private val searchFlowRepository: SearchSessionStore,
    private val logger: Logger,
) {
    /**
     * buildSearchParamsFromGeohash runs inside the flatMap lambda before execute, so its
     * NoGeohashesAvailableException skips the inner onErrorReturn and reaches the outer one. Only
     * a failure of the validation use case itself hits the inner fallback, and that fallback
     * result is returned without validation.
     */
    fun loadSearchParameters(cartId: String): Single<SearchParameters> {
        // Geohash-based parameters are validated first; on failure the cart's full locations are used.
        return cartRepository.fetchCartSummary(cartId, localeProvider.getLocale())
            .flatMap { cart ->
                validateAndEnhanceSearchParamsUseCase.execute(
                    ValidateAndEnhanceSearchParamsUseCase.Parameters(buildSearchParamsFromGeohash(cart))
                ).onErrorReturn { buildSearchParams(cart) }
            }.onErrorReturn { error ->
                recoverFromNoGeohashes(error)
            }
            .doOnSuccess(searchFlowRepository::setSearchParams)
    }

    /**
     * Both endpoints come from the first leg alone, origin from its first segment and destination
     * from its last, so a leg with connections yields its end-to-end points.
     */
    private fun buildSearchParams(cart: Cart): SearchParameters {
        val originLocation = cart.tripAndFares.trip.legs
            .first()
            .segments
            .first()
            .originLocation
        val destinationLocation = cart.tripAndFares.trip.legs
            .first()
            .segments
            .last()
            .destinationLocation

        return CartSearchParametersMapper.searchParameters(
            cart,
            CartSearchParametersMapper.toSearchLocation(originLocation),
            CartSearchParametersMapper.toSearchLocation(destinationLocation)
        )
    }

    private fun buildSearchParamsFromGeohash(cart: Cart): SearchParameters {
        val originCity = cart.tripAndFares.trip.legs
            .first()
            .segments
            .first()
            .originLocation
        val destinationCity = cart.tripAndFares.trip.legs
            .first()
            .segments
            .last()
            .destinationLocation

        // Both cities need a geohash. The !! calls depend on this check reading the same city
        // values again.
        return if (originCity.city?.geohash != null && destinationCity.city?.geohash != null) {
            CartSearchParametersMapper.searchParameters(
                cart,
                origin = SearchLocation.GeoHashLocation(originCity.city!!.geohash),
                destination = SearchLocation.GeoHashLocation(destinationCity.city!!.geohash)
            )
        } else {
            // The exception carries the cart, so recoverFromNoGeohashes can rebuild the parameters
            // without fetching the cart again.
            val exception = NoGeohashesAvailableException(cart)
            logError(
                logger,
                "CheckoutDeeplinkDriver",
                exception,
                exception.message!!
            )
            throw exception
        }
    }

    // Falls back to full-location parameters when the cart has no geohashes; other errors are rethrown.
    private fun recoverFromNoGeohashes(throwable: Throwable): SearchParameters {
        // A rethrown error escapes from inside onErrorReturn, so the Single still fails and
        // doOnSuccess stores nothing.
        when (throwable) {
            is NoGeohashesAvailableException -> return buildSearchParams(throwable.cart)
            else -> throw throwable
        }
    }
}
