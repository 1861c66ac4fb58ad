// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// common values: time, IP address, OS version, package name, time zone.
package com.adyen.threeds2.internal.deviceinfo.parameter.common

import android.app.Application
import android.net.ConnectivityManager
import android.os.Build
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import java.net.Inet4Address

class DateTime : DeviceParameter() { override fun read() = System.currentTimeMillis() }
class OsVersion : DeviceParameter() { override fun read() = Build.VERSION.RELEASE }
class TimeZone : DeviceParameter() { override fun read() = java.util.TimeZone.getDefault().id }
class PackageName(private val application: Application) : DeviceParameter() { override fun read() = application.packageName }

class IpAddress(private val application: Application) : DeviceParameter() {
    override fun read() = application.getSystemService(ConnectivityManager::class.java)?.let { cm ->
        cm.getLinkProperties(cm.activeNetwork)?.linkAddresses?.firstOrNull { it.address is Inet4Address }?.address?.hostAddress
    }
}
