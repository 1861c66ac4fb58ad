/*
 * Builds survey links from remote config values and stores survey URLs in preferences. read and
 * formatValue each start from a configured base URL, add their own query parameters and then
 * platform and brand through appendPlatformParams. They return an empty string when isAllowedHost
 * rejects the base. save adds to the same stored list that isAllowedHost checks, so saving a URL
 * that contains a base blocks later links built from that base.
 */
package com.raldevio.android.app.managers

import android.net.Uri
import com.raldevio.android.core.firely.RemoteConfigs
import application.ApplicationInterface
import ai.prompt.AssistantSettings
import app.prefs2.PreferencesStore

class WebLinkManager(
    private val appFeatures: AssistantSettings,
    private val remoteConfigs: RemoteConfigs,
    private val appPreferences: PreferencesStore,
    private val application: ApplicationInterface
) : PreferenceStore {

    /**
     * These are appended after the caller's parameters, so platform and brand always come last in
     * the query.
     */
    private fun appendPlatformParams(builder: Uri.Builder) =
        builder
            .appendQueryParameter(Key.PLATFORM, "android")
            .appendQueryParameter(Key.BRAND, application.buildFlavor())

    // Allowed only when no stored URL already contains this one.
    private fun isAllowedHost(host: String) = host.isNotEmpty() && appPreferences.surveyUrls.all {
        // An empty stored list lets any non-empty host through, while an empty host is always
        // rejected.
        !it.contains(host)
    }

    override fun save(surveyUrl: String) {
        appPreferences.addSurveyUrl(surveyUrl)
    }

    override fun read(purchaseId: String): String {
        val host =
            remoteConfigs.getConfirmationSurvey().ifEmpty {
                appFeatures.assistantName.orEmpty()
            }
        if (isAllowedHost(host)) {
            // The query holds purchase_id first, then platform and brand.
            return appendPlatformParams(
                Uri.parse(host)
                    .buildUpon().appendQueryParameter("purchase_id", purchaseId)
            )
                .build().toString()
        }
        return ""
    }

    /**
     * Adds current_level from i and then user_id; for example, i = 3 gives current_level=3. There
     * is no fallback here, so an empty go-tab config returns an empty string.
     */
    override fun formatValue(i: Int, userId: String): String {
        val host = remoteConfigs.getGoTabSurvey()
        if (isAllowedHost(host)) {
            return appendPlatformParams(
                Uri.parse(host)
                    .buildUpon()
                    .appendQueryParameter("current_level", i.toString())
                    .appendQueryParameter("user_id", userId)
            )
                .build().toString()
        }
        return ""
    }

    private object Key {
        const val PLATFORM = "platform"
        const val BRAND = "brand"
    }
}
