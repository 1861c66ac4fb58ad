/*
 * Converts ActionResultsRequestData to and from a JSON object that holds one optional details key.
 * While reading, a bit mask records whether details appeared. If it did, the object is built with
 * the plain constructor. If it did not, the reflective default-argument constructor is used so the
 * Kotlin default applies. That constructor is looked up once and kept in constructorRef for later
 * calls.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import org.json.JSONObject
import java.lang.reflect.Constructor

class ActionResultsRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<ActionResultsRequestData>() {
    private val options = JsonReader.Options.of("details")
    private val nullableJSONObjectAdapter = moshi.adapter<JSONObject?>(JSONObject::class.java, emptySet(), "details")
    @Volatile
    private var constructorRef: Constructor<ActionResultsRequestData>? = null
    override fun toString(): String = "GeneratedJsonAdapter(ActionResultsRequestData)"
    override fun fromJson(reader: JsonReader): ActionResultsRequestData {
        var details: JSONObject? = null
        // Every bit starts set, which means use the default. Clearing bit 0 marks details as read,
        // even when its JSON value was null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    details = nullableJSONObjectAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
            }
        }
        reader.endObject()
        // All parameters were present, so the primary constructor can be used without defaults
        if (mask0 == 0xfffffffe.toInt()) {
            // Example: reading details turns -1 (0xffffffff) into -2 (0xfffffffe), which this
            // branch handles. Without the key, mask0 stays -1 and the else branch runs.
            return ActionResultsRequestData(
                    details
            )
        } else {
            // The constructor Kotlin provides for default arguments takes the field, the mask and
            // a marker. A bit 0 that is still set tells it to use the declared default of null.
            val localConstructor: Constructor<ActionResultsRequestData> = this.constructorRef
                    ?: ActionResultsRequestData::class.java.getDeclaredConstructor(
                            JSONObject::class.java,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; it carries no data.
            return localConstructor.newInstance(
                    details,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ActionResultsRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("details")
        nullableJSONObjectAdapter.toJson(writer, value.details)
        writer.endObject()
    }
}
