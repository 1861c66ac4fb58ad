/*
 * All three helpers go through DependencyModule.getInjector with the given context; reified T lets
 * callers name the type without passing a class.
 */
package app.di

import android.content.Context
import app.di5.ServiceRegistry
import app.di5.DependencyModule

// The payments SDK's container (DependencyModule) from a context: lookups that throw when nothing is
// registered, and lookups that give null.

fun injector(context: Context): ServiceRegistry = DependencyModule.getInjector(context)

inline fun <reified T> inject(context: Context): T = injector(context).inject()

/** The payments SDK's registered object of type T, or null when none is registered. */
inline fun <reified T> injectOrNull(context: Context): T? = injector(context).getOrNull<T>()
