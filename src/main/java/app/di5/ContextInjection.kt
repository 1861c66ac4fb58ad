package app.di5

import android.content.Context

/** The payment SDK's registry (DependencyModule's), reached from any context. */
fun Context.getInjector(): ServiceRegistry = DependencyModule.getInjector(this)

/** The registered T, or null when nothing is registered under its name. */
inline fun <reified T> Context.getService(): T? = getInjector().getOrNull<T>()
