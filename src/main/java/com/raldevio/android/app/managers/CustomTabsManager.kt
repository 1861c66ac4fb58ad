/*
 * Opens URLs in a Custom Tab of a browser chosen from the installed apps, and falls back to
 * GenericWebViewActivity when none fits. initialize resolves the package and binds to its Custom
 * Tabs service. The connection callback stores the client and warms it up, and openUrl uses that
 * client for a session only when a callback is passed. packageNameToUse is the shared state:
 * resolution sets it, openUrl and dispose read it, and a failed launch clears it, so openUrl
 * relies on initialize having run first.
 */
package com.raldevio.android.app.managers

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import javax.inject.Provider
import app.logging.Logger
import app.ui.utils.DisplayUtils
import app.ui.components.R
import com.raldevio.android.app.features.common.GenericWebViewActivity

class CustomTabsManager(
    private val logger: Provider<Logger>,
) : CustomTabsServiceConnection(), UrlNavigator {
    /**
     * Null until the service connects, and again after a disconnect or dispose; openUrl then opens
     * the tab without a session.
     */
    private var customTabsClient: CustomTabsClient? = null
    /**
     * Empty means no suitable package was found. Only non-empty results are cached, so an empty
     * result is resolved again on the next call.
     */
    private var packageNameToUse: String = ""

    private fun resolvePackageNameToUse(context: Context): String {
        // Return quickly if we already resolved this
        if (packageNameToUse.isNotEmpty()) return packageNameToUse

        // Get default VIEW intent handler.
        val pm = context.packageManager
        // A VIEW intent for an http URL, used to find the apps that open web links.
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"))
        val defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0)
        var defaultViewHandlerPackageName: String? = null
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName
        }

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
        val packagesSupportingCustomTabs = ArrayList<String>()
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.setPackage(info.activityInfo.packageName)
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName)
            }
        }

        // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
        // and service calls.
        packageNameToUse = if (packagesSupportingCustomTabs.isEmpty()) {
            ""
        } else if (packagesSupportingCustomTabs.size == 1) {
            // A single capable app is used whatever the default handler is.
            packagesSupportingCustomTabs[0]
        } else if (!defaultViewHandlerPackageName.isNullOrEmpty() &&
            !hasSpecializedHandler(context, activityIntent) &&
            packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)
        ) {
            // The user's default handler wins only when it supports Custom Tabs and no app has a
            // specialized filter for the URL.
            defaultViewHandlerPackageName
        } else if (packagesSupportingCustomTabs.contains(STABLE_PACKAGE)) {
            // Otherwise the four package constants are tried in order: stable, beta, dev, then
            // local.
            STABLE_PACKAGE
        } else if (packagesSupportingCustomTabs.contains(BETA_PACKAGE)) {
            BETA_PACKAGE
        } else if (packagesSupportingCustomTabs.contains(DEV_PACKAGE)) {
            DEV_PACKAGE
        } else if (packagesSupportingCustomTabs.contains(LOCAL_PACKAGE)) {
            LOCAL_PACKAGE
        } else {
            ""
        }

        return packageNameToUse
    }

    /**
     * Used to check whether there is a specialized handler for a given intent.
     *
     * @param intent The intent to check with.
     * @return Whether there is a specialized handler for the given intent.
     */
    private fun hasSpecializedHandler(
        context: Context,
        intent: Intent,
    ): Boolean {
        try {
            // GET_RESOLVED_FILTER fills in resolveInfo.filter, which the loop below needs.
            val handlers = context.packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)
            if (handlers.isEmpty()) {
                return false
            }
            for (resolveInfo in handlers) {
                val filter = resolveInfo.filter ?: continue
                // A handler counts as specialized only if its filter declares at least one data
                // authority and at least one data path.
                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) {
                    continue
                }
                if (resolveInfo.activityInfo == null) {
                    continue
                }
                return true
            }
        } catch (e: Exception) {
            // Any exception is logged and treated as no specialized handler.
            logger.get().warning("CustomTabsManager", "Runtime exception while getting specialized handlers")
        }
        return false
    }

    override fun initialize(context: Context) {
        val packageName = resolvePackageNameToUse(context)
        if (packageName.isNotEmpty()) {
            // The connection callbacks below arrive later; until then customTabsClient is null.
            CustomTabsClient.bindCustomTabsService(context, packageName, this)
        }
    }

    override fun dispose(context: Context) {
        // Skips unbinding when nothing was resolved, since initialize bound nothing in that case.
        if (packageNameToUse.isNotEmpty()) {
            context.unbindService(this)
            customTabsClient = null
        }
    }

    override fun openUrl(
        context: Context,
        url: String,
        params: CustomTabsCallback?,
    ) {
        try {
            val session: CustomTabsSession? =
                if (params != null) {
                    // Null when the service is not connected yet, which the builder takes as no
                    // session.
                    customTabsClient?.newSession(params)
                } else {
                    null
                }
            if (packageNameToUse.isNotEmpty()) {
                val customTabsIntent =
                    CustomTabsIntent.Builder(session)
                        .setShowTitle(true)
                        .setDefaultColorSchemeParams(
                            CustomTabColorSchemeParams.Builder()
                                .setToolbarColor(
                                    DisplayUtils.getColor(context, R.color.custom_tabs_toolbar),
                                )
                                .build(),
                        )
                        .build()
                // Pins the intent to the resolved package so the tab opens in that browser rather
                // than through a chooser.
                customTabsIntent.intent.setPackage(packageNameToUse)
                customTabsIntent.launchUrl(context, Uri.parse(url))
            } else {
                // No Custom Tabs package was found, so the URL opens in the app's own web view.
                context.startActivity(
                    GenericWebViewActivity.IntentFactory.createIntent(
                        context,
                        url,
                    ),
                )
            }
        } catch (e: ActivityNotFoundException) {
            // Thrown when the pinned package cannot handle the intent. The package is then
            // cleared, so later openUrl calls go straight to the web view and the next initialize
            // resolves it again.
            logger.get().warning(
                "CustomTabsManager",
                "Could not find the activity to run based on the packageNameToUse - " +
                    "resetting it and opening GenericWebViewActivity",
            )
            // Try resetting the packageNameToUse to see if something else works and then start the webview if no intent resolver
            // is found
            packageNameToUse = ""
            context.startActivity(
                GenericWebViewActivity.IntentFactory.createIntent(
                    context,
                    url,
                ),
            )
        }
    }

    override fun onCustomTabsServiceConnected(
        name: ComponentName,
        client: CustomTabsClient,
    ) {
        this.customTabsClient = client
        // warmup(0L) asks the browser to preload so the first tab opens faster; its return value
        // is ignored.
        client.warmup(0L)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Later openUrl calls still launch tabs, only without a session.
        customTabsClient = null
    }

    companion object {
        private const val STABLE_PACKAGE = "com.android.chrome"
        private const val BETA_PACKAGE = "com.chrome.beta"
        private const val DEV_PACKAGE = "com.chrome.dev"
        private const val LOCAL_PACKAGE = "com.google.android.apps.chrome"
    }
}
