/*
 * Holds the terms of a fare as decoded from a JSON response: exchange and refund policies,
 * carry-on and checked-bag allowances with sizes and extra-bag fees, required ID type, ticket,
 * boarding and booking requirements, and disclaimers. Moshi maps each snake_case key to its
 * property through the Json annotations.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.ExchangePolicyType
import com.raldevio.android.api.network.models.enums.IDType
import com.raldevio.android.api.network.models.enums.RefundPolicyType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fails with a JsonDataException when either policy list is absent or null.
 * Other keys fall back to their defaults when absent: null, or IDType.UNKNOWN for type_of_id. An
 * explicit JSON null still yields null there.
 */
@JsonClass(generateAdapter = true)
data class TermsResponse(
    @Json(name = "exchange_policies") val exchangePolicies: List<PolicyResponse<ExchangePolicyType>>,
    @Json(name = "refund_policies") val refundPolicies: List<PolicyResponse<RefundPolicyType>>,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "nb_carry_on") val nbCarryOn: Int? = null,
    @Json(name = "kg_by_carry_on") val kgByCarryOn: Double? = null,
    @Json(name = "nb_checked_bags") val nbCheckedBags: Int? = null,
    @Json(name = "kg_by_bag") val kgByBag: Double? = null,
    @Json(name = "checked_in_size_cm") val checkedInSizeCm: DimensionsResponse? = null,
    @Json(name = "total_checked_in_kg") val totalCheckedInKg: Double? = null,
    @Json(name = "nb_extra_checked_in") val nbExtraCheckedIn: Int? = null,
    @Json(name = "extra_checked_in_fees") val extraCheckedInFees: ExtraCheckedInFeeResponse? = null,
    @Json(name = "type_of_id") val typeOfId: IDType? = IDType.UNKNOWN,
    @Json(name = "ticket_requirements") val ticketRequirements: TicketRequirementsResponse? = null,
    @Json(name = "additional_boarding_requirements") val additionalBoardingRequirements: AdditionalBoardingRequirementsResponse? = null,
    @Json(name = "custom_disclaimers") val customDisclaimers: Map<String, List<String>>? = null,
    @Json(name = "booking_requirements") val bookingRequirements: List<String>? = null
)
