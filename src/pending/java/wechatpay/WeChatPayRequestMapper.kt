/*
 * Builds the WeChat Pay SDK's PayReq from Adyen's WeChatPaySdkData. It copies each payment and
 * signature field unchanged and names the activity that should receive the payment callback.
 */
package wechatpay

import com.adyen.checkout.components.core.action.WeChatPaySdkData
import com.tencent.mm.opensdk.modelpay.PayReq

class WeChatPayRequestMapper : WeChatPayRequestFactory {

    override fun createPayReq(weChatPaySdkData: WeChatPaySdkData, callbackActivityName: String): PayReq {
        return PayReq().apply {
            appId = weChatPaySdkData.appid
            partnerId = weChatPaySdkData.partnerid
            prepayId = weChatPaySdkData.prepayid
            packageValue = weChatPaySdkData.packageValue
            nonceStr = weChatPaySdkData.noncestr
            timeStamp = weChatPaySdkData.timestamp
            sign = weChatPaySdkData.sign

            // callbackClassName sets which activity the WeChat SDK returns the payment result to.
            options = PayReq.Options().apply {
                callbackClassName = callbackActivityName
            }
        }
    }
}
