/*
 * Wraps construction of an AccessibilitySpeakPassword parameter in a no-argument function, so
 * callers can create it on demand from the stored Application.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.AccessibilitySpeakPassword

import kotlin.jvm.functions.Function0

internal class AccessibilitySpeakPasswordProvider(private val application: Application) :
    Function0<DeviceParameter> {
    /**
     * Nothing is cached: each call builds a new instance.
     */
    override fun invoke(): DeviceParameter = AccessibilitySpeakPassword(
        application
    )
}
