// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// the default WebView user agent.
package com.adyen.threeds2.internal.deviceinfo.parameter.webview

import android.app.Application
import android.webkit.WebSettings
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter

class WebViewUserAgent(private val application: Application) : DeviceParameter() { override fun read() = WebSettings.getDefaultUserAgent(application) }
