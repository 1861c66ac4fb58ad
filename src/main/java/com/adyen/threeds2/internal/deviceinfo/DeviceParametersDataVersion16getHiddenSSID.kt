/*
 * Puts the building of a TextShowPassword parameter behind a zero-argument function. The
 * Application passed to the constructor is kept and handed to each parameter it creates.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.TextShowPassword

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * Supplies the [TextShowPassword] device parameter.
 */
internal class `DeviceParametersDataVersion16$getHiddenSSID`(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    /**
     * Each call returns a newly built parameter, not a cached one.
     */
    override fun invoke(): DeviceParameter {
        return parameter()
    }

    private fun parameter(): DeviceParameter {
        return TextShowPassword(application)
    }
}
