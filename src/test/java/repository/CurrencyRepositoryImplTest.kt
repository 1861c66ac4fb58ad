/*
 * Resolves currencies through CurrencyRepositoryImpl, with AssistantSettings faked by method name:
 * getLanguages returns the offered currencies and every other call returns the configured one, gbp
 * by default. Robolectric's fr-rFR qualifier gives the device France as its country, so the device
 * currency is EUR, while a bare fr locale has no country at all. The last test runs
 * CurrencyPreferenceUseCase over the same repository to check that a configured currency wins over
 * the stored choice.
 */
package repository

import ai.prompt.AssistantSettings
import android.app.Application
import app.account.usecase.CurrencyPreferenceUseCase
import app.device.LocaleProvider
import app.prefs2.PreferencesStore
import com.raldevio.android.domain.models.BBCurrency
import com.jakewharton.rxrelay3.BehaviorRelay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.fake

/** The currency the prices show in: the code asked for, else the device's, else the configured one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "fr-rFR")
class CurrencyRepositoryImplTest {
    private val eur = BBCurrency("EUR", "e"); private val cad = BBCurrency("CAD", "c"); private val gbp = BBCurrency("GBP", "g")

    /**
     * configured may be null, which is how a test says that no currency is configured.
     */
    private fun settings(vararg offered: BBCurrency, configured: BBCurrency? = gbp) =
        fake<AssistantSettings> { name, _ -> if (name == "getLanguages") offered.toList() else configured }

    private fun repo(vararg offered: BBCurrency) = CurrencyRepositoryImpl(LocaleProvider(RuntimeEnvironment.getApplication()), settings(*offered))

    @Test
    fun fallsBackToTheDeviceThenTheConfiguredCurrency() {
        // CAD is offered, so the asked code wins; XYZ is not, so EUR from the device comes next,
        // and when EUR is not offered either the configured GBP is returned.
        assertEquals(cad, repo(eur, cad).getCurrencyByCode("CAD"))
        assertEquals(eur, repo(eur, cad).getCurrencyByCode("XYZ"))
        assertEquals(gbp, repo(cad).getCurrencyByCode("XYZ"))
    }

    @Test
    @Config(qualifiers = "fr")
    fun noDeviceCurrencyWithoutACountry() = assertEquals(gbp, repo(eur).getCurrencyByCode("XYZ"))

    @Test
    fun configuredCurrencyOverridesTheStoredChoice() {
        // Whatever is asked of the store, it returns a relay already holding CAD, so the saved
        // choice is CAD.
        val stored = fake<PreferencesStore> { _, _ -> BehaviorRelay.createDefault(cad) }
        fun choice(configured: BBCurrency?) = settings(eur, cad, configured = configured).let {
            CurrencyPreferenceUseCase(stored, CurrencyRepositoryImpl(LocaleProvider(RuntimeEnvironment.getApplication()), it), it).execute(null).blockingFirst()
        }
        // With a configured currency, that currency is the choice and the offered list is empty;
        // with none, the stored CAD is kept and both offered currencies are listed.
        assertEquals(gbp to listOf<BBCurrency>(), choice(gbp))
        assertEquals(cad to listOf(eur, cad), choice(null))
    }
}
