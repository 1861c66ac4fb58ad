/*
 * Converts CartPurchaseResponse to and from a JSON object with purchase_id, purchase_uuid and
 * user_id, using adapters fetched once from the Moshi instance. fromJson gathers fields in any
 * order, skips unknown keys and throws if a required one is missing. A bitmask notes whether
 * user_id appeared: if so the primary constructor runs, otherwise a constructor that fills in
 * defaults is found by reflection, cached, and supplies userId's default. toJson writes all three
 * keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class CartPurchaseResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CartPurchaseResponse>() {
    /**
     * The order of names fixes the indexes selectName returns, which the when branches in fromJson
     * match as 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("purchase_id",
            "purchase_uuid", "user_id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "purchaseId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "purchaseUuid")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "userId")

    @Volatile
    private var constructorRef: Constructor<CartPurchaseResponse>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("CartPurchaseResponse").append(')') }

    override fun fromJson(reader: JsonReader): CartPurchaseResponse {
        var purchaseId: Long? = null
        var purchaseUuid: String? = null
        var userId: String? = null
        // All bits set means every defaulted parameter should take its default; bit 2 (value 4)
        // belongs to userId, the third parameter. Example: with user_id present, -1 and 0xfffffffb
        // leaves 0xfffffffb and the direct constructor runs; without it mask0 stays -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here fails at once with unexpectedNull, unlike an
                    // absent key, which fails later with missingProperty.
                    purchaseId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseId", "purchase_id", reader)
                }
                1 -> {
                    purchaseUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseUuid", "purchase_uuid", reader)
                }
                2 -> {
                    // An explicit JSON null is accepted and still clears the bit, so userId counts
                    // as given rather than defaulted.
                    userId = nullableStringAdapter.fromJson(reader)
                    // $mask = mask and 0xfffffffb
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CartPurchaseResponse(
                purchaseId = purchaseId ?: throw Util.missingProperty("purchaseId", "purchase_id", reader),
                purchaseUuid = purchaseUuid ?: throw Util.missingProperty("purchaseUuid", "purchase_uuid", reader),
                userId = userId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CartPurchaseResponse> = this.constructorRef ?:
                CartPurchaseResponse::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which parameters to default, and the final null fills
            // its marker parameter.
            localConstructor.newInstance(
                purchaseId ?: throw Util.missingProperty("purchaseId", "purchase_id", reader),
                purchaseUuid ?: throw Util.missingProperty("purchaseUuid", "purchase_uuid", reader),
                userId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CartPurchaseResponse?) {
        if (value == null) {
            // Null must be handled by a nullSafe wrapper, so a bare null is rejected instead of
            // being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchase_id")
        longAdapter.toJson(writer, value.purchaseId)
        writer.name("purchase_uuid")
        stringAdapter.toJson(writer, value.purchaseUuid)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
