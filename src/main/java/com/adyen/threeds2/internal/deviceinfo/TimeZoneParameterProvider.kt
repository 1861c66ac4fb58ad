/*
 * Singleton factory that yields a TimeZone device parameter whenever it is called as a no-argument
 * function.
 */
package com.adyen.threeds2.internal.deviceinfo

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.common.TimeZone

import kotlin.jvm.functions.Function0

internal object TimeZoneParameterProvider : Function0<DeviceParameter> {
    override operator fun invoke(): DeviceParameter {
        // Builds a new TimeZone on every call, with nothing cached.
        return TimeZone()
    }
}
