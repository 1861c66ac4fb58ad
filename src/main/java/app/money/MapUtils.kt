/*
 * Map helpers that return new maps and leave their inputs unchanged.
 */
package app.money

/**
 * Keeps the receiver's entries whose key is missing from map or whose value differs; for example
 * {a=1,b=2}.diff({a=1,b=3,c=4}) gives {b=2}. A null value counts as matching a missing key.
 */
fun <K, V> Map<K, V>.diff(map: Map<K, V>): Map<K, V> {
    return buildMap {
        for (entry in this@diff) {
            if (map[entry.key] != entry.value) {
                this[entry.key] = entry.value
            }
        }
    }
}

fun Map<String, Any?>.withoutNullValues(): Map<String, Any> {
    return buildMap {
        for ((key, value) in this@withoutNullValues) {
            if (value != null) {
                this[key] = value
            }
        }
    }
}

/** The map helpers for callers that pass the maps as arguments. */
object MapUtils {
    fun <K, V> diff(map: Map<K, V>, other: Map<K, V>): Map<K, V> = map.diff(other)

    fun <K, V : Any> filterNotNullValues(map: Map<K, V?>): Map<K, V> = buildMap {
        for ((key, value) in map) if (value != null) this[key] = value
    }
}
