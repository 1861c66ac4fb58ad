/*
 * Maps segment city responses with a country list and a locale. The first country has French and
 * English names, and the second has none.
 */
package city.mapping

import com.raldevio.android.api.network.models.udm.SegmentCityResponse
import com.raldevio.android.domain.models.CountryGeoData
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** A trip segment's city: country name in the user's language (else English, else as sent), region from the slug, the hero image as fallback. */
class SegmentCityMapperTest {
    private val countries = listOf(CountryGeoData("Deutschland", "DE", "DEU", null, mapOf("fr" to "Allemagne", "en" to "Germany")),
        CountryGeoData("Österreich", "AT", "AUT", null, mapOf()))

    @Test
    fun countryRegionAndImage() {
        val berlin = SegmentCityResponse("c1", "berlin, be, germany", "Berlin", "u33d", "DE", null, "https://img.test/hero.jpg", "BE")
        val fr = berlin.toCity(countries, Locale.FRANCE)
        // French picks its translation. The region name is the slug's second comma part. With no
        // direct image, the hero image is used.
        assertEquals(listOf("Allemagne", "be", "https://img.test/hero.jpg", "BE"), listOf(fr.countryName, fr.regionName, fr.imageUrl, fr.regionCode))
        // There is no Spanish name, so the English one is chosen.
        assertEquals("Germany", berlin.toCity(countries, Locale("es")).countryName)
        val vienna = SegmentCityResponse("c2", "vienna", "Wien", "u2ed", "AT", "https://img.test/w.jpg")
        val at = vienna.toCity(countries, Locale.GERMAN)
        // A one-part slug gives no region, and a country without translations keeps its own name.
        assertEquals(listOf("Österreich", null, "https://img.test/w.jpg"), listOf(at.countryName, at.regionName, at.imageUrl))
        // An unknown country code yields no country name.
        assertEquals(null, vienna.copy(countryCode = "XX").toCity(countries, Locale.GERMAN).countryName)
    }
}
