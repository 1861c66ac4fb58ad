/*
 * Converts an enrollment payment-method response from the network layer into the app's
 * EnrollmentModel. The entry extension copies the plain fields and maps the raw status and
 * sub-status strings onto enum states. It then picks one required-action object by dispatching on
 * an action string, and each builder reads the response's requireAction block first, with the
 * provider block as fallback. Nested payer, document, phone and address DTOs are mapped to payment
 * models, and missing strings become empty strings where the target needs them. Redirect actions
 * also choose a URL loading strategy from the Android config flags.
 */
package app.enrollment2

import app.enrollment3.Action2
import app.enrollment3.EmptyAction
import app.enrollment3.EnrolledActionForm
import app.enrollment3.PaymentActionOtp
import app.enrollment3.PaymentActionThreeDSecureRedirect
import app.enrollment3.PaymentActionThreeDSecureSetup
import app.enrollment3.RedirectAction
import app.model3.CustomerPayer
import app.model3.toFieldsRequired
import app.ui.utils.orFalse
import app.util.parseUtcDate
import com.valrenix.payments.network.services.enrollment.models.EnrollmentAddressDTO
import com.valrenix.payments.network.services.enrollment.models.EnrollmentCustomerPayerDTO
import com.valrenix.payments.network.services.enrollment.models.EnrollmentDocumentDTO
import com.valrenix.payments.network.services.enrollment.models.EnrollmentPaymentMethodResponse
import com.valrenix.payments.network.services.enrollment.models.EnrollmentPhoneDTO
import com.valrenix.payments.network.services.payments.models.Address
import com.valrenix.payments.network.services.payments.models.Document
import com.valrenix.payments.network.services.payments.models.Phone
import payments.intent.UrlLoadingStrategy
import java.util.Calendar

// ── Entry-point extension ────────────────────────────────────────────────────

fun EnrollmentPaymentMethodResponse.toEnrollmentModel(): EnrollmentModel =
    EnrollmentModel(
        code              = code,
        name              = name,
        icon              = icon.orEmpty(),
        category          = category,
        type              = type,
        customerSession   = customerSession,
        status            = toEnrollmentStatus(status),
        rawStatus         = status,
        subStatus         = subStatus.toActionStatus(),
        requiredAction    = buildRequireAction(),
        showEnrollComponent = config?.androidEnrollmentConfigDTO?.openAsWebView,
        requireTokenizedPayment = config?.androidEnrollmentConfigDTO?.capturesChange,
        customerPayer     = customerPayer?.toPayer(),
        card              = null,
        enableConnectWebSocket = requireAction?.connectWebSocket.orFalse(),
        createdAt         = createdAt,
        sdkSteps          = sdkSteps,
        actualStep        = actualStep,
    )

// ── Status mappers ───────────────────────────────────────────────────────────

fun toEnrollmentStatus(stateDTO: String): EnrollmentState = when (stateDTO) {
    "ENROLLED"             -> EnrollmentState.SUCCEEDED
    "ENROLL_IN_PROCESS"    -> EnrollmentState.PENDING
    "EXPIRED"              -> EnrollmentState.EXPIRED
    "UNENROLL_IN_PROCESS"  -> EnrollmentState.PENDING
    "PENDING"              -> EnrollmentState.PENDING
    "REJECTED"             -> EnrollmentState.CANCELED
    "CANCELED"             -> EnrollmentState.CANCELED
    "DECLINED"             -> EnrollmentState.CANCELED
    "CREATED"              -> EnrollmentState.ERROR
    "ACTIVE"               -> EnrollmentState.SUCCEEDED
    "READY_TO_ENROLL"      -> EnrollmentState.NONE
    else                   -> EnrollmentState.INTERNAL_ERROR
}

/**
 * A null sub-status and any unlisted one both collapse to NONE, so callers cannot tell an absent
 * sub-status from an unknown one.
 */
fun String?.toActionStatus(): EnrollmentSubState = when (this) {
    "DECLINED"               -> EnrollmentSubState.DECLINED
    "INVALID_OTP"            -> EnrollmentSubState.INVALID_OTP
    "WAITING_ADDITIONAL_STEP"-> EnrollmentSubState.WAITING_ADDITIONAL_STEP
    else                     -> EnrollmentSubState.NONE
}

// ── Action builders ──────────────────────────────────────────────────────────

private fun EnrollmentPaymentMethodResponse?.buildRequireAction(): Action2? {
    // The receiver is nullable, and a null response yields no action, the same result as an
    // unrecognized action string.
    if (this == null) return null
    // The action string comes from requireAction when its action is non-null, otherwise from
    // provider; for example, a null requireAction.action with provider.action "FORM" gives a form
    // action. INFO maps to the shared EmptyAction object, and any other value, including null,
    // gives no action.
    return when (requireAction?.action ?: provider?.action) {
        "OTP"                        -> buildOtpAction()
        "REDIRECT_URL"               -> buildRedirectAction(this)
        "FORM"                       -> buildFormAction()
        "INFO"                       -> EmptyAction
        "THREE_D_SECURE_SETUP"       -> buildThreeDSecureSetupAction()
        "THREE_D_SECURE_REDIRECT_URL"-> buildThreeDSecureRedirectAction()
        else                         -> null
    }
}

/**
 * Fills in OTP defaults when the response omits them: length 6, expiration time 3000f and retries
 * not accepted. The start date is the parsed createdAt, or the current time when createdAt is null
 * or does not parse, so a missing creation time starts the countdown from now.
 */
private fun EnrollmentPaymentMethodResponse.buildOtpAction(): PaymentActionOtp =
    PaymentActionOtp(
        name           = name,
        type           = type.orEmpty(),
        length         = requireAction?.otp?.length ?: 6,
        icon           = icon,
        expirationTime = requireAction?.otp?.expirationTime ?: 3000f,
        startDate      = createdAt?.parseUtcDate() ?: Calendar.getInstance().time,
        hasRetries     = requireAction?.otp?.retries?.accepts ?: false,
        retries        = requireAction?.otp?.retries?.number,
        resend         = requireAction?.otp?.resend?.number,
        resendTimer    = requireAction?.otp?.resend?.timer,
    )

/**
 * Unlike the other builders, this one is public and takes the response as a parameter rather than
 * as its receiver.
 */
fun buildRedirectAction(enrollTransaction: EnrollmentPaymentMethodResponse): RedirectAction {
    val openAsWebView = enrollTransaction.config?.androidEnrollmentConfigDTO?.openAsWebView
    val capturesChange = enrollTransaction.config?.androidEnrollmentConfigDTO?.capturesChange

    // Only the wallet type consults the config flags; every other type uses the
    // deeplink-in-webview strategy whatever the config says.
    val strategy = if (enrollTransaction.type == "MERCADO_PAGO_WALLET")
        resolveWalletUrlLoadingStrategy(openAsWebView, capturesChange)
    else
        UrlLoadingStrategy.DeeplinkWebViewUrlLoadingStrategy

    // Each URL field prefers requireAction.redirect and falls back to provider.redirect one field
    // at a time, so the two sources can be mixed, e.g. initUrl from requireAction and successUrl
    // from provider. A field missing from both becomes an empty string, and urlType uses the same
    // fallback before being mapped.
    val redirect = enrollTransaction.requireAction?.redirect
    return RedirectAction(
        initialUrl    = redirect?.initUrl    ?: enrollTransaction.provider.redirect?.initUrl    ?: "",
        successUrl    = redirect?.successUrl ?: enrollTransaction.provider.redirect?.successUrl ?: "",
        errorUrl      = redirect?.errorUrl   ?: enrollTransaction.provider.redirect?.errorUrl   ?: "",
        type          = enrollTransaction.type,
        name          = enrollTransaction.name,
        icon          = enrollTransaction.icon ?: "",
        urlType       = (redirect?.urlType ?: enrollTransaction.provider.redirect?.urlType).toDeeplinkType(),
        redirectStrategy = strategy,
    )
}

/**
 * When both flags are absent, the deeplink-in-webview strategy is used. If only one is present,
 * the other is treated as false: openAsWebView true with capturesChange null resolves to
 * deeplink-in-webview.
 */
private fun resolveWalletUrlLoadingStrategy(
    openAsWebView: Boolean?,
    capturesChange: Boolean?,
): UrlLoadingStrategy =
    if (openAsWebView == null && capturesChange == null) UrlLoadingStrategy.DeeplinkWebViewUrlLoadingStrategy
    else resolveUrlLoadingStrategy(
        openWebView    = openAsWebView.orFalse(),
        capturesChange = capturesChange.orFalse(),
    )

private fun EnrollmentPaymentMethodResponse.buildThreeDSecureRedirectAction(): PaymentActionThreeDSecureRedirect {
    val r = requireAction
    val p = provider
    // The whole 3-D Secure redirect block comes from requireAction if it has one, else from
    // provider, so unlike the plain redirect its fields are never mixed across sources. The
    // provider name takes requireAction.type, then provider.type, then an empty string.
    val t = r?.threeDSecureRedirect ?: p.threeDSecureRedirect
    return PaymentActionThreeDSecureRedirect(
        provider     = r?.type ?: p.type ?: "",
        initUrl      = t?.initUrl ?: "",
        accessToken  = t?.accessToken ?: "",
        type         = t?.type ?: "",
        redirectUrl  = t?.redirectUrl ?: "",
        successUrl   = t?.successUrl ?: "",
        errorUrl     = t?.errorUrl ?: "",
    )
}

private fun EnrollmentPaymentMethodResponse.buildThreeDSecureSetupAction(): PaymentActionThreeDSecureSetup {
    val r = requireAction
    val p = provider
    // The setup block is selected as a whole in the same way. The timeout passes through as
    // nullable, while the token and collect URL default to empty strings.
    val s = r?.threeDSecureSetup ?: p.threeDSecureSetup
    return PaymentActionThreeDSecureSetup(
        provider = r?.type ?: p.type ?: "",
        token   = s?.token ?: "",
        collectUrl = s?.collectUrl ?: "",
        timeoutValue = s?.timeout,
    )
}

/**
 * validateCpf is fed from the config's showForm flag and may be null; the payer and required
 * fields are mapped only when present.
 */
private fun EnrollmentPaymentMethodResponse.buildFormAction(): EnrolledActionForm = EnrolledActionForm(
    customerData = customerPayer?.toPayer(),
    type          = type ?: "",
    validateCpf   = config?.androidEnrollmentConfigDTO?.showForm,
    name          = name,
    icon          = icon,
    requiredFields = requiredFields?.toFieldsRequired(),
)

// ── Nested DTO mappers ───────────────────────────────────────────────────────

fun EnrollmentCustomerPayerDTO.toPayer() = CustomerPayer(
    name                 = firstName,
    lastName             = lastName,
    email                = email,
    document             = document?.toDocument(),
    phone                = phone?.toPhone(),
    address              = address?.toAddress(),
)

/**
 * A null type or number becomes an empty string, so the resulting Document always has non-null
 * values.
 */
fun EnrollmentDocumentDTO.toDocument() =
    Document(type = type ?: "", number = number ?: "")

/**
 * Missing number or country code becomes an empty string rather than null.
 */
fun EnrollmentPhoneDTO.toPhone() =
    Phone(number = number ?: "", countryCode = countryCode ?: "")

/**
 * All address fields are copied as they are, nulls included.
 */
fun EnrollmentAddressDTO.toAddress() = Address(
    line1   = line1,
    line2   = line2,
    city    = city,
    country = country,
    state   = state,
    zipCode = zipCode,
    line3   = line3,
)

/**
 * When openWebView is false, plain webview loading is chosen. When it is true, capturesChange true
 * selects the in-app browser with deeplink handling, and false selects deeplink inside the
 * webview.
 */
private fun resolveUrlLoadingStrategy(
    openWebView: Boolean,
    capturesChange: Boolean,
): UrlLoadingStrategy = when {
    !openWebView                     -> UrlLoadingStrategy.WebViewUrlLoadingStrategy
    capturesChange                   -> UrlLoadingStrategy.DeeplinkInAppBrowserUrlLoadingStrategy
    !capturesChange                  -> UrlLoadingStrategy.DeeplinkWebViewUrlLoadingStrategy
    else                             -> UrlLoadingStrategy.WebViewUrlLoadingStrategy
}

/**
 * Matching is exact and case-sensitive. Null and any unrecognized string fall back to LINK, the
 * same result as "link".
 */
fun String?.toDeeplinkType() = when (this) {
    "universal_link" -> RedirectType.UNIVERSAL_LINK
    "deep_link"      -> RedirectType.DEEP_LINK
    "link"           -> RedirectType.LINK
    else             -> RedirectType.LINK
}
