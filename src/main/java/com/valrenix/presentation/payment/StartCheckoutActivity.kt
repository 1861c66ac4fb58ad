/*
 * Hosts a checkout payment flow and returns its outcome to the caller as an activity result.
 * onCreate puts any saved CheckoutModel and CardDeployedInformation back into the injection
 * container, inflates the layout, reads the status-screen extra, calls initialize and then starts
 * runPayment with this activity as listener. The flow reports back through the PaymentCallback
 * methods: they toggle a Compose loader overlay, swap fragments into a container, or finish with a
 * status or a one-time token. Back press, loader timeout and releaseResources also end the
 * activity with a result.
 */
package com.valrenix.presentation.payment

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import analytics.events.SdkCoroutineScope
import injection.inject
import injection.injectOrNull
import injection.provideInstance
import app.model3.CheckoutModel
import models.GenerateTokenWithInformationData
import app.model3.Ott
import resources.R
import app.settings2.SDKSettings
import theme.SdkTheme
import app.ui.utils.BooleanConverter
import listener.PaymentFlowListener as PaymentCallback
import checkout2.CheckoutBaseActivity
import com.valrenix.payments.network.services.core.models.EventDTO
import kotlinx.coroutines.launch
import ui.components.CardDeployedInformation
import ui.components.loaderComponent as Loader
import flow.runPayment

internal class StartCheckoutActivity : CheckoutBaseActivity(), PaymentCallback {

    /**
     * Resolved on first read, which in this activity is onSaveInstanceState, so it picks up an
     * instance restored in onCreate through provideInstance.
     */
    private val checkoutModel: CheckoutModel by lazy { inject<CheckoutModel>() }
    /**
     * Null when nothing is registered, in which case nothing is saved for it.
     */
    private val cardDeployedInformation: CardDeployedInformation? by lazy { injectOrNull<CardDeployedInformation>() }

    private fun showPaymentLoading(showing: Boolean, subtitle: String = "", origin: String? = null) {
        // The !! relies on setContentView having run, so this must not be called before onCreate
        // inflates the layout.
        val loaderComposeView = findViewById<ComposeView>(R.id.payment_loader_compose)!!
        if (showing) {
            loaderComposeView.visibility = View.VISIBLE
            loaderComposeView.setContent {
                // Dark mode falls back to false when SDKSettings is not registered or darkMode is
                // null.
                val darkMode = injectOrNull<SDKSettings>()?.settings?.ui?.darkMode
                SdkTheme(darkMode = BooleanConverter.orFalse(darkMode)) {
                    Loader(
                        onLoaderTimeOut = { startTime ->
                            if (loaderComposeView.visibility == View.VISIBLE) {
                                // The elapsed time is in seconds: a startTime 10 000 ms before now
                                // gives "Loader timeout: 10.0s". onLoadingChanged passes no
                                // origin, so the text reads "Loader origin: null".
                                eventTracker?.queueEvent(
                                    EventDTO(
                                        event = "sdk_error",
                                        errorOrigin = "Loader origin: $origin",
                                        errorMessage = "Loader timeout: ${(System.currentTimeMillis() - startTime) / 1000.0}s"
                                    ),
                                    this
                                )
                                sessionStore?.logEvent(
                                    EventDTO(
                                        level = "ERROR",
                                        stepName = "Loader",
                                        errorMessage = "Loader timeout: ${(System.currentTimeMillis() - startTime) / 1000.0}s",
                                        stepFunction = "Loader"
                                    ),
                                    this
                                )
                                // Calls the override below, which finishes the activity with
                                // result -2 and "INTERNAL_ERROR".
                                releaseResources()
                                loaderComposeView.visibility = View.GONE
                            }
                        },
                    )
                }
            }
        } else {
            loaderComposeView.visibility = View.GONE
        }
    }

    /**
     * Overwritten in onCreate from the intent before startPaymentFlow reads it.
     */
    private var showPaymentStatusScreen: Boolean = true
    private fun startPaymentFlow() {
        // startSecurityChallenge is this same method, so a challenge reruns the whole flow with
        // the same arguments.
        runPayment(
            allowShowPaymentStatus = showPaymentStatusScreen,
            fromContinueCheckout = false,
            coroutineScope = lifecycleScope,
            paymentFlowListener = this,
            startSecurityChallenge = { startPaymentFlow() },
            showFragment = { fragment -> showFragment(fragment) }
        )
    }

    private fun cancelPayment() {
        finishWithResult(Activity.RESULT_CANCELED, "CANCELED_BY_USER")
    }

    private fun finishWithResult(
        result: Int,
        paymentStatus: String,
        paymentSubStatus: String? = null
    ) {
        // A null paymentSubStatus is still written, as a null extra.
        val intent = Intent().apply {
            putExtra("PAYMENT_STATE", paymentStatus)
            putExtra("PAYMENT_SUB_STATE", paymentSubStatus)
        }
        setResult(result, intent)
        finish()
    }

    private fun finishWithToken(oneTimeToken: Ott) {
        val additionalData = oneTimeToken.additionalData
        // additionalData may be null and is passed through as is.
        val intent = Intent().apply {
            putExtra(
                "TOKEN",
                oneTimeToken.token
            )
            putExtra("GENERATE_TOKEN_WITH_INFORMATION_DATA", additionalData)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    //PaymentCallback
    override fun onLoadingChanged(isLoading: Boolean) {
        showPaymentLoading(isLoading)
    }

    override fun onPaymentResult(
        resultCode: Int,
        paymentStatus: String,
        paymentSubStatus: String?
    ) {
        finishWithResult(resultCode, paymentStatus, paymentSubStatus)
    }

    override fun onOneTimeToken(oneTimeToken: String, additionalData: GenerateTokenWithInformationData?) {
        // The token and data are wrapped into an Ott here and read back out in finishWithToken.
        finishWithToken(Ott(oneTimeToken, additionalData = additionalData))
    }

    override fun showFragment(fragment: Fragment) {
        // When the activity is finishing or destroyed, the fragment is dropped without being
        // shown.
        if (!isFinishing && !isDestroyed) {
            // Saved state means a commit would throw; the deferred show runs once, on the next
            // resume.
            if (supportFragmentManager.isStateSaved) {
                // A transaction after the state is saved would fail, so retry once the activity is resumed
                lifecycleScope.launch {
                    lifecycle.withResumed {
                        showFragment(fragment)
                    }
                }
            } else {
                supportFragmentManager.beginTransaction().apply {
                    setReorderingAllowed(true)
                    // Replaces whatever fragment currently sits in the container.
                    replace(R.id.payment_container_view_tag, fragment)
                    commit()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Sets RESULT_CANCELED and calls finish before the default back handling runs.
        cancelPayment()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Portrait is forced only on API 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        savedInstanceState?.let {
            // API 33 added the class-typed getParcelable; older versions use the generic form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(STATE_CHECKOUT, CheckoutModel::class.java)?.also {
                    // Registering before the lazy fields are first read lets them resolve to these
                    // restored instances.
                    provideInstance(it)
                }
                it.getParcelable(STATE_DEPLOYED_INFORMATION, CardDeployedInformation::class.java)?.also {
                    provideInstance(it)
                }
            } else {
                it.getParcelable<CheckoutModel>(STATE_CHECKOUT)?.also {
                    provideInstance(it)
                }
                it.getParcelable<CardDeployedInformation>(STATE_DEPLOYED_INFORMATION)?.also {
                    provideInstance(it)
                }
            }
        }
        setContentView(R.layout.activity_start_checkout)

        // A missing extra means the status screen is allowed.
        showPaymentStatusScreen =
            intent.getBooleanExtra("activity_param_show_payment_status_screen", true)

        initialize()
        startPaymentFlow()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Reading checkoutModel here is what first triggers its lazy injection.
        outState.putParcelable(STATE_CHECKOUT, checkoutModel)
        cardDeployedInformation?.also {
            outState.putParcelable(STATE_DEPLOYED_INFORMATION, it)
        }
        super.onSaveInstanceState(outState)
    }

    private companion object {
        const val STATE_CHECKOUT = "state_checkout"
        const val STATE_DEPLOYED_INFORMATION = "state_deployed_information"
    }

    override fun onStop() {
        // Runs on every stop, including when the activity only moves to the background, and calls
        // close on the shared SdkCoroutineScope each time.
        paymentService?.initialize(this)
        linkService?.initialize(this)
        SdkCoroutineScope.INSTANCE.close()
        super.onStop()
    }

    override fun releaseResources() {
        super.releaseResources()
        // -2 matches neither RESULT_OK (-1) nor RESULT_CANCELED (0), so callers must check for it
        // separately.
        finishWithResult(-2, "INTERNAL_ERROR")
    }
}
