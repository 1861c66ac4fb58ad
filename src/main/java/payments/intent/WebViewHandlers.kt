/*
 * Picks a redirect handler for each strategy and creates a new handler on each call. The when
 * covers every strategy and null, so adding a strategy fails to compile until it has a branch.
 */
package payments.intent

/** The redirect handler a web view uses for the strategy the enrollment names; null when it names none. */
fun webViewHandlerFor(strategy: UrlLoadingStrategy?): WebViewRedirectHandler? = when (strategy) {
    UrlLoadingStrategy.WebViewUrlLoadingStrategy -> WebViewFallbackHandler()
    UrlLoadingStrategy.DeeplinkWebViewUrlLoadingStrategy -> DirectFallbackHandler()
    UrlLoadingStrategy.DeeplinkInAppBrowserUrlLoadingStrategy -> CustomTabsFallbackHandler()
    null -> null
}
