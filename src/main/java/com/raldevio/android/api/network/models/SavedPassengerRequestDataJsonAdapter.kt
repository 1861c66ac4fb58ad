/*
 * Converts SavedPassengerRequestData to and from JSON. Required names are null-checked as they are
 * read and checked for presence at the end. The optional fields set bits in a mask that decides
 * how the object is built. When all three optional keys appear, the constructor is called
 * directly; otherwise a cached, reflectively found defaults constructor receives the mask so
 * absent fields take their declared defaults. toJson writes all five keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.Gender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SavedPassengerRequestDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SavedPassengerRequestData>() {
    /**
     * The position of each name here is the index selectName returns, matching the when branches 0
     * to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name",
          "gender", "birthdate", "cpf")

    /**
     * One stringAdapter serves both firstName and lastName, and nullableStringAdapter serves both
     * birthdate and cpf; the last argument only labels the adapter's lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "firstName")

    private val nullableGenderAdapter: JsonAdapter<Gender?> = moshi.adapter(Gender::class.java,
          emptySet(), "gender")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "birthdate")

    @Volatile
    private var constructorRef: Constructor<SavedPassengerRequestData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "SavedPassengerRequestData" + ")"
    }

    override fun fromJson(reader: JsonReader): SavedPassengerRequestData {
        var firstName: String? = null
        var lastName: String? = null
        var gender: Gender? = null
        var birthdate: String? = null
        var cpf: String? = null
        // Each bit matches a constructor parameter position. Bits 2, 3 and 4 belong to gender,
        // birthdate and cpf. Bits 0 and 1 are never cleared because the names have no defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) {
                        // A JSON null for a required name is rejected at once, before any later
                        // keys are read.
                        throw Util.unexpectedNull("firstName", "first_name", reader)
                    }
                }
                1 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw Util.unexpectedNull("lastName", "last_name", reader)
                    }
                }
                2 -> {
                    gender = nullableGenderAdapter.fromJson(reader)
                    // Clearing bit 2 (mask 0xfffffffb) marks gender as supplied, even if the value
                    // was null.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    birthdate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    cpf = nullableStringAdapter.fromJson(reader)
                    // cpf clears bit 4; because birthdate shares the same adapter, each key must
                    // keep its own bit.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 is -1 with bits 2, 3 and 4 cleared, meaning all three optional keys appeared.
        // For example, JSON with only the two names leaves the mask at -1 and takes the reflective
        // branch.
        if (mask0 == 0xffffffe3.toInt()) {
            // All parameters with defaults are present, invoke the constructor directly.
            return SavedPassengerRequestData(
                    firstName = firstName ?: throw Util.missingProperty("firstName", "first_name",
                          reader),
                    lastName = lastName ?: throw Util.missingProperty("lastName", "last_name",
                          reader),
                    gender = gender,
                    birthdate = birthdate,
                    cpf = cpf
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<SavedPassengerRequestData> =
                  this.constructorRef ?:
                  SavedPassengerRequestData::class.java.getDeclaredConstructor(String::class.java,
                  String::class.java, Gender::class.java, String::class.java,
                  String::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing names are still rejected here before invoking. Each argument's type must
            // match the declared parameter list, and the final null fills the
            // DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                    firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
                    lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
                    gender,
                    birthdate,
                    cpf,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SavedPassengerRequestData?) {
        // The value must be non-null; wrap the adapter with nullSafe() to allow null.
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value_.lastName)
        // The optional fields go through their nullable adapters, so a null property is handed to
        // the writer as a JSON null.
        writer.name("gender")
        nullableGenderAdapter.toJson(writer, value_.gender)
        writer.name("birthdate")
        nullableStringAdapter.toJson(writer, value_.birthdate)
        writer.name("cpf")
        nullableStringAdapter.toJson(writer, value_.cpf)
        writer.endObject()
    }
}
