/*
 * Shows the onboarding screens one at a time in a single fragment container and moves between them
 * on actions from the navigation view model. On a fresh start it records the onboarding view event
 * and shows the start fragment. A ShowAnalyticsConsent action swaps in the consent fragment, and
 * that screen's DismissDialog action is passed back to the navigation view model as
 * onAnalyticsConsentFinished. A FinishOnboarding action opens the pending deep link or the main
 * screen, then closes this activity.
 */
package com.raldevio.android.app.features.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentContainerBinding
import app.device.CoroutineDispatcherProvider
import app.logging.Logger
import app.tracking2.TrackerDispatcher
import ui.FragmentAnimations
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.deeplinking.DeeplinkDispatcher
import com.raldevio.android.app.deeplinking.PendingDeeplinkHolder
import com.raldevio.android.app.managers.UrlNavigator
import com.raldevio.android.core.logging.logError
import com.raldevio.android.tracking.trackables.account.ViewOnboarding
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch

/**
 * Hosts the onboarding flow: a start screen, then the analytics consent screen,
 * before moving on to a pending deep link or the main screen.
 */
class OnboardingActivity : HiltOnboardingActivity() {

    @Inject
    internal lateinit var sessionManager: UrlNavigator

    @Inject
    lateinit var logger: Provider<Logger>

    @Inject
    internal lateinit var deferredDeeplinkManager: PendingDeeplinkHolder

    @Inject
    lateinit var deeplinkDispatcher: Provider<DeeplinkDispatcher>

    @Inject
    lateinit var coroutineDispatcherProvider: Provider<CoroutineDispatcherProvider>

    @Inject
    lateinit var tracker: Provider<TrackerDispatcher>

    private lateinit var binding: FragmentContainerBinding
    private val navigationViewModel: OnboardingViewModel by viewModels()
    private val consentViewModel: OnboardingViewModel2 by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A fragment is already present when the activity is recreated with its saved fragment
        // state, so the start screen and the view event only happen on the first creation.
        if (binding.fragmentContainer.getFragment<Fragment>() == null) {
            showInitialFragment()
        }
        // The observer is bound to this activity's lifecycle, so it gets actions only while the
        // activity is started and is removed when the activity is destroyed.
        navigationViewModel.state.actions.observe(this) {
            when (it) {
                is OnboardingState.Action.FinishOnboarding -> openNextScreen()
                is OnboardingState.Action.ShowAnalyticsConsent -> showAnalyticsConsent()
            }
        }
    }

    private fun showAnalyticsConsent() {
        logger.get().info("OnboardingActivity", "Showing analytics consent")
        replaceFragment(AnalyticsConsentOnboardingFragment())
        val workFinished = consentViewModel.viewState.actions
        // Registering only when there is no observer keeps a repeated ShowAnalyticsConsent from
        // adding a second observer, which would report each DismissDialog twice.
        if (!workFinished.hasObservers()) {
            workFinished.observe(this) { handled ->
                if (handled is AnalyticsConsentState.Action.DismissDialog) {
                    navigationViewModel.state.onAnalyticsConsentFinished()
                }
            }
            // Returning here keeps the normal path from reaching the error log below.
            return
        }
        // The consent actions already have an observer.
        logger.get().logError(
            tag = "OnboardingActivity",
            throwable = AnalyticsConsentStateAlreadyObserved(),
            message = AnalyticsConsentStateAlreadyObserved().message!!
        )
    }

    private fun showInitialFragment() {
        // The tracking call runs on the default dispatcher, and the fragment is replaced right
        // away without waiting for it to finish.
        lifecycleScope.launch(coroutineDispatcherProvider.get().default) {
            tracker.get()
                .dispatchTrack(ViewOnboarding)
        }
        replaceFragment(OnboardingStartFragment.newInstance())
    }

    /**
     * The extra options run after replace and before commit, so a caller can add to the
     * transaction. Neither call here passes any, so no back stack entry is added.
     */
    private fun replaceFragment(
        fragment: Fragment,
        extraOptions: FragmentTransaction.() -> Unit = {}
    ) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            FragmentAnimations.enter,
            FragmentAnimations.exit,
            FragmentAnimations.popEnter,
            FragmentAnimations.popExit
        )
        transaction.replace(binding.fragmentContainer.id, fragment)
        transaction.extraOptions()
        transaction.commit()
    }

    private fun openNextScreen() {
        // A URI from the pending deep link holder takes priority over the main screen.
        val deepLinkUri: Uri? = deferredDeeplinkManager.takeUri()
        if (deepLinkUri != null) {
            deeplinkDispatcher.get().dispatch(this, deepLinkUri)
        } else {
            val intent: Intent? = MainActivity.createIntent(this)
            startActivity(intent)
        }
        // Both branches finish, so the onboarding activity does not stay behind the next screen.
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, OnboardingActivity::class.java)
    }

    /**
     * It is only built to give the logged error a type and a message, and is never thrown.
     */
    private class AnalyticsConsentStateAlreadyObserved : Throwable("Analytics consent state actions are already being observed")
}
