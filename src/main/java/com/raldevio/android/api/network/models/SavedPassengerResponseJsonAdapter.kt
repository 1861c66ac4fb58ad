/*
 * Converts SavedPassengerResponse objects to and from JSON through Moshi. fromJson matches each
 * key by its index in options and reads the value with one of the delegate adapters built from the
 * Moshi instance. It also records in a bit mask which optional keys appeared. If all four optional
 * keys appeared, it calls the primary constructor. Otherwise it calls the Kotlin defaults
 * constructor, which is looked up once and cached in constructorRef, and passes the mask so that
 * absent values take their defaults. toJson writes all seven keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.Gender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [SavedPassengerResponse].
 */
class SavedPassengerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SavedPassengerResponse>() {
    /**
     * Key order here fixes the indexes that selectName returns: 0 is id and 6 is cpf.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name", "last_name",
        "gender", "birthdate", "primary_passenger", "cpf")

    /**
     * One adapter serves id, first_name and last_name, and fromJson turns a null result from it
     * into unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java, emptySet(),
        "id")
    private val nullableGenderAdapter: JsonAdapter<Gender?> = moshi.adapter(Gender::class.java, emptySet(), "gender")
    private val nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java,
        emptySet(), "birthdate")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isPrimaryPassenger")

    /**
     * Caches the reflective constructor lookup. Concurrent first calls may each look it up, but
     * every result is the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SavedPassengerResponse>? = null

    /**
     * The capacity 44 is the exact length: 21 chars for "GeneratedJsonAdapter(", 22 for the class
     * name and 1 for ')'.
     */
    override fun toString(): String {
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("SavedPassengerResponse").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SavedPassengerResponse? {
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var gender: Gender? = null
        var birthdate: String? = null
        var primaryPassenger: Boolean? = null
        var cpf: String? = null
        // Starts with every bit set. Each optional key clears its own bit (gender 8, birthdate 16,
        // primary_passenger 32, cpf 64), so a set bit later means the key was absent.
        var tmpMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A required key holding JSON null fails here, naming both the property and
                    // its JSON key. A required key that is absent fails after endObject with
                    // missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "first_name",
                            reader)
                }
                2 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "last_name",
                            reader)
                }
                3 -> {
                    gender = nullableGenderAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // kept and does not fall back to the default.
                    tmpMask = tmpMask and 8.inv()
                }
                4 -> {
                    birthdate = nullableStringAdapter.fromJson(reader)
                    tmpMask = tmpMask and 16.inv()
                }
                5 -> {
                    primaryPassenger = nullableBooleanAdapter.fromJson(reader)
                    tmpMask = tmpMask and 32.inv()
                }
                6 -> {
                    cpf = nullableStringAdapter.fromJson(reader)
                    tmpMask = tmpMask and 64.inv()
                }
                -1 -> {
                    // An unmatched key is consumed along with its value, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -121 means every optional property (bits 3..6) was present
        return if (tmpMask == -121) {
            SavedPassengerResponse(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
                    lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
                    gender = gender,
                    birthdate = birthdate,
                    isPrimaryPassenger = primaryPassenger,
                    cpf = cpf)
        } else {
            // Example: if only birthdate is absent, the mask is -1 with bits 3, 5 and 6 cleared,
            // which is -105. Bit 4 stays set, so the defaults constructor uses the default for
            // birthdate.
            @Suppress("UNCHECKED_CAST")
            val constructorRef = this.constructorRef ?: SavedPassengerResponse::class
                    .java.getDeclaredConstructor(kotlin.String::class.java, kotlin.String::class.java,
                            kotlin.String::class.java, Gender::class.java, kotlin.String::class.java,
                            Boolean::class.javaObjectType, kotlin.String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter. Required values
            // are still checked for absence before the call.
            val objectAll = constructorRef.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                    firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
                    lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
                    gender,
                    birthdate,
                    primaryPassenger,
                    cpf,
                    tmpMask,
                    null)

            objectAll
        }
    }

    override fun toJson(writer: JsonWriter, value_: SavedPassengerResponse?) {
        // A null value is rejected here. A nullable write needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written. Null optional values go through the nullable
        // adapters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("first_name")
        stringAdapter.toJson(writer, value_.firstName)

        writer.name("last_name")
        stringAdapter.toJson(writer, value_.lastName)

        writer.name("gender")
        nullableGenderAdapter.toJson(writer, value_.gender)

        writer.name("birthdate")
        nullableStringAdapter.toJson(writer, value_.birthdate)

        writer.name("primary_passenger")
        nullableBooleanAdapter.toJson(writer, value_.isPrimaryPassenger)

        writer.name("cpf")
        nullableStringAdapter.toJson(writer, value_.cpf)

        writer.endObject()
    }
}
