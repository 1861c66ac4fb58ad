/*
 * Starts a trip search from place ids, passengers and dates. It builds origin and destination
 * request data, plus search options from the device locale, the preferred currency and a filtered
 * list of payment providers. The request then goes to the round-trip or the one-way creation call,
 * depending on whether a return date is set.
 */
package com.raldevio.android.domain.usecase.results

import usecase.SingleUseCase
import app.device.LocaleProvider
import app.checkout.payment.SupportedPaymentProviderSource
import app.format.NameFormatter
import app.payment.filter.PaymentProviderFilter
import app.prefs2.PreferencesStore
import app.search.TripSearchRequests
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.api.network.models.udm.SearchLocationRequestData
import com.raldevio.android.api.network.models.udm.SearchOptionsRequestData
import java.time.ZonedDateTime
import io.reactivex.rxjava3.core.Single

class SearchTripsUseCase(
    private val appPreferences: PreferencesStore,
    private val localeProvider: LocaleProvider,
    private val searchRepository: TripSearchRequests,
    private val paymentConfiguration: SupportedPaymentProviderSource
) : SingleUseCase<SearchTripsUseCase.Parameters, Any>() {
    data class Parameters(
        val originId: String,
        val originType: PlaceType,
        val destinationId: String,
        val destinationType: PlaceType,
        val passengers: List<Any>,
        val date: ZonedDateTime,
        val returnDate: ZonedDateTime?
    )

    override fun execute(parameters: Parameters?): Single<Any> {
        /**
         * The !! throws a NullPointerException when the use case is run without parameters.
         */
        return search(parameters!!)
    }

    fun search(params: Parameters): Single<Any> {
        val origin =
            SearchLocationRequestData(params.originType.asSearchLocationType(), params.originId)
        val destination = SearchLocationRequestData(
            params.destinationType.asSearchLocationType(),
            params.destinationId
        )
        val locale = localeProvider.getLocale()
        // The options carry both the bare language and the full locale string, for example "en"
        // and "en_US" for a US English locale.
        val language = locale.language
        val locale1 = locale.toString()
        val currency = appPreferences.currency.code
        // The supported providers are narrowed by PaymentProviderFilter, using a name that
        // NameFormatter builds from the preferences and locale.
        val filterProviders = PaymentProviderFilter.filterPaymentProviders(
            paymentConfiguration.providers,
            NameFormatter.format(appPreferences, localeProvider.getLocale())
        )
        val options = SearchOptionsRequestData(language, locale1, currency, true, filterProviders)

        // A non-null returnDate alone selects the round-trip call. In both branches the passengers
        // are mapped from the whole params object by PassengerRequestMapper.
        return if (params.returnDate != null) {
            // Round Trip Search
            searchRepository.createRoundTripSearch(
                origin,
                destination,
                params.date,
                params.returnDate,
                PassengerRequestMapper.toPassengerRequestData(params),
                options
            )
        } else {
            // One Way Search
            searchRepository.createOneWaySearch(
                origin, destination, params.date, PassengerRequestMapper.toPassengerRequestData(params), options
            )
        }
    }
}
