/*
 * Reads and writes AncillaryResponse as a JSON object with seven snake_case keys, and hands each
 * value to a sub-adapter fetched once from Moshi at construction. Reading fills one local per key
 * in whatever order the keys arrive and skips unknown keys. It builds the object only after the
 * closing brace. Required fields are therefore checked twice: a JSON null fails as soon as it is
 * read, and a missing key fails at the end. Writing emits all seven keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.udm.SimplePriceResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AncillaryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AncillaryResponse>() {
    /**
     * The order matters, because selectName returns an index into this list and the when branches
     * in fromJson match on those indexes.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "product_id", "category", "price", "display_data", "partner_data",
            "mutual_exclusivity_id")
    /**
     * This one String adapter serves all three string fields.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")
    private val simplePriceResponseAdapter: JsonAdapter<SimplePriceResponse> =
            moshi.adapter(SimplePriceResponse::class.java, emptySet(), "price")
    private val nullableAncillaryDisplayDataAdapter: JsonAdapter<AncillaryDisplayData?> =
            moshi.adapter(AncillaryDisplayData::class.java, emptySet(), "displayData")
    private val nullableAncillaryPartnerDataAdapter: JsonAdapter<AncillaryPartnerData?> =
            moshi.adapter(AncillaryPartnerData::class.java, emptySet(), "partnerData")
    /**
     * The boxed Integer class is requested so that a JSON null reads as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "mutualExclusivityId")

    override fun toJson(writer: JsonWriter, value_: AncillaryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("price")
        simplePriceResponseAdapter.toJson(writer, value_.price)
        writer.name("display_data")
        // Nullable values are passed to the writer as null. Whether the key is then kept depends
        // on the writer's serializeNulls setting.
        nullableAncillaryDisplayDataAdapter.toJson(writer, value_.displayData)
        writer.name("partner_data")
        nullableAncillaryPartnerDataAdapter.toJson(writer, value_.partnerData)
        writer.name("mutual_exclusivity_id")
        nullableIntAdapter.toJson(writer, value_.mutualExclusivityId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): AncillaryResponse {
        // Each local starts null, so an absent optional key leaves its field null. For a required
        // field, null means the key has not been seen yet.
        var id: String? = null
        var productId: String? = null
        var category: String? = null
        var price: SimplePriceResponse? = null
        var displayData: AncillaryDisplayData? = null
        var partnerData: AncillaryPartnerData? = null
        var mutualExclusivityId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, naming both the Kotlin property and the JSON
                // key.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> productId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productId", "product_id", reader)
                2 -> category = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category", "category", reader)
                3 -> price = simplePriceResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("price", "price", reader)
                // Optional keys accept null, and if a key repeats, the last occurrence wins.
                4 -> displayData = nullableAncillaryDisplayDataAdapter.fromJson(reader)
                5 -> partnerData = nullableAncillaryPartnerDataAdapter.fromJson(reader)
                6 -> mutualExclusivityId = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are reported in declaration order, so an object lacking both id
        // and price fails on id.
        return AncillaryResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
                category = category ?: throw Util.missingProperty("category", "category", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                displayData = displayData,
                partnerData = partnerData,
                mutualExclusivityId = mutualExclusivityId
        )
    }

    /**
     * The capacity of 39 matches the string length: 21 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AncillaryResponse").append(')')
    }
}
