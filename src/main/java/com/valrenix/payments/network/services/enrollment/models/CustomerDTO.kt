/*
 * Describes the paying customer for JSON, reusing the phone and address models from the payments
 * package. Document, names, email and billing address have no default, so each constructor call
 * must pass them, even as null. Phone, fingerprint and session id default to null.
 */
package com.valrenix.payments.network.services.enrollment.models

import com.google.gson.annotations.SerializedName
import com.valrenix.payments.network.services.payments.models.Address
import com.valrenix.payments.network.services.payments.models.Phone

data class CustomerDTO(
    @SerializedName("document")
    private val document: DocumentDTO?,
    @SerializedName("first_name")
    private val firstName: String?,
    @SerializedName("last_name")
    private val lastName: String?,
    @SerializedName("email")
    private val email: String?,
    @SerializedName("phone")
    private val phone: Phone? = null,
    @SerializedName("billing_address")
    private val billingAddress: Address?,
    @SerializedName("device_fingerprint")
    private val deviceFingerprint: String? = null,
    @SerializedName("third_party_session_id")
    private val thirdPartySessionId: String? = null,
)
