/*
 * Builds a CheckoutDeeplinkDriver from the cart API, a search-parameter validation use case,
 * locale, search session store and logger; as a Kotlin object it needs no instance and keeps no
 * state.
 */
package app.di.checkout

import app.device.LocaleProvider
import app.search.CartTripApi
import app.search.SearchSessionStore
import app.logging.Logger
import checkout.deeplink.CheckoutDeeplinkDriver
import com.raldevio.android.domain.usecase.results.ValidateAndEnhanceSearchParamsUseCase

object SearchUseCaseModule {

	fun provideSearchFlowUseCase(
		cartRepository: CartTripApi,
		validateAndEnhanceSearchParamsUseCase: ValidateAndEnhanceSearchParamsUseCase,
		localeProvider: LocaleProvider,
		searchFlowRepository: SearchSessionStore,
		logger: Logger
	): CheckoutDeeplinkDriver {
		return CheckoutDeeplinkDriver(
			cartRepository,
			validateAndEnhanceSearchParamsUseCase,
			localeProvider,
			searchFlowRepository,
			logger
		)
	}
}
