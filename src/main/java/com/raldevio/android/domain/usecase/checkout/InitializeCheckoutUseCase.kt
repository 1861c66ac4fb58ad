/*
 * Builds the cart that checkout starts from, either by creating and quoting one from a trip
 * selection or by loading one by id. `execute` picks the path from the parameter type, then adds
 * installment plans when the cart's provider supports them and fills in main passenger data. It
 * waits for the saved passengers to load or fail before emitting the cart and storing it in
 * `CartStateStore`. `onCartCreated` fires at different points on the two paths: right away on the
 * id path, and after the first repository call succeeds on the search path.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.udm.AddTripPassengerRequestData
import com.raldevio.android.api.network.models.udm.CartItemResponse
import com.raldevio.android.api.network.models.udm.CartSelectedClassData
import com.raldevio.android.api.network.models.udm.CartSelectedFaresData
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.LegSelectedSearchedTrip
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.extensions.cartWithMainPassengerData
import com.raldevio.android.domain.usecase.passengers.GetSavedPassengersUseCase
import io.reactivex.rxjava3.core.Single
import app.device.LocaleProvider
import app.logging.Logger
import app.payment.filter.PaymentProviderFilter
import app.prefs2.PreferencesStore
import app.search.CartStateStore
import app.search.CartTripApi
import app.search.UserSessionService
import app.format.NameFormatter
import com.raldevio.android.api.network.models.enums.PaymentProvider
import usecase.SingleUseCase

/**
 * Creates a cart from a search selection or fetches an existing one, adds installment plan options
 * when supported, fills in the main passenger data and caches the cart in the checkout repository.
 */
class InitializeCheckoutUseCase(
    private val getSavedPassengersUseCase: GetSavedPassengersUseCase,
    private val accountRepository: UserSessionService,
    private val appPreferences: PreferencesStore,
    private val cartRepository: CartTripApi,
    private val checkoutRepository: CartStateStore,
    private val localeProvider: LocaleProvider,
    private val logger: Logger
) : SingleUseCase<InitializeCheckoutUseCase.Parameters, Cart>() {
    /**
     * Singleton error that is only logged, never thrown, when saved passengers cannot be loaded on
     * the search path.
     */
    object GetSavedPassengersFailed : Throwable("Failed to get the saved passengers")

    /**
     * `execute` handles only these two implementations and casts anything that is not
     * `SearchBasedParameters` to `CartIdBasedParameters`.
     */
    interface Parameters {
        data class CartIdBasedParameters(
            val cartId: String,
            val onCartCreated: () -> Unit
        ) : Parameters

        data class SearchBasedParameters(
            val searchParameters: SearchParameters,
            val searchedTripSelection: List<LegSelectedSearchedTrip>,
            val supportedPaymentProviders: Set<PaymentProvider>,
            val onCartCreated: () -> Unit
        ) : Parameters
    }

    /**
     * Invokes the callback synchronously while `execute` builds the chain, before anything
     * subscribes or the summary request runs.
     */
    private fun fetchCart(parameters: Parameters.CartIdBasedParameters): Single<Cart> {
        parameters.onCartCreated()
        return cartRepository.fetchCartSummary(parameters.cartId, localeProvider.locale)
    }

    /**
     * Chains three dependent requests with `concatMap`, so a failure at any step ends the `Single`
     * with that error and skips the later calls.
     */
    private fun createCartFromSearch(
        parameters: Parameters.SearchBasedParameters,
        paymentProvider: String?
    ): Single<Cart> {
        // The same class and fare lists are attached to every passenger, so all passengers share
        // one selection.
        val selectedClasses = parameters.searchedTripSelection.buildClassSelections()
        val selectedFares = parameters.searchedTripSelection.buildFareSelections()

        // Age is sent only for non-adult categories, so an adult's stored age is dropped and sent
        // as null.
        val passengers = parameters.searchParameters.passengers
            .map { passenger: Passenger ->
                AddTripPassengerRequestData(
                    category = passenger.category,
                    needsWheelchair = passenger.needsWheelchair,
                    age = if (passenger.category != PassengerCategory.ADULT) passenger.age else null,
                    selectedClasses = selectedClasses,
                    selectedFares = selectedFares
                )
            }

        val saveCurrency = appPreferences.currency

        // Narrows the supported providers using the value from `NameFormatter.format`, which is
        // passed through here as `paymentProvider`.
        val paymentProviders =
            PaymentProviderFilter.filterPaymentProviders(parameters.supportedPaymentProviders, paymentProvider)
        // Create the cart, and if it succeeds, quote it, and if that succeeds fetch the cart summary
        return cartRepository.applyCurrency(paymentProviders, saveCurrency, paymentProvider)
            .concatMap { cart ->
                parameters.onCartCreated()
                // Quotes against the trip of the last selected leg only; `last()` throws if the
                // selection list is empty.
                cartRepository.quoteCart(
                    cart.id,
                    parameters.searchedTripSelection.last().searchedTrip.id,
                    passengers,
                    saveCurrency.code,
                    localeProvider.locale
                ).concatMap { cartCreatedResponse: CartItemResponse.Trip ->
                    cartRepository.fetchCartSummary(cart.id, localeProvider.locale)
                }
            }
    }

    /**
     * Flattens every leg's class selections, in leg order, by destructuring each entry into a type
     * and an id.
     */
    private fun List<LegSelectedSearchedTrip>.buildClassSelections(): List<CartSelectedClassData> {
        return flatMap { leg -> leg.classSelections.map { (type, id) -> CartSelectedClassData(type, id) } }
    }

    /**
     * Emits one fare entry per segment of each selected leg, all carrying that leg's fare id. For
     * example, a two-segment leg with fare A followed by a one-segment leg with fare B gives A, A,
     * B.
     */
    private fun List<LegSelectedSearchedTrip>.buildFareSelections(): List<CartSelectedFaresData> {
        return mutableListOf<CartSelectedFaresData>().also { selectFares ->
            forEach { selectedTrip ->
                val leg = selectedTrip.searchedTrip.legs.first { it.id == selectedTrip.legId }
                // The `first` call above throws `NoSuchElementException` when no leg of the
                // searched trip matches `legId`.
                leg.segments.map { it.id }.forEach { segmentId ->
                    selectFares.add(
                        CartSelectedFaresData(
                            segmentId = segmentId,
                            fareId = selectedTrip.fareId
                        )
                    )
                }
            }
        }
    }

    override fun execute(parameters: Parameters?): Single<Cart> {
        // Null parameters throw `NullPointerException` right away, before any request is made.
        parameters!!
        val email = accountRepository.currentUser?.email
        val paymentProvider = NameFormatter.format(appPreferences, localeProvider.locale)

        return (if (parameters is Parameters.SearchBasedParameters) {
            createCartFromSearch(parameters, paymentProvider)
        } else {
            fetchCart(parameters as Parameters.CartIdBasedParameters)
        })
            .flatMap { cart: Cart ->
                if (cart.paymentProvider.installmentsSupported) {
                    // Errors from the plan lookup fall back to the unchanged cart, so missing
                    // installment plans never fail checkout.
                    cartRepository.fetchCartPrice(cart.id, cart.billingCurrency)
                        .map { installmentPlanOptions -> cart.copy(availableInstallmentPlans = installmentPlanOptions) }
                        .onErrorReturnItem(cart)
                } else {
                    Single.just(cart)
                }
            }
            // Populate our cart with the passenger data we have on record
            .map { it.cartWithMainPassengerData(email, paymentProvider) }
            .zipWith(
                getSavedPassengersUseCase.loadSavedPassengers(
                    if (parameters is Parameters.SearchBasedParameters) {
                        // The search flow tries the cache first and falls back to the network. The
                        // cart-id flow always loads from the network.
                        GetSavedPassengersUseCase.LoadStrategy.LoadFromCache(shouldFallbackToNetwork = true)
                    } else {
                        GetSavedPassengersUseCase.LoadStrategy.LoadFromNetwork
                    }
                )
                    .onErrorResumeNext {
                        // If we can't load the user's savedPassengers list then continue without them.
                        logger.error(TAG, it, "Error fetching saved passengers")
                        // Both paths log the original error, but only the search path also logs
                        // `GetSavedPassengersFailed`.
                        if (parameters is Parameters.SearchBasedParameters) {
                            logError(logger, TAG, GetSavedPassengersFailed, "Failed to get saved passengers from cache and from server")
                        }
                        // Substitutes an empty list so the zip still completes. The zip combiner
                        // drops the passenger list anyway and keeps only the cart.
                        Single.just(listOf<Any?>())
                    }
            ) { cartWithInitialData, _ ->
                cartWithInitialData
            }
            // Cache the cart in the checkout repository
            .doOnSuccess { checkoutRepository.setCart(it) }
    }

    companion object {
        /**
         * Log tag shared by both error reports in `execute`.
         */
        private const val TAG = "InitializeCheckoutUseCase"
    }
}
