/*
 * Drives the real preferences class on the Robolectric application. Currency lookup, assistant
 * settings and the clock are answered by lambdas, and the test moves time forward by changing now.
 */
package app.prefs2

import ai.prompt.AssistantSettings
import android.app.Application
import app.search.CurrencyProvider
import app.time.DateTimeService
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.enums.OnboardingStep
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.fake

/** The app's stored settings: currency, start-up state and the class-filter banner (back after 15 days once, then never). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPreferencesTest {
    @Test
    fun storedSettingsAndBannerRule() {
        // The clock lambda reads this variable on every call, so raising now ages the banner
        // dismissal without waiting.
        var now = 1_000_000L
        val eur = BBCurrency("EUR", "e"); val cad = BBCurrency("CAD", "c")
        val settings = fake<AssistantSettings> { name, _ -> if (name == "isTripSearchEnabled") true else null }
        val prefs = AppPreferences(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.IO),
            fake<CurrencyProvider> { _, a -> if (a[0] == "CAD") cad else eur }, settings, fake<DateTimeService> { _, _ -> now })
        // The relay hands its current value to a new subscriber, which is why eur is seen before
        // cad.
        val currency = prefs.getCurrencyRelay().test()
        prefs.setCurrency(cad)
        assertEquals(listOf(eur, cad), currency.values())
        assertEquals(cad, prefs.getCurrency())
        assertEquals(false, prefs.isOnboardingSeen())
        prefs.setOnboardingSeen(true); prefs.setOnboardingStep(OnboardingStep.FINISHED)
        assertEquals(OnboardingStep.FINISHED to true, prefs.getOnboardingStep() to prefs.isOnboardingSeen())
        assertEquals(true, prefs.isFilterByClassBannerShown())
        prefs.dismissFilterByClassBanner()
        assertEquals(false, prefs.isFilterByClassBannerShown())
        // Sixteen days after the first dismissal the banner shows again, past its fifteen-day
        // wait.
        now += TimeUnit.DAYS.toMillis(16)
        assertEquals(true, prefs.isFilterByClassBannerShown())
        prefs.dismissFilterByClassBanner()
        now += TimeUnit.DAYS.toMillis(400)
        // After the second dismissal the banner stays hidden, even 400 days later.
        assertEquals(false, prefs.isFilterByClassBannerShown())
    }
}
