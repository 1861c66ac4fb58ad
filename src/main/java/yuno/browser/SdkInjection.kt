package yuno.browser

import android.content.Context
import app.di5.ServiceRegistry
import app.di5.DependencyModule

// The payments SDK's container (DependencyModule) as the SDK's screens reach it from a context:
// lookups that throw when nothing is registered, lookups that give null, and registrations of one instance.

fun getInjector(context: Context): ServiceRegistry = DependencyModule.getInjector(context)

fun injector(context: Context): ServiceRegistry = getInjector(context)

fun dependencyContainer(context: Context): ServiceRegistry = getInjector(context)

@JvmName("contextDependencyContainer")
fun Context.dependencyContainer(): ServiceRegistry = getInjector(this)

fun getDependencyModule(context: Context): ServiceRegistry = getInjector(context)

fun serviceLocator(context: Context): ServiceRegistry = getInjector(context)

inline fun <reified T> Context.injectCheckoutFeature(): T = getInjector(this).inject()

inline fun <reified T> Context.connectDependency(): T = getInjector(this).inject()

inline fun <reified T> Context.dep(): T = getInjector(this).inject()

inline fun <reified T> Context.findCheckoutFeatureOrNull(): T? = getInjector(this).getOrNull()

inline fun <reified T> Context.connectDependencyOrNull(): T? = getInjector(this).getOrNull()

inline fun <reified T> Context.depOrNull(): T? = getInjector(this).getOrNull()

inline fun <reified T> Context.injectOrNull(): T? = getInjector(this).getOrNull()

inline fun <reified T> Context.injectableOrNull(): T? = getInjector(this).getOrNull()

/** Property delegates: the lookup runs on first read. */
inline fun <reified T> Context.inject(): Lazy<T> = lazy { injectCheckoutFeature<T>() }

inline fun <reified T> Context.injectable(): Lazy<T> = lazy { injectCheckoutFeature<T>() }

inline fun <reified T : Any> Context.factory(instance: T) = getInjector(this).registerSingleton(T::class.java, instance)

fun <T> Context.addObject(type: Class<T>, instance: T) = getInjector(this).registerSingleton(type, instance)

inline fun <reified T> ServiceRegistry.injectOrNull(): T? = this.getOrNull()

inline fun <reified T> ServiceRegistry.resolve(): T = this.inject()

inline fun <reified T : Any> ServiceRegistry.register(instance: T) = this.registerSingleton(T::class.java, instance)
