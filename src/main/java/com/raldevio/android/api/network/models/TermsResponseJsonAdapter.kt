/*
 * Converts TermsResponse to and from JSON with Moshi, using the snake_case keys listed in options.
 * fromJson matches each key by its index, hands the value to one of the child adapters built once
 * in the constructor, and records in an int mask which of the fourteen optional keys appeared.
 * When all of them appeared it calls the ordinary constructor. Otherwise it calls the Kotlin
 * defaults constructor through reflection, caching it in constructorRef, so that absent properties
 * get their declared defaults. toJson writes every property back under the same keys with the same
 * child adapters.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.ExchangePolicyType
import com.raldevio.android.api.network.models.enums.IDType
import com.raldevio.android.api.network.models.enums.RefundPolicyType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class TermsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TermsResponse>() {
    /**
     * Filled lazily with the reflective defaults constructor the first time a read misses an
     * optional key. It is volatile so other threads see the cached value, and a race between two
     * threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TermsResponse>? = null

    /**
     * The position of each name here is the index that selectName returns. That index picks the
     * branch in fromJson and, for indices 2 to 15, the mask bit 1 shl index. Reordering or
     * inserting names must be matched there and in the constructor argument order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exchange_policies",
            "refund_policies", "currency", "nb_carry_on", "kg_by_carry_on", "nb_checked_bags",
            "kg_by_bag", "checked_in_size_cm", "total_checked_in_kg", "nb_extra_checked_in",
            "extra_checked_in_fees", "type_of_id", "ticket_requirements",
            "additional_boarding_requirements", "custom_disclaimers", "booking_requirements")

    /**
     * The last argument to moshi.adapter only names a property for error messages. A null result
     * from either list adapter is turned into an error in fromJson, because exchangePolicies and
     * refundPolicies are required.
     */
    private val listOfPolicyResponseOfExchangePolicyTypeAdapter:
            JsonAdapter<List<PolicyResponse<ExchangePolicyType>>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(PolicyResponse::class.java, ExchangePolicyType::class.java)),
            emptySet(), "exchangePolicies")

    private val listOfPolicyResponseOfRefundPolicyTypeAdapter:
            JsonAdapter<List<PolicyResponse<RefundPolicyType>>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(PolicyResponse::class.java, RefundPolicyType::class.java)),
            emptySet(), "refundPolicies")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "currency")

    /**
     * Shared by nbCarryOn, nbCheckedBags and nbExtraCheckedIn. The boxed Integer type lets a JSON
     * null come through as a Kotlin null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "nbCarryOn")

    /**
     * Shared by kgByCarryOn, kgByBag and totalCheckedInKg, although its label names only the first
     * of them.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "kgByCarryOn")

    private val nullableDimensionsResponseAdapter: JsonAdapter<DimensionsResponse?> =
            moshi.adapter(DimensionsResponse::class.java, emptySet(), "checkedInSizeCm")

    private val nullableExtraCheckedInFeeResponseAdapter: JsonAdapter<ExtraCheckedInFeeResponse?> =
            moshi.adapter(ExtraCheckedInFeeResponse::class.java, emptySet(), "extraCheckedInFees")

    private val nullableIDTypeAdapter: JsonAdapter<IDType?> = moshi.adapter(IDType::class.java, emptySet(),
            "typeOfId")

    private val nullableTicketRequirementsResponseAdapter: JsonAdapter<TicketRequirementsResponse?> =
            moshi.adapter(TicketRequirementsResponse::class.java, emptySet(), "ticketRequirements")

    private val nullableAdditionalBoardingRequirementsResponseAdapter:
            JsonAdapter<AdditionalBoardingRequirementsResponse?> =
            moshi.adapter(AdditionalBoardingRequirementsResponse::class.java, emptySet(),
            "additionalBoardingRequirements")

    /**
     * Decodes custom_disclaimers as a map from each JSON key to a list of strings, and the whole
     * map may be null.
     */
    private val nullableMapOfStringListOfStringAdapter: JsonAdapter<Map<String, List<String>>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "customDisclaimers")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "bookingRequirements")

    override fun toString(): String = "GeneratedJsonAdapter(TermsResponse)"

    /**
     * Reads one JSON object. Unknown keys are skipped, and a repeated key keeps its last value. A
     * required list that is absent or null raises a JsonDataException naming both the Kotlin
     * property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): TermsResponse {
        reader.beginObject()
        // Each bit still set marks an optional property that was absent and takes its default value
        var mask = -1
        // Every local starts as null. For an optional field, null alone cannot tell an absent key
        // from a present null, and the mask makes that distinction.
        var exchangePolicies: List<PolicyResponse<ExchangePolicyType>>? = null
        var refundPolicies: List<PolicyResponse<RefundPolicyType>>? = null
        var currency: String? = null
        var nbCarryOn: Int? = null
        var kgByCarryOn: Double? = null
        var nbCheckedBags: Int? = null
        var kgByBag: Double? = null
        var checkedInSizeCm: DimensionsResponse? = null
        var totalCheckedInKg: Double? = null
        var nbExtraCheckedIn: Int? = null
        var extraCheckedInFees: ExtraCheckedInFeeResponse? = null
        var typeOfId: IDType? = null
        var ticketRequirements: TicketRequirementsResponse? = null
        var additionalBoardingRequirements: AdditionalBoardingRequirementsResponse? = null
        var customDisclaimers: Map<String, List<String>>? = null
        var bookingRequirements: List<String>? = null
        // Keys may arrive in any order. Each branch consumes exactly one value, so the reader is
        // left on the next name.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, rather than waiting for the missing-property
                // check after endObject.
                0 -> exchangePolicies = listOfPolicyResponseOfExchangePolicyTypeAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull("exchangePolicies",
                        "exchange_policies", reader)
                1 -> refundPolicies = listOfPolicyResponseOfRefundPolicyTypeAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull("refundPolicies",
                        "refund_policies", reader)

                2 -> {
                    // A JSON null still clears the bit, so "currency": null yields null rather
                    // than the constructor's default. The same holds for every optional branch
                    // below.
                    currency = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    nbCarryOn = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    kgByCarryOn = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    nbCheckedBags = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    kgByBag = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    checkedInSizeCm = nullableDimensionsResponseAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    totalCheckedInKg = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    nbExtraCheckedIn = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    extraCheckedInFees = nullableExtraCheckedInFeeResponseAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    typeOfId = nullableIDTypeAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    ticketRequirements = nullableTicketRequirementsResponseAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    additionalBoardingRequirements =
                            nullableAdditionalBoardingRequirementsResponseAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    customDisclaimers = nullableMapOfStringListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    bookingRequirements = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x8000.inv()
                }
                -1 -> {
                    // selectName returned -1 for a name not in options. Both the name and its
                    // whole value, nested or not, are consumed so the reader stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required-list checks below run only after the whole object has been consumed.
        reader.endObject()
        // -65533 is ~0xFFFC: bits 2 to 15 are all cleared, and bits 0 and 1 are still set because
        // the two required lists never touch the mask. This path is therefore taken only when
        // every optional key was present, so no default has to be applied.
        if (mask == -65533) {
            return TermsResponse(
                    exchangePolicies ?: throw Util.missingProperty("exchangePolicies",
                            "exchange_policies", reader),
                    refundPolicies ?: throw Util.missingProperty("refundPolicies",
                            "refund_policies", reader),
                    currency,
                    nbCarryOn,
                    kgByCarryOn,
                    nbCheckedBags,
                    kgByBag,
                    checkedInSizeCm,
                    totalCheckedInKg,
                    nbExtraCheckedIn,
                    extraCheckedInFees,
                    typeOfId,
                    ticketRequirements,
                    additionalBoardingRequirements,
                    customDisclaimers,
                    bookingRequirements
            )
        }
        // Some optional properties were absent: use the defaults constructor with the mask
        val localConstructor: Constructor<TermsResponse> = this.constructorRef
                ?: TermsResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                        String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
                        Int::class.javaObjectType, Double::class.javaObjectType, DimensionsResponse::class.java,
                        Double::class.javaObjectType, Int::class.javaObjectType,
                        ExtraCheckedInFeeResponse::class.java, IDType::class.java,
                        TicketRequirementsResponse::class.java, AdditionalBoardingRequirementsResponse::class.java,
                        Map::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the declared order, then the mask, whose set bits make the constructor
        // substitute defaults, then null for the DEFAULT_CONSTRUCTOR_MARKER slot. For example, a
        // body holding only the two lists leaves mask at -1, so all fourteen optional properties
        // take their defaults.
        return localConstructor.newInstance(
                exchangePolicies ?: throw Util.missingProperty("exchangePolicies",
                        "exchange_policies", reader),
                refundPolicies ?: throw Util.missingProperty("refundPolicies",
                        "refund_policies", reader),
                currency,
                nbCarryOn,
                kgByCarryOn,
                nbCheckedBags,
                kgByBag,
                checkedInSizeCm,
                totalCheckedInKg,
                nbExtraCheckedIn,
                extraCheckedInFees,
                typeOfId,
                ticketRequirements,
                additionalBoardingRequirements,
                customDisclaimers,
                bookingRequirements,
                mask,
                null
        )
    }

    /**
     * Writes the keys in the same order as options. A null property goes through its nullable
     * adapter as a JSON null. Whether that name and value pair is emitted then depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TermsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exchange_policies")
        listOfPolicyResponseOfExchangePolicyTypeAdapter.toJson(writer, value_.exchangePolicies)
        writer.name("refund_policies")
        listOfPolicyResponseOfRefundPolicyTypeAdapter.toJson(writer, value_.refundPolicies)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("nb_carry_on")
        nullableIntAdapter.toJson(writer, value_.nbCarryOn)
        writer.name("kg_by_carry_on")
        nullableDoubleAdapter.toJson(writer, value_.kgByCarryOn)
        writer.name("nb_checked_bags")
        nullableIntAdapter.toJson(writer, value_.nbCheckedBags)
        writer.name("kg_by_bag")
        nullableDoubleAdapter.toJson(writer, value_.kgByBag)
        writer.name("checked_in_size_cm")
        nullableDimensionsResponseAdapter.toJson(writer, value_.checkedInSizeCm)
        writer.name("total_checked_in_kg")
        nullableDoubleAdapter.toJson(writer, value_.totalCheckedInKg)
        writer.name("nb_extra_checked_in")
        nullableIntAdapter.toJson(writer, value_.nbExtraCheckedIn)
        writer.name("extra_checked_in_fees")
        nullableExtraCheckedInFeeResponseAdapter.toJson(writer, value_.extraCheckedInFees)
        writer.name("type_of_id")
        nullableIDTypeAdapter.toJson(writer, value_.typeOfId)
        writer.name("ticket_requirements")
        nullableTicketRequirementsResponseAdapter.toJson(writer, value_.ticketRequirements)
        writer.name("additional_boarding_requirements")
        nullableAdditionalBoardingRequirementsResponseAdapter
                .toJson(writer, value_.additionalBoardingRequirements)

        writer.name("custom_disclaimers")
        nullableMapOfStringListOfStringAdapter.toJson(writer, value_.customDisclaimers)
        writer.name("booking_requirements")
        nullableListOfStringAdapter.toJson(writer, value_.bookingRequirements)
        writer.endObject()
    }
}
