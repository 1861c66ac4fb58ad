package checkout.api

import Co.E_2

import Ho.a_2
import Ho.f_2
import Ho.i_2
import Ho.o_2
import Ho.s_2
import Ho.t_2
import Ho.y_2

import app.payment.dto.AddressAutocompleteDto
import app.payment.dto.CheckoutConfigDTO
import app.payment.dto.SDKInformationDTO
import app.payment.dto.SdkSettingsDto

import checkout.InstallmentRequestDto

import com.valrenix.payments.network.services.cardIIn.models.ApmInstallmentsDTO
import com.valrenix.payments.network.services.cardIIn.models.IINInformationDTO
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsDTO
import com.valrenix.payments.network.services.payments.models.CreatePaymentReqDTO
import com.valrenix.payments.network.services.payments.models.DataTokenDTO
import com.valrenix.payments.network.services.payments.models.OtpDTO
import com.valrenix.payments.network.services.payments.models.PaymentMethodDTO
import com.valrenix.payments.network.services.payments.models.PaymentMethodDTOResponse
import com.valrenix.payments.network.services.payments.models.PseBanksDTO
import com.valrenix.payments.network.services.payments.models.StartPaymentDTOResponse
import com.valrenix.payments.network.services.payments.models.TokenDTO

/**
 * Retrofit-style service for the checkout session; each call is suspend and wraps its result in
 * E_2, so callers get the response wrapper rather than a bare body.
 */
internal interface CheckoutApi {
    @o_2("v1/sdk/payment/{payment_code}/init-payment")
    suspend fun initPayment(
        @s_2("payment_code") paymentCode: String
    ): E_2<Unit>

    @f_2("v1/sdk/issuers")
    suspend fun getPseIssuers(
        @t_2("checkout_session") checkoutSessionId: String
    ): E_2<PseBanksDTO>

    @f_2("v1/checkout/sessions/{checkout_session}/payment")
    suspend fun startPayment(
        @s_2("checkout_session") checkoutSessionId: String
    ): E_2<StartPaymentDTOResponse>

    @f_2("v1/card-iins")
    suspend fun getCardIinInfo(
        @t_2("iin") iin: String
    ): E_2<IINInformationDTO>

    /**
     * abandoned_reason defaults to null, which drops it from the query when no reason is given.
     */
    @o_2("v1/checkout/sessions/{checkout_session}/payment/expire")
    suspend fun expirePayment(
        @s_2("checkout_session") checkoutSessionId: String,
        @t_2("abandoned_reason") abandonedReason: String? = null
    ): E_2<Unit>

    @f_2("v1/sdk/checkout/sessions/{checkout_session}/payment-methods")
    suspend fun getPaymentMethods(
        @s_2("checkout_session") checkoutSession: String
    ): E_2<PaymentMethodDTOResponse>

    /**
     * The checkout session goes in the query string while the installment request goes in the
     * body.
     */
    @o_2("v1/sdk/apm/installments")
    suspend fun getApmInstallments(
        @t_2("checkout_session") checkoutSessionId: String,
        @a_2 request: InstallmentRequestDto
    ): E_2<List<ApmInstallmentsDTO>>

    /**
     * Both the session and the payment method type are path segments; the vaulted token is sent as
     * a query parameter.
     */
    @f_2("v1/checkout/sessions/{checkout_session}/type/{payment_method_type}/payment-methods")
    suspend fun getVaultedPaymentMethods(
        @s_2("checkout_session") checkoutSessionId: String,
        @s_2("payment_method_type") paymentMethodType: String,
        @t_2("vaulted_token") vaultedToken: String
    ): E_2<PaymentMethodDTO>

    /**
     * No path here: the full URL comes from the caller via y_2, so this call can reach a host
     * other than the base URL.
     */
    @f_2
    suspend fun getZipCodeData(
        @y_2 url: String,
        @t_2("zip-code") zipCode: String,
        @t_2("country") country: String
    ): E_2<AddressAutocompleteDto>

    /**
     * Nullable query parameters left null are omitted from the request, so only checkout_session,
     * type and installment_type are always sent.
     */
    @f_2("v1/sdk/installment")
    suspend fun getInstallments(
        @t_2("iin") iin: String? = null,
        @t_2("checkout_session") checkoutSessionId: String,
        @t_2("type") type: String,
        @t_2("issuer_name") issuerName: String? = null,
        @t_2("issuer_code") issuerCode: String? = null,
        @t_2("document_number") documentNumber: String? = null,
        @t_2("document_type") documentType: String? = null,
        @t_2("third_party_session_id") thirdPartySessionId: String? = null,
        @t_2("installment_type") installmentType: String,
        @t_2("payment_method_type") paymentMethodType: String? = null,
        @t_2("email") email: String? = null
    ): E_2<InstallmentsDTO>

    /**
     * The idempotency key travels as a header; reusing the same key for a retried submit lets the
     * server treat repeats of one payment as a single request.
     */
    @o_2("v1/sdk/checkout/sessions/{checkout_session}/payment")
    suspend fun submitPayment(
        @s_2("checkout_session") checkoutSessionId: String,
        @i_2("X-idempotency-key") idempotencyKey: String,
        @a_2 dataTokenDTO: DataTokenDTO
    ): E_2<Unit>

    @o_2("v1/sdk/checkout/sessions/{checkout_session}/payment/complete")
    suspend fun completePayment(
        @s_2("checkout_session") checkoutSessionId: String,
        @a_2 otpDTO: OtpDTO
    ): E_2<Unit>

    /**
     * The body type is nullable, so a successful response may still carry no country data.
     */
    @f_2("v1/country-data")
    suspend fun getCountryData(
        @t_2("country") countryCode: String
    ): E_2<SDKInformationDTO?>

    @o_2("v1/checkout/sessions/{checkout_session}/token")
    suspend fun createToken(
        @s_2("checkout_session") checkoutSessionId: String,
        @a_2 paymentInformation: CreatePaymentReqDTO
    ): E_2<TokenDTO>

    @f_2("v1/sdk/checkout/sessions/{checkout_session}/config")
    suspend fun getCheckoutConfig(
        @s_2("checkout_session") checkoutSession: String,
        @t_2("payment_method_type") paymentMethodType: String?
    ): E_2<CheckoutConfigDTO>


    /**
     * Settings use the v2 path, unlike the v1 config call above.
     */
    @f_2("v2/sdk/checkout/sessions/{checkout_session}/settings")
    suspend fun getCheckoutSettings(
        @s_2("checkout_session") checkoutSessionId: String
    ):E_2<SdkSettingsDto>
}
