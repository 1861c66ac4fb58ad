/*
 * Runs a checkout screen: it loads or resumes a cart, validates ticket types, passenger info,
 * seats and opt-ins, opens a payment session, hands off to the cart's payment provider and turns
 * each purchase result into navigation, a price confirmation or an error. The working cart lives
 * in checkoutRepository, with a copy in SavedStateHandle that refills it when the view model is
 * recreated. Screen state goes out as Parcelable UiState values in saved-state LiveData, and
 * one-shot actions as ViewEffect values. A usual sequence is an initialize call, edits,
 * confirmCheckout, then handleActivityResult, payWithToken, handlePurchaseInfo or
 * handleDropInError with the outcome. Every redraw compares the cart's net amount with
 * lastPriceSeen.
 */
package com.raldevio.android.app.features.checkout

import app.account.usecase.RefreshAccountUseCase
import app.analytics.FailRequest as ErrorDisplayed
import app.analytics.FailForm
import app.checkout.analytics.FormName
import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.checkout.seats.applySavedPassenger
import checkoutsupport.toWalletConfiguration
import checkoutsupport.walletPaymentMethodTypes
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.api.network.models.CartPurchaseResponse
import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.app.managers.CoroutineDownloader
import com.raldevio.android.app.payment.DropInError
import com.raldevio.android.app.payment.yuno.YunoPaymentResultHandler
import com.raldevio.android.app.payment.yuno.YunoResult
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.CartPaymentProvider
import com.raldevio.android.domain.models.CreditsReward
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.PurchaseInfo
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.TripSegment
import com.raldevio.android.domain.models.User
import com.raldevio.android.domain.models.UserAwareData
import com.raldevio.android.domain.models.UserStatus
import com.raldevio.android.domain.models.extensions.NoPurchaseIdInfoException
import com.raldevio.android.domain.models.extensions.cartWithMainPassengerData
import com.raldevio.android.domain.models.extensions.cityName
import com.raldevio.android.domain.models.extensions.parseCartIsAlreadyBoughtPurchaseInfo
import com.raldevio.android.domain.models.supportsSeatSelection
import com.raldevio.android.domain.usecase.checkout.CancelPendingPaymentUseCase
import com.raldevio.android.domain.usecase.checkout.CheckIfCartIsAlreadyBoughtUseCase
import com.raldevio.android.domain.usecase.checkout.ConfirmPriceChangeUseCase
import com.raldevio.android.domain.usecase.checkout.InitializeCheckoutUseCase
import com.raldevio.android.domain.usecase.checkout.InitializePaymentSessionUseCase
import com.raldevio.android.domain.usecase.checkout.ProcessPaymentUseCase
import com.raldevio.android.domain.usecase.checkout.PurchaseCartPaymentUseCase
import com.raldevio.android.domain.usecase.checkout.RefreshCartAncillariesUseCase
import com.raldevio.android.domain.usecase.checkout.SeatSelectionValidation
import com.raldevio.android.domain.usecase.checkout.SeatSelectionValidation.SeatSelectionResult
import com.raldevio.android.domain.usecase.checkout.UpdateBillingCountryUseCase
import com.raldevio.android.domain.usecase.checkout.exceptions.CartMissingFromCheckoutRepositoryException
import com.raldevio.android.tracking.trackables.checkout.ViewLoadedCart
import app.money.CentsDollarConverter
import app.payment.dropin.toDropInError
import app.payment.dropin.throwableToDropInError
import errors.errorMessage
import errors.errorTitle
import errors.trackError
import app.checkout.events.CheckoutBillingCountryChanged
import app.checkout.events.CheckoutBillingCountryChanged as BillingCountryChange
import events.CheckoutCancelled
import app.checkout.events.ConfirmCheckout
import events.Payment
import events.PaymentSessionStarted
import app.booking.ui.InfoBoxUiModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.tracking.leg.createLegTrackingInfo
import app.state.SingleLiveEvent
import app.logging.Logger
import app.functions.Mapper
import app.checkout.model.CheckoutUIModel
import app.checkout.model.PaymentMethodsParser
import modelutils.withoutErrors
import pricing.PriceFormatter
import app.passengers.usecase.GetEnrichedSavedPassengersUseCase
import app.checkout.payment.SupportedPaymentProviderSource
import app.search3.SearchSource
import app.search.CartStateStore
import app.search.PurchaseManager
import app.search.PurchaseUrlFactory
import app.search.SearchSessionStore
import app.resources3.ResourceProvider
import app.rx.CombineLatestHelper
import app.core.getValue
import app.core.savedStateProperty
import app.core.savedStatePropertyWithDefault
import app.core.setValue
import app.analytics.steps.FlowArea
import app.di4.ResourceIds
import app.snackbar.SnackbarStyle
import app.tracking2.TrackerDispatcher
import app.ui.base.BaseViewModel

/**
 * Tag given to every logger call in this file.
 */
private const val CHECKOUT_VIEWMODEL_LOG_NAME = "CheckoutViewModel"

/**
 * Several parameters are named after something other than their type, and the code uses them only
 * as follows: googleServicesManager's fetch decides whether wallet payment methods stay,
 * phoneNumbersManager is handed to isPassengersInfoFilled, pubWebRepository builds the cart's web
 * URL, and observeUserStatusUseCase emits the UserStatus stream.
 */
class CheckoutViewModel(
    private val initializeCheckoutUseCase: InitializeCheckoutUseCase,
    private val initializePaymentSessionUseCase: InitializePaymentSessionUseCase,
    private val seatSelectionValidationUseCase: SeatSelectionValidation,
    private val updateCartBillingCountryUseCase: UpdateBillingCountryUseCase,
    private val checkIfCartIsAlreadyBoughtUseCase: CheckIfCartIsAlreadyBoughtUseCase,
    private val confirmPriceChangeUseCase: ConfirmPriceChangeUseCase,
    private val confirmPriceChangeDuringPaymentUseCase: PurchaseCartPaymentUseCase,
    private val refreshCartUseCase: RefreshCartAncillariesUseCase,
    private val observeUserStatusUseCase: RefreshAccountUseCase,
    private val processPaymentUseCase: ProcessPaymentUseCase,
    private val cancelPendingPaymentUseCase: CancelPendingPaymentUseCase,
    private val getCachedSavedPassengersUseCase: GetEnrichedSavedPassengersUseCase,
    private val mapper: Mapper<UserAwareData<Cart>, CheckoutUIModel>,
    private val paymentConfiguration: SupportedPaymentProviderSource,
    private val checkoutRepository: CartStateStore,
    private val userPurchasesRepository: PurchaseManager,
    private val searchFlowRepository: SearchSessionStore,
    private val googleServicesManager: CoroutineDownloader,
    private val pubWebRepository: PurchaseUrlFactory,
    private val phoneNumbersManager: SearchSource,
    private val yunoPaymentResultHandler: YunoPaymentResultHandler,
    private val resources: ResourceProvider,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: TrackerDispatcher,
    private val logger: Logger
) : BaseViewModel() {

    // Only the payment-session subscription started by confirmCheckout is added here directly;
    // other work goes through addDisposable. resetToIdleState calls clear, which cancels what this
    // set holds but keeps it usable, and onCleared disposes it for good.
    private val disposables = CompositeDisposable()

    // Saved-state copy of the cart. saveCart writes it whenever checkoutRepository's purchase
    // observable emits, and validateCartForCheckout reads it once at construction to refill the
    // store; every other read of the cart goes to the store through getCachedCart.
    private var cart by savedStateProperty<Cart?>(savedStateHandle, "state_cart")

    // Last status seen, kept in saved state and null until the first status arrives.
    // onUserStatusChanged compares each new status against it, and getCachedLoggedInUser reads the
    // user from it.
    private var userStatus by savedStateProperty<UserStatus?>(savedStateHandle, "state_user")

    // Net amount, in cents, against which updateCart decides whether a price rise is shown. The 0
    // default applies only until an initialize call stores Long.MAX_VALUE or a caller's price;
    // after a rise, updateCart stores the new net amount.
    private var lastPriceSeen by savedStatePropertyWithDefault(savedStateHandle, "last_price_seen", 0L)

    // Set only by initializeCheckoutWithPrice, even when that call resumes instead of loading;
    // once true, every Idle state built here carries it as tripSelectionExpandedByDefault.
    private var comingFromVoiceSearch by savedStatePropertyWithDefault(savedStateHandle, "coming_from_voice_search", false)

    // Keeps ViewLoadedCart to one event per saved state, so a retry, a second status emission or a
    // recreated view model does not send it again.
    private var hasTrackedViewLoadedCart by savedStatePropertyWithDefault(savedStateHandle, "has_tracked_view_loaded_cart", false)

    // Parameters of the last load, used by retryLoad. It is kept only in memory, so after the view
    // model is recreated it stays null until the next initialize call, and a retry with no cached
    // cart then does nothing.
    private var lastLoadParameters: InitializeCheckoutUseCase.Parameters? = null

    // Backed by SavedStateHandle under state_checkout, so the last state comes back after process
    // death; that is why every UiState is Parcelable. Most writes use postValue from Rx callbacks;
    // when several posts happen before the main thread runs, only the last is delivered, so a
    // Loading posted in doOnSubscribe can be replaced by a fast result before it is seen.
    val uiState: MutableLiveData<UiState> by lazy { savedStateHandle.getLiveData<UiState>("state_checkout") }
    // One-shot navigation and messages; unlike uiState they are not kept in saved state.
    val effects: SingleLiveEvent<ViewEffect> by lazy { SingleLiveEvent<ViewEffect>() }

    init {
        // Order matters: uiState gets its first value, then the shared store's cart is cleared,
        // then validateCartForCheckout refills the store from this view model's saved cart. A cart
        // left in the store by another screen is therefore dropped, and after recreation the store
        // holds exactly the saved cart, or none.
        initialize()
        checkoutRepository.setCart(null)

        validateCartForCheckout()
    }

    // A fresh start (nothing restored from saved state) shows loading until a cart arrives.
    private fun initialize() {
        if (uiState.value == null) uiState.value = UiState.Loading()
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    // Turns the provider activity's result into one of the common paths. Success and Error both go
    // to handlePurchaseInfo, which decides by purchase step rather than by result type; Cancelled
    // shows its drop-in error or, when that is null, redraws; Redirect cancels the pending
    // payment, which redraws when it finishes; Unknown just redraws the cached cart.
    fun handleActivityResult(resultCode: Int, data: Intent?) {
        val yunoResult = yunoPaymentResultHandler.handleActivityResult(resultCode, data)
        when (yunoResult) {
            is YunoResult.Success -> handlePurchaseInfo(yunoResult.purchaseInfo)
            is YunoResult.Error -> handlePurchaseInfo(yunoResult.purchaseInfo)
            is YunoResult.Cancelled -> handleDropInError(yunoResult.dropInError)
            is YunoResult.Redirect -> cancelPendingPayment()
            is YunoResult.Unknown -> resetToIdleState()
        }
    }

    // The returned Job is that of the launched coroutine. With a cached cart and isFirstRun false,
    // it refreshes the status and resumes instead of creating a cart. Otherwise lastPriceSeen is
    // set to Long.MAX_VALUE, so the first cart drawn can never count as a price rise, and one
    // selected trip is read per leg index from 0 to legCount - 1.
    fun launchCheckoutFromSearch(searchParameters: SearchParameters, isFirstRun: Boolean): Job {
        return viewModelScope.launch {
            if (!isFirstRun && getCachedCart() != null) {
                refreshUserStatus()
                resumeCheckout()
                return@launch
            }

            saveLastPriceSeen(Long.MAX_VALUE)
            initializeCheckoutFlow(
                InitializeCheckoutUseCase.Parameters.SearchBasedParameters(
                    searchParameters = searchParameters,
                    searchedTripSelection = List(searchFlowRepository.legCount) { searchFlowRepository.getLegSelectedTrip(it) },
                    supportedPaymentProviders = paymentConfiguration.providers,
                    onCartCreated = {
                        tracker.track(CheckoutCancelled)
                    }
                )
            )
        }
    }

    // Loads a cart by id under the same resume rule: only a first run or an empty cache starts a
    // new load; otherwise the status is refreshed and the cached cart is shown again. The
    // onCartCreated callback sends CheckoutCancelled.
    fun initializeCheckout(cartId: String, isFirstRun: Boolean) {
        val cachedCart = getCachedCart()
        val shouldReinitialize = isFirstRun || cachedCart == null

        if (!shouldReinitialize) {
            refreshUserStatus()
            resumeCheckout()
            return
        }

        saveLastPriceSeen(Long.MAX_VALUE)
        val parameters = InitializeCheckoutUseCase.Parameters.CartIdBasedParameters(cartId) {
            tracker.track(CheckoutCancelled)
        }
        initializeCheckoutFlow(parameters)
    }

    // Like initializeCheckout, but a new load uses the caller's price as the baseline instead of
    // Long.MAX_VALUE. Example: lastPrice 4500 and a loaded cart whose net amount is 4800 make the
    // first redraw show a price change from 4500 to the cart's payable amount, and store 4800.
    fun initializeCheckoutWithPrice(cartId: String, isFirstRun: Boolean, lastPrice: Long) {
        // Set before the resume check, so a resumed checkout also expands the trip selection.
        comingFromVoiceSearch = true

        val cachedCart = getCachedCart()
        val shouldReinitialize = isFirstRun || cachedCart == null

        if (!shouldReinitialize) {
            refreshUserStatus()
            resumeCheckout()
            return
        }

        saveLastPriceSeen(lastPrice)
        val parameters = InitializeCheckoutUseCase.Parameters.CartIdBasedParameters(cartId) {
            tracker.track(CheckoutCancelled)
        }
        initializeCheckoutFlow(parameters)
    }

    /** Back or the error button: a loaded cart is shown again, otherwise the last load runs again. */
    fun retryLoad() {
        if (getCachedCart() != null) {
            refreshUserStatus()
            resumeCheckout()
        } else {
            lastLoadParameters?.let(::initializeCheckoutFlow)
        }
    }

    // Remembers the parameters for retryLoad, then combines the cart Single with the user status
    // stream and posts Loading on subscribe. Status errors become completion, so only cart
    // failures reach handleCartCreationError. The callback runs once per status emission: it
    // tracks the load once, applies the status, which redraws only when the status changed, and
    // then fills empty passengers from saved passengers.
    private fun initializeCheckoutFlow(parameters: InitializeCheckoutUseCase.Parameters) {
        lastLoadParameters = parameters
        val cartSingle = initializeCheckoutUseCase.execute(parameters)
        val userStatusFlowable = observeUserStatusUseCase.execute(RefreshAccountUseCase.Parameters(true))
            .onErrorComplete()
        addDisposable(
            CombineLatestHelper.combineLatestPairs(cartSingle.toFlowable(), userStatusFlowable)
                .doOnSubscribe { uiState.postValue(UiState.Loading()) }
                .subscribe({ (loadedCart, status) ->
                    trackCartLoaded(loadedCart, status, parameters)
                    // Drawing reads the cart from checkoutRepository, not loadedCart, and
                    // onUserStatusChanged dereferences it with !!, so the store must already hold
                    // the loaded cart at this point.
                    onUserStatusChanged(status)
                    // Search-based loads match the passengers picked in the search; cart-id loads
                    // only offer the primary saved passenger to the first cart passenger.
                    if (parameters is InitializeCheckoutUseCase.Parameters.SearchBasedParameters) {
                        associateSavedPassengers(parameters.searchParameters)
                    } else {
                        associatePrimarySavedPassenger()
                    }
                }, ::handleCartCreationError)
        )
    }

    // The reset runs in doFinally, so the screen is redrawn whether the cancel succeeds or fails.
    fun cancelPendingPayment() {
        addDisposable(
            cancelPendingPaymentUseCase.execute()
                .doFinally { resetToIdleState() }
                .subscribe()
        )
    }

    // Returns at once while a cart update or a provider payment state is showing; since the
    // session request itself posts UpdatingCart, a second press cannot open a second session.
    // Without a cached cart it shows the generic error.
    fun confirmCheckout(areOptInsChecked: Boolean) {
        val currentState = uiState.value
        if (currentState is UiState.UpdatingCart ||
            currentState is UiState.AdyenPayment ||
            currentState is UiState.SpreedlyPayment ||
            currentState is UiState.YunoPayment) {
            return
        }
        val cachedCart = getCachedCart()
        if (cachedCart == null) {
            uiState.postValue(UiState.Error(resources.getString(ResourceIds.errorGeneric)))
            return
        }
        val installmentPlanSelected = cachedCart.charges.installmentPlan

        // Tracked on every accepted press, before validation, with whether credits are redeemed
        // and the installment count or null.
        tracker.track(ConfirmCheckout(
            cachedCart.charges.creditsRedeemed > 0,
            cachedCart.paymentProvider.paymentProviderString,
            installmentPlanSelected?.quantity
        ))

        // Example: every check passes except unchecked opt-ins; the result is non-null with only
        // explicitOptInNotChecked set, so the failure is tracked, no message is posted and uiState
        // keeps its current value.
        val invalidCartResult = createInvalidCartResult(areOptInsChecked)
        if (invalidCartResult != null) {
            // The failed-form event is sent for every invalid result, the opt-in-only case
            // included.
            emitValidationErrors(invalidCartResult)
            // No validation message when the explicit opt-in is the only missing field.
            if (!invalidCartResult.isOnlyOptInMissing) {
                showValidationErrorMessage(invalidCartResult, true)
            }

            return
        }

        val segments = cachedCart.tripAndFares.trip.listOfAllSegments
        // A segment counts only when both rule flags are true; the case is logged as an error and
        // payment still goes ahead.
        val hasGenderedSeats = segments.any {
            it.vehicle.rules?.isGenderedSeat == true && it.vehicle.rules?.isSeatSelectionAdvised == true
        }
        if (hasGenderedSeats) {
            val exception = PaymentWithSeatSelectionAdvisedForGenderedSeatsException
            logger.error(CHECKOUT_VIEWMODEL_LOG_NAME, exception, exception.message!!)
        }

        // Added to disposables directly, so resetToIdleState's clear cancels it. The cart returned
        // by the session picks the provider in startPayment; errors, CartAlreadyBought included,
        // go to handlePurchaseError.
        disposables.add(
            initializePaymentSessionUseCase.execute(null)
                .doOnSubscribe { uiState.postValue(UiState.UpdatingCart) }
                .subscribe({ updatedCart ->
                    if (updatedCart.paymentProvider != CartPaymentProvider.None) {
                        tracker.track(PaymentSessionStarted(pubWebRepository.buildCartUrl(updatedCart)))
                    }

                    startPayment(updatedCart)
                }, ::handlePurchaseError)
        )
    }

    // Routes a purchase result by step. null redraws the cached cart. COMPLETE and DELAYED load
    // the purchase and navigate to the confirmation page; CONFIRM_PRICE either asks for
    // confirmation or confirms at once; any other step redraws the cached cart.
    fun handlePurchaseInfo(purchaseInfo: PurchaseInfo?) {
        if (purchaseInfo == null) {
            resetToIdleState()
            return
        }
        when (purchaseInfo.status.purchaseStep) {
            PurchaseStep.COMPLETE,
            PurchaseStep.DELAYED -> {
                uiState.postValue(UiState.LoadingPurchaseDetails)

                // The loaded purchase gives the confirmation page its id; a failed lookup is
                // logged and still navigates, using the id from purchaseInfo and the cached main
                // passenger's email.
                val disposable = userPurchasesRepository.getPurchase(purchaseInfo.purchaseId, purchaseInfo.purchaseUUID)
                    .subscribe({ purchase ->
                        effects.postValue(ViewEffect.NavigateToConfirmationPage(
                            purchaseId = purchase.id,
                            rewardAtCart = getCreditsReward()
                        ))
                    }, { throwable ->
                        logger.error(CHECKOUT_VIEWMODEL_LOG_NAME, throwable,
                            "Error after successful purchase with message: ${throwable.message}")
                        effects.postValue(ViewEffect.NavigateToConfirmationPage(
                            purchaseId = purchaseInfo.purchaseId,
                            purchaserEmail = getCachedCart()?.mainPassenger?.email,
                            rewardAtCart = getCreditsReward()
                        ))
                    })
                addDisposable(disposable)
            }
            // The purchase ids and info are stored first, so both branches below find them in
            // checkoutRepository. Direct confirmation needs no stored payment request and, when
            // updatedCharges exist, at least one billed total. No tokenization and no direct
            // confirmation posts ConfirmPriceChange; otherwise confirmPriceChange runs now.
            // Example: a stored payment request with requiresTokenization false shows the dialog,
            // and confirmPurchase later resends that request; no stored request with
            // updatedCharges lacking billed totals also shows it.
            PurchaseStep.CONFIRM_PRICE -> {
                val requiresTokenization = purchaseInfo.status.requiresTokenization ?: false
                val updatedCharges = purchaseInfo.status.updatedCharges
                val hasNoPaymentRequestData = checkoutRepository.getPaymentRequest() == null
                // Dereferenced with !!: this branch needs a cached cart for its currency and
                // fallback amounts.
                val oldCart = getCachedCart()!!

                checkoutRepository.setPurchaseResponse(CartPurchaseResponse(purchaseInfo.purchaseId, purchaseInfo.purchaseUUID, null))
                checkoutRepository.setPurchaseInfo(purchaseInfo)

                val shouldConfirmDirectly = if (updatedCharges != null) {
                    hasNoPaymentRequestData && updatedCharges.billedTotals.isNotEmpty()
                } else {
                    hasNoPaymentRequestData
                }

                // Without updatedCharges the missing data is logged and the total falls back to
                // status.newTotal, or 0 when that is null too, in the old cart's currency.
                val formattedNewTotal = if (updatedCharges != null) {
                    PriceFormatter.format(updatedCharges.total, updatedCharges.currency)
                } else {
                    val exception = NoUpdatedChargesDataException
                    logger.error(CHECKOUT_VIEWMODEL_LOG_NAME, exception, exception.message!!)
                    PriceFormatter.format(purchaseInfo.status.newTotal ?: 0L, oldCart.charges.currency)
                }

                if (!requiresTokenization && !shouldConfirmDirectly) {
                    // Each amount falls back to the old cart's value when updatedCharges is null,
                    // and the currency follows the same rule.
                    val currency = updatedCharges?.currency ?: oldCart.charges.currency
                    emitConfirmPriceChange(
                        formattedNewTotal = formattedNewTotal,
                        formattedSubtotal = PriceFormatter.format(
                            if (updatedCharges != null) updatedCharges.subtotal else oldCart.charges.subtotal,
                            currency
                        ),
                        formattedTaxes = PriceFormatter.format(
                            if (updatedCharges != null) updatedCharges.taxes else oldCart.charges.taxes,
                            currency
                        ),
                        formattedFees = PriceFormatter.format(
                            updatedCharges?.fees?.total ?: oldCart.charges.fees.total,
                            currency
                        ),
                        purchaseId = purchaseInfo.purchaseId,
                        purchaseUUID = purchaseInfo.purchaseUUID
                    )
                    return
                }

                confirmPriceChange(formattedNewTotal)
            }
            else -> resetToIdleState()
        }
    }

    // clear cancels the subscriptions held in disposables, such as a session still starting, and
    // then the cached cart is redrawn through updateCart, which may still show a price change.
    // Without a cached cart uiState is left as it is.
    fun resetToIdleState() {
        disposables.clear()
        getCachedCart()?.let { updateCart(it) }
    }

    fun dismissCheckout() {
        effects.postValue(ViewEffect.DismissEffect)
    }

    // Resends the payment request stored in checkoutRepository, which may be null, while
    // ProcessingPayment shows. The result goes back through handlePurchaseInfo, so another
    // CONFIRM_PRICE step leads to a new confirmation; failures become drop-in errors.
    fun confirmPurchase() {
        val paymentRequestData = checkoutRepository.getPaymentRequest()
        addDisposable(
            confirmPriceChangeDuringPaymentUseCase.execute(PurchaseCartPaymentUseCase.Parameters(paymentRequestData))
                .doOnSubscribe { uiState.postValue(UiState.ProcessingPayment) }
                .subscribe({ purchaseInfo ->
                    handlePurchaseInfo(purchaseInfo)
                }, { error ->
                    handleDropInError(error.throwableToDropInError(resources))
                })
        )
    }

    // A null error means there is nothing to show, so the cached cart is redrawn. Otherwise the
    // error is tracked only when its tracking message is non-empty, and it is always shown as
    // PaymentError.
    fun handleDropInError(dropInError: DropInError?) {
        if (dropInError != null) {
            if (dropInError.trackingMessage.length > 0) {
                tracker.track(ErrorDisplayed(FlowArea.CHECKOUT, dropInError.trackingMessage))
            }
            uiState.postValue(UiState.PaymentError(dropInError.title, dropInError.message))
        } else {
            resetToIdleState()
        }
    }

    fun showSpreedlyTimeoutError() {
        uiState.postValue(UiState.SpreedlyTimeoutError(
            title = resources.getString(ResourceIds.spreedlyTimeoutTitle),
            message = resources.getString(ResourceIds.spreedlyTimeoutMessage),
            buttonText = resources.getString(ResourceIds.spreedlyTimeoutButton)
        ))
    }

    // Requires a cached cart (!!); the URL comes from the same builder used for the session and
    // load events.
    fun navigateToWebCheckout() {
        val cart = getCachedCart()!!
        val webUrl = pubWebRepository.buildCartUrl(cart)
        effects.postValue(ViewEffect.NavigateToWebCheckout(webUrl))
    }

    // Card-token payment: tracked as a plain Payment event, then sent as a SpreedlyPayment
    // request.
    fun payWithToken(token: String) {
        tracker.track(Payment())
        processPayment(ProcessPaymentUseCase.PaymentRequest.SpreedlyPayment(token))
    }

    // Reached only from startPayment when the cart's provider is not Adyen, Spreedly or Yuno.
    private fun payWithCredits() {
        tracker.track(Payment("busbudcredits"))
        processPayment(ProcessPaymentUseCase.PaymentRequest.CreditsOnlyPayment)
    }

    // Does nothing without a cached cart or when the code equals the current one. While the update
    // runs, Loading keeps the current model on screen; success redraws through updateCart, which
    // can show a price change; failure posts the error with the country the cart had before, or an
    // empty string when it had none.
    fun changeBillingCountry(newBillingCountryIso2Code: String) {
        val cachedCart = getCachedCart() ?: return
        val currentBillingCountry = cachedCart.mainPassenger.billingCountryIso2

        if (currentBillingCountry == newBillingCountryIso2Code) {
            return
        }

        tracker.track(CheckoutBillingCountryChanged)
        addDisposable(
            updateCartBillingCountryUseCase.execute(UpdateBillingCountryUseCase.Parameters(newBillingCountryIso2Code))
                .doOnSubscribe {
                    uiState.postValue(UiState.Loading(createCheckoutUiModel()))
                }
                .subscribe({ updatedCart ->
                    updateCart(updatedCart)
                }, { throwable ->
                    throwable.trackError(tracker, FlowArea.CHECKOUT)
                    uiState.postValue(UiState.BillingCountryChangeError(
                        throwable.errorMessage(resources),
                        currentBillingCountry ?: "",
                        createCheckoutUiModel()
                    ))
                })
        )
    }

    // Returns null when the cart can be paid, otherwise flags for what is missing; without a
    // cached cart it reports a missing ticket type. Passenger info is keyed by id, with true
    // meaning missing. Example: ticket types set, seats valid, opt-ins checked and passenger p2
    // incomplete give {p1=false, p2=true} and every other flag false.
    private fun createInvalidCartResult(areOptInsChecked: Boolean): InvalidCartResult? {
        val cachedCart = getCachedCart()
            ?: return InvalidCartResult(
                ticketTypeMissing = true,
                missingPassengerInfo = emptyMap(),
                missingSeatSelection = false,
                explicitOptInNotChecked = !areOptInsChecked
            )

        val ticketTypeMissing = cachedCart.selectedTicketTypes.values.contains(TicketType.UNDEFINED)
        val passengersInfoFilled = cachedCart.isPassengersInfoFilled(phoneNumbersManager)
        val seatSelectionState = getCheckoutSeatSelectionState()
        val seatSelectionValid = seatSelectionState == SeatSelectionResult.Valid

        if (!ticketTypeMissing && seatSelectionValid && passengersInfoFilled.values.all { it } && areOptInsChecked) {
            return null
        }

        // A seat result other than Valid or MissingSeatSelection still blocks payment above but
        // sets no seat flag here, so only the generic validation message is shown for it.
        val missingSeatSelection = seatSelectionState == SeatSelectionResult.MissingSeatSelection
        return InvalidCartResult(
            ticketTypeMissing,
            passengersInfoFilled.entries.associate { it.key.id to !it.value },
            missingSeatSelection,
            !areOptInsChecked
        )
    }

    // Checks only segments whose vehicle supports seat selection, in trip order, and returns the
    // first non-Valid result. No cached cart, or no such segment, counts as Valid.
    private fun getCheckoutSeatSelectionState(): SeatSelectionResult {
        val cachedCart = getCachedCart() ?: return SeatSelectionResult.Valid
        val segments = cachedCart.tripAndFares.trip.listOfAllSegments
            .filter { it.vehicle.supportsSeatSelection() }

        for (segment in segments) {
            val seatSelectionResult = getSegmentSeatSelectionState(cachedCart, segment)
            if (seatSelectionResult != SeatSelectionResult.Valid) {
                return seatSelectionResult
            }
        }
        return SeatSelectionResult.Valid
    }

    // Runs the validation synchronously with blockingGet on the caller's thread. The layout is
    // dereferenced with !!, so every segment reaching here must carry one.
    private fun getSegmentSeatSelectionState(cachedCart: Cart, segment: TripSegment): SeatSelectionResult = seatSelectionValidationUseCase.execute(SeatSelectionValidation.Parameters(segment.id, cachedCart.passengers, segment.vehicle.layout!!, segment.vehicle.rules)).blockingGet()

    // Only a positive reward is passed on to the confirmation page; zero or less gives null.
    private fun getCreditsReward(): CreditsReward? {
        return getCachedCart()?.reward?.takeIf { it.amount > 0 }?.let { CreditsReward(it) }
    }

    private fun resumeCheckout() {
        // An interrupted cart update, or a payment error's retry, is redrawn from the cache; an interrupted Adyen payment
        // checks whether the cart was already bought before the screen is resumed.
        if (uiState.value is UiState.UpdatingCart || uiState.value is UiState.PaymentError) {
            getCachedCart()?.let { updateCart(it) }
        } else if (uiState.value is UiState.AdyenPayment) {
            // Only a Bought result acts, sending its purchase info through handlePurchaseInfo; any
            // other result leaves the payment state as it is.
            getCachedCart()?.let { cachedCart ->
                checkIfCartIsAlreadyBoughtUseCase.execute(CheckIfCartIsAlreadyBoughtUseCase.Parameters(cachedCart.id))
                    .subscribe { result ->
                        if (result is CheckIfCartIsAlreadyBoughtUseCase.CheckResult.Bought) {
                            handlePurchaseInfo(result.purchaseInfo)
                        }
                    }
            }
        }
        // Runs after either branch, and for every other state, with whatever cart the store holds
        // at that moment.
        getCachedCart()?.let { checkoutRepository.saveCart(it) }
    }

    // Status errors are turned into completion first, so handlePurchaseError here only sees
    // failures thrown while onUserStatusChanged handles a status, which RxJava routes to the error
    // callback.
    private fun refreshUserStatus() {
        addDisposable(
            observeUserStatusUseCase.execute(RefreshAccountUseCase.Parameters(false))
                .onErrorComplete()
                .subscribe(::onUserStatusChanged, ::handlePurchaseError)
        )
    }

    // Only a LoggedOut to LoggedIn change shows the login message and writes the user's email into
    // the main passenger, keeping the billing country; a first status after null does neither. Any
    // different status is stored and the cached cart is redrawn, which requires one (!!). Example:
    // null then LoggedIn stores and redraws without a message.
    private fun onUserStatusChanged(status: UserStatus) {
        if (userStatus is UserStatus.LoggedOut && status is UserStatus.LoggedIn) {
            effects.postValue(ViewEffect.ShowLoginSuccessfulMessage(status.user.email))
            val cachedCart = getCachedCart()
            checkoutRepository.setCart(
                cachedCart?.cartWithMainPassengerData(status.user.email, cachedCart.mainPassenger.billingCountryIso2)
            )
        }
        if (userStatus != status) {
            saveUserStatus(status)

            updateCart(getCachedCart()!!)
        }
    }

    // CartAlreadyBought with a parsable purchase id is handled as a purchase result; without an id
    // it falls through. Every other error is tracked and shown as Error with the current model, so
    // the checkout stays visible. A cart missing from the store is also logged.
    private fun handlePurchaseError(error: Throwable) {
        if (error is CartMissingFromCheckoutRepositoryException) {
            logger.error(CHECKOUT_VIEWMODEL_LOG_NAME, error, error.message!!)
        }
        val errorType = (error as? ApiException.RaldevioError)?.error?.type
        if (errorType == "CartAlreadyBought") {
            try {
                handlePurchaseInfo((error as ApiException.RaldevioError).parseCartIsAlreadyBoughtPurchaseInfo(logger))
                return
            } catch (e: NoPurchaseIdInfoException) {
                // Without a purchase id, fall back to the generic error below
            }
        }
        error.trackError(tracker, FlowArea.CHECKOUT)
        uiState.postValue(UiState.Error(error.errorMessage(resources), createCheckoutUiModel()))
    }

    // Unlike Error, this state carries no checkout model, so no checkout part is displayed and the
    // header is hidden.
    private fun handleCartCreationError(throwable: Throwable) {
        throwable.trackError(tracker, FlowArea.CHECKOUT)
        uiState.postValue(UiState.CartCreationError(throwable.errorTitle(resources), throwable.errorMessage(resources)))
    }

    // Picks one message: only seats missing gives the seat message, which also goes into the
    // seat-selection box; only passenger info missing gives the passenger message; both, or
    // neither, give the generic one. Example: a missing ticket type with seats and passengers
    // filled reaches the generic message.
    private fun showValidationErrorMessage(invalidCartResult: InvalidCartResult, showErrorMessage: Boolean) {
        var isSeatSelectionError = false
        val message = if (showErrorMessage) {
            val hasMissingPassengerInfo = invalidCartResult.missingPassengerInfo.any { it.value }
            when {
                invalidCartResult.missingSeatSelection && !hasMissingPassengerInfo -> {
                    isSeatSelectionError = true
                    resources.getString(ResourceIds.errorSeatSelectionMissing)
                }
                hasMissingPassengerInfo && !invalidCartResult.missingSeatSelection ->
                    resources.getString(ResourceIds.errorPassengerInfoMissing)
                else -> resources.getString(ResourceIds.errorValidation)
            }
        } else {
            null
        }

        val checkoutUiModel = createCheckoutUiModel()
        // A seat error goes into the model's box; every other case passes the model through
        // withoutErrors. Without a cached cart the model, and so the box, is null.
        val updatedCheckoutUiModel = if (isSeatSelectionError) {
            checkoutUiModel?.withSeatSelectionError(message!!)
        } else {
            checkoutUiModel?.withoutErrors()
        }
        uiState.postValue(UiState.ValidationError(message, updatedCheckoutUiModel))
    }

    // When the model has no seat-selection part, the copy leaves it null and the message is kept
    // only in ValidationError.message.
    private fun CheckoutUIModel.withSeatSelectionError(errorMessage: String): CheckoutUIModel {
        return copy(
            seatSelectionUIModel = seatSelectionUIModel?.copy(
                warningInfoBox = InfoBoxUiModel(errorMessage, "", SnackbarStyle.ERROR)
            )
        )
    }

    // Collects one form name per failing check into a set and sends a single FailForm event.
    // Example: a missing ticket type and unchecked opt-ins send the TICKET_TYPES and
    // EXPLICIT_OPT_IN values. The field names come from app.checkout.analytics.FormName, the form
    // itself from the separate app.analytics.steps.FormName.
    private fun emitValidationErrors(result: InvalidCartResult) {
        val errors = mutableSetOf<String>()

        if (result.ticketTypeMissing) {
            errors.add(FormName.TICKET_TYPES.value)
        }

        if (result.missingSeatSelection) {
            errors.add(FormName.SEAT_SELECTION.value)
        }

        if (result.missingPassengerInfo.isNotEmpty() && result.missingPassengerInfo.containsValue(true)) {
            errors.add(FormName.PASSENGER_QUESTIONS.value)
        }

        if (result.explicitOptInNotChecked) {
            errors.add(FormName.EXPLICIT_OPT_IN.value)
        }

        tracker.track(FailForm(FlowArea.CHECKOUT, app.analytics.steps.FormName.CHECKOUT, errors))
    }

    // The one caller passes neither flag, so requiresTokenization and hasInsufficientCredits are
    // posted as false.
    private fun emitConfirmPriceChange(
        formattedNewTotal: String,
        formattedSubtotal: String,
        formattedTaxes: String,
        formattedFees: String,
        purchaseId: Long, purchaseUUID: String,
        requiresTokenization: Boolean = false,
        hasInsufficientCredits: Boolean = false
    ) {
        uiState.postValue(UiState.ConfirmPriceChange(
            formattedNewTotal = formattedNewTotal,
            formattedSubtotal = formattedSubtotal,
            formattedTaxes = formattedTaxes,
            formattedFees = formattedFees,
            purchaseId = purchaseId,
            purchaseUUID = purchaseUUID,
            requiresTokenization = requiresTokenization,
            hasInsufficientCredits = hasInsufficientCredits
        ))
    }

    // The default reads the store on each call, so a model built right after setCart reflects that
    // cart. Returns null without a cart; the user part is null while logged out or before any
    // status.
    private fun createCheckoutUiModel(cart: Cart? = checkoutRepository.getCart()): CheckoutUIModel? {
        if (cart == null)
            return null

        val userAwareData = UserAwareData(getCachedLoggedInUser(), cart)

        return mapper.map(userAwareData)
    }

    // Posts ProcessingPayment and sorts the result: an error step becomes a drop-in error;
    // CONFIRM_PRICE, tested before the general case, goes to handlePurchaseInfo; a step that is
    // neither actionable nor processing also goes there and is routed by its step; an actionable
    // or processing step is logged as unsupported for this request and shown as an error. Request
    // failures become drop-in errors.
    private fun processPayment(paymentRequest: ProcessPaymentUseCase.PaymentRequest) {
        uiState.postValue(UiState.ProcessingPayment)
        addDisposable(
            processPaymentUseCase.execute(paymentRequest)
                .subscribe({ purchaseInfo ->
                    val purchaseStep = purchaseInfo.status.purchaseStep
                    when {
                        purchaseStep.isError() -> handleDropInError(purchaseInfo.toDropInError(resources))
                        purchaseStep == PurchaseStep.CONFIRM_PRICE -> handlePurchaseInfo(purchaseInfo)
                        !purchaseStep.isActionable() && !purchaseStep.isProcessing() -> handlePurchaseInfo(purchaseInfo)
                        else -> {
                            val exception = IllegalStateException(
                                "Purchase step ${purchaseStep.value} is not supported for $paymentRequest"
                            )
                            logger.error(CHECKOUT_VIEWMODEL_LOG_NAME, exception, exception.message!!)
                            handleDropInError(exception.throwableToDropInError(resources))
                        }
                    }
                }, { throwable ->
                    handleDropInError(throwable.throwableToDropInError(resources))
                })
        )
    }

    // Chooses the payment UI from the session's cart. Adyen runs in a coroutine because filtering
    // the methods suspends. Spreedly needs a billed total, a main passenger email (!!) and at
    // least one segment; the route runs from the first segment's origin city to the last segment's
    // destination city, so a return trip A to B to A shows A to A. Yuno passes its session and
    // country. Any other provider pays with credits only.
    private fun startPayment(cart: Cart) {
        when (cart.paymentProvider) {
            is CartPaymentProvider.Adyen -> {
                viewModelScope.launch {
                    showAdyenPayment(
                        cart.charges.billedTotals,
                        PaymentMethodsParser.parse(
                            (cart.paymentProvider as CartPaymentProvider.Adyen).adyenPaymentMethods
                        ).filterSupportedPaymentMethods()
                    )
                }
            }
            is CartPaymentProvider.Spreedly -> {
                val segments = cart.tripAndFares.trip.listOfAllSegments
                uiState.postValue(UiState.SpreedlyPayment(
                    billedTotals = cart.charges.billedTotals.first(),
                    purchaserName = cart.mainPassenger.fullName,
                    purchaserEmail = cart.mainPassenger.email!!,
                    origin = segments.first().originLocation.cityName,
                    destination = segments.last().destinationLocation.cityName,
                    numberOfPassengers = cart.passengers.size
                ))
            }
            is CartPaymentProvider.Yuno -> {
                val yuno = cart.paymentProvider as CartPaymentProvider.Yuno
                uiState.postValue(UiState.YunoPayment(yuno.checkoutSession, yuno.countryCode))
            }
            else -> payWithCredits()
        }
    }

    // Needs parsed methods and at least one billed total, of which only the first is used;
    // otherwise the generic error is shown with the current model. Storing a payment method is
    // allowed only when a user is logged in.
    private fun showAdyenPayment(billedTotals: List<Price>, adyenPaymentMethods: PaymentMethodsApiResponse?) {
        if (adyenPaymentMethods != null && billedTotals.isNotEmpty()) {
            uiState.postValue(UiState.AdyenPayment(
                billedTotals.first(),
                adyenPaymentMethods,
                getCachedLoggedInUser() != null
            ))
            return
        }
        uiState.postValue(UiState.Error(resources.getString(ResourceIds.errorGeneric), createCheckoutUiModel()))
    }

    // Filters the receiver in place and returns the same object; wallet methods are removed when
    // fetch, given the wallet configuration, returns false.
    private suspend fun PaymentMethodsApiResponse.filterSupportedPaymentMethods(): PaymentMethodsApiResponse {
        // Drops the wallet payment methods when the device can't use them
        if (!googleServicesManager.fetch(toWalletConfiguration(walletPaymentMethodTypes()))) {
            paymentMethods = paymentMethods?.filter { !walletPaymentMethodTypes().contains(it.type) }
        }
        return this
    }

    // The old price is formatted from the stored cart's payable amount before anything runs; with
    // no stored cart nothing happens. Confirming is followed by a cart refresh, and the refreshed
    // charges are shown with the new total as a price change. InsufficientCredits still refreshes
    // and shows it; any other error goes to handlePurchaseError.
    private fun confirmPriceChange(newPrice: String) {
        checkoutRepository.getCart()
            ?.let { cachedCart -> PriceFormatter.format(getPayableAmount(cachedCart), cachedCart.charges.currency) }
            ?.let { oldPrice ->
                addDisposable(
                    confirmPriceChangeUseCase.execute(null)
                        .flatMap { refreshCartUseCase.execute(null) }
                        .doOnSubscribe {
                            uiState.postValue(UiState.Loading(createCheckoutUiModel()))
                        }
                        .subscribe({ refreshedCart ->
                            showPriceChange(createPriceChange(refreshedCart, newPrice, oldPrice))
                        }, { error ->
                            val errorType = (error as? ApiException.RaldevioError)?.error?.type
                            if (errorType == "InsufficientCredits") {
                                addDisposable(
                                    refreshCartUseCase.execute(null)
                                        .subscribe({ refreshedCart ->
                                            showPriceChange(createPriceChange(refreshedCart, newPrice, oldPrice))
                                        }, ::handlePurchaseError)
                                )
                            } else {
                                handlePurchaseError(error)
                            }
                        })
                )
            }
    }

    // Amounts go through CentsDollarConverter.centsToDollars, while the two prices stay
    // preformatted strings. cartTotalMinusTaxes is the payable amount, which on a round trip is
    // the subtotal.
    private fun createPriceChange(cart: Cart, newPrice: String, oldPrice: String): PriceChange {
        return PriceChange(
            newPrice,
            oldPrice,
            CentsDollarConverter.centsToDollars(cart.charges.subtotal),
            CentsDollarConverter.centsToDollars(cart.charges.fees.total),
            CentsDollarConverter.centsToDollars(cart.charges.taxes),
            CentsDollarConverter.centsToDollars(getPayableAmount(cart)),
            CentsDollarConverter.centsToDollars(cart.charges.total)
        )
    }

    // Posts Idle directly, bypassing updateCart, so lastPriceSeen is not changed; with no stored
    // cart nothing is posted.
    private fun showPriceChange(priceChange: PriceChange) {
        createCheckoutUiModel()?.let {
            uiState.postValue(UiState.Idle(it, priceChange, comingFromVoiceSearch))
        }
    }

    // Sends ViewLoadedCart once. Saved passengers are read with blockingGet, and one counts as
    // picked only for search loads whose passengers include its id. The second leg is tracked only
    // on round trips, and the balance counts only when above 0.
    private fun trackCartLoaded(cart: Cart, userStatus: UserStatus, parameters: InitializeCheckoutUseCase.Parameters) {
        if (hasTrackedViewLoadedCart) {
            return
        }

        val savedPassengers = getCachedSavedPassengersUseCase.execute(null).blockingGet()
        val hasPickedSavedPassenger =
            parameters is InitializeCheckoutUseCase.Parameters.SearchBasedParameters &&
                savedPassengers.any { savedPassenger ->
                    parameters.searchParameters.passengers.map { it.id }.contains(savedPassenger.id)
                }

        val redeemableBalance = (userStatus as? UserStatus.LoggedIn)?.user?.redeemableBalance

        val viewLoadedCartEvent = ViewLoadedCart(
            cart.tripAndFares.trip.listOfAllSegments.any {
                it.vehicle.supportsSeatSelection()
            },
            redeemableBalance != null && redeemableBalance.amount > 0,
            pubWebRepository.buildCartUrl(cart),
            hasPickedSavedPassenger,
            cart.passengers.size,
            cart.tripAndFares.isRoundTrip(),
            createLegTrackingInfo(cart.tripAndFares.trip.legs[0]),
            if (cart.tripAndFares.isRoundTrip()) {
                createLegTrackingInfo(cart.tripAndFares.trip.legs[1])
            } else {
                null
            },
            cart.availableInstallmentPlans.isNotEmpty()
        )

        tracker.track(viewLoadedCartEvent)
        hasTrackedViewLoadedCart = true
    }

    private fun associateSavedPassengers(searchParameters: SearchParameters) {
        // Each saved passenger picked in the search is given to the first cart passenger that is still
        // empty and has the same category and wheelchair need.
        val savedPassengers = getCachedSavedPassengersUseCase.execute(null).blockingGet()
        val oldCart = getCachedCart()!!
        val availablePassengers = oldCart.passengers.sortedWith(PassengerComparator()).toMutableList()

        // Picked passengers without a saved match are skipped.
        searchParameters.passengers.forEach { pickedPassenger ->
            val savedPassenger = savedPassengers.firstOrNull { it.id == pickedPassenger.id }

            if (savedPassenger == null) {
                return@forEach
            }

            // Candidates come from the cart as loaded, and removing the match keeps the next pick
            // off the same passenger. The empty-name test also stops a later status emission from
            // filling a passenger twice. Example: two empty adults and two picked adults fill the
            // first and second in order.
            val matchingCartPassenger = availablePassengers.firstOrNull {
                it.firstName.isNullOrEmpty() &&
                        it.lastName.isNullOrEmpty() &&
                        it.needsWheelchair == pickedPassenger.needsWheelchair &&
                        it.category == pickedPassenger.category
            }

            if (matchingCartPassenger != null) {
                logger.info(CHECKOUT_VIEWMODEL_LOG_NAME, "Will associate picked saved passenger ${savedPassenger.id} to cart passenger")
                // Passenger questions are read from the store each time, and updatePassenger
                // replaces by id, so earlier fills in this loop are kept; each fill redraws the
                // cart.
                updatePassenger(
                    matchingCartPassenger.applySavedPassenger(savedPassenger, getCachedCart()!!.passengerQuestions)
                        .copy(assignedSavedPassenger = savedPassenger)
                )
                availablePassengers.remove(matchingCartPassenger)
            }
        }
    }

    // Fills only the first cart passenger, and only when both its names are empty, with the first
    // saved passenger marked primary.
    private fun associatePrimarySavedPassenger() {
        val savedPassengers = getCachedSavedPassengersUseCase.execute(null).blockingGet()
        val primarySavedPassenger = savedPassengers.firstOrNull { it.isPrimaryPassenger } ?: return
        val firstCartPassenger = getCachedCart()?.passengers?.firstOrNull() ?: return

        if (!firstCartPassenger.firstName.isNullOrEmpty() || !firstCartPassenger.lastName.isNullOrEmpty()) {
            return
        }

        logger.info(CHECKOUT_VIEWMODEL_LOG_NAME, "Will associate primary saved passenger ${primarySavedPassenger.id} to first cart passenger")
        updatePassenger(
            firstCartPassenger.applySavedPassenger(primarySavedPassenger, getCachedCart()!!.passengerQuestions)
                .copy(assignedSavedPassenger = primarySavedPassenger)
        )
    }

    // Replaces the passenger with the same id; an unknown id leaves the list as it was, but the
    // cart is still stored and redrawn.
    fun updatePassenger(updatedPassenger: CartPassenger) {
        val cachedCart = getCachedCart() ?: return
        var seatSelectionUpdated = false

        val updatedPassengers = cachedCart.passengers.map { passenger ->
            if (passenger.id == updatedPassenger.id) {
                if (passenger.selectedSeats != updatedPassenger.selectedSeats) {
                    seatSelectionUpdated = true
                }

                updatedPassenger
            } else {
                passenger
            }
        }

        val updatedCart = cachedCart.copy(passengers = updatedPassengers)
        // Stored before redrawing because updateCart builds the UI model from the store, not from
        // its argument.
        checkoutRepository.setCart(updatedCart)

        if (seatSelectionUpdated && getCheckoutSeatSelectionState() == SeatSelectionResult.Valid) {
            updateCart(updatedCart)
        } else {
            updateCart(updatedCart)
        }
    }

    // Refills an empty store from the saved cart, then copies each cart the store's purchase
    // observable emits into saved state; errors there are only logged.
    private fun validateCartForCheckout() {
        if (cart != null && checkoutRepository.getCart() == null) {
            checkoutRepository.setCart(cart)
        }

        val checkoutObservable = checkoutRepository.getPurchaseObservable()
        addDisposable(
            checkoutObservable
                .subscribe(::saveCart) { throwable ->
                    logger.error(CHECKOUT_VIEWMODEL_LOG_NAME, throwable, "Error observing cart at Checkout")
                }
        )
    }

    private fun saveCart(updatedCart: Cart) {
        cart = updatedCart
    }

    // Every read of the working cart goes through the store, so reads see whatever was last set
    // there.
    private fun getCachedCart(): Cart? = checkoutRepository.getCart()

    // Draws a cart: amounts come from the argument and the model from the store, which must hold a
    // cart (!!). forcePriceChangeDialog true skips the threshold check.
    private fun updateCart(cart: Cart, forcePriceChangeDialog: Boolean = false) {
        val netAmount = getNetAmount(cart)
        // A net amount above the last price seen (a caller's price, or Long.MAX_VALUE on a fresh
        // start without one) opens the price-change dialog that CheckoutFragment shows. Example:
        // lastPriceSeen 5000, net 5200 shows the dialog and stores 5200, so the same cart shown
        // again goes straight to Idle.
        if (!forcePriceChangeDialog && netAmount <= lastPriceSeen) {
            uiState.postValue(UiState.Idle(
                createCheckoutUiModel()!!,
                tripSelectionExpandedByDefault = comingFromVoiceSearch
            ))
            return
        }

        // The new price is the payable amount, while the old one formats lastPriceSeen, a net
        // amount. Example: payable 5500, ancillaries 300 and no interest give net 5200; with
        // lastPriceSeen 5000 the dialog shows 5000 against 5500, both formatted.
        val newPrice = PriceFormatter.format(getPayableAmount(cart), cart.charges.currency)
        val oldPrice = PriceFormatter.format(lastPriceSeen, cart.charges.currency)
        saveLastPriceSeen(netAmount)
        val checkoutModel = createCheckoutUiModel()!!
        val priceChange = PriceChange(
            newPrice,
            oldPrice,
            CentsDollarConverter.centsToDollars(cart.charges.subtotal),
            CentsDollarConverter.centsToDollars(cart.charges.fees.total),
            CentsDollarConverter.centsToDollars(cart.charges.taxes),
            CentsDollarConverter.centsToDollars(getPayableAmount(cart)),
            CentsDollarConverter.centsToDollars(cart.charges.total)
        )
        uiState.postValue(UiState.Idle(checkoutModel, priceChange, comingFromVoiceSearch))
    }

    // Chosen by the search session's trip type, not by the cart. Example: a one-way total of 11000
    // with taxes 1000 gives 10000; a round trip gives the subtotal.
    private fun getPayableAmount(cart: Cart): Long {
        return if (searchFlowRepository.isRoundTrip()) {
            cart.charges.subtotal
        } else {
            cart.charges.total - cart.charges.taxes
        }
    }

    // Ancillaries and installment interest are taken out, so they do not count toward a price
    // rise. Example: payable 10000, ancillaries 1500 and interest 300 give 8200.
    private fun getNetAmount(cart: Cart): Long {
        val installmentInterest = cart.charges.installmentPlan?.interest ?: 0L
        return getPayableAmount(cart) - cart.charges.ancillaries - installmentInterest
    }

    private fun saveUserStatus(status: UserStatus) {
        userStatus = status
    }

    // Null while logged out or before any status arrives.
    private fun getCachedLoggedInUser(): User? {
        return (userStatus as? UserStatus.LoggedIn)?.user
    }

    private fun saveLastPriceSeen(newPrice: Long) {
        lastPriceSeen = newPrice
    }

    // Validation outcome; missingPassengerInfo maps passenger ids to true when that passenger's
    // info is missing.
    data class InvalidCartResult(
        val ticketTypeMissing: Boolean,
        val missingPassengerInfo: Map<String, Boolean>,
        val missingSeatSelection: Boolean,
        val explicitOptInNotChecked: Boolean
    ) {
        /**
         * True only when ticket types, passenger info and seats all pass and the opt-in is
         * unchecked; such a result is tracked but gets no message.
         */
        val isOnlyOptInMissing: Boolean
            get() {
                if (ticketTypeMissing) {
                    return false
                }

                if (missingPassengerInfo.containsValue(true)) {
                    return false
                }

                if (missingSeatSelection) {
                    return false
                }

                return explicitOptInNotChecked
            }
    }

    // Parcelable because it travels inside Idle in saved state. Prices are preformatted strings;
    // the other fields are dollar amounts from centsToDollars.
    @Parcelize
    data class PriceChange(
        val newPrice: String,
        val oldPrice: String,
        val cartSubtotal: Double,
        val cartFees: Double,
        val cartTaxes: Double,
        val cartTotalMinusTaxes: Double,
        val cartTotal: Double
    ) : Parcelable

    sealed class ViewEffect {
        object DismissEffect : ViewEffect()
        data class ShowLoginSuccessfulMessage(val email: String) : ViewEffect()
        /**
         * purchaserEmail is set only when the purchase lookup fails.
         */
        data class NavigateToConfirmationPage(
            val purchaseId: Long,
            val purchaserEmail: String? = null,
            val rewardAtCart: CreditsReward? = null
        ) : ViewEffect()

        data class NavigateToWebCheckout(val url: String) : ViewEffect()
    }

    // Parcelable because the current state is stored in SavedStateHandle. Only Idle, Error,
    // BillingCountryChangeError and ValidationError expose a displayed model, so Loading, even
    // with a model, and every payment state give an empty user part.
    sealed interface UiState : Parcelable {
        val displayedCheckoutModel: CheckoutUIModel?
            get() = when (this) {
                is Idle -> checkoutModel
                is UiState.Error -> checkoutUIModel
                is BillingCountryChangeError -> checkoutUIModel
                is ValidationError -> checkoutUIModel
                else -> null
            }

        /**
         * Only Idle, Error and ValidationError with a model can show a header; all other states,
         * BillingCountryChangeError included, are Hidden.
         */
        val headerState: CheckoutHeaderState
            get() = when (this) {
                is Idle -> headerStateOf(checkoutModel)
                is UiState.Error -> checkoutUIModel?.let { headerStateOf(it) } ?: CheckoutHeaderState.Hidden
                is ValidationError -> checkoutUIModel?.let { headerStateOf(it) } ?: CheckoutHeaderState.Hidden
                else -> CheckoutHeaderState.Hidden
            }

        /** The toolbar's user part: the signed-in user, a log-in button, or nothing while no checkout shows. */
        fun resolveCheckoutUiModel(): HeaderState = displayedCheckoutModel?.let { model ->
            model.checkoutUserInfo?.let { HeaderState.UserInfo(it.firstName, it.photoUrl) } ?: HeaderState.LogInButton
        } ?: HeaderState.Empty

        /**
         * Gives NoHeader, not Hidden, when a displayed model has no header.
         */
        private fun headerStateOf(model: CheckoutUIModel): CheckoutHeaderState {
            val header = model.header
            if (header != null) {
                return CheckoutHeaderState.Content(header.title, header.subtitle)
            }
            return CheckoutHeaderState.NoHeader
        }

        /**
         * priceChange is set by updateCart on a rise and by showPriceChange after a confirmed
         * price change.
         */
        @Parcelize
        data class Idle(
            val checkoutModel: CheckoutUIModel,
            val priceChange: PriceChange? = null,
            val tripSelectionExpandedByDefault: Boolean = false
        ) : UiState

        /**
         * changeBillingCountry and confirmPriceChange keep the current model here; loads post it
         * without one.
         */
        @Parcelize
        data class Loading(val checkoutModel: CheckoutUIModel? = null) : UiState

        /**
         * Posted while the payment session starts; confirmCheckout ignores presses in this state
         * and resumeCheckout redraws the cached cart.
         */
        @Parcelize
        data object UpdatingCart : UiState

        @Parcelize
        data object ProcessingPayment : UiState

        @Parcelize
        data object LoadingPurchaseDetails : UiState

        /**
         * handleDropInError fills only title and message, so the other two fields keep their
         * defaults.
         */
        @Parcelize
        data class PaymentError(
            val title: String,
            val message: String,
            val shouldGoBackToSearch: Boolean = false,
            val redirectUrl: String? = null
        ) : UiState

        @Parcelize
        data class Error(val message: String, val checkoutUIModel: CheckoutUIModel? = null) : UiState

        @Parcelize
        data class CartCreationError(val title: String, val message: String) : UiState

        /**
         * Carries the purchase ids from the CONFIRM_PRICE result; both flags are posted as false.
         */
        @Parcelize
        data class ConfirmPriceChange(
            val formattedNewTotal: String,
            val formattedSubtotal: String,
            val formattedTaxes: String,
            val formattedFees: String,
            val purchaseId: Long,
            val purchaseUUID: String,
            val requiresTokenization: Boolean,
            val hasInsufficientCredits: Boolean
        ) : UiState

        @Parcelize
        data class ValidationError(val message: String?, val checkoutUIModel: CheckoutUIModel?) : UiState

        @Parcelize
        data class BillingCountryChangeError(
            val message: String,
            val currentBillingCountryIso2: String,
            val checkoutUIModel: CheckoutUIModel?
        ) : UiState

        /**
         * resumeCheckout also checks this state to find out whether the cart was already bought.
         */
        @Parcelize
        data class AdyenPayment(
            val billedTotals: Price,
            val adyenPaymentMethods: PaymentMethodsApiResponse,
            val shouldAllowStorePaymentMethod: Boolean
        ) : UiState

        /**
         * Built only by showSpreedlyTimeoutError, from resource strings.
         */
        @Parcelize
        data class SpreedlyTimeoutError(
            val title : String,
            val message : String,
            val buttonText : String
        ) : UiState

        @Parcelize
        data class SpreedlyPayment(
            val billedTotals: Price,
            val purchaserName : String,
            val purchaserEmail : String,
            val origin: String,
            val destination : String,
            val numberOfPassengers : Int,
        ) : UiState

        @Parcelize
        data class YunoPayment(val checkoutSession: String, val countryCode: String) : UiState
    }

    private class PassengerComparator : Comparator<CartPassenger> {
        override fun compare(p0: CartPassenger, p1: CartPassenger): Int {
            return 0
        }
    }
}
