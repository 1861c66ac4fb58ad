/*
 * Wires a checkout session repository to parameter stores the test keeps references to. It saves
 * SDK settings and a session config through the repository, then reads the results back from those
 * stores and from a use case that shares the SDK settings store.
 */
package app.session3

import app.checkout3.GetSDKConfigurationUseCase
import app.countries2.ProviderInfo2
import app.countries2.SessionResponse
import app.settings2.EventsLogs
import app.settings2.InternalSettings
import app.settings2.SDKSettings
import country.CountryRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import repositories.ParamsRepositoryPayment
import repository.FlowType
import repository.GlobalDataRepository
import repository.HandlerConfig
import repository.ParamsRepositoryFraud
import repository.ParamsSdkSettingsRepository
import repository.PaymentMethodsRepositoryConfig

/** A checkout session's config kept for the payment: fraud collectors (anti-fraud and app data), providers, and the status wait from the SDK settings. */
class CheckoutSessionRepositoryImplTest {
    @Test
    fun sessionConfigAndSettingsReachThePayment() {
        val fraud = ParamsRepositoryFraud(); val payment = ParamsRepositoryPayment(); val sdk = ParamsSdkSettingsRepository()
        val session = CheckoutSessionRepositoryImpl(FlowType(), CountryRepository(), GlobalDataRepository(), HandlerConfig(), PaymentMethodsRepositoryConfig(), fraud, payment, sdk)
        val wait = GetSDKConfigurationUseCase(sdk)
        // Before any save, the wait is the use case's default.
        assertEquals(GetSDKConfigurationUseCase.DEFAULT_TIME_TO_LIVE, wait.getTimeToLive())
        session.saveSdkSettings(SDKSettings(null, null, null, InternalSettings(EventsLogs(true, true, null, null, null, null, 12_000), null)))
        // The last EventsLogs argument, 12,000, becomes the time to live.
        assertEquals(12_000L, wait.getTimeToLive())
        session.saveSdkSettings(SDKSettings(null, null, null, InternalSettings(null, null)))
        // A save without events logs replaces the earlier settings, so the wait returns to the
        // default instead of keeping 12,000.
        assertEquals(GetSDKConfigurationUseCase.DEFAULT_TIME_TO_LIVE, wait.getTimeToLive())
        val device = ProviderInfo2("DEVICE_ID"); val app = ProviderInfo2("APP_DATA"); val card = ProviderInfo2("CARD")
        session.saveCheckoutSessionConfig(SessionResponse(listOf(device), listOf(app), listOf(card)))
        // Fraud collection joins the first two lists in order, and the third list becomes the
        // payment providers.
        assertEquals(listOf(device, app), fraud.collectParams())
        assertEquals(listOf(card), payment.providers())
    }
}
