/*
 * Converts between JSON objects with snake_case keys and CreateAccountRequestData. fromJson
 * gathers each value into a nullable local and tracks in a bit mask whether confirmed_password
 * appeared. If it appeared, fromJson calls the plain constructor; if not, it calls a defaults
 * constructor found by reflection. That reflected constructor is looked up at most once per
 * adapter and cached in a volatile field shared by all calls. toJson writes all seven keys in a
 * fixed order, so its own output always takes the plain-constructor path when read back.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateAccountRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<CreateAccountRequestData>() {
    /**
     * Stays null until the first object without confirmed_password is read; concurrent first reads
     * may each look the constructor up and store it, and any stored one serves later calls.
     */
    @Volatile
    private var constructorRef: Constructor<CreateAccountRequestData>? = null

    /**
     * selectName returns a name's index in this list, or -1 for any other name, so this order must
     * match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name",
            "email", "password", "email_opt_in", "locale", "confirmed_password")

    /**
     * One adapter serves every String property, not only firstName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "firstName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "emailOptIn")

    override fun toString(): String = "GeneratedJsonAdapter(CreateAccountRequestData)"

    override fun fromJson(reader: JsonReader): CreateAccountRequestData {
        reader.beginObject()
        // Each set bit marks a constructor parameter left to its default; bit 6 (value 64) belongs
        // to confirmed_password, the seventh parameter.
        var mask = -1
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var password: String? = null
        var emailOptIn: Boolean? = null
        var locale: String? = null
        var password2: String? = null
        while (reader.hasNext()) {
            // A key given twice keeps its last value, since each branch simply reassigns its
            // local.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, while an absent key is only reported
                // after endObject through missingProperty.
                0 -> firstName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstName", "first_name", reader)
                1 -> lastName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastName", "last_name", reader)
                2 -> email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)
                3 -> password = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("password", "password", reader)
                4 -> emailOptIn = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("emailOptIn", "email_opt_in", reader)
                5 -> locale = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("locale", "locale", reader)
                6 -> {
                    // Clearing bit 6 turns -1 into -65 (-1 minus 64), the exact value tested after
                    // the loop.
                    password2 = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("password2", "confirmed_password", reader)
                    // confirmed_password was present, so its default value is not needed.
                    mask = -65
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 6 is ever cleared, so this test asks just whether confirmed_password arrived;
        // the required fields are still checked one by one below.
        if (mask == -65) {
            if (firstName == null) throw Util.missingProperty("firstName", "first_name", reader)
            if (lastName == null) throw Util.missingProperty("lastName", "last_name", reader)
            if (email == null) throw Util.missingProperty("email", "email", reader)
            if (password == null) throw Util.missingProperty("password", "password", reader)
            if (emailOptIn == null) throw Util.missingProperty("emailOptIn", "email_opt_in", reader)
            if (locale == null) throw Util.missingProperty("locale", "locale", reader)
            // The cast holds because mask reaches -65 only after password2 received a non-null
            // value.
            return CreateAccountRequestData(firstName, lastName, email, password,
                    emailOptIn, locale, password2 as String)
        }
        // Falls back to the synthetic defaults constructor for the missing confirmed_password.
        val localConstructor: Constructor<CreateAccountRequestData> = this.constructorRef
                ?: CreateAccountRequestData::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, Boolean::class.java,
                        String::class.java, String::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required fields are checked again on this path, after the reflective lookup has already
        // run, so a missing field throws only once the constructor is cached.
        if (firstName == null) throw Util.missingProperty("firstName", "first_name", reader)
        if (lastName == null) throw Util.missingProperty("lastName", "last_name", reader)
        if (email == null) throw Util.missingProperty("email", "email", reader)
        if (password == null) throw Util.missingProperty("password", "password", reader)
        if (emailOptIn == null) throw Util.missingProperty("emailOptIn", "email_opt_in", reader)
        if (locale == null) throw Util.missingProperty("locale", "locale", reader)
        // Example: an object with every key but confirmed_password leaves mask at -1, so password2
        // goes in as null, the set bit 6 tells the constructor to use its default there, and the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(firstName, lastName, email, password,
                emailOptIn, locale, password2, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CreateAccountRequestData?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("email_opt_in")
        booleanAdapter.toJson(writer, value_.emailOptIn)
        writer.name("locale")
        stringAdapter.toJson(writer, value_.locale)
        // confirmed_password is always written, even though fromJson accepts its absence.
        writer.name("confirmed_password")
        stringAdapter.toJson(writer, value_.password2)
        writer.endObject()
    }
}
