/*
 * Builds HTML pages that run 3DS steps in an Android WebView, and runs a hidden WebView to collect
 * browser data. Values go into scripts through jsStringContent and into attributes through
 * htmlAttributeContent. runCollectionWebView suspends, loads a provider-specific page and resumes
 * with whichever comes first: a page call to JsCallbackBridge or the native TimeoutTask. Both
 * share one Handler and one continuation.
 */
package payment.threeds

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView
import app.enrollment3.PaymentActionThreeDSecureRedirect
import app.sdk.SdkClient
import app.config.Environment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

private fun jsStringContent(value: Any?): String {
    val out = StringBuilder()
    for (c in value.toString()) {
        when {
            c == '\\' || c == '\'' || c == '"' -> out.append('\\').append(c)
            c < ' ' || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029' ->
                out.append("\\u%04x".format(c.code))
            else -> out.append(c)
        }
    }
    return out.toString()
}

/**
 * Escapes markup characters and both quote kinds so the value stays inside a double-quoted
 * attribute; null becomes the text null.
 */
private fun htmlAttributeContent(value: Any?): String = TextUtils.htmlEncode(value.toString())

/**
 * On load the page has the asset SDK script build the challenge iframe from the init URL and
 * access token. When a yuno-redirect message carrying a url arrives, it reports CHALLENGE_FINISHED
 * through an object named Android, if that object is present.
 */
fun challengeHtml(actionCode: PaymentActionThreeDSecureRedirect): String {
    return """
<!DOCTYPE html>
<html>

<head>
  <meta charset="UTF-8">
  <meta name="viewport" content="width=device-width, initial-scale=1, maximum-scale=1">
  <script src="file:///android_asset/nca-3ds-web-sdk.js" type="text/javascript"></script>
</head>

<body>
  <div id="yuno-collectBrowserDataIframe-netcetera"></div>

  <script>
    window.openChallenge = () => {
      var iframeContainer = document.getElementById("yuno-collectBrowserDataIframe-netcetera");
      createIFrameAndInit3DSChallengeRequest('${jsStringContent(actionCode.initUrl)}', '${jsStringContent(actionCode.accessToken)}', '05', 'threeDSCReq05', iframeContainer);

      window.addEventListener("message", function (event) {
        if (event && event.data && event.data.url && event.data.type === 'yuno-redirect') {
          if (typeof Android !== 'undefined' && Android.messageFromWeb) {
            Android.messageFromWeb("CHALLENGE_FINISHED");
          }
        }
      }, false);
    };
    window.onload = openChallenge;
  </script>
</body>
</html>
    """.trimIndent()
}

/**
 * On load the form posts the access token as JWT, with an empty MD, to the init URL and shows the
 * response in the named iframe; a yuno-redirect message carrying a url is passed whole to
 * Android.messageFromWeb.
 */
fun stepUpHtml(actionCode: PaymentActionThreeDSecureRedirect): String {
    return """
        <!DOCTYPE html>
        <html>
            <head>
                <meta charset="UTF-8">
                <meta name="viewport" content="width=device-width, initial-scale=1, maximum-scale=1">
                <style>
                    iframe[name="step-up-iframe"] {
                        position: absolute;
                        top: 0;  
                        left: 0;
                        width: 100%;
                        height: 1100px;
                    }
                </style>
            </head>
            
            <body>
                <iframe name="step-up-iframe" src="tu_url_aqui"></iframe>
                <form id="step-up-form" target="step-up-iframe" method="post" action="${htmlAttributeContent(actionCode.initUrl)}">
                    <input type="hidden" name="JWT" value="${htmlAttributeContent(actionCode.accessToken)}" />
                    <input type="hidden" name="MD" value="" />
                </form>
                
                <script>
                    window.onload = function () {
                        var stepUpForm = document.querySelector('#step-up-form');
                        if (stepUpForm) 
                            stepUpForm.submit();
                    };
                    window.addEventListener("message", function (event) {
                        if (event?.data?.url && event?.data?.type === 'yuno-redirect') {
                            Android.messageFromWeb(event.data);
                        }
                    }, false);
                </script>
            </body>
        </html>
    """.trimIndent()
}

/**
 * Resolves to the string a page passes to AndroidCallbackHandler.onCallback, or to CANCEL from the
 * native timeout; WebView work runs on the main dispatcher. If the caller is cancelled, the posted
 * timeout later finds the continuation inactive and does nothing.
 */
suspend fun runCollectionWebView(provider: String?, timeoutMs: Long?, url: String?, jwt: String?, context: Context): String? {
    return withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation ->
            val handler = Handler(Looper.getMainLooper())

            val timeoutTask = TimeoutTask(continuation)

            // Fixed at 6000 ms whatever timeoutMs is: a Netcetera timeoutMs of 8000 resumes with
            // CANCEL at 6 s and the later page call is ignored, while 3000 lets the page answer
            // first.
            handler.postDelayed(timeoutTask, 6000L)

            // The Cybersource page accepts messages only from this origin, chosen by the SDK
            // client's environment.
            val cardinalicAPI = if (SdkClient.getInstance(context).environment == Environment.production)
                "https://centinelapi.cardinalcommerce.com"
            else
                "https://centinelapistag.cardinalcommerce.com"

            var html = ""
            // A provider other than these two gets a page without script, so only the native
            // timeout resumes, with CANCEL.
            if (provider == "CYBERSOURCE_3DS") {
                // Posts the JWT to url in a hidden iframe and reports the first message from the
                // expected origin, or CANCEL after 5 s, which is before the 6 s native timeout;
                // callbackDone allows one report.
                html = """
                <!DOCTYPE html>
                <body>
                <iframe id="cardinal_collection_iframe" name="collectionIframe" height="10" width="10" style="display:none;"></iframe>
                <form id="cardinal_collection_form" method="POST" target="collectionIframe" action="${htmlAttributeContent(url)}">
                <input id="cardinal_collection_form_input" type="hidden" name="JWT" value="${htmlAttributeContent(jwt)}">
                </form>
                <script type="text/javascript">
                    var response = false;
                    let callbackDone = false;
                    window.onload = function () {
                        var cardinalCollectionForm = document.querySelector('#cardinal_collection_form');
                        if (cardinalCollectionForm)
                            cardinalCollectionForm.submit();
                    }
                    setTimeout(() => {
                       if (response === false && !callbackDone){
                            callbackDone = true;
                            AndroidCallbackHandler.onCallback('CANCEL');
                       }
                    }, 5000);
                    window.addEventListener("message", function (event) {
                        if (event.origin === "$cardinalicAPI" && !callbackDone) {
                            response = true;
                            callbackDone = true;
                            AndroidCallbackHandler.onCallback(event.data);                                                     
                        }}, false);
                </script>
                </body>
                </html>
            """.trimIndent()
              }   else if (provider == "NETCETERA_3DS") {
                // Starts the asset SDK's 3DS method iframe, then reports COLLECT_FINISHED after
                // timeoutMs without waiting for a message; a null timeoutMs is written as null,
                // which setTimeout treats as no delay.
                html = """
                <!DOCTYPE html>
                <html>
                <head>
                  <meta charset="UTF-8">
                  <meta name="viewport" content="width=device-width, initial-scale=1, maximum-scale=1">
                  <script src="file:///android_asset/nca-3ds-web-sdk.js" type="text/javascript"></script>
                </head>
                <body>
                  <div id="yuno-collectBrowserDataIframe-netcetera"></div>
                  <script>
                    window.collectURL = () => {
                      var iframeContainer = document.getElementById("yuno-collectBrowserDataIframe-netcetera")
                      createIframeAndInit3DSMethod('${jsStringContent(url)}', '${jsStringContent(jwt)}', 'threeDSMethodIFrame', iframeContainer)
                      setTimeout(() => {
                         AndroidCallbackHandler.onCallback("COLLECT_FINISHED");
                      }, $timeoutMs);
                    }
                    window.onload = function () {
                      collectURL();
                    }
                  </script>
                </body>
                </html>
            """.trimIndent()
            }

            val webView = WebView(context)
            with(webView.settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null)
            // Named AndroidCallbackHandler, the name the pages call; sharing the handler and
            // timeout task lets a page callback cancel the native timeout.
            webView.addJavascriptInterface(JsCallbackBridge(handler, timeoutTask, continuation), "AndroidCallbackHandler")
        }
    }
}
