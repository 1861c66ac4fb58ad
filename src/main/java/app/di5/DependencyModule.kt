/*
 * Builds and fills one lazily created ServiceRegistry that the SDK's screens and flows take their
 * objects from. The first getInjector call creates the registry. It then registers, in a fixed
 * order, the preference store, fonts, settings, events, repositories, payment action handlers and
 * any checkout or customer session saved in preferences. The network services come later, when
 * save or registerApis builds a Retrofit from the SDK client's environment and key. Bindings are
 * lambdas keyed by class name, so nothing is built until a lookup asks for it, and a binding may
 * depend on a type that is only bound after registerApis.
 */
package app.di5

import android.annotation.SuppressLint
import android.content.Context
import analytics.events.ErrorReporter
import analytics.events.EventBatcher
import analytics.events.EventHandler
import analytics.events.EventLogger
import analytics.events.EventPublisher
import analytics.events.EventTransport
import analytics.events.EventUploader
import analytics.events.EventsRepository
import analytics.events.Initializer
import analytics.events.SdkCoroutineScope
import app.checkout.HtmlRenderActionHandler
import app.checkout.HtmlRequestActionHandler
import app.checkout.RedirectActionHandler
import app.checkout.OtpActionHandler
import app.checkout.PaymentActionCodeHandler
import app.checkout.PaymentInfoActionHandler
import app.checkout.PinActionHandler
import app.checkout.SdkProviderActionHandler
import app.checkout.ThreeDsRedirectActionHandler
import app.checkout.ThreeDsSetupActionHandler
import app.checkout2.CheckoutServiceLocator
import app.checkout2.ExtendedSessionCreator
import app.checkout2.SessionCreator
import app.checkout3.GetSDKConfigurationUseCase
import app.enrollment3.PaymentInfoAction as ActionInfo
import app.enrollment3.PaymentActionCode
import app.enrollment3.PaymentActionHtmlRequest
import app.enrollment3.PaymentActionOtp
import app.enrollment3.PaymentActionPin
import app.enrollment3.PaymentActionSdkProvider
import app.enrollment3.PaymentActionThreeDSecureRedirect
import app.enrollment3.PaymentActionThreeDSecureSetup
import app.enrollment3.RedirectAction
import app.font.FontLoader
import app.metrics.MetricsCollector
import app.fonts.DynamicFonts
import app.paymentmethods.PaymentMethodsRepository
import app.model3.CheckoutModel
import app.model3.CustomerModel
import app.model3.PaymentActionHtmlRender
import app.payment3.PaymentServices
import app.payment4.PaymentApiRepository
import app.payment4.PaymentRepository
import app.paymentapi.PaymentApi
import app.repository.CoreRepository
import app.repository.CoreRepositoryImpl
import app.sdk.SdkClient
import app.session3.PreferencesStore as PrefsManager
import card.form.CardRecognitionViewModel
import checkout.api.CheckoutApi
import com.valrenix.data.api.enrollment.EnrollmentServices as DataEnrollmentServices
import unnamed.EnrollmentRemoteDataSource as EnrollmentApi
import com.valrenix.payments.network.services.core.CoreServices
import com.valrenix.payments.network.services.core.CoreServices as CoreApi
import com.valrenix.payments.network.services.enrollment.EnrollmentServices
import country.CountryRepository
import country.CountryRepositoryImpl
import countryapi.CountryApi
import datasource.CoreRemoteDataSource
import app.download.FileDownloader
import domain.GetCountryDataUseCase
import unnamed.EnrollmentRemoteDataSource
import enrollment.repository.Engine
import enrollment.repository.EnrollmentRepositoryImpl
import enrollmentapi.EnrollmentApi as EnrollmentApiService
import com.valrenix.payments.network.services.enrollment.EnrollmentServices as EnrollmentServiceApi
import events.OcrViewModel
import app.localsource.ApiRequest
import okhttp3.OkHttpClient
import local.PaymentMethodsLocalDataSource
import network.BaseUrlResolver
import network.RetrofitClientBuilder
import network.getRetrofitBuilder
import payment.threeds.CompleteThreeDsRepository
import paymentmethods.PaymentMethodsLocal
import payments.gateway.PaymentGateway
import payments.repository.PaymentRepository as SdkPaymentRepository
import payments.repository.PaymentRepositoryImpl
import prefs.PrefKey
import repository.PaymentMethodsRepositoryConfig as ConfigRepository
import repository.FlowType
import repository.GlobalDataRepository
import repository.HandlerConfig
import repository.ParamsRepositoryFraud
import repository.ParamsSdkSettingsRepository
import repository.StateRepository
import repositories.ParamsRepositoryPayment
import settings.EnrollmentUseCase
import settings.SettingsGateway
import settings.SettingsProvider
import settings.UpdateSettingUseCase
import strategy.CatalogPort
import strategy.CatalogPortAlt
import tuples.PairFactory
import ui.components.CardDeployedInformation
import ui.components.PaymentSelected
import unnamed.EnrollmentRepository

/**
 * The lambdas stored in the registry capture the Context passed on the first getInjector call, and
 * this object keeps them for the life of the process; the annotation silences the lint check about
 * that.
 */
@SuppressLint("StaticFieldLeak")
object DependencyModule {

    /**
     * Null until the first getInjector call; this object never resets it, so every later caller
     * shares the same registry and bindings.
     */
    private var container: ServiceRegistry? = null

    fun getInjector(context: Context): ServiceRegistry {
        // The container is assigned before initializeDefaults runs, so the getInjector calls
        // inside the register methods find it non-null and return it rather than creating and
        // initializing it again.
        if (container == null) {
            container = ServiceRegistry()
            initializeDefaults(context)
        }
        return container as ServiceRegistry
    }

    /**
     * Binds five data sources and gateways as factories, so each lookup wraps a fresh object. The
     * services they inject are only bound by registerApis, so these lookups need save or
     * registerApis to have run first.
     */
    private fun registerServices(context: Context) {
        getInjector(context).factories[EnrollmentApi::class.java.name] = { // Registrar la factory para la clase
            val enrollmentApi: EnrollmentServices = getInjector(context).inject() // Inyectar dependencia
            EnrollmentApi(enrollmentApi) // Devolver la instancia correspondiente
        }

        getInjector(context).factories[PaymentApi::class.java.name] = { // Registrar la factory para la clase
            val paymentServices: PaymentServices = getInjector(context).inject() // Inyectar dependencia
            PaymentApi(paymentServices) // Devolver la instancia correspondiente
        }

        getInjector(context).factories[CoreRemoteDataSource::class.java.name] = { // Registrar la factory para la clase
            val coreServices: CoreServices = getInjector(context).inject() // Inyectar dependencia
            CoreRemoteDataSource(coreServices) // Devolver la instancia correspondiente
        }

        getInjector(context).factories[PaymentGateway::class.java.name] = { // Registrar la factory para la clase
            val paymentServices: CheckoutApi = getInjector(context).inject() // Inyectar dependencia
            PaymentGateway(paymentServices) // Devolver la instancia correspondiente
        }

        getInjector(context).factories[EnrollmentRepository::class.java.name] = {
            val enrollmentServices: DataEnrollmentServices = getInjector(context).inject() // Inyectar dependencia
            EnrollmentRepository(enrollmentServices) // Devolver la instancia correspondiente
        }
    }

    /**
     * Registers every binding that needs nothing from outside and restores the stored checkout
     * and customer sessions; the APIs come in through save/registerApis once the SDK client is set up.
     */
    private fun initializeDefaults(context: Context) {
        // Registered first because registerUserConfig and registerDeviceConfig, which run last,
        // read the stored sessions through it.
        getInjector(context).registerSingleton(PrefsManager::class.java, PrefsManager())
        registerDependencies(context)
        registerSdkServices(context)
        registerServices(context)
        registerServices2(context)
        // Runs after the preference store exists and registers a CheckoutModel only when a session
        // is stored.
        registerUserConfig(context)
        registerDeviceConfig(context)
    }

    /** Keeps the SDK client and builds the API services from its environment and key. */
    fun save(context: Context, client: SdkClient) {
        getInjector(context).registerSingleton(SdkClient::class.java, client)
        registerApis(context)
    }

    // Looks up an instance first, then a creator (whose result is cached), then a factory.
    private inline fun <reified T: Any> resolve(ctx: Context): T =
        getInjector(ctx).run {
            // Every registration uses the same binary class name as its key, so a lookup only
            // matches a binding made under that exact type. For example, resolve<EventsRepository>
            // finds nothing, because that object is bound under EventUploader.
            val key = T::class.java.name
            when {
                // Instances are checked before creators and factories, so a type stored as an
                // instance comes back as that stored object here.
                instances.containsKey(key) -> instances[key] as T
                creators.containsKey(key) -> {
                    val creator = creators[key] ?: throw Exception("Creator not found for $key")
                    val instance = creator()
                    // Storing the result under the same key means the creator runs only on the
                    // first resolve for that key; later calls return the cached object from the
                    // first branch.
                    instances.put(key, instance)
                    instance as T
                }
                factories.containsKey(key) -> {
                    val factory = factories[key] ?: throw Exception("Factory not found for $key")
                    // Factory results are not stored, so every resolve of this key builds a new
                    // object.
                    factory() as T
                }
                else -> throw Exception("Object not injected ${T::class.java.canonicalName}")
            }
        }

    private fun registerDependencies(context: Context) {

        // One DynamicFonts object is put straight into instances, so every lookup shares it.
        val dynamicFonts = DynamicFonts()

        // Fonts
        getInjector(context).instances.put(
            DynamicFonts::class.java.name,
            dynamicFonts
        )

        // Settings
        getInjector(context).factories.put(
            UpdateSettingUseCase::class.java.name,
            { UpdateSettingUseCase(resolve(context)) }
        )

        // Each resolve(context) argument is looked up by the constructor parameter's declared type
        // when the factory runs, so building this throws "Object not injected" if that type has no
        // binding yet.
        getInjector(context).factories.put(
            SettingsProvider::class.java.name,
            { SettingsProvider(resolve(context)) }
        )

        getInjector(context).factories.put(
            SettingsGateway::class.java.name,
            { SettingsGateway(resolve(context)) }
        )

        // Events

        getInjector(context).factories.put(
            EventUploader::class.java.name,
            { EventsRepository(resolve(context)) }
        )

        // One batcher and one publisher keep the queues and the session id for every screen.
        getInjector(context).registerCreator(EventHandler::class.java) { EventBatcher(resolve(context)) }
        getInjector(context).registerCreator(EventTransport::class.java) { EventPublisher(resolve(context)) }
        // EventLogger is bound under ErrorReporter as a factory, so each lookup builds a new
        // logger whose three arguments are resolved by parameter type at that moment.
        getInjector(context).registerFactory(ErrorReporter::class.java) { EventLogger(resolve(context), resolve(context), resolve(context)) }

        // The key is Initializer while the object built is an OcrViewModel, so callers must ask
        // for Initializer; it runs on the shared SDK coroutine scope.
        getInjector(context).factories.put(
            Initializer::class.java.name,
            { OcrViewModel(resolve(context), resolve(context), SdkCoroutineScope.INSTANCE.scope) }
        )

        getInjector(context).factories.put(
            EnrollmentUseCase::class.java.name,
            { EnrollmentUseCase(resolve(context)) }
        )

        getInjector(context).factories.put(
            GetCountryDataUseCase::class.java.name,
            { GetCountryDataUseCase(resolve(context)) }
        )

        // Font data sources

        getInjector(context).factories.put(
            FileDownloader::class.java.name,
            { FileDownloader(OkHttpClient()) }
        )

        // ApiRequest and FileDownloader are factories, so each lookup makes a new one;
        // FileDownloader also gets a new OkHttpClient each time.
        getInjector(context).factories.put(
            ApiRequest::class.java.name,
            { ApiRequest() }
        )

        // Each time a FontLoader is built, its three arguments are resolved by parameter type.
        getInjector(context).factories.put(
            FontLoader::class.java.name,
            { FontLoader(resolve(context),  resolve(context), resolve(context))}
        )
    }

    /**
     * The get calls sit inside the lambdas, so PaymentApi, CompleteThreeDsRepository and the other
     * dependencies are looked up when a binding is built, not when it is registered here.
     */
    private fun registerServices2(context: Context) {
        val injector = getInjector(context)
        // PaymentApi comes from the factory in registerServices, which in turn needs
        // PaymentServices from registerApis.
        injector.register<PaymentApiRepository> { PaymentApiRepository(getInjector(context).get<PaymentApi>()) }
        injector.register<PaymentRepository> {
            PaymentRepository(getInjector(context).get<PaymentApi>(), getInjector(context).get<PaymentMethodsRepository>())
        }
        // This binding hands out whatever PaymentMethodRegistryProvider() returns each
        // time it is built, rather than constructing a new object here.
        injector.register<ExtendedSessionCreator> { PaymentMethodRegistryProvider() }
        // What the checkout and enrollment flows take besides: their view models' use cases and
        // enrollment steps, one card-details holder and one metrics collector shared by the screens
        // (a checkout's launcher registers its own card details over the default).
        injector.register<GetSDKConfigurationUseCase> { GetSDKConfigurationUseCase(getInjector(context).get()) }
        // Callers ask for the port types; the bound objects are ActionRegistryProvider and
        // FormRegistryProvider respectively.
        injector.register<CatalogPort> { ActionRegistryProvider() }
        injector.register<CatalogPortAlt> { FormRegistryProvider() }
        injector.registerCreator(CardDeployedInformation::class.java) { CardDeployedInformation() }
        // Passes the application context when there is one, so the shared collector does not hold
        // the Context from the first getInjector call; the fallback covers a null
        // applicationContext.
        injector.registerCreator(MetricsCollector::class.java) { MetricsCollector(context.applicationContext ?: context) }
        // Each handler is keyed by the fully qualified name of the payment action class it serves.
        // The ten keys are distinct, so mapOf drops none. A new action type needs an entry here,
        // or the locator has no handler for it.
        injector.register<SessionCreator> {
            // Only the 3-D Secure setup handler takes dependencies: a CompleteThreeDsRepository
            // fetched with get and an ErrorReporter fetched with getOrNull.
            CheckoutServiceLocator(
                mapOf(
                    PairFactory.of(RedirectAction::class.java.name, RedirectActionHandler()),
                    PairFactory.of(PaymentActionCode::class.java.name, PaymentActionCodeHandler()),
                    PairFactory.of(ActionInfo::class.java.name, PaymentInfoActionHandler()),
                    PairFactory.of(PaymentActionOtp::class.java.name, OtpActionHandler()),
                    PairFactory.of(PaymentActionPin::class.java.name, PinActionHandler()),
                    PairFactory.of(PaymentActionSdkProvider::class.java.name, SdkProviderActionHandler()),
                    PairFactory.of(PaymentActionHtmlRequest::class.java.name, HtmlRequestActionHandler()),
                    PairFactory.of(
                        PaymentActionThreeDSecureRedirect::class.java.name,
                        ThreeDsRedirectActionHandler()
                    ),
                    PairFactory.of(PaymentActionHtmlRender::class.java.name, HtmlRenderActionHandler()),
                    PairFactory.of(
                        PaymentActionThreeDSecureSetup::class.java.name,
                        ThreeDsSetupActionHandler(
                            getInjector(context).get<CompleteThreeDsRepository>(),
                            getInjector(context).getOrNull<ErrorReporter>()
                        )
                    )
                )
            )
        }
    }

    /**
     * Binds the configuration repositories to provider objects as creators, and the core, payment
     * and enrollment repositories as factories that get the captured Context.
     */
    private fun registerSdkServices(context: Context) {

        // Configuration
        getInjector(context)
            .registerCreator(GlobalDataRepository::class.java, ReaderConfigProvider)
        getInjector(context)
            .registerCreator(CountryRepository::class.java, ProcessorConfigProvider)
        getInjector(context).registerCreator(HandlerConfig::class.java, HandlerProvider)
        getInjector(context).registerCreator(FlowType::class.java, FlowTypeConfigProvider)
        getInjector(context).registerCreator(ParamsRepositoryFraud::class.java, FraudParamsProvider)
        getInjector(context).registerCreator(ParamsRepositoryPayment::class.java, PaymentParamsProvider)
        getInjector(context).registerCreator(ConfigRepository::class.java, ConfigRepositoryProvider)
        getInjector(context).registerCreator(StateRepository::class.java, StateRepositoryProvider)
        getInjector(context).registerCreator(ParamsSdkSettingsRepository::class.java, FlowTypeProvider)

        // Local payment methods: one instance serves both types

        val localDataSource = PaymentMethodsLocalDataSource()
        // The same PaymentMethodsLocalDataSource is stored under both types, so
        // PaymentMethodsRepository lookups, including the one in PaymentRepository, read what is
        // written through PaymentMethodsLocal.
        getInjector(context).registerSingleton(PaymentMethodsLocal::class.java, localDataSource)
        getInjector(context).registerSingleton(PaymentMethodsRepository::class.java, localDataSource)

        // Core
        getInjector(context).registerFactory(CoreRepository::class.java) {
            // Built fresh per lookup; the cast takes inject's result as the data source bound in
            // registerServices, whose CoreServices only exists after registerApis.
            CoreRepositoryImpl(
                getInjector(context).inject(CoreRemoteDataSource::class.java) as CoreRemoteDataSource,
                context
            )
        }

        // Payment
        getInjector(context).registerFactory(SdkPaymentRepository::class.java) {
            // PaymentGateway comes from registerServices and needs CheckoutApi, which registerApis
            // binds.
            PaymentRepositoryImpl(
                getInjector(context).inject(PaymentGateway::class.java),
                context
            )
        }

        // Enrollment
        getInjector(context).registerFactory(Engine::class.java) {
            // The data source here is the same class imported as EnrollmentApi, so it resolves
            // through the factory registered under that name in registerServices.
            EnrollmentRepositoryImpl(
                getInjector(context).inject(EnrollmentRemoteDataSource::class.java) as EnrollmentRemoteDataSource
            )
        }

        getInjector(context).registerFactory(CardRecognitionViewModel::class.java, CardRecognitionViewModelProvider)
    }

    /**
     * Builds one HTTP client and one Retrofit for the SDK client's current environment and API
     * key, then binds the remote APIs to them. Calling it again builds a new Retrofit from
     * whatever the client holds at that time.
     */
    fun registerApis(context: Context) {
        val client = SdkClient.getInstance(context)

        val retorfitClientFactory = RetrofitClientBuilder.create(
            environment = client.environment,
            accessToken = client.apiKey,
            context = context
        ).build()

        // The environment sets both the client built above and this base URL, so the two stay
        // matched.
        val baseUrl = BaseUrlResolver.resolve(client.environment)

        val retrofitBuilderFactory = getRetrofitBuilder(retorfitClientFactory, baseUrl)
        val retrofit = retrofitBuilderFactory.build()

        // Each API is a factory that calls retrofit.create again, so every lookup gets a new
        // service proxy while all of them share the one Retrofit and its HTTP client.
        getInjector(context).registerFactory(CoreApi::class.java) { retrofit.create(
            CoreApi::class.java) }
        getInjector(context).registerFactory(EnrollmentServiceApi::class.java) { retrofit.create(
            EnrollmentServiceApi::class.java) }
        getInjector(context).registerFactory(EnrollmentApiService::class.java) { retrofit.create(
            EnrollmentApiService::class.java) }
        getInjector(context).registerFactory(CheckoutApi::class.java) { retrofit.create(
            CheckoutApi::class.java) }
        getInjector(context).registerFactory(CountryApi::class.java) { retrofit.create(
            CountryApi::class.java) }
        getInjector(context).registerFactory(PaymentServices::class.java) { retrofit.create(PaymentServices::class.java) }
        getInjector(context).registerFactory(DataEnrollmentServices::class.java) { retrofit.create(DataEnrollmentServices::class.java) }
        getInjector(context).registerFactory(CountryRepositoryImpl::class.java) {
            // Reads the SDK client when the repository is built, not when registerApis runs, so it
            // picks up the environment and key current at that moment.
            val sdkClient = SdkClient.getInstance(context)
            CountryRepositoryImpl(
                environment = sdkClient.environment,
                apiKey = sdkClient.apiKey,
                getCountryDataUseCase = getInjector(context).inject(GetCountryDataUseCase::class.java),
                scope = SdkCoroutineScope.INSTANCE.scope
            )
        }

        // The same Retrofit is also handed to ServiceRegistry.registerServices.
        ServiceRegistry.registerServices(context, retrofit)
    }

    /**
     * Restores a checkout session from preferences. For example, a stored merchant session "abc"
     * with country "CO" and an empty device session id gives a CheckoutModel whose deviceSessionId
     * is null. If the session or the country is missing or empty, no CheckoutModel is registered.
     */
    private fun registerUserConfig(context: Context) {
        val storage = getInjector(context).inject(PrefsManager::class.java)
        val visitorId = storage.getString(context, PrefKey.MerchantSessionKey) ?: ""
        val countryCode = storage.getString(context, PrefKey.CountryCodeKey) ?: ""
        val deviceSessionId = storage.getString(context, PrefKey.DeviceSessionKey) ?: ""
        // No default here: a missing vaulted token stays null in PaymentSelected, while a missing
        // payment method type becomes an empty string.
        val vaultedToken = storage.getString(context, PrefKey.VaultedTokenKey)
        val paymentMethodType = storage.getString(context, PrefKey.PaymentMethodTypeKey) ?: ""

        if (visitorId.isNotEmpty() && countryCode.isNotEmpty()) {
            // Shadows the outer value so that an empty stored id reaches CheckoutModel as null
            // rather than as an empty string.
            val deviceSessionId = if (deviceSessionId.isEmpty()) null else deviceSessionId
            val paymentSelected = PaymentSelected(
                paymentMethodType = paymentMethodType,
                vaultedToken = vaultedToken
            )

            val checkoutModel = CheckoutModel(
                checkoutSession = visitorId,
                countryCode = countryCode,
                paymentSelected = paymentSelected,
                deviceSessionId = deviceSessionId
            )

            getInjector(context).registerSingleton(CheckoutModel::class.java, checkoutModel)
        }
    }

    /**
     * Restores the customer session the same way and uses the same country code key as the
     * checkout session, so an empty country code stops both from being restored when the registry
     * is next initialized.
     */
    private fun registerDeviceConfig(context: Context) {

        val storage = getInjector(context).inject(PrefsManager::class.java)
        val visitorId = storage.getString(context, PrefKey.CustomerSessionKey) ?: ""
        val countryCode = storage.getString(context, PrefKey.CountryCodeKey) ?: ""

        if (visitorId.isNotEmpty() && countryCode.isNotEmpty()) {
            val customerModel = CustomerModel(customerSession = visitorId, countryCode = countryCode)
            getInjector(context).registerSingleton(CustomerModel::class.java, customerModel)
        }
    }
}
