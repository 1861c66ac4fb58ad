/*
 * Keeps the checkout charges UI model and a payment button flag in state flows held by
 * SavedStateHandle, and lets the screen change discounts, credits and installment plans. A
 * combined stream of the stored cart and the user status is mapped into the UI model on every
 * emission. Each user action first disables the payment button, runs its use case, and turns the
 * button back on in doFinally. Failures go through handleChargesError, which sends one-off actions
 * through the event relay. All of this reaches the UI only through the CheckoutChargesState built
 * in init, which bundles the two flows, the relay and the five handlers.
 */
package com.raldevio.android.app.features.checkout

import androidx.lifecycle.SavedStateHandle
import app.account.usecase.RefreshAccountUseCase
import app.analytics.steps.FlowArea
import app.checkout.model.CheckoutChargesUIModel
import app.checkout.seats.CheckoutChargesState
import app.logging.Logger
import app.functions.Mapper
import app.resources3.ResourceProvider
import app.rx.NoOpConsumer
import app.search.CartStateStore
import app.state.SingleLiveEvent
import app.tracking2.TrackerDispatcher
import app.checkout.events.SubmitDiscountCode as ApplyDiscountTrackingEvent
import app.checkout.events.ClickedRedeemCredits as RedeemCreditsTrackingEvent
import app.checkout.events.ClickedUnredeemCredits as UnRedeemCreditsTrackingEvent
import errors.errorMessage
import errors.trackError
import app.ui.base.BaseViewModel
import com.raldevio.android.api.network.models.ApiException.RaldevioError
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.User
import com.raldevio.android.domain.models.PurchaseInfo
import com.raldevio.android.domain.models.UserAwareData
import com.raldevio.android.domain.models.UserStatus
import com.raldevio.android.domain.models.extensions.NoPurchaseIdInfoException
import com.raldevio.android.domain.models.extensions.parseCartIsAlreadyBoughtPurchaseInfo
import com.raldevio.android.domain.usecase.checkout.ApplyDiscountCodeUseCase
import com.raldevio.android.domain.usecase.checkout.ApplyDiscountCodeUseCase2
import com.raldevio.android.domain.usecase.checkout.CheckoutCartReset
import com.raldevio.android.domain.usecase.checkout.InstallmentPlanSelection
import com.raldevio.android.domain.usecase.checkout.RefreshCheckoutCartUseCase
import com.raldevio.android.domain.usecase.checkout.exceptions.CartMissingFromCheckoutRepositoryException
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * The five private handlers are never called directly; they are passed as function references into
 * viewState, so the screen can only act through that object.
 */
class CheckoutChargesViewModel(
    private val checkoutRepository: CartStateStore,
    observeUserStatusUseCase: RefreshAccountUseCase,
    private val applyDiscountUseCase: ApplyDiscountCodeUseCase,
    private val removeDiscountUseCase: ApplyDiscountCodeUseCase2,
    private val redeemCreditsUseCase: RefreshCheckoutCartUseCase,
    private val unRedeemCreditsUseCase: CheckoutCartReset,
    private val selectInstallmentPlanUseCase: InstallmentPlanSelection,
    private val checkoutChargesMapper: Mapper<UserAwareData<Cart>, CheckoutChargesUIModel>,
    private val tracker: TrackerDispatcher,
    private val logger: Logger,
    private val resourcesInterface: ResourceProvider,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Lazy so the flow is fetched from savedStateHandle under the key "state_charges" on first
     * use, with null until the first mapped cart arrives.
     */
    private val chargesStateData: Lazy<MutableStateFlow<CheckoutChargesUIModel?>> = lazy {
        createChargesState()
    }

    /** Whether payment button should be enabled  */
    private val paymentButtonStateData: Lazy<MutableStateFlow<Boolean>> = lazy {
        createPaymentButtonState()
    }

    /** Event relay  */
    private val eventRelay = SingleLiveEvent<CheckoutChargesActions>()

    /** The view state to expose to UI components  */
    private val chargesViewState: CheckoutChargesState

    /** Call back from cart user status flowable  */
    private object CartUserStatusCombiner : BiFunction<Cart, UserStatus, UserAwareData<Cart>> {
        /**
         * Any status other than UserStatus.LoggedIn gives a null user, so the mapper receives the
         * cart with no user.
         */
        override fun apply(cart: Cart, userStatus: UserStatus): UserAwareData<Cart> {
            var user: User? = null
            if (userStatus is UserStatus.LoggedIn) {
                user = userStatus.user
            }

            return UserAwareData(user, cart)
        }
    }

    init {

        // We want to combine the user status and the cart to inform the charges model
        // The user is only set for logged in users
        addDisposable(
            Flowable.combineLatest(
                checkoutRepository.getPurchaseObservable(),
                observeUserStatusUseCase.execute(RefreshAccountUseCase.Parameters(false)),
                CartUserStatusCombiner
            )
                .subscribe(
                    {
                        getChargesStateLiveData().value = checkoutChargesMapper.map(it)
                    },
                    object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            logError(
                                logger,
                                "CheckoutChargesViewModel",
                                ChargesFlowableFailedException(throwable),
                                ChargesFlowableFailedException(throwable).message!!
                            )
                        }
                    }
                )
        )

        // Built after the subscription above is added; the flows are exposed read-only through
        // asStateFlow, so the UI cannot write them.
        chargesViewState = CheckoutChargesState(
            getChargesStateLiveData().asStateFlow(),
            getPaymentButtonState().asStateFlow(),
            eventRelay,
            ::onApplyDiscountClicked,
            ::onRemoveDiscountClicked,
            ::onRedeemCreditsClicked,
            ::onUnRedeemCreditsClicked,
            ::onInstallmentsOptionSelected
        )
    }

    private fun getChargesStateLiveData(): MutableStateFlow<CheckoutChargesUIModel?> {
        return chargesStateData.value
    }

    private fun getPaymentButtonState(): MutableStateFlow<Boolean> {
        return paymentButtonStateData.value
    }

    private fun createChargesState(): MutableStateFlow<CheckoutChargesUIModel?> {
        return savedStateHandle.getMutableStateFlow<CheckoutChargesUIModel?>("state_charges", null)
    }

    private fun createPaymentButtonState(): MutableStateFlow<Boolean> {
        return savedStateHandle.getMutableStateFlow("payment_button", false)
    }

    /**
     * Disables payment before checking the cart. With no stored cart nothing is tracked or sent.
     */
    private fun onApplyDiscountClicked(discountCode: String) {
        getPaymentButtonState().value = false
        val cart = checkoutRepository.cart
        if (cart != null) {
            tracker.dispatchTrack(ApplyDiscountTrackingEvent)
            addDisposable(
                applyDiscountUseCase
                    .applyDiscountCode(ApplyDiscountCodeUseCase.Parameters(discountCode))
                    .doFinally { this.enablePaymentAfterDiscount() }
                    .subscribe(
                        NoOpConsumer.getNoOpConsumer(),
                        object : Consumer<Throwable> {
                            override fun accept(throwable: Throwable) {
                                // Here `cart` is the snapshot read before the request. For
                                // example, a RaldevioError of another type, with code "SAVE10",
                                // stores that snapshot with discountCode "SAVE10". Any throwable
                                // that is not a RaldevioError goes to handleChargesError.
                                if (throwable is RaldevioError &&
                                    (throwable as RaldevioError).error.type != "CartAlreadyBought"
                                ) {
                                    // Errors other than an already bought cart keep the code on the cart
                                    throwable.trackError(tracker, FlowArea.CHECKOUT)
                                    checkoutRepository.saveCart(cart.copy(discountCode = discountCode))
                                } else {
                                    handleChargesError(throwable)
                                }
                            }
                        }
                    )
            )
        }
    }

    private fun enablePaymentAfterDiscount() {
        getPaymentButtonState().value = true
    }

    private fun onInstallmentsOptionSelected(installmentOptionId: String) {
        // Does nothing before the first charges model exists, or when the picked option is already
        // the selected one: no request, no button change.
        val chargesUiModel = getChargesStateLiveData().value ?: return

        val currentSelectedOption = chargesUiModel.selectedInstallmentOption
        if (currentSelectedOption?.id == installmentOptionId) {
            return
        }

        setPaymentButtonEnabled(false)
        // pendingInstallmentOptionId marks which option is loading until clearInstallmentLoading
        // resets it.
        getChargesStateLiveData().update {
            it?.copy(pendingInstallmentOptionId = installmentOptionId)
        }

        addDisposable(
            selectInstallmentPlanUseCase
                .execute(
                    InstallmentPlanSelection.Parameters(installmentOptionId)
                )
                .doFinally { this.clearInstallmentLoading() }
                .subscribe(
                    { this.ignoreInstallmentResult() },
                    Consumer<Throwable> { this.handleChargesError(it) }
                )
        )
    }

    private fun clearInstallmentLoading() {
        setPaymentButtonEnabled(true)
        getChargesStateLiveData().update {
            it?.copy(pendingInstallmentOptionId = null)
        }
    }

    private fun ignoreInstallmentResult() {
        // no-op
    }

    /**
     * Unlike the discount handlers, there is no check that a cart is stored before the request.
     */
    private fun onRedeemCreditsClicked() {
        getPaymentButtonState().value = false
        tracker.dispatchTrack(RedeemCreditsTrackingEvent)
        addDisposable(
            redeemCreditsUseCase.execute(RefreshCheckoutCartUseCase.Parameters(true))
                .observeOn(AndroidSchedulers.mainThread()) // its error sets the actions from the API's IO threads
                .doFinally { this.enablePaymentAfterRedeem() }
                .subscribe(
                    NoOpConsumer.getNoOpConsumer(),
                    Consumer<Throwable> { this.handleChargesError(it) }
                )
        )
    }

    private fun enablePaymentAfterRedeem() {
        getPaymentButtonState().value = true
    }

    private fun onRemoveDiscountClicked(discountCode: String) {
        val cart = checkoutRepository.cart
        if (cart != null) {
            // The remove use case is called only when the cart's discounts amount is above zero.
            // Otherwise the code is only cleared on the stored cart: with discounts 0L and code
            // "SAVE10", the cart is saved with discountCode null, and the button is not touched.
            if (cart.charges.discounts > 0L) {
                getPaymentButtonState().value = false
                addDisposable(
                    removeDiscountUseCase
                        .execute(ApplyDiscountCodeUseCase2.Parameters(discountCode))
                        .doFinally { this.enablePaymentAfterRemove() }
                        .subscribe(
                            NoOpConsumer.getNoOpConsumer(),
                            Consumer<Throwable> { this.handleChargesError(it) }
                        )
                )
            } else {
                checkoutRepository.saveCart(cart.copy(discountCode = null))
            }
        }
    }

    private fun enablePaymentAfterRemove() {
        getPaymentButtonState().value = true
    }

    private fun onUnRedeemCreditsClicked() {
        getPaymentButtonState().value = false
        tracker.dispatchTrack(UnRedeemCreditsTrackingEvent)
        addDisposable(
            unRedeemCreditsUseCase.execute(CheckoutCartReset.Parameters(true))
                .doFinally { this.enablePaymentAfterUnRedeem() }
                .subscribe(
                    NoOpConsumer.getNoOpConsumer(),
                    Consumer<Throwable> { this.handleChargesError(it) }
                )
        )
    }

    private fun enablePaymentAfterUnRedeem() {
        getPaymentButtonState().value = true
    }

    /**
     * A missing cart is logged, then still tracked and shown as a generic error below, since there
     * is no return after the log.
     */
    private fun handleChargesError(throwable: Throwable) {

        if (throwable is CartMissingFromCheckoutRepositoryException) {
            logError(logger, "CheckoutChargesViewModel", throwable, "Cart missing from checkout repository")
        }

        // For a CartAlreadyBought error the purchase info is parsed and sent as a
        // CartAlreadyBought action, and the method returns without tracking. If parsing throws
        // NoPurchaseIdInfoException, the catch is empty and control falls through to tracking and
        // ShowError.
        if ((throwable as? RaldevioError)?.error?.type == "CartAlreadyBought") {
            try {
                eventRelay.setValue(
                    CheckoutChargesActions.CartAlreadyBought((throwable as RaldevioError).parseCartIsAlreadyBoughtPurchaseInfo(logger))
                )
                return
            } catch (e: NoPurchaseIdInfoException) {
                // let's track and display a generic error
            }
        }

        throwable.trackError(tracker, FlowArea.CHECKOUT)
        // The message comes from errorMessage with the resource provider, so every non-handled
        // throwable ends as one ShowError action.
        eventRelay.setValue(
            CheckoutChargesActions.ShowError(throwable.errorMessage(resourcesInterface))
        )
    }

    /**
     * Writes only when the value differs from the current one. It is used by the installment flow
     * and by setCartLoading; the other handlers assign the value directly.
     */
    private fun setPaymentButtonEnabled(enabled: Boolean) {
        if (enabled != getPaymentButtonState().value) {
            getPaymentButtonState().value = enabled
        }
    }

    /**
     * Returns the single instance created in init, so every caller observes the same flows and
     * relay.
     */
    val viewState: CheckoutChargesState
        get() = chargesViewState

    /**
     * Inverts the flag: a loading cart blocks payment, and a loaded cart allows it.
     */
    fun setCartLoading(isCartLoading: Boolean) {
        setPaymentButtonEnabled(!isCartLoading)
    }


    /** One-off results of a charges action that the checkout screen reacts to. */
    sealed interface CheckoutChargesActions {
        /**
         * Holds the purchase info parsed from the CartAlreadyBought error, so the screen can route
         * to the existing purchase instead of showing a message.
         */
        data class CartAlreadyBought(val purchaseInfo: PurchaseInfo) : CheckoutChargesActions
        data class ShowError(val message: String) : CheckoutChargesActions
    }
}
