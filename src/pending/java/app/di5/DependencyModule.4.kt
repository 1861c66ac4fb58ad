package app.di5

import android.content.Context
import analytics.events.SdkCoroutineScope
import card.form.CardRecognitionViewModel
import checkout.api.CheckoutApi
import config.AuxiliaryConfig
import config.ExtraConfig
import repository.FlowType
import repository.HandlerConfig
import config.ParamsRepositoryFraud
import repository.ParamsSdkSettingsRepository
import repositories.ParamsRepositoryPayment
import app.di5.ReaderConfigProvider
import com.valrenix.payments.network.services.core.CoreServices as CoreApi
import app.repository.CoreRepository
import app.repository.CoreRepositoryImpl
import country.CountryRepositoryImpl
import countryapi.CountryApi
import datasource.CoreRemoteDataSource
import domain.GetCountryDataUseCase
import enrollment.EnrollmentRemoteDataSource
import enrollmentapi.EnrollmentApi
import enrollment.repository.Engine
import enrollment.repository.EnrollmentRepositoryImpl
import enrollmentservices.EnrollmentServices
import local.PaymentMethodsLocalDataSource
import app.model3.CheckoutModel
import app.model3.CustomerModel
import network.BaseUrlResolver
import network.RetrofitClientBuilder
import network.getRetrofitBuilder
import app.payment3.PaymentRemoteDataSource
import paymentmethods.PaymentMethodsLocal
import app.paymentmethods.PaymentMethodsRepository
import payments.repository.PaymentRepository
import payments.repository.PaymentRepositoryImpl
import ui.components.PaymentSelected
import prefs.PrefKey
import app.di5.ProcessorConfigProvider
import app.sdk.SdkClient
import app.session3.PreferencesStore as PrefsManager

// Registers the data sources, APIs, user configuration and device configuration
// into the dependency container for the SDK.
abstract class DependencyModule {

    companion object {

        private fun registerServices(context: Context) {

            // Configuration
            getInjector(context)
                .registerCreator(ReaderConfigProvider::class.java, ReaderConfigCreator.instance)
            getInjector(context)
                .registerCreator(
                    ProcessorConfigProvider::class.java,
                    ProcessorConfigCreator.instance
                )
            getInjector(context).registerCreator(HandlerConfig::class.java, HandlerProvider.instance)
            getInjector(context).registerCreator(FlowType::class.java, FlowTypeCreator.instance)
            getInjector(context).registerCreator(ParamsRepositoryFraud::class.java, FraudParamsCreator.instance)
            getInjector(context).registerCreator(ParamsRepositoryPayment::class.java, PaymentParamsCreator.instance)
            getInjector(context).registerCreator(ExtraConfig::class.java, ExtraConfigCreator.instance)
            getInjector(context).registerCreator(AuxiliaryConfig::class.java, AuxiliaryConfigCreator.instance)
            getInjector(context).registerCreator(ParamsSdkSettingsRepository::class.java, FlowTypeProvider.instance)

            // Local payment methods: one instance serves both types

            val localDataSource = PaymentMethodsLocalDataSource()
            getInjector(context).registerSingleton(PaymentMethodsLocal::class.java, localDataSource)
            // Both registrations hold the same PaymentMethodsLocalDataSource object, so data
            // stored through PaymentMethodsLocal is read back through PaymentMethodsRepository;
            // giving each type its own instance would split that state.
            getInjector(context).registerSingleton(PaymentMethodsRepository::class.java, localDataSource)

            // Core
            getInjector(context).registerFactory(CoreRepository::class.java) {
                // This is a factory, not a singleton, so every inject call creates a new
                // repository, and the remote data source is resolved at that moment.
                CoreRepositoryImpl(
                    getInjector(context).inject(CoreRemoteDataSource::class.java) as CoreRemoteDataSource,
                    context
                )
            }

            // Payment
            getInjector(context).registerFactory(PaymentRepository::class.java) {
                PaymentRepositoryImpl(
                    getInjector(context).inject(PaymentRemoteDataSource::class.java) as PaymentRemoteDataSource,
                    context
                )
            }

            // Enrollment
            getInjector(context).registerFactory(Engine::class.java) {
                EnrollmentRepositoryImpl(
                    getInjector(context).inject(EnrollmentRemoteDataSource::class.java) as EnrollmentRemoteDataSource
                )
            }

            // Unlike the configuration entries above, this is registered as a factory rather than
            // a creator.
            getInjector(context).registerFactory(CardRecognitionViewModel::class.java, CardRecognitionProvider.instance)
        }

        /**
         * Calling this again registers new factories built around a fresh Retrofit instance, using
         * whatever environment and API key SdkClient reports at that time.
         */
        fun registerApis(context: Context) {
            val client = SdkClient.getInstance(context)

            val retorfitClientFactory = RetrofitClientBuilder.create(
                environment = client.getEnvironment(),
                accessToken = client.getApiKey(),
                context = context
            ).build()

            // The base URL and the HTTP client are both derived from the same environment, so they
            // stay consistent with each other.
            val baseUrl = BaseUrlResolver.resolve(client.getEnvironment())

            val retrofitBuilderFactory = getRetrofitBuilder(retorfitClientFactory, baseUrl)
            // A single Retrofit instance is built here and captured by every API factory below, so
            // all services share one base URL and one client.
            val retrofit = retrofitBuilderFactory.build()

            getInjector(context).registerFactory(CoreApi::class.java) { retrofit.create(
                CoreApi::class.java) }
            getInjector(context).registerFactory(EnrollmentServices::class.java) { retrofit.create(
                EnrollmentServices::class.java) }
            getInjector(context).registerFactory(EnrollmentApi::class.java) { retrofit.create(
                EnrollmentApi::class.java) }
            getInjector(context).registerFactory(CheckoutApi::class.java) { retrofit.create(
                CheckoutApi::class.java) }
            getInjector(context).registerFactory(CountryApi::class.java) { retrofit.create(
                CountryApi::class.java) }
            // The environment and API key are read again from SdkClient each time this factory
            // runs, instead of reusing the values captured when registerApis was called.
            getInjector(context).registerFactory(CountryRepositoryImpl::class.java) {
                val sdkClient = SdkClient.getInstance(context)
                CountryRepositoryImpl(
                    environment = sdkClient.getEnvironment(),
                    apiKey = sdkClient.getApiKey(),
                    getCountryDataUseCase = getInjector(context).inject(GetCountryDataUseCase::class.java),
                    scope = SdkCoroutineScope.scope
                )
            }

            // This runs after every API factory is registered and receives the same Retrofit
            // instance.
            SdkClientInit.initialize(context, retrofit)
        }

        private fun registerUserConfig(context: Context) {
            val storage = getInjector(context).inject(PrefsManager::class.java)
            // Missing preferences become empty strings so that one isNotEmpty check covers both
            // absent and blank values.
            val visitorId = storage.getString(context, PrefKey.MerchantSessionKey) ?: ""
            val countryCode = storage.getString(context, PrefKey.CountryCodeKey) ?: ""
            val deviceSessionId = storage.getString(context, PrefKey.DeviceSessionKey) ?: ""
            // Unlike the other keys, a missing vaulted token stays null and is passed as null into
            // PaymentSelected.
            val vaultedToken = storage.getString(context, PrefKey.VaultedTokenKey)
            val paymentMethodType = storage.getString(context, PrefKey.PaymentMethodTypeKey) ?: ""

            // CheckoutModel is registered only when both the visitor id and the country code are
            // stored; otherwise nothing is registered, and code that injects CheckoutModel must
            // cope with that.
            if (visitorId.isNotEmpty() && countryCode.isNotEmpty()) {
                // An empty device session id is turned back into null, so CheckoutModel never
                // receives an empty caDeviceSessionId.
                val deviceSessionId = if (deviceSessionId.isEmpty()) null else deviceSessionId
                val paymentSelected = PaymentSelected(
                    type = paymentMethodType,
                    vaultedToken = vaultedToken
                )

                val checkoutModel = CheckoutModel(
                    visitorId = visitorId,
                    countryCode = countryCode,
                    paymentSelected = paymentSelected,
                    caDeviceSessionId = deviceSessionId
                )

                getInjector(context).registerSingleton(CheckoutModel::class.java, checkoutModel)
            }
        }

        private fun registerDeviceConfig(context: Context) {

            val storage = getInjector(context).inject(PrefsManager::class.java)
            val visitorId = storage.getString(context, PrefKey.CustomerSessionKey) ?: ""
            val countryCode = storage.getString(context, PrefKey.CountryCodeKey) ?: ""

            // CustomerModel is registered only when both stored values are non-empty; it reads the
            // customer session key, not the merchant session key used for CheckoutModel.
            if (visitorId.isNotEmpty() && countryCode.isNotEmpty()) {
                val customerModel = CustomerModel(visitorId = visitorId, countryCode = countryCode)
                getInjector(context).registerSingleton(CustomerModel::class.java, customerModel)
            }
        }

        private var container: DependencyContainer? = null

    }
}
