/*
 * Runs an enrollment flow on a portrait screen: it restores the injected CustomerModel from saved
 * state, then passes its customer session and country code to startPaymentFlow with isEnrollment
 * set. The flow calls back through PaymentFlowListener to toggle a Compose loader and report
 * results, and through lambdas to restart itself or swap fragments into fragment_container. Back
 * presses, flow results and released resources all end in finishWithResult. That method clears the
 * stored session and country code preferences and returns the status under "ENROLLMENT_STATE". If
 * loaderComponent calls back while the loader is still visible, error events are logged and the
 * activity ends with result -2.
 */
package com.valrenix.presentation.enrollment

import app.enrollment.PaymentAction
import analytics.events.SdkCoroutineScope
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.Q
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import checkout2.CheckoutBaseActivity
import com.valrenix.payments.network.services.core.models.EventDTO
import ui.components.loaderComponent
import app.settings2.SDKSettings
import injection.provideInstance
import yuno.browser.inject
import injection.injectOrNull
import app.ui.utils.orFalse
import kotlinx.coroutines.launch
import app.model3.CustomerModel
import paymentflow.PaymentFlowListener
import paymentflow.startPaymentFlow
import resources.R
import prefs.PrefKey
import app.session3.PreferencesStore
import theme.SdkTheme

internal class EnrollmentActivity : CheckoutBaseActivity(), PaymentFlowListener {



    /**
     * Passes no origin, so a later loader timeout event reports origin as null.
     */
    override fun showLoading(isLoading: Boolean) {
        showPaymentLoading(isLoading = isLoading)
    }

    override fun onPaymentResult(resultCode: Int, paymentStatus: String) {
        finishWithResult(resultCode, paymentStatus)
    }

    private val customer: CustomerModel by inject()

    /**
     * The result is set and finish is called before super runs, so the caller receives
     * RESULT_CANCELED with "CANCELED".
     */
    override fun onBackPressed() {
        finishWithResult(RESULT_CANCELED, "CANCELED")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Portrait is requested only from API 29 (Q) up; below that the orientation is left
        // unchanged.
        if (SDK_INT >= Q) {
            @Suppress("SourceLockedOrientationActivity")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The restored customer is registered before showEnrollment reads customer, so the flow
        // resumes with the saved session; a missing key registers nothing.
        if (savedInstanceState != null) {
            // API 33 adds the typed getParcelable overload; older versions fall back to the
            // deprecated untyped one.
            if (SDK_INT >= TIRAMISU) {
                savedInstanceState.getParcelable("state_enrollment", CustomerModel::class.java)
                    ?.let { provideInstance<CustomerModel>(it) }
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable<CustomerModel>("state_enrollment")
                    ?.let { provideInstance<CustomerModel>(it) }
            }

        }

        setContentView(R.layout.payment_container)
        // Defaults to true when the caller omits the extra.
        val showEnrollmentStatusScreen = intent.getBooleanExtra("activity_param_show_enrollment_status_screen", true)
        addEnvLabel()
        showEnrollment(showStatusScreen = showEnrollmentStatusScreen)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key that onCreate reads back.
        outState.putParcelable("state_enrollment", customer)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs on every stop, not only on finish: it re-initializes both services with this activity
     * and closes the shared SDK coroutine scope.
     */
    override fun onStop() {
        paymentService?.initialize(this@EnrollmentActivity)
        linkService?.initialize(this@EnrollmentActivity)
        SdkCoroutineScope.INSTANCE.close()
        super.onStop()
    }

    override fun releaseResources() {
        super.releaseResources()
        // Runs after the base cleanup; the loader timeout path reaches this.
        finishWithResult(-2, "INTERNAL_ERROR")
    }

    /**
     * Restarts keep the original showStatusScreen; restartPayment drops any action, while
     * restartEnrollment passes its status along as newAction.
     */
    private fun showEnrollment(showStatusScreen: Boolean, newAction: PaymentAction? = null) {
        startPaymentFlow(
            activity = this@EnrollmentActivity,
            showStatusScreen = showStatusScreen,
            newAction = newAction,
            customerSession = customer.customerSession,
            countryCode = customer.countryCode,
            isEnrollment = true,
            lifecycleCoroutineScope = lifecycleScope,
            paymentFlowListener = this@EnrollmentActivity,
            restartPayment = { showEnrollment(showStatusScreen) },
            restartEnrollment = { status -> showEnrollment(showStatusScreen, status) },
            showFragment = { screen, addToBackStack -> showFragment(screen, addToBackStack) },
        )
    }

    private fun finishWithResult(result: Int, status: String) {
        val data = Intent()
        // The preferences are resolved only when finishing; both customer keys are cleared before
        // the result is set.
        val preferences: PreferencesStore by inject()
        preferences.removeKey(this@EnrollmentActivity,
            PrefKey.CustomerSessionKey)
        preferences.removeKey(this@EnrollmentActivity,
            PrefKey.CountryCodeKey)

        data.putExtra("ENROLLMENT_STATE", status)
        setResult(result, data)
        finish()
    }


    private fun showPaymentLoading(isLoading: Boolean, message: String = "", origin: String? = null) {
        // The layout must contain preload_loader, or the non-null assertion throws.
        val loader = findViewById<ComposeView>(R.id.preload_loader)!!
        if (isLoading) {
            loader.visibility = View.VISIBLE
            loader.setContent {
                val settings = injectOrNull<SDKSettings>()
                // Dark mode falls back to false when the settings or any nested value is missing.
                SdkTheme(darkMode = settings?.settings?.ui?.darkMode.orFalse()) {
                    // startTime is in milliseconds, so elapsed seconds are (now - startTime) /
                    // 1000.0; for example, 30500 ms is reported as 30.5s. The visibility check
                    // skips reporting when the loader was already hidden.
                    loaderComponent { startTime ->
                        if (loader.visibility == View.VISIBLE) {
                            eventTracker?.queueEvent(EventDTO(event = "sdk_error", errorOrigin = "Loader origin: $origin", errorMessage = "Loader timeout: ${(System.currentTimeMillis() - startTime) / 1000.0}s"), this@EnrollmentActivity)
                            sessionStore?.logEvent(EventDTO(level = "ERROR", stepName = "Loader", errorMessage = "Loader timeout: ${(System.currentTimeMillis() - startTime) / 1000.0}s", stepFunction = "Loader"), this@EnrollmentActivity)
                            // This finishes the activity with -2 before the loader is hidden.
                            releaseResources()
                            loader.visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            loader.visibility = View.GONE
        }
    }

    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        // Transactions are skipped entirely once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            val fragmentManager = supportFragmentManager
            if (fragmentManager.isStateSaved) {
                // A transaction can't be committed after the state was saved, so retry once resumed
                lifecycleScope.launch {
                    lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                        // The retry re-enters the whole method, so the finishing and saved-state
                        // checks run again.
                        showFragment(fragment, addToBackStack)
                    }
                }
                return
            }
            // Replaces whatever is in fragment_container; reordering is allowed so the manager can
            // optimize the transaction.
            fragmentManager.commit {
                setReorderingAllowed(true)
                replace(R.id.fragment_container, fragment)
            }
        }
    }

}
