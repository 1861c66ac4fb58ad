/*
 * Converts OperatorResponse to and from a JSON object with five keys. The required strings id and
 * name share one non-null String adapter, logo_url and profile_id share a nullable one, and
 * passenger_phone_required uses a nullable Boolean adapter. Reading fills locals in any key order
 * and builds the object after the closing brace. The two required keys fail when absent or null,
 * while the optional ones become null when absent.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@OptIn(ExperimentalStdlibApi::class)
class OperatorResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OperatorResponse>() {
    /**
     * Positions map to the when branches in fromJson: 0 is id, 1 is name, 2 is logo_url, 3 is
     * passenger_phone_required and 4 is profile_id.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "name", "logo_url", "passenger_phone_required", "profile_id"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "logoUrl")

    /**
     * The boxed Boolean class is used so this adapter can return null for a JSON null value.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "passengerPhoneRequired")

    override fun toJson(
        writer: JsonWriter,
        value_: OperatorResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.displayName)
        // Nullable fields are still written with their key. Whether a null value appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("logo_url")
        nullableStringAdapter.toJson(writer, value_.logoUrl)
        writer.name("passenger_phone_required")
        nullableBooleanAdapter.toJson(writer, value_.passengerPhoneRequired)
        writer.name("profile_id")
        nullableStringAdapter.toJson(writer, value_.profileId)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("OperatorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): OperatorResponse {
        var id: String? = null
        var displayName: String? = null
        var logoUrl: String? = null
        var passengerPhoneRequired: Boolean? = null
        var profileId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id", "id", reader
                )

                // The error names both the Kotlin property and the JSON key, here displayName and
                // name, because they differ for this field.
                1 -> displayName = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "displayName",
                    "name",
                    reader
                )

                // Optional keys accept JSON null and are not checked after the loop, so an absent
                // key leaves the field null.
                2 -> logoUrl = this.nullableStringAdapter.fromJson(reader)
                3 -> passengerPhoneRequired = this.nullableBooleanAdapter.fromJson(reader)
                4 -> profileId = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"name":"X"} this throws missingProperty for id. With only id and name
        // present, the three optional fields are null.
        return OperatorResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            displayName = displayName ?: throw missingProperty("displayName", "name", reader),
            logoUrl = logoUrl,
            passengerPhoneRequired = passengerPhoneRequired,
            profileId = profileId
        )
    }
}
