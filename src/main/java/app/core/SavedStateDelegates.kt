/*
 * Delegates a property to a SavedStateHandle key. The first read loads the value from the handle
 * once. Each write updates the cache and stores the value back under the same key. getValue and
 * setValue let a ValueHolder back a "by" property.
 */
package app.core

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KProperty

operator fun <T> ValueHolder<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

fun <T : Any?> savedStateProperty(savedStateHandle: SavedStateHandle, key: String): ValueHolder<T?> =
    SynchronizedLazyDelegate<T?>(
        initializer = { savedStateHandle.get<T>(key) },
        onValueChanged = { newValue -> savedStateHandle.set(key, newValue) }
    )

/**
 * The default applies only when the handle holds nothing or null at first read; it is not written
 * to the handle until a set.
 */
fun <T : Any?> savedStatePropertyWithDefault(savedStateHandle: SavedStateHandle, key: String, default: T): ValueHolder<T> =
    SynchronizedLazyDelegate<T>(
        initializer = { savedStateHandle.get<T>(key) ?: default },
        onValueChanged = { newValue -> savedStateHandle.set(key, newValue) }
    )

operator fun <T> ValueHolder<T>.setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
    value = newValue
}

/**
 * JvmName keeps these extension overloads from clashing on the JVM with the top-level functions of
 * the same name and parameters.
 */
@JvmName("savedStatePropertyWithDefaultOn")
fun <T : Any?> SavedStateHandle.savedStatePropertyWithDefault(key: String, defaultValue: T): ValueHolder<T> =
    savedStatePropertyWithDefault(this, key, defaultValue)

@JvmName("savedStatePropertyOn")
fun <T : Any?> SavedStateHandle.savedStateProperty(key: String): ValueHolder<T?> = savedStateProperty(this, key)
