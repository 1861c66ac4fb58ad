/*
 * Each helper fetches the container from DependencyModule on every call, and reified T supplies
 * the requested type from the call site.
 */
package injection

import android.content.Context
import app.di5.ServiceRegistry
import app.di5.DependencyModule

// The payments SDK's container (DependencyModule) from a context: lookups and registrations of one instance.

fun Context.getInjector(): ServiceRegistry = DependencyModule.getInjector(this)

inline fun <reified T> resolve(container: ServiceRegistry): T = container.inject()

inline fun <reified T> Context.inject(): T = getInjector().inject()

inline fun <reified T> Context.injectOrNull(): T? = getInjector().getOrNull()

/**
 * The instance is registered under T's class, which is the static type at the call site and may
 * differ from the instance's runtime class.
 */
inline fun <reified T : Any> Context.provideInstance(instance: T) = getInjector().registerSingleton(T::class.java, instance)
