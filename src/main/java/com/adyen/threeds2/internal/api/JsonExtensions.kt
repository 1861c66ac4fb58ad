/*
 * Converts kotlinx.serialization JSON trees into org.json objects and arrays by recursing through
 * nested objects and arrays, and parses a string into a JsonObject. Primitives become a Boolean
 * when their content reads as one, otherwise their string content.
 */
package com.adyen.threeds2.internal.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Allows to convert ([JsonObject]) into [org.json.JSONObject]
 */
internal fun JsonObject.toJSONObject(): JSONObject {
    val jsonObject = JSONObject()
    this.mapValues { (key, value) ->
        jsonObject.put(
            key,
            when {
                value is JsonPrimitive -> {
                    // Content "true" or "false" yields a Boolean; anything else, such as the
                    // number 42, is put as the string "42", and JsonNull as "null".
                    value.booleanOrNull ?: value.content
                }
                value is JsonObject -> value.toJSONObject()
                value is JsonArray -> value.toJSONArray()
                else -> null
            }
        )
    }
    return jsonObject
}

private fun JsonArray.toJSONArray(): JSONArray = convertArray(this) as JSONArray

/**
 * Only the first vararg array is read; the result is always a JSONArray, which toJSONArray casts
 * back.
 */
private fun convertArray(vararg arrayElementArg: JsonArray): Any {
    val arrayElement: JsonArray = arrayElementArg[0]
    var jsonArray = JSONArray()
    for (jsonElement in arrayElement) {
        val toAdd = if (jsonElement is JsonPrimitive) {
            val content = jsonElement as JsonPrimitive
            content.booleanOrNull ?: content.content
        } else if (jsonElement is JsonObject) {
            jsonElement.toJSONObject()
        } else (jsonElement as? JsonArray)?.toJSONArray()
        jsonArray = jsonArray.put(toAdd)
    }
    return jsonArray
}

/**
 * Allows to convert a json format [String] to [JsonObject] instance
 *
 * @throws kotlinx.serialization.SerializationException if provided JSON is invalid.
 */
fun String.decodeToJsonObject(): JsonObject = Json.decodeFromString(this)
