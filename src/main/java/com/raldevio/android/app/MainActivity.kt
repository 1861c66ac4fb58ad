/*
 * Hosts the bottom-navigation screen: it inflates the binding, wires the nav controller to the
 * bottom bar and dispatches one tracking event for each tracked tab destination. Intents built by
 * the companion factory carry a start tab, an optional loyalty push event, an authentication flag
 * with an email, or an error message, and onCreate and onNewIntent read these back. Branch
 * sessions start in onStart until the referral callback has run once, and a new intent flagged for
 * Branch re-initialises one. Auth state and the logout flag survive recreation through saved
 * state, and an in-app update flow, started on first creation, offers a restart snackbar once it
 * is ready.
 */
package com.raldevio.android.app

import analytics.EnrollmentModel
import analytics.HomeTabViewed
import analytics.OnboardingTabViewed
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.NavigationUI
import app.analytics.ReferrerTrackable
import app.core.BranchReferralProcessor
import com.raldevio.android.app.deeplinking.DeeplinkDispatcher
import com.raldevio.android.app.features.loyalty.LoyaltyDialogViewModel
import com.raldevio.android.app.features.profile.AuthStateSource.AuthState
import com.raldevio.android.app.features.profile.ProfileViewModel
import com.raldevio.android.app.features.trips.TripsViewModel
import com.raldevio.android.app.features.trips.TripsViewModel.DeeplinkArgs
import com.raldevio.android.app.managers.ActivityResultManager
import com.raldevio.android.app.managers.UrlNavigator
import loading.LoadingOverlay
import com.raldevio.android.R
import com.raldevio.voicesearch.MivoNixState as MivoNixLiveDataState
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import ai.prompt.AssistantSettings
import dagger.hilt.android.AndroidEntryPoint
import app.binding.BottomNavBinding
import events.BuyFromProfileViewed
import extensions.findNavHostFragment
import extensions.getExternalReferrer
import extensions.makeSnackbarWithAction
import extensions.makeThemedSnackbar
import io.branch.referral.Branch
import javax.inject.Inject
import dagger.Lazy
import app.logging.Logger
import app.loyalty2.LoyaltyEmptyMarker
import app.device.LocaleProvider
import loyalty.LoyaltyEvent
import app.snackbar.ThemeColor
import app.tracking2.TrackerDispatcher

@AndroidEntryPoint
class MainActivity : CoreActivity() {

    @Inject
    lateinit var customTabsManager: UrlNavigator

    @Inject
    lateinit var tracker: TrackerDispatcher

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var inAppUpdateManager: ActivityResultManager

    /**
     * Held lazily, so the dispatcher is only resolved when the Branch callback has non-blank
     * referring params to send.
     */
    @Inject
    lateinit var deeplinkDispatcher: Lazy<DeeplinkDispatcher>

    @Inject
    lateinit var localeProvider: LocaleProvider

    @Inject
    lateinit var appFeatures: AssistantSettings

    @Inject
    lateinit var mivoNixLiveDataState: MivoNixLiveDataState

    private val tripsViewModel: TripsViewModel by viewModels()

    private val profileViewModel: ProfileViewModel by viewModels()

    private val loyaltyViewModel: LoyaltyDialogViewModel by viewModels()

    private lateinit var binding: BottomNavBinding
    /**
     * Both are written in onSaveInstanceState and read back in onCreate, so a logout seen before
     * recreation is not lost.
     */
    private var profileState: AuthState? = null
    private var hasUserLoggedOut: Boolean = false
    private var updateLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * Set by the Branch callback, and checked in onStart so that a session is started only until
     * the first callback arrives.
     */
    private var branchInitStatus: Boolean = false

    // Turns the Branch referring params into a deeplink and tracks the external referrer
    private val branchCallback = Branch.BranchReferralInitListener { obj, error ->
        if (error != null) {
            logger.error(TAG, "Branch sdk ${error.message}")
        } else {
            logger.debug(TAG, "Branch sdk : %s", "$obj")

            // Copies each key of the referring params object into a map; a null object leaves the
            // map empty.
            val map: MutableMap<String, Any> = mutableMapOf()
            obj?.keys()?.forEach {
                map[it] = obj.get(it)
            }
            val referringParams: String =
                BranchReferralProcessor.processReferringParams(map, tracker)
            // A blank result from the processor means there is no deeplink, so nothing is
            // dispatched.
            if (referringParams.isNotBlank()) {
                deeplinkDispatcher.get().dispatch(this, Uri.parse(referringParams))
            }
            val referrer = getExternalReferrer()
            if (referrer != null) {
                tracker.dispatchTrack(ReferrerTrackable(referrer))
            }
        }
        // Set on both the error and the success path, so a failed init is not retried in onStart
        // either.
        branchInitStatus = true
    }

    /**
     * Only a fresh launch with the flag set asks for the dialog. For example,
     * createAuthenticationIntent(ctx, null) sets the flag without an email extra, which yields
     * ShowAuthenticationEmailDescription(null), while a recreated activity always gets None.
     */
    private fun parseAuthenticationArgs(savedInstanceState: Bundle?): DeeplinkArgs {
        val deeplinkArgs: DeeplinkArgs =
            if (savedInstanceState == null && intent.getBooleanExtra(KEY_FORCE_AUTHENTICATION_DIALOG, false)) {
                if (intent.hasExtra(KEY_EMAIL_FOR_AUTHENTICATION)) {
                    DeeplinkArgs.ShowAuthenticationEmailDescription(intent.getStringExtra(KEY_EMAIL_FOR_AUTHENTICATION))
                } else {
                    DeeplinkArgs.ShowAuthenticationEmailDescription(null)
                }
            } else {
                DeeplinkArgs.None
            }
        return deeplinkArgs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is drawn edge to edge from the first frame.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            profileState = savedInstanceState.getParcelable<Parcelable>("profileState") as? AuthState
            hasUserLoggedOut = savedInstanceState.getBoolean("hasUserLoggedOut", false)
        }

        // The binding must exist before the overlay, observer and navigation setup below, since
        // each of them reads its views.
        binding = BottomNavBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupVoiceSearchCheckoutLoadingOverlay()
        observeProfileState()
        setupBottomNavigation()

        val deeplinkArgs: DeeplinkArgs = parseAuthenticationArgs(savedInstanceState)
        tripsViewModel.handleDeeplink(deeplinkArgs)

        // The listener is registered before startInAppUpdate, so a flow that completes early still
        // reaches showUpdateSnackbar.
        inAppUpdateManager.setResultListener {
            logger.info(TAG, "Update ready to install")
            showUpdateSnackbar()
        }

        // Skipped on recreation, so the update request, the push event and the tab selection are
        // not replayed after a configuration change.
        if (savedInstanceState == null) {
            startInAppUpdate()
            val intent: Intent = getIntent()
            handleIntentExtras(intent)
        }

        val intent2: Intent = getIntent()
        // Checked on every creation, so the snackbar appears again after recreation for as long as
        // the intent keeps the extra.
        if (intent2.hasExtra("errorMessage")) {
            val root: ConstraintLayout = binding.root
            val errorMessage: String = getIntent().getStringExtra("errorMessage")!!
            root.makeThemedSnackbar(errorMessage, anchorViewId = R.id.error_snackbar_anchor)
        }
    }

    override fun onDestroy() {
        customTabsManager.dispose(this)
        inAppUpdateManager.release()
        updateLauncher?.unregister()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the later getIntent calls, including the Branch init in
        // onStart, see the newest data.
        setIntent(intent)

        // A Branch session is re-initialised only when the extra is true and Branch is enabled;
        // the forced-new-session extra is put on the intent before reInit.
        if (intent.hasExtra(BRANCH_INTENT) && intent.getBooleanExtra(BRANCH_INTENT, false)) {
            if (appFeatures.isBranchEnabled()) {
                setIntent(intent.putExtra("branch_force_new_session", true))
                Branch.sessionBuilder(this).withCallback(branchCallback).reInit()
            }
        }

        handleIntentExtras(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the update flow is launched again each time the activity
        // returns to the foreground.
        inAppUpdateManager.launchFlow(this, IN_APP_UPDATE_REQUEST_CODE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("profileState", this.profileState)
        outState.putBoolean("hasUserLoggedOut", this.hasUserLoggedOut)
        outState.putBoolean(KEY_BRANCH_INITIALIZED, this.branchInitStatus)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        if (!branchInitStatus && appFeatures.isBranchEnabled()) {
            val intent: Intent? = getIntent()
            val uri: Uri? = intent?.data
            // The intent's data URI, which may be null, is handed to Branch, and the result
            // arrives in branchCallback.
            Branch.sessionBuilder(this).withCallback(branchCallback).withData(uri).init()
        }
        customTabsManager.initialize(this)
    }

    private fun handleIntentExtras(intentArg: Intent) {
        val hasPushEvent: Boolean = intentArg.hasExtra(KEY_PUSH_EVENT_PARCELABLE)
        if (hasPushEvent) {
            val parcelableExtra: Parcelable? =
                intentArg.getParcelableExtra(KEY_PUSH_EVENT_PARCELABLE)
            // The extra must be a LoyaltyEvent; any other type fails the forced cast.
            loyaltyViewModel.onPushEvent((parcelableExtra as? LoyaltyEvent)!!)
        }
        if (intentArg.hasExtra(KEY_START_DESTINATION)) {
            // Selecting the menu item drives navigation through the NavigationUI wiring; the
            // onboarding tab is only the fallback when the extra cannot be read as an int.
            binding.bottomNavigation
                .setSelectedItemId(intentArg.getIntExtra(KEY_START_DESTINATION, R.id.fragment_onboarding_tab))
        }
    }

    private fun setupBottomNavigation() {
        val navController: NavController = findNavHostFragment(R.id.fragmentContainer)
        val profileMenuItem: MenuItem? = binding.bottomNavigation.menu.findItem(R.id.navigation_profile)

        // The profile tab is shown, with its title and icon, only when the assistant is Disabled;
        // otherwise it is hidden.
        if (appFeatures.availability == AssistantSettings.Availability.Disabled) {
            profileMenuItem?.setVisible(true)
            profileMenuItem?.setTitle(getString(R.string.profile_tab_title))
            profileMenuItem?.setIcon(ResourcesCompat.getDrawable(resources, R.drawable.ic_tab_bar_profile, null))
        } else {
            profileMenuItem?.setVisible(false)
        }

        val bottomNavView: BottomNavigationView = binding.bottomNavigation
        NavigationUI.setupWithNavController(bottomNavView, navController)
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            private var previous: Int? = null

            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                val id: Int = destination.id
                // Each tracked destination sends one event, and the buy-from-profile destination
                // also refreshes the new-purchases status; any other destination sends nothing.
                if (id == R.id.fragment_onboarding_tab) {
                    tracker.dispatchTrack(OnboardingTabViewed)
                } else if (id == R.id.navigation_trips) {
                    tracker.dispatchTrack(EnrollmentModel)
                } else if (id == R.id.fragment_home_tab) {
                    tracker.dispatchTrack(HomeTabViewed)
                } else if (id == R.id.buy_from_profile) {
                    tracker.dispatchTrack(BuyFromProfileViewed)
                    tripsViewModel.updateNewPurchasesStatus()
                } else if (id == R.id.navigation_profile) {
                    tracker.dispatchTrack(LoyaltyEmptyMarker.instance)
                }
                this.previous = destination.id
                // An empty reselect listener means tapping the current tab again does nothing, so
                // it does not trigger a fresh navigation.
                binding.bottomNavigation.setOnItemReselectedListener { }
            }
        })
        val badgeLive: LiveData<Boolean> = tripsViewModel.getNewTrips()
        // Tied to the activity lifecycle, so badge updates stop once the activity is destroyed.
        badgeLive.observe(this,
            Observer { hasNewTrips -> updateBadge(hasNewTrips) })
    }

    private fun updateBadge(visible: Boolean) {
        // getOrCreateBadge reuses the same badge on the trips tab, so repeated updates only toggle
        // its visibility.
        val badgeDrawable: BadgeDrawable = binding.bottomNavigation.getOrCreateBadge(R.id.fragment_trips_tab)
        badgeDrawable.setBackgroundColor(ThemeColor.ERROR.resolveColor(this))
        badgeDrawable.setVisible(visible)
    }

    private fun observeProfileState() {
        val authState = profileViewModel.authState
        authState.observe(this, Observer { state ->
            onProfileStateChanged(state)
        })
    }

    // Leaving the logged-in state for another one means the user logged out
    private fun onProfileStateChanged(state: AuthState?) {
        if (state != profileState) {
            if (profileState is AuthState.LoggedIn) {
                hasUserLoggedOut = true
            }
        }
        profileState = state
    }

    private fun setupVoiceSearchCheckoutLoadingOverlay() {
        binding.composeView.apply {
            // Keeps the composition alive until the view tree's lifecycle is destroyed, instead of
            // disposing it when the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AnimatedVisibility(
                    visible = mivoNixLiveDataState.proceedingToCartLive.observeAsState().value == true
                ) {
                    LoadingOverlay()
                }
            }
        }
    }

    private fun showUpdateSnackbar() {
        val navHostFragmentView: FragmentContainerView = binding.fragmentContainer
        val messageValue: String = getString(R.string.update_ready_message)
        val actionLabel: String = getString(R.string.update_restart_action)
        // The restart action hands control back to the update manager through register().
        navHostFragmentView.makeSnackbarWithAction(
            message = messageValue,
            actionText = actionLabel,
            duration = -2,
            anchorView = binding.separatorView
        ) { inAppUpdateManager.register() }
    }

    private fun startInAppUpdate() {
        // The launcher is registered during onCreate, because activity results must be registered
        // before the activity is started; a cancelled update unregisters the flow.
        updateLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_CANCELED) {
                inAppUpdateManager.unregister()
            }
        }
        val launcher = updateLauncher
        // The launcher was assigned just above, so the forced non-null access holds.
        inAppUpdateManager.launchWithLauncher(this, launcher!!, IN_APP_UPDATE_REQUEST_CODE)
    }

    companion object IntentFactory {
        private const val TAG = "MainActivity"

        private const val IN_APP_UPDATE_REQUEST_CODE = 206100

        /**
         * Opens the trips tab with the authentication flag; the email extra is added only when it
         * is non-null, which is the case parseAuthenticationArgs checks with hasExtra.
         */
        fun createAuthenticationIntent(context: Context, authenticationEmail: String?): Intent {
            val intent: Intent = createIntent(context, R.id.fragment_trips_tab)
            intent.putExtra(KEY_FORCE_AUTHENTICATION_DIALOG, true)
            if (authenticationEmail != null) {
                intent.putExtra(KEY_EMAIL_FOR_AUTHENTICATION, authenticationEmail)
            }
            return intent
        }

        private const val KEY_FORCE_AUTHENTICATION_DIALOG = "forceAuthenticationDialog"

        private const val KEY_EMAIL_FOR_AUTHENTICATION = "emailForAuthentication"

        private const val KEY_PUSH_EVENT_PARCELABLE = "pushEvent"

        private const val KEY_START_DESTINATION = "startFragmentId"

        private const val BRANCH_INTENT = "branch_intent"

        private const val KEY_BRANCH_INITIALIZED = "branchInitStatus"

        /**
         * Builds an intent with no start tab, so onCreate shows the message without selecting a
         * tab.
         */
        fun createErrorIntent(context: Context, errorMessage: String): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("errorMessage", errorMessage)
            return intent
        }

        /**
         * With no arguments, the intent selects the onboarding tab and carries no push event.
         */
        fun createIntent(
            context: Context,
            startFragmentId: Int = R.id.fragment_onboarding_tab,
            pushEvent: LoyaltyEvent? = null,
        ): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(KEY_START_DESTINATION, startFragmentId)
            if (pushEvent != null) {
                intent.putExtra(KEY_PUSH_EVENT_PARCELABLE, pushEvent)
            }
            return intent
        }
    }
}
