/*
 * Serves CacheDataSource by delegating to per-topic repositories: country, document, link and
 * global-data reads pass straight through. saveSdkInformation fans one SdkInformation out into
 * those repositories plus payment-method config. Session responses are split between the fraud and
 * payment parameter repositories, and SDK settings go to their own repository. The only state held
 * here is the list of saved SdkInformation objects.
 */
package app.session3

import app.countries2.SdkInformation
import app.countries2.SessionResponse
import country.CountryRepository
import datasource.CacheDataSource
import repository.FlowType
import repository.GlobalDataRepository
import repository.HandlerConfig
import repository.ParamsRepositoryFraud
import repositories.ParamsRepositoryPayment
import repository.ParamsSdkSettingsRepository
import repository.PaymentMethodsRepositoryConfig
import app.settings2.SDKSettings

class CheckoutSessionRepositoryImpl(
    private val linksRepository: FlowType,
    private val countryRepository: CountryRepository,
    private val globalDataRepository: GlobalDataRepository,
    private val userDocumentRepository: HandlerConfig,
    private val paymentMethodsRepositoryConfig: PaymentMethodsRepositoryConfig,
    private val paramsRepositoryFraud: ParamsRepositoryFraud,
    private val paramsRepositoryPayment: ParamsRepositoryPayment,
    private val paramsSdkSettingsRepository: ParamsSdkSettingsRepository
) : CacheDataSource {

    override fun getUserDocuments() = userDocumentRepository.get()

    override fun getCountries() = countryRepository.get()

    override fun getGlobalDataVersion() = globalDataRepository.getGlobalDataVersion()

    override fun getLinks() = linksRepository.get()

    private val savedSdkInformation = mutableListOf<SdkInformation>()

    /**
     * toList returns a copy, so callers can read the history but cannot change the internal list.
     */
    override fun getCachedSettings(): List<SdkInformation> = savedSdkInformation.toList()

    override fun saveSdkInformation(sdkInformationBO: SdkInformation) {
        // Each call appends before distributing the fields, so the history keeps every saved
        // object in save order, duplicates included.
        savedSdkInformation += sdkInformationBO
        with(sdkInformationBO) {
            countryRepository.save(countries)
            userDocumentRepository.save(documentTypes)
            linksRepository.save(links)
            paymentMethodsRepositoryConfig.save(paymentMethods)
            // The refresh time goes to the global-data repository, which also answers
            // getGlobalDataVersion.
            globalDataRepository.saveTimeToRefresh(timeToRefresh)
        }
    }

    override fun saveSdkSettings(sdkSettings: SDKSettings) {
        paramsSdkSettingsRepository.save(sdkSettings)
    }

    override fun saveCheckoutSessionConfig(checkoutSessionConfigBO: SessionResponse) {
        with(checkoutSessionConfigBO) {
            // Anti-fraud and application data are combined with + and stored as one fraud
            // parameter value, while payment is stored separately.
            paramsRepositoryFraud.save(antiFraud + applicationData)
            paramsRepositoryPayment.save(payment)
        }
    }
}
