/*
 * Inflates a status screen layout, styles it and fills it from a StatusScreenState, sending
 * analytics events along the way. The checkout, customer, transport and settings objects come
 * lazily from the context's injector and may each be null. bind first logs a page-viewed event,
 * then runs applyColors, then sets the texts, image and buttons. In applyColors, colors from
 * SDKSettings styles win over SdkColorsProvider defaults. Each button click logs its own event
 * through trackEvent before running the state's callback, and the enrollment flag switches both
 * the event names and which fields are sent.
 */
package app.payment.status

import analytics.events.EventTransport
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.injector
import app.metrics.AnalyticsEvent
import app.model3.CheckoutModel
import app.model3.CustomerModel
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.settings2.SDKSettings
import app.theme.SdkColorsProvider
import androidx.compose.ui.text.font.FontWeight
import app.ui.utils.attachStepOnLayout as sendStatusEvent
import app.ui.utils.typefaceFor
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.EventMetaDataDTO
import com.valrenix.payments.network.services.core.models.ParamsDTO
import com.valrenix.payments.network.services.core.models.RequiredFieldsEventsDTO
import androidx.compose.ui.graphics.toArgb as toColorInt

class PaymentStatusView(val context: Context) {
    /**
     * Each of these four is resolved on first access, not at construction; null results are
     * tolerated, and a null analyticsTracker makes trackEvent send nothing.
     */
    private val paymentDetails: CheckoutModel? by lazy { injector(context).get<CheckoutModel>() }
    private val checkoutSettings: CustomerModel? by lazy { injector(context).get<CustomerModel>() }
    private val analyticsTracker: EventTransport? by lazy { injector(context).get<EventTransport>() }
    private val statusConfig: SDKSettings? by lazy { injector(context).get<SDKSettings>() }

    /**
     * Inflated without a parent, so the caller must attach view to its own hierarchy.
     */
    private val rootView = View.inflate(context, LayoutIds.messageNotification, null)

    init {
        // Runs once per instance, at construction, before bind has set any content.
        rootView.sendStatusEvent(context, AnalyticsEvent.STATUS_SCREEN_SHOWED)
    }
    val view: View = rootView

    private fun applyColors() {
        // Background
        val container = rootView.findViewById<ConstraintLayout>(ViewIds.statusContainer)!!
        // Any styles object switches the background to the light palette's neutralW, whatever the
        // context's colors would give.
        if (statusConfig?.styles != null) {
            container.setBackgroundColor(SdkColorsProvider.lightColors.neutralW.toColorInt())
        } else {
            container.setBackgroundColor(SdkColorsProvider.getColors(context).neutralW.toColorInt())
        }

        // Título
        val tvTitle = rootView.findViewById<TextView>(ViewIds.titleText)!!
        tvTitle.typeface = context.typefaceFor(FontWeight(400))
        // A custom color keeps the regular style; without one the title falls back to neutralB in
        // bold. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        statusConfig?.styles?.global?.primaryTextColor?.let { color ->
            tvTitle.setTextColor(Color.parseColor(color))
            tvTitle.setTypeface(tvTitle.typeface, Typeface.NORMAL)
        }?: run {
            tvTitle.setTextColor(SdkColorsProvider.getColors(context).neutralB.toColorInt())
            tvTitle.setTypeface(tvTitle.typeface, Typeface.BOLD)
        }

        // Mensaje
        val tvMessage = rootView.findViewById<TextView>(ViewIds.messageText)!!
        tvMessage.typeface = context.typefaceFor(FontWeight(400))
        statusConfig?.styles?.global?.secondaryTextColor?.let { color ->
            tvMessage.setTextColor(Color.parseColor(color))
            // The message borrows the title's typeface and stays regular in both branches.
            tvMessage.setTypeface(tvTitle.typeface, Typeface.NORMAL)
        }?: run {
            tvMessage.setTextColor(SdkColorsProvider.getColors(context).neutralB.toColorInt())
            tvMessage.setTypeface(tvTitle.typeface, Typeface.NORMAL)
        }




        // Botón "Volver al comercio"
        val btnReturn = rootView.findViewById<Button>(ViewIds.buttonSuccess)!!
        // mutate keeps the color change on this button's drawable instead of every drawable loaded
        // from the same resource; the cast requires a GradientDrawable background. accentColor
        // fills the button when set, otherwise the palette's primary1.
        val buttonBg1 = btnReturn.background.mutate() as GradientDrawable
        btnReturn.typeface = context.typefaceFor(FontWeight(400))
        statusConfig?.styles?.global?.accentColor?.let { color ->
            buttonBg1.setColor(Color.parseColor(color))
        }?: run {
            buttonBg1.setColor(SdkColorsProvider.getColors(context).primary1.toColorInt())
        }
        statusConfig?.styles?.global?.primaryButtonTextColor?.let { color ->
            btnReturn.setTextColor(Color.parseColor(color))
            btnReturn.setTypeface(btnReturn.typeface, Typeface.NORMAL)
        }?: run {
            // Without a custom color the label is the light palette's neutralW, whatever the
            // context's theme.
            btnReturn.setTextColor(SdkColorsProvider.lightColors.neutralW.toColorInt())
            btnReturn.setTypeface(btnReturn.typeface, Typeface.NORMAL)
        }

        // Botón "Cerrar"
        val btnClose = rootView.findViewById<Button>(ViewIds.buttonError)!!
        val buttonBg2 = btnClose.background.mutate() as GradientDrawable
        btnClose.typeface = context.typefaceFor(FontWeight(400))
        // The close button shares the return button's accentColor fill when set, but falls back to
        // neutralW instead of primary1.
        statusConfig?.styles?.global?.accentColor?.let { color ->
            buttonBg2.setColor(Color.parseColor(color))
        }?: run {
            buttonBg2.setColor(SdkColorsProvider.getColors(context).neutralW.toColorInt())
        }
        statusConfig?.styles?.global?.primaryTextColor?.let { color ->
            btnClose.setTextColor(Color.parseColor(color))
            // The typeface comes from btnReturn, so both buttons render with the same font.
            btnClose.setTypeface(btnReturn.typeface, Typeface.NORMAL)
        }?: run {
            btnClose.setTextColor(SdkColorsProvider.getColors(context).neutralB.toColorInt())
            btnClose.setTypeface(btnReturn.typeface, Typeface.NORMAL)
        }

    }

    /**
     * Builds one EventDTO from the injected checkout and customer data and queues it on the
     * transport with the context.
     */
    private fun trackEvent(
        event: String,
        status: String,
        isEnrollment: Boolean
    ) {
        // Without a transport nothing is built or sent.
        val tracker = analyticsTracker ?: return

        // Enrollment events carry no checkout session, only the customer session.
        val checkoutSessionId = if (!isEnrollment) paymentDetails?.checkoutSession else null

        val sdkId = checkoutSettings?.customerSession

        // Country prefers the checkout's code and falls back to the customer's; if both are
        // missing it stays null.
        val countryCode = paymentDetails?.countryCode ?: checkoutSettings?.countryCode

        val eventMetaData = EventMetaDataDTO(
            country = countryCode,
        )

        // The status lands in exactly one field: for example, isEnrollment = true with status "X"
        // gives enrollmentStatus "X" and paymentStatus null.
        val statusForEnrollment = if (isEnrollment) status else null

        val statusForPayment = if (!isEnrollment) status else null


        // For enrollment, payment is null, so formEnabled, the method type and the required fields
        // are all null too.
        val payment = if (!isEnrollment) paymentDetails?.paymentSelected else null
        val formEnabled = payment?.formEnable

        val paymentMethodType = payment?.paymentMethodType

        val rawFields = payment?.requiredFields
        // Copied field by field; installments, address and banks are renamed installment,
        // billingAddress and issuers.
        val requiredFieldsEvents = rawFields?.let {
            RequiredFieldsEventsDTO(
                firstName = it.firstName,
                lastName = it.lastName,
                email = it.email,
                phone = it.phone,
                document = it.document,
                securityCode = it.securityCode,
                installment = it.installments,
                billingAddress = it.address,
                issuers = it.banks
            )
        }

        val eventParams = ParamsDTO(
            selectedPaymentMethod = paymentMethodType,
            paymentStatus = statusForPayment,
            enrollmentStatus = statusForEnrollment,
            formEnabled = formEnabled,
            requiredFields = requiredFieldsEvents,
        )

        val dto = EventDTO(
            checkoutSession = checkoutSessionId,
            customerSession = sdkId,
            event = event,
            params = eventParams,
            metadata = eventMetaData,
        )
        tracker.queueEvent(dto , context)
    }


    /**
     * Logs the return event, then runs the success callback; the !! holds because bind attaches
     * this listener only when successButton is non-null.
     */
    private fun onReturnClick(isEnrollment: Boolean, state: StatusScreenState, view: View) {
        val eventName = if (isEnrollment) "enrollStatus_clickedReturnToMerchant" else "paymentStatus_clickedReturnToMerchant"
        trackEvent(eventName, state.status, isEnrollment)
        state.successButton!!.second()
    }

    private fun onCloseClick(isEnrollment: Boolean, state: StatusScreenState, view: View) {
        val eventName = if (isEnrollment) "enrollStatus_closed" else "paymentStatus_closed"
        trackEvent(eventName, state.status, isEnrollment)
        // As with return, bind wires this only for a non-null errorButton, and the event is logged
        // before the callback runs.
        state.errorButton!!.second()
    }



    /**
     * Must run before the screen shows content; a non-null messageOverride id is shown in place of
     * state.messageRes.
     */
    fun bind(state: StatusScreenState, messageOverride: Int? = null , isEnrollment: Boolean = false) {
        val eventName = if (isEnrollment) "enrollStatus_pageViewed" else "paymentStatus_pageViewed"
        trackEvent(eventName, state.status, isEnrollment)

        // Colors are applied again on every bind, after the page-viewed event has been queued.
        applyColors()

        // Textos e imagen
        rootView.findViewById<TextView>(ViewIds.titleText)!!.setText(state.titleRes)
        rootView.findViewById<TextView>(ViewIds.messageText)!!.setText(messageOverride ?: state.messageRes)
        rootView.findViewById<ImageView>(ViewIds.statusImage)!!.setImageResource(state.imageRes)

        // Botón “Volver al comercio”
        rootView.findViewById<Button>(ViewIds.buttonSuccess)!!.apply {
            val buttonData = state.successButton
            // A null pair hides the button with GONE, so it takes no layout space; otherwise the
            // label and a click handler come from the pair.
            if (buttonData != null) {
                visibility = View.VISIBLE
                // The listener captures this bind's state and flag; a later bind replaces it.
                setOnClickListener { onReturnClick(isEnrollment = isEnrollment, state = state, it) }
                setText(buttonData.first)
            } else {
                visibility = View.GONE
            }
        }

        // Botón “Cerrar”
        rootView.findViewById<Button>(ViewIds.buttonError)!!.apply {
            val buttonData = state.errorButton
            // Same rule as the return button, driven by errorButton and onCloseClick.
            if (buttonData != null) {
                visibility = View.VISIBLE
                setOnClickListener { onCloseClick(isEnrollment = isEnrollment, state = state, it) }
                setText(buttonData.first)
            } else {
                visibility = View.GONE
            }
        }
    }
}
