/*
 * Shows a wallet pay button in Compose only after the payments client reports that the device can
 * pay, and builds and submits a payment data request when it is tapped. A one-time effect runs the
 * ready-to-pay check and sets two shared state flags, showGPay and ready. A lifecycle observer
 * reads ready to bring the button back on resume. The click handler hides the button, logs an
 * event through a lazily fetched reporter, and calls loadPaymentData. A failure either hands a
 * resolution intent to the caller's launcher or shows the button again.
 */
package ui.components

import android.app.Activity
import android.content.Context
import analytics.events.ErrorReporter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.config.Environment as Environment2
import app.di5.DependencyModule
import app.enrollment3.PaymentActionSdkProvider
import app.model3.CheckoutModel
import app.sdk.SdkClient
import app.ui.utils.PaymentRequestBuilder
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.ParamsDTO

/**
 * The context must be an Activity, because the payments client is built from a cast and any other
 * context throws ClassCastException on first composition.
 */
@Composable
public fun GooglePayButtonView(
    context: Context,
    sdkProvider: PaymentActionSdkProvider,
    checkoutModel: CheckoutModel?,
    paymentReference: String? = null,
    launcher: ActivityResultLauncher<IntentSenderRequest>?,
    modifier: Modifier = Modifier
) {
    // Remembered without keys, so one client is built on first composition and kept even if
    // context later changes.
    val paymentsClient =
        remember {
            PaymentRequestBuilder.createPaymentsClient(context as Activity)
        }

    // Decides whether the AndroidView is in the composition at all; it is cleared on click, so the
    // button is removed while a request is pending.
    var showGPay by remember {
        mutableStateOf(false)
    }

    // Records that the ready check allowed the button; nothing else resets it, so a resume can
    // restore a button that a click hid.
    var ready by remember {
        mutableStateOf(false)
    }

    /**
     * Lazily resolved service used for event reporting
     */
    val logReporter = lazy { DependencyModule.getInjector(context).getOrNull<ErrorReporter>() }

    // Re-read only when context changes; compared below to decide whether a negative ready check
    // still shows the button.
    val environment = remember(context) {
        SdkClient.getInstance(context).environment
    }

    /**
     * Observe lifecycle for show button when resume
     */
    val owner = LocalLifecycleOwner.current

    // Keyed on Unit, so the ready check runs once per entry into the composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        val isReadyToPayJson =
            PaymentRequestBuilder.buildIsReadyToPayJson(
                billingAddressRequired = true,
                currency = sdkProvider.currency,
                paymentMethodTypeForSdkProvider = sdkProvider.paymentMethodTypeForSdkProvider,
                mainPaymentMethodData = sdkProvider.paymentMethods?.firstOrNull()
            )

        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
        val readyToPay = paymentsClient.isReadyToPay(request)
        // getResult with ApiException rethrows task failures, which are caught and turned into
        // null, so neither flag changes and the button stays hidden.
        readyToPay.addOnCompleteListener { task ->
            val ready1 = try { task.getResult(ApiException::class.java) } catch (e: Exception) { null }

            if (ready1 != null) {
                if (ready1) {
                    showGPay = true
                    ready = true
                } else {
                    // Example: a false result in any environment other than production sets both
                    // flags true, while in production both stay false.
                    showGPay = environment != Environment2.production
                    ready = environment != Environment2.production
                }
            }
        }
    }

    // Keyed on owner, so the observer is re-attached if the lifecycle owner changes, and it is
    // removed on dispose so it does not outlive the composable.
    DisposableEffect(owner) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && ready) {
                    // A resume restores the button only once the ready check has set ready; before
                    // that the check's own result decides visibility.
                    showGPay = true
                }
            }
        owner.lifecycle.addObserver(observer)
        onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }

    // When false, the AndroidView leaves the composition and its PayButton is dropped, so showing
    // it again runs the factory and builds a new button.
    if (showGPay) {
        AndroidView(
            modifier =
                modifier.wrapContentWidth()
                    .padding(horizontal = 16.dp),
            factory = { ctx ->
                val allowedPaymentMethodsJson =
                    PaymentRequestBuilder.buildAllowedPaymentMethods(sdkProvider).toString()

                PayButton(ctx).apply {
                    // Options are applied once inside the factory, and the allowed methods JSON is
                    // taken from the same provider that fed the ready check.
                    initialize(
                        ButtonOptions.newBuilder()
                            .setButtonTheme(1)
                            .setButtonType(9)
                            .setCornerRadius(30)
                            .setAllowedPaymentMethods(allowedPaymentMethodsJson)
                            .build()
                    )

                    setOnClickListener {
                        sendPaymentEvent(
                            checkoutModel,
                            context,
                            logReporter,
                            "payment_pix_googlePayButtonClicked"
                        )
                        // Hidden before the request is sent; only the failure listener or a later
                        // resume shows it again.
                        showGPay = false
                        // GPay button data request
                        val paymentMethodData =
                            sdkProvider.paymentMethods?.firstOrNull()
                        // A missing country code or method type is replaced with an empty string,
                        // while a null checkout model's other fields and the payment reference
                        // pass through unchanged.
                        val paymentDataRequest =
                            PaymentRequestBuilder.buildPaymentDataRequestJson(
                                amount = sdkProvider.amount,
                                currency = sdkProvider.currency,
                                countryCode = checkoutModel?.countryCode ?: "",
                                mainPaymentMethodData = paymentMethodData,
                                paymentMethodTypeForSdkProvider = sdkProvider.paymentMethodTypeForSdkProvider ?: "",
                                merchantId = sdkProvider.merchantId,
                                merchantName = sdkProvider.merchantName,
                                paymentReference = paymentReference
                            )
                        val gPayRequest =
                            PaymentDataRequest.fromJson(
                                paymentDataRequest.toString()
                            )
                        // Only failures are handled here; no success listener is attached to this
                        // task.
                        val gPayTask = paymentsClient.loadPaymentData(gPayRequest)
                        gPayTask.addOnFailureListener {
                            // Only resolvable failures carry an intent sender to hand to the
                            // launcher; other failures, or a null launcher, show the button again.
                            if (it is ResolvableApiException && launcher != null) {
                                // Building or launching the intent sender request can throw, and
                                // any exception brings the button back so the user can tap again.
                                try {
                                    val intentSenderRequest =
                                        IntentSenderRequest.Builder(it.resolution.intentSender).build()
                                    launcher?.launch(intentSenderRequest)
                                } catch (e: Exception) {
                                    showGPay = true
                                }
                            } else {
                                showGPay = true
                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * Builds an event carrying the checkout session and optional form type and logs it, and when no
 * reporter is registered the null-checked call does nothing.
 */
private fun sendPaymentEvent(
    checkoutModel: CheckoutModel?,
    context: Context,
    logReporter: Lazy<ErrorReporter?>,
    eventName: String,
    formType: String? = null
) {
    getPaymentService(logReporter)?.logEvent(
            EventDTO(
                checkoutSession = checkoutModel?.checkoutSession,
                params =
                    ParamsDTO(
                        formType = formType
                    ),
                event = eventName
            ),
        context
    )
}

/**
 * Reading value runs the injector lookup on first access only, and later reads of the same Lazy
 * reuse that result.
 */
private fun getPaymentService(paymentService: Lazy<ErrorReporter?>) = paymentService.value
