package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName

/**
 * Wraps one optional settings object and compares by value through that single field, using
 * hand-written members in place of a data class.
 */
class SdkSettingsDTO {
    // Filled in by Gson
    @SerializedName("sdk_settings")
    private var sdkSettings: SdkSettingsItemDTO? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkSettingsDTO) return false
        return sdkSettings == other.sdkSettings
    }

    /**
     * Null settings hash to 0, so two empty instances, which equals treats as equal, also share a
     * hash.
     */
    override fun hashCode(): Int = sdkSettings?.hashCode() ?: 0

    override fun toString(): String = "SdkSettingsDTO(sdkSettings=$sdkSettings)"
}
