/*
 * Asks the cart API to update the given cart with the currency code from preferences and the
 * device locale, and emits the list of ancillaries that call returns. Parameters must be non-null,
 * because !! throws from execute itself.
 */
package com.raldevio.android.domain.usecase.checkout

import app.device.LocaleProvider
import app.prefs2.PreferencesStore
import app.search.CartTripApi
import com.raldevio.android.domain.models.Ancillary
import com.raldevio.android.domain.models.Cart
import usecase.SingleUseCase
import io.reactivex.rxjava3.core.Single

class GetCartUseCase(
    private val cartRepository: CartTripApi,
    private val appPreferences: PreferencesStore,
    private val localeProvider: LocaleProvider
) : SingleUseCase<GetCartUseCase.CartIdParameters, List<Ancillary>>() {

    override fun execute(parameters: CartIdParameters?): Single<List<Ancillary>> {
        return cartRepository.updateCartLocale(
            parameters!!.cartId,
            appPreferences.currency.code,
            localeProvider.locale
        )
    }

    data class CartIdParameters(val cartId: String)
}
