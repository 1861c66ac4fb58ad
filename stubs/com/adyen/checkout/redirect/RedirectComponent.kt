// Stand-in for Adyen Checkout v5 redirect (com.adyen.checkout:redirect:5.20.0, not served): the return URL
// that a drop-in payment request carries, so a redirect comes back to this app.
package com.adyen.checkout.redirect

import android.content.Context

class RedirectComponent private constructor() {
    companion object {
        /** "adyencheckout://" followed by the app's package name. */
        @JvmStatic
        fun getReturnUrl(context: Context): String = "adyencheckout://${context.packageName}"
    }
}
