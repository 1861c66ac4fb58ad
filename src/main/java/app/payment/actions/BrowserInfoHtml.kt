/*
 * Produces a self-contained HTML page whose inline script posts browser facts as one JSON string.
 */
package app.payment.actions

/**
 * The local page BrowserInfoWebView loads: it reads the browser's details for 3-D Secure and hands
 * them, as JSON, to the view's "AndroidHandler" bridge.
 */
class BrowserInfoHtml {
    /**
     * Every value but java_enabled is a string, and accept_header is fixed. getTimezoneOffset
     * gives UTC minus local time in minutes, so UTC+1 sends "-60". trimIndent strips the shared
     * leading spaces.
     */
    fun build(): String = """
        <!DOCTYPE html>
        <html><head><meta charset="UTF-8"></head><body>
        <script>
          AndroidHandler.onReceiveBrowserInfo(JSON.stringify({
            browser_time_difference: String(new Date().getTimezoneOffset()),
            color_depth: String(screen.colorDepth),
            java_enabled: typeof navigator.javaEnabled === 'function' ? navigator.javaEnabled() : false,
            accept_browser: navigator.userAgent,
            accept_content: navigator.language,
            accept_header: 'text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8'
          }));
        </script>
        </body></html>
    """.trimIndent()
}
