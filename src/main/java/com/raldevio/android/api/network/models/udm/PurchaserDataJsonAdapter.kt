/*
 * Reads and writes PurchaserData as JSON for Moshi, reusing one string adapter for the three
 * required text fields. fromJson gathers values into local variables and tracks in a bit mask
 * whether phone and opt_in_marketing appeared. It then calls either the primary constructor or a
 * cached, reflected defaults constructor, and toJson writes all five keys in order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class PurchaserDataJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaserData>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("first_name", "last_name", "email", "phone", "opt_in_marketing")

    /**
     * Shared by first_name, last_name and email; a JSON null for any of them throws unexpectedNull
     * rather than being stored.
     */
    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "firstName")

    @Suppress("UNCHECKED_CAST")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(), "phone")

    @Suppress("UNCHECKED_CAST")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.java, emptySet(), "optInMarketing")

    /**
     * Looked up once, on the first read that is missing phone or opt_in_marketing, and reused by
     * later calls.
     */
    @Volatile
    private var constructorRef: Constructor<PurchaserData>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PurchaserData").append(')')
    }

    override fun fromJson(reader: JsonReader): PurchaserData {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var phone: String? = null
        // Starts as false rather than null, so the non-null assertion in the direct constructor
        // path always holds.
        var optInMarketing: Boolean? = false
        // Bit 3 (0x08) is cleared when phone is read, even if its value is JSON null, and bit 4
        // (0x10) is cleared when opt_in_marketing is read; all other bits stay set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "first_name", reader)
                }
                1 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "last_name", reader)
                }
                2 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                }
                3 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    optInMarketing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("optInMarketing",
                            "opt_in_marketing",
                            reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe7 means both bits were cleared. Example: a payload with only first_name,
        // last_name, email and phone leaves mask 0xfffffff7, so the else branch runs, and bit 4
        // makes the constructor use the default false for optInMarketing.
        if (mask == 0xffffffe7.toInt()) {
            return PurchaserData(
                    firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
                    lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
                    email = email ?: throw Util.missingProperty("email", "email", reader),
                    phone = phone,
                    optInMarketing = optInMarketing!!
            )
        } else {
            @Suppress("ReplaceNotNullAssertionWithElvisReturn")
            val localConstructor: Constructor<PurchaserData> = constructorRef ?:
            PurchaserData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Parameters are the five property values, the mask and a null marker. Required names
            // are still checked, so an absent email throws missingProperty here.
            return localConstructor.newInstance(
                    firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
                    lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
                    email ?: throw Util.missingProperty("email", "email", reader),
                    phone,
                    optInMarketing,
                    mask,
                    null)
        }
    }

    /**
     * Null values throw NullPointerException instead of writing JSON null, so wrap the adapter
     * with nullSafe() for that. phone is handed to the nullable adapter as it is.
     */
    override fun toJson(writer: JsonWriter, value: PurchaserData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("opt_in_marketing")
        booleanAdapter.toJson(writer, value.optInMarketing)
        writer.endObject()
    }

}
