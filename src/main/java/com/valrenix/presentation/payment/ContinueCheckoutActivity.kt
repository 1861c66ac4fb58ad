/*
 * Resumes a payment checkout inside a single-container activity and turns the flow's outcome into
 * an activity result. onCreate restores a saved CheckoutModel into the injection registry, reads
 * whether the status screen is allowed, wires back handling, restarts the SDK coroutine scope and
 * then calls runPayment with this activity as listener and fragment host. The flow calls back
 * through PaymentFlowListener: fragments are swapped into flow_content, loading toggles a Compose
 * loader overlay, and results end the activity. Every exit, including back press, release and
 * loader timeout, goes through finishWithResult, which puts the status strings into the result
 * Intent.
 */
package com.valrenix.presentation.payment

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import checkout2.CheckoutBaseActivity
import com.valrenix.payments.network.services.core.models.EventDTO
import ui.components.loaderComponent as PaymentProcessingLoaderComposable
import yuno.browser.addObject
import yuno.browser.inject
import injection.injectOrNull
import flow.runPayment
import kotlinx.coroutines.launch
import listener.PaymentFlowListener
import models.GenerateTokenWithInformationData as AdditionalData
import app.model3.CheckoutModel
import resources.R
import analytics.events.SdkCoroutineScope
import app.settings2.SDKSettings
import theme.SdkTheme
import app.ui.utils.orFalse

class ContinueCheckoutActivity : CheckoutBaseActivity(), PaymentFlowListener {

    /**
     * Resolved through the inject delegate; onCreate registers a restored copy with addObject
     * before startCheckout runs, and onSaveInstanceState writes it back under the same key.
     */
    private val checkoutModel: CheckoutModel by inject()
    /**
     * Overwritten in onCreate from the intent extra, which also defaults to true, and passed to
     * runPayment as allowShowPaymentStatus.
     */
    private var showPaymentStatusScreen: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The portrait lock applies only on Android 10 (Q) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        savedInstanceState?.run {
            // API 33+ uses the typed getParcelable overload and older versions the untyped one;
            // both yield null when the key is missing, so nothing is registered on a first launch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("state_checkout", CheckoutModel::class.java)
            } else {
                getParcelable<CheckoutModel>("state_checkout")
            }?.let {
                addObject(CheckoutModel::class.java, it)
            }
        }
        setContentView(R.layout.activity_container)
        showPaymentStatusScreen =
            intent.getBooleanExtra("activity_param_show_payment_status_screen", true)

        addBackPressedActivityEvent()
        // A back press always ends with RESULT_CANCELED and "CANCELED_BY_USER", with no
        // sub-status.
        onBackPressedDispatcher.addCallback(this) {
            finishWithResult(Activity.RESULT_CANCELED, "CANCELED_BY_USER")
        }
        // Restarted before startCheckout so the flow launched next runs on an open scope; onStop
        // closes it.
        SdkCoroutineScope.INSTANCE.restart()
        startCheckout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("state_checkout", checkoutModel)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        paymentService?.initialize(this)
        linkService?.initialize(this)
        SdkCoroutineScope.INSTANCE.close()
        super.onStop()
    }

    override fun releaseResources() {
        super.releaseResources()
        // Any release ends the activity with result code -2 and "INTERNAL_ERROR"; the loader
        // timeout path reaches here.
        finishWithResult(-2, "INTERNAL_ERROR")
    }

    /**
     * The sub-status defaults to null, in which case the PAYMENT_SUB_STATE extra carries null.
     */
    private fun finishWithResult(
        result: Int,
        paymentStatus: String,
        paymentSubStatus: String? = null,
    ) {
        val intent = Intent().apply {
            putExtra("PAYMENT_STATE", paymentStatus)
            putExtra("PAYMENT_SUB_STATE", paymentSubStatus)
        }
        setResult(result, intent)
        finish()
    }

    override fun onPaymentResult(
        resultCode: Int,
        paymentStatus: String,
        paymentSubStatus: String?,
    ) {
        finishWithResult(resultCode, paymentStatus, paymentSubStatus)
    }

    /**
     * The body is empty, so a one-time token reported by the flow has no effect in this activity.
     */
    override fun onOneTimeToken(oneTimeToken: String, additionalData: AdditionalData?) {
    }

    override fun showFragment(fragment: Fragment) {
        if (isFinishing || isDestroyed) {
            return
        }

        // Committing after state is saved would throw, so a coroutine waits until RESUMED and
        // retries through the same method, which checks isFinishing again first.
        if (supportFragmentManager.isStateSaved) {
            // If state is saved, wait to safely execute
            lifecycleScope.launch {
                lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED) {
                    showFragment(fragment)
                }
            }
            return
        }

        // Normal fragment transaction if state is not saved
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.flow_content, fragment)
            .commit()
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        showPaymentLoading(isLoading)
    }

    private fun showPaymentLoading(showing: Boolean, subtitle: String = "", loaderOrigin: String? = null) {
        // The non-null assertion throws if the layout has no loaderCompose view.
        val loaderView = findViewById<ComposeView>(R.id.loaderCompose)!!

        if (showing) {
            loaderView.visibility = View.VISIBLE
            // Content is set again on each show, so every loading phase starts a new loader
            // composition.
            loaderView.setContent {
                SdkTheme(
                    darkMode = injectOrNull<SDKSettings>()?.settings?.ui?.darkMode.orFalse()
                ) {
                    // Reports a loader timeout and releases resources while the loader is still visible
                    PaymentProcessingLoaderComposable { startTime ->
                        if (loaderView.visibility == View.VISIBLE) {
                            eventTracker?.queueEvent(
                                EventDTO(
                                    event = "sdk_error",
                                    errorOrigin = "Loader origin: $loaderOrigin",
                                    errorMessage = "Loader timeout: ${(System.currentTimeMillis() - startTime) / 1000.0}s",
                                ),
                                this,
                            )
                            sessionStore?.logEvent(
                                EventDTO(
                                    level = "ERROR",
                                    stepName = "Loader",
                                    errorMessage = "Loader timeout: ${(System.currentTimeMillis() - startTime) / 1000.0}s",
                                    stepFunction = "Loader",
                                ),
                                this,
                            )
                            releaseResources()
                            loaderView.visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            loaderView.visibility = View.GONE
        }
    }

    private fun startCheckout() {
        // startSecurityChallenge reruns the whole flow by calling startCheckout again with the
        // same arguments.
        runPayment(
            allowShowPaymentStatus = showPaymentStatusScreen,
            fromContinueCheckout = true,
            coroutineScope = lifecycleScope,
            paymentFlowListener = this,
            startSecurityChallenge = { startCheckout() },
            showFragment = ::showFragment,
        )
    }
}
