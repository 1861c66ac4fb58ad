package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.webview.WebViewUserAgent

import functions.Producer

/**
 * Holds the Application rather than an Activity, so the provider never keeps a screen alive; each
 * invoke builds a fresh parameter.
 */
internal class WebViewUserAgentProvider(private val application: Application) :
    Producer<DeviceParameter> {
    override fun invoke(): DeviceParameter = WebViewUserAgent(application)
}
