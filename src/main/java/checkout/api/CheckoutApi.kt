/*
 * Declares the HTTP endpoints for a checkout session: configuration and settings, payment methods,
 * PSE issuers, card IIN data, installments and ZIP-code lookup, then tokenising, submitting,
 * completing or expiring a payment. Most calls are keyed on the checkout session id, but some send
 * it as a path segment and others as the checkout_session query parameter. Relative paths resolve
 * against the Retrofit base URL. Calls typed Response<Unit> carry no body, so their outcome can
 * only be read from the status.
 */
package checkout.api

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import app.payment.dto.AddressAutocompleteDto
import app.payment.dto.CheckoutConfigDTO
import app.payment.dto.SDKInformationDTO
import app.payment.dto.SdkSettingsDto

import checkout.InstallmentRequestDTO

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
 * Response, so callers get the response wrapper rather than a bare body.
 */
internal interface CheckoutApi {
    /**
     * Only the payment code is sent, as a path segment; this POST sends no request body.
     */
    @POST("v1/sdk/payment/{payment_code}/init-payment")
    suspend fun initPayment(
        @Path("payment_code") paymentCode: String
    ): Response<Unit>

    /**
     * The session id goes in the query string here, not the path.
     */
    @GET("v1/sdk/issuers")
    suspend fun getPseIssuers(
        @Query("checkout_session") checkoutSessionId: String
    ): Response<PseBanksDTO>

    /**
     * This is a GET even though it starts a payment; the session id is a path segment.
     */
    @GET("v1/checkout/sessions/{checkout_session}/payment")
    suspend fun startPayment(
        @Path("checkout_session") checkoutSessionId: String
    ): Response<StartPaymentDTOResponse>

    /**
     * No session id is sent, so this lookup depends on the iin query value alone.
     */
    @GET("v1/card-iins")
    suspend fun getCardIinInfo(
        @Query("iin") iin: String
    ): Response<IINInformationDTO>

    @POST("v1/checkout/sessions/{checkout_session}/payment/expire")
    suspend fun expirePayment(
        @Path("checkout_session") checkoutSessionId: String,
        @Query("abandoned_reason") abandonedReason: String? = null
    ): Response<Unit>

    /**
     * The session id is a path segment under the v1/sdk prefix.
     */
    @GET("v1/sdk/checkout/sessions/{checkout_session}/payment-methods")
    suspend fun getPaymentMethods(
        @Path("checkout_session") checkoutSession: String
    ): Response<PaymentMethodDTOResponse>

    /**
     * The session id goes in the query and the request object in the body; the result is a list
     * that can be empty.
     */
    @POST("v1/sdk/apm/installments")
    suspend fun getApmInstallments(
        @Query("checkout_session") checkoutSessionId: String,
        @Body request: InstallmentRequestDTO
    ): Response<List<ApmInstallmentsDTO>>

    /**
     * The session and payment method type are both path segments; vaultedToken is a required query
     * value.
     */
    @GET("v1/checkout/sessions/{checkout_session}/type/{payment_method_type}/payment-methods")
    suspend fun getVaultedPaymentMethods(
        @Path("checkout_session") checkoutSessionId: String,
        @Path("payment_method_type") paymentMethodType: String,
        @Query("vaulted_token") vaultedToken: String
    ): Response<PaymentMethodDTO>

    /**
     * No path here: the full URL comes from the caller via Url, so this call can reach a host
     * other than the base URL.
     */
    @GET
    suspend fun getZipCodeData(
        @Url url: String,
        @Query("zip-code") zipCode: String,
        @Query("country") country: String
    ): Response<AddressAutocompleteDto>

    /**
     * iin has a default but precedes required parameters, so skipping it needs named arguments.
     * Example: setting only checkoutSessionId, type and installmentType produces a URL with just
     * those three queries.
     */
    @GET("v1/sdk/installment")
    suspend fun getInstallments(
        @Query("iin") iin: String? = null,
        @Query("checkout_session") checkoutSessionId: String,
        @Query("type") type: String,
        @Query("issuer_name") issuerName: String? = null,
        @Query("issuer_code") issuerCode: String? = null,
        @Query("document_number") documentNumber: String? = null,
        @Query("document_type") documentType: String? = null,
        @Query("third_party_session_id") thirdPartySessionId: String? = null,
        @Query("installment_type") installmentType: String,
        @Query("payment_method_type") paymentMethodType: String? = null,
        @Query("email") email: String? = null
    ): Response<InstallmentsDTO>

    /**
     * The idempotency key is a required header.
     */
    @POST("v1/sdk/checkout/sessions/{checkout_session}/payment")
    suspend fun submitPayment(
        @Path("checkout_session") checkoutSessionId: String,
        @Header("X-idempotency-key") idempotencyKey: String,
        @Body dataTokenDTO: DataTokenDTO
    ): Response<Unit>

    /**
     * The OTP is sent in the body; only the status comes back.
     */
    @POST("v1/sdk/checkout/sessions/{checkout_session}/payment/complete")
    suspend fun completePayment(
        @Path("checkout_session") checkoutSessionId: String,
        @Body otpDTO: OtpDTO
    ): Response<Unit>

    /**
     * The body type is nullable, so even a successful response may yield a null body.
     */
    @GET("v1/country-data")
    suspend fun getCountryData(
        @Query("country") countryCode: String
    ): Response<SDKInformationDTO?>

    /**
     * Sends the payment information as the body and returns the created token.
     */
    @POST("v1/checkout/sessions/{checkout_session}/token")
    suspend fun createToken(
        @Path("checkout_session") checkoutSessionId: String,
        @Body paymentInformation: CreatePaymentReqDTO
    ): Response<TokenDTO>

    /**
     * paymentMethodType has no default, so callers must pass it explicitly; passing null omits the
     * query.
     */
    @GET("v1/sdk/checkout/sessions/{checkout_session}/config")
    suspend fun getCheckoutConfig(
        @Path("checkout_session") checkoutSession: String,
        @Query("payment_method_type") paymentMethodType: String?
    ): Response<CheckoutConfigDTO>


    /**
     * This is the only v2 path in the interface; every other relative path starts with v1.
     */
    @GET("v2/sdk/checkout/sessions/{checkout_session}/settings")
    suspend fun getCheckoutSettings(
        @Path("checkout_session") checkoutSessionId: String
    ):Response<SdkSettingsDto>
}
