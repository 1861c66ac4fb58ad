/*
 * Gathers optional provider checkout, card, phone, wallet, account and session identifiers, each
 * mapped by Gson from a snake_case JSON key, with every field defaulting to null.
 */
package com.valrenix.payments.network.services.payments.models

import com.google.gson.annotations.SerializedName

/**
 * The property cardDataType is read from the key card_data and has the type CardDataWalletDTO, not
 * the CardDataDTO that WalletDTO uses for the same key. isDefaultWallet is a nullable Boolean, so
 * it can hold null as distinct from false.
 */
data class WalletInformationDTO(
    @SerializedName("provider_checkout_response") val providerCheckoutResponse: String? = null,
    @SerializedName("provider_flow_id") val providerFlowId: String? = null,
    @SerializedName("provider_merchant_transaction_id") val providerMerchantTransactionId: String? = null,
    @SerializedName("account_integration_code") val accountIntegrationCode: String? = null,
    @SerializedName("integration_type") val integrationType: String? = null,
    @SerializedName("card_data") val cardDataType: CardDataWalletDTO? = null,
    @SerializedName("third_party_token") val thirdPartyToken: String? = null,
    @SerializedName("merchant_id") val merchantId: String? = null,
    @SerializedName("protocol_version") val protocolVersion: String? = null,
    @SerializedName("provider_raw_response") val providerRawResponse: String? = null,
    @SerializedName("card_id") val cardId: String? = null,
    @SerializedName("phone_id") val phoneId: String? = null,
    @SerializedName("wallet_id") val walletId: String? = null,
    @SerializedName("alias") val alias: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("is_default_wallet") val isDefaultWallet: Boolean? = null,
    @SerializedName("sns_user_id") val snsUserId: String? = null,
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("document_number") val documentNumber: String? = null,
)
