/*
 * Shows a checkout cart as one scrolling list and starts the payment the cart calls for. The
 * activity-scoped CheckoutViewModel emits UiState, and render turns each state into section
 * updates through showCheckout. Payment states start Adyen drop-in, navigate to the Spreedly form
 * or launch the Yuno activity, and results from drop-in and Yuno go back into the same view model.
 * The charges and add-on view models send purchase info or errors back the same way.
 * CheckoutUIModelHolder keeps the adapters built for the current view so later states update them
 * in place, and startedPayment keeps one-shot actions from running twice for the same state
 * instance.
 */
package com.raldevio.android.app.features.checkout

import account2.AuthDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import adapters.SingleItemComposeRecyclerViewAdapter
import androidx.recyclerview.widget.ConcatAdapter
import app.binding.ConstraintListBinding
import app.checkout.seats.CheckoutFragmentBase
import app.credits.DepartureHeader
import app.credits.SummaryMode
import app.device.LocaleProvider
import app.logging.Logger
import app.money.DollarCentsConverter
import app.search.CartStateStore
import app.selection.ChargesComposeAdapter
import app.selection.CheckoutLoyaltyLoggedOutAdapter
import app.selection.CheckoutPassengersComposeAdapter
import app.selection.CheckoutSeatSelectionAdapter
import app.selection.CheckoutTravelAddonsAdapter
import app.tracking2.TrackerDispatcher
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInResult
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.DropInConfiguration
import com.raldevio.android.app.features.checkout.CheckoutViewModel.UiState
import com.raldevio.android.app.managers.CoroutineDownloader
import com.raldevio.android.app.managers.UrlNavigator
import com.raldevio.android.app.payment.AdyenDropInService
import com.raldevio.android.app.payment.DropInErrorJsonAdapter
import com.raldevio.android.app.payment.yuno.YunoPaymentActivity
import com.raldevio.android.app.features.results.models.TripLegUIModel
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.PassengerQuestion
import com.raldevio.android.domain.models.PurchaseInfoJsonAdapter
import com.squareup.moshi.Moshi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.CheckoutDestination
import pricing.PriceFormatter
import resources.R

/**
 * The checkout screen: the trip, passengers, seats, add-ons, credits and charges in one list, and the hand-off
 * to the payment provider the cart names (Adyen drop-in, Spreedly form or Yuno).
 */
@AndroidEntryPoint
class CheckoutFragment : CheckoutFragmentBase<ConstraintListBinding>() {
    @Inject lateinit var customTabsManager: UrlNavigator
    @Inject lateinit var googleServicesManager: CoroutineDownloader
    @Inject lateinit var localeProvider: LocaleProvider
    @Inject lateinit var logger: Logger
    @Inject lateinit var moshi: Moshi
    @Inject lateinit var tracker: TrackerDispatcher
    /**
     * Supplies the cart's currency to showPriceChange, which needs a cart to be set whenever a
     * price change is shown: the `!!` throws otherwise.
     */
    @Inject lateinit var checkoutRepository: CartStateStore

    /**
     * Activity-scoped, so PassengerQuestionsDialogFragment, which also takes CheckoutViewModel
     * from the activity, shares this instance, and its passenger updates reach this screen's
     * uiState.
     */
    private val viewModel: CheckoutViewModel by activityViewModels()
    /**
     * Scoped to this fragment, unlike viewModel; its view state drives the charges section and its
     * actions arrive in onViewCreated.
     */
    private val chargesViewModel: CheckoutChargesViewModel by viewModels()
    private val travelAddonsViewModel: CheckoutTravelAddonsViewModel by viewModels()
    /**
     * Replaced in onViewCreated, so adapters from an earlier view are never reused.
     */
    private var model: CheckoutUIModelHolder = CheckoutUIModelHolder()
    /**
     * Compared by identity in render; only payment states and Idle states carrying a price change
     * are stored here.
     */
    private var startedPayment: UiState? = null

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val dropInLauncher = DropIn.registerForDropInResult(this, DropInCallback { result ->
        when (result) {
            is DropInResult.Finished -> {
                // The finished result is tried as purchase info first; when parsing throws or
                // yields null, the same text is read as a drop-in error instead.
                val purchaseInfo = runCatching { PurchaseInfoJsonAdapter(moshi).fromJson(result.result) }.getOrNull()
                if (purchaseInfo != null) viewModel.handlePurchaseInfo(purchaseInfo)
                else viewModel.handleDropInError(DropInErrorJsonAdapter(moshi).fromJson(result.result))
            }
            is DropInResult.Error ->
                if (result.reason == USER_CANCELED) viewModel.cancelPendingPayment()
                else viewModel.handleDropInError(null)
            is DropInResult.CancelledByUser -> viewModel.cancelPendingPayment()
            // A null result changes nothing.
            null -> Unit
        }
    })

    /**
     * The Yuno activity's result code and data go to the view model as they come, with no reading
     * here.
     */
    private val yunoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.handleActivityResult(it.resultCode, it.data)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ConstraintListBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps only the last checkout model and drops the adapters, because they belonged to the
        // destroyed RecyclerView; with passengers null, the next showCheckout builds the list
        // anew.
        model = CheckoutUIModelHolder(model.checkout)
        // The LiveData hands its current value to each new view, which is why render guards
        // one-shot actions with startedPayment.
        viewModel.uiState.observe(viewLifecycleOwner) { render(it) }
        // An already bought cart goes down the same path as a finished payment,
        // handlePurchaseInfo.
        chargesViewModel.viewState.actions.observe(viewLifecycleOwner) { action ->
            when (action) {
                is CheckoutChargesViewModel.CheckoutChargesActions.CartAlreadyBought -> viewModel.handlePurchaseInfo(action.purchaseInfo)
                is CheckoutChargesViewModel.CheckoutChargesActions.ShowError -> Toast.makeText(requireContext(), action.message, Toast.LENGTH_SHORT).show()
            }
        }
        // Observed with the view's lifecycle, so effects stop when the view is destroyed; URLs
        // open through the same navigator the terms link uses.
        travelAddonsViewModel.ancillaryAdapter.effects.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is CheckoutTravelAddonsViewModel.Effect.ProceedToConfirmation -> viewModel.handlePurchaseInfo(effect.purchaseInfo)
                is CheckoutTravelAddonsViewModel.Effect.ShowError -> Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
                is CheckoutTravelAddonsViewModel.Effect.ShowUrl -> customTabsManager.openUrl(requireActivity(), effect.url)
            }
        }
    }

    /**
     * Sections and the loading flag update for every state, including replays; only the one-shot
     * actions after the identity check are skipped.
     */
    private fun render(state: UiState) {
        state.displayedCheckoutModel?.let { showCheckout(it) }
        // True only for Loading and UpdatingCart; every other state, errors included, clears the
        // charges section's loading.
        chargesViewModel.setCartLoading(state is UiState.Loading || state is UiState.UpdatingCart)
        // A payment state or price change replayed to a recreated view (same instance) does not start the payment or show the change again.
        if (state === startedPayment) return
        // An Idle state without a price change is not stored and, in the when below, does nothing;
        // with one, it is stored and the sheet opens once.
        if (state is UiState.AdyenPayment || state is UiState.SpreedlyPayment || state is UiState.YunoPayment || state is UiState.Idle && state.priceChange != null) startedPayment = state
        when (state) {
            is UiState.Idle -> state.priceChange?.let(::showPriceChange)
            is UiState.AdyenPayment -> DropIn.startPayment(
                requireContext(),
                dropInLauncher,
                state.adyenPaymentMethods,
                DropInConfiguration.Builder(localeProvider.locale, Environment.TEST, getString(R.string.adyen_client_key))
                    .setAmount(Amount(state.billedTotals.currency, state.billedTotals.amount))
                    .setEnableRemovingStoredPaymentMethods(state.shouldAllowStorePaymentMethod)
                    .build(),
                AdyenDropInService::class.java,
            )
            is UiState.SpreedlyPayment -> navigate(
                CheckoutDestinations.toSpreedlyPayment(
                    state.billedTotals, state.purchaserName, state.purchaserEmail,
                    state.origin, state.destination, state.numberOfPassengers,
                )
            )
            is UiState.YunoPayment ->
                yunoLauncher.launch(YunoPaymentActivity.createIntent(requireContext(), state.checkoutSession, state.countryCode))
            is UiState.Error -> Toast.makeText(requireContext(), state.message, Toast.LENGTH_LONG).show()
            is UiState.ValidationError -> state.message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
            is UiState.BillingCountryChangeError -> Toast.makeText(requireContext(), state.message, Toast.LENGTH_LONG).show()
            else -> Unit
        }
    }

    /** The cart costs more than the price last seen (the voice assistant's): the price-change sheet, in the cart's currency. */
    private fun showPriceChange(priceChange: CheckoutViewModel.PriceChange) {
        // Every figure on the sheet uses the cart's currency, not one carried by the price change.
        val currency = checkoutRepository.cart!!.charges.currency
        fun format(amount: Double) = PriceFormatter.format(DollarCentsConverter.dollarsToCents(amount), currency)
        // Arguments go in the order total, subtotal, taxes, fees, each converted from a decimal
        // amount to cents before formatting.
        PriceChangeBottomSheetDialogFragment.newInstance(format(priceChange.cartTotal), format(priceChange.cartSubtotal), format(priceChange.cartTaxes), format(priceChange.cartFees))
            .show(parentFragmentManager, "PriceChangeBottomSheetDialogFragment")
    }

    /** Builds the list once, then hands each section its new model. */
    private fun showCheckout(checkout: app.checkout.model.CheckoutUIModel) {
        // Stored before anything else, so click handlers that read model.checkout later, such as
        // terms and trip details, see the newest model.
        model.checkout = checkout
        val passengers = model.passengers
        // No passengers adapter means the list has not been built for this view yet.
        if (passengers == null) {
            val passengersAdapter = CheckoutPassengersComposeAdapter(checkout.passengersSection, object : CheckoutPassengersComposeAdapter.ItemClickListener {
                override fun onItemClick(position: Int) = openPassengerQuestions(position)
            })
            // The reward is shown only when the checkout has no user info; otherwise the adapter
            // gets null.
            val loyaltyAdapter = CheckoutLoyaltyLoggedOutAdapter(checkout.cartReward.takeIf { !checkout.hasCheckoutUserInfo() }) {
                AuthDialogFragment.newInstance(true).show(parentFragmentManager, "AuthenticationDialogFragment")
            }
            // List order: one header per trip leg in leg order, then passengers, seats when
            // present, add-ons, loyalty and charges.
            val adapters = checkout.tripDetails.legs.map(::TripLegAdapter).toMutableList<androidx.recyclerview.widget.RecyclerView.Adapter<*>>()
            adapters += passengersAdapter
            // Seats are added only if the first model of this view has a seat section; otherwise
            // model.seats stays null, and later seat models find no adapter to update.
            checkout.seatSelectionUIModel?.let { seats ->
                adapters += CheckoutSeatSelectionAdapter(seats) { vehicle ->
                    navigate(CheckoutDestinations.toSeatSelection(cartPassengers(), vehicle))
                }.also { model.seats = it }
            }
            // Starts from the add-ons view state's current value, or Loading when there is none,
            // then follows that view state for this view; only String items reach
            // onAncillaryClicked, and other clicks are ignored.
            adapters += CheckoutTravelAddonsAdapter(
                travelAddonsViewModel.ancillaryAdapter.viewState.value ?: CheckoutTravelAddonsViewModel.ViewState.Loading,
                travelAddonsViewModel.ancillaryAdapter.onLinkClicked,
            ) { item -> (item as? String)?.let(travelAddonsViewModel.ancillaryAdapter.onAncillaryClicked) }.also { addons ->
                travelAddonsViewModel.ancillaryAdapter.viewState.observe(viewLifecycleOwner) { addons.setItem(it) }
            }
            adapters += loyaltyAdapter
            // The payment button passes its opt-in flags straight to confirmCheckout; the terms
            // link reads the model at click time, so it follows updates.
            adapters += ChargesComposeAdapter(
                chargesViewModel.viewState,
                onPaymentButtonClicked = { optInsChecked -> viewModel.confirmCheckout(optInsChecked) },
                onTermsClicked = { model.checkout?.termsAndConditionsUrl?.let { customTabsManager.openUrl(requireActivity(), it) } },
            )
            binding.recyclerView.adapter = ConcatAdapter(adapters)
            // Stored after the ConcatAdapter is set, which marks the list as built for later
            // states.
            model.passengers = passengersAdapter
            model.loyalty = loyaltyAdapter
        } else {
            // Updates only passengers, seats and loyalty in place; leg headers keep the legs they
            // were built with, while add-ons and charges follow their own view models.
            passengers.setItem(checkout.passengersSection)
            checkout.seatSelectionUIModel?.let { model.seats?.setItem(it) }
            model.loyalty?.setCreditsReward(checkout.cartReward.takeIf { !checkout.hasCheckoutUserInfo() })
        }
    }

    /** A cart leg's departure header; a tap on it (its details chip) opens the leg's details. */
    private inner class TripLegAdapter(leg: TripLegUIModel) : SingleItemComposeRecyclerViewAdapter<TripLegUIModel>(leg) {
        /**
         * Every leg is accepted as an item.
         */
        override fun isValidItem(item: TripLegUIModel) = true

        /**
         * The clickable modifier comes before padding, so the padded area also takes the tap; the
         * details destination gets the current model's terms URL.
         */
        @Composable
        override fun ItemComposable(item: TripLegUIModel) = DepartureHeader(item.departureHeader, null, SummaryMode.SUMMARY_WITH_DETAILS, null, null,
            Modifier.clickable { navigate(CheckoutDestinations.toTripDetails(item, model.checkout?.termsAndConditionsUrl)) }
                .padding(start = dimensionResource(R.dimen.horizontal_spacing), top = dimensionResource(R.dimen.horizontal_spacing)))
    }

    /**
     * Keeps only CartPassenger entries, and gives an empty array before any model is shown.
     */
    private fun cartPassengers(): Array<CartPassenger> =
        model.checkout?.passengers.orEmpty().filterIsInstance<CartPassenger>().toTypedArray()

    /**
     * The position comes from the passengers adapter's click; with no model shown yet, the tap
     * does nothing.
     */
    private fun openPassengerQuestions(position: Int) {
        val checkout = model.checkout ?: return
        navigate(
            CheckoutDestinations.toPassengerQuestions(
                position,
                cartPassengers(),
                checkout.passengerQuestions.filterIsInstance<PassengerQuestion>().toTypedArray(),
                checkout.operatorsRequiringPhoneNumber.toTypedArray(),
            )
        )
    }

    /**
     * All navigation on this screen passes here, so seat selection, Spreedly, trip details and
     * passenger questions are each skipped while the current destination lacks their action.
     */
    private fun navigate(destination: CheckoutDestination) {
        val navController = findNavController()
        // A destination already open (a repeated state emission) is not pushed twice.
        if (navController.currentDestination?.getAction(destination.actionId) != null) navController.navigate(destination)
    }

    private companion object {
        /** The reason drop-in gives when the shopper closes it (DropIn.ERROR_REASON_USER_CANCELED). */
        const val USER_CANCELED = "Canceled by user"
    }

    /** The sections built for the current view, kept so later states update them in place. */
    private class CheckoutUIModelHolder(
        var checkout: app.checkout.model.CheckoutUIModel? = null,
        var passengers: CheckoutPassengersComposeAdapter? = null,
        var seats: CheckoutSeatSelectionAdapter? = null,
        var loyalty: CheckoutLoyaltyLoggedOutAdapter? = null,
    )
}
