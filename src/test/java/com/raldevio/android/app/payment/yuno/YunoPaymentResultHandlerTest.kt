/*
 * Feeds result codes and intents straight to the payment result handler, which is built with the
 * app's Moshi instance, and checks which YunoResult each combination yields. With RESULT_OK, a
 * JSON purchase under "yuno_result" becomes success or error according to its purchase step. JSON
 * under "yuno_error" with any other code becomes a cancellation that carries the error.
 */
package com.raldevio.android.app.payment.yuno

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.di.data.ApiModule
import com.raldevio.android.api.network.models.enums.PurchaseStep
import com.raldevio.android.app.payment.DropInError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.fake

/** The payment screen's answer: a purchase (paid or failed step), a payment error, a left action, or nothing usable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YunoPaymentResultHandlerTest {
    private val handler = YunoPaymentResultHandler(ApiModule().provideMoshi(fake()))
    /**
     * purchase("complete") yields JSON for purchase 7 whose purchase_step is "complete"; only the
     * step varies between calls.
     */
    private fun purchase(step: String) = Intent().putExtra("yuno_result", """{"purchase_id":7,"purchase_uuid":"u","status":{"purchase_step":"$step","tickets_state":"none"}}""")

    @Test
    fun resultCodesAndExtrasDecideTheOutcome() {
        val paid = handler.handleActivityResult(Activity.RESULT_OK, purchase("complete"))
        assertEquals(PurchaseStep.COMPLETE, (paid as YunoResult.Success).purchaseInfo.status.purchaseStep)
        assertEquals(7L, paid.purchaseInfo.purchaseId)
        // A "failed" step still parses into full purchase info but comes back as Error instead of
        // Success.
        assertEquals(PurchaseStep.FAILED, (handler.handleActivityResult(Activity.RESULT_OK, purchase("failed")) as YunoResult.Error).purchaseInfo.status.purchaseStep)
        // Unparseable JSON with RESULT_OK gives Unknown rather than throwing.
        assertEquals(YunoResult.Unknown, handler.handleActivityResult(Activity.RESULT_OK, Intent().putExtra("yuno_result", "{bad")))
        // 99 is neither RESULT_OK nor RESULT_CANCELED; the "yuno_error" JSON is decoded into a
        // DropInError with its title, message and code.
        assertEquals(YunoResult.Cancelled(DropInError("T", "M", "card_declined")), handler.handleActivityResult(99,
            Intent().putExtra("yuno_error", """{"title":"T","message":"M","errorCode":"card_declined"}""")))
        // The same code without an intent gives a cancellation with no error.
        assertEquals(YunoResult.Cancelled(null), handler.handleActivityResult(99, null))
        // RESULT_CANCELED with cancelled_by_user_on_action set gives Redirect, while
        // RESULT_CANCELED without an intent gives Unknown.
        assertEquals(YunoResult.Redirect, handler.handleActivityResult(Activity.RESULT_CANCELED, Intent().putExtra("cancelled_by_user_on_action", true)))
        assertEquals(YunoResult.Unknown, handler.handleActivityResult(Activity.RESULT_CANCELED, null))
    }
}
