/*
 * A key set that any enum or object can expose to seed remote defaults.
 */
package app.remoteconfig

/**
 * A set of remote config keys, each with the default that applies until a fetched value is active.
 */
interface RemoteConfigSource {
    fun defaults(): List<Key>

    interface Key {
        val key: String
        val default: Any
    }
}
