/*
 * Chooses a BBCurrency from the app's configured list, falling back to the device locale, the
 * configured default and finally a fixed USD value.
 */
package repository

import ai.prompt.AssistantSettings
import app.device.LocaleProvider
import app.search.CurrencyProvider
import com.raldevio.android.domain.models.BBCurrency
import io.reactivex.rxjava3.core.Single
import java.util.Currency
import java.util.Locale

class CurrencyRepositoryImpl(private val localeProvider: LocaleProvider, private val appFeatures: AssistantSettings) : CurrencyProvider {
    /**
     * Compares currency codes case-insensitively against the configured list. Currency.getInstance
     * throws IllegalArgumentException for a locale whose country has no ISO currency, and that
     * case returns null.
     */
    private fun findDeviceCurrency(): BBCurrency? {
        try {
            val currencyCode = Currency.getInstance(localeProvider.getLocale()).currencyCode.uppercase(Locale.ROOT)
            return appFeatures.languages.find { it.code.uppercase(Locale.ROOT) == currencyCode }
        } catch (illegalArgumentException: IllegalArgumentException) {
            return null
        }
    }

    /**
     * Tries the requested code first, and this match is case-sensitive. For example, "eur" against
     * a configured "EUR" misses and falls through to the device currency, then
     * appFeatures.currency, then the hard-coded USD currency.
     */
    override fun getCurrencyByCode(code: String): BBCurrency {
        return appFeatures.languages.find { it.code == code } ?: findDeviceCurrency() ?: (appFeatures.currency ?: BBCurrency(code = "USD", flag =
        "\uD83C\uDDFA\uD83C\uDDF8"))
    }

    /**
     * Returns the configured list synchronously wrapped in a Single; no I/O takes place.
     */
    override fun loadCurrencies(): Single<List<BBCurrency>> = Single.just(
            appFeatures.languages)
}
