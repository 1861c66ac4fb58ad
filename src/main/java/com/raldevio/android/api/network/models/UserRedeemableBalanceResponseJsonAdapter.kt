/*
 * Converts UserRedeemableBalanceResponse to and from a JSON object with keys total, currency and
 * details, using value adapters taken from the Moshi instance at construction. fromJson matches
 * key names against a prebuilt options table and gathers values into locals. It also records in a
 * bit mask whether details appeared. That mask picks between the primary constructor and Kotlin's
 * default-argument constructor, which is looked up by reflection once and cached in
 * constructorRef. toJson writes all three keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class UserRedeemableBalanceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserRedeemableBalanceResponse>() {
    /**
     * Order matters: selectName returns the index of the matched name, so the branches 0, 1 and 2
     * in fromJson refer to total, currency and details in this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("total", "currency", "details")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType!!, emptySet(),
            "total",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(), "currency",
        )

    private val nullableRedeemableBalanceDetailsResponseAdapter: JsonAdapter<RedeemableBalanceDetailsResponse?> =
        moshi.adapter(
            RedeemableBalanceDetailsResponse::class.java,
            emptySet(), "details",
        )

    /**
     * The reflective default-argument constructor, looked up only when first needed. Volatile
     * makes a stored reference visible to other threads, though concurrent first reads may each do
     * the lookup.
     */
    @Volatile
    private var constructorRef:
        Constructor<UserRedeemableBalanceResponse>? =
        null

    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("UserRedeemableBalanceResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): UserRedeemableBalanceResponse {
        var total: Long? = null
        var currency: String? = null
        var details: RedeemableBalanceDetailsResponse? = null
        // All bits set means every default applies. Clearing bit 2 (value 4, via and -5) records
        // that details, the third parameter, was given.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 ->
                    total =
                        this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "total",
                            "total", reader,
                        ) // field had explicit null
                1 ->
                    currency =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "currency",
                            "currency",
                            reader,
                        ) // field had explicit null
                2 -> {
                    details = this.nullableRedeemableBalanceDetailsResponseAdapter.fromJson(reader)
                    // field had absent or explicit null
                    mask = mask and -5
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // whole value are skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"total":5,"currency":"EUR","details":null} leaves mask at -5 and details null,
        // so the primary constructor runs. Without a details key the mask stays -1 and the
        // reflective path is taken.
        return if (mask == -5) {
            UserRedeemableBalanceResponse(
                total = total ?: throw Util.missingProperty(
                    "total",
                    "total", reader
                ),
                currency =
                    currency ?: throw Util.missingProperty(
                        "currency",
                        "currency",
                        reader,
                    ),
                details = details,
            )
        } else {
            // Arguments mirror Kotlin's synthetic constructor: the three properties, an int mask
            // whose bit 2 is still set so the class's own default for details replaces the null
            // passed, and a DefaultConstructorMarker passed as null.
            val localConstructor: Constructor<UserRedeemableBalanceResponse> =
                this.constructorRef ?: UserRedeemableBalanceResponse::class.java
                    .getDeclaredConstructor(
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        RedeemableBalanceDetailsResponse::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(
                total ?: throw Util.missingProperty(
                    "total",
                    "total", reader
                ),
                currency ?: throw Util.missingProperty(
                    "currency",
                    "currency",
                    reader,
                ),
                details,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: UserRedeemableBalanceResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        longAdapter.toJson(writer, value.total)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        // A null details is still passed to the nested adapter, and the writer's serializeNulls
        // setting decides whether the null appears in the output.
        writer.name("details")
        nullableRedeemableBalanceDetailsResponseAdapter.toJson(writer, value.details)
        writer.endObject()
    }
}
