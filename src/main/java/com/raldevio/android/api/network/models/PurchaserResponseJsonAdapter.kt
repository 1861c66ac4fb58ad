/*
 * Converts purchaser JSON objects to PurchaserResponse and back. fromJson reads keys in any order
 * into locals and requires id, email, first_name, last_name and locale. Only partner_id is
 * optional, and one bit of an int mask tracks whether it appeared. If it did, the primary
 * constructor builds the result; otherwise a cached defaults constructor runs, so partnerId takes
 * its declared default of null. toJson writes all six keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** [purchaser information][PurchaserResponse] JSON adapter.  */
class PurchaserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaserResponse>() {
    /**
     * selectName returns indices into this list, so the when branches and partner_id's mask bit
     * 0x20 (1 shl 5) depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "email",
        "first_name",
        "last_name",
        "locale",
        "partner_id"
    )

    /**
     * Uses the primitive long type because id is non-null; one string adapter serves all four text
     * fields.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "partnerId")

    /**
     * Filled on the first read that lacks partner_id and reused after that; volatile so that other
     * threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<PurchaserResponse>? = null

    /**
     * Capacity 39 equals the length of the resulting text.
     */
    override fun toString(): String =
        StringBuilder(39).append("GeneratedJsonAdapter(").append("PurchaserResponse").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): PurchaserResponse {
        var localId: Long? = null
        var localEmail: String? = null
        var localFirstName: String? = null
        var localLastName: String? = null
        var localLocale: String? = null
        var localPartnerId: Long? = null
        // All bits set means every optional parameter counts as absent; only partner_id clears a
        // bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with any nested value.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a required key throws unexpectedNull here; a missing key throws
                // missingProperty after the loop.
                0 ->
                    localId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                1 ->
                    localEmail = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)

                2 ->
                    localFirstName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstName", "first_name", reader)

                3 ->
                    localLastName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastName", "last_name", reader)

                4 ->
                    localLocale = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("locale", "locale", reader)

                5 -> {
                    localPartnerId = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffdf is -1 with only bit 0x20 cleared, so it matches exactly when partner_id was
        // seen, even if its value was null.
        if (mask == 0xffffffdf.toInt()) {
            return PurchaserResponse(
                id = localId ?: throw Util.missingProperty("id", "id", reader),
                email = localEmail ?: throw Util.missingProperty("email", "email", reader),
                firstName = localFirstName
                    ?: throw Util.missingProperty("firstName", "first_name", reader),
                lastName = localLastName
                    ?: throw Util.missingProperty("lastName", "last_name", reader),
                locale = localLocale
                    ?: throw Util.missingProperty("locale", "locale", reader),
                partnerId = localPartnerId
            )
        } else {
            // The parameters are the six properties, the Int mask and the constructor marker; a
            // set mask bit makes that parameter take its declared default.
            val localConstructorRef =
                this.constructorRef ?: PurchaserResponse::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: an object with id, email, first_name, last_name and locale but no
            // partner_id leaves mask at -1 and ends up here, giving partnerId = null. The final
            // null fills the marker slot.
            return localConstructorRef.newInstance(
                localId ?: throw Util.missingProperty("id", "id", reader),
                localEmail ?: throw Util.missingProperty("email", "email", reader),
                localFirstName
                    ?: throw Util.missingProperty("firstName", "first_name", reader),
                localLastName ?: throw Util.missingProperty("lastName", "last_name", reader),
                localLocale ?: throw Util.missingProperty("locale", "locale", reader),
                localPartnerId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PurchaserResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in the same order as options; partner_id is always named, and a null
        // value is written or dropped according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("locale")
        stringAdapter.toJson(writer, value_.locale)
        writer.name("partner_id")
        nullableLongAdapter.toJson(writer, value_.partnerId)
        writer.endObject()
    }
}
