/*
 * Produces a WebViewUserAgent parameter through a no-argument function, so it is not built until
 * invoke is called with the stored Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.webview.WebViewUserAgent

import kotlin.jvm.functions.Function0

internal class WebViewUserAgentProvider(private val application: Application) :
    Function0<DeviceParameter> {
    override fun invoke(): DeviceParameter = WebViewUserAgent(application)
}
