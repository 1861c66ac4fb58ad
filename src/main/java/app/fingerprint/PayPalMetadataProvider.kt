/*
 * Configures the shared PayPal client with the application context, then collects and returns its
 * client metadata id.
 */
package app.fingerprint

import android.content.Context
import paypal.PayPalClientHolder
import paypal.PayPalConfig

internal fun getPayPalClientMetadataId(context: Context): String {
    val applicationContext = context.applicationContext
    PayPalClientHolder.getInstance()
        .setConfig(PayPalConfig.Builder(applicationContext).build())
    return PayPalClientHolder.getInstance()
        .collectClientMetadata(applicationContext)
        .paypalClientMetaDataId
}
