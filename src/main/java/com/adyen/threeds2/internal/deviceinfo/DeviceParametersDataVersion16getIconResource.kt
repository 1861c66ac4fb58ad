/*
 * Holds creation of a Brand parameter in a stateless singleton zero-argument function, so the
 * value is built only when a caller invokes it.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.build.Brand

import kotlin.jvm.functions.Function0

import kotlin.jvm.internal.Lambda

/**
 * Supplies the [Brand] device parameter.
 */
internal object `DeviceParametersDataVersion16$getIconResource` : Lambda<DeviceParameter>(0), Function0<DeviceParameter> {

    override fun invoke(): DeviceParameter {
        return parameter()
    }

    /**
     * Returns a new Brand on each call.
     */
    private fun parameter(): DeviceParameter {
        return Brand()
    }
}
