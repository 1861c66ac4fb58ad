// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// android.net.wifi.WifiManager values.
@file:Suppress("DEPRECATION")

package com.adyen.threeds2.internal.deviceinfo.parameter.wifi

import android.app.Application
import android.net.wifi.WifiManager
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter

abstract class WifiParameter internal constructor(private val application: Application) : DeviceParameter() {
    override fun read(): Any? = application.getSystemService(WifiManager::class.java)?.let { read(it) }
    protected abstract fun read(wm: WifiManager): Any?
}

class Is6GhzBandSupported(application: Application) : WifiParameter(application) { override fun read(wm: WifiManager) = wm.is6GHzBandSupported }
class IsDeviceToApRttSupported(application: Application) : WifiParameter(application) { override fun read(wm: WifiManager) = wm.isDeviceToApRttSupported }
class IsPreferredNetworkOffloadSupported(application: Application) : WifiParameter(application) { override fun read(wm: WifiManager) = wm.isPreferredNetworkOffloadSupported }
class NetworkId(application: Application) : WifiParameter(application) { override fun read(wm: WifiManager) = wm.connectionInfo?.networkId }
class Ssid(application: Application) : WifiParameter(application) { override fun read(wm: WifiManager) = wm.connectionInfo?.ssid }
