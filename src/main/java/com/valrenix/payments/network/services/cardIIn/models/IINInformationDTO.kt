/*
 * Holds card identification data decoded by Gson: scheme, brand, type, issuer and country, plus
 * optional feature flags.
 */
package com.valrenix.payments.network.services.cardIIn.models

import com.google.gson.annotations.SerializedName

/**
 * Every field except featureFlags has no default, so building this in code needs all six strings.
 */
data class IINInformationDTO(
    @SerializedName("scheme")
    var scheme: String,

    @SerializedName("brand")
    var brand: String,

    @SerializedName("type")
    var type: String,

    @SerializedName("issuer_name")
    var issuerName: String,

    @SerializedName("issuer_code")
    var issuerCode: String,

    @SerializedName("country_code")
    var countryCode: String,

    @SerializedName("feature_flags")
    var featureFlags: IinFeatureFlagsDTO? = null
)
