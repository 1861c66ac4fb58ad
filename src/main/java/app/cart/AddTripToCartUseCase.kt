/*
 * Adds a trip to a cart through two chained requests. cartRepository.applyCurrency gets the
 * payment providers filtered by the formatted locale name, the stored currency and that name. The
 * id in its response is then passed to napiClient.addTripToCart with the trip id and one adult
 * passenger per requested seat. Only after both requests succeed is a CheckoutRequest stored in
 * mivoNixLiveDataState and the id emitted.
 */
package app.cart

import app.money.LocaleUtils
import app.device.LocaleProvider
import app.payment.filter.PaymentProviderFilter
import app.search.CartTripApi
import app.format.NameFormatter
import app.trip.CreateCartAIRequest
import voicecheckout.CheckoutRequest
import usecase.SingleUseCase
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.udm.AddTripPassengerRequestData
import com.raldevio.android.api.network.models.udm.AddTripToCartRequestData
import com.raldevio.voicesearch.MivoNixMemory
import com.raldevio.voicesearch.MivoNixState
import app.prefs2.PreferencesStore
import app.checkout.payment.SupportedPaymentProviderSource
import io.reactivex.rxjava3.core.Single

class AddTripToCartUseCase(
        private val napiClient: NapiClient,
        private val appPreferences: PreferencesStore,
        private val cartRepository: CartTripApi,
        private val memory: MivoNixMemory,
        private val localeProvider: LocaleProvider,
        private val paymentConfiguration: SupportedPaymentProviderSource,
        private val mivoNixLiveDataState: MivoNixState
) : SingleUseCase<AddTripToCartUseCase.Parameters, String>() {

    data class Parameters(
            val createCartAIRequest: CreateCartAIRequest,
            val tripId: String
    )

    override fun execute(input: Parameters?): Single<String> {
        return addTripToCart(input)
    }

    /**
     * input must be non-null. The !! check runs inside the first flatMap, so a null input fails
     * only after applyCurrency has succeeded, and it then surfaces as an error of the returned
     * Single.
     */
    internal fun addTripToCart(input: Parameters?): Single<String> {
        // The name is built twice from the same preferences and locale: once for the provider
        // filter and once as the third argument.
        return cartRepository.applyCurrency(
                PaymentProviderFilter.filterPaymentProviders(
                        paymentConfiguration.providers,
                        NameFormatter.format(
                                appPreferences,
                                localeProvider.getLocale()
                        )
                ),
                appPreferences.getCurrency(),
                NameFormatter.format(
                        appPreferences,
                        localeProvider.getLocale()
                )
        ).flatMap { cartCreatedResponse ->
            napiClient.addTripToCart(
                    cartCreatedResponse.id,
                    LocaleUtils.getSupportedLocaleTag(localeProvider.getLocale()),
                    appPreferences.getCurrency().code,
                    AddTripToCartRequestData(
                            input!!.tripId,
                            createPassengers(input.createCartAIRequest.passengerCount)
                    )
            ).flatMap {
                // The price comes from the first remembered trip whose napiId equals tripId; with
                // no remembered trips or no match, it is null.
                mivoNixLiveDataState.setCreatedCart(CheckoutRequest(
                        cartCreatedResponse.id,
                        memory.trips?.find { it.napiId == input.tripId }?.priceAsNumber
                ))
                // The addTripToCart response is dropped, and the emitted value is the id from
                // applyCurrency.
                Single.just(cartCreatedResponse.id)
            }
        }
    }

    private fun createPassengers(passengerCount: Int): List<AddTripPassengerRequestData> {
        // Creates one ADULT entry per count, so 3 gives three entries; 0 or a negative count gives
        // an empty range and an empty list.
        return (1..passengerCount).map { AddTripPassengerRequestData(PassengerCategory.ADULT) }
    }
}
