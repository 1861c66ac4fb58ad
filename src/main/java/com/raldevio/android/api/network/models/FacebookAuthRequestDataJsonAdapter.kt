/*
 * Converts FacebookAuthRequestData to and from JSON objects keyed fb_token and email_opt_in,
 * passing each value to a String or nullable Boolean adapter from the supplied Moshi. Reading
 * tracks in a bit mask whether email_opt_in appeared, then uses either the plain constructor or
 * the default-argument constructor, which is found once and cached.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

@Suppress("unused", "ClassName")
public class FacebookAuthRequestDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FacebookAuthRequestData>() {
    /**
     * The index order here drives the when branches in fromJson: 0 is fb_token, 1 is email_opt_in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fb_token", "email_opt_in")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "facebookToken")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "emailOptIn")

    override fun fromJson(reader: JsonReader): FacebookAuthRequestData {
        var facebookToken: String? = null
        var emailOptIn: Boolean? = null
        // Each set bit marks a parameter that takes its default; bit 1 belongs to emailOptIn.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for fb_token fails at once, even though the local stays nullable
                    // until the end.
                    facebookToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facebookToken",
                            "fb_token", reader)
                }
                1 -> {
                    emailOptIn = nullableBooleanAdapter.fromJson(reader)
                    // Clearing bit 1 (-1 and -3 gives -3) records that email_opt_in was present,
                    // even when its value was null.
                    mask0 = mask0 and -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means every defaulted parameter was supplied; if email_opt_in is absent the
        // mask stays -1 and the default path runs.
        return if (mask0 == -3) {
            FacebookAuthRequestData(
                    facebookToken = facebookToken ?: throw Util.missingProperty("facebookToken", "fb_token",
                            reader),
                    emailOptIn = emailOptIn
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructorRef = this.constructorRef ?:
                    FacebookAuthRequestData::class.java.getDeclaredConstructor(String::class.java,
                            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask and trailing null tell Kotlin's default-argument constructor which
            // parameters take their declared defaults.
            constructorRef.newInstance(
                    facebookToken ?: throw Util.missingProperty("facebookToken", "fb_token", reader),
                    emailOptIn,
                    mask0,
                    null
            )
        }
    }

    /**
     * Volatile so a constructor cached by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<FacebookAuthRequestData>? = null

    override fun toJson(writer: JsonWriter, value_: FacebookAuthRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fb_token")
        stringAdapter.toJson(writer, value_.facebookToken)
        writer.name("email_opt_in")
        nullableBooleanAdapter.toJson(writer, value_.emailOptIn)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("FacebookAuthRequestData")
        append(')')
    }

}
