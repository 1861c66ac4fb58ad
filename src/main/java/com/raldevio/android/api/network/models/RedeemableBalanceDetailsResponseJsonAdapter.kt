/*
 * Reads and writes RedeemableBalanceDetailsResponse as a JSON object with "cash" and "loyalty"
 * Long fields. fromJson records in a bit mask which keys it met. If both appeared, it calls the
 * plain constructor. Otherwise it calls the Kotlin synthetic defaults constructor, which is looked
 * up once by reflection and cached, and passes it the mask so unseen fields take their declared
 * defaults. toJson always writes both keys.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RedeemableBalanceDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemableBalanceDetailsResponse>() {
    @Volatile
    private var constructorRef: Constructor<RedeemableBalanceDetailsResponse>? = null

    private val options: JsonReader.Options =
            JsonReader.Options.of("cash", "loyalty")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "cash")

    override fun fromJson(reader: JsonReader): RedeemableBalanceDetailsResponse {
        var cash: Long? = null
        var loyalty: Long? = null
        reader.beginObject()
        // All bits start set. Bit 0 is cleared when "cash" is read and bit 1 when "loyalty" is
        // read, even if the JSON value is null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    cash = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    loyalty = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys seen, -1 and ~1 and ~2 gives -4. With only "cash", the mask is -2: bit 1
        // is still set, so the defaults constructor fills loyalty from its default.
        when(mask0) {
            -4 -> return RedeemableBalanceDetailsResponse(
                    cash = cash,
                    loyalty = loyalty)
            else -> {
                // Some properties were absent: use the synthetic constructor that applies the defaults.
                @Suppress("UNCHECKED_CAST")
                val localConstructor = this.constructorRef ?: RedeemableBalanceDetailsResponse::class.java.getDeclaredConstructor(
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // After the first missing-key input, later ones reuse this constructor instead of
                // repeating the reflective lookup.
                this.constructorRef = localConstructor
                // The trailing null fills the marker parameter, which only serves to make this
                // constructor's signature distinct.
                return localConstructor.newInstance(
                        cash,
                        loyalty,
                        mask0,
                        null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: RedeemableBalanceDetailsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cash")
        this.nullableLongAdapter.toJson(writer, value.cash)
        writer.name("loyalty")
        this.nullableLongAdapter.toJson(writer, value.loyalty)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(54).apply {
            append("GeneratedJsonAdapter(")
            append("RedeemableBalanceDetailsResponse")
            append(')')
        }.toString()
    }
}
