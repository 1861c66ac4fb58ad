/*
 * Implements PaymentRepository by forwarding each call to a PaymentGateway and turning its
 * ApiResult into an ApiResult that carries domain models. Every public method follows one pattern:
 * call one gateway method, then on SUCCESS cast result.data to the expected DTO and map it with an
 * extension function; otherwise return an error result whose message falls back to an empty string
 * when null. The four methods returning Unit check only the status, so a success with no body
 * still succeeds. createPayment is the only method with its own assembly step. It adds device
 * geolocation to the customer, then buildCreatePaymentRequest and the private map functions turn
 * each optional domain object into its DTO, leaving a field null whenever its source is null.
 */
package payments.repository

import android.content.Context
import cardmapper.toApmInstallment
import cardmapper.toCardBinInfo
import cardmapper.toIinInformation
import cardmapper.toInstallments
import checkout.InstallmentRequestDTO
import com.valrenix.payments.network.services.cardIIn.models.ApmInstallmentsDTO
import com.valrenix.payments.network.services.cardIIn.models.IINInformationDTO
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsDTO
import com.valrenix.payments.network.services.cardIIn.models.AddressAutocompleteModel
import com.valrenix.payments.network.services.cardIIn.models.ApmInstallmentsModel
import com.valrenix.payments.network.services.cardIIn.models.IINInformationModel
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel
import com.valrenix.payments.network.services.payments.models.BankTransferInfoDTO
import com.valrenix.payments.network.services.payments.models.BillingAddressDTO
import com.valrenix.payments.network.services.payments.models.BrowserInfoDTO
import com.valrenix.payments.network.services.payments.models.CardDataWalletDTO
import com.valrenix.payments.network.services.payments.models.CardInformationDTO
import com.valrenix.payments.network.services.payments.models.CreatePaymentDTO
import com.valrenix.payments.network.services.payments.models.CreatePaymentReqDTO
import com.valrenix.payments.network.services.payments.models.CustomerDocumentDTO
import com.valrenix.payments.network.services.payments.models.CustomerPayerDTO
import com.valrenix.payments.network.services.payments.models.CustomerPhoneDTO
import com.valrenix.payments.network.services.payments.models.DataTokenDTO
import com.valrenix.payments.network.services.payments.models.GeolocationDTO
import com.valrenix.payments.network.services.payments.models.InstallmentsInformationDTO
import com.valrenix.payments.network.services.payments.models.OtpDTO
import com.valrenix.payments.network.services.payments.models.PaymentMethodDTO
import com.valrenix.payments.network.services.payments.models.PaymentMethodDTOResponse
import com.valrenix.payments.network.services.payments.models.PaymentMethodDetailsDTO
import com.valrenix.payments.network.services.payments.models.PseBanksDTO
import com.valrenix.payments.network.services.payments.models.StartPaymentDTOResponse
import com.valrenix.payments.network.services.payments.models.ThreeDSecureDTO
import com.valrenix.payments.network.services.payments.models.TicketInfoDTO
import com.valrenix.payments.network.services.payments.models.TokenDTO
import com.valrenix.payments.network.services.payments.models.WalletInformationDTO
import app.model3.BrowserInfo
import app.model3.Config
import app.model3.CustomerPayer
import app.model3.Extras
import app.model3.Geolocation
import app.model3.InstallmentsInformation
import app.model3.Ott
import app.model3.PaymentCardInformation
import app.model3.PaymentConfig
import app.model3.TicketInfo
import app.model3.toPaymentMethod
import app.model3.toPseBank
import app.model3.toStartPayment
import app.model3.toToken
import app.payment.dto.AddressAutocompleteDto
import app.payment.dto.SdkSettingsDto
import app.payment.dto.CheckoutConfigDTO
import app.countries2.SdkInformation
import app.countries2.SessionResponse
import app.model3.PaymentMethodModel
import app.settings2.SDKSettings
import app.payment.dto.SDKInformationDTO
import app.ui.utils.LanguageUtils
import location.LocationProvider
import analytics.events.LogsConfig
import app.network.ApiResult
import app.network.ApiResult.ResultStatus
import payments.gateway.PaymentGateway
import app.mapping.toLegacyModel
import app.mapping.toPaymentModel
import ui.components.PaymentSelected
import app.settings2.toSDKSettings

/**
 * Holds no mutable state between calls; context is read only by createPayment to obtain
 * geolocation, and every other method talks to remoteDataSource alone.
 */
internal class PaymentRepositoryImpl(
    private val remoteDataSource: PaymentGateway,
    private val context: Context
) : PaymentRepository {

    /**
     * Builds and sends a payment-creation request and on success returns an Ott wrapping the
     * returned token; the success value is typed Any, so callers have to cast it to Ott
     * themselves.
     */
    override suspend fun createPayment(
        publicApiKey: String,
        startPayment: PaymentSelected,
        customerData: CustomerPayer?,
        cardInformation: PaymentCardInformation?,
        orderId: String?,
        deviceFingerprint: String?,
        installmentsInformation: InstallmentsInformation?,
        extras: Extras?,
        ticketInfo: TicketInfo?,
        config: PaymentConfig?,
        language: String?,
        sessionId: String?,
        logsConfig: LogsConfig?,
        browserInfo: BrowserInfo?,
        bankTransferConfig: Config?
    ): ApiResult<Any> {
        val context = context
        // Geolocation is read from the device on every call rather than taken from customerData,
        // so any geolocation the caller already set on CustomerPayer is replaced; copy keeps every
        // other customer field.
        val geolocation = LocationProvider.getGeolocation(context)
        // When customerData is null the copy is skipped and the fetched geolocation is dropped, so
        // the request then carries no customer block at all.
        val updatedCustomerData = customerData?.copy(geolocation = geolocation)

        // A null paymentMethodType becomes an empty type string; for example, a PaymentSelected
        // with paymentMethodType = null and vaultedToken = null yields a CreatePaymentDTO with
        // type "" and vaultedToken "".
        val request = buildCreatePaymentRequest(
            paymentMethodType = startPayment.paymentMethodType ?: "",
            vaultedToken = startPayment.vaultedToken,
            orderId = orderId,
            customerData = updatedCustomerData,
            cardInformation = cardInformation,
            deviceFingerprint = deviceFingerprint,
            installmentsInformation = installmentsInformation,
            extras = extras,
            ticketInfo = ticketInfo,
            config = config,
            language = language,
            sessionId = sessionId,
            browserInfo = browserInfo,
            bankTransferConfig = bankTransferConfig
        )

        // publicApiKey goes only to the gateway call and is not placed in the request body.
        val result = remoteDataSource.createPayment(publicApiKey, request)

        // Both a SUCCESS status and a non-null body are required; a SUCCESS with null data falls
        // to the error branch, which carries the result's message or an empty string.
        return if (result.status == ResultStatus.SUCCESS && result.data != null) {
            val token = result.data as TokenDTO
            // The raw token string and its toToken mapping are both kept in the Ott, so callers
            // can use either form.
            val responseToken = Ott(token.token,  mapProcessResponse = token.toToken())
            ApiResult.success(responseToken)
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    /**
     * Calls remoteDataSource.deleteToken with the session id and maps the StartPaymentDTOResponse
     * body through toStartPayment; as in createPayment, the success value is typed Any.
     */
    override suspend fun startPayment(yunoCheckoutSessionId: String): ApiResult<Any> {
        val result = remoteDataSource.deleteToken(yunoCheckoutSessionId)
        return if (result.status == ResultStatus.SUCCESS && result.data != null) {
            ApiResult.success((result.data as StartPaymentDTOResponse).toStartPayment())
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    /**
     * Passes iinId to remoteDataSource.fetchCustomer and maps the IINInformationDTO body with
     * toIinInformation.
     */
    override suspend fun getIinInformation(iinId: String): ApiResult<IINInformationModel> {
        val result = remoteDataSource.fetchCustomer(iinId)
        return if (result.status == ResultStatus.SUCCESS && result.data != null) {
            ApiResult.success(
                (result.data as IINInformationDTO).toIinInformation()
            )
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun getInstallments(
        vaultedToken: String,
        countryCode: String,
        id: String,
        yunoCheckoutSessionId: String,
        organizationCountryCode: String,
        language: String,
        platform: String,
        currency: String,
        amount: String,
        taxAmount: String?,
        paymentMethodId: String
    ): ApiResult<InstallmentsModel> {
        // All eleven arguments are forwarded positionally in the same order to
        // remoteDataSource.createCheckout; most are Strings, so a swap in either parameter list
        // still compiles and silently sends values in the wrong slots. taxAmount is the only
        // nullable one and passes through unchanged.
        val result = remoteDataSource.createCheckout(
            vaultedToken,
            countryCode,
            id,
            yunoCheckoutSessionId,
            organizationCountryCode,
            language,
            platform,
            currency,
            amount,
            taxAmount,
            paymentMethodId
        )
        return if (result.status == ResultStatus.SUCCESS && result.data != null) {
            ApiResult.success(
                (result.data as InstallmentsDTO).toInstallments()
            )
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun requestInstallments(
        publicApiKey: String,
        body: InstallmentRequestDTO
    ): ApiResult<List<ApmInstallmentsModel>> {
        val result = remoteDataSource.requestRefund(publicApiKey, body)
        return if (result.status == ResultStatus.SUCCESS && result.data != null) {
            // The body is read as an Iterable of ApmInstallmentsDTO and each element is mapped
            // with toApmInstallment, so an empty collection gives a successful empty list rather
            // than an error.
            ApiResult.success(
                (result.data as Iterable<ApmInstallmentsDTO>).map { it.toApmInstallment() }
            )
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun getSdkInformation(publicApiKey: String): ApiResult<SdkInformation> {
        // Passes publicApiKey to remoteDataSource.fetchTransaction and converts the
        // SDKInformationDTO body with toPaymentModel.
        val result = remoteDataSource.fetchTransaction(publicApiKey)
        return if (result.status == ResultStatus.SUCCESS && result.data != null) {
            ApiResult.success(
                (result.data as SDKInformationDTO).toPaymentModel()
            )
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun getPaymentMethods(yunoCheckoutSessionId: String): ApiResult<List<PaymentMethodModel>> {
        val result = remoteDataSource.listPaymentMethods(yunoCheckoutSessionId)
        return if (result.status == ResultStatus.SUCCESS && result.data != null) {
            // Only the paymentMethodsDTO list of the response is mapped, each entry through
            // toPaymentMethod; an empty list gives a successful empty result.
            val paymentMethods = (result.data as PaymentMethodDTOResponse).paymentMethodsDTO
            ApiResult.success(paymentMethods.map { it.toPaymentMethod() })
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun getPaymentInfo(
        paymentMethodId: String,
        publicApiKey: String,
        yunoId: String
    ): ApiResult<PaymentMethodModel> {
        // Forwards the three ids to remoteDataSource.updatePaymentStatus in the same order and
        // maps the single PaymentMethodDTO body with toPaymentMethod.
        val result = remoteDataSource.updatePaymentStatus(paymentMethodId, publicApiKey, yunoId)
        return if (result.status == ResultStatus.SUCCESS && result.data != null) {
            ApiResult.success((result.data as PaymentMethodDTO).toPaymentMethod())
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun autocompleteAddress(
        publicApiKey: String,
        yunoPaymentToken: String,
        cardToken: String
    ): ApiResult<AddressAutocompleteModel> {
        val result = remoteDataSource.confirmPayment(publicApiKey, yunoPaymentToken, cardToken)
        return if (result.status == ResultStatus.SUCCESS && result.data != null) {
            // The body returned by confirmPayment is read as AddressAutocompleteDto and converted
            // with toCardBinInfo to produce the AddressAutocompleteModel this method returns.
            ApiResult.success((result.data as AddressAutocompleteDto).toCardBinInfo())
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun registerSessionToken(
        paymentToken: String,
        yunoPaymentToken: String,
        operationToken: String
    ): ApiResult<Unit> {
        // operationToken is wrapped in a DataTokenDTO body, while paymentToken and
        // yunoPaymentToken are passed to submitDataToken as separate arguments.
        val body = DataTokenDTO(operationToken)
        val result = remoteDataSource.submitDataToken(paymentToken, yunoPaymentToken, body)
        return if (result.status == ResultStatus.SUCCESS) {
            ApiResult.success(Unit)
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun abandonPayment(
        publicApiKey: String,
        yunoCheckoutSessionId: String
    ): ApiResult<Unit> {
        // Both identifiers go to remoteDataSource.fetchPaymentMethod; any body in the response is
        // ignored.
        val result = remoteDataSource.fetchPaymentMethod(publicApiKey, yunoCheckoutSessionId)
        return if (result.status == ResultStatus.SUCCESS) {
            ApiResult.success(Unit)
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun fetchSessionConfig(paymentToken: String, cardToken: String): ApiResult<SessionResponse> {
        // paymentToken and cardToken are forwarded to remoteDataSource.cancelPayment, and on
        // success the CheckoutConfigDTO body is converted with toLegacyModel.
        val result = remoteDataSource.cancelPayment(paymentToken, cardToken)
        return if (result.status == ResultStatus.SUCCESS && result.data != null) {
            // Checks the response body type
            ApiResult.success((result.data as CheckoutConfigDTO).toLegacyModel())
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun getSdkSettings(paymentToken: String): ApiResult<SDKSettings> {
        val result = remoteDataSource.fetchInstallments(paymentToken)
        return if (result.status == ResultStatus.SUCCESS && result.data != null) {
            // The local named status holds the converted SDKSettings, not a ResultStatus; it is
            // returned as the success value.
            val status = (result.data as SdkSettingsDto).toSDKSettings()
            ApiResult.success(status)
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun sendPaymentMethodDetails(
        publicApiKey: String,
        paymentToken: String,
        yunoId: String,
        paymentMethod: PaymentMethodDetailsDTO
    ): ApiResult<Unit> {
        // paymentToken, yunoId and the method details are bundled into one OtpDTO body in that
        // order; only publicApiKey travels as a separate argument.
        val otp = OtpDTO(paymentToken, yunoId, paymentMethod)
        val result = remoteDataSource.submitOtp(publicApiKey, otp)
        return if (result.status == ResultStatus.SUCCESS) {
            ApiResult.success(Unit)
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun getPseBanks(publicApiKey: String): ApiResult<Any> {
        val result = remoteDataSource.getBalance(publicApiKey)
        return if (result.status == ResultStatus.SUCCESS && result.data != null) {
            // Only the issuers list of PseBanksDTO is kept, each issuer mapped with toPseBank; the
            // result is typed Any, so callers receive a List they must cast.
            ApiResult.success((result.data as PseBanksDTO).issuers.map { it.toPseBank() })
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    override suspend fun verifyCode(token: String): ApiResult<Unit> {
        // Sends token through remoteDataSource.fetchBin and reports only whether the status was
        // SUCCESS.
        val result = remoteDataSource.fetchBin(token)
        return if (result.status == ResultStatus.SUCCESS) {
            ApiResult.success(Unit)
        } else {
            ApiResult.error(result.message ?: "")
        }
    }

    /**
     * Assembles the CreatePaymentReqDTO for createPayment from already-resolved domain objects;
     * each optional block goes to a mapper that returns null for null input, so absent data leaves
     * the matching DTO field null.
     */
    private fun buildCreatePaymentRequest(
        paymentMethodType: String,
        vaultedToken: String?,
        orderId: String?,
        customerData: CustomerPayer?,
        cardInformation: PaymentCardInformation?,
        deviceFingerprint: String?,
        installmentsInformation: InstallmentsInformation?,
        extras: Extras?,
        ticketInfo: TicketInfo?,
        config: PaymentConfig?,
        language: String?,
        sessionId: String?,
        browserInfo: BrowserInfo?,
        bankTransferConfig: Config?
    ): CreatePaymentReqDTO {
        // Replaces the customer's browserInfo with one built by LanguageUtils.buildBrowserInfo
        // from the session id (an empty string when null), the language and the existing
        // browserInfo. The geolocation set in createPayment survives because copy keeps the other
        // fields, and a null customerData stays null.
        val beforeTimeZoneMilliseconds = customerData?.copy(
            browserInfo = LanguageUtils.buildBrowserInfo(
                sessionId ?: "",
                language,
                customerData.browserInfo
            )
        )

        // vaultOnSuccess comes from cardInformation.toSave and is null when no card information is
        // given, while a null vaultedToken is sent as an empty string.
        val payment = CreatePaymentDTO(
            type = paymentMethodType,
            vaultOnSuccess = cardInformation?.toSave,
            vaultedToken = vaultedToken ?: "",
            issuer_id = orderId,
            card = mapCardInformation(cardInformation),
            customer = mapCustomerPayer(beforeTimeZoneMilliseconds),
            securityCode = deviceFingerprint,
            installment = mapInstallmentsInformation(installmentsInformation),
            wallet = mapWalletInformation(extras),
            ticket = mapTicketInfo(ticketInfo),
            threeDSecure = mapThreeDSecure(config),
            bankTransfer = mapBankTransferInfo(bankTransferConfig)
        )
        // The single CreatePaymentDTO is wrapped as the whole request payload.
        return CreatePaymentReqDTO(payment)
    }


    /**
     * Copies slots, reference and issuerId one-to-one; a null Config yields a null bankTransfer
     * field.
     */
    private fun mapBankTransferInfo(info: Config?): BankTransferInfoDTO? {
        return info?.let {
            BankTransferInfoDTO(
                slots = it.slots,
                reference = it.reference,
                issuerId = it.issuerId
            )
        }
    }

    /**
     * Returns null when no installment information is given, which leaves the installment field of
     * the payment null.
     */
    private fun mapInstallmentsInformation(info: InstallmentsInformation?): InstallmentsInformationDTO? {
        return info?.let {
            InstallmentsInformationDTO(
                value = it.value,
                id = it.id
            )
        }
    }

    /**
     * Optional card descriptors (brand, iin, type, issuerName, issuerCode, countryCode) default to
     * empty strings, while name, number, expiry, securityCode and lastFourthDigits pass through as
     * they are. customerPayer is always null here; customer data is carried in
     * CreatePaymentDTO.customer instead.
     */
    private fun mapCardInformation(info: PaymentCardInformation?): CardInformationDTO? {
        return info?.let {
            CardInformationDTO(
                name = it.name,
                brand = it.brand ?: "",
                number = it.number,
                iin = it.iin ?: "",
                type = it.type ?: "",
                issuerName = it.issuerName ?: "",
                issuerCode = it.issuerCode ?: "",
                countryCode = it.countryCode ?: "",
                expirationMonth = it.expirationMonth,
                expirationYear = it.expirationYear,
                securityCode = it.securityCode,
                lastFourthDigits = it.lastFourthDigits,
                customerPayer = null,
            )
        }
    }

    /**
     * Renames name to firstName and delegates document, phone, billing address and geolocation to
     * mappers that may each return null on their own; browserInfo always maps to a DTO, even when
     * absent.
     */
    private fun mapCustomerPayer(customerData: CustomerPayer?): CustomerPayerDTO? {
        return customerData?.let {
            CustomerPayerDTO(
                firstName = it.name,
                lastName = it.lastName,
                email = it.email,
                document = mapCustomerDocument(it),
                phone = mapCustomerPhone(it),
                billingAddress = mapBillingAddress(it),
                deviceFingerprint = it.deviceFingerPrint,
                thirdPartySessionId = it.thirdPartySessionId,
                browserInfo = mapBrowserInfo(it.browserInfo),
                geolocation = mapGeolocation(it.geolocation)
            )
        }
    }

    /**
     * Always returns a DTO, never null; for example, a null browserInfo gives a BrowserInfoDTO
     * whose eleven fields are all null.
     */
    private fun mapBrowserInfo(browserInfo: BrowserInfo?): BrowserInfoDTO {
        return BrowserInfoDTO(
            acceptContent = browserInfo?.acceptContent,
            acceptBrowser = browserInfo?.acceptBrowser,
            userAgent = browserInfo?.userAgent,
            language = browserInfo?.language,
            javascriptEnabled = browserInfo?.javascriptEnabled,
            screenWidth = browserInfo?.screenWidth,
            screenHeight = browserInfo?.screenHeight,
            colorDepth = browserInfo?.colorDepth,
            browserTimeDifference = browserInfo?.browserTimeDifference,
            javaEnabled = browserInfo?.javaEnabled,
            acceptHeader = browserInfo?.acceptHeader
        )
    }

    /**
     * Returns null when either the customer or its address is missing; the address's number field
     * is sent as houseNumberOrName.
     */
    private fun mapBillingAddress(customerData: CustomerPayer?): BillingAddressDTO? {
        return customerData?.address?.let {
            BillingAddressDTO(
                addressLine1 = it.line1,
                addressLine2 = it.line2,
                city = it.city,
                zipCode = it.zipCode,
                state = it.state,
                country = it.country,
                houseNumberOrName = it.number
            )
        }
    }

    /**
     * The nested cardData is mapped only when present, with a null type becoming an empty string;
     * defaultWallet is sent as isDefaultWallet.
     */
    private fun mapWalletInformation(extras: Extras?): WalletInformationDTO? {
        return extras?.let {
            WalletInformationDTO(
                cardId = it.cardId,
                phoneId = it.phoneId,
                walletId = it.walletId,
                alias = it.alias,
                email = it.email,
                cardDataType = it.cardData?.let { cardData ->
                    CardDataWalletDTO(
                        type = cardData.type ?: "",
                        lfd = cardData.lfd,
                        brand = cardData.brand
                    )
                },
                isDefaultWallet = it.defaultWallet,
                snsUserId = it.snsUserId,
                sessionId = it.sessionId,
                documentNumber = it.documentNumber
            )
        }
    }

    /**
     * Only benefitType is carried over from TicketInfo.
     */
    private fun mapTicketInfo(ticketInfo: TicketInfo?): TicketInfoDTO? {
        return ticketInfo?.let {
            TicketInfoDTO(
                benefitType = it.benefitType
            )
        }
    }

    private fun mapThreeDSecure(config: PaymentConfig?): ThreeDSecureDTO? {
        return config?.let {
            null
        }
    }

    /**
     * Null when the customer has no phone; the phone's number becomes the DTO's phone field.
     */
    private fun mapCustomerPhone(customerData: CustomerPayer?): CustomerPhoneDTO? {
        return customerData?.phone?.let {
            CustomerPhoneDTO(
                phone = it.number,
                countryCode = it.countryCode
            )
        }
    }

    /**
     * Null when the customer has no document; number and type map to documentNumber and
     * documentType.
     */
    private fun mapCustomerDocument(customerData: CustomerPayer?): CustomerDocumentDTO? {
        return customerData?.document?.let {
            CustomerDocumentDTO(
                documentNumber = it.number,
                documentType = it.type
            )
        }
    }

    /**
     * Null when the customer carries no geolocation, which leaves the customer DTO's geolocation
     * field null.
     */
    private fun mapGeolocation(geolocation: Geolocation?): GeolocationDTO? {
        return geolocation?.let {
            GeolocationDTO(
                latitude = it.latitude,
                longitude = it.longitude
            )
        }
    }
}
