/*
 * Converts AncillaryDisplayData to and from a JSON object with five keys, of which title and
 * description are required. Reading fills one local per key and then passes them to the
 * constructor. The class declares no defaults, so a missing optional key simply becomes null and
 * no mask or reflective constructor is needed. Writing emits all five keys in declaration order,
 * using the JSON name terms_link for the termsLinks property.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class AncillaryDisplayDataJsonAdapter(moshi: Moshi) : JsonAdapter<AncillaryDisplayData>() {
    private val options = JsonReader.Options.of("title", "description", "is_recommended", "eligible_reasons", "terms_link")
    /**
     * One String adapter serves both title and description.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")
    /**
     * javaObjectType selects the boxed Boolean so the adapter can carry null, which the primitive
     * boolean type cannot.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isRecommended")
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "eligibleReasons")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "termsLinks")
    override fun toString(): String = "GeneratedJsonAdapter(AncillaryDisplayData)"
    override fun fromJson(reader: JsonReader): AncillaryDisplayData {
        var title: String? = null
        var description: String? = null
        var isRecommended: Boolean? = null
        var eligibleReasons: List<String>? = null
        var termsLinks: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Positions follow options: 0 title, 1 description, 2 is_recommended, 3
            // eligible_reasons, 4 terms_link. Unknown keys give -1 and are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                // Optional fields treat a JSON null and an absent key the same way: both end as
                // null.
                2 -> isRecommended = nullableBooleanAdapter.fromJson(reader)
                3 -> eligibleReasons = nullableListOfStringAdapter.fromJson(reader)
                4 -> termsLinks = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only title and description are checked here. For example, an object with only title set
        // fails with missingProperty naming description.
        return AncillaryDisplayData(
                title ?: throw Util.missingProperty("title", "title", reader), description ?: throw Util.missingProperty("description", "description", reader), isRecommended,
                eligibleReasons, termsLinks)
    }

    override fun toJson(writer: JsonWriter, value: AncillaryDisplayData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("is_recommended")
        // Null optional values are passed to the writer as null. Whether their keys appear in the
        // output depends on the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value.isRecommended)
        writer.name("eligible_reasons")
        nullableListOfStringAdapter.toJson(writer, value.eligibleReasons)
        writer.name("terms_link")
        nullableStringAdapter.toJson(writer, value.termsLinks)
        writer.endObject()
    }
}
