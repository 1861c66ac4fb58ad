package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for adapting instances of class ChargesFeesResponse
 */
class ChargesFeesResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChargesFeesResponse>() {
    /**
     * JsonReader.Options instance for selecting a name in the source.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("total", "raldevio")
    /**
     * JsonAdapter for serializing and deserializing values of type Double
     * from a JSON object.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(
            Double::class.javaPrimitiveType, emptySet(), "total")
    /**
     * JsonAdapter for serializing and deserializing values of type Double?
     * from a JSON object.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "raldevio")

    /**
     * Cached synthetic defaults constructor, looked up reflectively on first use.
     */
    @Volatile
    private var constructorRef: Constructor<ChargesFeesResponse>? = null

    /**
     * Rejects a null value instead of writing JSON null, so callers that may pass null must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ChargesFeesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("total")
        doubleAdapter.toJson(
            writer,
            value.total
        )
        writer.name("raldevio")
        nullableDoubleAdapter.toJson(
            writer,
            value.raldevio
        )
        writer.endObject()
    }

    /**
     * The capacity 41 is the exact length of "GeneratedJsonAdapter(ChargesFeesResponse)", so the
     * builder never grows.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("ChargesFeesResponse").append(')') }

    /**
     * Only "total" is required. A missing "raldevio" leaves its constructor default in place, and
     * unknown names are skipped.
     */
    override fun fromJson(reader: JsonReader): ChargesFeesResponse {
        var total: Double? = null
        var raldevio: Double? = null
        // Bit 1 stays set while "raldevio" is absent, telling the defaults constructor to use its
        // own value for that parameter.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // .total
                    total = doubleAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("total", "total", reader)
                  }
                1 -> {
                    // .raldevio
                    raldevio = nullableDoubleAdapter.fromJson(reader)
                    // Clearing bit 1 (-1 becomes 0xfffffffd) marks "raldevio" as present, even when
                    // the JSON value is null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                  }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                  }
            }
        }
        reader.endObject()
        // When every defaulted field was read, the plain constructor runs and reflection is
        // avoided.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ChargesFeesResponse(
                total = total ?: throw Util.missingProperty("total", "total", reader),
                raldevio = raldevio
              )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ChargesFeesResponse> = this.constructorRef ?:
                ChargesFeesResponse::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                Double::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments are the fields in declaration order, then the presence mask, then a
            // null marker that selects the synthetic constructor. A missing "total" still throws.
            return localConstructor.newInstance(
                total ?: throw Util.missingProperty("total", "total", reader),
                raldevio,
                mask0,
                null
              )
          }
    }
}
