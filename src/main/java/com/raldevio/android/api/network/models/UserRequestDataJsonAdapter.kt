/*
 * Converts UserRequestData to and from a JSON object with keys id, first_name, last_name, locale
 * and phone_number. The four required strings share one non-null String adapter, while
 * phone_number uses a nullable one. fromJson collects values into locals and records in a bit mask
 * whether phone_number was present. It then calls either the primary constructor or the reflective
 * default-argument constructor cached in constructorRef, so an absent phoneNumber takes its
 * declared default of null. toJson writes the five keys in the same fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class UserRequestDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserRequestData>() {
    /**
     * The indexes 0 to 4 returned by selectName follow this order and match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "first_name", "last_name", "locale", "phone_number")

    /**
     * This one adapter serves userId, firstName, lastName and locale, even though it is requested
     * under the name userId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(), "userId",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(), "phoneNumber",
        )

    /**
     * Filled on the first read that lacks phone_number, then reused by later reads; Volatile makes
     * the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef:
        Constructor<UserRequestData>? =
        null

    /**
     * 37 is the exact length: 21 characters of prefix, 15 of class name and one parenthesis.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("UserRequestData").append(')')
        }

    override fun fromJson(reader: JsonReader): UserRequestData {
        var userId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var locale: String? = null
        var phoneNumber: String? = null
        // Bit 4 (value 16) stands for phoneNumber, the fifth constructor parameter. and -17 clears
        // it whenever the key is read, even when the value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Required strings fail on an explicit null here and on absence after the loop, so
                // the two cases raise different errors.
                0 ->
                    userId =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userId",
                            "id", reader,
                        ) // field had explicit null
                1 ->
                    firstName =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "firstName",
                            "first_name",
                            reader,
                        ) // field had explicit null
                2 ->
                    lastName =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lastName",
                            "last_name",
                            reader,
                        ) // field had explicit null
                3 ->
                    locale =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "locale",
                            "locale", reader,
                        ) // field had explicit null
                4 -> {
                    phoneNumber = this.nullableStringAdapter.fromJson(reader)
                    // field had absent or explicit null
                    mask = mask and -17
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name and its value
                    // are both skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","first_name":"b","last_name":"c","locale":"en"} leaves mask at -1 and
        // takes the reflective path. Adding "phone_number":null gives -17 and a direct call with
        // phoneNumber null.
        return if (mask == -17) {
            UserRequestData(
                userId =
                    userId ?: throw Util.missingProperty(
                        "userId",
                        "id",
                        reader,
                    ),
                firstName =
                    firstName ?: throw Util.missingProperty(
                        "firstName",
                        "first_name",
                        reader,
                    ),
                lastName =
                    lastName ?: throw Util.missingProperty(
                        "lastName",
                        "last_name",
                        reader,
                    ),
                locale =
                    locale ?: throw Util.missingProperty(
                        "locale",
                        "locale",
                        reader
                    ),
                phoneNumber = phoneNumber,
            )
        } else {
            // The parameter list follows Kotlin's default-argument constructor: five Strings, an
            // int mask, then the marker, which is passed as null below.
            val localConstructor: Constructor<UserRequestData> =
                this.constructorRef ?: UserRequestData::class.java
                    .getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // phoneNumber is null here and is ignored because bit 4 is still set, so the class
            // default applies. Missing required fields throw in argument order.
            localConstructor.newInstance(
                userId ?: throw Util.missingProperty("userId", "id", reader),
                firstName ?: throw Util.missingProperty(
                    "firstName", "first_name",
                    reader,
                ),
                lastName ?: throw Util.missingProperty(
                    "lastName", "last_name",
                    reader
                ),
                locale ?: throw Util.missingProperty("locale", "locale", reader),
                phoneNumber,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: UserRequestData?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("locale")
        stringAdapter.toJson(writer, value.locale)
        // phone_number is always named; the writer's serializeNulls setting decides whether a null
        // value is written or dropped.
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }
}
