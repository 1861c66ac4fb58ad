/*
 * Helpers for the payments SDK's dependency container. inject and addObject reach the container
 * through DependencyModule.getInjector for the context. register keys its instance by the reified
 * static type T, not by the instance's runtime class.
 */
package yuno.browser

import android.content.Context
import app.di5.ServiceRegistry
import app.di5.DependencyModule

// The payments SDK's container (DependencyModule) as the SDK's screens reach it from a context:
// a lookup as a property delegate, and registrations of one instance.

/** Property delegate: the lookup runs on first read. */
inline fun <reified T> Context.inject(): Lazy<T> = lazy { DependencyModule.getInjector(this).inject<T>() }

fun <T> Context.addObject(type: Class<T>, instance: T) = DependencyModule.getInjector(this).registerSingleton(type, instance)

inline fun <reified T : Any> ServiceRegistry.register(instance: T) = this.registerSingleton(T::class.java, instance)
