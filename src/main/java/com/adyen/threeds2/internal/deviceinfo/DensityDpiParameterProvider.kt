/*
 * Holds an Application so that a DensityDpi device parameter can be created later through a plain
 * no-argument call.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.displaymetrics.DensityDpi

import kotlin.jvm.functions.Function0

internal class DensityDpiParameterProvider(private val application: Application) : Function0<DeviceParameter> {
    override operator fun invoke(): DeviceParameter {
        // Each call builds a new DensityDpi from the stored application.
        return DensityDpi(application)
    }
}
