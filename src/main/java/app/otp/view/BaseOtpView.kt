/*
 * Abstract base for a one-time-code screen that inflates its layout at construction, binds its
 * views, then records a render event, sets the secure-payment label and applies the dark theme in
 * init. Callers feed it a PaymentActionOtp through showOtpAction, startExpiryCountDown and
 * startResendCountDown. The two countdowns rewrite their text views once per second through
 * updateTime. setListeners wires the close button, which cancels every timer in countDownTimers,
 * and the resend button, which spends resendCount and restarts the resend countdown from
 * otpAction. Subclasses implement invokeContinue; onRetry passes it the listener stored by
 * setListeners, so it only reaches a listener after setListeners has run.
 */
package app.otp.view

import analytics.events.EventTransport
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import app.di5.DependencyModule
import app.enrollment3.PaymentActionOtp
import app.metrics.AnalyticsEvent
import app.model3.CheckoutModel
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.StyleIds
import app.resources2.ViewIds
import app.settings2.SDKSettings
import app.theme.SdkColorsProvider
import app.theme2.isNightMode
import app.ui.utils.CheckoutSession
import app.ui.utils.ImageLoader
import app.util.addMinutes
import app.core.DurationFormatter
import app.util.IntOrDefault
import app.util.toMillis
import com.valrenix.payments.features.payment.ui.views.OtpCodeView
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.ParamsDTO
import java.util.Calendar
import java.util.TimeZone
import ui.buildPaymentTitle

abstract class BaseOtpView(
  private val context: Context,
) {
  /**
   * Read by the resend click handler to restart the resend countdown; it is assigned from outside
   * this class.
   */
  internal var otpAction: PaymentActionOtp? = null
  internal var requestId: String? = null
  internal var attemptCount: Int = 0
  /**
   * The resend click spends one while this is above zero; at zero the click hides the resend
   * button and its text instead.
   */
  internal var resendCount: Int = 0
  /**
   * Set once in applyCustomTheme and read on every tick by updateTime to choose colour spans over
   * text-appearance styles.
   */
  private var themeEnabled: Boolean = false
  /**
   * Stays null until setListeners runs; until then onRetry only lowers attemptCount.
   */
  private var continueListener: ((String, Boolean) -> Unit)? = null
  /**
   * Holds every timer started, so the close button can cancel them all; finished timers are not
   * removed.
   */
  private val countDownTimers = mutableListOf<CountDownTimer>()

  val rootView: View =
    View.inflate(
      context,
      LayoutIds.otp_screen,
      null,
    )

  /**
   * Resolved on the first reportEvent; when the injector has no EventTransport this is null and
   * events are dropped.
   */
  private val eventTracker: EventTransport? by lazy {
    DependencyModule.getInjector(context).getOrNull<EventTransport>()
  }

  /**
   * The non-null lookups throw during construction if the layout lacks the id, while the three
   * nullable lookups below tolerate a missing view.
   */
  internal val otpCodeView: OtpCodeView = rootView.findViewById<OtpCodeView>(ViewIds.otpCodeView)!!
  private val remainingTimeTextView: TextView = rootView.findViewById<TextView>(ViewIds.textViewRemainingTime)!!
  private val attemptsTextView: TextView = rootView.findViewById<TextView>(ViewIds.textViewAttempts)!!
  protected val toolbarTitleTextView: TextView = rootView.findViewById<TextView>(ViewIds.textView_otp_toolbar_title)!!
  private val paymentMethodImage: ImageView = rootView.findViewById<ImageView>(ViewIds.imageView_payment_method)!!
  protected val secureTextView: TextView = rootView.findViewById<TextView>(ViewIds.textView_secure_payment)!!
  private val closeButtonImage: ImageView = rootView.findViewById<ImageView>(ViewIds.imageViewClose)!!
  private val resendTextView: TextView = rootView.findViewById<TextView>(ViewIds.textViewResendOtp)!!
  internal val otpErrorTextView: TextView = rootView.findViewById<TextView>(ViewIds.textViewOtpError)!!
  protected val dividerView: View = rootView.findViewById<View>(ViewIds.viewDivider)!!
  protected val contentLayout: LinearLayout = rootView.findViewById<LinearLayout>(ViewIds.layoutContent)!!
  private val footerLayout: LinearLayout? = rootView.findViewById(ViewIds.footerLayout)
  protected val separatorView: View? = rootView.findViewById(ViewIds.viewSeparator)
  private val optionalTextView: TextView? = rootView.findViewById(ViewIds.textViewOptional)

  private val pixRemainingTimeLabel: String =
    context.getString(
      StringIds.pixRemainingTime,
    )
  private val resendLabel: String =
    context.getString(
      StringIds.otpScreenResendText,
    )
  private val resendButton: Button = rootView.findViewById<Button>(ViewIds.button_resend_otp)!!

  /**
   * Runs when the resend countdown finishes, re-enabling the button that the resend click
   * disabled.
   */
  private val enableResendAction: () -> Unit = {
    if (resendCount >= 0) {
      resendButton.isEnabled = true
    }
  }

  /**
   * Initializers and init blocks run in source order, so the views and themeEnabled are ready
   * before this block; moving it above them would break the lookups.
   */
  init {
    CheckoutSession.trackEvent(rootView, context, AnalyticsEvent.PAYMENT_SCREEN_RENDERED)
    showSecureLabel()
    applyCustomTheme()
  }

  private fun showSecureLabel() {
    secureTextView.text = buildPaymentTitle(context)
  }

  private fun startCountDown(
    msInFuture: Long,
    onFinish: () -> Unit,
    timerTextView: TextView,
    label: String,
    isAction: Boolean = false,
  ) {
    // Each timer starts at once and is registered so the close button can cancel it.
    countDownTimers.add(ResendCountDownTimer(msInFuture, timerTextView, this, label, isAction, onFinish).apply { start() })
  }

  /**
   * Ticks every 1000 ms, replacing the text with the label and remaining time. When it finishes,
   * an expiry timer (isAction false) reports otpForm_closed before invoking the callback, while a
   * resend timer only invokes it.
   */
  private class ResendCountDownTimer(
    millisInFuture: Long,
    private val timerTextView: TextView,
    private val base: BaseOtpView,
    private val label: String,
    private val isAction: Boolean,
    private val onFinish: () -> Unit,
  ) : CountDownTimer(
      millisInFuture,
      1000L,
    ) {
    override fun onTick(millisUntilFinished: Long) {
      timerTextView.text =
        base.updateTime(
          millisUntilFinished,
          label,
          isAction,
        )
    }

    override fun onFinish() {
      if (!isAction) {
        base.reportFormClosed()
      }
      onFinish.invoke()
    }
  }

  private fun applyCustomTheme() {
    val settings =
      DependencyModule
        .getInjector(context)
        .getOrNull<SDKSettings>()
    // Themed only when the SDK settings ask for dark mode and the device is in night mode; missing
    // settings leave the layout's own colours.
    themeEnabled = settings?.settings?.ui?.darkMode == true && context.isNightMode()

    if (!themeEnabled) return
    val colors = SdkColorsProvider.getColors(context)

    footerLayout?.setBackgroundColor(colors.neutralW.toArgb())
    closeButtonImage.imageTintList = ColorStateList.valueOf(colors.neutralB.toArgb())
    separatorView?.setBackgroundColor(colors.grey2.toArgb())

    val textB = colors.neutralB.toArgb()
    toolbarTitleTextView.setTextColor(textB)
    optionalTextView?.setTextColor(textB)
    attemptsTextView.setTextColor(textB)
    remainingTimeTextView.setTextColor(textB)
    resendTextView.setTextColor(colors.grey5.toArgb())
    dividerView.setBackgroundColor(colors.grey2.toArgb())
    secureTextView.setTextColor(colors.grey5.toArgb())
    // Index 0 of compoundDrawablesRelative is the start drawable; the safe call skips it when none
    // is set.
    secureTextView.compoundDrawablesRelative[0]?.setTint(colors.grey5.toArgb())
  }

  /**
   * Builds the label, a space and the formatted duration. When themed it colours both parts, grey
   * for the time and bold for the expiry countdown. Otherwise it applies text-appearance styles:
   * timer styles for the expiry countdown and the resend style for both parts of the resend
   * countdown.
   */
  private fun updateTime(
    millis: Long,
    label: String,
    isAction: Boolean,
  ): SpannableStringBuilder {
    if (themeEnabled) {
      val colors = SdkColorsProvider.getColors(context)
      val labelColor =
        if (!isAction) colors.neutralB.toArgb() else colors.grey5.toArgb()
      val timeColor = colors.grey5.toArgb()
      val formattedTime = " ${DurationFormatter.formatDuration(millis)}"
      return SpannableStringBuilder().apply {
        append(label)
        val labelEnd = length

        setSpan(
          ForegroundColorSpan(labelColor),
          0,
          labelEnd,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        if (!isAction) {
          setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            labelEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
          )
        }
        val timeStart = length
        append(formattedTime)
        val timeEnd = length
        setSpan(
          ForegroundColorSpan(timeColor),
          timeStart,
          timeEnd,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        if (!isAction) {
          setSpan(
            StyleSpan(Typeface.BOLD),
            timeStart,
            timeEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
          )
        }
      }
    }

    val labelStyle = if (!isAction) StyleIds.timerLabel else StyleIds.resendTimer
    val timeStyle = if (!isAction) StyleIds.timerValue else StyleIds.resendTimer

    return SpannableStringBuilder().apply {
      val labelSpan = TextAppearanceSpan(context, labelStyle)
      val labelStart = length
      append(label)
      setSpan(labelSpan, labelStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      val timeFormatted = " ${DurationFormatter.formatDuration(millis)}"
      val timeSpan = TextAppearanceSpan(context, timeStyle)
      val timeStart = length
      append(timeFormatted)
      setSpan(timeSpan, timeStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
  }

  private fun reportFormClosed() {
    reportEvent("otpForm_closed")
  }

  internal fun showAttemptsLeft(attempts: Int) {
    attemptsTextView.text = context.getString(StringIds.otpAttemptsLeft, null, attempts)
  }

  internal fun showOtpAction(actionOtp: PaymentActionOtp) {
    toolbarTitleTextView.text = actionOtp.name
    ImageLoader.load(paymentMethodImage, actionOtp.icon.orEmpty())
  }

  internal fun startExpiryCountDown(
    actionOtp: PaymentActionOtp,
    onExpire: () -> Unit,
  ) {
    // Example: a startDate of 10:00 with an expirationTime of 5 expires at 10:05; at 10:02 a
    // 180000 ms countdown starts.
    val zone = TimeZone.getTimeZone("UTC")
    val expirationMinutes = IntOrDefault.orDefault(actionOtp.expirationTime.toInt())
    val expirationDate =
      actionOtp.startDate?.let {
        it.addMinutes(expirationMinutes)
      }
    // With no startDate the expiry becomes 0, so remaining is negative and the screen reports
    // closing and expires at once.
    val expirationMillis = expirationDate?.time ?: 0L
    val remaining =
      expirationMillis -
        Calendar
          .getInstance(zone)
          .time.time
    if (remaining > 0) {
      startCountDown(remaining, onExpire, remainingTimeTextView, pixRemainingTimeLabel)
    } else {
      reportFormClosed()
      onExpire()
    }
  }

  internal fun startResendCountDown(action: PaymentActionOtp?) {
    // Only actions with retries show the resend button; when the converted timer is not positive,
    // no countdown starts and the button keeps its current enabled state.
    if (action?.hasRetries == true) {
      resendButton.visibility = View.VISIBLE
      val retrySeconds = action.resendTimer?.toLong()
      val remaining = retrySeconds.toMillis()
      if (remaining > 0) {
        startCountDown(
          remaining,
          enableResendAction,
          resendTextView,
          resendLabel,
          isAction = true,
        )
      }
    }
  }

  internal fun showOtpError() {
    otpCodeView.showErrorState()
    otpErrorTextView.visibility = View.VISIBLE
  }

  fun onRetry() {
    continueListener?.let(::invokeContinue)
    // The counter is lowered after the continue listener has run.
    attemptCount--
  }

  abstract fun invokeContinue(listener: (String, Boolean) -> Unit)

  internal fun setListeners(
    onClose: () -> Unit,
    onContinue: (String, Boolean) -> Unit,
    resendOtp: () -> Unit = {},
  ) {
    continueListener = onContinue

    closeButtonImage.setOnClickListener {
      // Cancelling before onClose stops any later tick or finish callback from touching this
      // screen's views.
      countDownTimers.forEach { it.cancel() }
      countDownTimers.clear()
      onClose()
    }
    resendButton.setOnClickListener {
      // Example: with resendCount 2, each of the first two clicks disables the button, lowers the
      // count, restarts the countdown and calls resendOtp; a third click hides the button and its
      // text.
      if (resendCount > 0) {
        resendButton.isEnabled = false
        resendCount--
        startResendCountDown(otpAction)
        resendOtp()
      } else {
        resendButton.visibility = View.GONE
        resendTextView.visibility = View.GONE
      }
    }
  }

  /**
   * Sends the name with the optional error as the reason; it does nothing when no EventTransport
   * is available.
   */
  fun reportEvent(
    eventName: String,
    error: String? = null,
    checkoutSession: CheckoutModel? = null,
  ) {
    eventTracker?.sendEvent(
      EventDTO(
        event = eventName,
        params =
          ParamsDTO(
            reason = error,
          ),
      ),
      context,
      checkoutSession,
    )
  }
}
