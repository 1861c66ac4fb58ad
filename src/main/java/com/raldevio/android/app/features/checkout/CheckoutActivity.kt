/*
 * This activity runs the checkout flow. It reads its intent arguments to choose one of three
 * CheckoutViewModel entry points, then renders each emitted UiState by toggling the Compose
 * loading view, the error view and the included toolbar frame. It also carries out one-off
 * ViewEffects such as opening a web checkout, navigating to confirmation or finishing. renderState
 * writes isBackPressEnabled and the back callback reads it, so the latest state decides whether a
 * back press is dropped, turned into a retry or passed on. The companion builds intents whose
 * extra keys match the argument names read in onCreate.
 */
package com.raldevio.android.app.features.checkout

import extensions.findNavHostFragment
import extensions.runOnActiveContext
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.navArgs
import appcompat.R as AppCompatR
import account2.AuthDialogFragment
import app.checkout.seats.CheckoutActivityArgs
import coil.request.ErrorResult
import coil.request.ImageRequest
import com.raldevio.android.app.features.checkout.CheckoutViewModel.UiState
import com.raldevio.android.app.features.checkout.CheckoutViewModel.ViewEffect
import com.raldevio.android.app.managers.UrlNavigator
import com.raldevio.android.app.payment.yuno.YunoSdkInitializer
import com.raldevio.android.domain.models.CreditsReward
import com.raldevio.android.domain.models.SearchParameters
import app.checkout.compose.CheckoutLoadingView
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ScreenBinding
import designsystem.ErrorIllustration
import javax.inject.Inject
import resources.R
import app.tracking2.TrackerDispatcher
import app.checkout.events.ViewProcessingPayment as CheckoutTrackingEvent
import viewutils.loadWithoutRespectingCacheHeaders
import ui.extensions.setVisible

/**
 * Activity that hosts the checkout screen.
 */
@AndroidEntryPoint
class CheckoutActivity : HiltCheckoutActivity() {
    /**
     * Inflated in onCreate. The back callback and renderState both read it, so neither may run
     * before onCreate sets it.
     */
    private lateinit var binding: ScreenBinding

        /** Opens web checkout URLs in custom tabs. */
        @Inject lateinit var customTabsManager: UrlNavigator

        @Inject lateinit var tracker: TrackerDispatcher

        /** Yuno payment SDK initializer. */
        @Inject lateinit var yunoInitializer: YunoSdkInitializer

        /**
         * Assigned in onCreate from the nav host fragment and only used by navigateToConfirmation.
         */
        private lateinit var navController: NavController

        /**
         * Parses the intent extras into CheckoutActivityArgs on first access, which happens in
         * onCreate.
         */
        private val argsViewModel by navArgs<CheckoutActivityArgs>()
        private val viewModel by viewModels<CheckoutViewModel>()

        /**
         * Resolves the theme's homeAsUpIndicator each time it is read and returns its resource id.
         * It serves as the default up icon in updateToolbar. If the attribute does not resolve,
         * the id stays 0.
         */
        private val resolveNavigationIconAttr: Int
            get() {
                val typedValue = TypedValue()
                getTheme().resolveAttribute(AppCompatR.attr.homeAsUpIndicator, typedValue, true)
                return typedValue.resourceId
            }

        /**
         * False while purchase details load, while payment is processing and while the
         * price-change sheet is shown; every other state sets it back to true.
         */
        private var isBackPressEnabled: Boolean = true

        /**
         * Registered enabled. It picks an action from which container is visible: error view shown
         * means retry, Compose view shown while Loading means a normal back, Compose view shown in
         * any other state means retry, and neither shown means a normal back.
         */
        private val backPressCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@CheckoutActivity.runOnActiveContext {
                        // Returning here consumes the press and drops it, so the user cannot leave
                        // during payment processing or the price confirmation.
                        if (!isBackPressEnabled) {
                            return@runOnActiveContext
                        }

                        if (!binding.errorView.isVisible) {
                            if (binding.composeView.isVisible) {
                                if (viewModel.uiState.value is UiState.Loading) {
                                    // The callback disables itself so the dispatcher passes the
                                    // press to the next handler instead of calling this callback
                                    // again. It re-enables afterwards so later presses come back
                                    // here.
                                    isEnabled = false
                                    onBackPressedDispatcher.onBackPressed()
                                    isEnabled = true
                                } else {
                                    // Outside Loading the Compose view is showing a payment or
                                    // cart state, and back reloads through the view model instead
                                    // of leaving.
                                    viewModel.retryLoad()
                                }
                            } else {
                                isEnabled = false
                                onBackPressedDispatcher.onBackPressed()
                                isEnabled = true
                            }
                        } else {
                            // While the error view is visible, back behaves like its retry button.
                            viewModel.retryLoad()
                        }
                    }
                }
            }

        override fun onCreate(savedInstanceState: Bundle?) {
            enableEdgeToEdge()
            super.onCreate(savedInstanceState)
            // Runs before the observers are attached, so the Yuno SDK is ready before any
            // YunoPayment state can be rendered.
            yunoInitializer.initialize()
            binding = ScreenBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // Must follow setContentView, because the nav host fragment exists only once the
            // layout is inflated.
            navController = this.findNavHostFragment(R.id.nav_host_fragment)

            // Bound to this lifecycle owner, so the callback is removed when the activity is
            // destroyed.
            onBackPressedDispatcher.addCallback(this, backPressCallback)

            // Starts with no login button and no user info until the first state arrives.
            updateToolbar(HeaderState.Empty)

            observeViewModel()

            // True only on a fresh launch. After recreation, such as a rotation,
            // savedInstanceState is non-null and the view model is told this is not the first run.
            val isCheckoutFromSearch = savedInstanceState == null
            // Search parameters take priority, then a cart with a known price, then a cart alone.
            // For example, newIntent(context, "c1", 1500) reaches initializeCheckoutWithPrice with
            // 1500, while newIntent(context, "c1", null) stores -1 and reaches initializeCheckout.
            when {
                argsViewModel.searchParams != null -> {
                    viewModel.launchCheckoutFromSearch(argsViewModel.searchParams!!, isCheckoutFromSearch)
                }
                argsViewModel.cartId != null && argsViewModel.lastPriceSeen != -1L -> {
                    viewModel.initializeCheckoutWithPrice(
                        cartId = argsViewModel.cartId!!,
                        isFirstRun = isCheckoutFromSearch,
                        lastPrice = argsViewModel.lastPriceSeen,
                    )
                }
                argsViewModel.cartId != null -> {
                    viewModel.initializeCheckout(argsViewModel.cartId!!, isCheckoutFromSearch)
                }
                else -> {
                    throw RuntimeException("No data to open the CheckoutActivity")
                }
            }

            // Paired with dispose in onDestroy.
            customTabsManager.initialize(this)

            // Gets the uiState stream directly; renderState only decides whether this view is
            // visible.
            binding.composeView.setContent { CheckoutLoadingView(viewModel.uiState) }
        }

        override fun onDestroy() {
            customTabsManager.dispose(this)
            super.onDestroy()
        }

        private fun observeViewModel() {
            // Both observers are lifecycle-bound, so states and effects are delivered only while
            // the activity is started.
            viewModel.uiState.observe(this) { state -> renderState(state) }
            viewModel.effects.observe(this) { action -> handleAction(action) }
        }

        /**
         * Every branch sets the visibility of the Compose view, the error view and the included
         * frame, along with the back flag, so nothing carries over from the previous state.
         */
        private fun renderState(state: UiState) {
            val toolbarModel = state.resolveCheckoutUiModel()
            when (state) {
                is UiState.Loading -> {
                    // Applies the default checkout title first. When no checkout model exists yet,
                    // the second call replaces it with the loading title.
                    updateToolbar(toolbarModel)
                    if (state.checkoutModel == null) {
                        binding.composeView.setVisible(true)
                        updateToolbar(toolbarModel, R.string.checkout_loading_title)
                    } else {
                        binding.composeView.setVisible(false)
                    }
                    binding.includedToolbar.frame.setVisible(true)
                    binding.errorView.setVisible(false)
                    isBackPressEnabled = true
                }
                is UiState.SpreedlyPayment,
                is UiState.AdyenPayment,
                is UiState.UpdatingCart,
                is UiState.YunoPayment -> {
                    binding.composeView.setVisible(true)
                    binding.includedToolbar.frame.setVisible(true)
                    binding.errorView.setVisible(false)
                    // The four payment-entry states share the payment title. The tracking event is
                    // sent each time one of them is rendered.
                    updateToolbar(toolbarModel, R.string.payment_title)
                    isBackPressEnabled = true
                    tracker.dispatchTrack(CheckoutTrackingEvent)
                }
                is UiState.LoadingPurchaseDetails -> {
                    binding.composeView.setVisible(true)
                    binding.includedToolbar.frame.setVisible(true)
                    binding.errorView.setVisible(false)
                    isBackPressEnabled = false
                    // Passing null removes the up arrow, which matches the blocked back press.
                    updateToolbar(toolbarModel, R.string.processing_payment_title, null)
                    tracker.dispatchTrack(CheckoutTrackingEvent)
                }
                is UiState.ProcessingPayment -> {
                    binding.composeView.setVisible(true)
                    binding.includedToolbar.frame.setVisible(true)
                    binding.errorView.setVisible(false)
                    isBackPressEnabled = false
                    updateToolbar(toolbarModel, R.string.processing_payment_title, null)
                    tracker.dispatchTrack(CheckoutTrackingEvent)
                }
                is UiState.PaymentError -> {
                    // The error states hide both the toolbar and the included frame, so the error
                    // view fills the screen.
                    binding.toolbar.setVisible(false)
                    showError(
                        state.title,
                        state.message,
                        state.shouldGoBackToSearch,
                    )
                    binding.errorView.setVisible(true)
                    binding.composeView.setVisible(false)
                    isBackPressEnabled = true
                    binding.includedToolbar.frame.setVisible(false)
                }
                is UiState.SpreedlyTimeoutError -> {
                    binding.toolbar.setVisible(false)
                    binding.errorView.setError(
                        state.title,
                        state.message,
                        state.buttonText,
                        ErrorIllustration.TIMEOUT,
                    ) {
                        // The timeout button resets the view model to its idle state instead of
                        // reloading.
                        viewModel.resetToIdleState()
                    }
                    binding.errorView.setVisible(true)
                    binding.composeView.setVisible(false)
                    binding.includedToolbar.frame.setVisible(false)
                    isBackPressEnabled = true
                }
                is UiState.ConfirmPriceChange -> {
                    // Every container is hidden and back is blocked while the price-change sheet
                    // asks the user to confirm.
                    binding.toolbar.setVisible(false)
                    binding.errorView.setVisible(false)
                    binding.composeView.setVisible(false)
                    isBackPressEnabled = false
                    binding.includedToolbar.frame.setVisible(false)
                    showPriceChangeDialog(state)
                }
                else -> {
                    // Any other state hides all content and re-enables back.
                    updateToolbar(toolbarModel)
                    binding.composeView.setVisible(false)
                    binding.includedToolbar.frame.setVisible(false)
                    binding.errorView.setVisible(false)
                    isBackPressEnabled = true
                }
            }
        }

        private fun handleAction(action: ViewEffect) {
            when (action) {
                is ViewEffect.NavigateToWebCheckout -> customTabsManager.openUrl(this, action.url)
                is ViewEffect.NavigateToConfirmationPage ->
                    navigateToConfirmation(action.purchaseId, action.purchaserEmail, action.rewardAtCart)
                is ViewEffect.ShowLoginSuccessfulMessage ->
                    Toast.makeText(this, getString(R.string.login_successful_message, action.email), Toast.LENGTH_SHORT).show()
                // Ends the activity without setting a result.
                ViewEffect.DismissEffect -> finish()
            }
        }

        /**
         * By default it uses the checkout title and the theme's up icon. It is called once per
         * rendered state, so every toolbar property is set again each time.
         */
        private fun updateToolbar(
            toolbarModel: HeaderState,
            titleId: Int = R.string.checkout_title,
            navigationIcon: Int? = resolveNavigationIconAttr,
        ) =
            with(binding.toolbar) {
                setVisible(true)
                setTitle(titleId)
                if (navigationIcon != null) {
                    setNavigationIcon(navigationIcon)
                    // Up clicks go through the dispatcher, so backPressCallback and its rules
                    // handle them.
                    setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
                } else {
                    this.navigationIcon = null
                }
                // Only the LogInButton header shows the login item. UserInfo shows the user's
                // initial or photo instead.
                when (toolbarModel) {
                    is HeaderState.Empty -> {
                        menu.findItem(R.id.action_login).isVisible = false
                        hideUserToolbarInfo()
                    }
                    is HeaderState.LogInButton -> {
                        menu.findItem(R.id.action_login).isVisible = true
                        hideUserToolbarInfo()
                    }
                    is HeaderState.UserInfo -> {
                        menu.findItem(R.id.action_login).isVisible = false
                        updateUserToolbar(toolbarModel)
                    }
                }
                // The listener is reassigned on every call. It stays the same method reference.
                setOnMenuItemClickListener(::onMenuItemClick)
            }

        /**
         * Returns true for every item, so every menu click is consumed, even ones that are not
         * login.
         */
        private fun onMenuItemClick(item: MenuItem): Boolean =
            with(item) {
                if (itemId == R.id.action_login) {
                    showAuthentication()
                }
                true
            }

        private fun showAuthentication() {
            // The dialog is shown only through runOnActiveContext.
            runOnActiveContext(
                block = {
                    AuthDialogFragment.newInstance(true)
                        .show(supportFragmentManager, "AuthenticationDialogFragment")
                }
            )
        }

        private fun showPriceChangeDialog(state: UiState.ConfirmPriceChange) {
            // The tag check stops a second sheet from stacking when the same state is delivered
            // again, for example when the observer redelivers it after recreation.
            if (supportFragmentManager.findFragmentByTag("PriceChangeBottomSheetDialogFragment") != null) {
                return
            }

            PriceChangeBottomSheetDialogFragment.newInstance(
                    state.formattedNewTotal,
                    state.formattedSubtotal,
                    state.formattedTaxes,
                    state.formattedFees,
                )
                .show(supportFragmentManager, "PriceChangeBottomSheetDialogFragment")
        }

        /**
         * With no photo URL, it shows the first character of userName, which must be non-empty
         * because first() throws on an empty string.
         */
        private fun updateUserToolbar(toolbarModel: HeaderState.UserInfo) =
            with(binding) {
                when {
                    toolbarModel.photoUrl == null -> {
                        titleText.text = toolbarModel.userName.first().toString()
                        titleText.setVisible(true)
                        logoImage.setVisible(false)
                    }
                    else -> {
                        titleText.setVisible(false)
                        logoImage.setVisible(true)
                        // If the photo fails to load, the image is hidden and the initial is
                        // shown, as in the no-photo case.
                        logoImage.loadWithoutRespectingCacheHeaders(toolbarModel.photoUrl) {
                            listener(
                                object : ImageRequest.Listener {
                                    override fun onError(request: ImageRequest, result: ErrorResult) {
                                        logoImage.setVisible(false)
                                        titleText.text = toolbarModel.userName.first().toString()
                                        titleText.setVisible(true)
                                    }
                                }
                            )
                        }
                    }
                }
            }

        /**
         * The button's behaviour depends on shouldGoBackToResults, which is passed through to
         * onErrorRetry.
         */
        private fun showError(title: String, message: String, shouldGoBackToResults: Boolean) {
            binding.errorView.setError(
                title,
                message,
                getString(R.string.error_button),
                errorButtonAction = { onErrorRetry(shouldGoBackToResults) },
            )
        }

        private fun onErrorRetry(shouldGoBackToResults: Boolean) {
            if (shouldGoBackToResults) {
                // Result code that tells the caller to go back to the results.
                setResult(99)
                finish()
            } else {
                // Otherwise it reloads and keeps the user on checkout.
                viewModel.retryLoad()
            }
        }

        /**
         * It navigates to the confirmation destination and then finishes, so checkout does not
         * stay behind it.
         */
        private fun navigateToConfirmation(
            purchaseId: Long,
            purchaserEmail: String?,
            rewardAtCart: CreditsReward?,
        ) {
            navController.navigate(
                CheckoutDestinations.toConfirmationPage(
                    purchaseId = purchaseId,
                    purchaserEmail = purchaserEmail,
                    rewardAtCart = rewardAtCart
                )
            )
            finish()
        }

        private fun hideUserToolbarInfo() =
            with(binding) {
                titleText.setVisible(false)
                logoImage.setVisible(false)
            }

        /**
         * Each builder sets only the extras for its case. Those extras decide which branch
         * onCreate takes.
         */
        companion object IntentBuilder {
            fun createIntent(context: Context, searchParameters: SearchParameters): Intent =
                Intent(context, CheckoutActivity::class.java).apply {
                    putExtra("searchParams", searchParameters)
                }

            fun createIntentForCart(context: Context, cartId: String): Intent =
                Intent(context, CheckoutActivity::class.java).apply {
                    putExtra("cartId", cartId)
                }

            fun newIntent(
                context: Context,
                cartId: String,
                lastPriceSeen: Long?,
            ): Intent =
                Intent(context, CheckoutActivity::class.java).apply {
                    putExtra("cartId", cartId)
                    // A null price is stored as -1L, the value onCreate treats as no price seen.
                    putExtra("lastPriceSeen", lastPriceSeen ?: -1L)
                }
        }
    }
