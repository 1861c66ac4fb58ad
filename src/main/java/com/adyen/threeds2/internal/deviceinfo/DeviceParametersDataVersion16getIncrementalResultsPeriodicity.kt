/*
 * Puts the building of an AutoTimeZone parameter behind a zero-argument function. The Application
 * given at construction is kept and passed to the parameter on each call.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.AutoTimeZone

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * Supplies the [AutoTimeZone] device parameter.
 */
internal class `DeviceParametersDataVersion16$getIncrementalResultsPeriodicity`(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    /**
     * Delegates to parameter(), so every call builds a new AutoTimeZone.
     */
    override fun invoke(): DeviceParameter {
        return parameter()
    }

    private fun parameter(): DeviceParameter {
        return AutoTimeZone(application)
    }
}
