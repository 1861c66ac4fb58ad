/*
 * Holds an Application so that an IsTtyModeSupported device parameter can be created later through
 * a plain no-argument call.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.telephony.IsTtyModeSupported

import kotlin.jvm.functions.Function0

internal class IsTtyModeSupportedParameterProvider(private val application: Application) : Function0<DeviceParameter> {
    override operator fun invoke(): DeviceParameter {
        // Each call builds a new IsTtyModeSupported from the stored application.
        return IsTtyModeSupported(application)
    }
}
