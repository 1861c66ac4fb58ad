/*
 * Turns a string into the enum constant whose name matches it, or returns the given default when
 * none does.
 */
package com.raldevio.android.core.extensions

import kotlin.jvm.java
import kotlin.reflect.KClass

fun <T : Enum<T>> KClass<T>.parseValue(value: String, defaultValue: T): T {
    // Hyphens become underscores and letters are uppercased, so "one-way" matches a constant named
    // ONE_WAY.
    val formattedValue = value.replace("-", "_").uppercase()

    return java.enumConstants?.find { e ->
        return@find e.name == formattedValue
    } ?: defaultValue
}
