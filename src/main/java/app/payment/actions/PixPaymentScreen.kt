/*
 * Builds and drives a payment-instructions screen: it inflates one layout, themes it from SDK
 * colours, shows a payment code as text and as a QR, barcode or loaded image, and counts down to
 * the code's expiry. bind is the entry point; it fills the views, starts the countdown and, when
 * the provider id is GOOGLE_PAY, checks readiness and prepares the Google Pay button. The
 * countdown follows the view's window attachment: detaching cancels the timer and reattaching
 * restarts it from the stored expiry date. A Google Pay tap builds a payment data request and
 * hides the button; on failure it either launches a resolution through the result launcher or
 * shows the button again.
 */
package app.payment.actions

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isGone
import analytics.events.ErrorReporter
import analytics.events.EventTransport
import app.config.Environment
import injection.inject
import injection.injectOrNull
import app.enrollment3.PaymentActionCode
import androidx.compose.ui.graphics.toArgb as toColorInt
import app.metrics.AnalyticsEvent
import app.model3.CheckoutModel
import app.model3.PaymentActionType
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.ViewIds
import app.sdk.SdkClient
import app.theme.SdkColorsProvider
import app.ui.utils.CheckoutSession
import app.ui.utils.PaymentRequestBuilder
import app.ui.utils.copyToClipboard
import app.ui.utils.createBarcodeBitmap as createBitmapFromContext
import app.ui.utils.createQrCodeBitmap as createBitmapWithColor
import app.util.addMinutes
import app.util.formatDuration
import app.util.orDefault
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.ParamsDTO
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Holds one inflated view tree for its lifetime; callers take it from getView and must call bind
 * before the view shows any payment data.
 */
class PixPaymentScreen(
    val context: Context, private val resultLauncher: ActivityResultLauncher<IntentSenderRequest>?,
    private val isCloseHidden: Boolean, private val activity: Activity
) {

    /**
     * Assigned only in requestGooglePayReadiness, so requestGooglePayment relies on bind having
     * gone through the GOOGLE_PAY branch first.
     */
    private lateinit var paymentsClient: PaymentsClient
    private val rootView = View.inflate(context, LayoutIds.pixPaymentScreen, null)
    private val container = rootView.findViewById<ConstraintLayout>(ViewIds.container)!!
    private val closeIcon = rootView.findViewById<ImageView>(ViewIds.closeIcon)!!
    private val expirationText = rootView.findViewById<TextView>(ViewIds.expirationText)!!
    private val subtitleText = rootView.findViewById<TextView>(ViewIds.subtitleText)!!
    private val qrContainer = rootView.findViewById<LinearLayout>(ViewIds.qrContainer)!!
    private val instructionsText = rootView.findViewById<TextView>(ViewIds.instructionsText)!!
    private val instructionsDivider = rootView.findViewById<View>(ViewIds.instructionsDivider)!!
    private val amountHintText = rootView.findViewById<TextView>(ViewIds.amountHintText)!!
    private val bottomDivider = rootView.findViewById<View>(ViewIds.bottomDivider)!!
    private val payByPixText = rootView.findViewById<TextView>(ViewIds.payByPixText)!!
    private val valueText = rootView.findViewById<TextView>(ViewIds.valueText)!!
    private val keyText = rootView.findViewById<TextView>(ViewIds.keyText)!!
    private val beneficiaryText = rootView.findViewById<TextView>(ViewIds.beneficiaryText)!!
    private val payerText = rootView.findViewById<TextView>(ViewIds.payerText)!!
    private val remainingTimeLabel = context.getString(StringIds.pixRemainingTime)
    private val qrImage = rootView.findViewById<ImageView>(ViewIds.qrImage)!!
    private val googlePayContainer = rootView.findViewById<View>(ViewIds.googlePayContainer)!!
    private val googlePayButton = rootView.findViewById<PayButton>(ViewIds.googlePayButton)!!
    private val checkoutModel: CheckoutModel = context.inject()
    /**
     * Both sinks are resolved lazily on first use and may be null, in which case the tracking
     * helpers send nothing.
     */
    private val analytics by lazy { context.injectOrNull<EventTransport>() }
    private val eventsTracker by lazy { context.injectOrNull<ErrorReporter>() }
    /**
     * Set in bind and read later by requestGooglePayment for the provider data and the transaction
     * id.
     */
    private var actionCode: PaymentActionCode? = null
    private var expirationTimer: CountDownTimer? = null
    /**
     * Null until bind runs, so attaching the view before bind starts no countdown.
     */
    private var resumeCountdown: (() -> Unit)? = null

    init {
        CheckoutSession.trackEvent(rootView, context, AnalyticsEvent.PAYMENT_SCREEN_RENDERED)
        trackEvent("paymentInstructionsForm_viewed")
        // Recomputes the remaining time on every reattach, so time spent detached is subtracted
        // rather than paused.
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The null check keeps a second timer from starting when one is already running.
                if (expirationTimer == null) resumeCountdown?.invoke()
            }

            override fun onViewDetachedFromWindow(v: View) {
                expirationTimer?.cancel()
                expirationTimer = null
            }
        })
    }

    fun getView(): View = rootView

    private fun applyTheme() {
        // Colours are fetched from SdkColorsProvider on each line, so this method has to run again
        // to pick up a changed palette.
        container.setBackgroundColor(SdkColorsProvider.getColors(context).neutralW.toColorInt())
        closeIcon.setColorFilter(SdkColorsProvider.getColors(context).grey5.toColorInt())
        expirationText.setTextColor(SdkColorsProvider.getColors(context).neutralB.toColorInt())
        subtitleText.setTextColor(SdkColorsProvider.getColors(context).grey5.toColorInt())
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views sharing the same background.
        DrawableCompat.setTint(
            qrContainer.background.mutate(),
            SdkColorsProvider.getColors(context).primary1.toColorInt()
        )
        instructionsText.setTextColor(SdkColorsProvider.getColors(context).neutralB.toColorInt())
        instructionsDivider.setBackgroundColor(SdkColorsProvider.getColors(context).grey2.toColorInt())
        amountHintText.setTextColor(SdkColorsProvider.getColors(context).grey5.toColorInt())
        bottomDivider.setBackgroundColor(SdkColorsProvider.getColors(context).grey2.toColorInt())
        payByPixText.setTextColor(SdkColorsProvider.getColors(context).neutralB.toColorInt())
        // Index 2 of compoundDrawables is the right-hand drawable; if it is absent nothing is
        // tinted, and otherwise the tinted copy is set back in the end position.
        payByPixText.compoundDrawables[2]?.mutate()?.let {
            val drawable = it
            DrawableCompat.setTint(
                drawable,
                SdkColorsProvider.getColors(context).grey5.toColorInt()
            )
            payByPixText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        }
        valueText.setTextColor(SdkColorsProvider.getColors(context).neutralB.toColorInt())
        keyText.setTextColor(SdkColorsProvider.getColors(context).neutralB.toColorInt())
        beneficiaryText.setTextColor(SdkColorsProvider.getColors(context).neutralB.toColorInt())
        payerText.setTextColor(SdkColorsProvider.getColors(context).neutralB.toColorInt())
    }

    fun bind(
        actionCode: PaymentActionCode,
        onExpire: () -> Unit,
        onClose: () -> Unit
    ) {
        applyTheme()
        setTitle(actionCode)
        setupCloseButton(onClose)
        this.actionCode = actionCode
        // The expiry is startDate plus expirationTime divided by 60, passed to addMinutes; for
        // example an expirationTime of 900 adds 15 minutes. A null startDate gives a null date to
        // startExpirationTimer.
        startExpirationTimer(
            actionCode.startDate?.addMinutes(actionCode.expirationTime.orDefault() / 60), onExpire
        )
        // Uses the same reference-or-code rule as setTitle, so the copied text matches the text
        // shown.
        setClickListeners(context, actionCode.reference?.ifEmpty { actionCode.code } ?: actionCode.code)
        loadQrImage(actionCode)
        if (actionCode.sdkProvider?.providerId == "GOOGLE_PAY") {
            requestGooglePayReadiness(
                actionCode
            )
        }
    }

    private fun loadQrImage(actionCode: PaymentActionCode) {
        // With no image value but a code, a QR is drawn straight from the code and the type-based
        // loading below is skipped.
        if (actionCode.imageValue.isNullOrEmpty() && actionCode.code.isNotEmpty()) {
            qrImage.setImageBitmap(createBitmapWithColor(actionCode.code, "#FFFFFF"))
            return
        }
        // Every type except Unknown produces a Glide request; Unknown leaves the image view as it
        // is.
        val request = when (PaymentActionType.fromValue(actionCode.type)) {
            PaymentActionType.GenerateQr -> {
                Glide.with(context)
                    .load(createBitmapWithColor(actionCode.imageValue.orEmpty(), "#FFFFFF"))
            }

            PaymentActionType.GenerateBarcode -> Glide.with(context)
                .load(createBitmapFromContext(context, actionCode.imageValue.orEmpty()))

            PaymentActionType.Url -> Glide.with(context).load(actionCode.imageValue)
            PaymentActionType.Base64 -> {
                val bytes = Base64.decode(actionCode.imageValue, Base64.DEFAULT)
                Glide.with(context).load(bytes)
            }

            PaymentActionType.Unknown -> null
        }

        // The 700 by 700 override fixes the decoded size regardless of the source image.
        request?.let { requestBuilder ->
            requestBuilder.apply(
                RequestOptions().override(700, 700)
            )?.into(qrImage)
        }
    }

    private fun setupCloseButton(onClose: () -> Unit) {
        if (isCloseHidden) {
            // The icon is hidden with no listener, so onClose cannot be reached from this button.
            rootView.findViewById<ImageView>(ViewIds.closeIcon)!!.isGone = true
        } else {
            rootView.findViewById<ImageView>(ViewIds.closeIcon)!!.setOnClickListener {
                trackEvent("paymentInstructionsForm_closed", "close_button")
                onClose()
            }
        }
    }

    private fun setTitle(actionCode: PaymentActionCode) {
        // A reference is shown only when it is non-null and non-empty; for example a reference of
        // "" or null shows code instead.
        payByPixText.text = actionCode.reference?.ifEmpty {
            actionCode.code
        } ?: actionCode.code
        payByPixText.isSelected = true
    }

    private fun startExpirationTimer(expirationDate: Date?, onExpire: () -> Unit) {
        // Stores this call so the attach listener can rerun it with the same date and callback.
        resumeCountdown = { startExpirationTimer(expirationDate, onExpire) }
        val expiration = expirationDate?.time.orDefault()
        // The value is milliseconds since the epoch, so the time zone chosen does not change the
        // subtraction below.
        val now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time.time
        // For example, an expiry 90,000 ms ahead gives a 90-second countdown ticking once a
        // second.
        val remainingMillis = expiration - now

        if (remainingMillis > 0) {
            startCountdown(remainingMillis, onExpire)
        } else {
            // On a date already past, only the label reads 0:00 and onExpire is not called here.
            expirationText.text = "$remainingTimeLabel 0:00"
        }
    }

    private fun startCountdown(millisInFuture: Long, onExpire: () -> Unit) {
        // The timer is kept so it can be cancelled when the view leaves the window.
        expirationTimer?.cancel()
        // Cancelling first means a repeated bind or reattach leaves a single running timer.
        expirationTimer = ExpirationTimer(millisInFuture, onExpire)
            .also { it.start() }
    }

    private inner class ExpirationTimer(millis: Long, private val onExpire: () -> Unit) :
        CountDownTimer(millis, 1000) {
        /**
         * The label text is joined to the formatted remaining time on each one-second tick.
         */
        override fun onTick(millisUntilFinished: Long) {
            val formattedTime = formatDuration(millisUntilFinished)
            val text = "$remainingTimeLabel   $formattedTime"
            expirationText.text = text
        }

        /**
         * onExpire runs only when the countdown finishes, not when it is cancelled on detach.
         */
        override fun onFinish() {
            onExpire()
        }
    }

    private fun setClickListeners(context: Context, actionCode: String) {
        payByPixText.setOnClickListener { handleActionCode(context, actionCode) }
        // The listener is set on every bind, but the button can only pay once paymentsClient
        // exists.
        googlePayButton.setOnClickListener {
            trackGooglePayEvent("payment_pix_googlePayButtonClicked")
            requestGooglePayment()
        }
    }

    private fun handleActionCode(context: Context, actionCode: String) {
        actionCode.copyToClipboard(context, rootView, true)
    }

    private fun requestGooglePayReadiness(actionCode: PaymentActionCode) {
        // The client is built from the activity, and the readiness request asks for an existing
        // payment method.
        paymentsClient = PaymentRequestBuilder.createPaymentsClient(activity)
        val sdk = actionCode.sdkProvider
        val request = PaymentRequestBuilder.buildIsReadyToPayJson(
            existingPaymentMethodRequired = true,
            currency = sdk?.currency,
            paymentMethodTypeForSdkProvider = sdk?.paymentMethodTypeForSdkProvider,
            paymentMethod = sdk?.paymentMethods?.firstOrNull()
        )

        // When no readiness JSON is built, an empty string is passed to fromJson.
        val task = paymentsClient.isReadyToPay(
            IsReadyToPayRequest.fromJson(
                request?.toString() ?: ""
            )
        )
        // The button is initialised before the readiness result arrives; its container's
        // visibility is decided afterwards in onReadyToPayResult.
        initGooglePay(actionCode)
        task.addOnCompleteListener { onReadyToPayResult(it) }
    }

    private fun initGooglePay(actionCode: PaymentActionCode) {
        val paymentMethod =
            actionCode.sdkProvider?.let { PaymentRequestBuilder.buildAllowedPaymentMethods(it) }
        // The allowed payment methods come from the provider; with no provider, paymentMethod is
        // null and its string form is passed.
        googlePayButton.initialize(
            ButtonOptions.newBuilder()
                .setButtonTheme(1)
                .setButtonType(9)
                .setAllowedPaymentMethods(paymentMethod.toString())
                .build()
        )
    }

    private fun onReadyToPayResult(task: Task<Boolean?>) {
        // getResult rethrows a failed task's ApiException; it is caught here, so
        // a failed readiness check leaves the container's visibility unchanged.
        val result = try {
            task.getResult(ApiException::class.java)
        } catch (e: ApiException) {
            null
        }
        // A true result shows the container; a false one hides it in production and shows it in
        // any other environment.
        result?.let { ready ->
            googlePayContainer.visibility = if (ready) View.VISIBLE else {
                if (SdkClient.getInstance(context).environment == Environment.production) View.GONE
                else View.VISIBLE
            }
        }
    }

    private fun requestGooglePayment() {
        // Missing currency and payment type fall back to empty strings, and the order's code is
        // sent as the transaction id.
        val sdk = actionCode?.sdkProvider
        val request = PaymentRequestBuilder.buildPaymentDataJson(
            amount = sdk?.amount,
            currency = sdk?.currency ?: "",
            countryCode = checkoutModel.countryCode,
            paymentMethod = sdk?.paymentMethods?.firstOrNull(),
            paymentMethodTypeForSdkProvider = sdk?.paymentMethodTypeForSdkProvider ?: "",
            merchantId = sdk?.merchantId,
            merchantName = sdk?.merchantName,
            transactionId = actionCode?.code
        )
        val paymentDataRequest = PaymentDataRequest.fromJson(request.toString())
        // The button is hidden as soon as the sheet is asked for; onPaymentDataError shows it again.
        googlePayContainer.visibility = View.GONE

        // Only failures are handled here; on other outcomes the container stays hidden.
        paymentsClient.loadPaymentData(paymentDataRequest)
            .addOnFailureListener { onPaymentDataError(it) }
    }

    private fun onPaymentDataError(e: Exception) {
        // Only resolvable errors are launched, so the user can finish or fix the payment in the
        // system UI. Other errors, or a failure while launching, show the button again.
        if (e is ResolvableApiException && resultLauncher != null) {
            try {
                // The intent sender comes from the exception's resolution and is wrapped for the
                // activity result launcher.
                val intentSenderRequest =
                    IntentSenderRequest.Builder(e.resolution.intentSender).build()
                resultLauncher?.launch(intentSenderRequest)
            } catch (ignored: Exception) {
                googlePayContainer.visibility = View.VISIBLE
            }
        } else {
            googlePayContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Sends screen events through EventTransport with the checkout model; category becomes the
     * form type, for example close_button on close.
     */
    private fun trackEvent(name: String, category: String? = null) {
        analytics?.sendEvent(
            EventDTO(
                event = name,
                params = ParamsDTO(formType = category)
            ), context, checkoutModel
        )
    }

    /**
     * Google Pay events go to ErrorReporter instead and carry the checkout session id from the
     * model.
     */
    private fun trackGooglePayEvent(name: String, category: String? = null) {
        eventsTracker?.logEvent(
            EventDTO(
                checkoutSession = checkoutModel.checkoutSession,
                params = ParamsDTO(formType = category),
                event = name
            ), context
        )
    }
}
