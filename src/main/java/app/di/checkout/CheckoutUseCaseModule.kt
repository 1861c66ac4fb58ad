/*
 * Builds the checkout use cases and mappers from the repositories, locale, preferences and logging
 * services the caller passes in. Each provider method only calls a constructor (or returns an
 * existing reference) and hands the result back; the class holds no state of its own. Some
 * providers take other use cases as arguments. So PollPurchaseStatusUseCase and
 * ConfirmPriceChangeUseCase must be built before PurchaseCartPaymentUseCase, ProcessPaymentUseCase
 * and SendAdditionalActionResultsUseCase, and GetCartUseCase must be built before
 * UpdateBillingCountryUseCase. Several method names do not match the type they return, so trust
 * the return type to tell what each method builds.
 */
package app.di.checkout

import app.checkout.mapper.AncillaryMapper
import app.checkout.mapper.CheckoutUIModelMapper
import app.checkout.mapper.UserAwareCartMapper
import app.checkout.payment.SupportedPaymentProviderSource
import app.device.LocaleProvider
import app.logging.Logger
import app.functions.Mapper
import app.search3.SearchSource
import app.prefs2.PreferencesStore
import app.resources3.ResourceProvider
import app.search.CartPurchaseApi
import app.search.CartStateStore
import app.search.CartTripApi
import app.search.PurchaseUrlFactory
import app.search.ResultsHolder
import app.search.UserSessionService
import app.session.UserDataManager
import app.time.BaseDateFormatter
import com.raldevio.android.domain.usecase.checkout.ApplyDiscountCodeUseCase
import com.raldevio.android.domain.usecase.checkout.CancelPendingPaymentUseCase
import com.raldevio.android.domain.usecase.checkout.CheckIfCartIsAlreadyBoughtUseCase
import com.raldevio.android.domain.usecase.checkout.ApplyDiscountCodeUseCase2
import com.raldevio.android.domain.usecase.checkout.CheckoutCartReset
import com.raldevio.android.domain.usecase.checkout.ConfirmPriceChangeUseCase
import com.raldevio.android.domain.usecase.checkout.GetCartUseCase
import com.raldevio.android.domain.usecase.checkout.InitializeCheckoutUseCase
import com.raldevio.android.domain.usecase.checkout.InitializePaymentSessionUseCase
import com.raldevio.android.domain.usecase.checkout.InstallmentPlanSelection
import com.raldevio.android.domain.usecase.checkout.PollPurchaseStatusUseCase
import com.raldevio.android.domain.usecase.checkout.ProcessPaymentUseCase
import com.raldevio.android.domain.usecase.checkout.PurchaseCartPaymentUseCase
import com.raldevio.android.domain.usecase.checkout.RefreshCartAncillariesUseCase
import com.raldevio.android.domain.usecase.checkout.RefreshCheckoutCartUseCase
import com.raldevio.android.domain.usecase.checkout.SeatSelectionValidation
import com.raldevio.android.domain.usecase.checkout.SendAdditionalActionResultsUseCase
import com.raldevio.android.domain.usecase.checkout.UpdateBillingCountryUseCase
import com.raldevio.android.domain.usecase.checkout.AncillaryCartReplacement
import com.raldevio.android.domain.usecase.checkout.AncillaryCartUpdate
import com.raldevio.android.domain.usecase.passengers.GetSavedPassengersUseCase

/**
 * This is a plain class rather than an object, so callers need an instance before calling any
 * provider; it has no fields, so every instance behaves the same.
 */
class CheckoutUseCaseModule {
	/**
	 * Despite the method name, this returns an ApplyDiscountCodeUseCase, built from the same cart
	 * API, cart state store and locale provider trio that several providers below also take.
	 */
	fun provideCheckoutUseCase(
		cartRepository: CartTripApi,
		checkoutRepository: CartStateStore,
		localeProvider: LocaleProvider
	): ApplyDiscountCodeUseCase {
		return ApplyDiscountCodeUseCase(cartRepository, checkoutRepository, localeProvider)
	}

	/**
	 * Returns a CancelPendingPaymentUseCase, which needs the purchase API in addition to the cart
	 * state store.
	 */
	fun providePurchaseCheckoutUseCase(
		checkoutRepository: CartStateStore,
		cartPurchaseRepository: CartPurchaseApi,
		logger: Logger
	): CancelPendingPaymentUseCase {
		return CancelPendingPaymentUseCase(checkoutRepository, cartPurchaseRepository, logger)
	}

	fun provideCheckIfCartIsAlreadyBoughtUseCase(
		cartRepository: CartTripApi,
		localeProvider: LocaleProvider,
		logger: Logger
	): CheckIfCartIsAlreadyBoughtUseCase {
		return CheckIfCartIsAlreadyBoughtUseCase(cartRepository, localeProvider, logger)
	}

	/**
	 * The return type is Mapper<*, *>, so a caller sees neither the input nor the output type and
	 * must cast before use, for example to the Mapper<Any, Any> that
	 * provideTripDetailsMapperWithDependencies expects.
	 */
	fun provideTripDetailsMapper(): Mapper<*, *> {
		return UserAwareCartMapper()
	}

	fun provideDefaultTripDetailsMapper(): Mapper<*, *> {
		// There is no constructor call here, so every call hands back the same AncillaryMapper
		// reference rather than a fresh mapper.
		return AncillaryMapper
	}

	/**
	 * Wraps the mapper passed in as tripDetailsMapper inside a CheckoutUIModelMapper, together
	 * with URL, search, resource and logging services; either mapper above could be passed here
	 * after a cast.
	 */
	fun provideTripDetailsMapperWithDependencies(
		tripDetailsMapper: Mapper<Any, Any>,
		pubWebRepository: PurchaseUrlFactory,
		phoneNumbersManager: SearchSource,
		resources: ResourceProvider,
		logger: Logger
	): Mapper<*, *> {
		return CheckoutUIModelMapper(
			tripDetailsMapper,
			pubWebRepository,
			phoneNumbersManager,
			resources,
			logger
		)
	}

	/**
	 * Depends on the use cases from provideConfirmPriceChangeUseCase and
	 * providePollPurchaseStatusUseCase, so those must exist first; the result is a
	 * PurchaseCartPaymentUseCase.
	 */
	fun provideConfirmPriceChangeFlowUseCase(
		checkoutRepository: CartStateStore,
		confirmPriceChangeUseCase: ConfirmPriceChangeUseCase,
		pollPurchaseStatusUseCase: PollPurchaseStatusUseCase
	): PurchaseCartPaymentUseCase {
		return PurchaseCartPaymentUseCase(
			checkoutRepository, confirmPriceChangeUseCase, pollPurchaseStatusUseCase
		)
	}

	fun provideConfirmPriceChangeUseCase(
		checkoutRepository: CartStateStore,
		purchasesRepository: CartPurchaseApi
	): ConfirmPriceChangeUseCase {
		return ConfirmPriceChangeUseCase(checkoutRepository, purchasesRepository)
	}

	fun provideGetAvailableAncillariesUseCase(
		cartRepository: CartTripApi,
		localeProvider: LocaleProvider,
		appPreferences: PreferencesStore
	): GetCartUseCase {
		// The constructor takes preferences before the locale provider, the reverse of this
		// method's parameter order; arguments are positional, so the order here follows the
		// constructor.
		return GetCartUseCase(cartRepository, appPreferences, localeProvider)
	}

	fun provideInitializeCheckoutUseCase(
		getSavedPassengersUseCase: GetSavedPassengersUseCase,
		accountRepository: UserSessionService,
		appPreferences: PreferencesStore,
		cartRepository: CartTripApi,
		checkoutRepository: CartStateStore,
		localeProvider: LocaleProvider,
		logger: Logger
	): InitializeCheckoutUseCase {
		// All seven dependencies are passed positionally, in the same order as the parameters,
		// including the saved-passengers use case supplied from outside this class.
		return InitializeCheckoutUseCase(
			getSavedPassengersUseCase,
			accountRepository,
			appPreferences,
			cartRepository,
			checkoutRepository,
			localeProvider,
			logger
		)
	}

	fun provideInitializePaymentSessionUseCase(
		checkoutRepository: CartStateStore,
		appPreferences: PreferencesStore,
		cartRepository: CartTripApi,
		localeProvider: LocaleProvider,
		countriesRepository: ResultsHolder,
		napiDateFormatter: BaseDateFormatter
	): InitializePaymentSessionUseCase {
		// The ResultsHolder arrives under the name countriesRepository and the date formatter
		// comes last; these positions must keep matching the constructor.
		return InitializePaymentSessionUseCase(
			checkoutRepository, appPreferences, cartRepository, localeProvider, countriesRepository, napiDateFormatter
		)
	}

	/**
	 * This use case is itself a dependency of three other providers in this class, and each call
	 * here creates a separate instance.
	 */
	fun providePollPurchaseStatusUseCase(
		cartPurchaseRepository: CartPurchaseApi,
		logger: Logger
	): PollPurchaseStatusUseCase {
		return PollPurchaseStatusUseCase(cartPurchaseRepository, logger)
	}

	fun provideProcessPaymentUseCase(
		checkoutRepository: CartStateStore,
		cartPurchaseRepository: CartPurchaseApi,
		pollPurchaseStatusUseCase: PollPurchaseStatusUseCase,
		userDataManager: UserDataManager,
		localeProvider: LocaleProvider
	): ProcessPaymentUseCase {
		return ProcessPaymentUseCase(
			checkoutRepository,
			cartPurchaseRepository,
			pollPurchaseStatusUseCase,
			userDataManager,
			localeProvider
		)
	}

	fun provideCheckoutSummaryUseCase(
		cartRepository: CartTripApi,
		checkoutRepository: CartStateStore,
		localeProvider: LocaleProvider,
		appPreferences: PreferencesStore
	): RefreshCheckoutCartUseCase {
		// The argument order matches the parameter order here, unlike the ancillary providers
		// below, which put preferences before the locale provider.
		return RefreshCheckoutCartUseCase(cartRepository, checkoutRepository, localeProvider, appPreferences)
	}

	fun provideCheckoutStepUseCase(
		cartRepository: CartTripApi,
		checkoutRepository: CartStateStore,
		localeProvider: LocaleProvider
	): RefreshCartAncillariesUseCase {
		return RefreshCartAncillariesUseCase(cartRepository, checkoutRepository, localeProvider)
	}

	fun provideCheckoutValidationUseCase(
		cartRepository: CartTripApi,
		checkoutRepository: CartStateStore,
		localeProvider: LocaleProvider
	): ApplyDiscountCodeUseCase2 {
		return ApplyDiscountCodeUseCase2(cartRepository, checkoutRepository, localeProvider)
	}

	/**
	 * This is the only use case built with no dependencies; it returns a SeatSelectionValidation.
	 */
	fun provideCheckoutResetUseCase(): SeatSelectionValidation {
		return SeatSelectionValidation()
	}

	fun provideCheckoutSettingsUseCase(
		cartRepository: CartTripApi,
		checkoutRepository: CartStateStore,
		localeProvider: LocaleProvider,
		appPreferences: PreferencesStore
	): AncillaryCartUpdate {
		// In this constructor call preferences come before the locale provider, the reverse of the
		// parameter list.
		return AncillaryCartUpdate(cartRepository, checkoutRepository, appPreferences, localeProvider)
	}

	fun provideCheckoutProgressUseCase(
		cartRepository: CartTripApi,
		checkoutRepository: CartStateStore,
		localeProvider: LocaleProvider
	): InstallmentPlanSelection {
		return InstallmentPlanSelection(cartRepository, checkoutRepository, localeProvider)
	}

	fun provideSendAdditionalActionResultsUseCase(
		checkoutRepository: CartStateStore,
		cartPurchaseRepository: CartPurchaseApi,
		pollPurchaseStatusUseCase: PollPurchaseStatusUseCase
	): SendAdditionalActionResultsUseCase {
		// Shares PollPurchaseStatusUseCase as a dependency with ProcessPaymentUseCase and
		// PurchaseCartPaymentUseCase, though each provider call receives whatever instance the
		// caller supplies.
		return SendAdditionalActionResultsUseCase(
			checkoutRepository,
			cartPurchaseRepository,
			pollPurchaseStatusUseCase
		)
	}

	fun provideCheckoutCartUseCase(
		cartRepository: CartTripApi,
		checkoutRepository: CartStateStore,
		localeProvider: LocaleProvider
	): CheckoutCartReset {
		return CheckoutCartReset(cartRepository, checkoutRepository, localeProvider)
	}

	fun provideCheckoutPaymentUseCase(
		cartRepository: CartTripApi,
		checkoutRepository: CartStateStore,
		localeProvider: LocaleProvider,
		appPreferences: PreferencesStore
	): AncillaryCartReplacement {
		// As in AncillaryCartUpdate, preferences precede the locale provider in the constructor
		// call.
		return AncillaryCartReplacement(cartRepository, checkoutRepository, appPreferences, localeProvider)
	}

	/**
	 * Takes the GetCartUseCase from provideGetAvailableAncillariesUseCase plus the supported
	 * payment provider source, and returns an UpdateBillingCountryUseCase.
	 */
	fun provideSelectAncillariesUseCase(
		getAvailableAncillariesUseCase: GetCartUseCase,
		cartRepository: CartTripApi,
		checkoutRepository: CartStateStore,
		localeProvider: LocaleProvider,
		appPreferences: PreferencesStore,
		paymentConfiguration: SupportedPaymentProviderSource
	): UpdateBillingCountryUseCase {
		return UpdateBillingCountryUseCase(
			getAvailableAncillariesUseCase,
			cartRepository,
			checkoutRepository,
			localeProvider,
			appPreferences,
			paymentConfiguration
		)
	}
}
