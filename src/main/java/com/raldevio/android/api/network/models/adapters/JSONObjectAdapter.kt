/*
 * Moshi adapter between JSON and org.json JSONObject.
 */
package com.raldevio.android.api.network.models.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

object JSONObjectAdapter {
    @FromJson
    @Throws(JSONException::class)
    fun fromJson(reader: JsonReader): JSONObject? {
        // Arrays, strings or numbers are not maps, so they fall through to an empty JSONObject.
        // The same happens when the JSONObject constructor throws.
        val map = reader.readJsonValue() as? Map<*, *>
        return map?.let {
            try {
                JSONObject(it)
            } catch (e: JSONException) {
                null
            }
        }
            //The JSON is somehow not a JSON Object but an array
            ?: JSONObject()
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: JSONObject?) {
        // The object's text is written as raw JSON, not as a quoted string. For a null value,
        // toString yields "null", so a JSON null is written.
        writer.value(Buffer().writeUtf8(value.toString()))
    }
}
