// Stand-in for Adyen Checkout v5 checkout-core (com.adyen.checkout:checkout-core:5.20.0, not served):
// whether the app is a debuggable build (drop-in sets its log level from it).
package com.adyen.checkout.core.internal.util

import android.content.Context
import android.content.pm.ApplicationInfo

object BuildUtils {
    fun isDebugBuild(context: Context) = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
