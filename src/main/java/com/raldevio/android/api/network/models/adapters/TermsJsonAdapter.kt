/*
 * Converts a trip's term enums for Moshi, which matches each @FromJson and @ToJson method to an
 * enum type by its parameter and return types. Reading passes the JSON string to parseValue with a
 * fallback for each enum, and writing emits the enum's value. An unrecognised name therefore never
 * fails the parse, but it is written back as the fallback's value, not as the original text.
 */
package com.raldevio.android.api.network.models.adapters

import com.raldevio.android.api.network.models.enums.BoardingRequirement
import com.raldevio.android.api.network.models.enums.CutoffReference
import com.raldevio.android.api.network.models.enums.ExchangePolicyType
import com.raldevio.android.api.network.models.enums.FeeType
import com.raldevio.android.api.network.models.enums.IDType
import com.raldevio.android.api.network.models.enums.RefundPolicyType
import com.raldevio.android.core.extensions.parseValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads the enums of a trip's terms. Unknown names fall back to UNKNOWN; the policy types, which
 * have none, fall back to SUPPORT and a cutoff reference to DEPARTURE_DATE.
 */
class TermsJsonAdapter {
    /**
     * Both policy types fall back to SUPPORT, so an unknown policy can't be told apart from a real
     * SUPPORT one.
     */
    @FromJson fun exchangePolicyTypeFromJson(name: String) = ExchangePolicyType::class.parseValue(name, ExchangePolicyType.SUPPORT)
    @ToJson fun exchangePolicyTypeToJson(type: ExchangePolicyType) = type.value
    @FromJson fun refundPolicyTypeFromJson(name: String) = RefundPolicyType::class.parseValue(name, RefundPolicyType.SUPPORT)
    @ToJson fun refundPolicyTypeToJson(type: RefundPolicyType) = type.value
    /**
     * Likewise, an unknown reference can't be told apart from a real DEPARTURE_DATE.
     */
    @FromJson fun cutoffReferenceFromJson(name: String) = CutoffReference::class.parseValue(name, CutoffReference.DEPARTURE_DATE)
    @ToJson fun cutoffReferenceToJson(reference: CutoffReference) = reference.value
    @FromJson fun feeTypeFromJson(name: String) = FeeType::class.parseValue(name, FeeType.UNKNOWN)
    @ToJson fun feeTypeToJson(type: FeeType) = type.value
    @FromJson fun idTypeFromJson(name: String) = IDType::class.parseValue(name, IDType.UNKNOWN)
    @ToJson fun idTypeToJson(type: IDType) = type.value
    @FromJson fun boardingRequirementFromJson(name: String) = BoardingRequirement::class.parseValue(name, BoardingRequirement.UNKNOWN)
    @ToJson fun boardingRequirementToJson(requirement: BoardingRequirement) = requirement.value
}
