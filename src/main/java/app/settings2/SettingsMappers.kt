/*
 * Converts the payment DTO tree of SDK settings into the app.settings2 data classes through
 * stateless extension functions, plus one conversion from EventsLogs into the analytics
 * LogsConfig. toSDKSettings is the root: it calls toSDKStyles, toSDKSettingsObject,
 * toSecurityDetails and toInternalSettings, which call the leaf mappers, so data flows top-down
 * from one DTO into one tree of immutable data classes. Nullable DTO sections are mapped with safe
 * calls, so a missing section becomes a null section rather than an error. The one value that is
 * parsed rather than copied is the card visualization mode, turned from a string into FlowMode
 * with a fallback.
 */
package app.settings2

import app.card.FlowMode
import analytics.events.LogsConfig
import app.payment.dto.AutocompleteByZipCodeDto
import app.payment.dto.ClickToPaySettings as ClickToPaySettingsDto
import app.payment.dto.EventsLogs as EventsLogsDto
import app.payment.dto.ExternalFont as ExternalFontDto
import app.payment.dto.FontFile as FontFileDto
import app.payment.dto.FormSettings as FormSettingsDto
import app.payment.dto.Fraud as FraudDto
import app.payment.dto.InternalSettingsDTO as InternalSettingsDto
import app.payment.dto.MobileSettingsDto
import app.payment.dto.PaymentMethodListSettingsDTO
import app.payment.dto.SDKCardSettingsDTO
import app.payment.dto.SdkButtonStyleDto
import app.payment.dto.SdkGlobalStyleDto
import app.payment.dto.SdkHeaderStyleDto
import app.payment.dto.SdkSettingsDto
import app.payment.dto.SdkSettingsObjectDto
import app.payment.dto.SdkStylesDto
import app.payment.dto.UiSettingsDto
import app.payment.dto.UrlsSettingsDto

/**
 * Copies the enable flag and length bounds unchanged; toFormSettings calls it only when
 * autocompleteByZipCode is present.
 */
fun AutocompleteByZipCodeDto.toCardStyleSettings() = AutocompleteByZipCode(
    enable = this.enable,
    minLength = this.minLength,
    maxLength = this.maxLength
)

fun SdkButtonStyleDto.toButtonStyles(): ButtonStyle = ButtonStyle(
    borderSize = this.borderSize,
    cornerRadius = this.cornerRadius,
    fontSize = this.fontSize,
    fontWeight = this.fontWeight,
    primaryBorderColor = this.primaryBorderColor,
    secondaryBorderColor = this.secondaryBorderColor
)

fun ClickToPaySettingsDto.toClickToPaySettings() = ClickToPaySettings(
    dualPayLoad = this.dualPayLoad,
    passkey = this.passkey,
    visaNetworkToken = this.visaNetworkToken,
    callbackUrl = this.callbackUrl
)

/**
 * Copies all seven event, log, metric, network and timeout fields; toInternalSettings uses it for
 * the eventsLogs section.
 */
fun EventsLogsDto.toCardSettingsUrls(): EventsLogs = EventsLogs(
    enableEvents = enableEvents,
    enableLogs = enableLogs,
    enableMetrics = enableMetrics,
    enableNetwork = enableNetwork,
    loaderTimeout = loaderTimeout,
    sdkMaxBatchQueued = sdkMaxBatchQueued,
    serviceTimeout = serviceTimeout
)

/**
 * Maps each font file in order through toSecurityItem, so the list keeps its length and order.
 */
fun ExternalFontDto.toSecurityDetails(): ExternalFont = ExternalFont(
    familyName = this.familyName,
    files = this.files.map { it.toSecurityItem() }
)

fun FontFileDto.toSecurityItem(): FontFile = FontFile(
    weight = this.weight,
    url = this.url
)

fun FormSettingsDto.toFormSettings() = FormSettings(
    autocompleteByZipCode = this.autocompleteByZipCode?.toCardStyleSettings()
)

fun FraudDto.toFraudSettings() = Fraud(
    maxFraudTimeoutMs = this.maxFraudTimeoutMs
)

fun SdkGlobalStyleDto.toGlobalStyles(): GlobalStyle = GlobalStyle(
    accentColor = this.accentColor,
    fontFamily = this.fontFamily,
    primaryBackgroundColor = this.primaryBackgroundColor,
    primaryButtonTextColor = this.primaryButtonTextColor,
    primaryTextColor = this.primaryTextColor,
    secondaryBackgroundColor = this.secondaryBackgroundColor,
    secondaryButtonBackgroundColor = this.secondaryButtonBackgroundColor,
    secondaryButtonTextColor = this.secondaryButtonTextColor,
    secondaryTextColor = this.secondaryTextColor
)

fun SdkHeaderStyleDto.toHeaderStyles(): HeaderStyle = HeaderStyle(
    fontSize = this.fontSize,
    fontWeight = this.fontWeight,
    logoBorderColor = this.logoBorderColor,
    logoBorderSize = this.logoBorderSize,
    logoCornerRadius = this.logoCornerRadius
)

/**
 * Each section is converted only when present, so a DTO without fraud settings yields fraud =
 * null.
 */
fun InternalSettingsDto.toInternalSettings(): InternalSettings = InternalSettings(
    eventsLogs = this.eventsLogs?.toCardSettingsUrls(),
    fraud = this.fraud?.toFraudSettings()
)

fun PaymentMethodListSettingsDTO.toPaymentMethodListSettings() = PaymentMethodListSettings(
    condensedCheckoutView = this.condensedCheckoutView,
    editPaymentMethodList = this.editPaymentMethodList,
    preselectedPaymentMethod = this.preselectedPaymentMethod,
    unfoldedDisplay = this.unfoldedDisplay
)

/**
 * Every field except visualizationMode is copied as is; visualizationMode always ends up non-null.
 */
fun SDKCardSettingsDTO.toCardSettings(): SDKCardSettings = SDKCardSettings(
    saveOnSuccess = this.saveOnSuccess,
    visualizationMode = runCatching {
        // valueOf needs an exact, case-sensitive constant name: null becomes "ONE_STEP" and parses
        // to ONE_STEP, while an unknown value such as "one_step" throws IllegalArgumentException,
        // which runCatching turns into the ONE_STEP default.
        FlowMode.valueOf(
            this.visualizationMode ?: FlowMode.ONE_STEP.name
        )
    }.getOrDefault(FlowMode.ONE_STEP),
    creditCardOnlyProcessing = this.creditCardOnlyProcessing,
    enableOcr = this.enableOcr
)

/**
 * Entry point for the whole settings tree; an absent styles, settings, fonts or internal section
 * stays null, and an empty font list maps to an empty list.
 */
fun SdkSettingsDto.toSDKSettings(): SDKSettings = SDKSettings(
    styles = this.styles?.toSDKStyles(),
    settings = this.settings?.toSDKSettingsObject(),
    externalFonts = this.externalFonts?.map { it.toSecurityDetails() },
    internalSettings = this.internalSettings?.toInternalSettings()
)

fun SdkSettingsObjectDto.toSDKSettingsObject(): SDKSettingsObject = SDKSettingsObject(
    cardSettings = this.cardSettings?.toCardSettings(),
    sdkType = this.sdkType?.toSDKTypeSettings(),
    paymentMethodList = this.paymentMethodList?.toPaymentMethodListSettings(),
    urls = this.urls?.toUrlsSettings(),
    ui = this.ui?.toSDKUiSettings(),
    clickToPay = this.clickToPay?.toClickToPaySettings(),
    form = this.form?.toFormSettings()
)

/**
 * Unlike the other nested mappers, button, global and header are converted without a safe call.
 */
fun SdkStylesDto.toSDKStyles(): SDKStyles = SDKStyles(
    button = this.button.toButtonStyles(),
    global = this.global.toGlobalStyles(),
    header = this.header.toHeaderStyles()
)

fun MobileSettingsDto.toSDKTypeSettings(): SDKTypeSettings = SDKTypeSettings(
    mobile = this.mobile
)

fun UiSettingsDto.toSDKUiSettings(): SDKUiSettings = SDKUiSettings(
    darkMode = this.darkMode
)

fun UrlsSettingsDto.toUrlsSettings(): UrlsSettings = UrlsSettings(
    c2pWebviewUrl = this.c2pWebviewUrl,
    headless3dsChallengeUrl = this.headless3dsChallengeUrl,
    c2pExternalBrowserUrl = this.c2pExternalBrowserUrl
)

/**
 * Feeds the analytics logger: enableMetrics and enableNetwork are not carried over, only the logs
 * and events flags, batch size and the two timeouts.
 */
fun EventsLogs.toSdkInternalSettings() = LogsConfig(
    isLogsEnabled = this.enableLogs,
    isEventsEnabled = this.enableEvents,
    maxBatchQueued = this.sdkMaxBatchQueued,
    loaderTimeOut = this.loaderTimeout,
    serviceTimeOut = this.serviceTimeout
)
