/*
 * Shows a Click to Pay web page in a WebView and bridges its messages to native callbacks. Init
 * records the render event, builds the page URL from the SDK settings with a platform query,
 * configures the view, and covers it with a loader. Once a page finishes loading, a start script
 * built from the checkout model, API key, language, stored preference data and flow type is run in
 * it, and the loader is removed. Page messages arrive through the "Android" bridge, are moved to
 * the UI thread, are parsed as JSON into an EnrollmentModel, and are mapped by state to the close
 * or error callback. setUpView has to run before messages arrive, because until then the null-safe
 * callback calls do nothing.
 */
package com.valrenix.payments.features.payment.ui.screens

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import app.di.injector
import app.metrics.AnalyticsEvent
import app.model3.CheckoutModel
import app.sdk.SdkClient
import app.sdk2.StartSdkScriptBuilder
import app.session3.PreferencesStore
import app.ui.utils.CheckoutSession
import app.ui.utils.LanguageUtils
import com.google.gson.Gson
import com.valrenix.payments.features.base.ui.views.YunoLoader
import repository.ParamsSdkSettingsRepository
import prefs.PrefKey

class ClickToPayWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val flowType: String? = null
) : WebView(context, attrs) {

    private lateinit var url: String
    private val startSdkScriptBuilder = StartSdkScriptBuilder()

    private var onClose: (() -> Unit)? = null
    private var onError: ((String?) -> Unit)? = null

    /**
     * Lazy, so the SDK client is only asked for the key when the first page finishes loading.
     */
    private val apiKey: String by lazy {
        SdkClient.getInstance(context).apiKey
    }

    private val checkoutModel: CheckoutModel? by lazy {
        injector(context).getOrNull<CheckoutModel>()
    }

    private val paramsSdkSettingsRepository: ParamsSdkSettingsRepository? by lazy {
        injector(context).getOrNull<ParamsSdkSettingsRepository>()
    }

    /**
     * Resolved at construction with get rather than getOrNull, so this dependency must be
     * registered before the view is created.
     */
    private val prefsManager: PreferencesStore = injector(context).get<PreferencesStore>()

    private lateinit var onCompleteForm: ((String?) -> Unit)

    private val loader: YunoLoader by lazy { YunoLoader(context) }

    init {
        CheckoutSession.trackEvent(this@ClickToPayWebView, context, AnalyticsEvent.FORM_RENDERED)

        // Falls back to an empty base when the repository, its settings or the URL entry is null.
        var urlWeb = paramsSdkSettingsRepository?.get()?.settings?.urls?.c2pWebviewUrl ?: ""
        url = "$urlWeb?platform=ANDROID"
        configureWebView()

        // The loader fills the whole view and is added as a child until the page finishes loading.
        loader.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // WebView is a ViewGroup, so it can host the loader as an overlay child.
        addView(loader)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(this, true)
        addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun messageFromWeb(message: String): Boolean {
                // Bridge calls run on a background thread, so the handling is posted to the UI
                // thread; the returned Boolean only says whether the post was queued.
                return post { handleResponse(message) }
            }
        }, "Android")

        // Read once while the view is being set up and captured by the client below, so later
        // preference changes are not seen by the script.
        val preferencesDataSource = prefsManager.getString(context, PrefKey.PreferencesDataSource)
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    val startScript = buildStartScript(
                        checkoutModel,
                        apiKey,
                        LanguageUtils.getLanguage(context),
                        preferencesDataSource,
                        flowType
                    )

                    // onPageFinished fires for each finished page load, so the start script is run
                    // again after every navigation.
                    view?.evaluateJavascript(startScript, null)
                    removeView(loader)
                }
            }

        WebView.setWebContentsDebuggingEnabled(false)
        loadUrl(url)
    }

    private fun handleResponse(message: String) {
        val response = Gson().fromJson(message, EnrollmentModel::class.java)
        // Any state other than the three listed is ignored; both TRACKING and ERROR report to
        // onError with an empty message.
        when(response.state) {
            "TRACKING" -> {
                onError?.invoke("")
            }

            "CANCEL" -> {
                onClose?.invoke()
            }

            "ERROR" -> {
                onError?.invoke("")
            }
        }
    }

    /**
     * A thin pass-through to the script builder, exposed so the start script can be built outside
     * the page-load path.
     */
    public fun buildStartScript(
        checkoutSession: CheckoutModel?,
        publicApiKey: String,
        language: String,
        preferencesDataSource: String?,
        flowType: String?
    ): String {
        return startSdkScriptBuilder.buildStartSdkScript(
            checkoutSession,
            publicApiKey,
            language,
            preferencesDataSource,
            flowType
        )
    }

    /**
     * Stores the three callbacks that later page messages reach through handleResponse.
     */
    internal fun setUpView(
        onClose: () -> Unit,
        onCompleteForm: (String?) -> Unit,
        onError: (String?) -> Unit
    ) {
        this.onClose = onClose
        this.onError = onError
        this.onCompleteForm = onCompleteForm
    }
}
