/*
 * Declares the settings the assistant reads: its name and allowed modes, language, location data,
 * the current and default search, currency, prompt templates, and flags for sign-in, support,
 * tutorial, chat, voice and dark mode. Every member except referralCode, whose default getter
 * returns null, has to be supplied by the implementer.
 */
package ai.prompt

import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.CountryGeoData
import com.raldevio.android.domain.models.HelpSection
import com.raldevio.android.domain.models.SupportContactMethod
import partners.Affiliate as SearchRequest

interface AssistantSettings {
    val assistantName: String?
    val validModes: String
    val languageCode: String
    val geoData: CountryGeoData?
    val locations: List<HelpSection>
    val currentSearch: SearchRequest
    val defaultSearch: SearchRequest
    val isTripSearchEnabled: Boolean
    val availability: Availability
    val currency: BBCurrency
    val languages: List<BBCurrency>
    val promptTemplates: PromptTemplates

    val isAuthenticated: Boolean
    val isSupportEnabled: Boolean
    val supportContactMethod: SupportContactMethod
    val isSupportOpen: Boolean
    val isTutorialShown: Boolean
    val isChatEnabled: Boolean
    val isVoiceEnabled: Boolean

    val phoneNumber: String
    val isDarkMode: Boolean
    val referralCode: String? get() = null

    fun isBranchEnabled(): Boolean

    /**
     * Default keeps the assistant on; Disabled turns it off and shows the profile tab instead.
     */
    sealed class Availability {
        /**
         * Both states are objects, so each is one shared instance and callers can match them with
         * `is` or ==.
         */
        object Default : Availability()
        object Disabled : Availability()
    }
}
