/*
 * Supplies an Incremental device parameter through a zero-argument function. As a singleton
 * object, it needs no Application and keeps no state.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.version.Incremental

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * The [a_2] of the [Incremental].
 */
internal object DeviceParametersDataVersion16IncrementalParameter : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    /**
     * Each call returns a newly built Incremental.
     */
    override fun invoke(): DeviceParameter = incremental()

    private fun incremental() = Incremental()
}
