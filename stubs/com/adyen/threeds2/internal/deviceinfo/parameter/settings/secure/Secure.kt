// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// android.provider.Settings.Secure values.
@file:Suppress("DEPRECATION")

package com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure

import android.app.Application
import android.provider.Settings
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter

abstract class SecureSetting internal constructor(private val application: Application, private val name: String) : DeviceParameter() {
    override fun read(): Any? = Settings.Secure.getString(application.contentResolver, name)
}

class AccessibilityDisplayInversionEnabled(application: Application) : SecureSetting(application, "accessibility_display_inversion_enabled")
class AccessibilitySpeakPassword(application: Application) : SecureSetting(application, Settings.Secure.ACCESSIBILITY_SPEAK_PASSWORD)
class AndroidId(application: Application) : SecureSetting(application, Settings.Secure.ANDROID_ID)
class EnabledInputMethods(application: Application) : SecureSetting(application, Settings.Secure.ENABLED_INPUT_METHODS)
class InstallNonMarketApps(application: Application) : SecureSetting(application, Settings.Secure.INSTALL_NON_MARKET_APPS)
class LocationMode(application: Application) : SecureSetting(application, Settings.Secure.LOCATION_MODE)
class SecureFrpMode(application: Application) : SecureSetting(application, "secure_frp_mode")
class TtsDefaultPitch(application: Application) : SecureSetting(application, Settings.Secure.TTS_DEFAULT_PITCH)
