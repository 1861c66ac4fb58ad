/*
 * Runs one step of a checkout: it reads a PaymentAction and the checkout models from its
 * arguments, then either launches something outside the app (a custom tab, an external app, a
 * browser or PDF viewer, a Google Pay sheet) or embeds a view for the action. Progress is tracked
 * in one Compose state, stateHolder; once it holds a PaymentState, the screen switches to
 * NotificationView. NotificationView either shows a status screen or calls renderScreen directly.
 * renderScreen turns the state into a result code and status string for finishWithResult, which
 * clears stored session keys, sends a completion event, closes the shared coroutine scope and
 * reports to paymentCallback. The activity result launchers are registered when the fragment is
 * constructed. paymentCallback must be set through setPaymentCallback before the action runs,
 * because every callback use is null-safe and is skipped silently when none is set.
 */
package app.checkout3

import app.checkout.PaymentAction
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ContextThemeWrapper
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.cardform.CardFormCallbacks
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.EventMetaDataDTO
import com.valrenix.payments.network.services.core.models.ParamsDTO
import com.valrenix.payments.network.services.payments.models.CardDataDTO
import com.valrenix.payments.network.services.payments.models.PaymentMethodDetailsDTO
import com.valrenix.payments.network.services.payments.models.WalletDTO
import app.sdk.BaseStateFragment
import app.sdk.SdkClient
import app.sdk.toLocale
import injection.inject
import injection.injectOrNull
import dialogs.ExitDialog
import payment.dynamicaction.DynamicActionScreen
import analytics.events.Initializer
import analytics.events.EventHandler as EventBuffer
import analytics.events.EventHandler
import analytics.events.EventTransport
import analytics.events.SdkCoroutineScope
import app.payment.actions.GooglePayCheckout
import app.payment.actions.GooglePayHandler
import app.locale.LocaleContextWrapper
import app.metrics.AnalyticsEvent
import app.metrics.MetricsCollector
import app.model3.CheckoutModel
import app.model3.PaymentModel
import app.model3.PaymentState
import app.model3.PaymentSubState
import org.json.JSONException
import org.json.JSONObject
import app.session3.PreferencesStore
import app.enrollment3.PaymentActionSdkProvider
import app.resources2.StyleIds
import app.enrollment2.EnrollmentState
import app.payment.actions.PaymentInfoView
import app.settings2.SDKSettings
import app.payment.status.PaymentCancelledNotification
import app.payment.status.PaymentExpiredNotification
import app.payment.status.PaymentInternalErrorNotification
import app.payment.status.PaymentPendingNotification
import app.payment.status.PaymentPendingAuthorizedNotification
import app.payment.status.PaymentStatusView
import app.payment.status.PaymentSuccessNotification
import app.payment.status.StatusScreenState
import prefs.PrefKey as StoreKeys
import theme.SdkTheme
import app.ui.utils.LanguageUtils
import utils.cardCountryCode
import utils.cardHolderName
import utils.cardIin
import app.ui.utils.orFalse
import utils.protocolVersion
import utils.walletToken

/**
 * Build instances through newInstance. The lazy argument properties read their values on first
 * access, and requireNotNull throws there if action or checkoutModel is missing.
 */
class ContinueCheckoutFragment : BaseStateFragment() {

    /**
     * Receives start, resume, cancel, submit and result events from this fragment. Every call site
     * uses ?., so with no callback set, results go nowhere.
     */
    internal var paymentCallback: CheckoutSheet? = null
    /**
     * Shown only when a pix or paycash flow returns RESULT_CANCELED; when null, that cancel
     * produces no visible change.
     */
    internal var dialogHandler: ExitDialog? = null
    /**
     * Written by startGooglePay and later read as the wallet merchantId in
     * sendGooglePayPaymentData, so it stays null for a Google Pay result that did not start
     * through startGooglePay.
     */
    private var providerCode: String? = null
    /**
     * Sub-state explaining why the flow stopped, set by a back press or a ReturnPaymentStatus
     * action. NotificationView uses it to decide whether PENDING becomes PENDING_AUTHORIZED, and
     * renderScreen passes its name as the sub-status for PENDING.
     */
    internal var closeReason: PaymentSubState? = null

    /**
     * Defaults to true when there are no arguments. When true, NotificationView shows a status
     * screen and waits for a tap; otherwise it finishes as soon as it composes.
     */
    private val showStatus: Boolean by lazy {
        arguments?.getBoolean("arg_show_status") ?: true
    }

    private val separatedSubmit: Boolean by lazy {
        arguments?.getBoolean("arg_separated_submit") ?: false
    }

    /**
     * On API 33 and up this uses the type-checked getParcelable overload; older releases fall back
     * to the untyped one. Both paths end in requireNotNull.
     */
    internal val action: PaymentAction by lazy {
        requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                arguments?.getParcelable("arg_action", PaymentAction::class.java)
            } else {
                arguments?.getParcelable("arg_action")
            }
        )
    }

    private val checkoutModel: CheckoutModel by lazy {
        requireNotNull(
            if (Build.VERSION.SDK_INT >= 33) {
                arguments?.getParcelable("arg_checkout_model", CheckoutModel::class.java)
            } else {
                arguments?.getParcelable("arg_checkout_model")
            }
        )
    }

    /**
     * Optional, and passed as-is (possibly null) to onCheckoutResumed on every resume.
     */
    private val paymentModel: PaymentModel? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("arg_payment_model", PaymentModel::class.java)
        } else {
            arguments?.getParcelable("arg_payment_model")
        }
    }

    /**
     * Created only when the caller asked for a separated submit; otherwise null.
     */
    internal val walletHelper: CardFormCallbacks? by lazy {
        if (separatedSubmit) CardFormCallbacks() else null
    }

    /**
     * Used for immediately sent events (the completion and sdk_error events), while eventSender
     * below is used for queued step events. Both are resolved by type from the context.
     */
    private val eventHandler: EventTransport? by lazy {
        requireContext().injectOrNull<EventTransport>()
    }

    private val eventSender: EventTransport? by lazy {
        requireContext().injectOrNull<EventTransport>()
    }

    /**
     * Each recordStep call goes through ?., so analytics steps are skipped when nothing is
     * injected.
     */
    private val analyticsTracker: MetricsCollector? by lazy {
        requireContext().injectOrNull<MetricsCollector>()
    }

    /**
     * errorReporter and eventBuffer are both re-initialized during teardown, in onDetach and in
     * finishWithResult.
     */
    private val errorReporter: Initializer? by lazy {
        requireContext().injectOrNull<Initializer>()
    }

    private val eventBuffer: EventBuffer? by lazy {
        requireContext().injectOrNull<EventBuffer>()
    }

    /**
     * The Activity Result API requires a launcher to be registered before the fragment reaches the
     * created state, so all launchers are property initializers rather than being created when
     * needed.
     */
    private val googlePayLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        handleGooglePayResult(result.resultCode, result.data)
    }

    /**
     * Used by startPix. Its results go to handlePixPaymentResult, which finishes directly on a
     * cancel.
     */
    private val paymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        handlePixPaymentResult(result.resultCode, result.data) { setPaymentState(it) }
    }

    /**
     * Handed to DynamicActionScreen. Its results go to handlePixCloseResult, where a cancel shows
     * the exit dialog instead of finishing.
     */
    private val pixLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        handlePixCloseResult(result.resultCode, result.data) { setPaymentState(it) }
    }

    /**
     * Internal so code outside this class can launch with it; it shares pixLauncher's result
     * handling.
     */
    internal val paycashLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        handlePixCloseResult(result.resultCode, result.data) { setPaymentState(it) }
    }

    /**
     * Null while the action is still in progress. Setting any value makes ContinueCheckoutScreen
     * recompose into NotificationView instead of the action branch.
     */
    private val stateHolder = mutableStateOf<PaymentState?>(null)

    companion object {
        // Packs the arguments under the exact keys the lazy properties read back; paymentModel may
        // be null.
        fun newInstance(
            showStatus: Boolean,
            separatedSubmit: Boolean,
            action: PaymentAction,
            checkoutModel: CheckoutModel,
            paymentModel: PaymentModel?,
        ) = ContinueCheckoutFragment().apply {
            arguments = Bundle().apply {
                putBoolean("arg_show_status", showStatus)
                putBoolean("arg_separated_submit", separatedSubmit)
                putParcelable("arg_action", action)
                putParcelable("arg_checkout_model", checkoutModel)
                putParcelable("arg_payment_model", paymentModel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the callback only intercepts back
        // presses while the fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // These three action kinds show screens where the payment may still complete,
                    // so going back from them is treated as pending rather than as a cancel.
                    val shouldCheckStatus = action is PaymentAction.ShowDynamicScreen ||
                            action is PaymentAction.ShowStaticCodeScreen ||
                            action is PaymentAction.ShowStaticInfoScreen
                    // Once a state is known, back finishes with it immediately and skips any
                    // status screen.
                    if (stateHolder.value != null) {
                        renderScreen(stateHolder.value ?: PaymentState.CANCELED_BY_USER)
                        return
                    }
                    // Both assignments happen in this callback, before the recomposition caused by
                    // the state change runs. NotificationView therefore sees CLOSED_BY_USER and
                    // keeps PENDING, and renderScreen later reports the sub-status
                    // "CLOSED_BY_USER".
                    if (shouldCheckStatus) {
                        setPaymentState(PaymentState.PENDING)
                        closeReason = PaymentSubState.CLOSED_BY_USER
                        return
                    }
                    // All other actions finish with a cancel on back.
                    finishWithResult(Activity.RESULT_CANCELED, "CANCELED_BY_USER", null)
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view id is generated so the ComposeView has an id of its own inside the fragment's
        // container.
        return ComposeView(requireContext()).apply {
            id = View.generateViewId()
            setContent {
                // The dark mode flag comes from the injected SDKSettings, if any, and is passed
                // through orFalse to SdkTheme.
                val settings = requireContext().injectOrNull<SDKSettings>()
                val isDark = settings?.settings?.ui?.darkMode

                SdkTheme(darkMode = isDark.orFalse()) {
                    ContinueCheckoutScreen(action)
                }
            }
        }
    }

    /**
     * Runs the same teardown as the end of finishWithResult, so the reporters are re-initialized
     * and the shared scope is closed on detach whether or not a result was delivered.
     */
    override fun onDetach() {
        errorReporter?.initialize(requireContext())
        eventBuffer?.initialize(requireContext())
        SdkCoroutineScope.INSTANCE.close()
        super.onDetach()
    }

    override fun onResume() {
        // The callback is told about the resume before the superclass call, on every resume
        // including the first.
        paymentCallback?.onCheckoutResumed(requireContext(), paymentModel)
        super.onResume()
    }

    /**
     * Intentionally empty; this fragment renders from PaymentState, not from EnrollmentState.
     */
    override fun renderState(state: EnrollmentState) {
    }

    /**
     * Public entry for pushing a state from outside; it behaves the same as setPaymentState.
     */
    fun onPaymentStateChanged(state: PaymentState) {
        setPaymentState(state)
    }

    internal fun setPaymentState(state: PaymentState) {
        stateHolder.value = state
    }

    /**
     * The branches run during composition. The launching branches (custom tab, external app,
     * fallback app) set stateHolder to PENDING right away, so the next recomposition shows
     * NotificationView instead of launching again.
     */
    @Composable
    internal fun ContinueCheckoutScreen(action: PaymentAction) {
        val context = LocalContext.current
        // Keyed on Unit, so focus is cleared only once when this screen enters composition, not on
        // each recomposition.
        LaunchedEffect(Unit) {
            (context as? Activity)?.currentFocus?.clearFocus()
        }

        // Every child, including the context passed to AndroidView factories, sees the
        // locale-wrapped, checkout-themed context from wrapContextWithTheme.
        CompositionLocalProvider(LocalContext provides wrapContextWithTheme(context)) {
            stateHolder.value?.let { NotificationView(it) } ?: run {
                when (action) {
                    is PaymentAction.LaunchCustomTab -> {
                        val customTabsIntent = CustomTabsIntent.Builder().build()
                        // NEW_TASK is added so the tab starts in its own task, separate from the
                        // checkout activity.
                        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        customTabsIntent.launchUrl(requireContext(), Uri.parse(action.url))
                        paymentCallback?.onPaymentActionStarted(action.code)
                        setPaymentState(PaymentState.PENDING)
                    }

                    is PaymentAction.LaunchExternalApp -> {
                        // The action URL is parsed as an intent: URI, so it can name its target
                        // package.
                        val intent = Intent.parseUri(action.url, Intent.URI_INTENT_SCHEME)
                        try {
                            val packageManager = requireActivity().packageManager
                            // Used only as an installation check: getPackageInfo throws
                            // NameNotFoundException when the intent's package is not installed,
                            // which routes to the fallback below.
                            packageManager.getPackageInfo(intent.`package` ?: "", 0)
                            // Assignment replaces any flags that came from the parsed URI with
                            // NEW_TASK only.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            paymentCallback?.onPaymentActionStarted(action.code)
                            setPaymentState(PaymentState.PENDING)
                            analyticsTracker?.recordStep(AnalyticsEvent.EXTERNAL_APP_LAUNCHED)
                            requireActivity().startActivity(intent)
                        } catch (cause: PackageManager.NameNotFoundException) {
                            // The target app is not installed, open the link another way
                            OpenFallbackApp(
                                url = action.url,
                                code = action.code,
                                onReturnPaymentStatus = { setPaymentState(it) },
                            )
                        }
                    }

                    is PaymentAction.LaunchFallbackApp -> {
                        // The PDF flag makes OpenFallbackApp set an application/pdf MIME type on
                        // the first attempt.
                        OpenFallbackApp(action.url, action.isPdf, action.code) { setPaymentState(it) }
                    }

                    is PaymentAction.LaunchWebView -> {
                        paymentCallback?.onPaymentActionStarted(action.code)
                        // The factory runs once per AndroidView instance; the fragment is passed
                        // so the created view can report states back into it.
                        AndroidView(
                            factory = { WebViewFactory(action, this@ContinueCheckoutFragment)(it) },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }

                    is PaymentAction.ReturnPaymentStatus -> {
                        // closeReason is set before the state so that NotificationView, which
                        // reads it during recomposition, applies the pending-authorized rule.
                        closeReason = action.subState
                        setPaymentState(action.state)
                    }

                    is PaymentAction.ShowDynamicScreen -> {
                        // The screen receives pixLauncher and handlers bound to this fragment, so
                        // expiry, closing and actions on that screen come back here.
                        DynamicActionScreen(
                            action.ui,
                            requireContext(),
                            null,
                            pixLauncher,
                            ExpiredWebHandler(this@ContinueCheckoutFragment),
                            ClosedByUserHandler(this@ContinueCheckoutFragment),
                            ActionCallback(this@ContinueCheckoutFragment),
                        )
                    }

                    is PaymentAction.ErrorAction -> {
                        // The error is logged from composition and the error view is shown
                        // directly, without writing stateHolder; any recomposition of this branch
                        // calls handleError again.
                        handleError(action.message)
                        NotificationView(PaymentState.INTERNAL_ERROR)
                    }

                    is PaymentAction.ShowGooglePayScreen -> {
                        // Only these two type strings start a flow; any other type composes
                        // nothing, and the state stays null.
                        when (action.action.type) {
                            "GOOGLE_PAY" -> startGooglePay(action.action, action.code)
                            "GOOGLE_PAY_PIX" -> startPix(action.action, action.code)
                        }
                    }

                    is PaymentAction.ShowHtmlRenderScreen -> {
                        paymentCallback?.onPaymentActionStarted(action.code)
                        AndroidView(
                            factory = { UrlWebViewFactory(action, this@ContinueCheckoutFragment)(it) },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }

                    is PaymentAction.ShowHtmlRequestScreen -> {
                        paymentCallback?.onPaymentActionStarted(action.code)
                        AndroidView(
                            factory = { HtmlWebViewFactory(action, this@ContinueCheckoutFragment)(it) },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }

                    is PaymentAction.ShowStaticCodeScreen -> {
                        AndroidView(
                            factory = { SheetViewFactory(action, this@ContinueCheckoutFragment)(it) },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }

                    is PaymentAction.ShowStaticInfoScreen -> {
                        AndroidView(
                            factory = { PaymentInfoView(it).apply { bind(action.action, PendingClosedHandler(this@ContinueCheckoutFragment)) }.rootView },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }

                    is PaymentAction.ShowStaticOtpScreen -> {
                        AndroidView(
                            factory = { PaymentPanelViewFactory(this@ContinueCheckoutFragment, action)(it) },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }

                    is PaymentAction.ShowThreeDSecureRedirectScreen -> {
                        paymentCallback?.onPaymentActionStarted(action.code)
                        AndroidView(
                            factory = { ThreeDSecureViewFactory(action, this@ContinueCheckoutFragment)(it) },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }

                    else -> NotificationView(action.paymentModel?.state ?: PaymentState.INTERNAL_ERROR)
                }
            }
        }
    }

    /**
     * Reports the start and marks the state PENDING before launching. The first attempt uses the
     * PDF MIME type when asked; if no activity handles it, a plain VIEW intent for the same URI is
     * tried. Only when both fail does INTERNAL_ERROR replace the PENDING state set earlier.
     */
    @Composable
    private fun OpenFallbackApp(
        url: String,
        isPdf: Boolean = false,
        code: String,
        onReturnPaymentStatus: (PaymentState) -> Unit,
    ) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW)
        if (isPdf) {
            intent.setDataAndType(uri, "application/pdf")
        } else {
            intent.data = uri
        }
        paymentCallback?.onPaymentActionStarted(code)
        onReturnPaymentStatus(PaymentState.PENDING)
        analyticsTracker?.recordStep(AnalyticsEvent.EXTERNAL_APP_LAUNCHED)
        try {
            requireActivity().startActivity(intent)
        } catch (cause: ActivityNotFoundException) {
            try {
                requireActivity().startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (fallbackCause: ActivityNotFoundException) {
                onReturnPaymentStatus(PaymentState.INTERNAL_ERROR)
            }
        }
    }

    @Composable
    private fun NotificationView(state: PaymentState) {
        // The state is upgraded only for a real sub-state. For example, PENDING with closeReason
        // CLOSED_BY_USER, NONE, WAITING_FOR_ENROLLMENT or null stays PENDING; PENDING with any
        // other sub-state is shown and reported as PENDING_AUTHORIZED.
        var displayState = state
        val closeSubStatus = closeReason
        if (state == PaymentState.PENDING &&
            closeSubStatus != null &&
            closeSubStatus != PaymentSubState.NONE &&
            closeSubStatus != PaymentSubState.WAITING_FOR_ENROLLMENT &&
            closeSubStatus != PaymentSubState.CLOSED_BY_USER
        ) {
            displayState = PaymentState.PENDING_AUTHORIZED
        }

        if (showStatus) {
            // Keying on state makes a new state produce a new AndroidView, so the factory binds
            // again instead of keeping the old status view.
            key(state) {
                AndroidView(
                    factory = {
                        PaymentStatusView(requireContext()).apply { bind(createStatusView(displayState)) }.view
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        } else {
            // With status screens off, finishing happens straight from composition using the
            // possibly upgraded state.
            renderScreen(displayState)
        }
    }

    /**
     * Maps a state to what the host receives. SUCCEEDED gives RESULT_OK with "SUCCEEDED";
     * PENDING_AUTHORIZED gives RESULT_OK with "PROCESSING"; PENDING gives RESULT_CANCELED with
     * "PROCESSING" plus the closeReason name; every other state gives the fixed code -2 with a
     * reject, fail, cancel or internal-error string.
     */
    override fun renderScreen(state: PaymentState) {
        when (state) {
            PaymentState.SUCCEEDED -> finishWithResult(Activity.RESULT_OK, "SUCCEEDED", null)
            PaymentState.PENDING_AUTHORIZED -> finishWithResult(Activity.RESULT_OK, "PROCESSING", null)
            PaymentState.PENDING -> finishWithResult(Activity.RESULT_CANCELED, "PROCESSING", closeReason?.name)
            PaymentState.CANCELED -> finishWithResult(-2, "REJECT", null)
            PaymentState.EXPIRED -> finishWithResult(-2, "REJECT", null)
            PaymentState.ERROR -> finishWithResult(-2, "FAIL", null)
            PaymentState.CANCELED_BY_USER -> finishWithResult(-2, "CANCELED_BY_USER", null)
            else -> finishWithResult(-2, "INTERNAL_ERROR", null)
        }
    }

    /**
     * The order is: onCheckoutFinishing, then removal of the three stored session keys, the
     * completion event, the analytics step and the teardown. onPaymentResult comes last, so the
     * host hears the result only after cleanup. Nothing stops repeated calls, and each call
     * repeats every step.
     */
    internal fun finishWithResult(
        resultCode: Int,
        paymentStatus: String,
        paymentSubStatus: String?,
    ) {
        requireContext().inject<PreferencesStore>().apply {
            paymentCallback?.onCheckoutFinishing()
            removeKey(requireContext(), StoreKeys.CheckoutSessionKey)
            removeKey(requireContext(), StoreKeys.PaymentMethodTypeKey)
            removeKey(requireContext(), StoreKeys.MerchantSessionKey)
        }

        eventHandler?.sendEvent(
            EventDTO(
                event = "checkoutSdk_completed",
                params = ParamsDTO(
                    paymentStatus = paymentStatus,
                ),
            ),
            requireContext(),
            checkoutModel,
        )
        analyticsTracker?.recordStep(AnalyticsEvent.STATUS_RETURNED)
        errorReporter?.initialize(requireContext())
        eventBuffer?.initialize(requireContext())
        SdkCoroutineScope.INSTANCE.close()
        paymentCallback?.onPaymentResult(resultCode, paymentStatus, paymentSubStatus)
    }

    /**
     * An explicitly configured SDK language takes priority; when none is set, the locale is
     * resolved from the context. The checkout theme is then layered on top of the locale wrapper.
     */
    private fun wrapContextWithTheme(context: Context): Context {
        val language = SdkClient.getInstance(context).config.language
        val wrapper: ContextWrapper = if (language != null) {
            LocaleContextWrapper.wrapContext(context, language.toLocale())
        } else {
            LocaleContextWrapper.wrapContext(context, LocaleContextWrapper.resolveLocale(context))
        }
        return ContextThemeWrapper(wrapper, StyleIds.checkoutTheme)
    }

    /**
     * providerCode is stored before launching so sendGooglePayPaymentData can use it as
     * merchantId. The failure lambda reports a provider cancel and finishes with ERROR.
     */
    private fun startGooglePay(actionSdkProvider: PaymentActionSdkProvider, code: String) {
        providerCode = actionSdkProvider.providerId

        val handler = GooglePayHandler(requireActivity(), googlePayLauncher)
        handler.startPayment(actionSdkProvider) {
            paymentCallback?.onPaymentCanceled("BY_PROVIDER")
            renderScreen(PaymentState.ERROR)
        }
        analyticsTracker?.recordStep(AnalyticsEvent.PAYMENT_SCREEN_RENDERED)
        paymentCallback?.onPaymentActionStarted(code)
    }

    /**
     * Same flow as startGooglePay, but results go through paymentLauncher and providerCode is left
     * unchanged.
     */
    private fun startPix(actionSdkProvider: PaymentActionSdkProvider, code: String) {
        val handler = GooglePayCheckout(requireActivity(), paymentLauncher)
        handler.startPayment(actionSdkProvider) {
            paymentCallback?.onPaymentCanceled("BY_PROVIDER")
            renderScreen(PaymentState.ERROR)
        }
        analyticsTracker?.recordStep(AnalyticsEvent.PAYMENT_SCREEN_RENDERED)
        paymentCallback?.onPaymentActionStarted(code)
    }

    /**
     * A RESULT_OK with no data, or data that has no PaymentData, does nothing, and the screen
     * stays as it is. Result codes other than the three handled ones are also ignored.
     */
    private fun handleGooglePayResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val paymentData = data?.let { PaymentData.getFromIntent(it) }
                paymentData?.let { sendGooglePayPaymentData(it) }
            }

            Activity.RESULT_CANCELED -> {
                paymentCallback?.onPaymentCanceled("BY_USER")
                renderScreen(PaymentState.CANCELED_BY_USER)
            }

            AutoResolveHelper.RESULT_ERROR -> {
                paymentCallback?.onPaymentCanceled("BY_PROVIDER")
                renderScreen(PaymentState.INTERNAL_ERROR)
            }
        }
    }

    /**
     * Only protocol version "ECv2" sets the method type "GOOGLE_PAY"; any other version sends a
     * null type. The whole response JSON is kept as providerRawResponse. A JSONException at any
     * point finishes with INTERNAL_ERROR instead of submitting.
     */
    private fun sendGooglePayPaymentData(paymentData: PaymentData) {
        try {
            val json = JSONObject(paymentData.toJson())
            val protocolVersion = json.protocolVersion()
            val methodType = when (protocolVersion) {
                "ECv2" -> "GOOGLE_PAY"
                else -> null
            }
            val providerId = providerCode

            val walletDto = WalletDTO(
                token = json.walletToken(),
                protocolVersion = protocolVersion,
                cardData = CardDataDTO(
                    holderName = json.cardHolderName(),
                    iin = json.cardIin(),
                    countryCode = json.cardCountryCode(),
                ),
                providerRawResponse = json.toString(),
                merchantId = providerId,
            )

            val details = PaymentMethodDetailsDTO(
                wallet = walletDto,
                type = methodType,
            )
            // Submission is left to the callback; this fragment does not set a state here.
            paymentCallback?.submitPayment(requireContext(), details = details)
        } catch (cause: JSONException) {
            renderScreen(PaymentState.INTERNAL_ERROR)
        }
    }

    /**
     * On success, PENDING is reported only when data came back; without data, only the step is
     * tracked. A cancel or error finishes at once.
     */
    private fun handlePixPaymentResult(
        resultCode: Int,
        data: Intent?,
        onReturnPaymentStatus: (PaymentState) -> Unit,
    ) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                trackStep("payment_pix_googlePayButtonPaymentMade")
                data?.let { onReturnPaymentStatus(PaymentState.PENDING) }
            }

            Activity.RESULT_CANCELED -> {
                paymentCallback?.onPaymentCanceled("BY_USER")
                renderScreen(PaymentState.CANCELED_BY_USER)
            }

            AutoResolveHelper.RESULT_ERROR -> {
                paymentCallback?.onPaymentCanceled("BY_PROVIDER")
                renderScreen(PaymentState.INTERNAL_ERROR)
            }
        }
    }

    /**
     * Unlike handlePixPaymentResult, a cancel opens the exit dialog and an error shows a message.
     * Neither ends the checkout, so the user stays on the current screen.
     */
    private fun handlePixCloseResult(
        resultCode: Int,
        data: Intent?,
        onReturnPaymentStatus: (PaymentState) -> Unit,
    ) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                trackStep("payment_pix_googlePayButtonPaymentMade")
                data?.let { onReturnPaymentStatus(PaymentState.PENDING) }
            }

            Activity.RESULT_CANCELED -> {
                trackStep("payment_pix_googlePayButtonClosed")
                dialogHandler?.show(requireContext(), requireActivity())
            }

            AutoResolveHelper.RESULT_ERROR -> {
                LanguageUtils.showErrorMessage(
                    requireContext(),
                    requireView(),
                )
            }
        }
    }

    /**
     * Two events per error: a queued ERROR event carrying the session and country, and an
     * immediately sent sdk_error event.
     */
    private fun handleError(message: String) {
        eventSender?.queueEvent(
            EventDTO(
                type = "ERROR",
                stepName = "continueCheckout",
                errorMessage = message,
                stepLocation = "continueCheckoutViewModel",
                checkoutSession = checkoutModel.checkoutSession,
                metadata = EventMetaDataDTO(country = checkoutModel.countryCode),
            ),
            requireContext(),
        )

        eventHandler?.sendEvent(
            EventDTO(
                event = "sdk_error",
                errorMessage = message,
            ),
            requireContext(),
            checkoutModel,
        )
    }

    /**
     * Queued step event tagged with the checkout session; formEnabled is always false here.
     */
    private fun trackStep(stepName: String) {
        eventSender?.queueEvent(
            EventDTO(
                stepName = stepName,
                checkoutSession = checkoutModel.checkoutSession,
                params = ParamsDTO(
                    formEnabled = false,
                ),
            ),
            requireContext(),
        )
    }

    /**
     * In every branch, the primary tap finishes with the same state through renderScreen. The else
     * branch, which also covers CANCELED_BY_USER and INTERNAL_ERROR, differs: its error tap only
     * calls onErrorDismissed. For example, with INTERNAL_ERROR, the success tap gives -2 with
     * "INTERNAL_ERROR", while the error tap leaves the fragment open.
     */
    private fun createStatusView(state: PaymentState): StatusScreenState {
        return when (state) {
            PaymentState.SUCCEEDED -> PaymentSuccessNotification(
                onSuccessClick = { renderScreen(state) },
                status = state.name,
            )

            PaymentState.PENDING_AUTHORIZED -> PaymentPendingAuthorizedNotification(
                onSuccessClick = { renderScreen(state) },
                status = state.name,
            )

            PaymentState.PENDING -> PaymentPendingNotification(
                onSuccessClick = { renderScreen(state) },
                status = state.name,
            )

            PaymentState.CANCELED -> PaymentCancelledNotification(
                status = state.name,
                onErrorClick = { renderScreen(state) },
            )

            PaymentState.EXPIRED -> PaymentExpiredNotification(
                status = state.name,
                onErrorClick = { renderScreen(state) },
            )

            PaymentState.ERROR -> PaymentInternalErrorNotification(
                status = state.name,
                onErrorClick = { renderScreen(state) },
                onSuccessClick = { renderScreen(state) },
            )

            else -> PaymentInternalErrorNotification(
                status = state.name,
                onSuccessClick = { renderScreen(state) },
                onErrorClick = {
                    paymentCallback?.onErrorDismissed()
                },
            )
        }
    }

    /**
     * Must be called before the action runs for start and result events to reach the host.
     */
    fun setPaymentCallback(callback: CheckoutSheet?) {
        paymentCallback = callback
    }

    fun getPaymentCallbackFor() = paymentCallback
}
