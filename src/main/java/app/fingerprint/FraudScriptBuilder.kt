/*
 * Returns the checkout session id and, as a side effect, may load a provider's fraud-detection
 * script into an off-screen WebView. A provider list passed in is saved into a new repository;
 * otherwise the injected repository is used. The script is chosen by provider code and embeds the
 * session id, with production or test values chosen from the SDK environment. Only a non-blank
 * script creates and loads a WebView. The session id is returned either way, and it is empty when
 * there is no checkout model or session.
 */
package app.fingerprint

import android.content.Context
import android.webkit.WebView
import app.countries2.ProviderInfo2
import app.di5.DependencyModule
import app.model3.CheckoutModel
import app.sdk.SdkClient
import app.config.Environment as Environment2
import repositories.ParamsRepositoryPayment

internal fun buildFraudScript(context: Context, providers: List<ProviderInfo2>? = null): String {
    // orEmpty turns a missing model or a null session into an empty string, so the function never
    // returns null.
    val sessionId = DependencyModule.getInjector(context).getOrNull<CheckoutModel?>()?.checkoutSession.orEmpty()
    val environment = SdkClient.getInstance(context).environment
    // A non-null list is wrapped in a fresh repository instance. Null falls back to the injected
    // one, which may itself be absent and leave availableProviders null.
    val paramsRepository = if (providers != null) {
        ParamsRepositoryPayment().apply { save(providers) }
    } else {
        DependencyModule.getInjector(context).getOrNull<ParamsRepositoryPayment?>()
    }
    val availableProviders = paramsRepository?.providers()
    // Takes the first provider in list order whose code is one of the three script providers.
    val selectedProvider = availableProviders?.firstOrNull { it.code in setOf("CYBERSOURCE", "AIRWALLEX", "CLEAR_SALE") }
    // Always empty, so none of the script branches below is taken.
    val providerCode = ""
    val scriptHtml = when (providerCode) {
        "CYBERSOURCE" -> {
            // Any environment other than production gets the test org id.
            val originId = if (environment == Environment2.production) {
                "YOUR_PRODUCTION_ORG_ID"
            } else {
                "YOUR_TEST_ORG_ID"
            }
            """
            <script 
              src="https://h.online-metrix.net/fp/tags.js?org_id=$originId&session_id=$sessionId." 
              type="text/javascript">
            </script>
            """.trimIndent()
        }

        "AIRWALLEX" -> {
            val scriptUrl = if (environment == Environment2.production) {
                "https://static.airwallex.com/webapp/fraud/device-fingerprint/index.js"
            } else {
                "https://static-demo.airwallex.com/webapp/fraud/device-fingerprint/index.js"
            }

            """
            <script 
              type="text/javascript"
              async
              id="airwallex-fraud-api"
              data-order-session-id="$sessionId"
              src="$scriptUrl">
            </script>
            """.trimIndent()
        }

        "CLEAR_SALE" -> {
            val clearSaleTracking = providers?.firstOrNull { it.code == "CLEAR_SALE" }
            val dataAppKey = ""
            """
             <script>
             console.log('CLEAR SALE EMPEZO A PATEAR')
              (function (a, b, c, d, e, f, g) {
              a['CsdpObject'] = e; a[e] = a[e] || function () {
              (a[e].q = a[e].q || []).push(arguments)
              }, a[e].l = 1 * Date.now(); f = b.createElement(c),
              g = b.getElementsByTagName(c)[0]; f.async = 1; f.src = d; g.parentNode.insertBefore(f, g)
              })(window, document, 'script', '//device.clearsale.com.br/p/fp.js', 'csdp');
        
              // Coloca tu APPKEY (el que te dio ClearSale)
              csdp('app', '"$dataAppKey"');
        
              // Coloca el SessionID único de esta transacción
              csdp('sessionid', '"$sessionId"');
             </script>
            """.trimIndent()
        }

        else -> null
    }
    // Both the null from the else branch and a blank script skip WebView creation entirely.
    if (!scriptHtml.isNullOrBlank()) {
        val scriptWebView = WebView(context).apply {
            settings.javaScriptEnabled = true
            WebView.setWebContentsDebuggingEnabled(false)
        }

        val safeHtml = scriptHtml
        // The WebView is never attached to a view or kept after return. The given base URL serves
        // only as the page's origin.
        scriptWebView.loadDataWithBaseURL(
            "https://googlex.com",
            safeHtml,
            "text/html",
            "utf-8",
            null
        )
    }
    return sessionId
}
