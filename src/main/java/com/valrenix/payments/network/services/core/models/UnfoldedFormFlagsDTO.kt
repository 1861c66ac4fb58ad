/*
 * Carries the flag read from "enable_card"; an absent key gives null, not false.
 */
package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName

data class UnfoldedFormFlagsDTO (
    @SerializedName("enable_card")
    private val enableCard: Boolean? = null
)
