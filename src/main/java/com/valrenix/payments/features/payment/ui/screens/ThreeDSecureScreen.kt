/*
 * Runs a 3-D Secure challenge for a payment action inside a full-size WebView and reports the
 * outcome through a string callback. setUpView stores the callbacks and access token, then picks a
 * loading path from the action's type. The challenge path either renders provider HTML from an
 * asset base or loads a hosted challenge URL built from SDK settings. The direct path loads the
 * action's own redirect or init URL. Completion comes either from the JavaScript bridge, which
 * posts the access token to onFinished on the main thread, or from the WebViewClient catching URLs
 * that start with "success" or "error".
 */
package com.valrenix.payments.features.payment.ui.screens

import app.enrollment3.PaymentActionThreeDSecureRedirect
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.di.injectOrNull
import repository.ParamsSdkSettingsRepository
import app.settings2.SDKSettings
import payment.threeds.challengeHtml
import payment.threeds.stepUpHtml
import java.net.URLEncoder

internal class ThreeDSecureScreen(context: Context) : WebView(context) {

    /**
     * Set by setUpView before any loading. It is sent as a challenge URL parameter and passed to
     * onFinished by the bridge, with null becoming an empty string.
     */
    private var accessToken: String? = null
    private var onFinished: ((String) -> Unit)? = null
    private var onLoadFinished: (() -> Unit)? = null

    /**
     * Resolved only on first use and may be null. In that case buildChallengeUrl returns null and
     * the URL-based providers load nothing.
     */
    private val paramsRepositoryLazy: Lazy<ParamsSdkSettingsRepository?> = lazy {
        injectOrNull<ParamsSdkSettingsRepository>(context)
    }

    private val paramsSdkSettingsRepository: ParamsSdkSettingsRepository?
        get() = paramsRepositoryLazy.value

    private inner class JavaScriptInterface {
        @JavascriptInterface
        fun messageFromWeb(message: String?) {
            // Runs the finish callback on the main thread
            mainHandler.postDelayed(finishRunnable, 0)
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val finishRunnable = Runnable { onFinished?.invoke(accessToken.orEmpty()) }

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams = params
    }

    /**
     * Returns null when the settings hold no headless challenge URL. A null initUrl or redirectUrl
     * is sent as an empty parameter rather than being dropped.
     */
    private fun buildChallengeUrl(actionCode: PaymentActionThreeDSecureRedirect): String? {
        val challengeUrl =
            paramsSdkSettingsRepository?.get()?.settings?.urls?.headless3dsChallengeUrl
                ?: return null
        val iframeChallengeUrl =
            URLEncoder.encode(actionCode.initUrl ?: "", "UTF-8")
        val iframeRedirectUrl =
            URLEncoder.encode(actionCode.redirectUrl ?: "", "UTF-8")
        var urlBuilder = Uri.parse(challengeUrl).buildUpon()
        urlBuilder = urlBuilder.appendQueryParameter("challenge-url", iframeChallengeUrl)
        urlBuilder = urlBuilder.appendQueryParameter("redirect-url", iframeRedirectUrl)
        urlBuilder = urlBuilder.appendQueryParameter("provider-id", actionCode.provider)
        urlBuilder = urlBuilder.appendQueryParameter("access-token", accessToken.orEmpty())
        urlBuilder = urlBuilder.appendQueryParameter("platform", "ANDROID")
        return urlBuilder.build().toString()
    }

    private fun loadHtml(html: String) {
        // The asset base lets relative references in the HTML resolve against the app's assets.
        // The load is asynchronous, so the onLoadFinished call below fires as soon as the HTML is
        // queued, not when rendering ends.
        loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null)
        onLoadFinished?.invoke()
    }

    private fun installWebViewClient() {
        // Replaces any earlier client. It is installed only on the URL-loading paths, so the HTML
        // paths get neither the onPageFinished signal nor success/error interception.
        this.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                onLoadFinished?.invoke()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // A null request yields the text "null", which matches neither prefix, so the
                // WebView loads it normally.
                val url = request?.url.toString()
                return when {
                    // Returning true stops the WebView from navigating to the marker URL once the
                    // outcome has been reported.
                    url.startsWith("success", ignoreCase = true) -> {
                        onFinished?.invoke("success")
                        true
                    }

                    url.startsWith("error", ignoreCase = true) -> {
                        onFinished?.invoke("error")
                        true
                    }

                    else -> false
                }
            }
        }
    }

    private fun setUpChallenge(actionCode: PaymentActionThreeDSecureRedirect) {
        // Any provider not listed falls to loading an empty page.
        when (actionCode.provider) {
            "CYBERSOURCE_3DS" -> {
                this.loadHtml(stepUpHtml(actionCode))
            }

            "NETCETERA_3DS" -> {
                this.loadHtml(challengeHtml(actionCode))
            }

            "UNLIMINT_3DS",
            "NUVEI",
            "MERCADO_PAGO" -> {
                // If no URL can be built, nothing is loaded and no client is installed, but the
                // bridge below is still added.
                buildChallengeUrl(actionCode)?.let {
                    installWebViewClient()
                    this.loadUrl(it)
                }
            }

            else -> {
                this.loadHtml("")
            }
        }
        // Exposes messageFromWeb to page scripts under the name "Android" on every challenge path.
        this.addJavascriptInterface(JavaScriptInterface(), "Android")
    }

    private fun setUpChallengeByUrl(actionCode: PaymentActionThreeDSecureRedirect) {
        installWebViewClient()
        // Prefers redirectUrl unless it is null or blank, then initUrl, then an empty URL.
        this.loadUrl(actionCode.redirectUrl?.takeIf { !it.isNullOrBlank() } ?: actionCode.initUrl.orEmpty())
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    fun setUpView(
        actionCode: PaymentActionThreeDSecureRedirect,
        onLoadFinished: (() -> Unit)? = null,
        onFinished: (String) -> Unit,
    ) {
        // The callbacks and token are stored before any load starts, so the bridge and the client
        // can already read them.
        this@ThreeDSecureScreen.onFinished = onFinished
        this@ThreeDSecureScreen.onLoadFinished = onLoadFinished
        accessToken = actionCode.accessToken

        // Unknown types follow the same path as "load_challenge".
        when (actionCode.type) {
            "load_challenge" -> {
                this.setUpChallenge(actionCode)
            }

            "load_url" -> {
                this.setUpChallengeByUrl(actionCode)
            }

            else -> {
                this.setUpChallenge(actionCode)
            }
        }
    }
}
