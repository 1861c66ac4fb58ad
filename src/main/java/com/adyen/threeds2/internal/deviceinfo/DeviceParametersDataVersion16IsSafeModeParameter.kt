package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.packagemanager.IsSafeMode

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * The [a_2] of the [IsSafeMode].
 *
 * @property application the android Application passed to the [IsSafeMode].
 */
internal class DeviceParametersDataVersion16IsSafeModeParameter(
    private val application: Application
) : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    /**
     * Each call returns a new IsSafeMode built from the stored application, so separate calls
     * never share a parameter instance.
     */
    override fun invoke(): DeviceParameter = parameter()

    private fun parameter() =
        IsSafeMode(application)
}
