/*
 * Builds Google Pay JSON requests from SDK provider data. Every request goes through cardMethod,
 * which assembles the single CARD entry of allowedPaymentMethods, and most public builders are
 * thin wrappers that rename arguments and pass them to buildPaymentDataRequestJson.
 * buildGatewayPaymentDataRequest builds that full request and then replaces its
 * allowedPaymentMethods with a list-based card method, so the order of the puts matters. Amounts
 * are written with two decimals in US format, so 12.5 becomes "12.50" and a null amount becomes
 * "0.00".
 */
package app.ui.utils

import android.app.Activity
import app.enrollment3.PaymentActionSdkProvider
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONObject

/**
 * Google Pay request JSON (API version 2) for a payment the SDK provider describes: the card network
 * it allows, the gateway that tokenizes the card, and the transaction.
 */
internal object PaymentRequestBuilder {
    /**
     * Returns a new object on each call, since callers keep adding fields to what it returns.
     */
    private fun baseRequest() = JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)

    /**
     * Used only when a caller gives no auth-method list; an empty list stays empty.
     */
    private val defaultAuthMethods = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

    /**
     * Card networks come from networks without its nulls, or else from the single cardNetwork:
     * networks null and cardNetwork "VISA" give ["VISA"], and both null give []. Auth methods
     * follow the same rule, with defaultAuthMethods as the fallback.
     */
    private fun cardMethod(
        cardNetwork: String?,
        gateway: String?,
        gatewayMerchantId: String?,
        billingAddressRequired: Boolean,
        networks: List<String?>? = null,
        authMethods: List<String?>? = null,
    ) =
        JSONObject().put("type", "CARD").put(
            "parameters",
            JSONObject()
                .put("allowedAuthMethods", JSONArray(authMethods?.filterNotNull() ?: defaultAuthMethods))
                .put("allowedCardNetworks", JSONArray(networks?.filterNotNull() ?: listOfNotNull(cardNetwork)))
                .put("billingAddressRequired", billingAddressRequired),
        ).apply {
            // Readiness checks pass a null gateway and so carry no tokenizationSpecification; a
            // null gatewayMerchantId is written as an empty string.
            if (gateway != null) {
                put(
                    "tokenizationSpecification",
                    JSONObject().put("type", "PAYMENT_GATEWAY").put(
                        "parameters",
                        JSONObject().put("gateway", gateway).put("gatewayMerchantId", gatewayMerchantId.orEmpty()),
                    ),
                )
            }
        }

    /**
     * Always uses the production wallet environment, whatever the build.
     */
    fun createPaymentsClient(activity: Activity): PaymentsClient =
        Wallet.getPaymentsClient(activity, Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build())

    /**
     * Only the first of the provider's paymentMethods becomes the card network,
     * paymentMethodTypeForSdkProvider becomes the gateway and merchantId the gateway merchant id;
     * it returns the bare array with no apiVersion fields.
     */
    fun buildAllowedPaymentMethods(sdkProvider: PaymentActionSdkProvider): JSONArray = JSONArray().put(
        cardMethod(sdkProvider.paymentMethods?.firstOrNull(), sdkProvider.paymentMethodTypeForSdkProvider, sdkProvider.merchantId, false),
    )

    /** Whether Google Pay can pay with this card network (the currency is not part of the check). */
    fun buildIsReadyToPayJson(
        currency: String?,
        paymentMethodTypeForSdkProvider: String?,
        mainPaymentMethodData: String? = null,
        paymentMethod: String? = null,
        billingAddressRequired: Boolean = false,
        existingPaymentMethodRequired: Boolean = false,
    ): JSONObject = baseRequest()
        .put("allowedPaymentMethods", JSONArray().put(cardMethod(mainPaymentMethodData ?: paymentMethod, null, null, billingAddressRequired)))
        .put("existingPaymentMethodRequired", existingPaymentMethodRequired)

    /**
     * The gateway is included only when isTokenizationSpecification is true. networks replaces
     * firstCardNetwork and paymentMethods becomes the auth-method list, so networks ["VISA", null,
     * "MASTERCARD"] gives ["VISA", "MASTERCARD"].
     */
    fun buildIsReadyToPayRequest(
        currency: String?,
        paymentMethodType: String? = null,
        firstCardNetwork: String? = null,
        isTokenizationSpecification: Boolean = false,
        networks: List<String?>? = null,
        paymentMethods: List<String?>? = null,
    ): JSONObject = baseRequest().put(
        "allowedPaymentMethods",
        JSONArray().put(
            cardMethod(firstCardNetwork, paymentMethodType.takeIf { isTokenizationSpecification }, null, false, networks, paymentMethods),
        ),
    )

    /** The full payment request: card method with tokenization, transaction (final total) and merchant. */
    fun buildPaymentDataRequestJson(
        amount: Double?,
        currency: String,
        countryCode: String,
        mainPaymentMethodData: String?,
        paymentMethodTypeForSdkProvider: String,
        merchantId: String?,
        merchantName: String?,
        paymentReference: String? = null,
    ): JSONObject = baseRequest()
        .put("allowedPaymentMethods", JSONArray().put(cardMethod(mainPaymentMethodData, paymentMethodTypeForSdkProvider, merchantId, false)))
        .put(
            "transactionInfo",
            JSONObject()
                .put("totalPrice", String.format(java.util.Locale.US, "%.2f", amount ?: 0.0))
                .put("totalPriceStatus", "FINAL")
                .put("currencyCode", currency)
                .put("countryCode", countryCode)
                .apply { if (paymentReference != null) put("transactionId", paymentReference) },
        )
        .put("merchantInfo", JSONObject().put("merchantName", merchantName.orEmpty()))

    /** A request whose card networks and auth methods come as lists; merchantAccount is the gateway. */
    fun buildGatewayPaymentDataRequest(
        paymentAmount: Double?,
        paymentCurrency: String,
        merchantAccount: String,
        gatewayMerchantId: String?,
        merchantName: String,
        paymentCountryCode: String,
        paymentMethods: List<String?>?,
        networks: List<String?>?,
    ): JSONObject = buildPaymentDataRequestJson(paymentAmount, paymentCurrency, paymentCountryCode, null, merchantAccount, gatewayMerchantId, merchantName)
        .put("allowedPaymentMethods", JSONArray().put(cardMethod(null, merchantAccount, gatewayMerchantId, false, networks, paymentMethods)))

    /**
     * Builds the same request as buildPaymentDataRequestJson; transactionId lands in
     * transactionInfo only when it is non-null.
     */
    fun buildPaymentDataJson(
        amount: Double?,
        currency: String,
        countryCode: String,
        paymentMethod: String?,
        paymentMethodTypeForSdkProvider: String,
        merchantId: String?,
        merchantName: String?,
        transactionId: String? = null,
    ) = buildPaymentDataRequestJson(amount, currency, countryCode, paymentMethod, paymentMethodTypeForSdkProvider, merchantId, merchantName, transactionId)

    /**
     * allowedCardNetworks is one network name, gateway and gatewayMerchantId fill the
     * tokenization, and googlePayAuthorizationCode is sent as transactionInfo.transactionId.
     */
    fun buildPaymentDataRequest(
        paymentAmount: Double?,
        paymentCurrency: String,
        countryCode: String,
        allowedCardNetworks: String?,
        gateway: String,
        gatewayMerchantId: String?,
        merchantName: String?,
        googlePayAuthorizationCode: String? = null,
    ) = buildPaymentDataRequestJson(paymentAmount, paymentCurrency, countryCode, allowedCardNetworks, gateway, gatewayMerchantId, merchantName, googlePayAuthorizationCode)
}
