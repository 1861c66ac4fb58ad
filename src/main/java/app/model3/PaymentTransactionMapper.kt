/*
 * Converts payment-service DTOs into the app's payment models. For a started payment,
 * toStartPayment maps the status strings through mapTransactionState and mapSubStatus and hands
 * the transaction to resolveProviderAction, which dispatches on the provider's action string to
 * one builder per action kind. The builders that attach a UI model parse the transaction's
 * createdAt once, falling back to the current time. They pass that same Date to toUi, so the
 * action and its UI share one start instant. Missing strings mostly become empty strings or fixed
 * numeric defaults, while missing nested objects mostly stay null.
 */
package app.model3

import analytics.events.PerformanceConfig
import app.enrollment2.toDeeplinkType
import app.enrollment3.Action2 as Action
import app.enrollment3.PaymentInfoAction as ActionInfo
import app.enrollment3.PaymentActionCode
import app.enrollment3.PaymentActionHtmlRequest
import app.enrollment3.PaymentActionOtp
import app.enrollment3.PaymentActionPin
import app.enrollment3.PaymentActionSdkProvider
import app.enrollment3.PaymentActionThreeDSecureRedirect
import app.enrollment3.PaymentActionThreeDSecureSetup
import app.enrollment3.RedirectAction
import app.payment3.BodyRequestModel
import app.payment3.HeadersRequestModel
import app.ui.utils.orFalse
import app.ui.utils.removeAccentsUppercase
import app.util.addMinutes
import app.util.orDefault
import app.util.parseUtcDate
import com.valrenix.payments.network.services.payments.models.*
import java.util.Calendar
import java.util.Date

// Picks the action model for the provider's action type; unknown types give null.
fun resolveProviderAction(paymentTransaction: PaymentTransactionsDTO, icon: String?, name: String?): Action? {
    // A null provider and a null action both reach the else branch. Only IMAGE, OTP, PIN, INFO and
    // PAYMENT_CODE receive icon and name; the other builders read everything from the transaction.
    // Matching is exact and case-sensitive, so "otp" gives null.
    return when (paymentTransaction.provider?.action) {
        "REDIRECT_URL" -> toRedirectTransaction(paymentTransaction)
        "REQUEST_HTML" -> toHtmlTransaction(paymentTransaction)
        "RENDER_HTML" -> toRenderHtmlTransaction(paymentTransaction)
        "IMAGE" -> toImageTransaction(paymentTransaction, icon, name)
        "SDK_PROVIDER" -> toSdkProviderTransaction(paymentTransaction)
        "OTP" -> toOtpTransaction(paymentTransaction, icon, name)
        "PIN" -> toPinTransaction(paymentTransaction, icon, name)
        "INFO" -> toInfoTransaction(paymentTransaction, icon, name)
        "THREE_D_SECURE_SETUP" -> toThreeDSecureSetupTransaction(paymentTransaction)
        "THREE_D_SECURE_REDIRECT_URL" -> toThreeDSecureRedirectTransaction(paymentTransaction)
        "PAYMENT_CODE" -> toPaymentCodeTransaction(paymentTransaction, icon, name)
        else -> null
    }
}

/**
 * Folds the backend status string into fewer app states, and several strings share one state. For
 * example, both PARTIALLY_APPROVED and PENDING give PENDING, CREATED is treated as ERROR, and
 * READY_TO_PAY gives NONE. Any string not listed gives INTERNAL_ERROR, which is kept apart from
 * ERROR.
 */
fun mapTransactionState(stateDTO: String): PaymentState {
    return when (stateDTO) {
        "PARTIALLY_APPROVED", "PENDING" -> PaymentState.PENDING
        "EXPIRED" -> PaymentState.EXPIRED
        "SUCCEEDED" -> PaymentState.SUCCEEDED
        "ERROR", "CREATED" -> PaymentState.ERROR
        "REJECTED", "CANCELED", "DECLINED" -> PaymentState.CANCELED
        "READY_TO_PAY" -> PaymentState.NONE
         else -> PaymentState.INTERNAL_ERROR
    }
}

/**
 * Unlike mapTransactionState, an unknown sub-status falls back to NONE rather than to an error
 * state, e.g. "FOO" gives PaymentSubState.NONE.
 */
fun mapSubStatus(subStatusDTO: String): PaymentSubState {
    return when(subStatusDTO){
        "DELAYED_PROVIDER_RESPONSE" -> PaymentSubState.DELAYED_PROVIDER_RESPONSE
        "AUTHORIZED" -> PaymentSubState.AUTHORIZED
        "WAITING_ADDITIONAL_STEP" -> PaymentSubState.WAITING_ADDITIONAL_STEP
        "WAITING_FOR_ENROLLMENT" -> PaymentSubState.WAITING_FOR_ENROLLMENT
        else -> PaymentSubState.NONE
    }
}

/**
 * Builds the payer from whichever category-specific block matches the payment method's category
 * string.
 */
fun PaymentAdditionalDataDTO.toAdditionalData(category: String): CustomerPayer {
    // Any category not listed falls to the bank transfer block. If the chosen block or its
    // customerPayer is null, customerPayer is null here and every field below becomes null.
    val customerPayer = when (category) {
        "WALLET" -> { wallet?.customerPayer }
        "PAYMENT_LINK" -> { paymentLink?.customerPayer }
        "CARD" -> { card?.customerPayer }
        "BUY_NOW_PAY_LATER" -> { bnpl?.customerPayer }
        "TICKET" -> { ticket?.customerPayer }
        else -> bankTransfer?.customerPayer
    }
    // The result is always a CustomerPayer, never null. First and last names go through
    // removeAccentsUppercase. Document, phone and address are converted only when present, so a
    // missing phone stays null instead of becoming a Phone with empty strings.
    return CustomerPayer(
        name = customerPayer?.firstName?.removeAccentsUppercase(),
        lastName = customerPayer?.lastName?.removeAccentsUppercase(),
        email = customerPayer?.email,
        document = customerPayer?.document?.toDocument(),
        phone = customerPayer?.phone?.toPhone(),
        address = customerPayer?.billingAddress?.toAddress(),
    )
}

/**
 * Field-by-field copy; only discount is converted, and it stays null when absent.
 */
fun AdditionalDataImageDTO.toAdditionalDataImage(): AdditionalData {
    return AdditionalData(
        bankName = bankName,
        cardId = cardId,
        paymentCode = paymentCode,
        unlimited = unlimited,
        cuil = cuil,
        endToEndId = endToEndId,
        bar = bar,
        securityCode = securityCode,
        cardLastFour = cardLastFour,
        cardBrand = cardBrand,
        discount = discount?.toDiscount()
    )
}

/**
 * originalInstallmentValue is always null here; amount and percentage become value and percent.
 */
fun DiscountDTO.toDiscount(): DiscountModel {
    return DiscountModel(
        originalInstallmentValue = null,
        value = amount,
        percent = percentage
    )
}

/**
 * Renames the backend's *Required flags: documentTypeRequired becomes documentRequired,
 * billingAddressLine1Required becomes address and billingAddressDistrictRequired becomes
 * neighborhood.
 */
fun FieldsRequiredDTO.toFieldsRequired(): RequiredFields {
    return RequiredFields(
        document = documentNumberRequired,
        documentRequired = documentTypeRequired,
        phone = phoneRequired,
        address = billingAddressLine1Required,
        neighborhood = billingAddressDistrictRequired,
        email = emailRequired,
        lastName = lastNameRequired,
        firstName = firstNameRequired
    )
}

/**
 * Always returns an object despite the nullable return type; conditions is null when the DTO has
 * none.
 */
fun CheckoutDTO.toCheckout(): CheckoutConditions? {
    return CheckoutConditions(
        session = session,
        conditions = conditions?.toConditions()
    )
}

fun ConditionsDTO.toConditions(): ConditionsInfo {
    return ConditionsInfo(
        enabled = enabled
    )
}

/**
 * toSave is always null, so whether to save the card is not taken from this DTO.
 */
fun CardInformationDTO.toCardInformation(): PaymentCardInformation {
    return PaymentCardInformation(
        name = name,
        number = number,
        iin = iin,
        type = type,
        expirationMonth = expirationMonth,
        expirationYear = expirationYear,
        securityCode = securityCode,
        toSave = null,
        brand = brand,
        issuerName = issuerName,
        issuerCode = issuerCode,
        lastFourthDigits = lastFourthDigits
    )
}

/**
 * The method's id is taken from vaultedToken. customerData is always built through
 * toAdditionalData with this method's category, even when no payer data exists, while cardData
 * comes only from the card block. eventsLogsConfig is always null.
 */
fun PaymentMethodDTO.toPaymentMethod(): PaymentMethodModel {
    return PaymentMethodModel(
        id = vaultedToken,
        type = type,
        name = name,
        category = category,
        urlImage = icon,
        requiredFields = requiredFields?.toFieldsRequired(),
        formEnable = formEnable,
        autoCompleteData = autoCompleteData.orFalse(),
        customerData = additionalData.toAdditionalData(category),
        cardData = additionalData.card?.toCardInformation(),
        checkout = checkout?.toCheckout(),
        eventsLogsConfig = null,
        performanceConfig = performance?.let {
            // Created only when the DTO has a performance block. Within it, a missing metrics or
            // network block turns that flag off through orFalse.
            PerformanceConfig(
                metricsEnabled = it.metrics?.enabled.orFalse(),
                networkEnabled = it.network?.enabled.orFalse()
            )
        },
        isC2pEnabled = isC2pEnabled,
        preferred = preferred
    )
}

/**
 * Two ids are kept: id is the transaction's id, and code is the response's own id. actionModel is
 * null when the provider action is unknown. connectWebsocket defaults to false when the provider
 * or its flag is missing.
 */
internal fun StartPaymentDTOResponse.toStartPayment(): PaymentModel {
    return PaymentModel(
        id = transactions.id,
        type = transactions.paymentMethodType,
        state = mapTransactionState(status),
        subState = mapSubStatus(subStatus),
        actionModel = resolveProviderAction(paymentTransaction = transactions, icon = icon, name = name),
        code = id,
        providerType =transactions.provider?.type,
        connectWebsocket = transactions.provider?.connectWebsocket.orFalse(),
        customerSession = enrollment?.customerSession
    )
}

internal fun PseBankDTO.toPseBank(): PseBankModel {
    return PseBankModel(id = id, name = name)
}

/**
 * Copies each entry one to one; an empty input list gives an empty list.
 */
private fun toCopyCodes(dto: List<CopyCodeDTO>): List<CopyCodeModel> {
    return dto.map {
        CopyCodeModel(
            reference = it.reference,
            subtitle = it.subtitle,
            title = it.title
        )
    }
}

/**
 * Each QR entry's value becomes the model's title.
 */
private fun toDownloadQrs(dto: List<DownloadQrDTO>): List<DownloadQrModel> {
    return dto.map {
        DownloadQrModel(
            title = it.value
        )
    }
}

/**
 * Null items stay null, so an InstructionModel can have null items while the outer list is not
 * null.
 */
private fun toInstructionItems(dto: List<InstructionItemDTO>?): List<InstructionItemModel>? {
    return dto?.map {
        InstructionItemModel(
            icon = it.icon,
            instruction = it.instruction
        )
    }
}

private fun toInstructions(dto: List<InstructionDTO>): List<InstructionModel> {
    return dto.map {
        InstructionModel(
            title = it.title,
            subtitle = it.subtitle,
            items = toInstructionItems(it.items)
        )
    }
}
/**
 * The DTO's message becomes the model's text.
 */
private fun toBottom(dto: BottomDTO): BottomModel? {
    return BottomModel(
        text = dto.message
    )
}

private fun toHeader(dto: HeaderDTO): HeaderModel? {
    return HeaderModel(
        icon = dto.icon,
        name = dto.name
    )
}

private fun toDynamicResend(dto: ResendDynamicDTO): ResendDynamicModel? {
    return ResendDynamicModel(
        buttonText = dto.buttonText,
        maxRetries = dto.maxRetries,
        message = dto.message,
        remainingTime = dto.remainingTime
    )
}

private fun toDynamicImage(dto: ImageDynamicDTO): ImageDynamicModel? {
    return ImageDynamicModel(
        additionalData = dto.additionalData,
        expirationTime = dto.expirationTime,
        reference = dto.reference,
        type = dto.type,
        value = dto.value
    )
}

private fun toDynamicInfo(dto: InfoDynamicDTO): InfoDynamicModel? {
    return InfoDynamicModel(
        icon = dto.icon
    )
}

/**
 * Unlike toSdkProviderTransaction, this builder sets no type, paymentMethodType or code, and
 * copies merchantName as it is. A missing gateway, merchant id, currency or protocol version
 * becomes an empty string, and a missing amount becomes 0.0.
 */
fun PaymentSdkProviderDTO.toSdkProvider(): PaymentActionSdkProvider? {
    return PaymentActionSdkProvider(
        gateway = gateway.orEmpty(),
        merchantId = merchantId.orEmpty(),
        merchantName = merchantName,
        amount = amount?.value ?: 0.0,
        currency = amount?.currency.orEmpty(),
        protocolVersion = protocolVersion.orEmpty(),
        paymentMethods = paymentMethods,
        supportedNetworks = supportedNetworks,
        paymentMethodTypeForSdkProvider = paymentMethodTypeForSdkProvider,
        providerId = providerId,
    )
}

/**
 * sdkProvider is null when the button has no SDK provider block.
 */
fun NativeButtonDTO.toNativeButton(): NativeButtonModel? {
    return NativeButtonModel(
        sdkProvider = sdkProvider?.toSdkProvider()
    )
}

private fun toTimer(dto: TimerDTO): TimerModel? {
    return TimerModel(
        expirationTime = dto.expirationTime,
        subtitle = dto.subtitle,
        title = dto.title,
        type = dto.type
    )
}

/**
 * The DTO's max and min become maxLength and minLength. Resend and timer are converted only when
 * present.
 */
private fun toDynamicOtp(dto: OtpDynamicDTO): OtpDynamicModel? {
    return OtpDynamicModel(
        length = dto.length,
        maxLength = dto.max,
        minLength = dto.min,
        resend = dto.resend?.let { toDynamicResend(it) },
        timer = dto.timer?.let{ toTimer(it) }
    )
}

private fun toDynamicPin(dto: PinDynamicDTO): PinDynamicModel? {
    return PinDynamicModel(
        length = dto.length,
        encryption = dto.encryption,
        algorithm = dto.algorithm
    )
}
/**
 * The DTO's subtitle becomes description. Each optional section (image, copy codes, QR downloads,
 * OTP, info, PIN) is converted only when present and otherwise stays null.
 */
private fun toDynamicAction(dto: ActionDynamicDTO): UiActionModel? {
    return UiActionModel(
        title = dto.title,
        description = dto.subtitle,
        type = dto.type,
        image = dto.image?.let { toDynamicImage(it) },
        copyCodes = dto.copyCode?.let { toCopyCodes(it) },
        downloads = dto.downloadQr?.let { toDownloadQrs(it) },
        otp = dto.otp?.let { toDynamicOtp(it) },
        info = dto.info?.let { toDynamicInfo(it) },
        pin = dto.pin?.let { toDynamicPin(it) }
    )
}

fun BannerInfoItemDTO.toBannerInfoItem(): BannerItem? {
    return BannerItem(
        message = message,
        name = name
    )
}

/**
 * The banner's id is used as its type, and subtitle is always null. items is null when the DTO has
 * none.
 */
fun BannerInfoDTO.toBannerInfo(): BannerInfoModel? {
    return BannerInfoModel(
        type = id,
        title = title,
        subtitle = null,
        items = items?.mapNotNull { it.toBannerInfoItem() }
    )
}

/**
 * starDate is supplied by the caller. The transaction builders below pass the parsed createdAt or
 * the current time, the same value they use as the action's startDate where they set one.
 */
fun UiDTO.toUi(starDate: Date): UiModel? {
    return UiModel(
        bottom = bottom?.let { toBottom(it) },
        header = header?.let { toHeader(it) },
        action = action?.let { toDynamicAction(it) },
        instructions = instructions?.let { toInstructions(it) },
        message = message,
        timer = timer?.let { toTimer(it) },
        startDate = starDate,
        nativeButton = nativeButton?.toNativeButton(),
        bannerInfo = bannerInfo?.toBannerInfo()
    )
}

/**
 * Card data and customer are converted only when present; the other fields are copied.
 */
fun TokenDTO.toToken(): TokenModel? {
    return TokenModel(
        vaultedToken = vaultedToken,
        vaultOnSuccess = vaultOnSuccess,
        token = token,
        type = type,
        cardData = cardData?.toCardData(),
        customer = customer?.toCustomerPayer()
    )
}

/**
 * A missing holder name becomes an empty string; every other field is copied as is.
 */
fun CardDataDTO.toCardData(): CardInformationModel? {
    return CardInformationModel(
        brand = brand,
        category = category,
        holderName = holderName ?: "",
        issuerName = issuerName,
        iin = iin,
        lfd = lfd,
        numberLength = numberLength,
        securityCodeLength = securityCodeLength,
        type = type,
        countryCode = countryCode,
    )
}


/**
 * Unlike toAdditionalData, names are copied without removeAccentsUppercase, and the device
 * fingerprint and third-party session id are carried over.
 */
fun CustomerPayerDTO.toCustomerPayer(): PayerInformationModel? {
    return PayerInformationModel(
        name = firstName,
        lastName = lastName,
        email = email,
        document = document?.toDocument(),
        phone = phone?.toPhone(),
        address = billingAddress?.toAddress(),
        deviceFingerPrint = deviceFingerprint,
        thirdPartySessionId = thirdPartySessionId
    )
}


/**
 * Builds the payment-code action with isImage false. code and reference come from
 * provider.paymentCode, while type and imageValue are still read from provider.image.
 */
fun toPaymentCodeTransaction(paymentTransaction: PaymentTransactionsDTO, icon: String?, name: String?): PaymentActionCode {
    // When parseUtcDate yields null, the current time is used, so startDate, endDate and the UI
    // start date all derive from that moment.
    val date = paymentTransaction.createdAt.parseUtcDate() ?: Calendar.getInstance().time
    val provider = paymentTransaction.provider
    // endDate is always date.addMinutes(10) and does not follow expirationTime, which falls back
    // to 600 when the payment code has none.
    return PaymentActionCode(
        isImage = false,
        paymentMethodType = paymentTransaction.paymentMethodType,
        type = provider?.image?.type.orEmpty(),
        providerType = provider?.type,
        startDate = date,
        code = provider?.paymentCode?.code.orEmpty(),
        reference = provider?.paymentCode?.reference.orEmpty(),
        endDate = date.addMinutes(10),
        amount = paymentTransaction.amount.value,
        currency = paymentTransaction.amount.currency,
        imageValue = provider?.image?.value.orEmpty(),
        expirationTime = provider?.paymentCode?.expirationTime ?: 600,
        name = name,
        icon = icon,
        category = paymentTransaction.category,
        ui = provider?.ui?.toUi(date)
    )
}

/**
 * Same shape as toPaymentCodeTransaction, but isImage is true and reference and expirationTime
 * come from the image instead of the payment code. The result also carries an SDK provider built
 * by toSdkProviderTransaction and the image's additional data. code is still read from
 * provider.paymentCode.
 */
fun toImageTransaction(paymentTransaction: PaymentTransactionsDTO, icon: String?, name: String?): PaymentActionCode {
    val date = paymentTransaction.createdAt.parseUtcDate() ?: Calendar.getInstance().time
    val image = paymentTransaction.provider?.image
    return PaymentActionCode(
        isImage = true,
        paymentMethodType = paymentTransaction.paymentMethodType,
        type = image?.type.orEmpty(),
        providerType = paymentTransaction.provider?.type,
        startDate = date,
        code = paymentTransaction.provider?.paymentCode?.code.orEmpty(),
        reference = image?.reference.orEmpty(),
        endDate = date.addMinutes(10),
        amount = paymentTransaction.amount.value,
        currency = paymentTransaction.amount.currency,
        imageValue = image?.value.orEmpty(),
        expirationTime = image?.expirationTime ?: 600,
        sdkProvider = toSdkProviderTransaction(paymentTransaction),
        name = name,
        icon = icon,
        category = paymentTransaction.category,
        additionalData = image?.additionalData?.toAdditionalDataImage(),
        ui = paymentTransaction.provider?.ui?.toUi(date)
    )

}

/**
 * Missing OTP settings fall back to length 6, expirationTime 3000F and no retries. The retry and
 * resend counts and the resend timer stay null when absent.
 */
fun toOtpTransaction(paymentTransaction: PaymentTransactionsDTO, icon: String?, name: String?): PaymentActionOtp? {
    val date = paymentTransaction.createdAt.parseUtcDate() ?: Calendar.getInstance().time
    val otp = paymentTransaction.provider?.otp
    return PaymentActionOtp(
        length = otp?.length ?: 6,
        startDate = date,
        expirationTime = otp?.expirationTime ?: 3000F,
        hasRetries = otp?.retries?.accepts ?: false,
        retries=otp?.retries?.number,
        resend=otp?.resend?.number,
        resendTimer=otp?.resend?.timer,
        icon = icon,
        name = name,
        type = paymentTransaction.paymentMethodType,
        ui = paymentTransaction.provider?.ui?.toUi(date)
    )
}

/**
 * The parsed date is used only for the UI model; a missing PIN length defaults to 4.
 */
internal fun toPinTransaction(paymentTransaction: PaymentTransactionsDTO, icon: String?, name: String?): PaymentActionPin? {
    val date = paymentTransaction.createdAt.parseUtcDate() ?: Calendar.getInstance().time
    return PaymentActionPin(
        length = paymentTransaction.provider?.pin?.length ?: 4,
        icon = icon,
        name = name,
        type = paymentTransaction.paymentMethodType,
        ui = paymentTransaction.provider?.ui?.toUi(date)
    )
}

/**
 * statusScreen is null when the provider has no info block, while a missing provider type becomes
 * an empty string.
 */
fun toInfoTransaction(paymentTransaction: PaymentTransactionsDTO, icon: String?, name: String?): ActionInfo? {
    val date = paymentTransaction.createdAt.parseUtcDate() ?: Calendar.getInstance().time
    return ActionInfo(
        icon = icon,
        name = name,
        statusScreen = paymentTransaction.provider?.info?.screenInfo,
        paymentMethodType = paymentTransaction.paymentMethodType,
        providerType = paymentTransaction.provider?.type.orEmpty(),
        ui = paymentTransaction.provider?.ui?.toUi(date)
    )
}

/**
 * Every URL and token falls back to an empty string, so a missing threeDSecureRedirect block
 * yields an action whose fields are all empty strings.
 */
fun toThreeDSecureRedirectTransaction(paymentTransaction: PaymentTransactionsDTO): PaymentActionThreeDSecureRedirect {
    val redirect = paymentTransaction.provider?.threeDSecureRedirect
    return PaymentActionThreeDSecureRedirect(
        provider = paymentTransaction.provider?.type.orEmpty(),
        initUrl = redirect?.initUrl.orEmpty(),
        accessToken = redirect?.accessToken.orEmpty(),
        type = redirect?.type.orEmpty(),
        redirectUrl = redirect?.redirectUrl.orEmpty(),
        successUrl = redirect?.successUrl.orEmpty(),
        errorUrl = redirect?.errorUrl.orEmpty()
    )
}

/**
 * The timeout goes through orDefault, while the string fields become empty strings when the setup
 * block is absent.
 */
fun toThreeDSecureSetupTransaction(paymentTransaction: PaymentTransactionsDTO): PaymentActionThreeDSecureSetup {
    val setup = paymentTransaction.provider?.threeDSecureSetup
    return PaymentActionThreeDSecureSetup(
        provider = paymentTransaction.provider?.type.orEmpty(),
        token = setup?.token.orEmpty(),
        collectUrl = setup?.collectUrl.orEmpty(),
        timeoutValue = setup?.timeout.orDefault()
    )
}

/**
 * Used directly for SDK_PROVIDER actions and also by toImageTransaction. amount falls back to 0.0
 * and the string fields to empty strings. code comes from the provider's payment code, not from
 * the SDK block.
 */
fun toSdkProviderTransaction(paymentTransaction: PaymentTransactionsDTO): PaymentActionSdkProvider {
    val sdk = paymentTransaction.provider?.sdkProvider
    return PaymentActionSdkProvider(
        type = paymentTransaction.provider?.type.orEmpty(),
        amount = sdk?.amount?.value ?: 0.0,
        currency = sdk?.amount?.currency.orEmpty(),
        gateway = sdk?.gateway.orEmpty(),
        merchantId = sdk?.merchantId.orEmpty(),
        merchantName = sdk?.merchantName.orEmpty(),
        protocolVersion = sdk?.protocolVersion.orEmpty(),
        paymentMethods = sdk?.paymentMethods,
        supportedNetworks = sdk?.supportedNetworks,
        paymentMethodTypeForSdkProvider = sdk?.paymentMethodTypeForSdkProvider,
        providerId = sdk?.providerId,
        paymentMethodType = paymentTransaction.paymentMethodType,
        code = paymentTransaction.provider?.paymentCode?.code
    )
}

/**
 * urlType is passed to toDeeplinkType even when it is null; openExternalBrowser defaults to false.
 */
fun toRedirectTransaction(paymentTransaction: PaymentTransactionsDTO): RedirectAction {
    val redirect = paymentTransaction.provider?.redirect
    return RedirectAction(
        initialUrl = redirect?.initUrl.orEmpty(),
        successUrl = redirect?.successUrl.orEmpty(),
        errorUrl = redirect?.errorUrl.orEmpty(),
        type = paymentTransaction.paymentMethodType,
        urlType = redirect?.urlType.toDeeplinkType(),
        openExternalBrowser = redirect?.openExternalBrowser.orFalse()
    )
}

/**
 * Content and redirect URL become empty strings when the renderHtml block is missing.
 */
fun toRenderHtmlTransaction(paymentTransaction: PaymentTransactionsDTO): PaymentActionHtmlRender {
    val render = paymentTransaction.provider?.renderHtml
    return PaymentActionHtmlRender(
        content = render?.content.orEmpty(),
        redirectUrl = render?.redirectUrl.orEmpty()
    )
}

/**
 * The success and error URLs are read from provider.redirect, not from the html block. body and
 * headers stay null when the html block or those parts are missing, while method and url become
 * empty strings.
 */
fun toHtmlTransaction(paymentTransaction: PaymentTransactionsDTO): PaymentActionHtmlRequest {
    val provider = paymentTransaction.provider
    val redirect = provider?.redirect
    val html = provider?.html
    return PaymentActionHtmlRequest(
        successUrl = redirect?.successUrl.orEmpty(),
        errorUrl = redirect?.errorUrl.orEmpty(),
        body = html?.body?.toBody(),
        headers = html?.headers?.toHeaders(),
        method = html?.method.orEmpty(),
        url = html?.url.orEmpty()
    )
}
/**
 * Copies md and paReq into the request body model.
 */
fun bodyDTO.toBody(): BodyRequestModel {
    return BodyRequestModel(md = md, paReq = paReq)
}

/**
 * Only the content type is carried over.
 */
fun headersDTO.toHeaders(): HeadersRequestModel {
    return HeadersRequestModel(contentType = contentType)
}
/**
 * Called in this file only through ?., so the receiver is present at those call sites. The
 * empty-string fallbacks cover a missing country code or number.
 */
private fun CustomerPhoneDTO?.toPhone(): Phone {
    return Phone(
        countryCode = this?.countryCode ?: "",
        number = this?.number ?: ""
    )
}

/**
 * Document number and type stay null when missing, unlike the empty-string fallbacks used for
 * phones.
 */
private fun CustomerDocumentDTO?.toDocument(): Document {
    return Document(
        number = this?.documentNumber,
        type = this?.documentType
    )
}

/**
 * zipCode, state and number stay null when missing, while city, country and line1 fall back to
 * empty strings. countryCode is stored as country and addressLine1 as line1.
 */
private fun BillingAddressDTO?.toAddress(): Address {
    return Address(
        zipCode = this?.zipCode,
        state = this?.state,
        number = this?.number,
        city = this?.city ?: "",
        country = this?.countryCode ?: "",
        line1 = this?.addressLine1 ?: ""
    )
}
