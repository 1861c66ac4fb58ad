// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.deviceinfo):
// android.telephony.TelephonyManager values (several need phone permissions; without them collect()
// gives null).
@file:Suppress("DEPRECATION", "MissingPermission", "HardwareIds")

package com.adyen.threeds2.internal.deviceinfo.parameter.telephony

import android.app.Application
import android.telephony.TelephonyManager
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter

abstract class TelephonyParameter internal constructor(private val application: Application) : DeviceParameter() {
    override fun read(): Any? = application.getSystemService(TelephonyManager::class.java)?.let { read(it) }
    protected abstract fun read(tm: TelephonyManager): Any?
}

class DeviceId(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.deviceId }
class GroupIdentifierLevelOne(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.groupIdLevel1 }
class ImeiSv(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.deviceSoftwareVersion }
class IsHearingAidCompatibilitySupported(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.isHearingAidCompatibilitySupported }
class IsNetworkRoaming(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.isNetworkRoaming }
class IsSmsCapable(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.isSmsCapable }
class IsTtyModeSupported(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.isTtyModeSupported }
class IsVoiceCapable(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.isVoiceCapable }
class IsWorldPhone(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.isWorldPhone }
class LineOneNumber(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.line1Number }
class NetworkOperator(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.networkOperator }
class NetworkType(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.dataNetworkType }
class PhoneCount(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.phoneCount }
class SimCarrierIdName(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.simCarrierIdName }
class SimOperator(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.simOperator }
class VoiceMailNumber(application: Application) : TelephonyParameter(application) { override fun read(tm: TelephonyManager) = tm.voiceMailNumber }
