/*
 * Keeps one listener slot on a process-wide object. The last view model passed to setListener gets
 * both callbacks through its dropInController, a new one replaces the old, and null clears the
 * slot so later callbacks are dropped. isYunoUrl ignores trailing slashes: a path ending
 * /yunocheckout/ matches, while /yunocheckout2 does not.
 */
package com.raldevio.android.app.payment.yuno

import android.net.Uri
import com.valrenix.payments.features.payment.models.OneTimeTokenModel

/** Routes the payments SDK's callbacks (token, payment result) to the view model of the open Yuno screen; none while it is closed. */
object YunoPaymentEventBridge {
    private var listener: YunoPaymentViewModel? = null

    fun setListener(listener: YunoPaymentViewModel?) {
        this.listener = listener
    }

    fun dispatchOneTimeToken(token: OneTimeTokenModel) {
        listener?.run { dropInController.onTokenObtained(token) }
    }

    fun dispatchPaymentResult(status: String?, subStatus: String?, purchaseId: Long, purchaseUUID: String) {
        listener?.run { dropInController.handleContinuePurchase(status, subStatus, purchaseId, purchaseUUID) }
    }
}

/** True for the return URL a redirect payment comes back to (YunoCheckout.getCheckoutUrl: <base>/yunocheckout). */
fun Uri.isYunoUrl(): Boolean = path?.trimEnd('/')?.endsWith("/yunocheckout") == true
