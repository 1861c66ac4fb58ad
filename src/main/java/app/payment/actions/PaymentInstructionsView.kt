/*
 * Fills a payment instructions screen from a PaymentActionCode, with bind as the single entry
 * point. bind wires the close icon and the payment method header, then branches on providerType:
 * INSWITCH goes through showActionCode, which shows an expiry date and routes on category, and
 * every other provider goes through showPix, which shows a logo, optional installments info, a
 * countdown and the code. Both branches may start the one ExpiryTimer kept in expiryTimer. That
 * timer rewrites timerText every second and calls onExpire when it finishes, and closing the
 * screen cancels it. Views are looked up once at construction, and analytics go through an
 * optionally injected EventTransport.
 */
package app.payment.actions

import analytics.events.EventTransport
import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.Base64
import android.util.Base64.decode
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.enrollment3.PaymentActionCode
import ui.textfield.InstructionAdapter as InstallmentsAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.model3.AdditionalData
import ui.textfield.Instruction
import app.model3.CheckoutModel
import app.model3.PaymentActionType
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.ParamsDTO
import app.di.injector
import app.ui.utils.ImageUtils
import app.ui.utils.LanguageUtils
import app.ui.utils.copyToClipboard
import app.ui.utils.getDatePattern
import app.ui.utils.attachStepOnLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.metrics.AnalyticsEvent
import app.resources2.DimenIds
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.StyleIds
import app.resources2.ViewIds
import ui.buildPaymentTitle
import app.core.DurationFormatter
import app.util.addMinutes
import app.util.orDefault

/**
 * Construction needs a Context whose injector can supply a CheckoutModel, and it already sends the
 * viewed event.
 */
class PaymentInstructionsView(val context: Context) {

    val view: View = View.inflate(context, LayoutIds.PAYMENT_INSTRUCTIONS_LAYOUT_ID , null)
    /**
     * Each lookup uses !!, so a layout lacking any of these ids throws during construction rather
     * than at first use.
     */
    private val codeValueText = view.findViewById<TextView>(ViewIds.CODE_VALUE_VIEW_ID)!!
    private val timerText = view.findViewById<TextView>(ViewIds.TIMER_TEXT_VIEW_ID)!!
    private val codeTitleText = view.findViewById<TextView>(ViewIds.CODE_TITLE_VIEW_ID)!!
    private val codeImage = view.findViewById<ImageView>(ViewIds.CODE_IMAGE_VIEW_ID)!!
    private val paymentMethodName = view.findViewById<TextView>(ViewIds.PAYMENT_METHOD_NAME_VIEW_ID)!!
    private val imageViewPaymentMethod = view.findViewById<ImageView>(ViewIds.PAYMENT_METHOD_IMAGE_VIEW_ID)!!
    private val imageContainer = view.findViewById<ConstraintLayout>(ViewIds.IMAGE_CONTAINER_VIEW_ID)!!
    private val expiryText = view.findViewById<TextView>(ViewIds.EXPIRY_TEXT_VIEW_ID)!!
    private val codeLayout = view.findViewById<ConstraintLayout>(ViewIds.CODE_LAYOUT_VIEW_ID)!!
    private val codeDetails = view.findViewById<TextView>(ViewIds.CODE_DETAILS_VIEW_ID)!!
    private val codeValue = view.findViewById<TextView>(ViewIds.CODE_VIEW_ID)!!
    private val copyButton = view.findViewById<TextView>(ViewIds.COPY_BUTTON_VIEW_ID)!!
    private val itemsList = view.findViewById<RecyclerView>(ViewIds.ITEMS_LIST_VIEW_ID)!!
    private val securePayment: TextView = view.findViewById<TextView>(ViewIds.SECURE_PAYMENT_VIEW_ID)!!
    private val titleText: TextView = view.findViewById<TextView>(ViewIds.TITLE_TEXT_VIEW_ID)!!
    private val tvPrice: TextView = view.findViewById<TextView>(ViewIds.TV_PRICE_VIEW_ID)!!
    private val tv_installments: TextView = view.findViewById<TextView>(ViewIds.TV_INSTALLMENTS_VIEW_ID)!!
    private val tv_amount_price: TextView = view.findViewById<TextView>(ViewIds.TV_AMOUNT_PRICE_VIEW_ID)!!
    private val tv_iof_percentage: TextView = view.findViewById<TextView>(ViewIds.TV_IOF_PERCENTAGE_VIEW_ID)!!
    private val tv_iof_value: TextView = view.findViewById<TextView>(ViewIds.TV_IOF_VALUE_VIEW_ID)!!
    private val tv_cet_value: TextView = view.findViewById<TextView>(ViewIds.TV_CET_VALUE_VIEW_ID)!!
    private val tv_total_amount: TextView = view.findViewById<TextView>(ViewIds.TV_TOTAL_AMOUNT_VIEW_ID)!!
    private val cl_installments_info: ConstraintLayout = view.findViewById<ConstraintLayout>(ViewIds.CL_INSTALLMENTS_INFO_VIEW_ID)!!


    /**
     * Resolved lazily with getOrNull, so when no EventTransport is available trackEvent sends
     * nothing.
     */
    private val paymentService: EventTransport? by lazy { injector(context).getOrNull<EventTransport>() }
    private var checkoutModel : CheckoutModel = injector(context).inject()

    /**
     * Read once and reused as the label argument on every timer tick and on the zeroed display.
     */
    private val resourceTextTimer = context.getString(StringIds.PIX_REMAINING_TIME)

    /**
     * At most one countdown is held here; startCountdown replaces it and the close listener
     * cancels and clears it.
     */
    private var expiryTimer: CountDownTimer? = null

    init {
        view.attachStepOnLayout(context, AnalyticsEvent.PAYMENT_SCREEN_RENDERED)
        // This works because Kotlin runs property initializers and init blocks in textual order,
        // so checkoutModel above is already injected.
        trackEvent("paymentInstructionsForm_viewed")
    }

    private fun showExpiry(
                           expiresInSeconds: Int?,
                           startTime: Long?,
                           onExpire: () -> Unit) {
        // Nothing is shown unless both the duration and the start time are known.
        if(expiresInSeconds != null && startTime != null) {

            expiryText.visibility = View.VISIBLE

            val expiryTextLabel = SpannableStringBuilder()
            // Always zero because the builder is still empty, so the span covers the label and the
            // date together.
            val startEnd = expiryTextLabel.length
            val expiryResourceText = context.getString(StringIds.EXPIRY_TEXT)
            expiryTextLabel.append(expiryResourceText)
            // The date pattern and locale language come from the current app language, with the
            // checkout country as the locale region.
            val expiryDate =
                SimpleDateFormat(LanguageUtils.getLanguage(context).getDatePattern(context),
                    Locale(LanguageUtils.getLanguage(context), checkoutModel.countryCode))
                    .format(Date(startTime + expiresInSeconds * 1000L))
            expiryTextLabel.append(expiryDate)
            expiryTextLabel.setSpan(TextAppearanceSpan(context, StyleIds.PAYMENT_INSTRUCTIONS_EXPIRY_TEXT_STYLE_ID),
                startEnd, expiryTextLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            expiryText.text = expiryTextLabel

            // The 1000L factor keeps the arithmetic in Long. For example, a start of 1,000,000 ms
            // plus 600 s gives a deadline of 1,600,000, and at a current time of 1,450,000 this
            // leaves 150,000 ms.
            val durationInMillis = (expiresInSeconds * 1000L + startTime) - System.currentTimeMillis()

            // A deadline that has already passed calls onExpire right away instead of starting a
            // timer.
            if (durationInMillis > 0) {
                startCountdown(durationInMillis, onExpire)
            }
            else onExpire()
        }
    }

    private fun showActionCode(actionCode: PaymentActionCode,
                               onExpire: () -> Unit) {
        // The expiry is shown for every category, but only BANK_TRANSFER and TICKET add content;
        // any other category shows nothing more here.
        showExpiry(actionCode.expirationTime, actionCode.startDate?.time, onExpire)
        when (actionCode.category) {
            "BANK_TRANSFER" -> {
                showBankTransfer(actionCode)
            }
            "TICKET" -> {
                showTicketPayment(actionCode)
            }
        }
    }

    private fun showCode(actionCode: PaymentActionCode) {
        // A null or empty reference falls back to code.
        val paymentCode =  actionCode.reference.takeUnless { it.isNullOrEmpty() } ?: actionCode.code

        codeValueText.text = paymentCode
        // Selection is what lets a marquee ellipsize scroll, if the layout sets one.
        codeValueText.isSelected = true
        codeValueText.setOnClickListener { copyText(codeValueText.context, paymentCode) }
    }

    /**
     * buttonName travels as formType and is null for the viewed event.
     */
    private fun trackEvent(eventName: String, buttonName: String? = null) {
        paymentService?.sendEvent(
            EventDTO(
                event = eventName,
                params = ParamsDTO(formType = buttonName),
            ), context,
            checkoutModel
        )
    }

    private fun showInstallmentsInfo(additionalData: AdditionalData?) {
        // The section becomes visible even when additionalData is null, and its texts then keep
        // whatever the layout defines.
        cl_installments_info.visibility = View.VISIBLE
        if(additionalData != null) {
            tvPrice.text = context.getString(StringIds.TV_PRICE, additionalData.price)
            tv_installments.text = context.getString(StringIds.TEXT_INSTALLMENTS_INQUOTES,null , additionalData.installments )
            tv_amount_price.text = context.getString(StringIds.TV_AMOUNT_PRICE, additionalData.price)
            // The formats are reused: IOF and total use the amount format, while the rate and CET
            // use the percentage format.
            tv_iof_percentage.text = context.getString(StringIds.TV_IOF_PERCENTAGE, additionalData.installmentRate )
            tv_iof_value.text = context.getString(StringIds.TV_AMOUNT_PRICE, additionalData.iof)
            tv_cet_value.text = context.getString(StringIds.TV_IOF_PERCENTAGE, additionalData.cet)
            tv_total_amount.text = context.getString(StringIds.TV_AMOUNT_PRICE, additionalData.total)
        }
    }

    private fun setInstallments(installments: List<Instruction>) {
        // Replaces any previous adapter; bind calls this once with the list built from the action
        // code.
        itemsList.adapter = InstallmentsAdapter(installments)
    }

    private fun setCopyClickListener(actionCode: PaymentActionCode) {
        copyButton.setOnClickListener {
            // The reference is read at click time and uses the same null-or-empty fallback as
            // showCode.
            val reference = actionCode.reference
            val code = if (!reference.isNullOrEmpty()) {
                reference
            } else {
                actionCode.code
            }
            copyText(context, code)
        }
    }

    /**
     * The timer is kept so that it can be cancelled when the screen is closed.
     */
    private fun startCountdown(millisInFuture: Long, onExpire: () -> Unit) {
        // Cancelling first keeps an earlier timer from still writing timerText and calling
        // onExpire, for example when bind runs again.
        expiryTimer?.cancel()
        // start returns the timer itself, so the field holds the running instance.
        expiryTimer = ExpiryTimer(millisInFuture, onExpire).start()
    }

    private fun setCloseClickListener(onClose: () -> Unit) {
        // The close is tracked first, then the countdown is stopped so onExpire cannot fire after
        // the caller has closed the screen.
        view.findViewById<ImageView>(ViewIds.CLOSE_ICON_VIEW_ID)!!.setOnClickListener {
            trackEvent("paymentInstructionsForm_closed", "close_button")
            expiryTimer?.cancel()
            expiryTimer = null
            onClose()
        }
    }

    private fun copyText(context: Context, text: String?) {
        // A null text is copied as an empty string.
        text.orEmpty().copyToClipboard(context, view, true)
    }

    /**
     * Inner so it can reach timerText and resourceTextTimer; it ticks every 1000 ms.
     */
    private inner class ExpiryTimer(millisInFuture: Long, private val onExpire: () -> Unit) :
        CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Each tick shows the stored label followed by the remaining milliseconds as
                // formatted by DurationFormatter.
                timerText.text = context.getString(
                    StringIds.TIME_TEXT_TIMER,
                    resourceTextTimer,
                    DurationFormatter.formatDuration(millisUntilFinished),
                )
            }

        /**
         * Runs once after the full duration unless cancel was called first.
         */
        override fun onFinish() {
            onExpire.invoke()
        }
    }

    private fun showPaymentMethod(title: String, imageURL: String) {
        paymentMethodName.text = title
        ImageUtils.loadImage(imageViewPaymentMethod, imageURL)
    }

    private fun showLogo(actionCode: PaymentActionCode) {
        imageContainer.visibility = View.VISIBLE

        // XENDIT logos get their own start and end margins; other providers keep the layout's
        // margins.
        if (actionCode.providerType == "XENDIT") {
            val layoutParams = imageContainer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = context.resources.getDimensionPixelSize(DimenIds.XENDIT_IMAGE_CONTAINER_MARGIN)
            layoutParams.marginEnd = context.resources.getDimensionPixelSize(DimenIds.XENDIT_IMAGE_CONTAINER_MARGIN)
            imageContainer.layoutParams = layoutParams
        }

        // An image is loaded when imageValue is present, or when code is empty and there is
        // nothing to encode.
        if (!actionCode.imageValue.isNullOrEmpty() || actionCode.code.isEmpty()) {
            val glide = Glide.with(context)
            // QR and barcode bitmaps are generated from imageValue, Url is loaded as given, and
            // Base64 is decoded to bytes. Unknown yields no request, so codeImage keeps its
            // current content.
            val request = when (PaymentActionType.fromValue(actionCode.type)) {
                PaymentActionType.GenerateQr -> { glide.load(LanguageUtils.generateQrCode(actionCode.imageValue ?: "", "#FFFFFF")) }
                PaymentActionType.GenerateBarcode -> { glide.load(LanguageUtils.generateBarcode(context, actionCode.imageValue ?: ""))}
                PaymentActionType.Url -> { glide.load(actionCode.imageValue) }
                PaymentActionType.Base64 -> { glide.load(decode(actionCode.imageValue, Base64.DEFAULT)) }
                PaymentActionType.Unknown -> { null }
            }
            // Glide is asked for a 700 by 700 pixel result.
            request?.apply(RequestOptions().override(700, 700))?.into(codeImage)
        } else {
            // No image provided: render the payment code itself as a QR code
            codeImage.setImageBitmap(LanguageUtils.generateQrCode(actionCode.code, "#FFFFFF"))
        }
    }

    /**
     * The argument is the deadline computed by showPix; a null date is replaced by the orDefault
     * value.
     */
    private fun showCountdownTimer(creationTime: Date?, onExpire: () -> Unit) {
        timerText.visibility = View.VISIBLE
        codeTitleText.visibility = View.VISIBLE
        val expirationTime = creationTime

        // Date.getTime is epoch milliseconds in any time zone, so the UTC calendar does not change
        // the difference.
        val durationInMillis =
            expirationTime?.time.orDefault() - Calendar.getInstance(TimeZone.getTimeZone("UTC")).time.time

        if (durationInMillis > 0) {
            startCountdown(durationInMillis, onExpire)
        }
        else {
            // Unlike showExpiry, a passed deadline only shows 0:00 and does not call onExpire.
            timerText.text = context.getString(
                    StringIds.TIME_TEXT_TIMER,
                    resourceTextTimer,
                    "0:00",
                )
        }
    }

    private fun showTicket(actionCode: PaymentActionCode) {
        codeLayout.visibility = View.VISIBLE
        // Here only a null reference falls back to code; an empty one is shown as is.
        val paymentCode = actionCode.reference ?: actionCode.code
        codeValue.text = paymentCode

        val codeDetailsTextLabel = SpannableStringBuilder()
        val currencyStartEnd = codeDetailsTextLabel.length
        // Currency and amount are joined with a space, and the whole string is bolded.
        val currencyText = "${actionCode.currency} ${actionCode.amount}"
        codeDetailsTextLabel.append(currencyText)
        codeDetailsTextLabel.setSpan(TextAppearanceSpan(context, StyleIds.BOLD_STYLE_ID),
            currencyStartEnd, codeDetailsTextLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        codeDetails.text = codeDetailsTextLabel
    }

    /**
     * Tickets get a title, a logo and a tappable code, but no copy button listener.
     */
    private fun showTicketPayment(actionCode: PaymentActionCode) {
        titleText.text = context.getString(StringIds.IDENTIFICATION_CODE_TITLE)
        showLogo(actionCode)
        showCode(actionCode)
    }

    private fun showBankTransfer(actionCode: PaymentActionCode) {
        // Bank transfers use the ticket code layout plus a copy button.
        showTicket(actionCode)
        setCopyClickListener(actionCode)
    }

    private fun showPix(actionCode: PaymentActionCode, onExpire: () -> Unit) {
        showLogo(actionCode)
        // The installments breakdown appears only for the PIX_PARCELADO method type.
        if(actionCode.paymentMethodType == "PIX_PARCELADO") {
            showInstallmentsInfo(actionCode.additionalData)
        }
        val expirationTime = actionCode.startDate
        // The expiration is in seconds and integer division drops the remainder, so 1,799 seconds
        // adds 29 minutes. A null startDate passes a null deadline.
        showCountdownTimer(expirationTime?.let { it.addMinutes(actionCode.expirationTime.orDefault() / 60) }, onExpire)
        showCode(actionCode)
    }

    fun bind(
        actionCode: PaymentActionCode,
        onExpire: () -> Unit,
        onClose: () -> Unit,
    ) {
        // The close listener is set before any content, so closing works whichever branch runs.
        setCloseClickListener(onClose)
        showPaymentMethod(actionCode.name ?:"", actionCode.icon ?:"")
        securePayment.text = buildPaymentTitle(context)
        // Only INSWITCH uses the category-based path; every other provider is treated as Pix.
        if(actionCode.providerType == "INSWITCH") {
            showActionCode(actionCode, onExpire)
        } else {
            showPix(actionCode, onExpire)
        }
// The installments list is set for both branches.
val installmentsList = LanguageUtils.getInstallments(context, actionCode)
setInstallments(installmentsList)    }
}
