package com.raldevio.android.app.startup

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.onboarding.OnboardingActivity
import com.raldevio.android.app.startup.StartupDispatcherViewModel.Destination
import dagger.Lazy
import extensions.getExternalReferrer
import javax.inject.Inject
import app.logging.Logger
import loyalty.LoyaltyEvent
import app.di4.ViewIds
import app.prefs2.PreferencesStore
import app.analytics.ReferrerTrackable
import app.tracking2.TrackerDispatcher

/**
 * StartupDispatcherActivity installs the splash screen and has the responsibility of choosing
 * and launching the suitable destination based on the state of the app (Onboarding).
 */
class StartupDispatcherActivity : StartupActivityBase() {

    /**
     * A boolean value to store and initialize the initial value of the property
     * needed to skip onboarding for this app launch.
     */
    private val skipOnboarding: Boolean by lazy {
        // A missing extra reads as false, so ordinary launches always go through the preference
        // check.
        intent.getBooleanExtra("skip_onboarding", false)
    }

    /** The [StartupDispatcherViewModel] to decide where to navigate to after the splash screen. */
    private val viewModel: StartupDispatcherViewModel by viewModels()

    @Inject
    lateinit var appPreferences: Lazy<PreferencesStore>

    @Inject
    lateinit var tracker: Lazy<TrackerDispatcher>

    @Inject
    lateinit var logger: Lazy<Logger>

    private lateinit var splashScreen: SplashScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        // Install SplashScreen API
        splashScreen = installSplashScreen()

        // The splash screen library requires installSplashScreen to run before super.onCreate;
        // moving it later breaks the splash theme handoff.
        super.onCreate(savedInstanceState)

        // The condition is polled while drawing, and isReady always returns true, so the splash
        // stays until this activity finishes after navigating.
        splashScreen.setKeepOnScreenCondition { isReady() }

        // Dispatch the referrer.
        val referrerId: String? = getExternalReferrer()
        // The referrer is tracked only when one is present; a null referrer sends nothing.
        if (referrerId != null) {
            tracker.get().dispatchTrack(ReferrerTrackable(referrerId))
        }

        // Call the [decideDestination] function from the ViewModel to determine the next screen to navigate to.
        viewModel.decideDestination(skipOnboarding)

        // Collect the outcome of [decideDestination] and react to it in the UI layer.
        // Observe the [destination] LiveData and update the UI layer accordingly.
        viewModel.destination.observe(this) {
            // The observer is tied to this activity's lifecycle, so a destination is handled only
            // while the activity is at least started.
            navigate(this, it)
        }
    }

    companion object {

        /**
         * Condition for keeping the splash screen on screen.
         *
         * @return always true
         */
        private fun isReady(): Boolean {
            return true
        }

        /** Starts the screen for the given [destination] and finishes the [activity]. */
        private fun navigate(activity: StartupDispatcherActivity, destination: Destination) {
            // Both branches fall through to finish below, so every destination replaces this
            // screen.
            when (destination) {
                is Destination.ShowOnboarding -> activity.startActivity(
                    OnboardingActivity.createIntent(activity)
                )
                is Destination.ShowMain -> {
                    // Without a "startFragmentId" extra, main opens at
                    // ViewIds.defaultStartFragmentId.
                    val startFragmentId =
                        activity.intent.getIntExtra(
                            "startFragmentId",
                            ViewIds.defaultStartFragmentId
                        )
                    // The safe cast passes null when "pushEvent" is absent or holds a Parcelable
                    // that is not a LoyaltyEvent.
                    activity.startActivity(
                        MainActivity.createIntent(
                            activity,
                            startFragmentId,
                            activity.intent.getParcelableExtra<Parcelable>("pushEvent") as? LoyaltyEvent
                        )
                    )
                }
            }
            // Finishing keeps this dispatcher off the back stack, so back from the next screen
            // does not return here.
            activity.finish()
        }
    }
}
