/*
 * Wires an Android host activity into a checkout flow that runs in separate activities. Setup
 * stores session data in a PreferencesStore, registers a CheckoutModel, a CardDeployedInformation
 * and a CardFormViewModel with the injector, and registers activity-result launchers. The launch
 * functions then start StartCheckoutActivity or ContinueCheckoutActivity through those launchers.
 * Results come back through the launchers into the forwarder lambdas, which pass only non-null
 * values to the caller's callbacks. All of these pieces share file-level launchers and callbacks,
 * so initialize must run on the host activity before any launch.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.HeadersDTO
import com.valrenix.presentation.payment.ContinueCheckoutActivity
import com.valrenix.presentation.payment.StartCheckoutActivity
import ui.components.CardDeployedInformation
import ui.components.PaymentSelected
import injection.getInjector
import yuno.browser.register
import injection.injectOrNull
import injection.inject
import analytics.events.EventTransport
import app.metrics.AnalyticsEvent
import app.metrics.MetricsCollector
import app.model3.CheckoutModel
import models.GenerateTokenWithInformationData as GenerateTokenInformation
import prefs.PrefKey
import settings.SettingsProvider
import app.session3.PreferencesStore
import app.payment.unfolded.CardFormViewModel
import app.ui.utils.BooleanConverter

/**
 * Set by initialize from registerGenerateTokenLauncher and launched by startPaymentActivity; while
 * it is null, that launch is skipped without any error.
 */
private var startLauncher: ActivityResultLauncher<Intent>? = null
private var generateTokenLauncher: ActivityResultLauncher<Intent>? = null
/**
 * Assigned only in initialize, so calling continueCheckout first throws
 * UninitializedPropertyAccessException instead of skipping the launch.
 */
private lateinit var continueLauncher: ActivityResultLauncher<Intent>
private val NEQUI_QR_METHOD = "NEQUI_QR"

/**
 * Callback invoked with the resulting token from the checkout flow.
 */
private var tokenCallback: ((String?) -> Unit)? = null

/**
 * Callback invoked with the generated token information from the checkout flow.
 */
private var generateTokenCallback: ((GenerateTokenInformation?) -> Unit)? = null

/**
 * Callback invoked with the resulting payment status from the checkout flow.
 */
private var paymentStatusCallback: ((String?, String?) -> Unit)? = null

/**
 * Drops a null token so the caller's callback only ever receives a real value; a result that has
 * no TOKEN extra produces no call at all.
 */
private val tokenCallbackForwarder: (String?) -> Unit = { token ->
    if (token != null) tokenCallback?.invoke(token)
}

/**
 * Only non-null token information reaches generateTokenCallback, the same null filtering the token
 * forwarder applies.
 */
private val generateTokenCallbackForwarder: (GenerateTokenInformation?) -> Unit = { information ->
    if (information != null) generateTokenCallback?.invoke(information)
}

/**
 * The payment state decides whether the callback runs; the sub-state is passed as it is, even when
 * null, so a callback may receive ("SUCCEEDED", null) but never (null, x).
 */
private val paymentStatusCallbackForwarder: (String?, String?) -> Unit = { paymentState, paymentSubState ->
    if (paymentState != null) paymentStatusCallback?.invoke(paymentState, paymentSubState)
}

/**
 * Prepares the checkout flow: persists the checkout session, country code and merchant session ID,
 * registers the checkout dependencies and callbacks, and registers the activity result launchers.
 *
 * @param checkoutSession Checkout session identifier; stored only when not empty.
 * @param countryCode Country code; stored only when not empty.
 * @param onToken Optional callback invoked with the emitted token.
 * @param onPaymentStatus Optional callback that reports the payment state and sub-state.
 * @param merchantSessionId Optional merchant session identifier.
 */
fun ComponentActivity.initialize(
    checkoutSession: String = "",
    countryCode: String = "",
    onToken: ((String?) -> Unit)? = null,
    onPaymentStatus: ((String?, String?) -> Unit)? = null,
    merchantSessionId: String? = null,
) {
    // Each value is removed and then written again, and only when it is non-empty, so an empty
    // argument keeps whatever the store held from an earlier session.
    val prefs = inject<PreferencesStore>()
    if (checkoutSession.isNotEmpty()) {
        prefs.removeKey(
            context = this,
            key = PrefKey.CheckoutSessionKey
        )
        prefs.putString(
            context = this,
            key = PrefKey.CheckoutSessionKey,
            value = checkoutSession
        )
    }
    if (countryCode.isNotEmpty()) {
        prefs.removeKey(
            context = this,
            key = PrefKey.CountryCodeKey
        )
        prefs.putString(
            context = this,
            key = PrefKey.CountryCodeKey,
            value = countryCode
        )
    }
    // isNotEmpty on a nullable ID gives a nullable Boolean, which orFalse turns into the plain
    // Boolean the if needs.
    if(BooleanConverter.orFalse(merchantSessionId?.isNotEmpty())){
        prefs.removeKey(
            context = this,
            key = PrefKey.MerchantSessionKey
        )
        prefs.putString(
            context = this,
            key = PrefKey.MerchantSessionKey,
            value = merchantSessionId ?: ""
        )
    }

    // The model gets the arguments exactly as passed, empty strings included, so with initialize()
    // and no arguments the model holds "" even though the stored preferences keep their earlier
    // values.
    val checkoutModel = CheckoutModel(
        checkoutSession = checkoutSession,
        countryCode = countryCode,
        merchantSessionId = merchantSessionId
    )
    getInjector().register(checkoutModel)

    val cardInformationForm = CardDeployedInformation()
    getInjector().register(cardInformationForm)

    // Its three dependencies are resolved from the injector at this point, so
    // CardDeployedInformation must be registered first, as the line before does.
    val sharedForm =
        CardFormViewModel(
            countryDataUseCase = inject(),
            checkoutSessionConfigUseCase = inject(),
            deployedInformation = inject()
        )
    getInjector().register(sharedForm)
    // A null argument keeps the previously stored callback instead of clearing it.
    if (onToken != null) tokenCallback = onToken
    if (onPaymentStatus != null) paymentStatusCallback = onPaymentStatus

    // The ActivityResult API requires these registrations before the activity reaches STARTED, so
    // initialize belongs in onCreate or earlier.
    startLauncher = registerGenerateTokenLauncher(this)
    continueLauncher = registerPaymentStatusLauncher(this)
    generateTokenLauncher = registerTokenLauncher(this)
}

/**
 * Starts the full payment UI. If the selected payment method is unfolded, the card form
 * is validated first and the UI starts only when it is valid.
 *
 * @param showPaymentStatus Whether to show the payment status screen after completion.
 * @param merchantSessionId Optional merchant-side session identifier.
 * @param onToken Optional token callback (overrides any previously set callback).
 * @param onGenerateToken Optional generated token information callback (overrides any previously set callback).
 */
fun Activity.launchFullSdk(
    showPaymentStatus: Boolean = true,
    merchantSessionId: String? = null,
    onToken: ((String?) -> Unit)? = null,
    onGenerateToken: ((GenerateTokenInformation?) -> Unit)? = null
) {
    // Overwrites the model's merchant session ID every time, so calling with the default null
    // clears a value set by initialize.
    val checkoutModel = inject<CheckoutModel>()
    checkoutModel.merchantSessionId = merchantSessionId

    if (onToken != null) tokenCallback = onToken
    if (onGenerateToken != null) generateTokenCallback = onGenerateToken

    val unfoldedViewModel: CardFormViewModel = inject()
    // Nullable lookup: a stored null yields null instead of failing.
    val checkoutModelCheck = injectOrNull<CheckoutModel?>()
    val eventReporter: EventTransport? = injectOrNull<EventTransport>()
    // Marks the reporter's session as "full" before the sdk_initialized event is queued on the
    // application context's injector.
    eventReporter?.setSessionId("full")
    applicationContext.injectOrNull<EventTransport>()?.queueEvent(
        EventDTO(
            event = "sdk_initialized",
        ),
        applicationContext,
    )
    // An unfolded selection starts the UI only after the card form validates; if validation fails,
    // nothing is launched and the call returns without a callback.
    if(checkoutModelCheck?.paymentSelected?.isUnfolded == true){
        if (unfoldedViewModel.validateForm(appContext = this)) {
            startPaymentActivity("full", showPaymentStatus)
        }
    } else {
        startPaymentActivity("full", showPaymentStatus)
    }
}

/**
 * Records the START_PAYMENT step and sends paymentMethod_confirmed with the sdk type before
 * launching; both calls are skipped when no collector or transport is registered.
 */
fun Activity.startPaymentActivity(sdkType: String, showPaymentStatus: Boolean) {
    val checkoutModel: CheckoutModel = inject()
    injectOrNull<MetricsCollector>()?.apply {
        recordStep(AnalyticsEvent.START_PAYMENT)
    }
    injectOrNull<EventTransport>()?.sendEvent(
        EventDTO(
            event = "paymentMethod_confirmed",
            headers = HeadersDTO(sdkType = sdkType)
        ),
        this,
        checkoutModel,
    )
    startLauncher?.launch(
        Intent(
            this,
            StartCheckoutActivity::class.java
        ).apply {
            // StartCheckoutActivity reads this flag to decide whether to show the payment status
            // screen.
            putExtra("activity_param_show_payment_status_screen", showPaymentStatus)
        })
}

/**
 * Persists the selected payment method type and vaulted token and sets the selection
 * on the [CheckoutModel].
 */
fun storePaymentSelection(
    paymentSelected: PaymentSelected,
    context: Context
) {
    val prefs = context.inject<PreferencesStore>()
    val paymentMethodKey = PrefKey.PaymentMethodTypeKey
    val vaultedTokenKey = PrefKey.VaultedTokenKey

    // The method type is removed even when the new one is empty, so an earlier selection's type
    // never outlives a selection that has none.
    if (paymentSelected.paymentMethodType.isNotEmpty()) {
        prefs.removeKey(context, paymentMethodKey)
        prefs.putString(context, paymentMethodKey, paymentSelected.paymentMethodType)
    } else {
        prefs.removeKey(context, paymentMethodKey)
    }

    val vaultedToken = paymentSelected.vaultedToken
    // A null or empty vaulted token clears the stored one, for example after switching from a
    // saved card to a new payment method.
    if (BooleanConverter.orFalse(vaultedToken?.isNotEmpty())) {
        prefs.removeKey(context, vaultedTokenKey)
        prefs.putString(context, vaultedTokenKey, vaultedToken)
    } else {
        prefs.removeKey(context, vaultedTokenKey)
    }

    // Needs a registered CheckoutModel, so this should run after initialize or
    // saveCheckoutSession.
    context.inject<CheckoutModel>()
        .paymentSelected = paymentSelected
}

/**
 * Returns the NEQUI_QR payment method identifier.
 */
fun getNequiQrMethod(): String = NEQUI_QR_METHOD

/**
 * Persists the checkout session, country code and merchant session ID and registers
 * an updated [CheckoutModel].
 */
fun Activity.saveCheckoutSession(
    checkoutSession: String,
    countryCode: String,
    merchantSessionId: String? = null
) {
    // The stored values follow the same rules as in initialize: empty values are skipped and
    // stored ones are replaced.
    val prefs = inject<PreferencesStore>()
    if (checkoutSession.isNotEmpty()) {
        prefs.removeKey(
            context = this,
            key = PrefKey.CheckoutSessionKey
        )
        prefs.putString(
            context = this,
            key = PrefKey.CheckoutSessionKey,
            value = checkoutSession
        )
    }
    if (countryCode.isNotEmpty()) {
        prefs.removeKey(
            context = this,
            key = PrefKey.CountryCodeKey
        )
        prefs.putString(
            context = this,
            key = PrefKey.CountryCodeKey,
            value = countryCode
        )
    }
    if(BooleanConverter.orFalse(merchantSessionId?.isNotEmpty())){
        prefs.removeKey(
            context = this,
            key = PrefKey.MerchantSessionKey
        )
        prefs.putString(
            context = this,
            key = PrefKey.MerchantSessionKey,
            value = merchantSessionId ?: ""
        )
    }

    // copy keeps the other fields of an existing model, such as paymentSelected, and replaces only
    // the three session fields; with no registered model, a fresh one is built.
    val existingModel = injectOrNull<CheckoutModel>()
    val updatedModel = existingModel?.copy(
        checkoutSession = checkoutSession,
        countryCode = countryCode,
        merchantSessionId = merchantSessionId
    ) ?: CheckoutModel(
        checkoutSession = checkoutSession,
        countryCode = countryCode,
        merchantSessionId = merchantSessionId
    )
    getInjector().register(updatedModel)
}

/**
 * Reads TOKEN first and then PAYMENT_STATE and PAYMENT_SUB_STATE, so when a result carries both,
 * the token callback runs before the status callback.
 */
private fun registerTokenLauncher(activity: ComponentActivity): ActivityResultLauncher<Intent> {
    return activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val token = result.data?.getStringExtra("TOKEN")
        tokenCallbackForwarder(token)

        val paymentState = result.data?.getStringExtra("PAYMENT_STATE")
        val paymentSubState = result.data?.getStringExtra("PAYMENT_SUB_STATE")
        paymentStatusCallbackForwarder(paymentState, paymentSubState)
    }
}

/**
 * Used by continueCheckout; it forwards only the payment state and sub-state and ignores any TOKEN
 * extra.
 */
private fun registerPaymentStatusLauncher(activity: ComponentActivity): ActivityResultLauncher<Intent> {
    return activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val paymentState = result.data?.getStringExtra("PAYMENT_STATE")
        val paymentSubState = result.data?.getStringExtra("PAYMENT_SUB_STATE")
        paymentStatusCallbackForwarder(paymentState, paymentSubState)
    }
}

/**
 * Backs startLauncher. It forwards three results in order: token, then token information, then
 * payment status. Each one is null-filtered on its own, so a result may trigger any subset of the
 * three callbacks.
 */
private fun registerGenerateTokenLauncher(activity: ComponentActivity): ActivityResultLauncher<Intent> {
    return activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val token = result.data?.getStringExtra("TOKEN")
        tokenCallbackForwarder(token)

        val emittedTokenWithInformation = result.data?.getParcelableExtra<GenerateTokenInformation>("GENERATE_TOKEN_WITH_INFORMATION_DATA")
        generateTokenCallbackForwarder(emittedTokenWithInformation)

        val paymentState = result.data?.getStringExtra("PAYMENT_STATE")
        val paymentSubState = result.data?.getStringExtra("PAYMENT_SUB_STATE")
        paymentStatusCallbackForwarder(paymentState, paymentSubState)
    }
}

fun Activity.continueCheckout(
    showPaymentStatus: Boolean,
    checkoutSession: String?,
    countryCode: String?,
    onPaymentStatus: ((String?, String?) -> Unit)?
) {
    // Session data is saved only when both values are non-null and non-empty; if either is
    // missing, the values saved earlier remain in use.
    if (checkoutSession != null && checkoutSession.isNotEmpty() &&
        countryCode != null && countryCode.isNotEmpty()
    ) {
        // Called without a merchant ID, so the re-registered model's merchantSessionId becomes
        // null while the stored preference keeps its value.
        saveCheckoutSession(checkoutSession, countryCode)
    }

    injectOrNull<MetricsCollector>()
        ?.recordStep(AnalyticsEvent.CONTINUE_PAYMENT)
    if (onPaymentStatus != null) {
        paymentStatusCallback = onPaymentStatus
    }

    // The result arrives through registerPaymentStatusLauncher, so this flow reports payment
    // status only and never a token.
    continueLauncher.launch(
        Intent(this, ContinueCheckoutActivity::class.java).apply {
            putExtra("activity_param_show_payment_status_screen", showPaymentStatus)
        },
    )
}
