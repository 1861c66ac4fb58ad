/*
 * Builds a new WebClient for each requested base URL.
 */
package app.di8

import app.checkout.payment.YunoCheckout as WebClient

class WebClientProvider {
    fun provideWebClient(webBaseUrl: String): WebClient {
        return WebClient(webBaseUrl)
    }
}
