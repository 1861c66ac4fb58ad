// Stand-in for Adyen Checkout v5 components-core (com.adyen.checkout:components-core:5.20.0, not served):
// the settings every component or drop-in configuration carries.
package com.adyen.checkout.components.core.internal

import android.os.Parcelable
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import java.util.Locale

interface Configuration : Parcelable {
    val shopperLocale: Locale?
    val environment: Environment
    val clientKey: String
    val amount: Amount?
}
