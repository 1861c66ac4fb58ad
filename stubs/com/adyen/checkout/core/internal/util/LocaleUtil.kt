// Stand-in for Adyen Checkout v5 checkout-core (com.adyen.checkout:checkout-core:5.20.0, not served):
// the locale as the language tag drop-in stores for its screens.
package com.adyen.checkout.core.internal.util

import java.util.Locale

object LocaleUtil {
    @JvmStatic
    fun toLanguageTag(locale: Locale): String = locale.toLanguageTag()
}
