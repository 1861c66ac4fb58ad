/*
 * Holds optional wallet token, protocol, card data and merchant fields, which Gson maps from
 * snake_case JSON keys. Unlike the Parcelable models beside it, it has no Parcel support.
 */
package com.valrenix.payments.network.services.payments.models

import com.google.gson.annotations.SerializedName

data class WalletDTO(
    @SerializedName("token") val token: String? = null,
    @SerializedName("third_party_token") val thirdPartyToken: String? = null,
    @SerializedName("protocol_version") val protocolVersion: String? = null,
    @SerializedName("card_data") val cardData: CardDataDTO? = null,
    @SerializedName("provider_raw_response") val providerRawResponse: String? = null,
    @SerializedName("merchant_id") val merchantId: String? = null,
)
