/*
 * Turns the payment activity's result code and extras into one YunoResult, decoding the purchase
 * or error JSON with adapters built on the injected Moshi. Parse failures never escape from here.
 * A purchase that fails to parse becomes Unknown, and an error that fails to parse becomes a
 * Cancelled with no error.
 */
package com.raldevio.android.app.payment.yuno

import android.app.Activity
import android.content.Intent
import com.raldevio.android.app.payment.DropInError
import com.raldevio.android.app.payment.DropInErrorJsonAdapter
import com.raldevio.android.domain.models.PurchaseInfo
import com.raldevio.android.domain.models.PurchaseInfoJsonAdapter
import com.squareup.moshi.Moshi
import javax.inject.Inject

/** What the Yuno payment screen handed back to checkout. */
sealed interface YunoResult {
    data class Success(val purchaseInfo: PurchaseInfo) : YunoResult
    /** The purchase came back in an error step; checkout shows it as the purchase says. */
    data class Error(val purchaseInfo: PurchaseInfo) : YunoResult
    /**
     * dropInError is null when the error extra is missing or does not parse.
     */
    data class Cancelled(val dropInError: DropInError?) : YunoResult
    /** The user left during a payment action (a redirect or challenge); the pending payment is cancelled. */
    data object Redirect : YunoResult
    data object Unknown : YunoResult
}

/** Reads YunoPaymentActivity's result: its code and the purchase or error JSON in the extras. */
class YunoPaymentResultHandler @Inject constructor(private val moshi: Moshi) {
    /**
     * Example: RESULT_OK with a purchase in an error step gives Error, with any other step gives
     * Success, and with malformed JSON gives Unknown.
     */
    fun handleActivityResult(resultCode: Int, data: Intent?): YunoResult = when (resultCode) {
        Activity.RESULT_OK -> data?.getStringExtra("yuno_result")
            ?.let { runCatching { PurchaseInfoJsonAdapter(moshi).fromJson(it) }.getOrNull() }
            ?.let { if (it.status.purchaseStep.isError()) YunoResult.Error(it) else YunoResult.Success(it) }
            ?: YunoResult.Unknown
        ERROR_RESULT -> YunoResult.Cancelled(
            data?.getStringExtra("yuno_error")?.let { runCatching { DropInErrorJsonAdapter(moshi).fromJson(it) }.getOrNull() }
        )
        // A cancel with no data, or without the flag, is Unknown rather than Redirect.
        Activity.RESULT_CANCELED ->
            if (data?.getBooleanExtra("cancelled_by_user_on_action", false) == true) YunoResult.Redirect else YunoResult.Unknown
        else -> YunoResult.Unknown
    }

    private companion object {
        /** The code YunoPaymentActivity finishes with when the payment failed. */
        const val ERROR_RESULT = 99
    }
}
