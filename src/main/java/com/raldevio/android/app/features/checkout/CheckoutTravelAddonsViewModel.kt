/*
 * Drives the checkout travel add-ons screen by watching the store's cart stream, fetching the
 * add-ons available for the cart and turning each cart emission into a view state. Until that
 * fetch settles, whether it succeeds or fails, every cart maps to Loading, and afterwards each
 * cart maps to Loaded. Taps on an add-on toggle it through the select or unselect use case.
 * Failures and link taps go out as one-time effects.
 */
package com.raldevio.android.app.features.checkout

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import app.checkout.model.CheckoutTravelAddonsUIModel
import app.resources3.ResourceProvider
import app.logging.Logger
import app.rx.NoOpConsumer
import app.rx.doOnFirstAction
import app.search.CartStateStore
import app.state.SingleLiveEvent
import app.tracking2.TrackerDispatcher
import errors.errorMessage
import errors.trackError
import app.analytics.steps.FlowArea
import app.functions.Mapper
import app.ui.base.BaseViewModel
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Ancillary
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.PurchaseInfo
import com.raldevio.android.domain.models.extensions.NoPurchaseIdInfoException
import com.raldevio.android.domain.models.extensions.parseCartIsAlreadyBoughtPurchaseInfo
import com.raldevio.android.domain.usecase.checkout.AncillaryCartReplacement
import com.raldevio.android.domain.usecase.checkout.AncillaryCartUpdate
import com.raldevio.android.domain.usecase.checkout.GetCartUseCase
import com.raldevio.android.domain.usecase.checkout.exceptions.CartMissingFromCheckoutRepositoryException
import app.checkout.events.SelectAncillary as AncillarySelected
import app.checkout.events.UnselectAncillary as AncillaryUnselected
import kotlinx.parcelize.Parcelize
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

internal class CheckoutTravelAddonsViewModel(
    private val checkoutRepository: CartStateStore,
    private val getAvailableAncillariesUseCase: GetCartUseCase,
    private val selectAncillaryUseCase: AncillaryCartUpdate,
    private val unselectAncillaryUseCase: AncillaryCartReplacement,
    private val mapper: Mapper<Cart, CheckoutTravelAddonsUIModel>,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: TrackerDispatcher,
    private val resourcesInterface: ResourceProvider,
    private val logger: Logger
) : BaseViewModel() {

    /**
     * One-shot actions for the screen, sent through a SingleLiveEvent rather than kept in the
     * saved view state.
     */
    sealed interface Effect {
        data class ProceedToConfirmation(val purchaseInfo: PurchaseInfo) : Effect
        data class ShowError(val message: String) : Effect
        data class ShowUrl(val url: String) : Effect
    }

    /**
     * Parcelable so the state can be stored in the SavedStateHandle and restored after process
     * recreation.
     */
    sealed interface ViewState : Parcelable {
        @Parcelize
        data object Loading : ViewState

        @Parcelize
        data class Loaded(val uiModel: CheckoutTravelAddonsUIModel) : ViewState
    }

    /**
     * Lazy, so the saved LiveData is looked up on first use, and the adapter below is its first
     * reader.
     */
    private val viewState by lazy { createViewState() }
    private val effects = SingleLiveEvent<Effect>()

    val ancillaryAdapter =
        CheckoutTravelAddonsState(
            viewState = viewState,
            effects = effects,
            onAncillaryClicked = ::onAncillaryClicked,
            onLinkClicked = ::onLinkClicked
        )

    /**
     * Must stay above the init block: initializers run in declaration order, so a later
     * initializer would overwrite a true set synchronously during subscription.
     */
    private var ancillariesLoaded = false

    init {
        addDisposable(
            checkoutRepository.purchaseObservable
                .doOnFirstAction(::fetchAncillaries)
                .observeOn(AndroidSchedulers.mainThread()) // the cart is set from the API's IO threads
                .subscribe(
                    {
                        // Until the add-on fetch settles, any cart keeps the screen in Loading;
                        // after that, each emission is mapped to a fresh Loaded state.
                        if (ancillariesLoaded) viewState.value = ViewState.Loaded(mapper.map(it))
                        else viewState.value = ViewState.Loading
                    },
                    {
                        logger.logError(TAG, it, "Error observing cart at Checkout")
                    }
                )
        )
    }

    private fun fetchAncillaries(cart: Cart) {
        addDisposable(
            getAvailableAncillariesUseCase
                .execute(GetCartUseCase.CartIdParameters(cartId = cart.id))
                .subscribe(
                    {
                        // The flag is set before storing the add-ons, so if the store re-emits the
                        // cart, the observer in init maps it to Loaded rather than Loading.
                        ancillariesLoaded = true
                        checkoutRepository.setAvailableAncillaries(it)
                    },
                    { error ->
                        ancillariesLoaded = true
                        // On failure no new cart is pushed from here, so the current cart is
                        // rendered directly; with no cart, the state is left unchanged.
                        checkoutRepository.cart?.let { cartValue ->
                            viewState.value = ViewState.Loaded(mapper.map(cartValue))
                        }

                        logger.logError(TAG, error, "Error fetching ancillaries")
                        error.trackError(tracker, FlowArea.CHECKOUT)
                    }
                )
        )
    }

    private fun createViewState() =
        savedStateHandle.getLiveData<ViewState>(VIEW_STATE_KEY, ViewState.Loading)

    private fun onAncillaryClicked(ancillaryId: String) {
        logger.debug(TAG, "Ancillary clicked: $ancillaryId")

        val selectedCart = checkoutRepository.cart
        // Only the current cart's available add-ons are searched, so a null cart, missing
        // ancillaries or an unknown id makes the tap do nothing.
        val ancillary = selectedCart
            ?.ancillaries
            ?.available
            ?.find { it.id == ancillaryId }

        if (ancillary != null) {
            // A non-null ancillary implies the cart and its ancillaries were non-null, so the
            // assertions hold; with selectedIds ["a1"], tapping a1 unselects it and tapping a2
            // selects it.
            if (selectedCart!!.ancillaries!!.selectedIds.contains(ancillary.id)) unselectAncillary(
                ancillary
            )
            else selectAncillary(ancillary)
        }
    }

    private fun selectAncillary(ancillary: Ancillary) {
        tracker.track(AncillarySelected(ancillary.category))
        // The success value is discarded, so the screen changes only through cart emissions
        // observed in init.
        addDisposable(
            selectAncillaryUseCase.execute(
                AncillaryCartUpdate.Parameters(
                    ancillaryId = ancillary.id,
                    shouldKeepCurrentCartData = true
                )
            ).subscribe(NoOpConsumer.getNoOpConsumer(), ::handleError)
        )
    }

    private fun unselectAncillary(ancillary: Ancillary) {
        tracker.track(AncillaryUnselected(ancillary.category))
        addDisposable(
            unselectAncillaryUseCase.execute(
                AncillaryCartReplacement.Parameters(
                    shouldKeepCurrentCartData = true,
                    ancillaryId = ancillary.id
                )
            ).subscribe(NoOpConsumer.getNoOpConsumer(), ::handleError)
        )
    }

    private fun handleError(throwable: Throwable) {
        // A missing cart is only logged here and still falls through to tracking and the generic
        // error message.
        if (throwable is CartMissingFromCheckoutRepositoryException) logger.logError(
            TAG,
            throwable,
            "Cart missing from checkout repository"
        )

        // If the cart was already bought and the purchase info parses, the user goes to
        // confirmation and tracking is skipped; without a purchase id, the generic error path
        // runs.
        if ((throwable as? ApiException.RaldevioError)?.error?.type == "CartAlreadyBought") {
            try {
                val purchaseInfo = (throwable as ApiException.RaldevioError).parseCartIsAlreadyBoughtPurchaseInfo(logger)
                effects.value = Effect.ProceedToConfirmation(purchaseInfo)
                return
            } catch (_: NoPurchaseIdInfoException) {
                // Ignore, show error message
            }
        }

        throwable.trackError(tracker, FlowArea.CHECKOUT)
        effects.value = Effect.ShowError(throwable.errorMessage(resourcesInterface))
    }

    private fun onLinkClicked(url: String) {
        // Link taps are forwarded as a one-time effect for the screen to open.
        effects.value = Effect.ShowUrl(url)
    }

    companion object {
        private const val TAG = "CheckoutTravelAddonsViewModel"

        private const val VIEW_STATE_KEY = "travel_addons"
    }
}
