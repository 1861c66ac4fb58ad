/*
 * Hosts a card or alternative-payment enrollment flow in a Compose screen. The screen is chosen
 * from the PaymentAction passed in the arguments bundle. The Parcelable action, the customer model
 * and two flags are stored by newInstance and read lazily from the arguments.
 * StartEnrollmentScreen renders a form, web view, OTP view, 3-D Secure screen or external launch
 * for that action, and user input goes out through the CheckoutSheet listener. Once renderState or
 * a local callback writes a non-null enrollmentState, recomposition replaces the action's screen
 * with a status notification, or closes straight away when showStatus is false. Closing runs the
 * injected EventHandler and Initializer callbacks, closes the shared SdkCoroutineScope and reports
 * a result code and status string to the listener.
 */
package app.enrollment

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
import androidx.appcompat.view.ContextThemeWrapper
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.android.gms.wallet.PaymentCardRecognitionResult
import com.valrenix.payments.features.base.ui.views.CustomWebView
import com.valrenix.payments.features.payment.ui.screens.ThreeDSecureScreen
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.EventMetaDataDTO
import com.valrenix.payments.network.services.core.models.ParamsDTO
import analytics.events.AnalyticsEvent
import analytics.events.ErrorReporter
import analytics.events.EventHandler
import analytics.events.EventTransport
import analytics.events.LogsConfig as EventsConfig
import analytics.events.Initializer
import analytics.events.SdkCoroutineScope
import app.cardform.CardFormCallbacks
import injection.getInjector as getUiSdk
import app.di.injector as reloadUiSdk
import yuno.browser.register as registerInstance
import app.enrollment2.EnrollmentCardInformation as EnrollmentCardData
import app.enrollment2.EnrollmentCustomerPayer as EnrollmentCustomerData
import app.enrollment2.EnrollmentState
import app.enrollment3.RedirectAction
import app.enrollment3.PaymentActionOtp
import app.enrollment3.PaymentActionThreeDSecureRedirect
import androidx.activity.result.contract.ActivityResultContracts
import payments.enrollment.toCustomerProfile
import app.enrollment3.EnrolledActionForm
import app.locale.LocaleContextWrapper
import app.model3.CustomerModel
import app.model3.PaymentState
import app.payment.status.EnrollmentCancelledNotification
import app.payment.status.EnrollmentExpiredNotification
import app.payment.status.EnrollmentInternalErrorNotification
import app.payment.status.EnrollmentPendingNotification
import app.payment.status.EnrollmentSuccessNotification
import app.payment.status.PaymentStatusView
import app.payment.status.StatusScreenState
import app.resources2.StyleIds
import app.sdk.BaseStateFragment
import app.sdk.SdkClient
import app.sdk.toLocale
import app.settings2.SDKSettings
import theme.SdkTheme
import app.ui.utils.orFalse
import card.form.CardRecognitionViewModel as CardNumberRecognitionViewModel
import enrollment.card.EnrollmentCardOneStepForm
import enrollment.card.EnrollmentCardStepByStepForm
import enrollment.form.EnrollmentForm
import app.payment.ui2.NubankInfoView as NuPayErrorView
import app.payment.ui2.OtpActionView as OtpEnrollmentView
import payments.intent.WebViewFallbackHandler
import payments.intent.webViewHandlerFor

/**
 * Call setListener before the flow produces input; every listener call is a safe call, so a null
 * listener drops submissions and results without error.
 */
class StartEnrollmentFragment : BaseStateFragment() {

    /**
     * Bundle.getBoolean returns false for a missing key, so the true default applies only when the
     * fragment has no arguments at all.
     */
    private val showStatus: Boolean by lazy { arguments?.getBoolean(ARG_SHOW_STATUS) ?: true }
    /**
     * When true, recognitionConfig gets a CardFormCallbacks instance for the forms; otherwise it
     * is null.
     */
    private val separatedSubmit: Boolean by lazy { arguments?.getBoolean(ARG_SEPARATED_SUBMIT) ?: false }
    /**
     * Read on first use in onCreateView's composition. A missing or null entry throws
     * IllegalArgumentException instead of showing an empty screen.
     */
    private val action: PaymentAction by lazy {
        // From API 33 (TIRAMISU) the class-typed getParcelable overload is used, and older
        // releases fall back to the deprecated untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_ACTION, PaymentAction::class.java)
                ?: throw IllegalArgumentException("Required value was null.")
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARG_ACTION) ?: throw IllegalArgumentException("Required value was null.")
        }
    }
    /**
     * Only trackEvent reads this. The missing-argument exception can therefore surface only when
     * an event is queued with a non-null eventsListener.
     */
    private val customerModel: CustomerModel by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_CUSTOMER_MODEL, CustomerModel::class.java)
                ?: throw IllegalArgumentException("Required value was null.")
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARG_CUSTOMER_MODEL) ?: throw IllegalArgumentException("Required value was null.")
        }
    }
    /**
     * Set from outside through setListener; it is the only channel for form submissions, retries,
     * redirects and the final result.
     */
    private var listener: CheckoutSheet? = null
    /**
     * Lazily created, so each fragment instance hands one shared callbacks object to the APM and
     * one-step card forms.
     */
    private val recognitionConfig: CardFormCallbacks? by lazy {
        if (separatedSubmit) CardFormCallbacks() else null
    }

    /**
     * Resolved from the UI SDK injector on first use; it is shared by both card forms and by the
     * recognition result below.
     */
    private val cardNumberViewModel: CardNumberRecognitionViewModel by lazy {
        requireContext().getUiSdk().inject<CardNumberRecognitionViewModel>()
    }

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires. It is handed to the card forms, which start the
     * recognition intent sender.
     */
    private val cardRecognitionLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val data = result.data!!
                // Only a RESULT_OK result with a non-null Intent reaches this line; a cancelled
                // scan or missing data is ignored.
                val card = PaymentCardRecognitionResult.getFromIntent(data)
                val pan = card?.pan
                // A missing expiration date becomes empty strings. For example, month 7 is passed
                // as "7", and no date gives "" for both fields.
                if (pan != null) {
                    cardNumberViewModel.submitCard(
                        pan,
                        card.creditCardExpirationDate?.month?.toString().orEmpty(),
                        card.creditCardExpirationDate?.year?.toString().orEmpty()
                    )
                }
            }
        }

    /**
     * The injected analytics services may be absent; each use goes through a safe call, so a
     * missing service skips that step.
     */
    private val eventsListener: EventTransport? by lazy {
        requireContext().getUiSdk().getOrNull<EventTransport>()
    }

    private val eventsHandler: ErrorReporter? by lazy {
        requireContext().getUiSdk().getOrNull<ErrorReporter>()
    }

    /**
     * Both injected callbacks are run on finish and on detach, before the coroutine scope is
     * closed.
     */
    private val closeCallback: EventHandler? by lazy {
        requireContext().getUiSdk().getOrNull<EventHandler>()
    }

    private val finishCallback: Initializer? by lazy {
        requireContext().getUiSdk().getOrNull<Initializer>()
    }

    /**
     * Compose snapshot state: writes from renderState or from redirect, custom-tab and 3-D Secure
     * callbacks trigger recomposition of StartEnrollmentScreen. Once non-null, it takes priority
     * over the action.
     */
    private var enrollmentState: EnrollmentState? by mutableStateOf(null)

    /**
     * The base class receives a context wrapped with the SDK locale and theme instead of the raw
     * host context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(wrapWithTheme(context))
    }

    /**
     * The ComposeView gets a generated id, and all content is drawn in Compose under SdkTheme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext()).apply {
            id = View.generateViewId()
            setContent {
                // The settings are looked up inside setContent, so the dark-mode flag is read
                // again on each composition of this root. A missing settings object or a null
                // field at any level leaves switchTheme null, which orFalse converts.
                val loadTheme = requireContext().getUiSdk().getOrNull<SDKSettings>()
                val switchTheme = loadTheme?.settings?.ui?.darkMode
                SdkTheme(darkMode = switchTheme.orFalse()) {
                    StartEnrollmentScreen(action)
                }
            }
        }
        return composeView
    }

    /**
     * Used by the ShowError and ShowStatus branches. It binds with isEnrollment = true, unlike
     * ShowNotificationView, which uses bind's default for that argument.
     */
    private fun buildStatusView(state: EnrollmentState): PaymentStatusView {
        return PaymentStatusView(requireContext()).apply {
            bind(this@StartEnrollmentFragment.statusScreenState(state), isEnrollment = true)
        }
    }

    /**
     * Each branch returns a notification whose click closes the sheet with the same state, so the
     * final result code comes from closeSheet.
     */
    private fun statusScreenState(state: EnrollmentState): StatusScreenState {
        var paymentStatus: String = state.name
        val closeEnrollment = {
            closeSheet(state)
        }
        // SUCCEEDED and PENDING use a success click, while CANCELED and EXPIRED use an error
        // click. Any other state, for example INTERNAL_ERROR, reaches the else branch.
        when (state) {
            EnrollmentState.SUCCEEDED -> {
                return EnrollmentSuccessNotification(
                    onSuccessClick = closeEnrollment,
                    status = paymentStatus
                )
            }
            EnrollmentState.PENDING -> {
                return EnrollmentPendingNotification(
                    onSuccessClick = closeEnrollment,
                    status = paymentStatus
                )
            }
            EnrollmentState.CANCELED -> {
                return EnrollmentCancelledNotification(
                    onErrorClick = closeEnrollment,
                    status = paymentStatus
                )
            }
            EnrollmentState.EXPIRED -> {
                return EnrollmentExpiredNotification(
                    onErrorClick = closeEnrollment, status = paymentStatus
                )
            }
            // ERROR shows the internal-error notification with only a close action. The else
            // branch also offers retry through the listener.
            EnrollmentState.ERROR -> {
                return EnrollmentInternalErrorNotification(
                    onSuccessClick = closeEnrollment, status = paymentStatus
                )
            }
            else -> {
                paymentStatus = state.name
                return EnrollmentInternalErrorNotification(
                    onSuccessClick = { closeSheet(state) },
                    status = paymentStatus,
                    onErrorClick = { listener?.retry() }
                )
            }
        }
    }

    /**
     * Locale choice: the SDK config's language when set, otherwise
     * LocaleContextWrapper.resolveLocale. The SDK style is then layered on top with a
     * ContextThemeWrapper.
     */
    private fun wrapWithTheme(context: Context): Context {
        val language = SdkClient.getInstance(context).config.language
        val wrapper: ContextWrapper = if (language != null) {
            LocaleContextWrapper.wrapContext(context, language.toLocale())
        } else {
            // With no configured language, resolveLocale picks the locale from the given context.
            LocaleContextWrapper.wrapContext(context, LocaleContextWrapper.resolveLocale(context))
        }
        // Called both from onAttach and on every composition of StartEnrollmentScreen, so each
        // call builds new wrappers.
        return ContextThemeWrapper(wrapper, StyleIds.sdkTheme)
    }

    @Composable
    private fun ShowNotificationView(state: EnrollmentState) {
        // With showStatus false, no UI is drawn, and the sheet closes with the state's result code
        // right from composition.
        if (showStatus) {
            // AndroidView runs its factory only once per composition slot. Keying on the state
            // throws the old view away and builds a new status view when the state changes, for
            // example from PENDING to SUCCEEDED.
            key(state) {
                AndroidView(
                    factory = {
                        PaymentStatusView(requireContext()).apply {
                            bind(this@StartEnrollmentFragment.statusScreenState(state))
                        }.view
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
        } else {
            closeSheet(state)
        }
    }

    @Composable
    private fun HandleNuPayIntentException(context: Context, nuPayAction: RedirectAction) {
        // Keyed on the initial URL, so the error view is built once and survives recomposition
        // until the URL changes.
        val errorView = remember(nuPayAction.initialUrl) {
            NuPayErrorView(context).apply {
                // The click reports the exception to the listener first, then closes as CANCELED,
                // which closeSheet maps to (-2, "REJECT").
                show(nuPayAction.initialUrl, nuPayAction.name, nuPayAction.icon) {
                    listener?.onNuPayException()
                    closeSheet(EnrollmentState.CANCELED)
                }
            }
        }
        AndroidView(factory = { errorView.rootView }, modifier = Modifier.fillMaxSize())
    }

    // Maps the final enrollment state to the result code and status reported to the listener.
    private fun closeSheet(state: EnrollmentState) {
        when (state) {
            // -1 and 0 match Activity.RESULT_OK and Activity.RESULT_CANCELED. CANCELED and EXPIRED
            // both give (-2, "REJECT"), and states with no case here, such as INTERNAL_ERROR, give
            // (-2, "INTERNAL_ERROR").
            EnrollmentState.SUCCEEDED -> finishWithResult(-1, "SUCCEEDED")
            EnrollmentState.PENDING -> finishWithResult(0, "PROCESSING")
            EnrollmentState.CANCELED -> finishWithResult(-2, "REJECT")
            EnrollmentState.EXPIRED -> finishWithResult(-2, "REJECT")
            EnrollmentState.ERROR -> finishWithResult(-2, "FAIL")
            else -> finishWithResult(-2, "INTERNAL_ERROR")
        }
    }

    /**
     * Order of steps: run both injected callbacks with the fragment's context, close the shared
     * coroutine scope, then report to the listener. requireContext means this must run while the
     * fragment is attached.
     */
    private fun finishWithResult(resultCode: Int, paymentStatus: String) {
        closeCallback?.initialize(requireContext())
        finishCallback?.initialize(requireContext())
        // Closes the process-wide SdkCoroutineScope instance, not one owned by this fragment.
        // onDetach repeats this, so finishing and then detaching closes it twice.
        SdkCoroutineScope.INSTANCE.close()
        listener?.setResult(resultCode, paymentStatus)
    }

    /**
     * Reports Activity.RESULT_CANCELED (0) with the status "CANCELED". This differs from
     * closeSheet(CANCELED), which reports (-2, "REJECT"), and shares code 0 with the PENDING
     * result.
     */
    private fun cancelPayment() {
        finishWithResult(Activity.RESULT_CANCELED, EnrollmentState.CANCELED.name)
    }

    /**
     * The same cleanup as finishWithResult runs before super.onDetach, while requireContext still
     * returns the attached context. The listener is not notified here.
     */
    override fun onDetach() {
        closeCallback?.initialize(requireContext())
        finishCallback?.initialize(requireContext())
        SdkCoroutineScope.INSTANCE.close()
        super.onDetach()
    }

    fun setListener(listener: CheckoutSheet?) {
        this.listener = listener
    }

    /**
     * A non-null enrollmentState always wins over the action. Otherwise, each PaymentAction
     * subtype picks its screen, and several of them re-register their events config on every
     * recomposition.
     */
    @Composable
    private fun StartEnrollmentScreen(payment: PaymentAction) {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        var otpView by remember { mutableStateOf<OtpEnrollmentView?>(null) }
        // Composables inside this provider see the locale- and theme-wrapped context. The context
        // value captured above, which is passed to several views, is still the unwrapped one.
        CompositionLocalProvider(LocalContext provides wrapWithTheme(context)) {
            // Once renderState or a callback sets a state, later compositions stop rendering the
            // action's form and show or close on that state.
            when (val state = enrollmentState) {
                is EnrollmentState -> {
                    ShowNotificationView(state)
                }
                else -> {
                    when (payment) {
                        is PaymentAction.ShowApmEnrollmentForm -> {
                            // Only an EnrolledActionForm action renders a form. Any other type
                            // leaves the screen empty, though the events config is still
                            // registered.
                            val form = payment.action.enrollment.action as? EnrolledActionForm
                            payment.action.enrollment.eventsLogsConfig?.let { registerEventsConfig(it) }
                            if (form != null) {
                                // On submit, the form's customer data is converted with
                                // toCustomerProfile, and its bankTransfer data goes as metadata.
                                // No card or details are sent.
                                EnrollmentForm(
                                    context,
                                    requireActivity(),
                                    recognitionConfig,
                                    null,
                                    form,
                                    { cancelPayment() }
                                ) { formData ->
                                    listener?.submitForm(
                                        form = payment.action.enrollment,
                                        card = null,
                                        customer = formData.customer.toCustomerProfile(),
                                        details = null,
                                        metadata = formData.bankTransfer
                                    )
                                }
                            }
                        }
                        is PaymentAction.ShowError -> {
                            // The error is logged through ErrorReporter and then queued as an
                            // analytics event. The message fills the fourth trackEvent parameter,
                            // errorOrigin, with no status or form type.
                            eventsHandler?.logEvent(
                                EventDTO(
                                    type = "ERROR",
                                    errorOrigin = "enrollment",
                                    errorMessage = payment.message,
                                    stepFunction = "enrollmentViewModel"
                                ), context
                            )
                            trackEvent(AnalyticsEvent.sdk_error, null, null, payment.message)
                            // INTERNAL_ERROR has no explicit case in statusScreenState, so the
                            // status view offers both close and retry. Without the status view,
                            // closeSheet reports (-2, "INTERNAL_ERROR").
                            if (showStatus) {
                                AndroidView(
                                    factory = { buildStatusView(EnrollmentState.INTERNAL_ERROR).view },
                                    modifier = Modifier.fillMaxSize()
                                )
                            } else {
                                closeSheet(EnrollmentState.INTERNAL_ERROR)
                            }
                        }
                        is PaymentAction.ShowOneStepCardEnrollmentForm -> {
                            val form = payment.action.enrollment.action as? EnrolledActionForm
                            payment.action.enrollment.eventsLogsConfig?.let { registerEventsConfig(it) }
                            if (form != null) {
                                // Card fields are mapped with defaults. A missing number, name or
                                // type becomes "", and expiration strings are parsed with
                                // toIntOrNull, so "07" becomes 7 and a non-numeric value becomes
                                // null.
                                EnrollmentCardOneStepForm(
                                    cardRecognitionLauncher,
                                    requireActivity(),
                                    form,
                                    cardNumberViewModel,
                                    recognitionConfig,
                                    null,
                                    false,
                                    { cancelPayment() }
                                ) { information ->
                                    listener?.submitForm(
                                        form = payment.action.enrollment,
                                        card = EnrollmentCardData(
                                            number = information.cardInformation?.number.orEmpty(),
                                            name = information.cardInformation?.name.orEmpty(),
                                            securityCode = information.cardInformation?.securityCode,
                                            expirationMonth = information.cardInformation?.expirationMonth?.toIntOrNull(),
                                            expirationYear = information.cardInformation?.expirationYear?.toIntOrNull(),
                                            brand = information.cardInformation?.brand,
                                            toSave = information.cardInformation?.toSave,
                                            type = information.cardInformation?.type.orEmpty()
                                        ),
                                        customer = EnrollmentCustomerData(
                                            information.customer?.name,
                                            information.customer?.lastName,
                                            information.customer?.email,
                                            information.customer?.document,
                                            information.customer?.phone,
                                            information.customer?.address
                                        )
                                    )
                                }
                            }
                        }
                        is PaymentAction.ShowOtpEnrollmentForm -> {
                            payment.action.enrollment.eventsLogsConfig?.let { registerEventsConfig(it) }
                            // One OtpEnrollmentView is created the first time this branch is
                            // composed and kept in remembered state for later recompositions.
                            if (otpView == null) {
                                // Requires payment.action.action to be a PaymentActionOtp, because
                                // the cast throws otherwise. Entered OTPs go to submitForm, and
                                // the second callback argument is ignored.
                                otpView = OtpEnrollmentView(context, lifecycleOwner)
                                // With no listener, the view is still kept, but enrollmentState
                                // becomes INTERNAL_ERROR. The next composition then shows the
                                // error notification instead.
                                listener?.let { sheet ->
                                    otpView?.setupOtp(
                                        payment.action.action as PaymentActionOtp,
                                        { otp, _ -> listener?.submitForm(form = payment.action.enrollment, otp = otp) },
                                        sheet::onResendOtp,
                                        sheet::onExpireOtp,
                                        { cancelPayment() }
                                    )
                                } ?: run { enrollmentState = EnrollmentState.INTERNAL_ERROR }
                            }
                            // The remembered view's root is reused as the factory result, so the
                            // same Android view stays on screen across recompositions.
                            otpView?.let { currentOtpView ->
                                AndroidView(
                                    factory = { currentOtpView.rootView },
                                    modifier = Modifier.fillMaxSize()
                                )
                            }
                        }
                        is PaymentAction.ShowRedirectEnrollmentForm -> {
                            payment.action.enrollment.eventsLogsConfig?.let { registerEventsConfig(it) }
                            // setStatus is called with the enrollment code only when that
                            // enrollment asks for a web socket connection.
                            payment.action.enrollment.takeIf { it.connectWebSocket }?.let { form ->
                                listener?.setStatus(form.code)
                            }
                            // When webViewHandlerFor returns null for the redirect strategy, a
                            // WebViewFallbackHandler is used.
                            val webView = CustomWebView(
                                context,
                                webViewHandlerFor(payment.action.action.redirectStrategy) ?: WebViewFallbackHandler()
                            )
                            // Pairs the success and error URLs with their actions. Success reports
                            // completion with the enrollment, error triggers retry, and processing
                            // sets PENDING, which switches the screen to the pending status.
                            webView.options = CustomWebView.Options(
                                url = payment.action.action.initialUrl,
                                callbackSuccess = payment.action.action.successUrl to {
                                    listener?.onRedirectCompleted(payment.action.enrollment)
                                },
                                callbackCancel = payment.action.action.errorUrl to { listener?.retry() },
                                callbackProcessing = { enrollmentState = EnrollmentState.PENDING }
                            )
                            // Runs on each composition of this branch, as does creation of the
                            // CustomWebView.
                            listener?.onRedirect()
                            AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize())
                        }
                        is PaymentAction.LaunchCustomTabEnrollmentForm -> {
                            // Opens the URL in a Custom Tab with default settings, then notifies
                            // the listener of the redirect.
                            val customTabsIntent = CustomTabsIntent.Builder().build()
                            customTabsIntent.launchUrl(context, Uri.parse(payment.action.url))
                            listener?.onRedirect()
                            // Setting PENDING during composition moves the next composition to the
                            // status branch, so the tab is not relaunched. With showStatus false,
                            // the sheet closes with (0, "PROCESSING").
                            enrollmentState = EnrollmentState.PENDING
                        }
                        is PaymentAction.ShowStepByStepCardEnrollmentForm -> {
                            val form = payment.action.enrollment.action as? EnrolledActionForm
                            payment.action.enrollment.eventsLogsConfig?.let { registerEventsConfig(it) }
                            if (form != null) {
                                // Uses the same card and customer mapping as the one-step form,
                                // with a different argument order and no recognitionConfig.
                                EnrollmentCardStepByStepForm(
                                    requireActivity(),
                                    form,
                                    cardNumberViewModel,
                                    cardRecognitionLauncher,
                                    null,
                                    false,
                                    { cancelPayment() }
                                ) { information ->
                                    listener?.submitForm(
                                        form = payment.action.enrollment,
                                        card = EnrollmentCardData(
                                            number = information.cardInformation?.number.orEmpty(),
                                            name = information.cardInformation?.name.orEmpty(),
                                            securityCode = information.cardInformation?.securityCode,
                                            expirationMonth = information.cardInformation?.expirationMonth?.toIntOrNull(),
                                            expirationYear = information.cardInformation?.expirationYear?.toIntOrNull(),
                                            brand = information.cardInformation?.brand,
                                            toSave = information.cardInformation?.toSave,
                                            type = information.cardInformation?.type.orEmpty()
                                        ),
                                        customer = EnrollmentCustomerData(
                                            information.customer?.name,
                                            information.customer?.lastName,
                                            information.customer?.email,
                                            information.customer?.document,
                                            information.customer?.phone,
                                            information.customer?.address
                                        )
                                    )
                                }
                            }
                        }
                        is PaymentAction.ShowStatus -> {
                            // The status carried by the action is shown through buildStatusView,
                            // or with showStatus false it is reported through closeSheet right
                            // away.
                            if (showStatus) {
                                AndroidView(
                                    factory = { buildStatusView(payment.status).view },
                                    modifier = Modifier.fillMaxSize()
                                )
                            } else {
                                closeSheet(payment.status)
                            }
                        }
                        is PaymentAction.OpenNuPayApp -> {
                            // The initial URL is parsed as an intent: URI, and setPackage
                            // restricts the launch to that single app package.
                            val intent = Intent.parseUri(payment.action.action.initialUrl, Intent.URI_INTENT_SCHEME)
                            intent.setPackage("com.nu.production")
                            payment.action.enrollment.eventsLogsConfig?.let { registerEventsConfig(it) }
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // not installed, which sends control to the error view. A null
                                // package is looked up as "".
                                requireActivity().packageManager.getPackageInfo(intent.`package` ?: "", 0)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                requireActivity().startActivity(intent)
                                // A successful launch closes as PENDING, which closeSheet reports
                                // as (0, "PROCESSING").
                                closeSheet(EnrollmentState.PENDING)
                            } catch (e: PackageManager.NameNotFoundException) {
                                // Both a missing package and a failed activity start show the same
                                // error view, whose click closes as CANCELED.
                                HandleNuPayIntentException(context, payment.action.action)
                            } catch (e: ActivityNotFoundException) {
                                HandleNuPayIntentException(context, payment.action.action)
                            }
                        }
                        is PaymentAction.ShowThreeDSecureRedirect -> {
                            // The enrollment code goes to setStatus before the screen is built.
                            // The action must be a PaymentActionThreeDSecureRedirect, because the
                            // cast throws otherwise.
                            listener?.setStatus(payment.action.enrollment.code)
                            AndroidView(
                                factory = { screenContext ->
                                    ThreeDSecureScreen(screenContext).apply {
                                        // The screen's completion callback sets PENDING on the
                                        // fragment, so the next composition shows the pending
                                        // status or closes.
                                        setUpView(payment.action.action as PaymentActionThreeDSecureRedirect) {
                                            this@StartEnrollmentFragment.enrollmentState = EnrollmentState.PENDING
                                        }
                                    }
                                },
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                        // Hides the OTP view if one was created. Otherwise this action draws
                        // nothing.
                        PaymentAction.Done -> {
                            otpView?.rootView?.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Writing the snapshot state recomposes StartEnrollmentScreen, where any non-null state
     * replaces the action's screen.
     */
    override fun renderState(state: EnrollmentState) {
        enrollmentState = state
    }

    // Payment states are not handled during enrollment.
    override fun renderScreen(state: PaymentState) {
    }

    /**
     * Queues an analytics event tagged with the customer's country code and session. When
     * eventsListener is null, the EventDTO is never built and customerModel is not read.
     */
    private fun trackEvent(
        eventsType: AnalyticsEvent,
        enrollmentStatus: String? = null,
        formType: String? = null,
        errorOrigin: String? = null
    ) {
        eventsListener?.queueEvent(
            EventDTO(
                event = eventsType.name,
                metadata = EventMetaDataDTO(country = customerModel.countryCode),
                customerSession = customerModel.customerSession,
                params = ParamsDTO(
                    formType = formType,
                    enrollmentStatus = enrollmentStatus
                ),
                errorOrigin = errorOrigin
            ),
            requireContext()
        )
    }

    /**
     * Registers the config in the UI SDK injector, then reloads the injector with the application
     * context. The register step must come first so the reload sees the new config.
     */
    private fun registerEventsConfig(config: EventsConfig) {
        requireContext().getUiSdk().registerInstance(config)
        reloadUiSdk(requireContext().applicationContext)
    }

    /**
     * Returns whatever setListener last stored, possibly null.
     */
    fun getListener(): CheckoutSheet? = listener

    companion object {

        /**
         * Bundle keys shared by newInstance and the lazy argument readers above; changing one side
         * alone breaks reading.
         */
        private const val ARG_SHOW_STATUS = "arg_show_status"
        private const val ARG_SEPARATED_SUBMIT = "arg_separated_submit"
        private const val ARG_ACTION = "arg_action"
        private const val ARG_CUSTOMER_MODEL = "arg_customer_model"

        /**
         * The only path that fills all four arguments. Fragments built any other way throw on
         * first access to action or customerModel, and default both flags to false if their
         * arguments bundle lacks them.
         */
        fun newInstance(
            showStatus: Boolean,
            separatedSubmit: Boolean,
            action: PaymentAction,
            customerModel: CustomerModel
        ): StartEnrollmentFragment {
            // Arguments are set before the fragment is attached, so the lazy readers find them on
            // first use.
            return StartEnrollmentFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_SHOW_STATUS, showStatus)
                    putBoolean(ARG_SEPARATED_SUBMIT, separatedSubmit)
                    putParcelable(ARG_ACTION, action)
                    putParcelable(ARG_CUSTOMER_MODEL, customerModel)
                }
            }
        }
    }

}
