// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// the display metrics.
package com.adyen.threeds2.internal.deviceinfo.parameter.displaymetrics

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter

private fun metrics(app: Application) = app.resources.displayMetrics

class Density(private val application: Application) : DeviceParameter() { override fun read() = metrics(application).density }
class DensityDpi(private val application: Application) : DeviceParameter() { override fun read() = metrics(application).densityDpi }
@Suppress("DEPRECATION")
class ScaledDensity(private val application: Application) : DeviceParameter() { override fun read() = metrics(application).scaledDensity }
class Xdpi(private val application: Application) : DeviceParameter() { override fun read() = metrics(application).xdpi }
class Ydpi(private val application: Application) : DeviceParameter() { override fun read() = metrics(application).ydpi }
