/*
 * Appends a fixed checkout path to the configured webview base URL.
 */
package app.checkout.payment

class YunoCheckout(private val webviewBaseUrl: String) {
    fun getCheckoutUrl(): String {
        return "$webviewBaseUrl/yunocheckout"
    }
}
