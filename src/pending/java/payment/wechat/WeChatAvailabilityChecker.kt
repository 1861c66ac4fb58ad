/*
 * Decides whether WeChat payments can be offered. startPayment checks that the WeChat app is
 * installed and supports at least a minimum API level, then passes that flag and the unchanged
 * payment method to the availability callback.
 */
package payment.wechat

import android.app.Application
import app.viewmodel.PaymentMethodStarter
import checkout.AvailabilityCallback
import app.checkout.state.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentMethod
import com.tencent.mm.opensdk.openapi.WXAPIFactory

internal class WeChatAvailabilityChecker : PaymentMethodStarter {
    private fun isWeChatReady(app: Application): Boolean {
        val iwxApi = WXAPIFactory.createWXAPI(app, null, true)
        val isAppInstalled = iwxApi.isWXAppInstalled()
        // Minimum WeChat API level the installed app has to support
        val isApiSupported = iwxApi.wxAppSupportAPI >= 570425345
        // The API handle is detached only after both values are read and before the result is
        // returned.
        iwxApi.detach()

        return isAppInstalled && isApiSupported
    }

    override fun startPayment(
        application: Application,
        paymentMethod: PaymentMethod,
        checkoutConfiguration: CheckoutConfiguration,
        callback: AvailabilityCallback,
    ) {
        val isWeChatReady = isWeChatReady(application)
        callback.onResult(isWeChatReady, paymentMethod)
    }
}
