/*
 * Maps Java class names to objects through three tables: held instances, creators whose first
 * result is kept, and factories that run on every lookup. find checks these tables in that order,
 * and inject, get and getOrNull cast whatever it returns. add, register and the register* methods
 * fill the tables. registerServices in the companion fills the injector returned by
 * DependencyModule.getInjector(context) with lambdas that build Retrofit services, data sources
 * and repositories. Those lambdas do nothing when registered; each resolves its dependencies only
 * when looked up, in the same instance, creator, factory order, so every key a lambda needs must
 * be registered before its first lookup.
 */
package app.di5

import android.content.Context
import checkout.settings.CheckoutSettingsRepository
import checkout.settings.SettingsServices
import com.valrenix.data.api.enrollmentdata.EnrollmentDataServices
import com.valrenix.data.api.enrollmentdata.EnrollmentDataServicesImpl
import datasource.CacheDataSource
import app.datasource.EnrollmentDataSource
import app.datasource.SettingsRemoteDataSource
import country.CountryRepository
import repository.GlobalDataRepository
import repository.FlowType as LinkUrlsRepository
import repository.ParamsRepositoryFraud
import repositories.ParamsRepositoryPayment
import repository.ParamsSdkSettingsRepository as SdkSettingsRepository
import repository.PaymentMethodsRepositoryConfig
import repository.HandlerConfig as UserDocumentRepository
import payment.threeds.CompleteThreeDsRepository
import payment.threeds.CompleteThreeDsRemoteSource as ThreeDSecureRemoteDataSource
import payment.threeds.ThreeDsApi as ThreeDSecureSetupServices
import app.session3.CheckoutSessionRepositoryImpl
import app.repository.EnrollmentDataRepository
import app.repository.SettingsRepository
import app.repository.EnrollmentRepository
import app.repository.SettingsRepositoryImpl
import retrofit2.Retrofit

/**
 * The payment SDK's service locator. Keys are Java class names; a lookup takes a held instance
 * first, then a creator (run once, its result kept), then a factory (run on every lookup).
 */
class ServiceRegistry {
    /**
     * Results keyed by Class.name. Presence is decided by containsKey rather than a null check, so
     * a stored null still counts as a hit and find returns null for it. This field must stay
     * public because the public inline add writes it.
     */
    val instances = HashMap<String, Any?>()
    /**
     * A creator runs at most once per key through find or the inline resolution in
     * registerServices. Its result, null included, is copied into instances, and instances is
     * checked first on every later lookup.
     */
    val creators = HashMap<String, () -> Any?>()
    /**
     * Factories are never cached: two lookups of a factory-only key make two separate calls, e.g.
     * two retrofit.create proxies for SettingsServices. This field must stay public because the
     * public inline register writes it.
     */
    val factories = HashMap<String, () -> Any?>()

    /**
     * Returns the first match in the order instance, creator, factory, so an instance held for a
     * key hides any creator or factory under the same key. Returns null when none of the three
     * tables has the key.
     */
    fun find(key: String): Any? = when {
        instances.containsKey(key) -> instances[key]
        // also stores the creator's result before returning it, so a second find for this key
        // takes the instances branch and the creator is not called again.
        creators.containsKey(key) -> creators.getValue(key)().also { instances[key] = it }
        // No caching on this branch: each find calls the factory again and returns whatever new
        // object it builds.
        factories.containsKey(key) -> factories.getValue(key)()
        else -> null
    }

    /**
     * Throws when find yields null, whether the key is missing or a held instance is null. The
     * message uses canonicalName while the lookup uses name, so a nested class appears with a dot
     * in the message but is keyed with a dollar sign.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> inject(type: Class<T>): T = find(type.name) as T ?: throw Exception("Object not injected ${type.canonicalName}")

    /**
     * Reified shorthand: T's class is passed to inject, so inject<Foo>() and
     * inject(Foo::class.java) hit the same key and throw the same way.
     */
    inline fun <reified T> inject(): T = inject(T::class.java)

    /**
     * Gives the same result as inject<T>(), including the exception on a missing or null entry.
     */
    inline fun <reified T> get(): T = inject(T::class.java)

    /**
     * Never throws for a missing key: as? gives null both when nothing is found and when the found
     * object is not a T. A creator under the key still runs here, and its result is kept.
     */
    inline fun <reified T> getOrNull(): T? = find(T::class.java.name) as? T

    /** Keeps [type] as the instance for T, replacing an earlier one. */
    inline fun <reified T> add(type: T) {
        // The key comes from the static type argument, not the runtime class.
        // add<SettingsRepository>(impl) stores under SettingsRepository's name. add(impl), with
        // impl inferred as SettingsRepositoryImpl, would store under the Impl name, and a lookup
        // for SettingsRepository would not find it.
        instances[T::class.java.name] = type
    }

    /**
     * noinline is needed because the lambda is stored in the map rather than called inside this
     * inline body. Registering a factory does not remove an instance or creator for the same key,
     * and those still win in find.
     */
    inline fun <reified T> register(noinline factory: () -> T) {
        factories[T::class.java.name] = factory
    }

    /**
     * Class-based form of register for callers without a reified type. It overwrites an earlier
     * factory for the same name.
     */
    fun <T> registerFactory(type: Class<T>, factory: () -> T) {
        factories[type.name] = factory
    }

    /**
     * The creator is not called here, only on the first lookup. Replacing it after that lookup has
     * no effect, because its result already sits in instances and instances is checked first.
     */
    fun <T> registerCreator(type: Class<T>, creator: () -> T) {
        creators[type.name] = creator
    }

    /**
     * Puts the instance straight into instances, so it overrides any creator or factory for the
     * key from the next lookup on.
     */
    fun <T> registerSingleton(type: Class<T>, instance: T) {
        instances[type.name] = instance
    }

    companion object {
        // Dependencies are looked up in cached instances first, then creators (cached on first use), then factories.
        fun registerServices(context: Context, retrofit: Retrofit) {
            // Each block fetches the injector and writes one key. The lambdas call
            // DependencyModule.getInjector(context) again when they run, so their lookups go
            // through whatever injector that call returns at lookup time, not one captured here.
            DependencyModule.getInjector(context).apply {
                val depClass0: Class<*> = SettingsServices::class.java
                // SettingsServices is a Retrofit interface. As a factory, each lookup calls
                // retrofit.create again and returns a new proxy over the Retrofit instance passed
                // to registerServices.
                factories[depClass0.name] = {
                    val clazz0: Class<*> = SettingsServices::class.java
                    retrofit.create(clazz0)
                }
            }
            DependencyModule.getInjector(context).apply {
                val depClass0: Class<*> = SettingsRemoteDataSource::class.java
                // A SettingsRemoteDataSource lookup yields a CheckoutSettingsRepository built on a
                // freshly resolved SettingsServices. Both are factories, so each lookup creates a
                // new pair.
                factories[depClass0.name] = {
                    val clazz0: Class<*> = SettingsServices::class.java
                    val depObj0: SettingsServices = with(DependencyModule.getInjector(context)) {
                        // Inline copy of find's order, with a cast: a held instance first, then a
                        // creator whose result is stored, then a factory, else an exception naming
                        // the missing type. The same pattern repeats for every dependency resolved
                        // below.
                        if (instances.containsKey(clazz0.name)) {
                            instances[clazz0.name] as SettingsServices
                        } else if (creators.containsKey(clazz0.name)) {
                            val creatorObj0 = creators[clazz0.name]?:throw Exception("Creator not found for ${clazz0.name}")
                            val obj0 = creatorObj0.invoke()
                            // Storing the creator's result mirrors find, so later lookups of this
                            // key, whether from these lambdas or from find, get the same object.
                            instances[clazz0.name] = obj0
                            obj0 as SettingsServices
                        } else if (factories.containsKey(clazz0.name)) {
                            val factory0 = factories[clazz0.name]?:throw Exception("Factory not found for ${clazz0.name}")
                            // The factory result is cast and used directly, never stored, so the
                            // SettingsServices factory runs once for every
                            // SettingsRemoteDataSource built.
                            factory0.invoke() as SettingsServices
                        } else {
                            throw Exception("Object not injected ${SettingsServices::class.java.canonicalName}")
                        }
                    }
                    CheckoutSettingsRepository(depObj0)
                }
            }
            DependencyModule.getInjector(context).apply {
                val depClass0: Class<*> = CacheDataSource::class.java
                // Registered as a creator, so the CheckoutSessionRepositoryImpl built here is made
                // on the first CacheDataSource lookup and shared by all later ones. Each
                // SettingsRepository lookup therefore gets the same one. Its eight dependencies
                // are resolved one after another before the constructor runs, and a throw in any
                // of them leaves nothing stored, so the next lookup tries again.
                creators[depClass0.name] = {
                    val clazz0: Class<*> = LinkUrlsRepository::class.java
                    val depObj0: LinkUrlsRepository = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz0.name)) {
                            instances[clazz0.name] as LinkUrlsRepository
                        } else if (creators.containsKey(clazz0.name)) {
                            val creatorObj0 = creators[clazz0.name]?:throw Exception("Creator not found for ${clazz0.name}")
                            val obj0 = creatorObj0.invoke()
                            // A nested creator also caches: if LinkUrlsRepository is
                            // creator-backed, the object built while resolving CacheDataSource is
                            // the one every later lookup of LinkUrlsRepository sees.
                            instances[clazz0.name] = obj0
                            obj0 as LinkUrlsRepository
                        } else if (factories.containsKey(clazz0.name)) {
                            val factory0 = factories[clazz0.name]?:throw Exception("Factory not found for ${clazz0.name}")
                            factory0.invoke() as LinkUrlsRepository
                        } else {
                            throw Exception("Object not injected ${LinkUrlsRepository::class.java.canonicalName}")
                        }
                    }
                    val clazz1: Class<*> = CountryRepository::class.java
                    val depObj1: CountryRepository = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz1.name)) {
                            instances[clazz1.name] as CountryRepository
                        } else if (creators.containsKey(clazz1.name)) {
                            val creatorObj1 = creators[clazz1.name]?:throw Exception("Creator not found for ${clazz1.name}")
                            val obj1 = creatorObj1.invoke()
                            instances[clazz1.name] = obj1
                            obj1 as CountryRepository
                        } else if (factories.containsKey(clazz1.name)) {
                            val factory1 = factories[clazz1.name]?:throw Exception("Factory not found for ${clazz1.name}")
                            factory1.invoke() as CountryRepository
                        } else {
                            throw Exception("Object not injected ${CountryRepository::class.java.canonicalName}")
                        }
                    }
                    val clazz2: Class<*> = GlobalDataRepository::class.java
                    val depObj2: GlobalDataRepository = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz2.name)) {
                            instances[clazz2.name] as GlobalDataRepository
                        } else if (creators.containsKey(clazz2.name)) {
                            val creatorObj2 = creators[clazz2.name]?:throw Exception("Creator not found for ${clazz2.name}")
                            val obj2 = creatorObj2.invoke()
                            instances[clazz2.name] = obj2
                            obj2 as GlobalDataRepository
                        } else if (factories.containsKey(clazz2.name)) {
                            val factory2 = factories[clazz2.name]?:throw Exception("Factory not found for ${clazz2.name}")
                            factory2.invoke() as GlobalDataRepository
                        } else {
                            throw Exception("Object not injected ${GlobalDataRepository::class.java.canonicalName}")
                        }
                    }
                    val clazz3: Class<*> = UserDocumentRepository::class.java
                    val depObj3: UserDocumentRepository = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz3.name)) {
                            instances[clazz3.name] as UserDocumentRepository
                        } else if (creators.containsKey(clazz3.name)) {
                            val creatorObj3 = creators[clazz3.name]?:throw Exception("Creator not found for ${clazz3.name}")
                            val obj3 = creatorObj3.invoke()
                            instances[clazz3.name] = obj3
                            obj3 as UserDocumentRepository
                        } else if (factories.containsKey(clazz3.name)) {
                            val factory3 = factories[clazz3.name]?:throw Exception("Factory not found for ${clazz3.name}")
                            factory3.invoke() as UserDocumentRepository
                        } else {
                            throw Exception("Object not injected ${UserDocumentRepository::class.java.canonicalName}")
                        }
                    }
                    val clazz4: Class<*> = PaymentMethodsRepositoryConfig::class.java
                    val depObj4: PaymentMethodsRepositoryConfig = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz4.name)) {
                            instances[clazz4.name] as PaymentMethodsRepositoryConfig
                        } else if (creators.containsKey(clazz4.name)) {
                            val creatorObj4 = creators[clazz4.name]?:throw Exception("Creator not found for ${clazz4.name}")
                            val obj4 = creatorObj4.invoke()
                            instances[clazz4.name] = obj4
                            obj4 as PaymentMethodsRepositoryConfig
                        } else if (factories.containsKey(clazz4.name)) {
                            val factory4 = factories[clazz4.name]?:throw Exception("Factory not found for ${clazz4.name}")
                            factory4.invoke() as PaymentMethodsRepositoryConfig
                        } else {
                            throw Exception("Object not injected ${PaymentMethodsRepositoryConfig::class.java.canonicalName}")
                        }
                    }
                    val clazz5: Class<*> = ParamsRepositoryPayment::class.java
                    val depObj5: ParamsRepositoryPayment = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz5.name)) {
                            instances[clazz5.name] as ParamsRepositoryPayment
                        } else if (creators.containsKey(clazz5.name)) {
                            val creatorObj5 = creators[clazz5.name]?:throw Exception("Creator not found for ${clazz5.name}")
                            val obj5 = creatorObj5.invoke()
                            instances[clazz5.name] = obj5
                            obj5 as ParamsRepositoryPayment
                        } else if (factories.containsKey(clazz5.name)) {
                            val factory5 = factories[clazz5.name]?:throw Exception("Factory not found for ${clazz5.name}")
                            factory5.invoke() as ParamsRepositoryPayment
                        } else {
                            throw Exception("Object not injected ${ParamsRepositoryPayment::class.java.canonicalName}")
                        }
                    }
                    val clazz6: Class<*> = ParamsRepositoryFraud::class.java
                    val depObj6: ParamsRepositoryFraud = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz6.name)) {
                            instances[clazz6.name] as ParamsRepositoryFraud
                        } else if (creators.containsKey(clazz6.name)) {
                            val creatorObj6 = creators[clazz6.name]?:throw Exception("Creator not found for ${clazz6.name}")
                            val obj6 = creatorObj6.invoke()
                            instances[clazz6.name] = obj6
                            obj6 as ParamsRepositoryFraud
                        } else if (factories.containsKey(clazz6.name)) {
                            val factory6 = factories[clazz6.name]?:throw Exception("Factory not found for ${clazz6.name}")
                            factory6.invoke() as ParamsRepositoryFraud
                        } else {
                            throw Exception("Object not injected ${ParamsRepositoryFraud::class.java.canonicalName}")
                        }
                    }
                    val clazz7: Class<*> = SdkSettingsRepository::class.java
                    val depObj7: SdkSettingsRepository = with(DependencyModule.getInjector(context)) {
                        // This is the last of the eight lookups. The constructor call that follows
                        // passes depObj6 (ParamsRepositoryFraud) sixth and depObj5
                        // (ParamsRepositoryPayment) seventh, so the argument order differs from
                        // the order they are resolved in.
                        if (instances.containsKey(clazz7.name)) {
                            instances[clazz7.name] as SdkSettingsRepository
                        } else if (creators.containsKey(clazz7.name)) {
                            val creatorObj7 = creators[clazz7.name]?:throw Exception("Creator not found for ${clazz7.name}")
                            val obj7 = creatorObj7.invoke()
                            instances[clazz7.name] = obj7
                            obj7 as SdkSettingsRepository
                        } else if (factories.containsKey(clazz7.name)) {
                            val factory7 = factories[clazz7.name]?:throw Exception("Factory not found for ${clazz7.name}")
                            factory7.invoke() as SdkSettingsRepository
                        } else {
                            throw Exception("Object not injected ${SdkSettingsRepository::class.java.canonicalName}")
                        }
                    }
                    CheckoutSessionRepositoryImpl(depObj0, depObj1, depObj2, depObj3, depObj4, depObj6, depObj5, depObj7)
                }
            }
            DependencyModule.getInjector(context).apply {
                val depClass0: Class<*> = SettingsRepository::class.java
                // Each SettingsRepository lookup builds a new SettingsRepositoryImpl from a new
                // SettingsRemoteDataSource chain but reuses the one kept CacheDataSource value. On
                // the first lookup, the SettingsServices factory, the SettingsRemoteDataSource
                // factory and the CacheDataSource creator run, the creator with its eight lookups.
                // A second lookup repeats the first two and takes CacheDataSource from instances.
                factories[depClass0.name] = {
                    val clazz0: Class<*> = SettingsRemoteDataSource::class.java
                    val depObj0: SettingsRemoteDataSource = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz0.name)) {
                            instances[clazz0.name] as SettingsRemoteDataSource
                        } else if (creators.containsKey(clazz0.name)) {
                            val creatorObj0 = creators[clazz0.name]?:throw Exception("Creator not found for ${clazz0.name}")
                            val obj0 = creatorObj0.invoke()
                            instances[clazz0.name] = obj0
                            obj0 as SettingsRemoteDataSource
                        } else if (factories.containsKey(clazz0.name)) {
                            val factory0 = factories[clazz0.name]?:throw Exception("Factory not found for ${clazz0.name}")
                            factory0.invoke() as SettingsRemoteDataSource
                        } else {
                            throw Exception("Object not injected ${SettingsRemoteDataSource::class.java.canonicalName}")
                        }
                    }
                    val clazz1: Class<*> = CacheDataSource::class.java
                    val depObj1: CacheDataSource = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz1.name)) {
                            instances[clazz1.name] as CacheDataSource
                        } else if (creators.containsKey(clazz1.name)) {
                            // Unless CacheDataSource was already resolved or added, this branch
                            // runs its creator now and stores the result, so the cost of the eight
                            // nested lookups is paid only once.
                            val creatorObj1 = creators[clazz1.name]?:throw Exception("Creator not found for ${clazz1.name}")
                            val obj1 = creatorObj1.invoke()
                            instances[clazz1.name] = obj1
                            obj1 as CacheDataSource
                        } else if (factories.containsKey(clazz1.name)) {
                            val factory1 = factories[clazz1.name]?:throw Exception("Factory not found for ${clazz1.name}")
                            factory1.invoke() as CacheDataSource
                        } else {
                            throw Exception("Object not injected ${CacheDataSource::class.java.canonicalName}")
                        }
                    }
                    SettingsRepositoryImpl(depObj0, depObj1)
                }
            }
            DependencyModule.getInjector(context).apply {
                val depClass0: Class<*> = EnrollmentDataServices::class.java
                // Same factory shape as SettingsServices: a new Retrofit proxy for
                // EnrollmentDataServices on every lookup.
                factories[depClass0.name] = {
                    val clazz0: Class<*> = EnrollmentDataServices::class.java
                    retrofit.create(clazz0)
                }
            }
            DependencyModule.getInjector(context).apply {
                val depClass0: Class<*> = EnrollmentRepository::class.java
                // EnrollmentRepository lookups return an EnrollmentDataRepository over a freshly
                // resolved EnrollmentDataSource. That source's own registration comes in a later
                // block, which works because nothing is resolved until this factory runs.
                factories[depClass0.name] = {
                    val clazz0: Class<*> = EnrollmentDataSource::class.java
                    val depObj0: EnrollmentDataSource = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz0.name)) {
                            instances[clazz0.name] as EnrollmentDataSource
                        } else if (creators.containsKey(clazz0.name)) {
                            val creatorObj0 = creators[clazz0.name]?:throw Exception("Creator not found for ${clazz0.name}")
                            val obj0 = creatorObj0.invoke()
                            instances[clazz0.name] = obj0
                            obj0 as EnrollmentDataSource
                        } else if (factories.containsKey(clazz0.name)) {
                            val factory0 = factories[clazz0.name]?:throw Exception("Factory not found for ${clazz0.name}")
                            factory0.invoke() as EnrollmentDataSource
                        } else {
                            throw Exception("Object not injected ${EnrollmentDataSource::class.java.canonicalName}")
                        }
                    }
                    EnrollmentDataRepository(depObj0)
                }
            }
            DependencyModule.getInjector(context).apply {
                val depClass0: Class<*> = EnrollmentDataSource::class.java
                // EnrollmentDataSource resolves to an EnrollmentDataServicesImpl that wraps the
                // Retrofit proxy. One EnrollmentRepository lookup therefore makes three new
                // objects: the proxy, the impl and the repository.
                factories[depClass0.name] = {
                    val clazz0: Class<*> = EnrollmentDataServices::class.java
                    val depObj0: EnrollmentDataServices = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz0.name)) {
                            instances[clazz0.name] as EnrollmentDataServices
                        } else if (creators.containsKey(clazz0.name)) {
                            val creatorObj0 = creators[clazz0.name]?:throw Exception("Creator not found for ${clazz0.name}")
                            val obj0 = creatorObj0.invoke()
                            instances[clazz0.name] = obj0
                            obj0 as EnrollmentDataServices
                        } else if (factories.containsKey(clazz0.name)) {
                            val factory0 = factories[clazz0.name]?:throw Exception("Factory not found for ${clazz0.name}")
                            factory0.invoke() as EnrollmentDataServices
                        } else {
                            throw Exception("Object not injected ${EnrollmentDataServices::class.java.canonicalName}")
                        }
                    }
                    EnrollmentDataServicesImpl(depObj0)
                }
            }
            DependencyModule.getInjector(context).apply {
                val depClass0: Class<*> = ThreeDSecureSetupServices::class.java
                // Third Retrofit-backed factory, here for the interface imported as
                // ThreeDSecureSetupServices; each lookup gives a new proxy.
                factories[depClass0.name] = {
                    val clazz0: Class<*> = ThreeDSecureSetupServices::class.java
                    retrofit.create(clazz0)
                }
            }
            DependencyModule.getInjector(context).apply {
                val depClass0: Class<*> = ThreeDSecureRemoteDataSource::class.java
                // ThreeDSecureRemoteDataSource is the import alias for
                // CompleteThreeDsRemoteSource. Each lookup builds a new one around a fresh
                // ThreeDSecureSetupServices proxy.
                factories[depClass0.name] = {
                    val clazz0: Class<*> = ThreeDSecureSetupServices::class.java
                    val depObj0: ThreeDSecureSetupServices = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz0.name)) {
                            instances[clazz0.name] as ThreeDSecureSetupServices
                        } else if (creators.containsKey(clazz0.name)) {
                            val creatorObj0 = creators[clazz0.name]?:throw Exception("Creator not found for ${clazz0.name}")
                            val obj0 = creatorObj0.invoke()
                            instances[clazz0.name] = obj0
                            obj0 as ThreeDSecureSetupServices
                        } else if (factories.containsKey(clazz0.name)) {
                            val factory0 = factories[clazz0.name]?:throw Exception("Factory not found for ${clazz0.name}")
                            factory0.invoke() as ThreeDSecureSetupServices
                        } else {
                            throw Exception("Object not injected ${ThreeDSecureSetupServices::class.java.canonicalName}")
                        }
                    }
                    ThreeDSecureRemoteDataSource(depObj0)
                }
            }
            DependencyModule.getInjector(context).apply {
                val depClass0: Class<*> = CompleteThreeDsRepository::class.java
                // Each CompleteThreeDsRepository lookup runs the remote-source factory, which runs
                // the API factory in turn. That makes three new objects per lookup, and none of
                // them are kept.
                factories[depClass0.name] = {
                    val clazz0: Class<*> = ThreeDSecureRemoteDataSource::class.java
                    val depObj0: ThreeDSecureRemoteDataSource = with(DependencyModule.getInjector(context)) {
                        if (instances.containsKey(clazz0.name)) {
                            instances[clazz0.name] as ThreeDSecureRemoteDataSource
                        } else if (creators.containsKey(clazz0.name)) {
                            val creatorObj0 = creators[clazz0.name]?:throw Exception("Creator not found for ${clazz0.name}")
                            val obj0 = creatorObj0.invoke()
                            instances[clazz0.name] = obj0
                            obj0 as ThreeDSecureRemoteDataSource
                        } else if (factories.containsKey(clazz0.name)) {
                            val factory0 = factories[clazz0.name]?:throw Exception("Factory not found for ${clazz0.name}")
                            factory0.invoke() as ThreeDSecureRemoteDataSource
                        } else {
                            // Reached only if the remote source's key is in none of the three
                            // tables at lookup time. With the registration above in place on the
                            // same injector, the factory branch is taken instead.
                            throw Exception("Object not injected ${ThreeDSecureRemoteDataSource::class.java.canonicalName}")
                        }
                    }
                    CompleteThreeDsRepository(depObj0)
                }
            }
        }
    }
}
