/*
 * Builds the web URLs handed out through PurchaseUrlFactory from a base URL, the locale and
 * templates held in the settings. Site URLs share a base of baseUrl plus the supported locale tag,
 * computed once on first use. Help URLs start from a template whose {languageCode} placeholder is
 * filled with the lowercased language tag on every call, so only they follow later locale changes.
 */
package repository

import ai.prompt.AssistantSettings
import com.raldevio.android.core.firely.RemoteConfigs
import app.device.LocaleProvider
import app.money.getSupportedLocaleTag
import app.search.PurchaseUrlFactory
import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.Purchase
import java.util.Locale

class RaldevioWebUrls(
    private val remoteConfigs: RemoteConfigs,
    private val appFeatures: AssistantSettings,
    private val baseUrl: String,
    private val localeProvider: LocaleProvider
) : PurchaseUrlFactory {

    private val localeCode by lazy { localeProvider.getLocale().getSupportedLocaleTag() }
    private val localizedBaseUrl by lazy { buildLocalizedBaseUrl() }
    /**
     * For example, a locale of fr-CA fills the placeholder with fr-ca before a path is appended.
     */
    private val helpBaseUrl get() = appFeatures.phoneNumber.replace("{languageCode}", localeHeader(localeProvider.getLocale()))

    override fun getBaseUrl() = remoteConfigs.getBrazilAnttSupportUrl()

    override fun getConfirmationUrl(): String = appFeatures.validModes.replace("{languageCode}", localeCode)

    override fun getCancelUrl(): String = appFeatures.languageCode.replace("{languageCode}", localeCode)

    /**
     * Returns null when the first trip or its first segment has no ticket type, when that type is
     * UNDEFINED, or when any fare selection in any trip has custom disclaimers. Only the first
     * trip's id and ticket type reach the URL.
     */
    override fun buildPurchaseUrl(purchase: Purchase): String? {
        val tripId = purchase.trips.firstOrNull()?.trip?.id ?: return null
        val ticketType = purchase.trips
            .firstOrNull()
            ?.trip
            ?.listOfAllSegments
            ?.firstOrNull()
            ?.ticketTypes
            ?.firstOrNull()
            ?.takeUnless { it == TicketType.UNDEFINED }
            ?: return null

        val hasCustomDisclaimers = purchase.trips
            .flatMap { it.classAndFareSelections.values }
            .any { !it.terms.customDisclaimers.isNullOrEmpty() }

        if (hasCustomDisclaimers) return null

        return "$localizedBaseUrl/terms?trip_id=$tripId&ticket_type=${ticketType.value}&purchase_id=${purchase.id}"
    }

    override fun getReturnUrl(): String = "$helpBaseUrl/chat"

    /**
     * buildShareLink returns the same string as this method, and encodeQuery differs only in using
     * step=passengers.
     */
    override fun buildDeepLink(cartId: String): String {
        return "$localizedBaseUrl/checkout?cart_id=${cartId}&step=payment"
    }

    override fun buildShareLink(cartId: String): String {
        return "$localizedBaseUrl/checkout?cart_id=${cartId}&step=payment"
    }

    override fun getWebUrl(): String {
        return "$localizedBaseUrl/loyalty-program-terms-and-conditions"
    }

    override fun buildCartUrl(cart: Cart): String {
        // first() throws NoSuchElementException when the cart has no selected ticket types, and
        // only the first value is used.
        return "$localizedBaseUrl/terms?ticket_type=${cart.selectedTicketTypes.values.first().value}&trip_id=${cart.tripAndFares.trip.id}&cart_id=${cart.id}"
    }

    override fun getSupportUrl(): String = helpBaseUrl

    override fun getHelpUrl(): String = "$localizedBaseUrl/account/forgot-password"

    override fun getTermsUrl(): String = "$helpBaseUrl/articles/360000418406"

    override fun getPrivacyUrl(): String = "$helpBaseUrl/articles/360048293532"

    override fun encodeQuery(cartId: String): String {
        return "$localizedBaseUrl/checkout?cart_id=${cartId}&step=passengers"
    }

    override fun getFaqUrl(): String = "$helpBaseUrl/articles/40395778434836"

    /** The locale as the help centre names languages, e.g. "fr-ca". */
    private fun localeHeader(locale: Locale) = locale.toLanguageTag().lowercase(Locale.ROOT)

    private fun buildLocalizedBaseUrl(): String {
        return "$baseUrl/$localeCode"
    }
}
