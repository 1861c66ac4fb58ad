// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// android.provider.Settings.System values.
@file:Suppress("DEPRECATION")

package com.adyen.threeds2.internal.deviceinfo.parameter.settings.system

import android.app.Application
import android.provider.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter

abstract class SystemSetting internal constructor(private val application: Application, private val name: String) : DeviceParameter() {
    override fun read(): Any? = Settings.System.getString(application.contentResolver, name)
}

class DateFormat(application: Application) : SystemSetting(application, Settings.System.DATE_FORMAT)
class DtmfToneTypeWhenDialing(application: Application) : SystemSetting(application, Settings.System.DTMF_TONE_TYPE_WHEN_DIALING)
class DtmfToneWhenDialing(application: Application) : SystemSetting(application, Settings.System.DTMF_TONE_WHEN_DIALING)
class HapticFeedbackEnabled(application: Application) : SystemSetting(application, Settings.System.HAPTIC_FEEDBACK_ENABLED)
class ScreenOffTimeout(application: Application) : SystemSetting(application, Settings.System.SCREEN_OFF_TIMEOUT)
class TextAutoReplace(application: Application) : SystemSetting(application, Settings.System.TEXT_AUTO_REPLACE)
class TextShowPassword(application: Application) : SystemSetting(application, Settings.System.TEXT_SHOW_PASSWORD)
class Time12Or24(application: Application) : SystemSetting(application, Settings.System.TIME_12_24)
