// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// android.provider.Settings.Global values.
@file:Suppress("DEPRECATION")

package com.adyen.threeds2.internal.deviceinfo.parameter.settings.global

import android.app.Application
import android.provider.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter

abstract class GlobalSetting internal constructor(private val application: Application, private val name: String) : DeviceParameter() {
    override fun read(): Any? = Settings.Global.getString(application.contentResolver, name)
}

class AdbEnabled(application: Application) : GlobalSetting(application, Settings.Global.ADB_ENABLED)
class ApplyRampingRinger(application: Application) : GlobalSetting(application, "apply_ramping_ringer")
class AutoTimeZone(application: Application) : GlobalSetting(application, Settings.Global.AUTO_TIME_ZONE)
class NetworkPreference(application: Application) : GlobalSetting(application, "network_preference")
class UseGoogleMail(application: Application) : GlobalSetting(application, "use_google_mail")
