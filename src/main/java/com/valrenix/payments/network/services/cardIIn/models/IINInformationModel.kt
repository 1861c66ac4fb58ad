package com.valrenix.payments.network.services.cardIIn.models

/**
 * Every field is nullable with a null default, so a response missing any key still builds a model
 * instead of failing.
 */
data class IINInformationModel(
    val id: String? = null,
    val iin: String? = null,
    val scheme: String? = null,
    val issuerName: String? = null,
    val issuerCode: String? = null,
    val brand: String? = null,
    val type: String? = null,
    val category: String? = null, // TODO: Q: is this an enum ? what values ?
    val countryCode: String? = null, // TODO: Q: ISO_3166_1_alpha_2 ?
    val countryName: String? = null,
    val website: String? = null,
    val featureFlags: IinFeatureFlags? = null
)
