package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.DateFormat

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * The [a_2] of the [DateFormat].
 *
 * @property application the android Application passed to the [DateFormat].
 */
internal class DeviceParametersDataVersion16DateFormatParameter(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    /**
     * Each call wraps the stored application in a new DateFormat, so the parameter is built at
     * call time rather than at construction.
     */
    override fun invoke(): DeviceParameter = parameter()

    private fun parameter() =
        DateFormat(application)
}
