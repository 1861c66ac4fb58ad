/*
 * Converts AdditionalBoardingRequirementsResponse to and from a JSON object with one optional
 * external_links array of strings. fromJson records in mask0 whether the key was read. If it was,
 * fromJson calls the ordinary constructor. Otherwise it calls the default-argument constructor,
 * found by reflection and cached in constructorRef. toJson writes the single key through the list
 * adapter.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AdditionalBoardingRequirementsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AdditionalBoardingRequirementsResponse>() {
    private val options = JsonReader.Options.of("external_links")
    /**
     * The parameterized List<String> type makes Moshi supply a list adapter that reads each
     * element as a string.
     */
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "externalLinks")
    @Volatile
    private var constructorRef: Constructor<AdditionalBoardingRequirementsResponse>? = null
    override fun toString(): String = "GeneratedJsonAdapter(AdditionalBoardingRequirementsResponse)"
    override fun fromJson(reader: JsonReader): AdditionalBoardingRequirementsResponse {
        var externalLinks: List<String>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null array still clears bit 0. It therefore yields null through the
                // plain constructor, the same result the default gives for a missing key.
                0 -> {
                    externalLinks = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
            }
        }
        reader.endObject()
        // All parameters were present, so the primary constructor can be used without defaults
        if (mask0 == 0xfffffffe.toInt()) {
            return AdditionalBoardingRequirementsResponse(
                    externalLinks
            )
        } else {
            // The lookup happens on the first use of this branch. Two threads may both look it up,
            // and the volatile write makes whichever result is stored visible to other threads.
            val localConstructor: Constructor<AdditionalBoardingRequirementsResponse> = this.constructorRef
                    ?: AdditionalBoardingRequirementsResponse::class.java.getDeclaredConstructor(
                            List::class.java,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // A mask0 of -1 has bit 0 set, which asks the constructor to use the default for
            // externalLinks. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    externalLinks,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdditionalBoardingRequirementsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("external_links")
        nullableListOfStringAdapter.toJson(writer, value.externalLinks)
        writer.endObject()
    }
}
