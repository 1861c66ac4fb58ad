/*
 * Converts GoogleAuthRequestData to and from a JSON object with Moshi, using a string adapter for
 * id_token and a boxed Boolean adapter for email_opt_in. fromJson records in mask0 whether
 * email_opt_in appeared. It then calls either the primary constructor or the reflective defaults
 * constructor cached in constructorRef.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class GoogleAuthRequestDataJsonAdapter(
                moshi: Moshi
        ) : JsonAdapter<GoogleAuthRequestData>() {
                /**
                 * Indexes 0 and 1 from selectName correspond to the when branches in fromJson, so
                 * this order must stay in step with them.
                 */
                private val options: JsonReader.Options = JsonReader.Options.of("id_token",
        "email_opt_in")

                private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "idToken")

                /**
                 * javaObjectType requests the boxed Boolean, so the property can hold null, which
                 * is also its declared default.
                 */
                private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "emailOptIn")

                @Volatile
                private var constructorRef: Constructor<GoogleAuthRequestData>? = null

        /**
         * Throws on a null value; wrap this adapter in nullSafe() to write nulls.
         */
        override fun toJson(writer: JsonWriter, value: GoogleAuthRequestData?) {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
                    writer.beginObject()
                    writer.name("id_token")
                    stringAdapter.toJson(writer, value.idToken)

                    writer.name("email_opt_in")
                    nullableBooleanAdapter.toJson(writer, value.emailOptIn)

                    writer.endObject()
                }

        override fun toString(): String = "GeneratedJsonAdapter(GoogleAuthRequestData)"

        override fun fromJson(reader: JsonReader): GoogleAuthRequestData {

                var idToken_: String? = null
                var emailOptIn_: Boolean? = null
                // A cleared bit marks a parameter with a default value that was read from the JSON.
                var mask0 = -1
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.selectName(options)) {
                      // id_token is required: an explicit null throws here, and an absent key
                      // throws after endObject.
                      0 -> idToken_ = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("idToken", "id_token", reader)
                      1 -> {
                        emailOptIn_ = nullableBooleanAdapter.fromJson(reader)
                        // emailOptIn is parameter 1, so this clears bit 1, even when the JSON
                        // value is null.
                        mask0 = mask0 and 0xfffffffd.toInt()
                      }
                      -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // Skips the unknown key's value, nested content included, so the loop
                        // resumes at the next name.
                        reader.skipValue()
                      }
                    }
                  }
                reader.endObject()
                // Example: {"id_token":"a","email_opt_in":false} sets mask0 to 0xfffffffd and
                // takes this branch, while {"id_token":"a"} keeps mask0 at -1 and goes to the
                // reflective path.
                if (mask0 == 0xfffffffd.toInt()) {
                    return GoogleAuthRequestData(
                            idToken = idToken_ ?: throw Util.missingProperty("idToken", "id_token", reader),
                            emailOptIn = emailOptIn_
                    )
                } else {
                    // Missing defaulted parameters go through the synthetic defaults constructor.
                    val localConstructor: Constructor<GoogleAuthRequestData> = this.constructorRef
                            ?: GoogleAuthRequestData::class.java.getDeclaredConstructor(
                                    String::class.java,
                                    Boolean::class.javaObjectType,
                                    Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER
                            ).also { this.constructorRef = it }
                    // Bit 1, still set, tells the defaults constructor to ignore the passed
                    // emailOptIn_ and use the declared default, which is null, so both paths leave
                    // emailOptIn null when the key is absent. The constructor is found once by its
                    // String, Boolean, Int and marker parameters.
                    return localConstructor.newInstance(
                            idToken_ ?: throw Util.missingProperty("idToken", "id_token", reader),
                            emailOptIn_,
                            mask0,
                            null
                    )
                }
            }
    }
