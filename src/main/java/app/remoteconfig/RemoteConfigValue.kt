/*
 * A RemoteConfigKey whose value getter reads its key through the manager getter that matches the
 * requested KClass and returns it as Any. Each read goes to the manager again, so it reflects the
 * latest activated value. Callers must cast the result themselves.
 */
package app.remoteconfig

import kotlin.reflect.KClass
import kotlin.reflect.cast

/**
 * Class that represents a remote config key to get.
 */
internal class RemoteConfigValue(
    name: String,
    internalConfig: RemoteConfigManager,
    private val clazz: KClass<*>,
) : RemoteConfigKey(name, internalConfig) {
    val value: Any
        get() =
            when (clazz) {
                Boolean::class -> clazz.cast(internalFirely.getBoolean(name))
                String::class -> clazz.cast(internalFirely.getString(name))
                Double::class -> clazz.cast(internalFirely.getDouble(name))
                Long::class -> clazz.cast(internalFirely.getLong(name))
                // Int has no direct getter, so the string is parsed; text such as "1.5" makes
                // toInt throw NumberFormatException.
                Int::class -> clazz.cast(internalFirely.getString(name).toInt())
                else -> throw ClassCastException("Unsupported")
            }
}
