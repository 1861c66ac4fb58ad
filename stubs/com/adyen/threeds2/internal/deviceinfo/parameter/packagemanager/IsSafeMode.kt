// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// whether the device booted in safe mode.
package com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter

class IsSafeMode(private val application: Application) : DeviceParameter() { override fun read() = application.packageManager.isSafeMode }
