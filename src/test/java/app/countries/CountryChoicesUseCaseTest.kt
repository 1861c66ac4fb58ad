/*
 * Runs CountryChoicesUseCase under a French-locale Robolectric config. The results holder fake
 * answers every call with the given Single, so the use case sees exactly that country list or that
 * error.
 */
package app.countries

import android.app.Application
import app.device.LocaleProvider
import app.search.ResultsHolder
import com.raldevio.android.domain.models.Choice
import com.raldevio.android.domain.models.CountryGeoData
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.fake

/** The country picker: names in the user's language, sorted with accents ignored; a failed load gives none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "fr")
class CountryChoicesUseCaseTest {
    private fun choices(countries: Single<List<CountryGeoData>>) =
        CountryChoicesUseCase(fake<ResultsHolder> { _, _ -> countries }, LocaleProvider(RuntimeEnvironment.getApplication())).execute(null).blockingGet()

    @Test
    fun localNamesSortedIgnoringAccents() {
        val countries = listOf(
            CountryGeoData("Fiji", "FJ", "FJI", null, mapOf()),
            CountryGeoData("Ecuador", "EC", "ECU", null, mapOf("en" to "Ecuador", "fr" to "Équateur")),
            CountryGeoData("Germany", "DE", "DEU", null, mapOf("en" to "Germany", "fr" to "Allemagne")))
        // Fiji has no French name and keeps its default one. Équateur sorts between Allemagne and
        // Fiji by its base letter E; in plain character order, É would come after F.
        assertEquals(listOf(Choice("DE", "Allemagne"), Choice("EC", "Équateur"), Choice("FJ", "Fiji")), choices(Single.just(countries)))
        // A load error yields an empty list rather than a failed Single.
        assertEquals(listOf<Choice>(), choices(Single.error(IOException())))
    }
}
