/*
 * Shows the confirmation screen for a purchase loaded by id from the navigation arguments, as a
 * RecyclerView of stacked adapters plus a Compose wallet footer. ConfirmationViewModel view states
 * drive the list: Loaded and Error rebuild it, UpdatedTicketStateToSuccess only refreshes the
 * existing purchase card. Its navigation events open trip details or URLs. The `purchase` and
 * `isGooglePayAvailable` fields are shared between the view-state path and the asynchronous
 * wallet-availability check, and either one can arrive first. Rx work is collected in one
 * CompositeDisposable cleared in onDestroy, and back, toolbar up and error-state trip taps all
 * reset the task to MainActivity.
 */
package com.raldevio.android.app.features.confirmation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.navigation.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import app.R
import account2.AuthDialogFragment
import com.raldevio.android.api.network.models.enums.TicketsState
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.trips.TripDetailsActivity
import com.raldevio.android.app.features.trips.models.PurchaseUIModel
import com.raldevio.android.app.managers.ActivityAttacher
import com.raldevio.android.app.managers.UrlNavigator
import com.raldevio.android.app.managers.TicketShareManager
import com.raldevio.android.tracking.trackables.notifications.DismissedNotificationConsent
import design.composables.GoogleWalletButton
import app.search.PurchaseUrlFactory
import dagger.hilt.android.AndroidEntryPoint
import app.binding.MainScreenBinding
import app.decoration.SectionSpacingDecoration
import app.ui.components.ColorPalettes
import extensions.runOnActiveContext
import extensions.setColor
import extensions.setPaddingHorizontal
import extensions.showFragmentIfAbsent
import listitems.FeedbackItem
import listitems.NotificationBanner
import listitems.PurchaseCardItem
import Fa.PurchaseDetailsComposeAdapter
import listitems.SignInItem
import app.logging.Logger
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import nl.dionsegijn.konfetti.xml.KonfettiView
import notification.NotificationViewModel
import app.notification.ClickEnableNotifications
import app.notification.ViewNotificationConsent
import app.notification.model.NotificationConsentLocation
import permissions.NotificationPermissions
import ticket.sheet.TicketSheet
import app.purchase.models.TicketUiModel
import app.tracking2.TrackerDispatcher
import viewutils.applyTopOffset
import ui.extensions.resolveDimensionAttr as resolveAttrDimension
import ui.extensions.getDimensionPixels as resolveDimension
import ui.extensions.setVisible
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class ConfirmationActivity : HiltConfirmationActivity() {

    private lateinit var binding: MainScreenBinding
    /**
     * Supplies purchaseId, purchaserEmail and rewardAtCart read in onCreate and
     * renderConfirmationList.
     */
    private val intentViewModel: ConfirmationActivityArgs by navArgs()

    private val confirmationViewModel: ConfirmationViewModel by viewModels()

    /**
     * Latest model from a Loaded or success view state; null before the first state and after
     * Error. The wallet-availability callback in onCreate reads it because that callback may fire
     * before any state arrives.
     */
    private var purchase: PurchaseUIModel? = null
    private val notificationsViewModel: NotificationViewModel by viewModels()

    @Inject
    lateinit var customTabsManager: UrlNavigator

    @Inject
    lateinit var tracker: TrackerDispatcher

    @Inject
    lateinit var googlePayManager: TicketShareManager

    /**
     * Stays false until googlePayManager.getPdfDocument() emits, and stays false if it errors,
     * which keeps the footer hidden.
     */
    private var isGooglePayAvailable = false
    /**
     * Holds the banner from the last render that included one, so updateNotificationsState can
     * change its visibility without rebuilding the list.
     */
    private var notificationBanner: NotificationBanner? = null
    private lateinit var requestNotificationsPermission: ActivityResultLauncher<String>

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var inAppReviewManager: ActivityAttacher

    /**
     * Holds the review timer and the wallet-availability subscription; clear() in onDestroy
     * disposes both, so a pending review timer never fires after destruction.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    @Inject
    lateinit var featureToggles: PurchaseUrlFactory

    /**
     * Enabled from creation, so every back press goes through navigateToMainActivity instead of
     * simply finishing this activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateToMainActivity()
        }
    }

    /**
     * Requires at least one ticket: first() throws on an empty list. The dialog is prefilled with
     * the purchase email and the first ticket's passenger names, and the tag keeps a second tap
     * from stacking another dialog.
     */
    private fun showAuthenticationDialog(purchase: PurchaseUIModel) {
        runOnActiveContext {
            val firstTicket = purchase.tickets.first().ticket
            val dialog = AuthDialogFragment.newInstance(
                false,
                purchase.userEmail,
                firstTicket.passengerFirstName,
                firstTicket.passengerLastName,
            )
            dialog.showFragmentIfAbsent(
                supportFragmentManager,
                "AuthenticationDialogFragment",
            )
        }
    }

    private fun openTripDetails(purchaseId: Long) {
        startActivity(TripDetailsActivity.create(
            this,
            purchaseId,
        ))
    }

    private fun openUrl(url: String?) {
        customTabsManager.openUrl(this, url)
    }

    /**
     * Each call starts its own 5-second timer, so a Loaded state with SUCCESS and a later success
     * update can each schedule a review attempt. observeOn the main executor makes
     * launchInAppReview run on the UI thread.
     */
    private fun requestInAppReview() {
        val delaySeconds = 5L
        logger.info(TAG, "Triggering in-app review logic in $delaySeconds seconds")
        val intentFlow = io.reactivex.rxjava3.core.Completable.timer(delaySeconds, TimeUnit.SECONDS)
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(androidx.core.content.ContextCompat.getMainExecutor(this)))
            .subscribe { launchInAppReview(this) }

        disposables.add(intentFlow)
    }

    private fun launchInAppReview(activity: Activity) {
        inAppReviewManager.attach(activity)
    }

    /**
     * Handles a later switch to a successful ticket state without rebuilding the list: it finds
     * the PurchaseCardItem inside the ConcatAdapter and turns off its loading state. If the
     * adapter is missing or has no card, it falls back to a full render.
     */
    private fun onTicketsStateUpdated(purchaseUIModel: PurchaseUIModel, isUserLoggedIn: Boolean) {
        val adapter = binding.recyclerView.adapter as ConcatAdapter?
        val purchaseCardItem = adapter?.adapters?.firstOrNull { it is PurchaseCardItem } as PurchaseCardItem?
        if (purchaseCardItem == null) {
            // The list was never rendered, so render it from scratch
            renderConfirmationList(purchaseUIModel, isUserLoggedIn)
            return
        }
        purchaseCardItem.setLoading(false)
        setupGoogleWalletFooterButton(purchaseUIModel)
        requestInAppReview()
    }

    /**
     * Rebuilds the whole adapter stack on every call, in this order: purchase card, optional
     * notification banner, purchase details, optional feedback, optional sign-in. A null model
     * means the error state, and then only the card, banner and details are added.
     */
    private fun renderConfirmationList(
        purchaseUIModel: PurchaseUIModel?,
        isUserLoggedIn: Boolean,
        purchaserEmail: String? = null,
    ) {
        // A null model counts as not delayed, so the error state also gets the normal title and
        // confetti.
        val isDelayed = purchaseUIModel?.isDelayed ?: false
        updateConfirmationTitle(isDelayed)

        val recyclerView = binding.recyclerView

        val adapter = ConcatAdapter()
        adapter.addAdapter(createPurchaseCardItem(purchaseUIModel, purchaserEmail))
        // The banner is added when the enabled value is true or not yet known (null), but is shown
        // only when true. Example: null adds a hidden banner that the enabled observer can later
        // reveal, while false leaves the banner out entirely.
        if (notificationsViewModel.state.enabled.value != false) {
            val showNotificationBanner = notificationsViewModel.state.enabled.value ?: false
            val banner = NotificationBanner(
                isVisible = showNotificationBanner,
                onNotificationToggled = ::showNotificationsPermissions,
                onClickedClose = ::onNotificationBannerDismissed,
            )
            notificationBanner = banner
            adapter.addAdapter(banner)
        }
        val rewardAtCart = intentViewModel.rewardAtCart
        adapter.addAdapter(
            PurchaseDetailsComposeAdapter(
                false,
                isUserLoggedIn = isUserLoggedIn,
                rewardAtCart = rewardAtCart,
                purchaseUIModel = purchaseUIModel,
                onTermsAndConditionsClicked = if (purchaseUIModel?.termsAndConditionsUrl != null) {
                    { openTermsAndConditions(purchaseUIModel) }
                } else null,
                onSignupClicked = { purchase -> onAuthenticationRequested(purchase) },
            ),
        )
        if (purchaseUIModel != null) {
            if (!purchaseUIModel.feedbackUrl.isNullOrEmpty()) {
                adapter.addAdapter(FeedbackItem(onFeedbackClicked = { onFeedbackClicked(purchaseUIModel) }))
            }

            if (!isUserLoggedIn) {
                val signInItem = SignInItem(
                    onSignInClicked = {
                        onSignInRequested(purchaseUIModel)
                    },
                )
                adapter.addAdapter(signInItem)
            }
        }
        setupGoogleWalletFooterButton(purchaseUIModel)

        recyclerView.adapter = adapter

        // The list is re-rendered on each Loaded or Error state, and this check keeps the spacing
        // decoration from being added again each time.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                SectionSpacingDecoration(
                    spacing = recyclerView.resources.getDimensionPixelSize(design.R.dimen.item_spacing),
                ),
            )
        }
    }

    private fun openTermsAndConditions(purchaseUIModel: PurchaseUIModel) {
        openUrl(purchaseUIModel.termsAndConditionsUrl)
    }

    private fun onAuthenticationRequested(purchase: PurchaseUIModel) {
        showAuthenticationDialog(purchase)
    }

    private fun onFeedbackClicked(
        purchaseUIModel: PurchaseUIModel,
    ) {
        confirmationViewModel.onFeedbackClicked(purchaseUIModel)
        openUrl(purchaseUIModel.feedbackUrl)
    }

    private fun onSignInRequested(purchase: PurchaseUIModel) {
        showAuthenticationDialog(purchase)
    }

    private fun createPurchaseCardItem(
        purchaseUIModel: PurchaseUIModel?,
        purchaserEmail: String?,
    ): PurchaseCardItem {
        // Without a model (error state) there is no purchase id to open, so the card's
        // trip-details tap resets to MainActivity on the trips tab instead of asking the view
        // model.
        return PurchaseCardItem(
            purchase = purchaseUIModel,
            purchaserEmail = purchaserEmail,
            onTripDetailsClicked = if (purchaseUIModel != null) {
                { confirmationViewModel.onTripDetailsClicked() }
            } else {
                { navigateToMainActivity(navigateToTripDetails = true) }
            },
        )
    }

    private fun onTicketPicked(selectedTicket: TicketUiModel) {
        addTicketToGoogleWallet(selectedTicket)
    }

    private fun onRestoredTicketPicked(selectedTicket: TicketUiModel) {
        addTicketToGoogleWallet(selectedTicket)
    }

    /**
     * Requires the ticket to carry a pass JWT; the !! throws if it is null.
     */
    private fun addTicketToGoogleWallet(selectedTicket: TicketUiModel) {
        val googlePassJwt = selectedTicket.ticket.googlePassJwt
        addJwtToGoogleWallet(googlePassJwt!!)
    }

    /**
     * Passes the JWT, this activity and the fixed request code to googlePayManager.sharePdf.
     */
    private fun addJwtToGoogleWallet(jwt: String) {
        googlePayManager.sharePdf(
            jwt,
            this,
            GOOGLE_PAY_ADD_TICKET_CODE,
        )
    }

    /**
     * Picks what to hand over in priority order: the purchase-wide JWT bundle, then the only
     * ticket's own JWT, otherwise a sheet where the user picks one ticket. An empty ticket list is
     * not size 1, so it also reaches the sheet.
     */
    private fun addPurchaseToGoogleWallet(purchaseUIModel: PurchaseUIModel) {
        if (purchaseUIModel.googlePayJwtTicketBundle != null) {
            addJwtToGoogleWallet(purchaseUIModel.googlePayJwtTicketBundle)
        } else if (purchaseUIModel.tickets.size == 1) { // single ticket for this trip
            val googlePassJwt = purchaseUIModel.tickets[0].ticket.googlePassJwt
            addJwtToGoogleWallet(googlePassJwt!!)
        } else {
            TicketSheet.showTicketSheet(
                activity = this,
                tickets = purchaseUIModel.tickets,
                onTicketSelected = { selectedTicket ->
                    onTicketPicked(
                        selectedTicket,
                    )
                },
            )
        }
    }

    /**
     * Called both from rendering and from the availability callback, so the footer reflects
     * whichever of the two arrives last. A null model hides the footer through the elvis branch.
     */
    private fun setupGoogleWalletFooterButton(purchaseUIModel: PurchaseUIModel?) {

        purchaseUIModel?.let {
            val isVisible = isGooglePayAvailable && it.isSavingTicketsToPhoneAllowed()
            binding.frameLayout.setVisible(isVisible)
            // The Compose content is set only once, so the button keeps the model passed on that
            // first call even when later renders pass a newer one.
            if (!walletButtonAdded && binding.frameLayout.isVisible) {
                binding.composeView.setContent {
                    composeGoogleWalletButton(it)
                }
                walletButtonAdded = true
            }
        } ?: { binding.frameLayout.setVisible(false) }()
    }

    /**
     * Guards the one-time setContent on the footer ComposeView.
     */
    private var walletButtonAdded = false

    @Composable
    private fun composeGoogleWalletButton(purchaseUIModel: PurchaseUIModel) {
        GoogleWalletButton(
            onClick = { onGoogleWalletButtonClicked(purchaseUIModel) },
            modifier = Modifier.fillMaxWidth(),
        )
    }

    private fun onGoogleWalletButtonClicked(purchaseUIModel: PurchaseUIModel) {
        addPurchaseToGoogleWallet(purchaseUIModel)
    }

    /**
     * Because every render calls this, confetti starts again on each re-render with a non-delayed
     * purchase.
     */
    private fun updateConfirmationTitle(isDelayed: Boolean) {
        if (!isDelayed) {
            binding.titleText.text = getText(R.string.confirmation_title)
            setupConfetti()
        } else {
            binding.titleText.text = getText(R.string.confirmation_title_delayed)
        }
    }

    private fun observeViewModel() {
        // Observing with this activity as the owner ties all three subscriptions to its lifecycle,
        // so no manual removal is needed.
        confirmationViewModel.viewState.observe(this) { state -> updateState(state) }
        confirmationViewModel.navigationEvents.observe(this) { action -> handleConfirmationAction(action) }
        notificationsViewModel.state.enabled.observe(this) { isEnabled ->
            updateNotificationsState(isEnabled)
        }
    }

    private fun updateState(state: ConfirmationViewModel.ViewState) {
        when (state) {
            is ConfirmationViewModel.ViewState.Loaded -> {
                purchase = state.purchaseUIModel
                renderConfirmationList(
                    state.purchaseUIModel,
                    state.isUserLoggedIn,
                )

                // Only a purchase that is already successful on first load asks for a review here;
                // a later switch to success goes through onTicketsStateUpdated.
                if (state.purchaseUIModel.ticketsState == TicketsState.SUCCESS) {
                    requestInAppReview()
                }
            }

            is ConfirmationViewModel.ViewState.UpdatedTicketStateToSuccess -> {
                purchase = state.purchaseUIModel
                onTicketsStateUpdated(state.purchaseUIModel, state.isUserLoggedIn)
            }

            is ConfirmationViewModel.ViewState.Error -> {
                // Clearing the stored model makes a late wallet-availability callback hide the
                // footer.
                purchase = null
                renderConfirmationList(null, state.isUserLoggedIn, state.purchaserEmail)
            }
        }
    }

    private fun handleConfirmationAction(action: ConfirmationViewModel.NavigationEvent) {
        when (action) {
            is ConfirmationViewModel.NavigationEvent.NavigateToTripDetails -> openTripDetails(action.purchaseId)
            is ConfirmationViewModel.NavigationEvent.ShowUrl -> openUrl(action.url)
        }
    }

    /**
     * Every emission of true is tracked as a consent view, including repeats. A banner is updated
     * only if one was created by a render.
     */
    private fun updateNotificationsState(isEnabled: Boolean) {
        if (isEnabled) {
            tracker.track(ViewNotificationConsent(NotificationConsentLocation.CONFIRMATION_PAGE))
        }
        notificationBanner?.updateVisibility(isEnabled)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener { navigateToMainActivity() }
            setOnMenuItemClickListener(::onMenuItemSelected)
        }
    }

    /**
     * Returns true for every item, so all menu clicks count as consumed.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_action) dismissNotificationBanner()
        return true
    }

    private fun dismissNotificationBanner() {
        confirmationViewModel.onHelpClicked()
    }

    /**
     * finishAffinity closes this activity's task stack, and CLEAR_TASK with NEW_TASK starts
     * MainActivity as the root of a fresh task. The extra selects the trips tab only when
     * requested.
     */
    private fun navigateToMainActivity(navigateToTripDetails: Boolean = false) {
        finishAffinity()
        val intent = MainActivity.createIntent(this)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        if (navigateToTripDetails) {
            intent.putExtra("startFragmentId", R.id.fragment_trips_tab)
        }

        startActivity(intent)
    }

    private fun showNotificationsPermissions() {
        requestNotificationPermission()
    }

    private fun onNotificationBannerDismissed() {
        tracker.track(DismissedNotificationConsent(NotificationConsentLocation.CONFIRMATION_PAGE))
        notificationsViewModel.state.onDismissClick()
    }

    /**
     * The click is tracked on every Android version, but the permission is requested only on API
     * 33 and up, where POST_NOTIFICATIONS is a runtime permission.
     */
    private fun requestNotificationPermission() {
        tracker.track(
            ClickEnableNotifications(
                notificationConsentLocation = NotificationConsentLocation.CONFIRMATION_PAGE,
            ),
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationsPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun setGooglePayAvailable(isAvailable: Boolean) {
        isGooglePayAvailable = isAvailable
    }

    /**
     * The negative action-bar-size offset moves the confetti view up by that height. doOnPreDraw
     * waits until the view is measured before emitting. Example: 48 particles per second for 2000
     * ms gives about 96 pieces, spread along the top edge from x 0.0 to 1.0, each living 3000 ms.
     */
    private fun setupConfetti() {
        binding.confettiView.applyTopOffset(-resolveAttrDimension(android.R.attr.actionBarSize))
        binding.confettiView.doOnPreDraw {
            (it as KonfettiView).start(
                Party(
                    angle = -80,
                    spread = 90,
                    speed = 1f,
                    maxSpeed = 3f,
                    size = listOf(Size(30, 2.5f)),
                    colors = ColorPalettes.getPrimaryColors(this),
                    shapes = listOf(Shape.Rectangle(0.3f)),
                    timeToLive = 3000L,
                    fadeOutEnabled = true,
                    position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0)),
                    emitter = nl.dionsegijn.konfetti.core.emitter.Emitter(
                        EMMITTER_DURATION_2,
                        TimeUnit.MILLISECONDS,
                    ).perSecond(EMMITTING_MF),
                ),
            )
        }
    }

    companion object {
        private const val TAG = "ConfirmationActivity"
        /**
         * Request code handed to sharePdf with each JWT.
         */
        private const val GOOGLE_PAY_ADD_TICKET_CODE = 1000
        private const val EMMITTER_DURATION_2 = 2000L
        private const val EMMITTING_MF = 48
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is set to edge-to-edge before any content is
        // attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.apply {
            val horizontalPadding = this@ConfirmationActivity.resolveDimension(R.dimen.confirmation_horizontal_padding)
            setPaddingHorizontal(horizontalPadding)
        }

        binding.composeView.setColor()

        // Assigned here, before any list render can create a banner whose toggle would read this
        // lateinit launcher.
        requestNotificationsPermission =
            NotificationPermissions.requestNotificationsPermission(
                this,
                notificationsViewModel,
                tracker,
                NotificationConsentLocation.CONFIRMATION_PAGE,
            )

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Pairs with saveTicketState in onSaveInstanceState: after recreation the sheet gets a
        // fresh selection callback bound to this new activity instance.
        if (savedInstanceState != null) {
            TicketSheet.restoreTicketSheet(
                activity = this,
                savedInstanceState = savedInstanceState,
                onTicketSelected = { selectedTicket -> onRestoredTicketPicked(selectedTicket) },
            )
        }

        // Runs before observeViewModel, so the first view state it produces is delivered once the
        // observers are attached.
        confirmationViewModel.loadCachedPurchase(
            intentViewModel.purchaseId,
            intentViewModel.purchaserEmail,
        )

        setupToolbar()
        observeViewModel()
        customTabsManager.initialize(this)

        // Success stores the flag and re-applies the footer to whatever purchase is current,
        // possibly null. Errors are ignored, so availability stays false.
        val testGoogleWalletDisposable =
            googlePayManager.getPdfDocument().subscribe(
                {
                    setGooglePayAvailable(it)
                    setupGoogleWalletFooterButton(purchase)
                },
                {},
            )
        disposables.add(testGoogleWalletDisposable)
    }

    override fun onDestroy() {
        // Releases the custom-tabs manager before the Rx subscriptions are cleared.
        customTabsManager.dispose(this)
        disposables.clear()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Runs before super so the sheet's state is in the bundle the system saves.
        TicketSheet.saveTicketState(this, outState)
        super.onSaveInstanceState(outState)
    }
}
