/*
 * Converts kotlinx.serialization JSON trees to org.json objects and parses a JSON string into a
 * JsonObject. Each entry point reads values from the key holders and passes them, with fixed
 * constants, to dispatch, which computes a selector and routes to serializeMapEntry, decodeMap or
 * serializeList. The entry point casts the result to the type it returns. Conversion is recursive:
 * nested objects and arrays go back through toJSONObject or toJSONArray, and so through dispatch
 * again. currentElapsedTime keeps an uptime cache in the two mutable fields, which have no
 * synchronization.
 */
package atd.json

import android.os.SystemClock
import atd.gate.GateKeys
import atd.route.RouteChecks
import atd.route.RouteKeys
import atd.salt.SaltKeys
import atd.seed.SeedKeys
import atd.select.SelectKeys
import atd.stamp.StampKeys
import atd.tick.TickKeys
import atd.token.TokenKeys
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonObject
import om.J_2
import om.c_2
import kotlinx.serialization.json.JsonArray
import om.m_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

public object JsonSerializer {
    /**
     * Last SystemClock.elapsedRealtime reading, truncated to Int, which is returned between
     * refreshes.
     */
    @JvmField
    public var elapsedTime: Int = 0

    /**
     * Counts calls to currentElapsedTime; its value before the increment decides whether to
     * refresh.
     */
    @JvmField
    public var referenceCounter: Int = 0

    // Picks the converter from a selector mixed out of the key arguments.
    @kotlin.jvm.JvmStatic
    public fun dispatch(
        route: Int,
        base: Int,
        flags: Int,
        salt: Int,
        args: Array<Any?>,
        stamp: Int,
        bias: Int
    ): Any? {
        val inverted = salt.inv()
        val mixed = (inverted or flags).inv() or base
        val merged = flags or base or inverted
        val seed = base + salt + bias + 1159740906 * stamp + -617157175 * route
        val square = seed * seed
        val first = base * -824977050 + 1921657099 + salt * -824977050 + mixed * -923 + merged * -923 +
            inverted * 923 + bias * -824977973 + stamp * -135083378 + route * 1125239651 + square * 298844160
        val selector = base * 934236018 - 2089811968 + 934236018 * salt + mixed * -953110385 +
            -953110385 * merged + 953110385 * inverted + -18874368 * bias + 1488977920 * stamp +
            2111832064 * route + 2070937600 * square + first * first * 2098200576
        // Only selectors 1 and 2 pick the object or string paths; every other value falls through
        // to the list conversion.
        return when (selector) {
            1 -> serializeMapEntry(args)
            2 -> decodeMap(args)
            else -> serializeList(args)
        }
    }

    @Throws(JSONException::class)
    private fun toJSONArray(array: JsonArray): JSONArray {
        val seedKey = SeedKeys.Instance.key()
        val saltKey = SaltKeys.Instance.key()
        val tickKey = TickKeys.Instance.key()
        // Arguments map by position: the seed key goes in as flags, the tick key as stamp and the
        // salt key as bias.
        return dispatch(
            RouteKeys.Instance.key(), -216554080, seedKey, 216554080, arrayOf<Any?>(array), tickKey, saltKey
        ) as JSONArray
    }

    // Refreshes the cached uptime once every 7543500 calls.
    @kotlin.jvm.JvmStatic
    public fun currentElapsedTime(): Int {
        val counter = referenceCounter
        referenceCounter = counter + 1
        // Counter 0 refreshes, counters 1 through 7543499 return the cache, and counter 7543500
        // refreshes again.
        if (counter % 7543500 != 0) {
            return elapsedTime
        }
        // Truncation to Int wraps once uptime passes 2^31 ms, about 24.8 days.
        elapsedTime = SystemClock.elapsedRealtime().toInt()
        return elapsedTime
    }

    private fun serializeMapEntry(args: Array<Any?>): Any {
        val map: Map<*, *> = args[0] as JsonObject
        val obj = JSONObject()
        // mapValues is used only so each entry gets put; the map it returns is discarded, and each
        // key must be a String or the cast throws.
        map.mapValues { (key, value) ->
            val converted: Any? = when (value) {
                is J_2 -> m_2.f(value) ?: value.b()
                is JsonObject -> toJSONObject(value)
                is JsonArray -> toJSONArray(value)
                else -> null
            }
            // Values of unmatched types convert to null, and JSONObject.put with null removes the
            // key, so such entries are left out.
            obj.put(key as String, converted)
        }
        return obj
    }

    private fun decodeMap(args: Array<Any?>): Any {
        // args[0] must be a String, or the cast throws ClassCastException.
        val json = args[0] as String
        val format = c_2.d
        format.a()
        // Passing JsonObject's serializer to b makes the decoded value a JsonObject.
        return format.b(JsonObject.Companion.serializer(), json)
    }

    private fun serializeList(args: Array<Any?>): Any {
        var jsonArray = JSONArray()
        for (element in args[0] as JsonArray) {
            val converted: Any? = when (element) {
                is J_2 -> m_2.f(element) ?: element.b()
                is JsonObject -> {
                    val nested = toJSONObject(element)
                    RouteKeys.Instance.key()
                    RouteChecks.Instance.key()
                    nested
                }
                is JsonArray -> toJSONArray(element)
                else -> null
            }
            // Unlike the object path, a null from an unmatched type is appended, so element
            // positions are kept.
            jsonArray = jsonArray.put(converted)
        }
        return jsonArray
    }

    @kotlin.jvm.JvmStatic
    @Throws(SerializationException::class, IllegalArgumentException::class)
    public fun parseJsonObject(jsonStr: String): JsonObject {
        val seedKey = SeedKeys.Instance.key()
        val firstTick = TickKeys.Instance.key()
        val secondTick = TickKeys.Instance.key()
        // Both tick values come from TickKeys: the second goes in as stamp and the first as bias.
        return dispatch(
            GateKeys.Instance.key(), 1128757031, seedKey, -1128757029, arrayOf<Any?>(jsonStr), secondTick, firstTick
        ) as JsonObject
    }

    @kotlin.jvm.JvmStatic
    @Throws(JSONException::class)
    public fun toJSONObject(obj: JsonObject): JSONObject {
        val tokenKey = TokenKeys.Instance.key()
        val stampKey = StampKeys.Instance.key()
        val saltKey = SaltKeys.Instance.key()
        // The token key goes in as flags, the salt key as stamp and the stamp key as bias.
        return dispatch(
            SelectKeys.key(), -2002257112, tokenKey, 2002257113, arrayOf<Any?>(obj), saltKey, stampKey
        ) as JSONObject
    }
}
