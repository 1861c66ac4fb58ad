/*
 * Renders a payment action screen from a UiModel, choosing the main component by the action type
 * string ("OTP", "PIN", "INFO", "IMAGE") and then adding the optional timer, instructions and
 * banner below it. With a PaymentViewModel the screen is a bare padded column, and completion is
 * driven by the view model's dynamicActionState turning Completed. Without one, a Scaffold adds a
 * header, a bottom button gated by input validity and a copy snackbar, and renderActionContent
 * draws the body. In both layouts the OTP and PIN entries live in remembered state of
 * DynamicActionScreen and leave only through onComplete. fontFamilyForWeight supplies the font for
 * every component.
 */
package payment.dynamicaction

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.components.form.DynamicBannerInfo
import components.CopiedToastComponent
import ui.components.DynamicBottomComponent
import ui.components.DynamicCodeComponent as DynamicImageComponent
import ui.components.DynamicInfoComponent
import ui.components.DynamicInstructionsComponent
import ui.components.DynamicOtpComponent
import ui.components.DynamicPinComponent
import ui.components.DynamicTimerComponent
import ui.components.HeaderComponent
import app.di.injector
import app.util.orZero
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.model3.CheckoutModel
import app.model3.PaymentActionType as ImageType
import app.model3.UiModel
import resources.R
import app.settings2.SDKSettings
import app.settings2.SDKStyles
import theme.SdkTheme
import app.ui.utils.FontWeightInfo as TypefaceRequest
import app.ui.utils.copyToClipboard
import app.ui.utils.resolveFontForWeight as loadTypeface
import viewmodel.DynamicActionState
import viewmodel.resetDynamicActionState
import app.checkout3.PaymentViewModel
import java.util.Date
import kotlin.math.max

/* ───────────────── ESTADO ───────────────── */
@Composable
fun rememberTimeRemaining(expiryDate: Date?, timerSeconds: Int): MutableIntState {
    // Seconds left are computed as (start millis + timerSeconds * 1000 - now) / 1000, truncated
    // and then clamped at 0. For example, a start 10,000 ms ago with timerSeconds 60 gives (−10000
    // + 60000) / 1000 = 50, while a start long past gives a negative number that becomes 0.
    val initial = remember(expiryDate, timerSeconds) {
        max(0L, (expiryDate?.time.orZero() + timerSeconds * 1000L - System.currentTimeMillis()) / 1000).toInt()
    }
    // The state is keyed on expiryDate and timerSeconds, so a later change of either starts a new
    // countdown from the new initial.
    val state   = remember(expiryDate, timerSeconds) { mutableIntStateOf(initial) }

    // Cuenta atrás de un segundo mientras quede tiempo
    LaunchedEffect(state, state.intValue) {
        // Because the effect is keyed on the current value, each decrement cancels and relaunches
        // it, so the count drops one per second (3, 2, 1, 0). At 0 the check fails and nothing
        // more is scheduled.
        if (state.intValue > 0) {
            delay(1_000)
            state.intValue -= 1
        }
    }
    // The caller gets the mutable state itself, so writing to it from outside also changes the
    // effect key and restarts the countdown from the written value.
    return state
}

/**
 * The loaded typeface is remembered per context and weight, so recompositions do not reload it.
 * Every call in this file uses the default weight 400, and a null from the loader yields a null
 * FontFamily that is passed on to the components as is.
 */
@Composable
fun fontFamilyForWeight(context: Context, weight: Int = 400): FontFamily? =
    remember(context, weight) { loadTypeface(context, TypefaceRequest(weight)) }?.let {
        // The loaded typeface is wrapped in a single-typeface Compose FontFamily.
        FontFamily(it)
    }

/* ───────────────── COMPONENTE PRINCIPAL ───────────────── */
@Composable
fun DynamicActionScreen(
    dynamicUi: UiModel,
    context: Context,
    viewModel: PaymentViewModel? = null,
    paymentResultLauncher: ActivityResultLauncher<IntentSenderRequest>?,
    onExpire: () -> Unit,
    onClose: () -> Unit,
    onComplete: (String?, String?) -> Unit
) {
    // This one snackbar state is shared by the image component and, in the Scaffold layout, by the
    // SnackbarHost that shows the copy toast.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val view = LocalView.current

    // The entries are kept here rather than in the child components, so the bottom button, the
    // view-model completion and the OTP completion all read the latest values. OTP and PIN stay
    // null until the first change.
    var otpValue   by remember { mutableStateOf<String?>(null) }
    var pinValue   by remember { mutableStateOf<String?>(null) }
    var inputValue by remember { mutableStateOf("") }

    // This is null when there is no view model, which turns the completion effect below into a
    // no-op. Collection starts from Idle.
    val actionState = viewModel?.dynamicActionState?.collectAsState(initial = DynamicActionState.Idle)

    // Both lookups run on every recomposition and use getOrNull. A missing SDKSettings makes every
    // style read below fall back to its default.
    val settings = injector(context).getOrNull<SDKSettings>()
    val checkout = injector(context).getOrNull<CheckoutModel>()

    /* ─ Al completarse la acción se envían los valores y se reinicia el estado ─ */
    LaunchedEffect(actionState?.value) {
        // The effect is keyed on the state value, so it runs once for each distinct state. On
        // Completed the current OTP and PIN are reported first and the view-model state is reset
        // after.
        actionState?.value?.let { state ->
            when (state) {
                DynamicActionState.Idle -> Unit
                DynamicActionState.Completed -> {
                    onComplete(otpValue, pinValue)
                    viewModel?.resetDynamicActionState()
                }
                else -> Unit
            }
        }
    }

    /* ───────────────── CUERPO DE PANTALLA ─────────────────── */
    if (viewModel != null) {
        // The background hex string goes through android.graphics.Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse. A null string uses the theme's
        // neutralW. Padding is applied on the sides and bottom only.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    settings?.styles?.global?.primaryBackgroundColor?.let { Color(android.graphics.Color.parseColor(it)) }
                        ?: SdkTheme.colors.neutralW
                )
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dynamic_action_spacing)),
        ) {
            // A null or unrecognised type draws no action component, but the timer, instructions
            // and banner below still render.
            when (dynamicUi.action?.type) {
                "OTP" -> {
                    // The fallbacks used when fields are absent are a 6-digit OTP and a 6000 timer
                    // value. Whenever the OTP, its timer or its expirationTime is missing, the
                    // `?.` chain yields null and the 6000 applies.
                    val otpLength    = dynamicUi.action.otp?.length ?: 6
                    val title        = dynamicUi.action.title ?: ""
                    val description  = dynamicUi.action.description
                    val timerSeconds = dynamicUi.action.otp?.timer?.expirationTime?.orZero() ?: 6000
                    // A missing start date becomes the epoch, so time counted from it lies far in
                    // the past.
                    val startDate    = dynamicUi.startDate ?: Date(0)
                    val styles       = settings?.styles
                    val timerTitle   = dynamicUi.action.otp?.timer?.title ?: ""
                    val resend       = dynamicUi.action.otp?.resend
                    val maxLength    = dynamicUi.action.otp?.maxLength
                    val minLength    = dynamicUi.action.otp?.minLength
                    val value        = otpValue ?: ""
                    val fontFamily   = fontFamilyForWeight(context)

                    // Con longitud definida, el OTP se envía al completarse
                    val onOtpComplete: () -> Unit = if (otpLength != 0) {
                        { onComplete(otpValue, null) }
                    } else {
                        {}
                    }

                    // The entry is written to otpValue on every change. The completion lambda
                    // reads otpValue through its delegate when invoked, so it reports the latest
                    // entry, with null as the PIN. A length of 0 turns completion into a no-op.
                    DynamicOtpComponent(
                        title,
                        description,
                        timerSeconds,
                        startDate,
                        timerTitle,
                        resend,
                        styles,
                        fontFamily,
                        {},
                        { otpValue = it },
                        onOtpComplete,
                        onExpire,
                        otpLength,
                        maxLength,
                        minLength,
                        value
                    )
                }

                "PIN" -> {
                    val title       = dynamicUi.action.title ?: ""
                    val description = dynamicUi.action.description
                    // This default of 4 matches the default used by the Scaffold layout's PIN
                    // validity check.
                    val pinLength   = dynamicUi.action.pin?.length ?: 4
                    val styles      = settings?.styles
                    val fontFamily  = fontFamilyForWeight(context)

                    // In this layout a PIN is only stored. It reaches onComplete when the view
                    // model reports Completed.
                    DynamicPinComponent(
                        title,
                        description,
                        pinLength,
                        styles,
                        fontFamily,
                        { pinValue = it }
                    )
                }

                "INFO" -> DynamicInfoComponent(
                    dynamicUi.action.info?.icon,
                    settings?.styles
                )

                "IMAGE" -> {
                    val title        = dynamicUi.action.title ?: ""
                    // The type string is mapped only when present. Only the first copy code and
                    // the first download are used, and the download's title is what is passed in
                    // the downloadUrl position.
                    val imageType    = dynamicUi.action.image?.type?.let { ImageType.fromValue(it) }
                    val imageValue   = dynamicUi.action.image?.value
                    val copyCode     = dynamicUi.action.copyCodes?.firstOrNull()
                    val downloadUrl  = dynamicUi.action.downloads?.firstOrNull()?.title
                    val checkoutData = null
                    val fontFamily   = fontFamilyForWeight(context)
                    val styles       = settings?.styles

                    // Copy requests are sent straight to copyToClipboard with the host view,
                    // without updating inputValue.
                    DynamicImageComponent(
                        title,
                        copyCode,
                        downloadUrl,
                        imageType,
                        imageValue,
                        styles,
                        checkoutData,
                        checkout,
                        context,
                        paymentResultLauncher,
                        fontFamily,
                        snackbarHostState,
                        scope,
                        { message -> message.copyToClipboard(context, view, true) }
                    )
                }

                else -> Unit
            }

            // The timer is independent of the action type. It uses the same epoch fallback for the
            // start date, and expirationTime passes through orZero.
            val timer = dynamicUi.timer
            if (timer != null) {
                DynamicTimerComponent(
                    timer.title,
                    timer.subtitle,
                    dynamicUi.startDate ?: Date(0),
                    timer.expirationTime.orZero(),
                    settings?.styles?.global?.primaryTextColor,
                    settings?.styles?.global?.secondaryTextColor,
                    fontFamilyForWeight(context),
                    onExpire
                )
            }

            // Instructions and the banner are drawn only when present, in that order, after the
            // timer.
            val instructions = dynamicUi.instructions
            if (instructions != null) {
                DynamicInstructionsComponent(
                    instructions,
                    settings?.styles?.global?.primaryTextColor,
                    settings?.styles?.global?.secondaryTextColor,
                    fontFamilyForWeight(context)
                )
            }

            val bannerInfo = dynamicUi.bannerInfo
            if (bannerInfo != null) {
                DynamicBannerInfo(bannerInfo, settings?.styles, fontFamilyForWeight(context))
            }
        }
    } else {
        /* ─ Sin viewModel: cabecera, botón inferior y aviso de copiado ─ */
        Scaffold(
            topBar = {
                HeaderComponent(
                    dynamicUi.header?.icon ?: "",
                    dynamicUi.header?.name ?: "",
                    settings?.styles?.global?.primaryBackgroundColor,
                    settings?.styles?.global?.primaryTextColor,
                    onClosed = onClose
                )
            },
            bottomBar = {
                val showButton = when (dynamicUi.action?.type) {
                    "OTP" -> (dynamicUi.action.otp?.length ?: 0) == 0
                    "PIN" -> true
                    else -> false
                }
                val isInputValid = when (dynamicUi.action?.type) {
                    "OTP" -> {
                        // A null minimum becomes 0 and a null maximum means no upper limit.
                        // If both are unset, any input length counts as valid.
                        val length    = otpValue?.length ?: 0
                        val minLength = dynamicUi.action.otp?.minLength ?: 0
                        val maxLength = dynamicUi.action.otp?.maxLength ?: Int.MAX_VALUE
                        // A range check where min 4 and max 8 accept "12345" (length 5) and reject
                        // an empty entry. The button itself appears only for PIN, or for OTP with
                        // a length of 0 or absent, because OTPs of fixed length complete on their
                        // own.
                        length in minLength..maxLength
                    }
                    "PIN" -> (pinValue?.length ?: 0) == (dynamicUi.action.pin?.length ?: 4)
                    else -> false
                }

                DynamicBottomComponent(
                    settings?.styles?.global?.primaryBackgroundColor,
                    hasButton = showButton,
                    enabled = isInputValid,
                    buttonColor = settings?.styles?.global?.accentColor,
                    fontFamily = fontFamilyForWeight(context),
                    onButtonClicked = { onComplete(otpValue, pinValue) }
                )
            },
            snackbarHost = {
                SnackbarHost(snackbarHostState) {
                    // The snackbar content ignores the snackbar's own data and always shows the
                    // toast built from inputValue, the last message passed through onCopyMessage.
                    CopiedToastComponent(context, fontFamilyForWeight(context), inputValue)
                }
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        settings?.styles?.global?.primaryBackgroundColor?.let { Color(android.graphics.Color.parseColor(it)) }
                            ?: SdkTheme.colors.neutralW
                    )
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dynamic_action_spacing)),
            ) {
                // onSubmit reads both entries at call time. The current OTP is fed back as the
                // displayed value, so the field shows this screen's state.
                renderActionContent(
                    dynamicUi,
                    context,
                    settings?.styles,
                    snackbarHostState,
                    checkout,
                    paymentResultLauncher,
                    scope,
                    onExpire,
                    { onComplete(otpValue, pinValue) },
                    { inputValue = it },
                    { otpValue = it },
                    { pinValue = it },
                    otpValue ?: ""
                )
            }
        }
    }
}

/* ───────────────── CONTENIDO INTERNO ───────────────── */
@Composable
private fun renderActionContent(
    screenModel: UiModel,
    context: Context,
    globalStyle: SDKStyles? = null,
    snackbarHostState: SnackbarHostState,
    checkout: CheckoutModel? = null,
    paymentResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null,
    scope: CoroutineScope,
    onDynamicExpire: () -> Unit,
    onSubmit: () -> Unit,
    onCopyMessage: (String) -> Unit,
    onOtpChange: (String) -> Unit,
    onPinChange: ((String) -> Unit)? = null,
    otpValue: String = "",
) {
    /* ============================================================
     * 1) Componente visual de la acción
     * ============================================================ */
    when (screenModel.action?.type) {
        "OTP" -> {
            // Same defaults as the view-model layout, except that a missing OTP timer leaves
            // timerSeconds null rather than 6000.
            val otpLength    = screenModel.action.otp?.length ?: 6
            val title        = screenModel.action.title ?: ""
            val description  = screenModel.action.description
            val timerSeconds = screenModel.action.otp?.timer?.expirationTime
            // A missing start date again becomes the epoch.
            val startDate    = screenModel.startDate ?: Date(0)
            val timerTitle   = screenModel.action.otp?.timer?.title ?: ""
            val resend       = screenModel.action.otp?.resend
            val maxLength    = screenModel.action.otp?.maxLength
            val minLength    = screenModel.action.otp?.minLength
            val fontFamily   = fontFamilyForWeight(context)

            // With a fixed length, completing the OTP calls onSubmit, which reports the OTP
            // together with any stored PIN. A length of 0 leaves submission to the bottom button.
            DynamicOtpComponent(
                title,
                description,
                timerSeconds,
                startDate,
                timerTitle,
                resend,
                globalStyle,
                fontFamily,
                {},
                onOtpChange,
                if (otpLength != 0) onSubmit else { {} },
                onDynamicExpire,
                otpLength,
                maxLength,
                minLength,
                otpValue
            )
        }

        "PIN" -> {
            val title       = screenModel.action.title ?: ""
            val description = screenModel.action.description
            // This default of 4 matches the default used by the bottom bar's PIN validity check.
            val pinLength   = screenModel.action.pin?.length ?: 4
            val fontFamily  = fontFamilyForWeight(context)

            // onPinChange is optional. When it is null, PIN entries are dropped and the validity
            // check never sees them.
            DynamicPinComponent(
                title,
                description,
                pinLength,
                globalStyle,
                fontFamily,
                { onPinChange?.invoke(it) }
            )
        }

        "INFO" -> DynamicInfoComponent(
            screenModel.action.info?.icon,
            globalStyle
        )

        "IMAGE" -> {
            val title       = screenModel.action.title ?: ""
            // As in the view-model layout, only the first copy code and the title of the first
            // download are used.
            val imageType   = screenModel.action.image?.type?.let { ImageType.fromValue(it) }
            val imageValue  = screenModel.action.image?.value
            val copyCode    = screenModel.action.copyCodes?.firstOrNull()
            val downloadUrl = screenModel.action.downloads?.firstOrNull()?.title
            val fontFamily  = fontFamilyForWeight(context)

            // Copied messages go to onCopyMessage, which the Scaffold layout stores as the toast
            // text.
            DynamicImageComponent(
                title,
                copyCode,
                downloadUrl,
                imageType,
                imageValue,
                globalStyle,
                null,
                checkout,
                context,
                paymentResultLauncher,
                fontFamily,
                snackbarHostState,
                scope,
                onCopyMessage
            )
        }

        else -> Unit
    }

    /* ============================================================
     * 2) Timer dinámico
     * ============================================================ */
    screenModel.timer?.let { timer ->
        DynamicTimerComponent(
            timer.title,
            timer.subtitle,
            screenModel.startDate ?: Date(0),
            timer.expirationTime.orZero(),
            globalStyle?.global?.primaryTextColor,
            globalStyle?.global?.secondaryTextColor,
            fontFamilyForWeight(context),
            onDynamicExpire
        )
    }

    /* ============================================================
     * 3) Instrucciones
     * ============================================================ */
    screenModel.instructions?.let {
        // The instruction text uses the global primary and secondary text colours, which are null
        // when no styles are set.
        DynamicInstructionsComponent(
            it,
            globalStyle?.global?.primaryTextColor,
            globalStyle?.global?.secondaryTextColor,
            fontFamilyForWeight(context)
        )
    }

    /* ============================================================
     * 4) Banner de información
     * ============================================================ */
    screenModel.bannerInfo?.let {
        // The banner receives the whole style set, or null when no settings were found.
        DynamicBannerInfo(it, globalStyle, fontFamilyForWeight(context))
    }
}
