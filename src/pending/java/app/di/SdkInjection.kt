package app.di

import android.content.Context
import app.di5.DependencyContainer
import app.di5.DependencyModule

// The payments SDK's container (DependencyModule) from a context: lookups that throw when nothing is
// registered, and lookups that give null.

fun injector(context: Context): DependencyContainer = DependencyModule.getInjector(context)

fun dependencyContainer(context: Context): DependencyContainer = injector(context)

fun serviceRegistry(context: Context): DependencyContainer = injector(context)

fun getServiceLocator(context: Context): DependencyContainer = injector(context)

inline fun <reified T> inject(context: Context): T = injector(context).inject()

/** The payments SDK's registered object of type T, or null when none is registered. */
inline fun <reified T> injectOrNull(context: Context): T? = injector(context).getOrNull<T>()

inline fun <reified T> Context.injected(): T = inject(this)

inline fun <reified T> Context.injectedOrNull(): T? = injectOrNull(this)

inline fun <reified T> DependencyContainer.resolve(): T = this.inject()
