/*
 * Holds creation of a DateTime parameter in a stateless singleton zero-argument function, so
 * callers can store it and build the value only when they invoke it.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.common.DateTime

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * Supplies the [DateTime] device parameter.
 */
internal object `DeviceParametersDataVersion16$getHdrCapabilities` : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    /**
     * Delegates to createTime(), so every call returns a new instance and nothing is cached.
     */
    override fun invoke(): DeviceParameter {
        return createTime()
    }

    private fun createTime(): DeviceParameter {
        return DateTime()
    }
}
