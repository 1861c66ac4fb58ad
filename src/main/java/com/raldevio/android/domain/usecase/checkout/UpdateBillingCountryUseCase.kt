package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.Ancillary
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.InstallmentPlanOption
import com.raldevio.android.domain.models.extensions.cartWithMainPassengerData
import com.raldevio.android.domain.usecase.checkout.exceptions.CartMissingFromCheckoutRepositoryException
import app.device.LocaleProvider
import app.checkout.payment.SupportedPaymentProviderSource
import app.payment.filter.PaymentProviderFilter
import app.prefs2.PreferencesStore
import app.search.CartStateStore
import app.search.CartTripApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import usecase.SingleUseCase
import io.reactivex.rxjava3.functions.Function

/**
 * Use case for updating the billing country of the current cart.
 *
 * When the new billing country differs from the saved one, the cart trip is canceled, the cart options are updated
 * if needed, and the cart is refreshed with new installment plans and available ancillaries.
 */
class UpdateBillingCountryUseCase(
    private val getAvailableAncillariesUseCase: GetCartUseCase,
    private val cartRepository: CartTripApi,
    private val checkoutRepository: CartStateStore,
    private val localeProvider: LocaleProvider,
    private val appPreferences: PreferencesStore,
    private val paymentConfiguration: SupportedPaymentProviderSource,
) : SingleUseCase<UpdateBillingCountryUseCase.Parameters, Cart>() {

    data class Parameters(
        val newBillingCountryIso2Code: String,
    )

    override fun execute(
        parameters: Parameters?,
    ): Single<Cart> = updateBillingCountry(parameters!!)

    fun updateBillingCountry(
        parameters: Parameters,
    ): Single<Cart> {
        /**
         * Without a cart in the checkout store there is nothing to update, so the result fails
         * with this exception instead of reaching the network.
         */
        val cart = checkoutRepository.getCart()
            ?: return Single.error(CartMissingFromCheckoutRepositoryException())

        val newBillingCountryIso2Code = parameters.newBillingCountryIso2Code
        val savedBillingCountry = appPreferences.getBillingCountry()
        /**
         * The comparison is against the stored billing country, not the cart's own billing country, so a
         * country already applied returns the cart unchanged.
         */
        val shouldUpdateBillingCountry = savedBillingCountry != newBillingCountryIso2Code

        return if (!shouldUpdateBillingCountry) {
            Single.just<Cart>(cart)
        } else {
            // Order matters: the trip is canceled, then cart options are updated, and only then is
            // the summary fetched, so the summary reflects the new country.
            cartRepository
                .cancelCartTrip(cart.id, newBillingCountryIso2Code)
                .andThen(buildBillingCountryUpdate(cart.id, cart.billingCountry, newBillingCountryIso2Code))
                .andThen(
                    cartRepository
                        .fetchCartSummary(cart.id, localeProvider.getLocale())
                        .flatMap { updatedCart: Cart ->
                            Single
                                .zip(
                                    cartRepository.fetchInstallmentPlans(updatedCart),
                                    fetchAvailableAncillaries(cart.id),
                                ) { installmentPlans: List<InstallmentPlanOption>, availableAncillaries: List<Ancillary> ->
                                    appPreferences.setBillingCountry(newBillingCountryIso2Code)
                                    // Only charges, payment provider, billing country, available
                                    // ancillaries and installment plans come from the refreshed
                                    // data; every other field keeps the value of the cart read at
                                    // the start.
                                    val newCart = cart
                                        .copy(
                                            charges = updatedCart.charges,
                                            paymentProvider = updatedCart.paymentProvider,
                                            billingCountry = updatedCart.billingCountry,
                                            ancillaries = cart.ancillaries.copy(available = availableAncillaries),
                                            availableInstallmentPlans = installmentPlans,
                                        )
                                        .cartWithMainPassengerData(
                                            userEmail = cart.mainPassenger.email,
                                            billingCurrencyIso2 = newBillingCountryIso2Code,
                                        )
                                    // The stored cart and the saved billing country change only after both
                                    // installment plans and ancillaries have arrived, so a failure
                                    // earlier leaves both as they were.
                                    checkoutRepository.setCart(newCart)
                                    newCart
                                }
                        },
                )
        }
    }

    /**
     * Updates the cart payment options when the payment providers available for the new billing country
     * differ from those available for the current one.
     */
    private fun buildBillingCountryUpdate(
        cartId: String,
        billingCountry: String?,
        newBillingCountryIso2Code: String,
    ): Completable {
        // Both lists are filtered from the same provider set, so they differ only because of the
        // country.
        val paymentProvidersBeforeBillingCountryChange = PaymentProviderFilter.filterPaymentProviders(
            paymentConfiguration.getProviders(),
            billingCountry,
        )
        val paymentProvidersAfterBillingCountryChange = PaymentProviderFilter.filterPaymentProviders(
            paymentConfiguration.getProviders(),
            newBillingCountryIso2Code,
        )
        // Cart options are sent only when the provider list actually changes; otherwise the step
        // completes without a network call.
        return if (paymentProvidersAfterBillingCountryChange != paymentProvidersBeforeBillingCountryChange) {
            cartRepository.updateCartOptions(
                cartId,
                paymentProvidersAfterBillingCountryChange,
            )
        } else {
            Completable.complete()
        }
    }

    /**
     * A failure to load ancillaries yields an empty list instead of failing the whole billing
     * country update.
     */
    private fun fetchAvailableAncillaries(cartId: String): Single<List<Ancillary>> =
        getAvailableAncillariesUseCase
            .execute(GetCartUseCase.CartIdParameters(cartId))
            .onErrorResumeNext(EmptyListOnErrorHandler)

    private object EmptyListOnErrorHandler : Function<Throwable, SingleSource<List<Ancillary>>> {
        override fun apply(it: Throwable): SingleSource<List<Ancillary>> = Single.just(emptyList())
    }
}
