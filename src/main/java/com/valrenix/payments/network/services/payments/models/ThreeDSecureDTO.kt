/*
 * Holds an optional, mutable 3-D Secure setup id parsed from JSON.
 */
package com.valrenix.payments.network.services.payments.models

import com.google.gson.annotations.SerializedName

data class ThreeDSecureDTO (

    @SerializedName("three_d_secure_setup_id")
    var threeDSecureSetupId: String? = null
)
