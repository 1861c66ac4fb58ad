package app.di5

/**
 * The payment SDK's service locator. Keys are Java class names; a lookup takes a held instance
 * first, then a creator (run once, its result kept), then a factory (run on every lookup).
 */
class DependencyContainer {
    val instances = HashMap<String, Any?>()
    val creators = HashMap<String, () -> Any?>()
    val factories = HashMap<String, () -> Any?>()

    fun find(key: String): Any? = when {
        instances.containsKey(key) -> instances[key]
        creators.containsKey(key) -> creators.getValue(key)().also { instances[key] = it }
        factories.containsKey(key) -> factories.getValue(key)()
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> inject(type: Class<T>): T = find(type.name) as T ?: throw Exception("Object not injected ${type.canonicalName}")

    inline fun <reified T> inject(): T = inject(T::class.java)

    inline fun <reified T> get(): T = inject(T::class.java)

    inline fun <reified T> getOrNull(): T? = find(T::class.java.name) as? T

    inline fun <reified T> register(noinline factory: () -> T) {
        factories[T::class.java.name] = factory
    }

    fun <T> registerFactory(type: Class<T>, factory: () -> T) {
        factories[type.name] = factory
    }

    fun <T> registerCreator(type: Class<T>, creator: () -> T) {
        creators[type.name] = creator
    }

    fun <T> registerSingleton(type: Class<T>, instance: T) {
        instances[type.name] = instance
    }
}
